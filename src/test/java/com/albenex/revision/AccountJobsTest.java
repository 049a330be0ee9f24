/*
 * Robolectric tests of the account journeys begun at the launcher: logging in, signing in through
 * Facebook, switching language, registering and resetting a forgotten password. Each test builds
 * activities, types into their fields, clicks their buttons and moves on to the screen each one
 * starts, then checks the cached user and language in the "appData.txt" preferences, field errors,
 * toasts and started intents. Server answers arrive asynchronously, so waitUntil and waitForToast
 * poll for their effect; the OTP mails are read back from BackendServer.LOG. For Facebook sign-in
 * an https stream handler is installed once per JVM so the SDK's Graph requests can run on the
 * JDK.
 */
package com.albenex.revision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.EditText;
import android.widget.TextView;

import com.albenex.revision.model.SharedData;
import com.albenex.revision.ui.main.Dashboard;
import com.albenex.revision.ui.main.introduction.IntroductionActivity;
import com.albenex.revision.ui.main.login.Login;
import com.albenex.revision.ui.main.profile.changeLanguage.ChangeLanguage;
import com.albenex.revision.ui.main.register.RegisterActivity;
import com.albenex.revision.ui.main.reset_password.ChangePasswordWithOtp;
import com.albenex.revision.ui.main.reset_password.CheckPasswordOtp;
import com.albenex.revision.ui.main.reset_password.EnterEmailActivity;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import backend.BackendServer;

/** J1 log in, J2 Facebook, J3 language, J4 register, J10 reset password, from the launcher. */
public class AccountJobsTest extends AppTestBase {

    // ------------------------------------------------------------------ J1 log in

    @Test
    public void loginCachesTheStudentWithTheGradeNameFromTheCurriculum() throws Exception {
        Dashboard dashboard = loginAs("noura@mail.example", "123456");
        // The cache is read through the Dashboard's context; preferences are per app, so any
        // activity sees the entry login wrote.
        JSONObject cached = cachedUser(dashboard);
        assertEquals("noura@mail.example", cached.getString("email"));
        // grade 21 of standard 2, named by CCOApiConnector.getStandardGrad
        assertEquals("الصف الأول المتوسط", cached.getString("gradeName"));
        assertEquals(2, SharedData.gradeList.length());
    }

    @Test
    public void loginChecksTheFieldsAndShowsTheServersRefusals() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // On Login the confirmPasswordTf field takes the e-mail; "student@mail" fails the local
        // format check and gets the email_valid_correct error.
        type(login, R.id.confirmPasswordTf, "student@mail");
        type(login, R.id.register_password, "123456");
        click(login, R.id.edit_avatar_next_btn);
        assertError(login, R.id.confirmPasswordTf, R.string.email_valid_correct);

        type(login, R.id.confirmPasswordTf, "student@mail.example");
        // Spaces alone count as no password; with a valid e-mail the previous e-mail error is
        // gone, and the absent toast shows nothing was refused by the server.
        type(login, R.id.register_password, "   ");
        click(login, R.id.edit_avatar_next_btn);
        assertNull(((EditText) login.findViewById(R.id.confirmPasswordTf)).getError());
        assertError(login, R.id.register_password, R.string.password_valid);
        assertNull(ShadowToast.getTextOfLatestToast());

        // A valid address with a wrong password passes the local checks, so the refusal comes back
        // from the server as a toast.
        type(login, R.id.register_password, "654321");
        click(login, R.id.edit_avatar_next_btn);
        waitForToast("البريد الإلكتروني أو كلمة المرور غير صحيحة");

