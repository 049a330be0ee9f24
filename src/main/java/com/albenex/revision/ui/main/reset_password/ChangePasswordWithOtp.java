/*
 * Final step of password reset. The screen reads the "userId" and "otp" extras passed from the
 * code-check step and lets the user type the new password twice, with eye icons that toggle
 * masking. On save it sends the id, the password and the code through User.changePassowrdWithOtp
 * while a progress dialog covers the request. A true "status" in the JSON answer shows the
 * server's "msg" and opens Login, and a false one only shows "msg". When the two fields differ, no
 * request is made and a local message is shown instead.
 */
package com.albenex.revision.ui.main.reset_password;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.albenex.revision.R;
import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.user.User;
import com.albenex.revision.ui.main.login.Login;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordWithOtp extends AppCompatActivity {
    /**
     * Set on each save press and dismissed by that request's callback.
     */
    ProgressDialog dialogLoader;
    /**
     * True while the matching field shows plain text; both start false, so the first tap on an eye
     * reveals that field.
     */
    boolean passEyeClicked = false;
    boolean confirmPassEyeClicked = false;
    /**
     * Pixels added to the left drawable's width when deciding whether a release hit the eye icon;
     * with a 48 px icon, releases at x ≤ 68 toggle.
     */
    int eyePadding = 20;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password_with_otp);
        // Expected to hold an int "userId" and a String "otp"; getInt yields 0 when "userId" is
        // absent.
        Bundle extras = getIntent().getExtras();
        EditText passwordTf = findViewById(R.id.passwordTf);
        EditText confirmPasswordTf = findViewById(R.id.confirmPasswordTf);

        passwordTf.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release counts as an eye tap when its x lies within the left drawable plus
                    // eyePadding, so the field needs a left drawable for this index to hold one.
                    if (event.getX() <= passwordTf.getCompoundDrawables()[0].getBounds().width() + eyePadding) {
                        if (!passEyeClicked) {
                            passwordTf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.eye_eye_slash_bold, 0, R.drawable.vuesax_bold_lock, 0);
                            passwordTf.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else {
                            passwordTf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vuesax_bold_eye, 0, R.drawable.vuesax_bold_lock, 0);
                            passwordTf.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                        passEyeClicked = !passEyeClicked;
                        return true;
                    }
                }
                return false;
            }
        });
        // Mirrors the password toggle with its own flag, so each field reveals separately.
        confirmPasswordTf.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getX() <= confirmPasswordTf.getCompoundDrawables()[0].getBounds().width() + eyePadding) {
                        if (!confirmPassEyeClicked) {
                            confirmPasswordTf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.eye_eye_slash_bold, 0, R.drawable.vuesax_bold_lock, 0);
                            confirmPasswordTf.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else {
                            confirmPasswordTf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vuesax_bold_eye, 0, R.drawable.vuesax_bold_lock, 0);
                            confirmPasswordTf.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                        confirmPassEyeClicked = !confirmPassEyeClicked;
                        return true;
                    }
                }
                return false;
            }
        });
        Button saveBtn = findViewById(R.id.edit_avatar_next_btn);
        saveBtn.setOnClickListener(view -> {
            // The raw, untrimmed texts are compared and the raw password is sent, so trailing
            // spaces count. Only equality is checked, so two empty fields pass.
            if (passwordTf.getText().toString().equals(confirmPasswordTf.getText().toString())) {
                User user = new User();
                dialogLoader = ProgressDialog.show(ChangePasswordWithOtp.this, "", getString(R.string.loading), true);
                // The code accepted in the previous step goes along with the user id and the new
                // password.
                user.changePassowrdWithOtp(this, extras.getInt("userId"), passwordTf.getText().toString(), extras.getString("otp"), new UICallback() {
                    @Override
                    public void callback(Object data) throws JSONException {
                        // Any answer ends the wait, before it is read: a failed request's empty
                        // body does not parse, and on success this screen finishes.
                        dialogLoader.dismiss();
                        String strResponse = (String) data;
                        System.out.println(strResponse);
                        JSONObject jsonResponseBody = new JSONObject(strResponse);
                        boolean isPasswordChange = jsonResponseBody.getBoolean("status");
                        if (isPasswordChange) {
                            Toast.makeText(ChangePasswordWithOtp.this, jsonResponseBody.getString("msg"), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(ChangePasswordWithOtp.this, Login.class);
                            startActivity(intent);
                            // finish keeps back navigation from Login out of this reset screen.
                            finish();
                        } else {
                            Toast.makeText(ChangePasswordWithOtp.this, jsonResponseBody.getString("msg"), Toast.LENGTH_LONG).show();
                        }




                    }
                });
            }else {
                // No dialog was opened on this branch, so there is nothing to dismiss.
                Toast.makeText(ChangePasswordWithOtp.this, getString(R.string.Confirm_password_same), Toast.LENGTH_LONG).show();
            }



        });
    }
}
