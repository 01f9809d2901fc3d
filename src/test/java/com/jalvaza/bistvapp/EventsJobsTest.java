/*
 * Walks the event, dossier, about and partner screens from the app's start as a user would. It
 * taps the labels that the service's data puts on screen and checks both the texts shown and the
 * intents each tap starts. Each test starts the app through AppRun.start, so the home sections are
 * built, then taps by visible text, follows the started screen and waits for its content. Extras
 * such as PageId, VideoId, ContentId and Photo carry the choice from one screen to the next.
 * tapPhoto holds the photo-grid check that the page tests share.
 */
package com.jalvaza.bistvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Events, dossiers, the about pages and the partners, from the start against the stand-in service (English device). */
@RunWith(RobolectricTestRunner.class)
public class EventsJobsTest extends AppRun {

    /** Checks the grid of photos (three columns), taps one and returns the address PhotoViewActivity gets. */
    static String tapPhoto(Activity a, int list, int count, int index) {
        // The count is of laid-out children, so the photos must already be shown when this is
        // called; the photo at index is tapped and the returned extra is compared with the
        // service's image address.
        RecyclerView grid = a.findViewById(list);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(count, grid.getChildCount());
        grid.getChildAt(index).findViewById(R.id.photosimageView).performClick();
        return started(PhotoViewActivity.class).getStringExtra("Photo");
    }

    @Test
    public void eventFromHomeShowsItsTextsAndPages() {
        // tap waits until a home section shows the event's title, then clicks it or its nearest
        // clickable parent.
        tap(AppRun.start(), "Summer Festival");
        EventDetailActivity event = AppRun.follow(EventDetailActivity.class);
        // Tapping a page title first also proves the event has loaded, so the texts below are
        // filled when checked; the started page screen is only read after them.
        tap(event, "Artists");
        assertEquals("Summer Festival", text(event, R.id.eventdetailname));
        assertEquals("Three days, three stages, music in the open air.", text(event, R.id.eventdetailshortcontent));
        assertEquals("https://summer-festival.example/", text(event, R.id.eventdetailwebpage));
        assertEquals("Photo: the Festival", text(event, R.id.eventdetailphotocopy));
        // The Artists page of event 1 carries id 102.
        assertEquals("102", started(EventDetailPageActivity.class).getStringExtra("PageId"));
    }

    @Test
    public void eventPageShowsTextPhotoGridAndVideos() {
        AppRun.start();
        EventDetailPageActivity page = open(EventDetailPageActivity.class, "PageId", "101");
        // The video row's title shows only once the page has loaded, so the text and the lists
        // checked after it are ready too.
        tap(page, "Harbour Lights Concert");
        assertEquals("1", started(VideoDetailActivity.class).getStringExtra("VideoId"));
        assertEquals("The opening concert and the night sessions.", text(page, R.id.eventdetailtext).trim());
        // Two photos; the second, index 1, opens with the service's address for event-1-b.
        assertEquals(server.img("event-1-b"), tapPhoto(page, R.id.eventphotoslist, 2, 1));
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.eventvideoslist)).getChildCount());
    }

    @Test
    public void dossierFromHomeShowsItsPages() {
        tap(AppRun.start(), "Sounds of the City");
        BisDosyaActivity dossier = AppRun.follow(BisDosyaActivity.class);
        // Tapping a page title waits for the dossier to load before its name is checked.
        tap(dossier, "Night");
        assertEquals("Sounds of the City", text(dossier, R.id.bisdosyadetailname));
        assertEquals("302", started(BisDosyaPagesActivity.class).getStringExtra("PageId"));
    }

    @Test
    public void dossierPageShowsTextPhotosAndVideos() {
        AppRun.start();
        BisDosyaPagesActivity page = open(BisDosyaPagesActivity.class, "PageId", "301");
        // Waiting for the video title means the page text and photo grid have arrived as well.
        tap(page, "The Old Bazaar");
        assertEquals("8", started(VideoDetailActivity.class).getStringExtra("VideoId"));
        assertEquals("The sounds and people of the bazaar.", text(page, R.id.bisdosyapagesdetailtext).trim());
        // Two photos; index 0 opens the service's address for dossier-1-a.
        assertEquals(server.img("dossier-1-a"), tapPhoto(page, R.id.bisdosyapagesphotoslist, 2, 0));
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.bisdosyapagesvideoslist)).getChildCount());
    }

    @Test
    public void aboutFromTheDrawerListsPagesAndOpensOne() {
        HomeActivity home = AppRun.start();
        // The toolbar's menu button opens the drawer; no frames are drawn, so its slide is moved on by hand.
        ArrayList<View> menuButton = new ArrayList<>();
        // The menu button has no text of its own, so it is found by its content description, the
        // drawer_open string.
        home.findViewById(R.id.toolbar).findViewsWithText(menuButton, home.getString(R.string.drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        menuButton.get(0).performClick();
        AppRun.runFor(1000);
        // runFor lets the slide's time pass, and computeScroll applies the drawer's scroller to
        // its end, so the drawer items become visible to find and tap.
        home.findViewById(R.id.drawerLayout).computeScroll();
        tap(home, "About");
        InfoMenuActivity about = AppRun.follow(InfoMenuActivity.class);
        tap(about, "Terms of Use");
        // Three pages in the list; the ContentId 2 screen that Terms of Use started is taken off
        // the started queue, so follow then gets the one About Us starts.
        assertEquals(3, ((RecyclerView) about.findViewById(R.id.infolistview)).getChildCount());
        assertEquals("2", AppRun.nextStarted().getStringExtra("ContentId"));
        tap(about, "About Us");
        ContentDetailActivity content = AppRun.follow(ContentDetailActivity.class);
        // The followed screen is a fresh one that requests its page again; the title shows when
        // that answer is in.
        AppRun.waitUntil("the page", () -> text(content, R.id.contenttitletext).equals("About Us"));
        assertEquals("A channel of concerts, theatre and documentaries.", text(content, R.id.contentdetailtext).trim());
        assertEquals(server.img("content-1-a"), tapPhoto(content, R.id.photoslist, 1, 0));
    }

    @Test
    public void partnersFromTheAboutListShowLogosOpeningTheirLinks() {
        AppRun.start();
        tap(AppRun.open(InfoMenuActivity.class), "Our Partners");
        OurPartnersActivity partners = AppRun.follow(OurPartnersActivity.class);
        RecyclerView grid = partners.findViewById(R.id.partnerlist);
        // The logos arrive after the screen opens, so the wait is for all three rows.
        AppRun.waitUntil("the logos", () -> grid.getChildCount() == 3);
        // The second logo starts a view intent for its partner's site.
        grid.getChildAt(1).findViewById(R.id.partnersimageView).performClick();
        Intent link = AppRun.nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://glass-hall.example/", link.getDataString());
        // The third partner has no link, so its logo takes no taps.
        assertFalse(grid.getChildAt(2).findViewById(R.id.partnersimageView).hasOnClickListeners());
    }
}
