/*
 * Runs the screen where the signed-in user changes their password, using three password fields,
 * each with a tap-to-reveal eye icon, and a submit button. The user is rebuilt from the
 * "cashedUser" JSON in shared preferences and sends the trimmed old and new passwords through
 * updateUserPassword, which answers with a JSON string through a UICallback. The button submits
 * only when the three validators pass, and they run in order with short-circuit evaluation, so
 * only the first failing field gets its error refreshed. A reply with a true status toasts its
 * message and closes the screen; any other reply toasts the message and keeps the screen open.
 */
package com.albenex.revision.ui.main.profile.change_password;

import android.content.SharedPreferences;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends AppCompatActivity {

    EditText editPasswordOld,editPasswordNew,editPasswordConfirm;
    Button editPassNextBtn;
    User student;
    /**
     * Each flag is true while its field shows plain text. All three start false, which matches the
     * masked fields the layout shows first.
     */
    boolean oldPassEyeClicked = false,newPassEyeClicked = false,confirmPassEyeClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        findViewById(R.id.back_btn).setOnClickListener(view -> {
            onBackPressed();
        });
        editPasswordOld = findViewById(R.id.edit_password_old);
        editPasswordNew = findViewById(R.id.edit_password_new);
        editPasswordConfirm = findViewById(R.id.edit_password_confirm);
        editPassNextBtn = findViewById(R.id.edit_avatar_next_btn);

        // tapping the left (eye) drawable toggles password visibility
        editPasswordOld.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if(event.getAction() == MotionEvent.ACTION_UP){
                        // A release counts as an eye tap when its X in the field lies within the
                        // left drawable's width, plus 20 px of slack, from the field's left edge. Each
                        // field needs a left drawable from the layout, otherwise getBounds is
                        // called on null.
                        if(event.getX() <= editPasswordOld.getCompoundDrawables()[0].getBounds().width() + 20){
                            // The first tap switches to the slashed-eye icon and plain text input.
                            // The lock icon on the right is set again on every toggle so that it
                            // stays in place.
                            if(!oldPassEyeClicked){
                                editPasswordOld.setCompoundDrawablesWithIntrinsicBounds(R.drawable.eye_eye_slash_bold, 0, R.drawable.vuesax_bold_lock, 0);
                                // Plain TYPE_CLASS_TEXT has no password variation, so the typed
                                // characters become visible.
                                editPasswordOld.setInputType(InputType.TYPE_CLASS_TEXT);
                            }else{
                                editPasswordOld.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vuesax_bold_eye, 0, R.drawable.vuesax_bold_lock, 0);
                                // Adding the password variation back masks the text again.
                                editPasswordOld.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                            }
                            oldPassEyeClicked = !oldPassEyeClicked;
                            // Returning true consumes this release, so the field's own touch
                            // handling does not also act on the eye tap.
                            return true;
                        }
                    }
                    // Returning false for every other event leaves focusing, cursor placement and
                    // typing to the field as usual.
                    return false;
                }
            });

        // Works the same way as the old-password toggle, with its own flag, for the new-password
        // field.
        editPasswordNew.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if(event.getAction() == MotionEvent.ACTION_UP){
                        if(event.getX() <= editPasswordNew.getCompoundDrawables()[0].getBounds().width() + 20){
                            if(!newPassEyeClicked){
                                editPasswordNew.setCompoundDrawablesWithIntrinsicBounds(R.drawable.eye_eye_slash_bold, 0, R.drawable.vuesax_bold_lock, 0);
                                editPasswordNew.setInputType(InputType.TYPE_CLASS_TEXT);
                            }else{
                                editPasswordNew.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vuesax_bold_eye, 0, R.drawable.vuesax_bold_lock, 0);
                                editPasswordNew.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                            }
                            newPassEyeClicked = !newPassEyeClicked;
                            return true;
                        }
                    }
                    return false;
                }
            });

        // Works the same way for the confirmation field, using confirmPassEyeClicked.
        editPasswordConfirm.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if(event.getAction() == MotionEvent.ACTION_UP){
                        if(event.getX() <= editPasswordConfirm.getCompoundDrawables()[0].getBounds().width() + 20){
                            if(!confirmPassEyeClicked){
                                editPasswordConfirm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.eye_eye_slash_bold, 0, R.drawable.vuesax_bold_lock, 0);
                                editPasswordConfirm.setInputType(InputType.TYPE_CLASS_TEXT);
                            }else{
                                editPasswordConfirm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vuesax_bold_eye, 0, R.drawable.vuesax_bold_lock, 0);
                                editPasswordConfirm.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                            }
                            confirmPassEyeClicked = !confirmPassEyeClicked;
                            return true;
                        }
                    }
                    return false;
                }
            });

        SharedPreferences data = this.getApplicationContext().getSharedPreferences("appData.txt", MODE_PRIVATE);
        JSONObject cashedUser = null;
        try {
            // When nothing is saved, getString returns "", which org.json rejects with a
            // JSONException, so cashedUser stays null when it reaches initFromJson.
            cashedUser = new JSONObject(data.getString("cashedUser", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        student = new User();
        student.initFromJson(cashedUser);

        editPassNextBtn.setOnClickListener(view -> {
            // Short-circuit order matters: if the old password is empty, the new and confirmation
            // fields are not checked and keep whatever error they showed before.
            if(validateOldPassword() && validatePassword() && validateConfirmPassword()){
                // Both values are trimmed in the same way the validators trim them, so what was
                // checked is exactly what is sent.
                student.updateUserPassword(getApplicationContext(), editPasswordOld.getText().toString().trim(), editPasswordNew.getText().toString().trim(), new UICallback() {
                    @Override
                    public void callback(Object object) throws JSONException {
                        System.out.println(object);
                        // The reply must be a JSON string with a boolean "status" and a string
                        // "msg". A missing key throws a JSONException, which this callback
                        // declares.
                        JSONObject res = new JSONObject((String)object);
                        if(res.getBoolean("status")){
                            Toast.makeText(ChangePassword.this, res.getString("msg"), Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        }else{
                            Toast.makeText(ChangePassword.this, res.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Trimming means a value of only spaces counts as empty. Any other non-empty text passes,
     * because the server checks whether it is correct.
     */
    private boolean validateOldPassword() {
        String oldPass = editPasswordOld.getText().toString().trim();

        if (oldPass.isEmpty()) {
            editPasswordOld.setError(getResources().getString(R.string.Current_password_valid));
            return false;
        }
        else{
            // Clearing the error removes a message left by an earlier failed attempt.
            editPasswordOld.setError(null);
            return true;
        }
    }

    /**
     * The comparison is made after trimming both values, so an old "abc " and a new "abc" count as
     * the same and are rejected.
     */
    private boolean validatePassword() {
        String oldPassword = editPasswordOld.getText().toString().trim();
        String newPassword = editPasswordNew.getText().toString().trim();

        if (newPassword.isEmpty()) {
            editPasswordNew.setError(getResources().getString(R.string.New_password_valid));
            return false;
        }else if(oldPassword.equals(newPassword)){
            editPasswordNew.setError(getResources().getString(R.string.Confirm_password_same_old));
            return false;
        }else {
            editPasswordNew.setError(null);
            return true;
        }
    }

    /**
     * The confirmation must equal the trimmed new password exactly and case-sensitively; "Pass1"
     * does not match "pass1".
     */
    private boolean validateConfirmPassword() {
        String confirmPassword = editPasswordConfirm.getText().toString().trim();
        String newPassword     = editPasswordNew.getText().toString().trim();

        if (confirmPassword.isEmpty()) {
            editPasswordConfirm.setError(getResources().getString(R.string.Confirm_password));
            return false;
        }
        else if(!confirmPassword.equals(newPassword)){
            editPasswordConfirm.setError(getResources().getString(R.string.Confirm_password_same));
            return false;
        }
        else {
            editPasswordConfirm.setError(null);
            return true;
        }
    }
}
