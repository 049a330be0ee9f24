/*
 * Checks under Robolectric that tapping the Login screen's edit_avatar_next_btn with nothing typed
 * puts the email_valid error on the email field and starts no other activity.
 */
package com.albenex.revision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.albenex.revision.ui.main.login.Login;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTestBase {

    @Test
    public void emptyEmailShowsTheFieldErrorAndOpensNothing() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.edit_avatar_next_btn).performClick();
        // The field with id confirmPasswordTf is the email input here.
        EditText email = login.findViewById(R.id.confirmPasswordTf);
        assertEquals(login.getString(R.string.email_valid), String.valueOf(email.getError()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
