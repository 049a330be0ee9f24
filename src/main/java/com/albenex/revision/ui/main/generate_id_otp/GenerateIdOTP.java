/*
 * Shows a one-time identifier code for the signed-in student, both as spaced characters and as a
 * QR image. On create it rebuilds a User from the JSON cached in the app's private preferences and
 * asks it for the code through getIdentifierOtp. Everything visible happens in the callback: it
 * parses the reply, hides the loader, shows the text and encodes the same code into a bitmap sized
 * from the screen. When the reply's status is false nothing changes, so the loader stays on
 * screen.
 */
package com.albenex.revision.ui.main.generate_id_otp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidmads.library.qrgenearator.QRGEncoder;

import androidx.appcompat.app.AppCompatActivity;

import com.albenex.revision.R;
import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.user.User;
import com.google.zxing.WriterException;

import org.json.JSONException;
import org.json.JSONObject;

public class GenerateIdOTP extends AppCompatActivity {

    User student;
    TextView idOtpText;
    QRGEncoder qrgEncoder;
    Bitmap bitmap;
    ImageView qrCodeIV;
    ProgressBar myLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_id_otp);
        idOtpText = findViewById(R.id.id_otp_text);
        myLoader = findViewById(R.id.my_loader);
        qrCodeIV = findViewById(R.id.idIVQrcode);

        // The code text stays hidden until the callback has a code, so only the loader shows while
        // the request runs.
        idOtpText.setVisibility(View.GONE);

        SharedPreferences mPrefs = getSharedPreferences("appData.txt", MODE_PRIVATE);
        String userAsString = mPrefs.getString("cashedUser", "");

        // A missing or malformed cached user is only logged; userJson then stays null and is still
        // handed to initFromJson.
        JSONObject userJson = null;
        try {
            userJson = new JSONObject(userAsString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        student = new User();
        student.initFromJson(userJson);

        student.getIdentifierOtp(GenerateIdOTP.this, new UICallback() {
            @Override
            public void callback(Object str) throws JSONException {
                JSONObject result = new JSONObject((String)str);
                boolean status = result.getBoolean("status");

                if(status){
                    String otp = result.getString("otp");
                    // Puts three spaces between characters but none after the last, e.g. "4821"
                    // becomes "4   8   2   1".
                    String JustForDesign = "";
                    for(int i=0;i<otp.length();i++){
                        JustForDesign += otp.charAt(i);
                        if(i<otp.length()-1){
                            JustForDesign += "   ";
                        }
                    }

                    myLoader.setVisibility(View.GONE);
                    idOtpText.setVisibility(View.VISIBLE);
                    idOtpText.setText(JustForDesign);

                    WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    Display display = manager.getDefaultDisplay();

                    Point point = new Point();
                    display.getSize(point);
                    int width = point.x;
                    int height = point.y;

                    // The QR side is three quarters of the shorter screen edge, e.g. a 1080 x 2340
                    // screen gives 1080 * 3 / 4 = 810 pixels; multiplying before dividing keeps
                    // integer precision.
                    int smallerDimension = width < height ? width : height;
                    smallerDimension = smallerDimension * 3 / 4;

                    // The raw code is encoded, not the spaced display text, so a scan yields the
                    // plain code.
                    qrgEncoder = new QRGEncoder(otp,
                            null,
                            "TEXT_TYPE",
                            smallerDimension);
                    // If encoding fails the error is only logged, and the text code stays visible
                    // with no image.
                    try {
                        bitmap = qrgEncoder.encodeAsBitmap();
                        qrCodeIV.setImageBitmap(bitmap);
                    } catch (WriterException e) {
                        Log.e("Tag", e.toString());
                    }
                }
            }
        });
    }
}
