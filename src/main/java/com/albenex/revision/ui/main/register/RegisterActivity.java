/*
 * Runs the sign-up screen. onCreate applies the saved language and restores any user cached as
 * JSON in the "appData.txt" preferences. It binds four text fields and sets up two touch listeners
 * that toggle password masking from a left eye icon. The next button builds a student User from
 * the trimmed inputs and calls registerUser only when the four validators pass in order. A true
 * "status" in the answer replaces the cached user under "cashedUser" and moves to
 * IntroductionActivity, while a false one shows the server's "msg"; each validator sets or clears
 * its field's inline error as it runs.
 */
package com.albenex.revision.ui.main.register;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.albenex.revision.R;
import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.user.User;
import com.albenex.revision.ui.main.introduction.IntroductionActivity;
import com.albenex.revision.ui.main.login.Login;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {
    EditText registerStudentName;
    EditText registerStudentEmail;
    EditText registerPassword;
    EditText registerConfirmPassword;
    Button registerNextBtn;
    /**
     * Starts as whatever onCreate restores from the cache, and is replaced by the user parsed from
     * the answer after a successful registration.
     */
    User student;

    /**
     * True while the matching field shows plain text; both flags start false, so the first tap on
     * either eye reveals that field.
     */
    boolean passEyeClicked = false;
    boolean passConfirmEyeClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the language saved under "cashedLanguage", or "ar" when none is saved, before the
        // layout is inflated.
        loadLang();
        setContentView(R.layout.activity_register);

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("appData.txt", MODE_PRIVATE);
        // When the stored text is not a JSON object, the exception is only printed and userJson
        // stays null when it is passed to initFromJson.
        JSONObject userJson = null;
        try {
            userJson = new JSONObject(sharedPreferences.getString("cashedUser", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        student = new User();
        student.initFromJson(userJson);

        registerStudentName = findViewById(R.id.register_student_name);
        registerStudentEmail = findViewById(R.id.confirmPasswordTf);
        registerPassword = findViewById(R.id.register_password);
        registerConfirmPassword = findViewById(R.id.register_confirm_password);
        registerNextBtn = findViewById(R.id.edit_avatar_next_btn);

        // The first qualifying tap swaps the left icon to the slashed eye and drops the password
        // variation, so the text shows; the next tap restores the eye icon and masking. The lock
        // stays as the right drawable throughout, since setCompoundDrawablesWithIntrinsicBounds
        // takes left, top, right and bottom in that order.
        registerPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only a release whose X in the field falls within the left drawable's width
                    // plus 20 px counts as a tap on the eye icon. getCompoundDrawables()[0] is the
                    // left drawable, so the field must have one or this line throws.
                    if (event.getX() <= registerPassword.getCompoundDrawables()[0].getBounds().width() + 20) {
                        if (!passEyeClicked) {
                            registerPassword.setCompoundDrawablesWithIntrinsicBounds(R.drawable.eye_eye_slash_bold, 0, R.drawable.vuesax_bold_lock, 0);
                            registerPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else {
                            registerPassword.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vuesax_bold_eye, 0, R.drawable.vuesax_bold_lock, 0);
                            registerPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                        passEyeClicked = !passEyeClicked;
                        return true;
                    }
                }
                // Every other event, including taps on the text itself, is left unconsumed, so the
                // EditText still handles the cursor and focus as usual.
                return false;
            }
        });

        // Same toggle for the confirmation field, with its own flag so the two fields reveal
        // independently, and the same hit zone of the left icon's width plus 20 px.
        registerConfirmPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getX() <= registerConfirmPassword.getCompoundDrawables()[0].getBounds().width() + 20) {
                        if (!passConfirmEyeClicked) {
                            registerConfirmPassword.setCompoundDrawablesWithIntrinsicBounds(R.drawable.eye_eye_slash_bold, 0, R.drawable.vuesax_bold_lock, 0);
                            registerConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else {
                            registerConfirmPassword.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vuesax_bold_eye, 0, R.drawable.vuesax_bold_lock, 0);
                            registerConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                        passConfirmEyeClicked = !passConfirmEyeClicked;
                        return true;
                    }
                }
                return false;
            }
        });

        TextView gotoLoginBtn = findViewById(R.id.goto_login_btn);
        gotoLoginBtn.setOnClickListener(view -> {
            startActivity(new Intent(this, Login.class));
        });

        // The User is filled before validation but is only sent when every check passes.
        registerNextBtn.setOnClickListener(view -> {
            User user = new User();
            user.name = registerStudentName.getText().toString().trim();
            user.password = registerPassword.getText().toString().trim();
            user.email = registerStudentEmail.getText().toString().trim();
            // Accounts created from this screen are always student accounts.
            user.userType = User.STUDENT_ACCOUNT_TYPE;
            // && stops at the first failure, so only that field gets an error. With an empty name
            // and a bad email, only the name shows its message, and the email keeps whatever error
            // it had from an earlier press.
            if (validateName() && validateEmail() && validatePassword() && validateConfirmPassword()) {

                user.registerUser(getApplicationContext(), new UICallback() {
                    @Override
                    public void callback(Object data) throws JSONException {

                        // The answer is a JSON string with a boolean "status"; getBoolean and the
                        // later getters throw JSONException out of callback when a key is missing.
                        String strResponse = (String) data;
                        Log.d("from register", strResponse);
                        System.out.println("from register : " + strResponse);
                        JSONObject jsonResponseBody = new JSONObject(strResponse);
                        boolean isStudentRegister = jsonResponseBody.getBoolean("status");
                        if (isStudentRegister) {
                            student = new User();
                            // The cached user is built from the answer's "studentJson" object
                            // rather than from the typed form values.
                            student.initFromJson(jsonResponseBody.getJSONObject("studentJson"));
                            SharedPreferences.Editor editor = getSharedPreferences("appData.txt", MODE_PRIVATE).edit();
                            // This is the same preferences file and key that onCreate reads, so a
                            // later onCreate of this screen restores this user.
                            editor.putString("cashedUser", student.getAsJson().toString());
                            editor.apply();
                            editor.commit();
                            Intent intent = new Intent(RegisterActivity.this, IntroductionActivity.class);
                            intent.putExtra("registerWithFacebook", false);
                            intent.putExtra("fromProfile",false);
                            startActivity(intent);
                            // finish removes this screen from the back stack, so going back from
                            // the introduction does not return to the form.
                            finish();
                        } else {
                            Toast.makeText(RegisterActivity.this, jsonResponseBody.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }


        });

    }

    /**
     * The value is trimmed, so a name made only of spaces counts as empty; the null error clears a
     * message left from an earlier failed press.
     */
    private boolean validateName() {
        String nameInput = registerStudentName.getText().toString().trim();

        if (nameInput.isEmpty()) {
            registerStudentName.setError(getResources().getString(R.string.Competitor_name_valid));
            return false;
        } else {
            registerStudentName.setError(null);
            return true;
        }
    }

    private boolean validateEmail() {
        String email = registerStudentEmail.getText().toString().trim();
        if (email.isEmpty()) {
            registerStudentEmail.setError(getResources().getString(R.string.email_valid));
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            registerStudentEmail.setError(getResources().getString(R.string.email_valid_correct));
            return false;
        } else {
            registerStudentEmail.setError(null);
            return true;
        }
    }


    /**
     * Only emptiness is checked, so any non-blank password passes; surrounding spaces are ignored
     * because of the trim, which matches what the next button stores on the User.
     */
    private boolean validatePassword() {
        String passwordInput = registerPassword.getText().toString().trim();
        if (passwordInput.isEmpty()) {
            registerPassword.setError(getResources().getString(R.string.password_valid));

            return false;
        } else {
            registerPassword.setError(null);
            return true;
        }
    }

    /**
     * Compares the trimmed confirmation with the trimmed password, so "abc " and "abc" count as
     * the same.
     */
    private boolean validateConfirmPassword() {
        String confirmPassword = registerConfirmPassword.getText().toString().trim();
        String password = registerPassword.getText().toString().trim();
        if (confirmPassword.isEmpty()) {
            registerConfirmPassword.setError(getResources().getString(R.string.Confirm_password_valid));
            return false;
        } else if (!confirmPassword.equals(password)) {
            registerConfirmPassword.setError(getResources().getString(R.string.Confirm_password_same));
            return false;
        } else {
            registerConfirmPassword.setError(null);
            return true;
        }
    }

    /**
     * Falls back to "ar" when no language is saved. Locale.setDefault changes the process-wide
     * default, and the fresh Configuration carries only the locale into updateConfiguration on the
     * base context's resources.
     */
    public void loadLang() {
        String languageToLoad;
        SharedPreferences sharedPreferences = getSharedPreferences("appData.txt", MODE_PRIVATE);
        if (sharedPreferences.contains("cashedLanguage")) {
            languageToLoad = sharedPreferences.getString("cashedLanguage", "ar");
        } else {
            languageToLoad = "ar";
        }
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        config.setLayoutDirection(locale);
    }
}
