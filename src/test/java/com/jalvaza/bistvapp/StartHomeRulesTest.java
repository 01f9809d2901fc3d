package com.jalvaza.bistvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalvaza.bistvapp.Database.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;


/** The rules the start rests on: where it routes, which language it settles, which offline videos it removes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class StartHomeRulesTest extends AppRun {

    /** Push type (and id) first, then the link's path parts (language first), else home. Rows: push, path, screen, extra. */
    @Test
    public void routingTable() {
        String[] table = {
                "1 - Home", "2:7 - VideoDetail VideoId=7", "2 - Home", "3:10 - VideoList CategoryId=10", "4 - Calendar",
                "5:1 - Playlist PlaylistId=1", "6:1 - BisDosya BisDosyaId=1", "7:1 - ArtistDetail ArtistId=1", "8 - LocaPromotionPage",
                "4 /en/login Calendar", "- /en/bis/10/7 VideoDetail VideoId=7", "- /tr/bis/10/11/3 VideoDetail VideoId=3", "- /en/bis/10 Home",
                "- /en/artists/1 ArtistDetail ArtistId=1", "- /en/playlist/2 Playlist PlaylistId=2", "- /en/loca LocaPromotionPage",
                "- /en/bis-dosya/2 BisDosya BisDosyaId=2", "- /en/calendar Calendar", "- /en/login Login", "- /en/register Register",
                "- /de/calendar Home", "- /en/unknown Home", "- - Home"};
        for (String row : table) {
            String[] cells = row.split(" ");
            Intent next = start(cells[0], cells[1]);
            assertEquals(row, "com.jalvaza.bistvapp." + cells[2] + "Activity", next.getComponent().getClassName());
            if (cells.length > 3) {
                assertEquals(row, cells[3].split("=")[1], next.getStringExtra(cells[3].split("=")[0]));
            }
        }
    }

    /** A "tr"/"en" link part is stored; else the stored choice stays; with none, a Turkish device gets "tr", any other "en". */
    @Test
    public void languageFromLinkElseStoredElseDevice() {
        Locale device = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("tr", "TR"));
            start("-", "-");
            assertEquals("tr", new LangManagement(app()).getValues().get("lang"));
            assertEquals("Takvim", StartActivity.starting.get(0).getcalendartext());
            start("-", "/en");
            assertEquals("Calendar", StartActivity.starting.get(0).getcalendartext());
            start("-", "-");
            assertEquals("en", new LangManagement(app()).getValues().get("lang"));
            new LangManagement(app()).reset();
            Locale.setDefault(Locale.GERMANY);
            start("-", "-");
            assertEquals("en", new LangManagement(app()).getValues().get("lang"));
        } finally {
            Locale.setDefault(device);
        }
    }

    /** Only videos whose end day is before today go, with their files; one ending today or without an end day stays. */
    @Test
    public void offlineVideosGoAfterTheirEndDay() throws IOException {
        File yesterday = offline("1", -1);
        File today = offline("2", 0);
        File undated = offline("3", null);
        start("-", "-");
        List<String> kept = new ArrayList<>();
        for (HashMap<String, String> row : new Database(app()).offlinevideos()) {
            kept.add(row.get("videoid"));
        }
        assertEquals(Arrays.asList("2", "3"), kept);
        assertFalse(yesterday.exists() || new File(yesterday + "m").exists() || new File(yesterday + ".small.png").exists()
                || new File(yesterday + ".big.png").exists());
        assertTrue(today.exists() && undated.exists());
    }

    /** Runs StartActivity with a push's "type[:id]" and a link's path ("-" for none) and returns the screen it starts. */
    private static Intent start(String push, String path) {
        Intent launch = new Intent(app(), StartActivity.class);
        if (!push.equals("-")) {
            launch.putExtra("ntype", push.split(":")[0]).putExtra("nid", push.contains(":") ? push.split(":")[1] : "");
        }
        String[] parts = path.split("/");
        for (int i = 1; i < parts.length; i++) {
            launch.putExtra("part" + i, parts[i]);
        }
        AppRun.open(StartActivity.class, launch);
        return AppRun.nextStarted();
    }

    /**
     * A downloaded video (its media ".id", playlist ".idm" and two photos, named as the download
     * names them) whose end day is that many days from today, or none. Returns the media file.
     */
    private static File offline(String videoid, Integer days) throws IOException {
        File video = new File(app().getExternalCacheDir(), "." + videoid);
        String[] v = new String[43];
        Arrays.fill(v, "");
        v[0] = videoid;
        v[25] = video.getPath() + "m";
        v[9] = video + ".small.png";
        v[7] = video + ".big.png";
        assertTrue(video.createNewFile());
        for (int i : new int[] {25, 9, 7}) {
            assertTrue(new File(v[i]).createNewFile());
        }
        if (days != null) {
            Calendar end = Calendar.getInstance();
            end.add(Calendar.DAY_OF_MONTH, days);
            v[40] = String.valueOf(end.get(Calendar.DAY_OF_MONTH));
            v[41] = String.valueOf(end.get(Calendar.MONTH) + 1);
            v[42] = String.valueOf(end.get(Calendar.YEAR));
        }
        new Database(app()).addvideo(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13], v[14], v[15], v[16],
                v[17], v[18], v[19], v[20], v[21], v[22], v[23], v[24], v[25], v[26], v[27], v[28], v[29], v[30], v[31], v[32], v[33], v[34], v[35],
                v[36], v[37], v[38], v[39], v[40], v[41], v[42]);
        return video;
    }
}
