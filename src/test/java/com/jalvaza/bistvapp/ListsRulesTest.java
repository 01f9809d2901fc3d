/*
 * Robolectric tests, with the app started before each one, of the rules behind the list screens:
 * combined filters on a category's video list, a category without subcategories, an artist without
 * videos, an empty calendar, and favourites and history for a guest. Each test opens a screen with
 * its extras, waits with AppRun.waitUntil for the views that the asynchronous load fills, and then
 * checks them.
 */
package com.jalvaza.bistvapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;


/** The rules and error paths the list jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ListsRulesTest extends AppRun {

    @Before
    public void startTheApp() {
        start();
    }

    @Test
    public void filtersCombineAndASingleCategoryShowsItsTitle() {
        VideoListActivity list = open(VideoListActivity.class, "CategoryId", "10");
        RecyclerView rows = list.findViewById(R.id.videoslists);
        ListsJobsTest.titles(rows);
        // A guest's row menu has no marks: the future video's has its ticket and share.
        assertEquals(Arrays.asList("Buy Ticket", "Share"), items(menu(rows.getChildAt(3).findViewById(R.id.categoryimageButton1), null)));
        LinearLayout filters = list.findViewById(R.id.filteritems);
        ((Spinner) filters.getChildAt(0)).setSelection(1);
        AppRun.waitUntil("Deniz Aras's videos", () -> rows.getChildCount() == 3);
        ((Spinner) filters.getChildAt(1)).setSelection(1);
        AppRun.waitUntil("those of 2024", () -> rows.getChildCount() == 2);
        assertEquals(Arrays.asList("Harbour Lights Concert", "Night Trio Session"), ListsJobsTest.titles(rows));
        // Once a filter is set, the remove-filter control is shown.
        assertEquals(View.VISIBLE, list.findViewById(R.id.categoryfilterremove).getVisibility());

        // Without subcategories there is no picker, only the category's title.
        LinearLayout head = open(VideoListActivity.class, "CategoryId", "40").findViewById(R.id.newly);
        AppRun.waitUntil("the title", () -> head.getChildCount() == 1 && head.getChildAt(0) instanceof TextView);
        assertEquals("Kids", ((TextView) head.getChildAt(0)).getText().toString());
    }

    @Test
    public void artistWithoutVideosHasNoVideoButton() {
        ArtistDetailActivity artist = open(ArtistDetailActivity.class, "ArtistId", "3");
        AppRun.waitUntil("the artist", () -> artist.findViewById(R.id.artistdevider).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, artist.findViewById(R.id.artistvideosbutton).getVisibility());
    }

    @Test
    public void emptyCalendarSaysNothingFound() {
        // Emptying the seeded calendar's video array makes the screen fall back to its not-found
        // text.
        server.seed().area("catalogue").getAsJsonObject("calendar").add("videos", new JsonArray());
        TextView notFound = AppRun.open(CalendarActivity.class).findViewById(R.id.calendarnotfound);
        AppRun.waitUntil("the not-found text", () -> notFound.getText().toString().equals("Nothing found."));
    }

    @Test
    public void favouritesAndHistoryCloseForGuests() {
        Activity favourites = AppRun.open(FavoriteVideosActivity.class);
        Activity history = AppRun.open(HistoryVideosActivity.class);
        // No one is signed in here, so both screens must finish on their own.
        AppRun.waitUntil("both closed", () -> favourites.isFinishing() && history.isFinishing());
    }
}
