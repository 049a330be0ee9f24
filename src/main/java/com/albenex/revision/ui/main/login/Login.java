/*
 * Runs the sign-in screen: it applies the saved language, loads any cached user, and offers email
 * and password login, Facebook login, registration, password reset and a language switch. Email
 * login validates both fields and sends them through User.loginUser. It accepts only student
 * accounts with no school, then fetches the grade list through CCOApiConnector before it caches
 * the user and opens the Dashboard. Facebook login asks the Graph API for the profile and passes
 * it to User.loginWithFacebook. After the same grade fetch it opens either IntroductionActivity or
 * the Dashboard. Both paths write the user as JSON under "cashedUser", the entry onCreate reads on
 * the next start.
 */
package com.albenex.revision.ui.main.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.albenex.revision.R;
import com.albenex.revision.model.SharedData;
import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.cco.CCOApiConnector;
import com.albenex.revision.model.user.User;
import com.albenex.revision.ui.main.Dashboard;
import com.albenex.revision.ui.main.introduction.IntroductionActivity;
import com.albenex.revision.ui.main.register.RegisterActivity;
import com.albenex.revision.ui.main.reset_password.EnterEmailActivity;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity {
    public EditText emailTf;
    public EditText passTf;
    public Button loginBtn;
    /**
     * Holds the cached user built at startup; a successful login replaces it with the user built
     * from the server reply, and that user is what gets cached.
     */
    User student;
    LoginButton loginButtonFb;
    LoginManager loginManager;
    /**
     * Created in onCreate before the Facebook button registers its callback; onActivityResult
     * forwards activity results to it, and that is how the Facebook callback gets called.
     */
    CallbackManager callbackManager;
    TextView changeLangTxt;

    /**
     * True while the password is shown as plain text; it starts false to match a masked field, and
     * each accepted tap on the eye icon flips it.
     */
    boolean passEyeClicked = false;
    /**
     * Assigned in onCreate before any listener is attached, which the language toggle and
     * changeLocale rely on when they read or write through it.
     */
    SharedPreferences sharedPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Runs before setContentView so the layout below is inflated with the saved locale's
        // resources.
        loadLang();


        // "appData.txt" holds both "cashedUser" and "cashedLanguage".
        sharedPreferences = getApplicationContext().getSharedPreferences("appData.txt", MODE_PRIVATE);
        JSONObject jsonObject = null;
        // When no user is cached or the text is not valid JSON, the exception is printed and
        // jsonObject stays null; that null is passed on to initFromJson as is.
        try {
            jsonObject = new JSONObject(sharedPreferences.getString("cashedUser", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        student = new User();
        student.initFromJson(jsonObject);

        setContentView(R.layout.activity_login);

        emailTf = findViewById(R.id.confirmPasswordTf);
        passTf = findViewById(R.id.register_password);
        loginBtn = findViewById(R.id.edit_avatar_next_btn);
        changeLangTxt = findViewById(R.id.changeLangTxt);

        // Tapping the left drawable toggles password visibility
        passTf.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                final int DRAWABLE_LEFT = 0;


                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only a tap that ends within the left drawable's width plus 20 pixels counts:
                    // with a 48-pixel icon, an ACTION_UP at x ≤ 68 toggles, while taps further
                    // right fall through to normal text handling.
                    if (event.getX() <= (passTf.getCompoundDrawables()[DRAWABLE_LEFT].getBounds().width() + 20)) {
                        if (!passEyeClicked) {
                            // Shown state: the slashed eye marks that the text is visible, and the
                            // lock stays on the right side in both states.
                            passTf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.eye_eye_slash_bold, 0, R.drawable.vuesax_bold_lock, 0);
                            passTf.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else {
                            passTf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vuesax_bold_eye, 0, R.drawable.vuesax_bold_lock, 0);
                            // This branch masks the text again; plain TYPE_CLASS_TEXT above shows it.
                            passTf.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);


                        }

                        passEyeClicked = !passEyeClicked;

                        // Consuming the event keeps the field from also handling this tap as
                        // ordinary input.
                        return true;
                    }
                }
                // Any other tap or motion goes to the EditText's own handling.
                return false;
            }
        });

        TextView gotToRegisterBtn = findViewById(R.id.goto_login_btn);
        gotToRegisterBtn.setOnClickListener(view -> startActivity(new Intent(this, RegisterActivity.class)));



        Button fbLoginBtn = findViewById(R.id.fb_login_btn);
        fbLoginBtn.setOnClickListener(view -> {

            // The visible button only forwards to the Facebook LoginButton, so both share the
            // callback registered further down.
            performLoginFBAction();
        });



        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The && short-circuits: when the email fails, validatePassword is not called, so
                // a password error only appears once the email is valid.
                if (validateEmail() && validatePassword()) {
                    User user = new User();
                    user.email = emailTf.getText().toString().trim();
                    // The password is sent untrimmed, unlike the email; validatePassword trims
                    // only to test for emptiness.
                    user.password = passTf.getText().toString();

                    user.loginUser(getApplicationContext(), new UICallback() {
                        @Override
                        public void callback(Object res) throws JSONException {
                            String result = (String) res;
                            // A null reply ends the handler with no message to the user.
                            if (result != null) {
                                JSONObject jsonRes = new JSONObject(result);

                                if (jsonRes.getBoolean("status")) {
                                    student = new User();

                                    JSONObject studentJson = jsonRes.getJSONObject("userJson");


                                    if(studentJson.getInt("userType") == User.STUDENT_ACCOUNT_TYPE){

                                        // A student account is refused when it has a
                                        // schoolModel whose schoolId is anything but the text
                                        // "null". The server's "null" string means no school, so
                                        // those accounts pass.
                                        if(studentJson.has("schoolModel") && !studentJson.getJSONObject("schoolModel").getString("schoolId").equals("null")){
                                            Toast.makeText(Login.this , "غير مصرح لهذا الطالب الدخول من هذا التطبيق",
                                                    Toast.LENGTH_SHORT).show();
                                        }else{
                                            student.initFromJson(studentJson);

                                            // The grade list must arrive before the user is cached
                                            // and the Dashboard opens; if this request never calls
                                            // back, the screen stays as it is.
                                            CCOApiConnector.getStandardGrad(getApplicationContext(), student.ccoRef.standardId, new UICallback() {
                                                @Override
                                                public void callback(Object gradesRes) throws JSONException {
                                                    System.out.println(gradesRes);
                                                    // The grade list is stored in SharedData before
                                                    // initGradeName runs, so anything that method reads
                                                    // from there is already filled.
                                                    SharedData.gradeList = new JSONObject((String) gradesRes).getJSONArray("detail");
                                                    student.initGradeName();


                                                    SharedPreferences.Editor editor = getSharedPreferences("appData.txt", MODE_PRIVATE).edit();
                                                    // This is the same entry onCreate parses at the next
                                                    // start, so a cached user is loaded there next time.
                                                    editor.putString("cashedUser", student.getAsJson().toString());
                                                    editor.apply();
                                                    editor.commit();

                                                    Intent dashboard = new Intent(Login.this, Dashboard.class);
                                                    startActivity(dashboard);
                                                    // finish removes the login screen from the back
                                                    // stack, so Back from the Dashboard does not return
                                                    // here.
                                                    finish();
                                                }
                                            });
                                        }

                                    }else{
                                        Toast.makeText(Login.this , "غير مصرح لهذا المستخدم الدخول لهذا التطبيق",
                                                       Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    // On status false the server's own msg text is shown.
                                    Toast.makeText(Login.this, jsonRes.getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });

                }
            }
        });


        changeLangTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String local;
                // With no saved choice the current language counts as Arabic, matching loadLang's
                // default, so the first tap switches to English.
                if (sharedPreferences.contains("cashedLanguage")) {
                    local = sharedPreferences.getString("cashedLanguage", "");
                } else {
                    local = "ar";
                }
                if (local.equals("ar")) {
                    changeLangTxt.setText("Ar");
                    changeLocale("en");
                } else {
                    changeLangTxt.setText("En");
                    changeLocale("ar");
                }

            }
        });



        callbackManager = CallbackManager.Factory.create();
        loginButtonFb = findViewById(R.id.login_button_fb);
        // Email is requested along with the public profile; the Graph callback below still copes
        // with a reply that has no email.
        loginButtonFb.setPermissions(Arrays.asList("public_profile", "email"));

        loginButtonFb.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            public void onSuccess(LoginResult loginResult) {
                System.out.println("fb login success");

                // Runs once Facebook grants a token: it fetches the profile fields set below, then
                // logs in to the app's own server with them.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // A failed request (e.g. no network) has no object; its error is printed
                        // as onError does and the screen stays.
                        if (object == null) {
                            System.out.println("fb login error : " + response.getError());
                            return;
                        }
                        System.out.println("fb data : " + object.toString());


                        User studentTmp = new User();

                        try {
                            // getString throws JSONException when id or name is missing; the catch
                            // below prints it and the screen stays.
                            studentTmp.facebookId = object.getString("id");
                            studentTmp.name = object.getString("name");

                            if (object.has("email")) {
                                studentTmp.email = object.getString("email");
                            } else {
                                // Without an email in the profile the Facebook id is put in the
                                // email field, so that field still gets a value.
                                studentTmp.email = object.getString("id");
                            }
                            // The student type is the only user type the email login accepts.
                            studentTmp.userType = User.STUDENT_ACCOUNT_TYPE;

                            studentTmp.loginWithFacebook(getApplicationContext(), result -> {
                                System.out.println(result);
                                JSONObject json = new JSONObject((String) result);
                                // A false status ends the flow with no message shown.
                                if (json.getBoolean("status")) {

                                    CCOApiConnector.getStandardGrad(getApplicationContext(), student.ccoRef.standardId, new UICallback() {
                                        @Override
                                        public void callback(Object gradesRes) throws JSONException {
                                            System.out.println(gradesRes);
                                            SharedData.gradeList = new JSONObject((String) gradesRes).getJSONArray("detail");


                                            // The user built from studentJson replaces the field
                                            // and is cached the same way as in the email path.
                                            JSONObject student_details = json.getJSONObject("studentJson");
                                            student = new User();
                                            student.initFromJson(student_details);


                                            SharedPreferences.Editor editor = getSharedPreferences("appData.txt", MODE_PRIVATE).edit();
                                            editor.putString("cashedUser", student.getAsJson().toString());
                                            editor.apply();
                                            editor.commit();

                                            // When newRegister is present the user goes to
                                            // IntroductionActivity, and initGradeName runs only
                                            // when it is false; without the key the Dashboard
                                            // opens instead.
                                            if (json.has("newRegister")) {

                                                if(!json.getBoolean("newRegister")){
                                                    student.initGradeName();
                                                }


                                                Intent introductionActivity = new Intent(Login.this, IntroductionActivity.class);
                                                introductionActivity.putExtra("registerWithFacebook", true);
                                                introductionActivity.putExtra("fromProfile", false);

                                                startActivity(introductionActivity);
                                                finish();
                                            } else {
                                                Intent dashboard = new Intent(Login.this, Dashboard.class);
                                                startActivity(dashboard);
                                                finish();
                                            }

                                        }
                                    });
                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });

                // The fields are set on the request after it is built and before executeAsync
                // sends it; the callback above runs when the reply arrives.
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,email,name,first_name,last_name");
                request.setParameters(parameters);
                request.executeAsync();

            }

            // Cancelling the Facebook dialog leaves the screen unchanged.
            public void onCancel() {
            }

            public void onError(FacebookException error) {
                System.out.println("fb login error : " + error.toString());
            }

        });

        TextView forgetPasswordBtn = findViewById(R.id.forgetPasswordBtn);
        forgetPasswordBtn.setOnClickListener(view -> startActivity(new Intent(this , EnterEmailActivity.class)));


        loginButtonFb = findViewById(R.id.login_button_fb);




    }

    public void performLoginFBAction() {
        loginButtonFb.performClick();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the Facebook login result never reaches the callback registered
        // in onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }


    private boolean validatePassword() {
        // Whitespace-only input, such as three spaces, counts as empty here.
        if (passTf.getText().toString().trim().isEmpty()) {
            passTf.setError(getResources().getString(R.string.password_valid));
            return false;
        } else {
            passTf.setError(null);
            return true;
        }
    }

    private boolean validateEmail() {
        String email = emailTf.getText().toString().trim();

        // An empty email and a malformed one get different error messages. The trimmed text checked
        // here is also the value sent at login.
        if (email.isEmpty()) {
            emailTf.setError(getResources().getString(R.string.email_valid));
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailTf.setError(getResources().getString(R.string.email_valid_correct));
            return false;
        } else {
            emailTf.setError(null);
            return true;
        }
    }

    /**
     * Reads the saved language, with Arabic as the default both when the key is absent and as
     * getString's fallback. It then sets that language as the default locale and applies it to the
     * base context's resources.
     */
    public void loadLang() {
        SharedPreferences sharedPreferences = getSharedPreferences("appData.txt", MODE_PRIVATE);
        String local;

        if (sharedPreferences.contains("cashedLanguage")) {
            local = sharedPreferences.getString("cashedLanguage", "ar");
        } else {
            local = "ar";
        }


        Locale locale = new Locale(local);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        config.setLayoutDirection(locale);

    }


    /**
     * Saves the chosen language, applies it to the resources, then restarts this activity so
     * onCreate rebuilds the screen through loadLang with the saved value.
     */
    private void changeLocale(String language) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("cashedLanguage", language);
        editor.apply();
        editor.commit();

        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = new Locale(language);
        configuration.setLocale(locale);

        // VERSION_CODES.N is API 24, so the first branch runs only from API 25 up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            getApplicationContext().createConfigurationContext(configuration);
        } else {
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        getBaseContext().getResources().updateConfiguration(configuration,
                getBaseContext().getResources().getDisplayMetrics());
        configuration.setLayoutDirection(locale);

        // Restart the activity without animation to apply the new locale
        finish();
        overridePendingTransition(0, 0);
        // getIntent reuses the intent that opened this screen, so the restarted copy gets the same
        // extras.
        startActivity(getIntent());
        overridePendingTransition(0, 0);

    }

}
