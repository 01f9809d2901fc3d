package com.jalvaza.bistvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;
import standin.User;

/** The list screens from the app's start against the stand-in service, one test per job. */
@RunWith(RobolectricTestRunner.class)
public class ListsJobsTest {
    StandInServer server;

    @Before
    public void serve() {
        server = AppRun.serve();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The first visible view under root whose text is text, or null. */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The video titles a list shows, once it shows some. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        AppRun.waitUntil("rows", () -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.categoryvideotitle)).getText().toString());
        }
        return titles;
    }

    static void assertStarts(Class<?> type, String extra, String value) {
        Intent next = AppRun.nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(extra));
    }

    @Test
    public void categoryListWithSlidersPickerAndFilters() {
        HomeActivity home = AppRun.start();
        find(home.findViewById(R.id.drawermenu), "Concerts").performClick();
        VideoListActivity list = AppRun.follow(VideoListActivity.class);
        RecyclerView rows = list.findViewById(R.id.videoslists);
        assertEquals(Arrays.asList("Harbour Lights Concert", "Morning Strings", "Night Trio Session", "Summer Festival Opening", "Spring Recital"), titles(rows));
        assertEquals(2, ((LinearLayout) list.findViewById(R.id.SliderDots)).getChildCount());

        // The filters: Artist (the category's artists) and Year; Mira Ovalı keeps her three videos.
        list.findViewById(R.id.categoryfiltername_).performClick();
        LinearLayout filters = list.findViewById(R.id.filteritems);
        assertEquals(2, filters.getChildCount());
        Spinner artist = (Spinner) filters.getChildAt(0);
        assertEquals("Mira Ovalı", artist.getItemAtPosition(2).toString());
        artist.setSelection(2);
        AppRun.waitUntil("the filtered list", () -> rows.getChildCount() == 3);
        assertEquals(Arrays.asList("Morning Strings", "Night Trio Session", "Spring Recital"), titles(rows));
        list.findViewById(R.id.categoryfilterremove).performClick();
        assertStarts(VideoListActivity.class, "CategoryId", "10");

        // The picker lists the category and its subcategories; Jazz reopens the list for it.
        Spinner picker = (Spinner) ((LinearLayout) list.findViewById(R.id.newly)).getChildAt(0);
        assertEquals("Concerts", picker.getSelectedItem().toString());
        picker.setSelection(1);
        assertStarts(VideoListActivity.class, "CategoryId", "11");
    }
}
