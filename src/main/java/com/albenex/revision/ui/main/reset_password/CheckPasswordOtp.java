/*
 * Second step of password reset. Using the "userId" extra from the email step, the verify button
 * sends that id and the typed code through User.checkPasswordOtp behind a progress dialog. A true
 * "status" shows the server's "msg", forwards both the id and the same code to
 * ChangePasswordWithOtp, and finishes this screen; a false one only shows "msg". showToast posts a
 * long toast through runOnUiThread, so it can be called from any thread.
 */
package com.albenex.revision.ui.main.reset_password;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.albenex.revision.R;
import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.user.User;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckPasswordOtp extends AppCompatActivity {
    ProgressDialog dialogLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_password_otp);
        Bundle extras = getIntent().getExtras();
        EditText otpTf = findViewById(R.id.otpTf);
        Button verifyBtn = findViewById(R.id.edit_avatar_next_btn);

        verifyBtn.setOnClickListener(view -> {
            User user = new User();
            dialogLoader = ProgressDialog.show(CheckPasswordOtp.this, "", getString(R.string.loading), true);
            // The code is sent as typed, untrimmed and without an emptiness check; getInt gives 0
            // when "userId" is missing.
            user.checkPasswordOtp(this, extras.getInt("userId"), otpTf.getText().toString(), new UICallback() {
                @Override
                public void callback(Object data) throws JSONException {
                    // Any answer ends the wait, before it is read: a failed request's empty body
                    // does not parse, and on success this screen finishes.
                    dialogLoader.dismiss();
                    String strResponse = (String) data;
                    JSONObject jsonResponseBody = new JSONObject(strResponse);
                    boolean isOtpTrue = jsonResponseBody.getBoolean("status");
                    if (isOtpTrue) {
                        Toast.makeText(CheckPasswordOtp.this, jsonResponseBody.getString("msg"), Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(CheckPasswordOtp.this, ChangePasswordWithOtp.class);
                        intent.putExtra("userId", extras.getInt("userId"));
                        // The verified code is passed on because the next step sends it again with
                        // the new password.
                        intent.putExtra("otp", otpTf.getText().toString());
                        startActivity(intent);
                        // finish keeps back navigation from the password screen from returning
                        // here.
                        finish();
                    } else {
                        Toast.makeText(CheckPasswordOtp.this, jsonResponseBody.getString("msg"), Toast.LENGTH_LONG).show();
                    }





                }
            });

        });
    }

    public void showToast (final String msg) {
        CheckPasswordOtp.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CheckPasswordOtp.this.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
