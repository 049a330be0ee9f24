package com.albenex.revision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import com.albenex.revision.ui.main.Dashboard;
import com.albenex.revision.ui.main.login.Login;

import com.facebook.FacebookSdk;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The host the app runs in for the tests: Robolectric, plus what Android would do from the
 * manifest that Robolectric does not (Picasso's and the Facebook SDK's init providers), and the
 * backend replacement from stubs/server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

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
