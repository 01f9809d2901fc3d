package com.jalvaza.bistvapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.jalvaza.bistvapp.App_Code.Settings;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import standin.User;

/**
 * Runs the app under Robolectric against the stand-in service: starts the service and points
 * Settings.Service at it, lets the main looper run while the app's background tasks work, and
 * follows the screens that the app starts. A test class that extends it gets a service of its own
 * for each test.
 */
public class AppRun {

    /** The stand-in service of the running test. */
    protected StandInServer server;

    /** Starts the test's service; the storage permission that the home screen asks for is granted, as the user would. */
    @Before
    public void serveTheTest() {
        server = serve();
        shadowOf(app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @After
    public void stopTheService() {
        server.stop();
    }

    /** A new stand-in service on 127.0.0.1, with Settings.Service pointed at it. */
    public static StandInServer serve() {
        StandInServer server = StandInServer.start(0);
        Settings.Service = server.baseUrl();
        return server;
    }

    /** Runs the main looper until the condition holds (at most 20 s). */
    public static void waitUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates, starts and resumes the activity for the intent. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Waits for the next screen the app starts and returns its intent. */
    public static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        waitUntil("a started activity", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the screen with one string extra. */
    public static <T extends Activity> T open(Class<T> type, String extra, String value) {
        return open(type, new Intent(app(), type).putExtra(extra, value));
    }

    /** Waits for the next screen the app starts, checks that it is of this class and returns its intent. */
    public static Intent started(Class<?> type) {
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Waits for the next screen the app starts, checks its class and opens it. */
    public static <T extends Activity> T follow(Class<T> type) {
        return open(type, started(type));
    }

    /**
     * Launches the manifest's launcher activity and returns the home screen it forwards to, once
     * that has built its sections (so that no later start refills the start data under them).
     */
    public static HomeActivity start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(StartActivity.class, launch);
        HomeActivity home = follow(HomeActivity.class);
        ViewGroup sections = home.findViewById(R.id.dinamic);
        waitUntil("the home sections", () -> sections.getChildCount() > 0);
        return home;
    }

    /**
     * An active account made in the service, signed in through the app's login screen (after
     * start()), which then opens LocaPageActivity.
     */
    public static User signIn(StandInServer server, String email, String password) {
        User user = server.users().add(email, password);
        user.active = true;
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.txtloginemail)).setText(email);
        ((EditText) login.findViewById(R.id.txtloginpassword)).setText(password);
        login.findViewById(R.id.loginregisterbutton).performClick();
        started(LocaPageActivity.class);
        assertEquals(user.uid, new SessionManagement(login).getUserDetails().get("uid"));
        return user;
    }

    /** Lets the clock run, so the app's timers and the stand-in player move on. */
    public static void runFor(long millis) {
        long end = SystemClock.uptimeMillis() + millis;
        while (SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    public static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The text of the screen's TextView. */
    public static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    /** Types the text into the screen's field. */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The first shown TextView under v with this text, or null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Waits until a view under root shows the text, then taps it (or the nearest view around it that takes taps). */
    public static void tap(View root, String text) {
        waitUntil(text, () -> find(root, text) != null);
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    public static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** Taps the button and returns the popup menu it opens, once its favourite item reads fav (when given). */
    public static PopupMenu menu(View button, String fav) {
        button.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        if (fav != null) {
            waitUntil("the marks", () -> popup.getMenu().findItem(R.id.menu_fav).getTitle().toString().equals(fav));
        }
        return popup;
    }

    /** The titles of the menu's shown items. */
    public static List<String> items(PopupMenu popup) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).isVisible()) titles.add(popup.getMenu().getItem(i).getTitle().toString());
        }
        return titles;
    }

    public static void choose(PopupMenu popup, int item) {
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }
}
