/*
 * Drives the register form and the account hub from the app's start against the per-test service,
 * and checks what the user sees when a request is refused. Both tests get a fresh service from
 * AppRun's hooks. The first reaches and fills the register form with AccountJobsTest's helpers.
 * The second signs in and then renews the user's uid on the service side, so the session the app
 * holds no longer matches.
 */
package com.jalvaza.bistvapp;

import static com.jalvaza.bistvapp.AccountJobsTest.EMAIL;
import static com.jalvaza.bistvapp.AccountJobsTest.toastOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account screens show the service's refusal, or a mistyped password again, and stay; a revoked session is logged out. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest extends AppRun {

    @Test
    public void registerShowsWhyTheFormIsRefused() {
        // The address already has an account before the form is sent, so the service refuses it.
        // The screen must show the refusal as a toast and stay open.
        server.users().add(EMAIL, "secret1");
        RegisterActivity form = AccountJobsTest.registerForm(start());
        AccountJobsTest.fill(form, "Ada", EMAIL, "secret1", true);
        assertEquals("There is already an account with this e-mail address.", toastOf(form, R.id.registerbutton1));
        assertFalse(form.isFinishing());

        // A new address whose repeated password differs: the mismatch is caught on the device, so
        // the error sits on the repeat field and no account reaches the service, as the null
        // lookup shows.
        AccountJobsTest.fill(form, "Ada", "ada@mail.example", "secret1", true);
        type(form, R.id.txtregisterpasswordagain, "secret2");
        form.findViewById(R.id.registerbutton1).performClick();
        // Half a second of clock lets any work posted by the click run before the field and the
        // service are checked.
        runFor(500);
        assertEquals("Password (again)", String.valueOf(((EditText) form.findViewById(R.id.txtregisterpasswordagain)).getError()));
        assertNull(server.users().byEmail("ada@mail.example"));
    }

    @Test
    public void accountHubLogsOutARevokedSession() {
        start();
        // signIn leaves the app holding the old uid; renewing it in the service turns that session
        // stale, so the account screen's check must fail.
        server.users().renewUid(signIn(server, EMAIL, "secret1"));
        AccountActivity account = open(AccountActivity.class);
        waitUntil("the session check", account::isFinishing);
        // Once the check fails the screen finishes, and the session store reports no login.
        assertEquals("false", new SessionManagement(account).checkLogin());
    }
}
