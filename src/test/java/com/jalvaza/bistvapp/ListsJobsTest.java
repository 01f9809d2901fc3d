/*
 * Runs the app's list screens against the per-test service: the category list with its sliders,
 * filters and picker, then search, playlist, artist and calendar, and, once signed in, favourites,
 * history and the row menu. Each test starts the app and reaches its screen by tapping as a user
 * would. It then compares the row titles that titles collects with the service's data, and checks
 * the extras of the screens a tap starts. Tests needing an account call account(), which keeps the
 * signed-in User in the user field, so a test can change that user's lists on the service side and
 * read them back after the app acts.
 */
package com.jalvaza.bistvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.User;

/** The list screens from the app's start against the stand-in service, one test per job. */
@RunWith(RobolectricTestRunner.class)
public class ListsJobsTest extends AppRun {
    /**
     * Set only by account(); tests write this user's favourites and history directly in the
     * service and later read what the app changed.
     */
    User user;

    /** The video titles a list shows, once it shows some. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Waits only until the first row appears; callers needing an exact count wait for it
        // first.
        AppRun.waitUntil("rows", () -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's title view is read in screen order, so the list compares as it is shown.
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.categoryvideotitle)).getText().toString());
        }
        return titles;
    }

    static void assertStarts(Class<?> type, String extra, String value) {
        // started waits for the next started screen and checks its class, so every call uses up
        // one started intent.
        assertEquals(value, started(type).getStringExtra(extra));
    }

    @Test
    public void categoryListWithSlidersPickerAndFilters() {
        // The drawer's menu holds the category links; Concerts opens a list of five videos with
        // two slider dots.
        tap(AppRun.start().findViewById(R.id.drawermenu), "Concerts");
        VideoListActivity list = AppRun.follow(VideoListActivity.class);
        RecyclerView rows = list.findViewById(R.id.videoslists);
        assertEquals(Arrays.asList("Harbour Lights Concert", "Morning Strings", "Night Trio Session", "Summer Festival Opening", "Spring Recital"), titles(rows));
        assertEquals(2, ((LinearLayout) list.findViewById(R.id.SliderDots)).getChildCount());

        // The filters: Artist (the category's artists) and Year; Mira Ovalı keeps her three videos.
        list.findViewById(R.id.categoryfiltername_).performClick();
        // The filter row is built when the filter name is clicked; its first child is the artist
        // spinner.
        LinearLayout filters = list.findViewById(R.id.filteritems);
        Spinner artist = (Spinner) filters.getChildAt(0);
        assertEquals("Mira Ovalı", artist.getItemAtPosition(2).toString());
        // Position 2 is Mira Ovalı; choosing her leaves her three videos, in the order the full
        // list had them.
        artist.setSelection(2);
        AppRun.waitUntil("the filtered list", () -> rows.getChildCount() == 3);
        assertEquals(Arrays.asList("Morning Strings", "Night Trio Session", "Spring Recital"), titles(rows));
        // Removing the filters reopens the list for the same category, id 10, rather than clearing
        // this one.
        list.findViewById(R.id.categoryfilterremove).performClick();
        assertStarts(VideoListActivity.class, "CategoryId", "10");

        // The picker lists the category and its subcategories; Jazz reopens the list for it.
        Spinner picker = (Spinner) ((LinearLayout) list.findViewById(R.id.newly)).getChildAt(0);
        // The picker starts on the category itself; position 1 is its subcategory Jazz, id 11, and
        // choosing it starts a new list screen.
        assertEquals("Concerts", picker.getSelectedItem().toString());
        picker.setSelection(1);
        assertStarts(VideoListActivity.class, "CategoryId", "11");
    }

    /** Search from the bottom bar for text. */
    static SearchActivity search(String text) {
        // Every search begins on a freshly started home screen, through the bottom bar's search
        // button.
        AppRun.start().findViewById(R.id.menu_search).performClick();
        return query(AppRun.follow(SearchActivity.class), text);
    }

