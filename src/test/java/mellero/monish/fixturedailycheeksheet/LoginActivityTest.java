/*
 * Drives the login screen against the in-process server that StubServerTestBase starts, with the
 * session id and parent station reset before each test. Good credentials must finish the screen,
 * start HomeActivity and store the session and the user's parent station in LoginInfo. Blank
 * fields must be refused with field errors and no session. A wrong password must toast the
 * server's message and leave the screen open.
 */
package mellero.monish.fixturedailycheeksheet;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;

import mellero.monish.fixturedailycheeksheet.com.mungiengineers.login.info.LoginInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends StubServerTestBase {

    @Test
    public void goodCredentialsOpenTheHomeScreenWithTheUsersParentStation() throws Exception {
        LoginActivity activity = login("operator", "check123");
        // The server's answer reaches the screen only through the main looper, so the screen
        // finishes only while waitFor idles it.
        waitFor(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10, LoginInfo.gIntAssyParentStation);
        assertTrue(LoginInfo.gStrSessionId.length() > 0);
    }

    @Test
    public void aBlankFieldIsRefusedWithoutACall() throws Exception {
        LoginActivity activity = login("operator", "");
        EditText password = (EditText) activity.findViewById(R.id.edt_Password);
        assertEquals("Enter Password", password.getError().toString());

        // A user name of only spaces must count as blank.
        activity = login("  ", "check123");
        assertEquals("Enter User Name", ((EditText) activity.findViewById(R.id.edt_UserName)).getError().toString());
        assertFalse(activity.isFinishing());
        // The session id starts as null before each test, so null here proves that no login
        // succeeded.
        assertNull(LoginInfo.gStrSessionId);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity activity = login("operator", "wrong");
        waitForToast("Invalid User Name or Password.");
        assertFalse(activity.isFinishing());
        assertNull(LoginInfo.gStrSessionId);
    }
}
