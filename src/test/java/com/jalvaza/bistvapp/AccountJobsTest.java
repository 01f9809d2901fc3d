/*
 * Drives the account screens end to end under Robolectric: each test starts the app, clicks its
 * way through the screens, follows the activity each click starts, then checks both the UI (texts,
 * toasts, finishing screens) and the server's record read through server.users(). The static
 * helpers register a user, fill forms, sign in and read the last mail, and the tests chain them so
 * that registration leads to activation, sign-in, password recovery and password change. The last
 * word of a mail links the two sides: fetched as a URL it activates the account, and typed as a
 * password it signs in.
 */
package com.jalvaza.bistvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLEncoder;

import standin.User;

/** The account jobs from the start, as a new user goes through them, against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppRun {
    static final String EMAIL = "ada@example.org";

    /** Clicks the view and returns the toast the screen then shows. */
    static String toastOf(Activity a, int id) {
        // Cleared first, so a toast left over from an earlier click cannot satisfy the wait below
        // and be returned by mistake.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        // The toast appears only once the screen's request has been answered, so the test polls
        // for it instead of reading it at once.
        AppRun.waitUntil("a toast", () -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The home screen's drawer row "Register" opens the register form, filled from the service. */
    static RegisterActivity registerForm(HomeActivity home) {
        tap(home.findViewById(R.id.drawermenu), "Register");
        RegisterActivity form = AppRun.follow(RegisterActivity.class);
        // The button's label arrives with the page's texts, so it reads "Register" only when the
        // form is ready to use.
        AppRun.waitUntil("the register page", () -> text(form, R.id.registerbutton1).equals("Register"));
        return form;
    }

    static void fill(RegisterActivity form, String name, String email, String password, boolean consent) {
        type(form, R.id.txtregistername, name);
        // Only the name, email and password vary between calls. Both password fields get the same
        // value, so the form's repeat check always matches.
        type(form, R.id.txtregistersurname, "Yılmaz");
        type(form, R.id.txtregisteremail, email);
        type(form, R.id.txtregisterpassword, password);
        type(form, R.id.txtregisterpasswordagain, password);
        ((CheckBox) form.findViewById(R.id.chkuser)).setChecked(consent);
    }

    /** Registers through the app; returns the login screen it opens. */
    static LoginActivity register(HomeActivity home, String password) {
        RegisterActivity form = registerForm(home);
        fill(form, "Ayşe", EMAIL, password, true);
        form.findViewById(R.id.registerbutton1).performClick();
        return AppRun.follow(LoginActivity.class);
    }

    static String get(String url) throws Exception {
        // Sends a plain GET and decodes the whole body as UTF-8. Tests use it to follow a mailed
        // link as a browser would.
        return new String(new URL(url).openStream().readAllBytes(), "UTF-8");
    }

    /** The last mail the service sent to EMAIL: its last word (link or password). */
    String lastMailEnd() {
        // Takes the newest entry of the mail list. With no mail sent, size() - 1 is -1 and the
        // lookup throws. mail[0] is the recipient and mail[2] the body.
        String[] mail = server.users().mails.get(server.users().mails.size() - 1);
        assertEquals(EMAIL, mail[0]);
        // Keeps the text after the last space, so a body "Your new password: abc" yields "abc". A
        // body without a space gives index -1 + 1 = 0, which returns the whole body.
        return mail[2].substring(mail[2].lastIndexOf(' ') + 1);
    }

    static void signIn(LoginActivity login, String email, String password) {
        type(login, R.id.txtloginemail, email);
        type(login, R.id.txtloginpassword, password);
        login.findViewById(R.id.loginregisterbutton).performClick();
    }

    @Test
    public void registerMakesAnInactiveAccountAndMailsItsActivationLink() {
        RegisterActivity form = registerForm(AppRun.start());
        assertEquals("Register for free and keep your favourites and history.", text(form, R.id.registername_));
        LinearLayout contract = (LinearLayout) form.findViewById(R.id.lycontract);
        assertEquals("Membership Agreement", ((TextView) contract.getChildAt(0)).getText().toString());
        assertEquals("I have read and accept.", ((TextView) contract.getChildAt(3)).getText().toString());
        contract.getChildAt(1).performClick();
        // The second child of the agreement row is the link, and tapping it starts a view intent
        // instead of a screen.
        assertEquals("https://www.tvportal.example/privacy", AppRun.nextStarted().getDataString());
        fill(form, "Ayşe", EMAIL, "secret1", true);
        form.findViewById(R.id.registerbutton1).performClick();
        started(LoginActivity.class);
        User user = server.users().byEmail(EMAIL);
        // A fresh account stays inactive until its link is fetched, which the following test
        // depends on.
        assertFalse(user.active);
        assertEquals("Ayşe", user.name);
        assertTrue(lastMailEnd().startsWith(server.baseUrl() + "activate?code="));
    }

    @Test
    public void activationIsNeededToSignInAndTheResentMailsLinkActivates() throws Exception {
        LoginActivity login = register(AppRun.start(), "secret1");
        type(login, R.id.txtloginemail, EMAIL);
        type(login, R.id.txtloginpassword, "secret1");
        assertEquals("Your account is not active yet.", toastOf(login, R.id.loginregisterbutton));
        login.findViewById(R.id.btnloginforgetactivation).performClick();
        ActivationSend send = AppRun.follow(ActivationSend.class);
        AppRun.waitUntil("the activation page", () -> text(send, R.id.forgetbutton).equals("Send"));
        type(send, R.id.txtforgetemail, EMAIL);
        assertEquals("The activation e-mail is sent.", toastOf(send, R.id.forgetbutton));
        assertTrue(send.isFinishing());
        // Two mails by now: the first from registration and the second from the resend.
        assertEquals(2, server.users().mails.size());
        assertTrue(get(lastMailEnd()).contains("Your account is active."));
        // The login form still holds the same email and password, so clicking again now succeeds
        // because the account is active.
        login.findViewById(R.id.loginregisterbutton).performClick();
        started(LocaPageActivity.class);
    }

    @Test
    public void signInWithASpacedTurkishPasswordStoresTheSession() throws Exception {
        LoginActivity login = register(AppRun.start(), "gizli şifre");
        get(lastMailEnd());
        // A password containing a space and non-ASCII letters checks that the form and the request
        // carry it unchanged.
        signIn(login, EMAIL, "gizli şifre");
        started(LocaPageActivity.class);
        User user = server.users().byEmail(EMAIL);
        java.util.HashMap<String, String> session = new SessionManagement(login).getUserDetails();
        // Both stored values are joined into one string, so a single assertion reports the uid and
        // the key together.
        assertEquals(user.uid + " " + user.key, session.get("uid") + " " + session.get("key"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgottenPasswordMailsANewPasswordThatSignsIn() throws Exception {
        LoginActivity login = register(AppRun.start(), "secret1");
        get(lastMailEnd());
        login.findViewById(R.id.btnloginforgetpassword).performClick();
        ForgetPasswordActivity forget = AppRun.follow(ForgetPasswordActivity.class);
        AppRun.waitUntil("the forgotten password page", () -> text(forget, R.id.forgetpagetitle).equals("Forgotten Password"));
        type(forget, R.id.txtforgetemail, EMAIL);
        assertEquals("Your new password is sent by e-mail.", toastOf(forget, R.id.forgetbutton));
        assertTrue(forget.isFinishing());
        // Signs in with the password that the service just mailed, the last word of that mail.
        signIn(login, EMAIL, lastMailEnd());
        started(LocaPageActivity.class);
    }

    @Test
    public void changedPasswordMovesTheSessionToTheNewUid() throws Exception {
        AppRun.start();
        String oldUid = AppRun.signIn(server, EMAIL, "secret1").uid;
        ChangePasswordActivity change = changeForm();
        type(change, R.id.currentpassword, "secret1");
        type(change, R.id.newpassword, "yeni şifre");
        type(change, R.id.newpasswordagain, "yeni şifre");
        assertEquals("Your password is changed.", toastOf(change, R.id.btnpasswordchange));
        started(UserProfileActivity.class);
        SessionManagement session = new SessionManagement(change);
        assertEquals(server.users().byEmail(EMAIL).uid, session.getUserDetails().get("uid"));
        // Changing the password issues a new uid, and the session has to move to it.
        assertNotEquals(oldUid, session.getUserDetails().get("uid"));
        // The old uid is URL-encoded because it goes into a query parameter. The service must now
        // answer "false" for it.
        assertTrue(get(server.baseUrl() + "chkLogin?UID=" + URLEncoder.encode(oldUid, "UTF-8")).contains("\"false\""));
        // Logging out clears the stored login, so the next sign-in goes through the login screen
        // again.
        session.logoutUser();
        signIn(AppRun.open(LoginActivity.class), EMAIL, "yeni şifre");
        started(LocaPageActivity.class);
    }

    /** The profile's change-password button opens the form with the profile's labels. */
    static ChangePasswordActivity changeForm() {
        UserProfileActivity profile = AppRun.open(UserProfileActivity.class);
        // The button becomes visible only after the profile has loaded, and a click before that
        // would miss it.
        AppRun.waitUntil("the profile", () -> profile.findViewById(R.id.changepasswordbtn).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.changepasswordbtn).performClick();
        return AppRun.follow(ChangePasswordActivity.class);
    }

    @Test
    public void accountHubOpensItsEntriesAndLogsOut() {
        HomeActivity home = AppRun.start();
        AppRun.signIn(server, EMAIL, "secret1");
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.menu_account);
        AccountActivity account = AppRun.follow(AccountActivity.class);
        // Parallel arrays: entries[i] must open screens[i], so both lists must keep the same
        // order.
        int[] entries = {R.id.profilebutton, R.id.locabutton, R.id.addressbutton, R.id.favoributton, R.id.historybutton, R.id.offlinebutton};
        Class<?>[] screens = {UserProfileActivity.class, UserPlanActivity.class, MyAddresses.class,
                FavoriteVideosActivity.class, HistoryVideosActivity.class, OfflineVideos.class};
        for (int i = 0; i < entries.length; i++) {
            account.findViewById(entries[i]).performClick();
            started(screens[i]);
        }
        account.findViewById(R.id.accountlogoutbutton).performClick();
        started(LocaPageActivity.class);
        // checkLogin returns the text "false", not a boolean, once the logout has cleared the
        // preferences.
        assertEquals("false", new SessionManagement(account).checkLogin());
        assertTrue(account.isFinishing());
    }
}
