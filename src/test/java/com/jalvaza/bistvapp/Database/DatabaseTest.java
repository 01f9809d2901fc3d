/*
 * Round-trips offline video rows through Database's 43-argument add and edit calls and its list,
 * by-id and delete queries, on the Robolectric application. row builds a value array whose cells
 * hold their own column names, and add and edit spread it by position. The test then reads the
 * rows back both as a list and by id, so a value written into the wrong column fails the per-key
 * comparison. The order of calls shows that an edit still finds its row after another row has been
 * added and deleted.
 */
package com.jalvaza.bistvapp.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /** Each of the 43 columns gets its own name as value, so a shifted index shows. */
    private static String[] row(String videoid, String uid, String duration) {
        // The names follow addvideo's parameter order, 43 in all: index 25 is videolocalurl and
        // index 34 is duration, the two cells that row and the test overwrite.
        String[] names = ("videoid uid categoryname en_categoryname menutitle en_menutitle bigphoto bigphotooffline smallphoto smallphotooffline shortdetail en_shortdetail detailtitle en_detailtitle detail en_detail abouttitle en_abouttitle about en_about workdetailtitle en_workdetailtitle workdetail en_workdetail videourl videolocalurl location en_location readmoretext en_readmoretext readlesstext en_readlesstext locaalertbtnagain en_locaalertbtnagain duration _date download_day download_month download_year offlinetimeday offlinetimeday_day offlinetimeday_month offlinetimeday_year").split(" ");
        // The values start as a copy of the names, so every column not set here reads back as its
        // own name.
        String[] v = names.clone();
        v[0] = videoid; v[1] = uid; v[34] = duration;
        return v;
    }

    private static void add(Database db, String[] v) {
        db.addvideo(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13], v[14], v[15], v[16], v[17], v[18], v[19], v[20], v[21], v[22], v[23], v[24], v[25], v[26], v[27], v[28], v[29], v[30], v[31], v[32], v[33], v[34], v[35], v[36], v[37], v[38], v[39], v[40], v[41], v[42]);
    }

    @Test
    public void insertEditSelectAndDelete() {
        Database db = new Database(RuntimeEnvironment.getApplication());
        add(db, row("7", "u1", "60"));
        add(db, row("8", "u2", "90"));

        ArrayList<HashMap<String, String>> all = db.offlinevideos();
        // Two adds give two rows, and the first one listed is the first added, videoid 7 of user
        // u1.
        assertEquals(2, all.size());
        HashMap<String, String> first = all.get(0);
        assertEquals("7", first.get("videoid"));
        assertEquals("u1", first.get("uid"));

        // Every column of a row read back by its id keeps its own value.
        HashMap<String, String> detail = db.detailvideo(Integer.parseInt(first.get("id")));
        // Every key of the listed row except the generated id is compared with the row read by
        // that id, with the key as the message, so a shifted column names itself.
        for (String name : first.keySet()) {
            if (!name.equals("id")) assertEquals(name, first.get(name), detail.get(name));
        }
        assertEquals("bigphotooffline", detail.get("bigphotooffline"));
        assertEquals("smallphotooffline", detail.get("smallphotooffline"));
        assertEquals("shortdetail", detail.get("shortdetail"));

        // The edit keeps videoid 7 but changes duration from 60 to 120 and sets a local playlist
        // address.
        String[] changed = row("7", "u1", "120");
        changed[25] = "/data/7/index.m3u8";
        // Row 9 is added and removed first, so the edit has to find row 7 after another row has
        // come and gone.
        add(db, row("9", "u1", "30"));
        db.deletevideo(9);
        edit(db, changed);
        HashMap<String, String> edited = db.detailvideo(Integer.parseInt(first.get("id")));
        assertEquals("120", edited.get("duration"));
        assertEquals("/data/7/index.m3u8", edited.get("videolocalurl"));

        // deletevideo takes the videoid: after deleting 7 only videoid 8 is listed, and reading
        // row 7's old id gives an empty map, not null.
        db.deletevideo(7);
        all = db.offlinevideos();
        assertEquals(1, all.size());
        assertEquals("8", all.get(0).get("videoid"));
        assertTrue(db.detailvideo(Integer.parseInt(first.get("id"))).isEmpty());
    }

    private static void edit(Database db, String[] v) {
        db.editvideo(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13], v[14], v[15], v[16], v[17], v[18], v[19], v[20], v[21], v[22], v[23], v[24], v[25], v[26], v[27], v[28], v[29], v[30], v[31], v[32], v[33], v[34], v[35], v[36], v[37], v[38], v[39], v[40], v[41], v[42]);
    }
}
