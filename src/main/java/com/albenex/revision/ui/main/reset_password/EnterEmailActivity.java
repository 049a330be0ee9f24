/*
 * First step of password reset. The button sends the typed email through User.sendResetPasswordOtp
 * behind a progress dialog and reads the JSON answer. A true "status" passes the answer's int
 * "userId" to CheckPasswordOtp and finishes this screen, while a false one shows the server's
 * "msg". showToast posts a long toast via runOnUiThread for callers that are not on the main
 * thread.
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

public class EnterEmailActivity extends AppCompatActivity {
    ProgressDialog dialogLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_email);

        EditText emailTf = findViewById(R.id.confirmPasswordTf);
        Button sendEmail = findViewById(R.id.edit_avatar_next_btn);

        sendEmail.setOnClickListener(view -> {
            User user = new User();
            dialogLoader = ProgressDialog.show(EnterEmailActivity.this, "", getString(R.string.loading), true);
            // The email goes out as typed, untrimmed, with no local format or emptiness check.
            user.sendResetPasswordOtp(this, emailTf.getText().toString(), new UICallback() {
                @Override
                public void callback(Object data) throws JSONException {
                    // Any answer ends the wait, before it is read: a failed request's empty body
                    // does not parse, and on success this screen finishes.
                    dialogLoader.dismiss();
                    String strResponse = (String) data;
                    JSONObject jsonResponseBody = new JSONObject(strResponse);
                    boolean emailIsCorrect = jsonResponseBody.getBoolean("status");
                    if (emailIsCorrect) {
                        Intent intent = new Intent(EnterEmailActivity.this, CheckPasswordOtp.class);
                        // The user id comes from the answer, not from input, and becomes the
                        // "userId" extra that the next two steps read with getInt.
                        intent.putExtra("userId", jsonResponseBody.getInt("userId"));
                        startActivity(intent);
                        // finish drops this screen, so going back from the code step does not
                        // reopen it.
                        finish();
                    } else {
                        Toast.makeText(EnterEmailActivity.this, jsonResponseBody.getString("msg"), Toast.LENGTH_LONG).show();
                    }

                }
            });

        });

    }

    public void showToast (final String msg) {
        EnterEmailActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(EnterEmailActivity.this.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