        // a teacher account is known to the server but not let in by the app
        type(login, R.id.confirmPasswordTf, "teacher@mail.example");
        type(login, R.id.register_password, "123456");
        click(login, R.id.edit_avatar_next_btn);
        waitForToast("غير مصرح لهذا المستخدم الدخول لهذا التطبيق");
        // A refused account starts no activity and leaves no cashedUser entry behind.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.getSharedPreferences("appData.txt", 0).contains("cashedUser"));
    }

    // ------------------------------------------------------------------ J2 Facebook

    @Test
    public void facebookSignInOpensTheIntroductionForANewAccountAndTheDashboardForAKnownOne() throws Exception {
        // A random token is one the backend has never seen, so this sign-in makes a new account
        // and opens the introduction.
        Login login = facebookSignIn("fb-token-" + UUID.randomUUID());
        IntroductionActivity intro = next(login, IntroductionActivity.class);
        assertTrue(intro.getIntent().getBooleanExtra("registerWithFacebook", false));
        // The new account is already cached when the introduction opens, before it is finished.
        JSONObject created = cachedUser(intro);
        assertTrue(created.getString("email").startsWith("fb10"));

        // A token the backend already knows skips the introduction and caches that account with
        // its e-mail and Facebook id.
        Login again = facebookSignIn("fb-token-omar");
        Dashboard dashboard = next(again, Dashboard.class);
        assertEquals("omar@mail.example", cachedUser(dashboard).getString("email"));
        assertEquals("1000002", cachedUser(dashboard).getString("facebookId"));
    }

    // ------------------------------------------------------------------ J3 language

    @Test
    public void languageLinkSwitchesLoginAndTheChoiceIsKept() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // The default language is Arabic, seen in the login button's text.
        assertText(login, R.id.edit_avatar_next_btn, "دخول");
        click(login, R.id.changeLangTxt);
        Login english = next(login, Login.class);
        // Switching starts a new Login and finishes the old one, so the other language's strings
        // come from a fresh layout.
        assertTrue(login.isFinishing());
        assertText(english, R.id.edit_avatar_next_btn, "Log in");
        assertText(english, R.id.changeLangTxt, "Ar");

        // the next start keeps English
        Login restarted = Robolectric.buildActivity(Login.class).setup().get();
        // Checked through a different string than before, on an activity built from scratch, so
        // the choice must have been stored.
        assertText(restarted, R.id.forgetPasswordBtn, "Forgot your password?");

        click(restarted, R.id.changeLangTxt);
        Login arabic = next(restarted, Login.class);
        assertText(arabic, R.id.edit_avatar_next_btn, "دخول");
        // Switching back stores "ar" under cashedLanguage, the same preferences file that holds
        // the cached user.
        assertEquals("ar", arabic.getSharedPreferences("appData.txt", 0).getString("cashedLanguage", ""));
    }

    @Test
    public void changeLanguageScreenFromTheProfileTabSwitchesTheDashboard() {
        Dashboard dashboard = loginAs("student@mail.example", "123456");
        // The profile tab's button is found in the Dashboard's own view tree, since the tab's
        // fragment is attached there.
        click(dashboard, R.id.goto_change_language_btn);
        ChangeLanguage screen = next(dashboard, ChangeLanguage.class);
        click(screen, R.id.englishBtn);
        Dashboard english = next(screen, Dashboard.class);
        assertEquals("en", english.getSharedPreferences("appData.txt", 0).getString("cashedLanguage", ""));
        // Tab 0 is the settings tab; its title shows the Dashboard was rebuilt in English.
        assertEquals("Settings", String.valueOf(((TabLayout) english.findViewById(R.id.tabView)).getTabAt(0).getText()));

        // The choice made on the profile screen is kept for a later Login too.
        Login nextStart = Robolectric.buildActivity(Login.class).setup().get();
        assertText(nextStart, R.id.edit_avatar_next_btn, "Log in");
    }

    // ------------------------------------------------------------------ J4 register

    @Test
    public void newStudentRegistersAndOpensTheIntroduction() throws Exception {
        String email = freshEmail();
        RegisterActivity register = registerScreen();
        // The e-mail is padded with spaces; the cached value equals the bare address, so it is
        // trimmed before it is sent or stored.
        fillRegister(register, "ليلى سمير", " " + email + " ", "secret1", "secret1");
        IntroductionActivity intro = next(register, IntroductionActivity.class);
        // Default true makes the check fail when the extra is missing, not only when it is true.
        assertFalse(intro.getIntent().getBooleanExtra("registerWithFacebook", true));
        assertEquals(email, cachedUser(intro).getString("email"));
        assertEquals("ليلى سمير", cachedUser(intro).getString("name"));
    }

    @Test
    public void registerChecksEachFieldAndShowsTheServersRefusal() {
        RegisterActivity register = registerScreen();
        // Each row retypes all four fields and clicks; exactly one field is broken per row, so its
        // error is the one asserted.
        fillRegister(register, "  ", "x@mail.example", "abc", "abc");
        assertError(register, R.id.register_student_name, R.string.Competitor_name_valid);
        fillRegister(register, "Ali", "", "abc", "abc");
        assertError(register, R.id.confirmPasswordTf, R.string.email_valid);
        fillRegister(register, "Ali", "ali.mail.example", "abc", "abc");
        assertError(register, R.id.confirmPasswordTf, R.string.email_valid_correct);
        fillRegister(register, "Ali", "x@mail.example", " ", "abc");
        assertError(register, R.id.register_password, R.string.password_valid);
        // The previous row's e-mail error is gone once the e-mail is valid again.
        assertNull(((EditText) register.findViewById(R.id.confirmPasswordTf)).getError());
        fillRegister(register, "Ali", "x@mail.example", "abc", "");
        assertError(register, R.id.register_confirm_password, R.string.Confirm_password_valid);
        fillRegister(register, "Ali", "x@mail.example", "abc", "abd");
        assertError(register, R.id.register_confirm_password, R.string.Confirm_password_same);
        // No toast means none of the invalid forms reached the server.
        assertNull(ShadowToast.getTextOfLatestToast());

        // An address that is already registered passes every local check and is refused by the
        // server instead.
        fillRegister(register, "Ali", "student@mail.example", "abc", "abc");
        waitForToast("هذا البريد الإلكتروني مسجل من قبل");
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ J10 reset password

    @Test
    public void forgottenPasswordIsResetWithTheMailedOtp() {
        String email = freshEmail();
        // A new account first, so the old password is known and can be shown to stop working after
        // the reset.
        registered(email, "old-pass");

        Login login = Robolectric.buildActivity(Login.class).setup().get();
        click(login, R.id.forgetPasswordBtn);
        EnterEmailActivity enterEmail = next(login, EnterEmailActivity.class);
        type(enterEmail, R.id.confirmPasswordTf, email);
        click(enterEmail, R.id.edit_avatar_next_btn);
        CheckPasswordOtp checkOtp = next(enterEmail, CheckPasswordOtp.class);
        // The OTP is read from the backend's mail log for this address, as the student would read
        // it from the mail.
        type(checkOtp, R.id.otpTf, mailedOtp(email));
        click(checkOtp, R.id.edit_avatar_next_btn);
        ChangePasswordWithOtp change = next(checkOtp, ChangePasswordWithOtp.class);
        type(change, R.id.passwordTf, "new-pass");
        type(change, R.id.confirmPasswordTf, "new-pass");
        click(change, R.id.edit_avatar_next_btn);
        Login back = next(change, Login.class);
        // Success returns to Login with the confirmation toast.
        assertEquals("تم تغيير كلمة المرور", ShadowToast.getTextOfLatestToast());

        type(back, R.id.confirmPasswordTf, email);
        type(back, R.id.register_password, "old-pass");
        click(back, R.id.edit_avatar_next_btn);
        // The old password is refused now; loginAs with the new one must then reach the Dashboard.
        waitForToast("البريد الإلكتروني أو كلمة المرور غير صحيحة");
        loginAs(email, "new-pass");
    }

    @Test
    public void resetRefusesAnUnknownEmailAWrongOtpAndDifferentPasswords() {
        String email = freshEmail();
        registered(email, "old-pass");

        // Built directly, without passing through Login, since only this screen's checks are
        // tested.
        EnterEmailActivity enterEmail = Robolectric.buildActivity(EnterEmailActivity.class).setup().get();
        type(enterEmail, R.id.confirmPasswordTf, "nobody@mail.example");
        click(enterEmail, R.id.edit_avatar_next_btn);
        waitForToast("البريد الإلكتروني غير مسجل");
        assertNull(shadowOf(enterEmail).getNextStartedActivity());

        type(enterEmail, R.id.confirmPasswordTf, email);
        click(enterEmail, R.id.edit_avatar_next_btn);
        CheckPasswordOtp checkOtp = next(enterEmail, CheckPasswordOtp.class);
        String otp = mailedOtp(email);
        // A six-digit code sure to differ from the mailed one.
        type(checkOtp, R.id.otpTf, otp.equals("000000") ? "111111" : "000000");
        click(checkOtp, R.id.edit_avatar_next_btn);
        waitForToast("رمز التحقق غير صحيح");
        assertNull(shadowOf(checkOtp).getNextStartedActivity());
        // The waiting dialog opened for the check is closed again after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The right code still works after a wrong try.
        type(checkOtp, R.id.otpTf, otp);
        click(checkOtp, R.id.edit_avatar_next_btn);
        ChangePasswordWithOtp change = next(checkOtp, ChangePasswordWithOtp.class);
        type(change, R.id.passwordTf, "new-pass");
        type(change, R.id.confirmPasswordTf, "new-pas");
        click(change, R.id.edit_avatar_next_btn);
        // Mismatched passwords here are refused with a toast, not a field error, and nothing is
        // started.
        assertEquals(change.getString(R.string.Confirm_password_same), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(change).getNextStartedActivity());
    }

    @Test
    public void resetEndsItsWaitWhenTheServerCannotBeReached() {
        EnterEmailActivity enterEmail = Robolectric.buildActivity(EnterEmailActivity.class).setup().get();
        // Stopped after the activity is built, so the request made by the click cannot be
        // answered.
        BackendServer.stop();
        type(enterEmail, R.id.confirmPasswordTf, "student@mail.example");
        click(enterEmail, R.id.edit_avatar_next_btn);
        // The test passes only once the error path has closed the waiting dialog.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(enterEmail).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    private static RegisterActivity registerScreen() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        click(login, R.id.goto_login_btn);
        // Reached the way a user does, through Login's goto_login_btn.
        return next(login, RegisterActivity.class);
    }

    /** Fills the register form and taps "next"; a valid form is answered before this returns. */
    private static void fillRegister(RegisterActivity register, String name, String email, String password, String confirm) {
        type(register, R.id.register_student_name, name);
        type(register, R.id.confirmPasswordTf, email);
        type(register, R.id.register_password, password);
        type(register, R.id.register_confirm_password, confirm);
        click(register, R.id.edit_avatar_next_btn);
    }

    /** A fresh account, registered through the register screen (its next screen is not opened). */
    private static void registered(String email, String password) {
        RegisterActivity register = registerScreen();
        fillRegister(register, "Reset", email, password, password);
        // An intent is started only after the server accepts the registration, so waiting for it
        // means the account exists.
        waitUntil(() -> shadowOf(register).getNextStartedActivity() != null);
    }

    private static String mailedOtp(String email) {
        String prefix = "mail to " + email + ": OTP ";
        String otp = null;
        synchronized (BackendServer.LOG) {
            // The whole log is scanned and the last matching line wins, so after a repeated
            // request the newest OTP is returned; no match leaves null.
            for (String line : BackendServer.LOG) {
                if (line.startsWith(prefix)) {
                    otp = line.substring(prefix.length());
                }
            }
        }
        return otp;
    }

    private static JSONObject cachedUser(Context context) throws Exception {
        // Throws when nothing is cached, since the empty default is not valid JSON.
        return new JSONObject(context.getSharedPreferences("appData.txt", 0).getString("cashedUser", ""));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // performClick runs the click listener at once on the test thread.
        activity.findViewById(id).performClick();
    }

    private static void assertError(Activity activity, int id, int message) {
        // getError is null when no error is set; valueOf turns that into "null", so a missing
        // error fails the comparison instead of throwing.
        assertEquals(activity.getString(message), String.valueOf(((EditText) activity.findViewById(id)).getError()));
    }

    private static void assertText(Activity activity, int id, String text) {
        assertEquals(text, ((TextView) activity.findViewById(id)).getText().toString());
    }

    private static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Taps the Facebook button on a fresh Login and answers the SDK's login screen with the access
     * token the sign-in service would give; Graph "me" is then asked of the backend replacement.
     */
    private static Login facebookSignIn(String token) throws Exception {
        // Installed before the SDK opens any Graph connection.
        GraphConnections.install();
        // as on a fresh start: no token kept by the SDK from an earlier sign-in in this JVM
        LoginManager.getInstance().logOut();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        click(login, R.id.fb_login_btn);
        // The SDK starts its FacebookActivity for a result; that start is taken here so it can be
        // answered.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), started.intent.getComponent().getClassName());
        shadowOf(login).getNextStartedActivity(); // the same start, as seen by the plain list
        // The login request the SDK packed into the intent; its result must be built from this
        // same object.
        Parcelable request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // A token valid for one hour with public_profile and email granted; the given string
        // serves as both the token and the user id.
        AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), token,
                Arrays.asList("public_profile", "email"), null, null, AccessTokenSource.WEB_VIEW,
                new Date(System.currentTimeMillis() + 3600_000L), null, null);
        // the SDK's own result type, made as its login screen makes it (package-private there)
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        // Put under the extra key the SDK's login screen reads its result from.
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, accessToken));
        // Delivered to Login as if FacebookActivity had finished with RESULT_OK.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, data);
        return login;
    }

    /**
     * The host's part for Graph requests: the Facebook SDK asks every connection for chunked
     * streaming, which Android's connection ignores on a request without a body and the JDK's
     * refuses (ProtocolException on a GET). Connections to facebook.com hosts apply it only when a
     * body is written; everything else goes to the JDK's own handler untouched. Once per JVM.
     */
    static final class GraphConnections extends URLStreamHandler {
        /**
         * Guards this class's setup; the JVM accepts a stream handler factory only once, which the
         * catch below covers.
         */
        private static boolean installed;
        private final URL jdkHttps;

        private GraphConnections(URL jdkHttps) {
            this.jdkHttps = jdkHttps;
        }

        static synchronized void install() throws IOException {
            if (installed) {
                return;
            }
            // a URL made before the factory keeps the JDK's handler for the URLs made from it
            URL jdkHttps = new URL("https://graph.facebook.com/");
            try {
                // Only https is taken over; null for any other protocol leaves it to the JDK's
                // default handlers.
                URL.setURLStreamHandlerFactory(protocol -> protocol.equals("https") ? new GraphConnections(jdkHttps) : null);
            } catch (Error alreadySetInThisJvm) {
                // set by an earlier sandbox's copy of this class
            }
            // Set even when the factory was already present, so later calls return at once.
            installed = true;
        }

        @Override
        protected URLConnection openConnection(URL u) throws IOException {
            // Resolving against jdkHttps keeps that URL's JDK handler, so the result is a real JDK
            // connection and this factory is not entered again.
            return wrap((HttpURLConnection) new URL(jdkHttps, u.toExternalForm()).openConnection());
        }

        @Override
        protected URLConnection openConnection(URL u, Proxy p) throws IOException {
            return wrap((HttpURLConnection) new URL(jdkHttps, u.toExternalForm()).openConnection(p));
        }

        @Override
        protected int getDefaultPort() {
            // The https port, used for URLs that name none.
            return 443;
        }

        private static URLConnection wrap(HttpURLConnection c) {
            // E.g. graph.facebook.com is wrapped; any other host gets the JDK connection
            // unchanged.
            return c.getURL().getHost().endsWith("facebook.com") ? new BodyOnlyChunks(c) : c;
        }
    }

    /** Hands everything to the JDK's connection; chunked streaming is set only for a body. */
    static final class BodyOnlyChunks extends HttpURLConnection {
        private final HttpURLConnection c;
        /**
         * -1 means the SDK has not asked for chunking; any other value is held back until a body
         * is written.
         */
        private int chunk = -1;

        BodyOnlyChunks(HttpURLConnection c) {
            // The wrapper reports the same URL as the JDK connection it forwards to.
            super(c.getURL());
            this.c = c;
        }

        /**
         * Only records the size, so a GET that never writes a body never asks the JDK to chunk.
         */
        @Override public void setChunkedStreamingMode(int length) { chunk = length; }
        @Override public OutputStream getOutputStream() throws IOException {
            if (chunk >= 0) {
                // Applied before getOutputStream below opens the connection, while the JDK
                // connection still accepts the setting.
                c.setChunkedStreamingMode(chunk);
            }
            return c.getOutputStream();
        }
        /**
         * The rest forwards to the JDK connection, so method, headers, timeouts and the response
         * all live there.
         */
        @Override public void connect() throws IOException { c.connect(); }
        @Override public void disconnect() { c.disconnect(); }
        @Override public boolean usingProxy() { return c.usingProxy(); }
        @Override public InputStream getInputStream() throws IOException { return c.getInputStream(); }
        @Override public InputStream getErrorStream() { return c.getErrorStream(); }
        @Override public int getResponseCode() throws IOException { return c.getResponseCode(); }
        @Override public String getResponseMessage() throws IOException { return c.getResponseMessage(); }
        @Override public String getHeaderField(String name) { return c.getHeaderField(name); }
        @Override public String getHeaderField(int n) { return c.getHeaderField(n); }
        @Override public String getHeaderFieldKey(int n) { return c.getHeaderFieldKey(n); }
        @Override public Map<String, List<String>> getHeaderFields() { return c.getHeaderFields(); }
        @Override public int getContentLength() { return c.getContentLength(); }
        @Override public String getContentType() { return c.getContentType(); }
        @Override public String getContentEncoding() { return c.getContentEncoding(); }
        @Override public void setRequestMethod(String method) throws java.net.ProtocolException { c.setRequestMethod(method); }
        @Override public String getRequestMethod() { return c.getRequestMethod(); }
        @Override public void setRequestProperty(String key, String value) { c.setRequestProperty(key, value); }
        @Override public void addRequestProperty(String key, String value) { c.addRequestProperty(key, value); }
        @Override public String getRequestProperty(String key) { return c.getRequestProperty(key); }
        @Override public Map<String, List<String>> getRequestProperties() { return c.getRequestProperties(); }
        @Override public void setDoOutput(boolean doOutput) { c.setDoOutput(doOutput); }
        @Override public boolean getDoOutput() { return c.getDoOutput(); }
        @Override public void setUseCaches(boolean useCaches) { c.setUseCaches(useCaches); }
        @Override public void setConnectTimeout(int timeout) { c.setConnectTimeout(timeout); }
        @Override public void setReadTimeout(int timeout) { c.setReadTimeout(timeout); }
        @Override public void setInstanceFollowRedirects(boolean follow) { c.setInstanceFollowRedirects(follow); }
    }
}
