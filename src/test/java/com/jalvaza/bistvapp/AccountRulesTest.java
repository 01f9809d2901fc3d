package com.jalvaza.bistvapp;

import static com.jalvaza.bistvapp.AccountJobsTest.EMAIL;
import static com.jalvaza.bistvapp.AppRun.text;
import static com.jalvaza.bistvapp.AccountJobsTest.toastOf;
import static com.jalvaza.bistvapp.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import standin.User;

/** The account screens show the service's refusals and stay; a revoked session is logged out. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    StandInServer server;

    @Before
    public void serve() {
        server = AppRun.serve();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void registerShowsWhyTheFormIsRefused() {
        server.users().add(EMAIL, "secret1");
        RegisterActivity form = AccountJobsTest.registerForm(AppRun.start());
        String[][] cases = {{"", "new@example.org", "secret1", "true", "Please fill in every field."},
                {"Ada", "new-at-example.org", "secret1", "true", "Enter a valid e-mail address."},
                {"Ada", "new@example.org", "short", "true", "Your password needs at least 6 characters."},
                {"Ada", EMAIL, "secret1", "true", "There is already an account with this e-mail address."},
                {"Ada", "new@example.org", "secret1", "false", "Accept the agreement to go on."}};
        for (String[] c : cases) {
            AccountJobsTest.fill(form, c[0], c[1], c[2], Boolean.parseBoolean(c[3]));
            assertEquals(c[4], toastOf(form, R.id.registerbutton1));
        }
        assertNull(server.users().byEmail("new@example.org"));
        assertFalse(form.isFinishing());
    }

    @Test
    public void signInRefusesAWrongPasswordOrAnUnknownEmail() {
        AppRun.start();
        server.users().add(EMAIL, "secret1").active = true;
        LoginActivity login = AppRun.open(LoginActivity.class);
        for (String[] c : new String[][] {{EMAIL, "secret2"}, {"nobody@example.org", "secret1"}}) {
            type(login, R.id.txtloginemail, c[0]);
            type(login, R.id.txtloginpassword, c[1]);
            assertEquals("Wrong e-mail or password.", toastOf(login, R.id.loginregisterbutton));
        }
        assertEquals("false", new SessionManagement(login).checkLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void activationAndResetMailsNeedAKnownAccountThatFits() {
        AppRun.start();
        server.users().add(EMAIL, "secret1").active = true;
        ActivationSend send = AppRun.open(ActivationSend.class);
        AppRun.waitUntil("the activation page", () -> text(send, R.id.forgetbutton).equals("Send"));
        String[][] cases = {{"", "Please fill in every field."}, {"nobody@example.org", "There is no account with this e-mail address."},
                {EMAIL, "This account is already active."}};
        for (String[] c : cases) {
            type(send, R.id.txtforgetemail, c[0]);
            assertEquals(c[1], toastOf(send, R.id.forgetbutton));
        }
        ForgetPasswordActivity forget = AppRun.open(ForgetPasswordActivity.class);
        AppRun.waitUntil("the forgotten password page", () -> text(forget, R.id.forgetbutton).equals("Send"));
        type(forget, R.id.txtforgetemail, "nobody@example.org");
        assertEquals("There is no account with this e-mail address.", toastOf(forget, R.id.forgetbutton));
        assertFalse(send.isFinishing() || forget.isFinishing());
        assertEquals(0, server.users().mails.size());
    }

    @Test
    public void changePasswordRefusalsKeepTheSession() {
        AppRun.start();
        User user = AppRun.signIn(server, EMAIL, "secret1");
        ChangePasswordActivity change = AccountJobsTest.changeForm();
        String[][] cases = {{"secret2", "secret3", "secret3", "The current password is wrong."},
                {"secret1", "secret3", "secret4", "The new passwords differ."},
                {"secret1", "short", "short", "Your password needs at least 6 characters."}};
        for (String[] c : cases) {
            type(change, R.id.currentpassword, c[0]);
            type(change, R.id.newpassword, c[1]);
            type(change, R.id.newpasswordagain, c[2]);
            assertEquals(c[3], toastOf(change, R.id.btnpasswordchange));
        }
        assertEquals(user.uid, new SessionManagement(change).getUserDetails().get("uid"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void accountHubLogsOutARevokedSession() {
        AppRun.start();
        server.users().renewUid(AppRun.signIn(server, EMAIL, "secret1"));
        AccountActivity account = AppRun.open(AccountActivity.class);
        AppRun.waitUntil("the session check", account::isFinishing);
        assertEquals("false", new SessionManagement(account).checkLogin());
    }
}
