/*
 * Robolectric tests that drive the video detail page, the offline list, the play screen and the
 * photo view through their views, and check what those views show, store or start. Robolectric
 * only records the app's requests to start or stop VideoServices, so host() carries them out. It
 * builds, feeds and destroys the controller held in service, and it lists the service with
 * ActivityManager as running. until() runs host() and moves the main looper 100 ms on each check,
 * so service starts, player callbacks and delayed UI updates happen while a condition is awaited.
 * The static VideoServices.player is read as the sign that playback is on, and stopThePlayer
 * destroys any controller a test leaves behind.
 */
package com.jalvaza.bistvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.jalvaza.bistvapp.Database.Database;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import standin.User;

/**
 * The video page, playback through VideoServices, offline copies, the play screen and the photo view;
 * then the rules under them: who sees which end panel, how a failed download ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS-w411dp-h1400dp")
public class VideoJobsTest extends AppRun {

    /**
     * The activity returned by start() before each test; only the play-screen test taps its menu.
     */
    HomeActivity home;
    /**
     * Controller of the single VideoServices instance that host() keeps alive; it is null whenever
     * no service is running.
     */
    ServiceController<VideoServices> service;

    @Before
    public void startTheApp() {
        home = start();
    }

    @After
    public void stopThePlayer() {
        // Tests that never play leave this null, and tests that stop the player have already had
        // it destroyed and cleared by host().
        if (service != null) {
            service.destroy();
        }
    }

    /** The host's part for VideoServices: runs what the app starts, ends what it stops, lists it as running. */
    void host() {
        Context app = RuntimeEnvironment.getApplication();
        // Drains every stop request. The first destroys the running controller, and the loop's
        // update step clears the field, so later stops in the same pass find nothing and a start
        // later in the same pass builds a new service.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; service = null) {
            if (service != null) {
                service.destroy();
            }
        }
        // Drains every start request. Only the first builds and creates a controller with its
        // intent; every request, the first included, is then delivered to onStartCommand of that
        // one instance with flags 0 and start id 1.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            service = service != null ? service : Robolectric.buildService(VideoServices.class, i).create();
            service.get().onStartCommand(i, 0, 1);
        }
        // Rebuilt on every pass, so ActivityManager's running-service list holds VideoServices
        // exactly while a controller is held, and is empty once host() has destroyed it.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, VideoServices.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(service == null ? Collections.emptyList() : Collections.singletonList(info));
    }

    /** Waits for the condition while the host runs and the clock moves on (the page polls its player every 100 ms). */
    void until(String what, BooleanSupplier done) {
        // Each check first serves the host, then advances the main looper by 100 ms, so delayed
        // posts and the page's polling get their turn before done is read.
        AppRun.waitUntil(what, () -> {
            host();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    /** Each view's text, or for a layout its number of children, joined by "|". */
    static String shows(Activity a, int... ids) {
        // For example, a title view and a layout with three children give "Harbour Lights
        // Concert|3"; an id whose view is neither a TextView nor a ViewGroup fails the cast.
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            View v = a.findViewById(id);
            s.append(s.length() > 0 ? "|" : "").append(v instanceof TextView ? ((TextView) v).getText() : "" + ((ViewGroup) v).getChildCount());
        }
        return s.toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The page of a video, once filled (with no id, the page the app opens next). */
    VideoDetailActivity page(String id) {
        // With no id it takes the activity the app started last; with an id it opens the page
        // itself, passing the id as the VideoId extra.
        VideoDetailActivity page = id == null ? AppRun.follow(VideoDetailActivity.class) : AppRun.open(VideoDetailActivity.class, "VideoId", id);
        // The page counts as filled once its title text is non-empty.
        until("the video page", () -> shows(page, R.id.videodetailsvideotitle).length() > 0);
        return page;
    }

    /** Taps play and waits until the page shows the service's player with the video loaded. */
    void play(VideoDetailActivity page, String duration) {
        click(page, R.id.videodetailsplayimageView);
        // Both conditions are needed: the static player appears when the service starts, while the
        // duration text ("00:12" for 12000 ms of media) only matches once the controls show the
        // media's length.
        until("playback", () -> VideoServices.player != null && shows(page, R.id.exo_duration).equals(duration));
    }

    static void at(long ms) {
        // The 100 ms tolerance matches the step by which until() moves the clock.
        assertEquals(ms, VideoServices.player.getCurrentPosition(), 100);
    }

    static File dir(User user) {
        // Each user's copies live in a hidden folder, "." plus the user's key, under the external
        // cache; the tests look for ".<id>" and ".<id>m" files there.
        return new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "." + user.key);
    }

    static int rows(User user, String videoId) {
        // Counts the rows of the app's videos table for this video and user, which the tests read
        // as the record of an offline copy.
        return (int) android.database.DatabaseUtils.queryNumEntries(new Database(RuntimeEnvironment.getApplication()).getReadableDatabase(),
                "videos", "videoid=? and uid=?", new String[]{videoId, user.key});
    }

    static void confirm(Activity page) {
        // The same icon and dialog both download and remove a copy; in either case the negative
        // button is the one that goes ahead.
        click(page, R.id.imagedownload);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    /** Confirms the page's download; the host's decoder knows the file is 12 s long. Returns the reopened page. */
    VideoDetailActivity download(VideoDetailActivity page, User user, String id) {
        // The media info is keyed by dir(user)/<id>.ts turned into a Uri, with a 12000 ms duration
        // and 0 as the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(page, Uri.parse(new File(dir(user), id + ".ts").toString())),
                new ShadowMediaPlayer.MediaInfo(12000, 0));
        confirm(page);
        // After confirming, the app opens the page again, so the page it started last is returned.
        return page(null);
    }

    static int icon(VideoDetailActivity page) {
        // The resource id the current drawable was created from, which the tests compare with
        // downloadfull and downloadempty.
        return shadowOf(((ImageView) page.findViewById(R.id.imagedownload)).getDrawable()).getCreatedFromResId();
    }

    User user(String plantype) {
        User user = AppRun.signIn(server, "viewer@mail.example", "secret12");
        // The tests set "0", "1" or "2" here right after signing in, and one test changes it
        // mid-way, to vary what the app offers the user.
        user.plantype = plantype;
        return user;
    }

    @Test
    public void videoPageShowsTheVideoAndOpensItsLinks() {
        VideoDetailActivity page = page("1");
        // Title, category, location and event text, then the child counts: three programme rows,
        // two cast entries, one sponsor and one logo.
        assertEquals("Harbour Lights Concert|Concerts|Quay Stage|Summer Festival|3|2|1|1", shows(page, R.id.videodetailsvideotitle,
                R.id.videodetailscategoryname, R.id.videodetailsvideolocation, R.id.videodetailseventtext, R.id.lyprogramslist,
                R.id.videodetailscastingcontent, R.id.lysponsors, R.id.lylogos));
        // Each link is checked by the activity it starts and the id extra it carries.
        click(page, R.id.videoeventid);
        assertEquals("1", started(EventDetailActivity.class).getStringExtra("EventId"));
        ((ViewGroup) page.findViewById(R.id.videodetailscastingcontent)).getChildAt(0).performClick();
        assertEquals("1", started(ArtistDetailActivity.class).getStringExtra("ArtistId"));
        ((RecyclerView) page.findViewById(R.id.appearsplaylist)).getChildAt(0).findViewById(R.id.appearsplaylistrelativeLayout).performClick();
        assertEquals("1", started(PlaylistActivity.class).getStringExtra("PlaylistId"));
        RecyclerView related = page.findViewById(R.id.relatedvideoslist);
        // Four related videos; the first one opens video 2.
        assertEquals(4, related.getAdapter().getItemCount());
        related.getChildAt(0).findViewById(R.id.browserelativeLayout).performClick();
        assertEquals("2", started(VideoDetailActivity.class).getStringExtra("VideoId"));

        // Video 6 is a coming event: its page shows a "SOON" line instead of a play button, and
        // its ticket button opens the ticket web page.
        VideoDetailActivity future = page("6");
        assertEquals("SOON | 20 June 2030, 9 pm | Open-Air Stage", shows(future, R.id.videodetailssoontext));
        assertFalse(shown(future, R.id.videodetailsplayimageView));
        click(future, R.id.videodetailsticket);
        assertEquals("https://tickets.tvportal.example/summer-festival", AppRun.nextStarted().getDataString());
    }

    @Test
    public void playRunsTheVideoInTheServiceAndTheControlsWork() {
        User user = user("0");
        VideoDetailActivity page = page("1");
        play(page, "00:12");
        // Playback stores the playing video's id under "vid" in KeyManagement's values.
        assertEquals("1", new KeyManagement(page).getValues().get("vid"));
        // Waits until the user's history holds exactly one entry, with the video id "1" as its
        // first element.
        until("the play in the history", () -> user.history.size() == 1 && user.history.get(0)[0].equals("1"));

        ViewGroup chapters = page.findViewById(R.id.lyprogramslist);
        // Chapter taps and skip buttons, traced: the second chapter seeks to 4000 ms and the first
        // back to 0, fast-forward from 0 lands on 10000 ms, and rewind returns to 0.
        chapters.getChildAt(1).performClick();
        at(4000);
        chapters.getChildAt(0).performClick();
        click(page, R.id.exo_ffwd);
        at(10000);
        click(page, R.id.exo_rew);
        at(0);
        View fullscreen = page.findViewById(R.id.exo_fullscreen_button);
        // The first tap moves the player view out of main_media_frame into a dialog; the second
        // tap closes the dialog and puts the view back.
        fullscreen.performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing() && page.mPlayerView.getParent() != page.findViewById(R.id.main_media_frame));
        fullscreen.performClick();
        assertTrue(!full.isShowing() && page.mPlayerView.getParent() == page.findViewById(R.id.main_media_frame));

        // The service's foreground notification opens RedirectVideoActivity, which must lead back
        // to the same video's page with the player frame showing.
        Intent tap = shadowOf(shadowOf(service.get()).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals(RedirectVideoActivity.class.getName(), tap.getComponent().getClassName());
        AppRun.open(RedirectVideoActivity.class, tap);
        VideoDetailActivity again = page(null);
        assertEquals("Harbour Lights Concert", shows(again, R.id.videodetailsvideotitle));
        assertTrue(shown(again, R.id.main_media_frame));

        // Stopping lets host() destroy the service on its next pass, which clears
        // VideoServices.player and hides the player frame.
        click(again, R.id.stopbtn);
        until("the service stopped", () -> VideoServices.player == null);
        assertFalse(shown(again, R.id.main_media_frame));
        click(again, R.id.imagebackbtn);
        assertTrue(again.isFinishing());
    }

    @Test
    public void theEndOfAVideoShowsTheEndPanel() {
        VideoDetailActivity page = page("1");
        // A related video's page, then back: this page plays in its own player view.
        ((RecyclerView) page.findViewById(R.id.relatedvideoslist)).getChildAt(0).findViewById(R.id.browserelativeLayout).performClick();
        // Closes the related video's page that the tap opened.
        page(null).finish();
        play(page, "00:12");
        // Fast-forward from 0 leaves 2000 ms of the 12000 ms video, and running 2500 ms carries it
        // past the end.
        click(page, R.id.exo_ffwd);
        AppRun.runFor(2500);
        until("the end panel", () -> shown(page, R.id.rlvideoendpanel) && VideoServices.player == null);
        assertTrue(shown(page, R.id.lybtnagain_) && shown(page, R.id.lybtngotoloca_) && shown(page, R.id.videoendpaneltitle));
        // With nobody signed in, the panel's second button reads "Sign In" and opens
        // LoginActivity.
        assertEquals("Sign In", shows(page, R.id.txtgotoloca_));
        click(page, R.id.lybtngotoloca_);
        started(LoginActivity.class);
        click(page, R.id.lybtnagain_);
        // Replay starts the service again and brings the player frame back.
        until("the replay", () -> VideoServices.player != null && shown(page, R.id.main_media_frame));
    }

    @Test
    public void favouriteWatchLaterAndShareOnThePage() {
        User user = user("0");
        VideoDetailActivity page = page("1");
        // The reminder button is hidden on video 1's page but shown on video 6's.
        assertFalse(shown(page, R.id.imagerem));
        click(page, R.id.imagefav);
        until("the favourite's toast", () -> "Added to favourites.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(user.favourites.contains("1"));
        click(page, R.id.imageshare);
        // Sharing goes through a chooser, whose EXTRA_INTENT holds the send intent carrying the
        // title and a link.
        Intent send = AppRun.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Harbour Lights Concert https://"));
        click(page("6"), R.id.imagerem);
        until("the reminder", () -> user.remember.contains("6"));
    }

    @Test
    public void downloadForOfflineThenRemoveTheCopy() throws Exception {
        User user = user("1");
        VideoDetailActivity copy = download(page("2"), user, "2");
        // A progress dialog was shown while downloading.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
        assertEquals(R.drawable.downloadfull, icon(copy));
        assertEquals(1, rows(user, "2"));
        // The copy ".2" holds 3 × 188 × 16 = 9024 bytes, and the ".2m" playlist lists ".2" as one
        // 12.0 s segment, the duration registered in download().
        assertEquals(3 * 188 * 16, new File(dir(user), ".2").length());
        assertTrue(new String(Files.readAllBytes(new File(dir(user), ".2m").toPath())).contains("#EXTINF:12.0,\n.2\n"));

        // Confirming on a page that has a copy removes it: the icon goes back to empty, the row is
        // gone and nothing is left in the user's folder.
        confirm(copy);
        until("the copy removed", () -> icon(copy) == R.drawable.downloadempty);
        assertEquals(0, rows(user, "2"));
        assertEquals(0, dir(user).list().length);
        // With the copy gone, the video still plays at its full 12 s.
        play(page(null), "00:12");
    }

    @Test
    public void offlineVideosListsOpensAndRemovesTheCopies() {
        User user = user("1");
        download(page("2"), user, "2");
        download(page("8"), user, "8");
        click(AppRun.open(AccountActivity.class), R.id.offlinebutton);
        assertEquals(2, list(AppRun.follow(OfflineVideos.class)).getAdapter().getItemCount());

        // A null active network makes the app offline, and the start screen then offers the
        // offline button.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        StartActivity start = AppRun.open(StartActivity.class);
        until("the offline button", () -> shown(start, R.id.btnoff));
        click(start, R.id.btnoff);
        RecyclerView list = list(AppRun.follow(OfflineVideos.class));
        // Video 8, "The Old Bazaar", comes first in the list and video 2 second.
        assertEquals("The Old Bazaar", ((TextView) list.getChildAt(0).findViewById(R.id.categoryvideotitle)).getText().toString());
        list.getChildAt(1).findViewById(R.id.browserelativeLayout).performClick();
        VideoDetailActivity page = page(null);
        assertEquals("Morning Strings", shows(page, R.id.videodetailsvideotitle));
        // With the server stopped, playback of video 2 can only come from its copy.
        server.stop();
        play(page, "00:12");
        assertEquals("2", new KeyManagement(page).getValues().get("vid"));

        click(page, R.id.stopbtn);
        // Removing from the row's menu deletes the database row, both files and the list entry;
        // video 8's page still opens afterwards.
        list.getChildAt(0).findViewById(R.id.categoryimageButton1).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_remove));
        until("the copy removed", () -> rows(user, "8") == 0);
        until("the list without it", () -> list.getAdapter().getItemCount() == 1);
        assertFalse(new File(dir(user), ".8").exists() || new File(dir(user), ".8m").exists());
        assertFalse(AppRun.open(VideoDetailActivity.class, "VideoId", "8").isFinishing());
    }

    RecyclerView list(OfflineVideos offline) {
        RecyclerView list = offline.findViewById(R.id.offlinevideoslist);
        // The list counts as loaded once its adapter is set.
        until("the offline list", () -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void playScreenSuggestsAVideo() {
        click(home, R.id.menu_play);
        PlayActivity play = AppRun.follow(PlayActivity.class);
        // With nothing playing, the play screen suggests video 1, and tapping its title opens that
        // video's page.
        assertEquals("Nothing is playing now.|How about watching this?|Harbour Lights Concert",
                shows(play, R.id.playtitle1, R.id.playtitle2, R.id.playvideotitle));
        click(play, R.id.playvideotitle);
        assertEquals("1", started(VideoDetailActivity.class).getStringExtra("VideoId"));
    }

    @Test
    public void photoViewShowsThePhoto() {
        ImageView view = AppRun.open(PhotoViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class)
                .putExtra("Photo", server.img("artist-1-a"))).findViewById(R.id.photo_view);
        // The photo is fetched from the server's image URL, so the test waits for a drawable to
        // appear.
        until("the photo", () -> view.getDrawable() != null);
    }

    /** Plays the page's video to its end: the playlist played, then 1/0 for go-to-Premium, replay, replay_, sign-in and the title. */
    private String end(VideoDetailActivity page) {
        page.findViewById(R.id.videodetailsplayimageView).performClick();
        String url = new KeyManagement(page).getValues().get("vidurl");
        until("the end panel", () -> shown(page, R.id.rlvideoendpanel) && VideoServices.player == null);
        // The result starts with the last path segment of the URL stored under "vidurl", followed
        // by one digit per view; for example, "preview.m3u8 11001".
        StringBuilder panel = new StringBuilder(url.substring(url.lastIndexOf('/') + 1) + " ");
        for (int id : new int[]{R.id.lybtngotoloca, R.id.lybtnagain, R.id.lybtnagain_, R.id.lybtngotoloca_, R.id.videoendpaneltitle}) {
            panel.append(shown(page, id) ? 1 : 0);
        }
        return panel.toString();
    }

    @Test
    public void endPanelOfAPremiumVideoFollowsTheUsersAccess() {
        VideoDetailActivity guest = page("2");
        // A guest gets the preview: go-to-Premium, replay and the title are shown, while replay_
        // and sign-in are hidden; go-to-Premium opens LocaPromotionPageActivity.
        assertEquals("preview.m3u8 11001", end(guest));
        guest.findViewById(R.id.lybtngotoloca).performClick();
        started(LocaPromotionPageActivity.class);
        User user = user("0");
        // A user with plan type "0" sees the same as a guest; with "2", index.m3u8 plays and only
        // replay_ is shown.
        assertEquals("preview.m3u8 11001", end(page("2")));
        user.plantype = "2";
        assertEquals("index.m3u8 00100", end(page("2")));
    }

    @Test
    public void failedDownloadReportsMinusOneAndLeavesNoCopy() {
        User user = user("1");
        VideoDetailActivity page = page("2");
        server.stop();
        confirm(page);
        // With the server stopped the download fails, and the test waits for the progress dialog
        // to close.
        until("the failure", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        // A failed download leaves no row, no file and the empty icon, and it starts no activity.
        assertEquals(0, rows(user, "2"));
        assertFalse(new File(dir(user), ".2").exists());
        assertEquals(R.drawable.downloadempty, icon(page));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
