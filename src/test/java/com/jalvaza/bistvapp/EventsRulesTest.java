/*
 * Checks how the event, dossier and content screens behave at the edges of the service's data:
 * texts that follow the language, fields left empty, pages with no photos or videos, badges on
 * video rows, and ids the service does not know or a service that is down. A @Before starts the
 * app for each test. Each test then opens screens directly with an id extra, and loaded waits for
 * them to settle before anything is read. A list with no items is shown by a null adapter, so the
 * checks read adapters rather than child counts.
 */
package com.jalvaza.bistvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The rules the event, dossier and about screens rest on: hidden empty fields, empty lists, video badges, failures. */
@RunWith(RobolectricTestRunner.class)
public class EventsRulesTest extends AppRun {

    @Before
    public void startTheApp() {
        // Each test runs after the home screen has built its sections, so screens opened by id
        // afterwards find the start data in place.
        start();
    }

    private static void loaded(Activity a) {
        // A screen counts as loaded when its progress bar is gone and touches pass through again;
        // the last test relies on this also happening after a failed request.
        AppRun.waitUntil("the answer", () -> a.findViewById(R.id.pbHeaderProgress).getVisibility() == View.GONE
                && (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0);
    }

    private static String label(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static RecyclerView.Adapter<?> adapter(Activity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter();
    }

    @Test
    public void eventTextsFollowTheLanguageAndEmptyOnesAreHidden() {
        EventDetailActivity festival = open(EventDetailActivity.class, "EventId", "1");
        // The web page field takes taps only once the event has loaded, so waiting for its
        // listener waits for the data.
        AppRun.waitUntil("the web page", () -> festival.findViewById(R.id.eventdetailwebpage).hasOnClickListeners());
        festival.findViewById(R.id.eventdetailwebpage).performClick();
        assertEquals("https://summer-festival.example/", AppRun.nextStarted().getDataString());

        // createValues switches the app to Turkish; event 2 then shows its Turkish name, and its
        // empty web page and photo credit are hidden rather than left blank.
        new LangManagement(RuntimeEnvironment.getApplication()).createValues("tr");
        EventDetailActivity days = open(EventDetailActivity.class, "EventId", "2");
        AppRun.waitUntil("the event", () -> text(days, R.id.eventdetailname).equals("Belgesel Günleri"));
        assertEquals(View.GONE, days.findViewById(R.id.eventdetailwebpage).getVisibility());
        assertEquals(View.GONE, days.findViewById(R.id.eventdetailphotocopy).getVisibility());
    }

    @Test
    public void pagesWithoutPhotosOrVideosLeaveThoseListsOut() {
        EventDetailPageActivity screenings = open(EventDetailPageActivity.class, "PageId", "201");
        BisDosyaPagesActivity night = open(BisDosyaPagesActivity.class, "PageId", "302");
        ContentDetailActivity terms = open(ContentDetailActivity.class, "ContentId", "2");
        // All three screens are opened before any is waited on; loaded returns at once for a
        // screen that has already settled.
        loaded(screenings);
        loaded(night);
        loaded(terms);
        // The page has no photos, so the photo list gets no adapter at all, while its two videos
        // do get one.
        assertNull(adapter(screenings, R.id.eventphotoslist));
        assertEquals(2, adapter(screenings, R.id.eventvideoslist).getItemCount());
        assertEquals(1, adapter(night, R.id.bisdosyapagesphotoslist).getItemCount());
        assertNull(adapter(night, R.id.bisdosyapagesvideoslist));
        assertEquals("The videos are for personal use.", text(terms, R.id.contentdetailtext).trim());
        assertNull(adapter(terms, R.id.photoslist));
    }

    @Test
    public void videoRowsShowSoonOrPremiumBadgesAndTheTicket() {
        EventDetailPageActivity programme = open(EventDetailPageActivity.class, "PageId", "101");
        AppRun.waitUntil("the rows", () -> ((RecyclerView) programme.findViewById(R.id.eventvideoslist)).getChildCount() == 2);
        RecyclerView rows = programme.findViewById(R.id.eventvideoslist);
        // Video 6 is still to come and sells tickets; video 1 is neither coming nor premium.
        assertEquals("SOON", label(rows.getChildAt(0), R.id.categoryvideotype));
        rows.getChildAt(0).findViewById(R.id.categoryvideoticket).performClick();
        Intent ticket = AppRun.nextStarted();
        assertEquals("https://tickets.tvportal.example/summer-festival", ticket.getDataString());
        // Row 1, video 1, hides both the badge and the ticket button.
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.categoryvideotype).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.categoryvideoticket).getVisibility());

        BisDosyaPagesActivity bazaar = open(BisDosyaPagesActivity.class, "PageId", "301");
        RecyclerView bazaarRows = bazaar.findViewById(R.id.bisdosyapagesvideoslist);
        AppRun.waitUntil("the rows", () -> bazaarRows.getChildCount() == 2);
        // Video 8 is premium.
        assertEquals("PREMIUM", label(bazaarRows.getChildAt(0), R.id.categoryvideotype));
    }

    @Test
    public void unknownIdOrNoServiceLeavesTheScreenEmptyAndTouchable() {
        // The service knows no dossier 99: loading ends, the name stays empty and the page list
        // gets no adapter.
        BisDosyaActivity unknown = open(BisDosyaActivity.class, "BisDosyaId", "99");
        loaded(unknown);
        assertEquals("", text(unknown, R.id.bisdosyadetailname));
        assertNull(adapter(unknown, R.id.bisdosyapageslistview));

        // With the service stopped the request fails, yet the event screen must still end its
        // loading, come back touchable and fill in nothing.
        server.stop();
        EventDetailActivity event = open(EventDetailActivity.class, "EventId", "1");
        loaded(event);
        assertEquals("", text(event, R.id.eventdetailname));
        assertNull(adapter(event, R.id.eventpageslistview));
    }
}
