package com.albenex.revision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albenex.revision.ui.main.Dashboard;
import com.albenex.revision.ui.main.login.Login;

import com.facebook.FacebookSdk;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The host the app runs in for the tests: Robolectric, plus what Android would do from the
 * manifest that Robolectric does not (Picasso's and the Facebook SDK's init providers), and the
 * backend replacement from stubs/server on this machine. Graphics are Robolectric's native ones,
 * so text is laid out as on a device (right to left in Arabic).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

    /** The password of the seeded students and of those the tests register. */
    public static final String PASSWORD = "123456";

    @Before
    public void startHost() throws Exception {
        BackendServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        // The student allows the notifications the Dashboard asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Logs in from the launcher screen as a user would and returns the Dashboard it opens. */
    public static Dashboard loginAs(String email, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.confirmPasswordTf)).setText(email);
        ((EditText) login.findViewById(R.id.register_password)).setText(password);
        login.findViewById(R.id.edit_avatar_next_btn).performClick();
        return next(login, Dashboard.class);
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    public static void waitUntil(BooleanSupplier condition) {
        // Real pauses of 10 ms; an interrupt left on the main thread would cut them short.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.interrupted();
            LockSupport.parkNanos(10_000_000L);
        }
        fail("timed out");
    }

    /** An e-mail address no account has yet, short enough for the app's 32-character fields. */
    public static String freshEmail() {
        return "s-" + UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
    }

    /** A new student of the grade, set up on the backend replacement; returns its e-mail. */
    public static String newStudent(int gradeId) throws Exception {
        String email = freshEmail();
        JSONObject user = new JSONObject().put("name", "طالب جديد " + email).put("email", email).put("password", PASSWORD);
        int id = backend("registerUser", "studentUserJson", user.toString()).getJSONObject("studentJson").getInt("userId");
        int standard = gradeId < 20 ? 1 : 2;
        JSONObject ref = new JSONObject().put("countryId", standard).put("standardId", standard).put("gradeId", gradeId).put("subjectId", -1);
        assertTrue(backend("editCCORef", "studentId", "" + id, "ccoRefJson", ref.toString()).getBoolean("status"));
        return email;
    }

    /** A form POST to the backend replacement as the app sends them, to set up or read back data. */
    public static JSONObject backend(String method, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(
                "https://revision-api.example/revision/revision-php/v2/api/user/student/OnafesStudentAPI.php?method=" + method).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for the screen that {@code from} starts, checks its class and brings it up. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent[] started = new Intent[1];
        // Robolectric records a permission request as a started activity: not a screen of the app.
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started[0].getAction()));
        assertNotNull(started[0].toString(), started[0].getComponent());
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }
}