    /** The search screen once it shows the result for text. */
    static SearchActivity query(SearchActivity search, String text) {
        EditText field = search.findViewById(R.id.txtsearch);
        field.setText(text);
        // The Done action sends the query; the result line becomes visible once the answer has
        // been shown.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TextView found = search.findViewById(R.id.searchtext);
        AppRun.waitUntil("the search result", () -> found.getVisibility() == View.VISIBLE);
        return search;
    }

    @Test
    public void searchFindsVideosAndArtists() {
        SearchActivity search = search("mira");
        // The line counts four results while three video rows show; the artist list holds Mira
        // Ovalı.
        assertEquals("mira, results(4)", text(search, R.id.searchtext));
        RecyclerView rows = search.findViewById(R.id.searchvideoslist);
        assertEquals(Arrays.asList("Morning Strings", "Night Trio Session", "Spring Recital"), titles(rows));
        // Row 1 is Night Trio Session, video 3.
        rows.getChildAt(1).performClick();
        assertStarts(VideoDetailActivity.class, "VideoId", "3");
        tap(search.findViewById(R.id.searchartistlist), "Mira Ovalı");
        assertStarts(ArtistDetailActivity.class, "ArtistId", "2");
    }

    @Test
    public void playlistFromHome() {
        // The playlist's title is searched across the whole drawer layout, home content included.
        tap(AppRun.start().findViewById(R.id.drawerLayout), "Jazz Nights");
        PlaylistActivity playlist = AppRun.follow(PlaylistActivity.class);
        RecyclerView rows = playlist.findViewById(R.id.playlistvideoslist);
        assertEquals(Arrays.asList("Harbour Lights Concert", "Night Trio Session", "Summer Festival Opening"), titles(rows));
        assertEquals("Jazz Nights", text(playlist, R.id.playlistdetailtitle));
        // The future video shows its SOON badge; video 1, neither future nor Loca, shows none.
        assertNotNull(find(rows.getChildAt(2), "SOON"));
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.categoryvideotype).getVisibility());
        rows.getChildAt(2).performClick();
        assertStarts(VideoDetailActivity.class, "VideoId", "6");
    }

    @Test
    public void artistPageWithPhotosAndVideos() {
        // search starts the app itself, so this test has no start call of its own.
        tap(search("deniz").findViewById(R.id.searchartistlist), "Deniz Aras");
        ArtistDetailActivity artist = AppRun.follow(ArtistDetailActivity.class);
        View button = artist.findViewById(R.id.artistvideosbutton);
        // The videos button is shown only once the artist has loaded.
        AppRun.waitUntil("the artist", () -> button.getVisibility() == View.VISIBLE);
        assertEquals("Jazz pianist", text(artist, R.id.artisttypetext));
        RecyclerView photos = artist.findViewById(R.id.artistphotoslist);
        AppRun.waitUntil("the photos", () -> photos.getChildCount() == 3);
        photos.getChildAt(1).findViewById(R.id.photosimageView).performClick();
        // The second of three photos carries the service's address for artist-1-b.
        assertStarts(PhotoViewActivity.class, "Photo", server.img("artist-1-b"));
        button.performClick();
        ArtistVideoListActivity videos = AppRun.follow(ArtistVideoListActivity.class);
        assertEquals(Arrays.asList("Harbour Lights Concert", "Night Trio Session", "Summer Festival Opening"),
                titles(videos.findViewById(R.id.artistvideoslist)));
    }

    @Test
    public void calendarFromDrawer() {
        tap(AppRun.start().findViewById(R.id.drawermenu), "Calendar");
        CalendarActivity calendar = AppRun.follow(CalendarActivity.class);
        RecyclerView rows = calendar.findViewById(R.id.calendarvideoslist);
        assertEquals(Arrays.asList("Summer Festival Opening", "Spring Recital", "Morning Strings"), titles(rows));
        assertEquals("Coming Up", text(calendar, R.id.calendartitle));
        rows.getChildAt(0).performClick();
        assertStarts(VideoDetailActivity.class, "VideoId", "6");
    }

    /** Signed in as a new user, the account screen as the login leads to it. */
    AccountActivity account() {
        // signIn ends on the started LocaPageActivity; opening it again here leads on to the
        // account screen, which follow picks up.
        AppRun.start();
        user = AppRun.signIn(server, "ada@example.com", "secret-1");
        AppRun.open(LocaPageActivity.class);
        return AppRun.follow(AccountActivity.class);
    }

    /** The popup menu of a row's more button, once the user's marks have come. */
    static PopupMenu popup(View row, String fav) {
        // categoryimageButton1 is the row's more button; menu waits until the favourite item's
        // title reads fav, which shows the user's marks have been fetched.
        return menu(row.findViewById(R.id.categoryimageButton1), fav);
    }

    @Test
    public void favouritesAndRemovingOne() {
        AccountActivity account = account();
        // The marks are put into the service's user after sign-in, so the favourites screen has to
        // fetch them.
        user.favourites.addAll(Arrays.asList("2", "7"));
        account.findViewById(R.id.favoributton).performClick();
        FavoriteVideosActivity favourites = AppRun.follow(FavoriteVideosActivity.class);
        RecyclerView rows = favourites.findViewById(R.id.favoritevideoslist);
        assertEquals(Arrays.asList("Morning Strings", "Life on the Coast"), titles(rows));
        PopupMenu popup = popup(rows.getChildAt(0), "Remove from favourites");
        // The row leaves the adapter at once; the toast and the service's list change follow when
        // the request answers.
        choose(popup, R.id.menu_fav);
        assertEquals(1, rows.getAdapter().getItemCount());
        AppRun.waitUntil("the toast", () -> "Removed from favourites.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("7"), new ArrayList<>(user.favourites));
        assertEquals(Arrays.asList("Life on the Coast"), titles(rows));
    }

    @Test
    public void historyNewestFirst() {
        AccountActivity account = account();
        for (String vid : new String[] {"7", "2", "9", "2"}) {
            // Adding the list's size to the clock keeps the stamps rising even within one
            // millisecond, so video 2, watched again last, is newest and listed once, above 9 and
            // 7.
            user.history.add(new String[] {vid, String.valueOf(System.currentTimeMillis() + user.history.size())});
        }
        account.findViewById(R.id.historybutton).performClick();
        HistoryVideosActivity history = AppRun.follow(HistoryVideosActivity.class);
        RecyclerView rows = history.findViewById(R.id.historyvideoslist);
        assertEquals(Arrays.asList("Morning Strings", "Mountain Lakes", "Life on the Coast"), titles(rows));
        // History rows show when each video was watched.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.categoryvideoshowdate).getVisibility());
    }

    @Test
    public void rowMenuMarksSharesAndOpensTicket() {
        // account() gives the signed-in account screen, whose drawer leads to the calendar.
        tap(account().findViewById(R.id.drawermenu), "Calendar");
        RecyclerView rows = AppRun.follow(CalendarActivity.class).findViewById(R.id.calendarvideoslist);
        // Called only to wait for the rows.
        titles(rows);
        PopupMenu popup = popup(rows.getChildAt(0), "Add to favourites");
        // Video 6 is still to come, so its menu offers a ticket and a reminder besides favourites
        // and share.
        assertEquals(Arrays.asList("Buy Ticket", "Remind me", "Add to favourites", "Share"), items(popup));
        choose(popup, R.id.menu_fav);
        choose(popup, R.id.menu_rem);
        // The favourite and reminder requests answer in the background; the wait ends once the
        // service's user holds video 6 in both lists.
        AppRun.waitUntil("the marks", () -> user.favourites.contains("6") && user.remember.contains("6"));
        choose(popup, R.id.menu_ticket);
        assertEquals("https://tickets.tvportal.example/summer-festival", AppRun.nextStarted().getDataString());
        choose(popup, R.id.menu_share);
        // Share starts a chooser; the text to send is in the intent it wraps: the title, then the
        // video's web address.
        Intent send = AppRun.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Summer Festival Opening https://www.tvportal.example/en/bis/10/6", send.getStringExtra(Intent.EXTRA_TEXT));
        // A video that is out already has no ticket or reminder.
        assertEquals(Arrays.asList("Add to favourites", "Share"), items(popup(rows.getChildAt(1), "Add to favourites")));
    }
}
