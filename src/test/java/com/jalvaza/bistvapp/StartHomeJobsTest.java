/*
 * Drives the app from its launcher, a link, a push message or the home screen against a server
 * whose users and seed data a test may edit first. The runs cover the start's session and version
 * checks, the offline path, link and push routing through StartActivity, the home sections, the
 * slider, the inline dossier player and refresh, the row popup menus, the bottom bars and the
 * drawer. Most checks tap a view and then read the Intent the tap started, through the helpers at
 * the end together with AppRun's inherited waits and finders. tap and tab compare the started
 * screen and optionally one string extra. loaded waits until the Go Premium text has appeared
 * before any section is searched.
 */
package com.jalvaza.bistvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.jalvaza.bistvapp.App_Code.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.User;

/** The start, the home screen, its bars and drawer, and push messages, each run from the app's start against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS-w411dp-h1400dp")
public class StartHomeJobsTest extends AppRun {

    /** The start keeps a session the service knows, drops one it has ended, fills the start data and goes home. */
    @Test
    public void startChecksTheSessionLoadsTheStartDataAndGoesHome() {
        User user = server.users().add("ayse@example.com", "secret");
        // The user is made active, the case in which the first start is expected to keep the
        // session, as the first checkLogin asserts.
        user.active = true;
        SessionManagement session = new SessionManagement(app());
        session.createLoginSession(user.uid, user.key);
        AppRun.start();
        assertEquals("true", session.checkLogin());
        // StartActivity.starting holds the start data. The English calendar text in its first
        // entry shows the start texts were loaded.
        assertEquals("Calendar", StartActivity.starting.get(0).getcalendartext());
        // The user gets a new uid on the server, so the stored uid no longer matches and the
        // second start ends the session.
        server.users().renewUid(user);
        AppRun.start();
        assertEquals("false", session.checkLogin());
    }

    /** A newer version: optional (continue goes home, update opens the store), then forced (close ends, update opens the store). */
    @Test
    public void versionDialogOffersUpdateContinueOrClose() {
        // The seed is edited before launch. Raising code to 2 makes the start show the optional
        // dialog; raising mincode later makes it forced.
        JsonObject version = server.seed().area("start").getAsJsonObject("version");
        version.addProperty("code", "2");
        StartActivity start = launch();
        // On both dialogs the negative button is Continue or Close and the positive button is
        // Update.
        versionDialog("Continue", AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRun.started(HomeActivity.class);
        assertTrue(start.isFinishing());
        launch();
        versionDialog("Continue", AlertDialog.BUTTON_POSITIVE).performClick();
        // The store link is read from the next started intent, so the home start from the earlier
        // Continue must already have been taken by AppRun.started.
        assertEquals("market://details?id=com.jalvaza.bistvapp", AppRun.nextStarted().getDataString());
        version.addProperty("mincode", "2");
        start = launch();
        versionDialog("Close", AlertDialog.BUTTON_NEGATIVE).performClick();
        // Close ends the start asynchronously, so the test waits for isFinishing and then requires
        // that no screen was started.
        AppRun.waitUntil("the start to close", start::isFinishing);
        assertNull(shadowOf(app()).getNextStartedActivity());
        launch();
        versionDialog("Close", AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=com.jalvaza.bistvapp", AppRun.nextStarted().getDataString());
    }

    @Test
    public void withoutNetworkTheStartOffersTheOfflineVideos() {
        // A disconnected Wi-Fi network is reported as the active one, so the start sees no
        // connection.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        StartActivity start = launch();
        TextView alert = start.findViewById(R.id.intalert);
        AppRun.waitUntil("the offline message", () -> alert.getVisibility() == View.VISIBLE);
        // The expected texts come from Settings.gettext with "en", matching the device qualifiers
        // on the class.
        assertEquals(Settings.gettext("internet", "en"), alert.getText().toString());
        TextView offline = start.findViewById(R.id.btnoff);
        assertEquals(Settings.gettext("offlinetitle", "en"), offline.getText().toString());
        offline.performClick();
        AppRun.follow(OfflineVideos.class);
        assertTrue(start.isFinishing());
    }

    /** A portal link resolves to DeepLink, which hands its path to the start, which opens the playlist. */
    @Test
    public void portalLinkOpensItsScreenThroughTheStart() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tvportal.example/en/playlist/2"));
        // Resolving through the package manager checks the manifest's intent filter, not only
        // DeepLink itself.
        String handler = app().getPackageManager().resolveActivity(link, 0).activityInfo.name;
        assertEquals(DeepLink.class.getName(), handler);
        // setClassName pins the resolved handler, so exactly that activity receives the link's
        // data.
        DeepLink deepLink = AppRun.open(DeepLink.class, link.setClassName(app(), handler));
        AppRun.follow(StartActivity.class);
        assertTrue(deepLink.isFinishing());
        assertEquals("2", started(PlaylistActivity.class).getStringExtra("PlaylistId"));
    }

    /** Every section type is built from gethome, and its taps open the detail screens with their ids. */
    @Test
    public void homeSectionsOpenTheirScreens() {
        HomeActivity home = AppRun.start();
        ViewGroup sections = loaded(home);
        // section returns the parent of a title view, so each row view is searched only inside
        // that section's layout.
        tap(section(sections, "New on the Channel").findViewById(R.id.fragme), VideoDetailActivity.class, "VideoId", "1");
        tap(find(sections, "Coming Up"), CalendarActivity.class, null, null);
        tap(find(sections, "Jazz Nights"), PlaylistActivity.class, "PlaylistId", "1");
        tap(section(sections, "Playlists").findViewById(R.id.fragme_playlst), PlaylistActivity.class, "PlaylistId", "1");
        tap(section(sections, "Events").findViewById(R.id.fragme_eventlst), EventDetailActivity.class, "EventId", "1");
        tap(section(sections, "Dossiers").findViewById(R.id.fragme_bisdosya), BisDosyaActivity.class, "BisDosyaId", "1");
        // The dossier list is the section's first child. Scrolling to position 1 lets it bind the
        // second dossier, which is awaited because binding can follow the scroll.
        RecyclerView dossiers = (RecyclerView) section(sections, "Dossiers").getChildAt(0);
        dossiers.scrollToPosition(1);
        AppRun.waitUntil("the second dossier", () -> find(dossiers, "Coast Notebook") != null);
        tap((View) find(dossiers, "Coast Notebook").getParent(), BisDosyaActivity.class, "BisDosyaId", "2");
        // The music panel sits outside the dynamic sections and is checked on the home screen
        // itself.
        assertEquals(View.VISIBLE, home.findViewById(R.id.lymusicpanel).getVisibility());
        assertEquals("Music Archive", ((TextView) home.findViewById(R.id.musictitle)).getText().toString());
        tap(home.findViewById(R.id.musicregisterbutton), LocaPromotionPageActivity.class, null, null);
        tap(find(section(sections, "Go Premium"), "Sign in and go Premium"), LoginActivity.class, null, null);
    }

    /** The sponsor logo, the slider and its dots, the dossier's inline player, and pull to refresh. */
    @Test
    public void homeSponsorSliderDossierPlayerAndRefresh() throws Exception {
        HomeActivity home = AppRun.start();
        ViewGroup sections = loaded(home);
        ((ViewGroup) home.findViewById(R.id.imageView7)).getChildAt(0).performClick();
        assertEquals("https://sponsor-one.example/", AppRun.nextStarted().getDataString());

        ViewPager slider = home.findViewById(R.id.viewPager);
        LinearLayout dots = home.findViewById(R.id.SliderDots);
        // There is one dot per slide, three here.
        assertEquals(3, dots.getChildCount());
        AppRun.waitUntil("the first slide", () -> find(slider, "Harbour Lights") != null);
        slider.setCurrentItem(1);
        AppRun.waitUntil("the second slide", () -> find(slider, "Jazz Nights") != null);
        // The current page's dot takes colorbis and the others do not. After moving to page 1, dot
        // 1 must match and dot 0 must differ.
        int current = home.getResources().getColor(R.color.colorbis);
        assertEquals(current, dotColor(dots, 1));
        assertNotEquals(current, dotColor(dots, 0));
        tap((View) find(slider, "Jazz Nights").getParent(), PlaylistActivity.class, "PlaylistId", "1");

        ViewGroup dossier = section(sections, "Dossiers");
        dossier.findViewById(R.id.bisdosyavideodetailsplayimageView).performClick();
        assertEquals(View.VISIBLE, dossier.findViewById(R.id.bisdosyamain_media_frame).getVisibility());
        View end = dossier.findViewById(R.id.bisdosyarlvideoendpanel);
        // Each poll advances the clock by a second, so the dossier video can play to its end while
        // the test waits.
        AppRun.waitUntil("the end of the dossier video", () -> {
            AppRun.runFor(1000);
            return end.getVisibility() == View.VISIBLE;
        });
        // The end panel's title comes from bisdosyaalerttext in the start data.
        assertEquals(StartActivity.starting.get(0).getbisdosyaalerttext(), text(end.findViewById(R.id.bisdosyavideoendpaneltitle)));

        // The first section's English title is changed on the server so a refreshed load can be
        // told apart from the first one.
        server.seed().list("home", "sections").get(0).getAsJsonObject().getAsJsonObject("title").addProperty("en", "Fresh on the Channel");
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection calls the home screen's refresh handler directly, without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.homeswipe))).onRefresh();
        AppRun.waitUntil("the refreshed sections", () -> find(sections, "Fresh on the Channel") != null);
        // The old title is gone, so the refresh replaces the sections rather than adding to them.
        assertNull(find(sections, "New on the Channel"));
    }

    /** Guests get share (and ticket on a future item); a signed-in user also toggles favourite and remember, kept by the service. */
    @Test
    public void rowMenuSharesAndTogglesMarks() {
        ViewGroup sections = loaded(AppRun.start());
        // Signed out, the future event's menu has only ticket and share. A null fav means no
        // favourite title is awaited.
        PopupMenu menu = rowMenu(sections, "Coming Up", null);
        assertEquals(Arrays.asList("Buy Ticket", "Share"), items(menu));
        choose(menu, R.id.menu_ticket);
        assertEquals("https://tickets.tvportal.example/summer-festival", AppRun.nextStarted().getDataString());
        menu = rowMenu(sections, "New on the Channel", null);
        assertEquals(Collections.singletonList("Share"), items(menu));
        choose(menu, R.id.menu_share);
        // The share goes through a chooser, which wraps the real intent in EXTRA_INTENT.
        Intent share = AppRun.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/en/bis/10/1"));

        User user = AppRun.signIn(server, "ayse@example.com", "secret");
        // Home is opened again after signing in so the rows build their menus for the signed-in
        // user.
        sections = loaded(AppRun.open(HomeActivity.class));
        // Waiting for the "Add to favourites" title makes sure the row's favourite state was read
        // before the items are listed.
        menu = rowMenu(sections, "Coming Up", "Add to favourites");
        assertEquals(Arrays.asList("Buy Ticket", "Remind me", "Add to favourites", "Share"), items(menu));
        choose(menu, R.id.menu_fav);
        AppRun.waitUntil("the favourite", () -> "Added to favourites.".equals(ShadowToast.getTextOfLatestToast()));
        choose(menu, R.id.menu_rem);
        AppRun.waitUntil("the reminder", () -> "We will remind you when it starts.".equals(ShadowToast.getTextOfLatestToast()));
        // Both marks reach the server's user for item 6, the Coming Up row.
        assertTrue(user.favourites.contains("6") && user.remember.contains("6"));
        // After both toggles the same row reads the opposite titles: the remind entry at index 1
        // now reads Stop reminding me, and the menu is fetched only once it shows Remove from
        // favourites.
        assertEquals("Stop reminding me", items(rowMenu(sections, "Coming Up", "Remove from favourites")).get(1));
        // The New on the Channel row is not a future item, so it never gets ticket or remind
        // entries.
        assertEquals(Arrays.asList("Add to favourites", "Share"), items(rowMenu(sections, "New on the Channel", "Add to favourites")));
    }

    /** Home, search, play and account on the home screen's bar and on the shared bar of the other screens. */
    @Test
    public void bottomBarsOpenHomeSearchPlayAndAccount() {
        HomeActivity home = AppRun.start();
        tab(home, R.id.menu_search, SearchActivity.class);
        // Signed out, the account tab opens LocaPageActivity.
        tab(home, R.id.menu_account, LocaPageActivity.class);
        // The intent started by the play tab is reused to open PlayActivity, whose shared bar is
        // checked next.
        PlayActivity play = AppRun.open(PlayActivity.class, tab(home, R.id.menu_play, PlayActivity.class));
        // Home from the shared bar carries the BottomPage extra "home".
        assertEquals("home", tab(play, R.id.menu_home, HomeActivity.class).getStringExtra("BottomPage"));
        tab(play, R.id.menu_search, SearchActivity.class);
        tab(play, R.id.menu_account, LocaPageActivity.class);
        tab(play, R.id.menu_play, PlayActivity.class);

        AppRun.signIn(server, "ayse@example.com", "secret");
        // Once signed in, the account tab on both bars opens AccountActivity instead.
        tab(home, R.id.menu_account, AccountActivity.class);
        tab(play, R.id.menu_account, AccountActivity.class);
        // While VideoServices plays a video, play returns to its detail page.
        ActivityManager.RunningServiceInfo playing = new ActivityManager.RunningServiceInfo();
        playing.service = new ComponentName(app(), VideoServices.class);
        // Robolectric's ActivityManager shadow then lists VideoServices as a running service.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(playing));
        // The playing video's id, HLS URL and title are stored through KeyManagement before the
        // play tab is tapped.
        new KeyManagement(app()).createValues("1", server.hls("1"), "0", "Harbour Lights Concert", "");
        // The detail page is started with no extras at all, so the video is not passed in this
        // intent.
        assertNull(tab(home, R.id.menu_play, VideoDetailActivity.class).getExtras());
        tab(play, R.id.menu_play, VideoDetailActivity.class);
    }

    /** The drawer opens each entry's screen; signed in, it leaves out sign-in and register. */
    @Test
    public void drawerEntriesOpenTheirScreens() {
        // The drawer's menu view is taken from the home screen that the start reaches.
        View menu = AppRun.start().findViewById(R.id.drawermenu);
        tap(find(menu, "Concerts"), VideoListActivity.class, "CategoryId", "10");
        tap(find(menu, "Calendar"), CalendarActivity.class, null, null);
        tap(find(menu, "About"), InfoMenuActivity.class, null, null);
        tap(find(menu, "Contact"), ContactActivity.class, null, null);
        tap(find(menu, "Sign In"), LoginActivity.class, null, null);
        tap(find(menu, "Register"), RegisterActivity.class, null, null);
        // The phone entry starts a tel: URI of the number exactly as shown. The social entry
        // starts its URL as is.
        find(menu, "+90 000 000 00 00").performClick();
        assertEquals("tel:+90 000 000 00 00", AppRun.nextStarted().getDataString());
        find(menu, "https://social.example/facebook/tvportal").performClick();
        assertEquals("https://social.example/facebook/tvportal", AppRun.nextStarted().getDataString());

        AppRun.signIn(server, "ayse@example.com", "secret");
        View signedIn = AppRun.open(HomeActivity.class).findViewById(R.id.drawermenu);
        // Signed in, the drawer keeps Calendar but drops Sign In and Register.
        assertTrue(find(signedIn, "Calendar") != null && find(signedIn, "Sign In") == null && find(signedIn, "Register") == null);
    }

    /** Each push message's notification opens the start with its own type and id, if it has them, and the start routes by them. */
    @Test
    public void pushNotificationOpensTheStartWithItsTypeAndId() throws Exception {
        // Robolectric builds and creates the service so onMessageReceived runs with the app's
        // context.
        MyFirebaseMessagingService messaging = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Map<String, String> plain = new HashMap<>();
        plain.put("title", "News");
        plain.put("body", "Something new");
        // This message has no ntype or id, so the start intent of its notification must carry no
        // ntype extra.
        messaging.onMessageReceived(new RemoteMessage(plain));
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Sending the notification's PendingIntent starts StartActivity.
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        assertFalse(started(StartActivity.class).hasExtra("ntype"));
        // Two typed messages are posted, playlist 1 and then video 7. Only the last one is
        // checked, so its own type and id must reach the start rather than the earlier message's.
        for (String[] message : new String[][] {{"5", "1"}, {"2", "7"}}) {
            Map<String, String> data = new HashMap<>();
            data.put("title", "News " + message[1]);
            data.put("body", "Something new");
            data.put("ntype", message[0]);
            data.put("id", message[1]);
            messaging.onMessageReceived(new RemoteMessage(data));
        }
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        Notification shown = posted.get(posted.size() - 1);
        assertEquals("News 7", shown.extras.getString(Notification.EXTRA_TITLE));
        shown.contentIntent.send();
        Intent opens = started(StartActivity.class);
        // Type and id are joined for one check, e.g. "2/7" for type 2 with id 7.
        assertEquals("2/7", opens.getStringExtra("ntype") + "/" + opens.getStringExtra("nid"));
        // Opening the start with that same intent routes type 2 to the video detail with VideoId
        // 7.
        AppRun.open(StartActivity.class, opens);
        assertEquals("7", started(VideoDetailActivity.class).getStringExtra("VideoId"));
    }

    private static StartActivity launch() {
        // The manifest's launcher intent is used, so the start opens as it does from the device's
        // app icon.
        return AppRun.open(StartActivity.class, app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Waits for the version dialog (those answered before are dismissed by then), checks it, returns one of its buttons. */
    private static View versionDialog(String negative, int button) {
        // Only a showing dialog counts, since the latest dialog may be the one answered on the
        // previous launch.
        AppRun.waitUntil("the version dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("A new version of the app is available.", text(dialog.findViewById(android.R.id.message)));
        // Both button labels are checked in one string, e.g. "Continue/Update" for the optional
        // dialog and "Close/Update" for the forced one.
        assertEquals(negative + "/Update", text(dialog.getButton(AlertDialog.BUTTON_NEGATIVE)) + "/" + text(dialog.getButton(AlertDialog.BUTTON_POSITIVE)));
        return dialog.getButton(button);
    }

    private static void tap(View view, Class<?> screen, String key, String value) {
        view.performClick();
        // The given screen must have been started by the click. A null key skips the extra check.
        Intent next = started(screen);
        if (key != null) {
            assertEquals(value, next.getStringExtra(key));
        }
    }

    private static Intent tab(Activity screen, int item, Class<?> target) {
        // The bar item is found by id in the given screen, and the started intent is returned so
        // callers can check its extras or open it.
        screen.findViewById(item).performClick();
        return started(target);
    }

    private static ViewGroup loaded(HomeActivity home) {
        ViewGroup sections = home.findViewById(R.id.dinamic);
        // Sections count as loaded once "Go Premium" is found anywhere under the dynamic
        // container.
        AppRun.waitUntil("the home sections", () -> find(sections, "Go Premium") != null);
        return sections;
    }

    private static ViewGroup section(ViewGroup sections, String title) {
        // A section is the title view's parent, so the title must be a direct child of that
        // section's layout.
        return (ViewGroup) find(sections, title).getParent();
    }

    private static int dotColor(LinearLayout dots, int page) {
        // Each dot's drawable is a GradientDrawable, and the default colour of its colour state
        // list is compared.
        return ((GradientDrawable) ((ImageView) dots.getChildAt(page)).getDrawable()).getColor().getDefaultColor();
    }

    /** The popup menu of the section's first row, once the favourite title reads fav (when given). */
    private static PopupMenu rowMenu(ViewGroup sections, String title, String fav) {
        // imageButton1 is found depth first inside the section, which gives its first row's menu
        // button.
        return menu(section(sections, title).findViewById(R.id.imageButton1), fav);
    }
}
