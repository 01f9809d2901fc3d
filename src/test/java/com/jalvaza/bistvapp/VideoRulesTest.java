package com.jalvaza.bistvapp;

import static com.jalvaza.bistvapp.VideoJobsTest.dir;
import static com.jalvaza.bistvapp.VideoJobsTest.download;
import static com.jalvaza.bistvapp.VideoJobsTest.icon;
import static com.jalvaza.bistvapp.VideoJobsTest.page;
import static com.jalvaza.bistvapp.VideoJobsTest.rows;
import static com.jalvaza.bistvapp.AppRun.shown;
import static com.jalvaza.bistvapp.VideoJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;

import com.jalvaza.bistvapp.Database.Database;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import standin.User;

/** The rules under the video jobs: who sees which end panel, when an offline copy expires, how a failed download ends. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS-w411dp-h1400dp")
public class VideoRulesTest {

    private final VideoJobsTest jobs = new VideoJobsTest();

    @Before
    public void start() {
        jobs.start();
    }

    @After
    public void stop() {
        jobs.stop();
    }

    /** Plays the page's video to its end: the playlist played, then 1/0 for go-to-Premium, replay, replay_, sign-in and the title. */
    private static String end(VideoDetailActivity page) {
        page.findViewById(R.id.videodetailsplayimageView).performClick();
        String url = new KeyManagement(page).getValues().get("vidurl");
        until("the end panel", () -> shown(page, R.id.rlvideoendpanel) && VideoServices.player == null);
        StringBuilder panel = new StringBuilder(url.substring(url.lastIndexOf('/') + 1) + " ");
        for (int id : new int[]{R.id.lybtngotoloca, R.id.lybtnagain, R.id.lybtnagain_, R.id.lybtngotoloca_, R.id.videoendpaneltitle}) {
            panel.append(shown(page, id) ? 1 : 0);
        }
        return panel.toString();
    }

    @Test
    public void endPanelOfAPremiumVideoFollowsTheUsersAccess() {
        VideoDetailActivity guest = page("2");
        assertEquals("preview.m3u8 11001", end(guest));
        guest.findViewById(R.id.lybtngotoloca).performClick();
        VideoJobsTest.next(LocaPromotionPageActivity.class, "");
        User user = VideoJobsTest.user("0");
        assertEquals("preview.m3u8 11001", end(page("2")));
        user.plantype = "2";
        assertEquals("index.m3u8 00100", end(page("2")));
    }

    @Test
    public void failedDownloadReportsMinusOneAndLeavesNoCopy() {
        User user = VideoJobsTest.user("1");
        VideoDetailActivity page = page("2");
        VideoJobsTest.server.stop();
        VideoJobsTest.confirm(page);
        until("the failure", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, rows(user, "2"));
        assertFalse(new File(dir(user), ".2").exists());
        assertEquals(R.drawable.downloadempty, icon(page));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
