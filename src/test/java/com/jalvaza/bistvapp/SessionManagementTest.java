package com.jalvaza.bistvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionManagementTest {

    /** Each screen makes its own instance, so every step is read through a new one. */
    private static SessionManagement session() {
        return new SessionManagement(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginIsKeptUntilLogoutAndRenewedAfterIt() {
        // Settings and HomeActivity compare with ==, so the very literals must come back.
        assertSame("false", session().checkLogin());

        session().createLoginSession("UID-1", "key-1");
        assertSame("true", session().checkLogin());
        assertEquals("UID-1", session().getUserDetails().get("uid"));
        assertEquals("key-1", session().getUserDetails().get("key"));

        session().logoutUser();
        assertSame("false", session().checkLogin());
        assertNull(session().getUserDetails().get("uid"));

        // ChangePasswordActivity: logout, then a new session with the new UID and the old key.
        session().createLoginSession("UID-2", "key-1");
        assertSame("true", session().checkLogin());
        assertEquals("UID-2", session().getUserDetails().get("uid"));
    }
}
