/*
 * Opens every screen of the app after starting it and signing in, and checks that each one
 * inflates its main views. Each screen is a row holding an activity class followed by alternating
 * extra keys and string values. open turns a row into a launch intent and hands it to AppRun.open.
 * Drawer screens are checked in a loop, and four screens without the drawer are checked one by one
 * for a single view each.
 */
package com.jalvaza.bistvapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Every screen opens with the extras its callers give, with its layout's main views: the drawer
 * screens their drawer, toolbar and menu fragment; the others the views they find first.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppRun {

    @Test
    public void everyScreenOpensWithItsMainViews() {
        AppRun.start();
        // The screens open with a signed-in session, so screens that check the login are opened in
        // that state.
        AppRun.signIn(server, "screens@example.com", "secret1");

        // Row layout: index 0 is the class, then key/value pairs, so every row needs an odd
        // length. A row such as {X.class, "k"} would make open read screen[2] and throw
        // ArrayIndexOutOfBoundsException.
        Object[][] drawerScreens = {
            {AccountActivity.class}, {ActivationSend.class}, {ArtistDetailActivity.class, "ArtistId", "1"},
            {ArtistVideoListActivity.class}, {BisDosyaActivity.class, "BisDosyaId", "1"},
            {BisDosyaPagesActivity.class, "PageId", "1"}, {BuyPackageActivity.class, "buytype", "1"},
            {buy_package_w.class}, {CalendarActivity.class},
            {ChangePasswordActivity.class, "currentpasswordtext", "a", "newpasswordtext", "b", "newpasswordagaintext", "c",
                "passwordmessage", "d", "buttontext", "e"},
            {ContactActivity.class}, {ContentDetailActivity.class, "ContentId", "1"},
            {EditAddress.class, "AddressId", "1"}, {EventDetailActivity.class, "EventId", "1"},
            {EventDetailPageActivity.class, "PageId", "1"}, {FavoriteVideosActivity.class},
            {ForgetPasswordActivity.class}, {HistoryVideosActivity.class}, {HomeActivity.class},
            {InfoMenuActivity.class}, {LocaPageActivity.class}, {LocaPromotionPageActivity.class},
            {LoginActivity.class}, {MyAddresses.class}, {NewAddress.class}, {OurPartnersActivity.class},
            {PlayActivity.class}, {PlaylistActivity.class, "PlaylistId", "1"}, {RegisterActivity.class},
            {SearchActivity.class}, {unsubscribe.class}, {UserPlanActivity.class}, {UserProfileActivity.class},
            {UserProfileEditActivity.class, "key", "name", "value", "Ayşe", "message", "m", "buttontext", "Save",
                "maletext", "Male", "femaletext", "Female", "maleid", "1", "femaleid", "2", "selectdatetext", "Date",
                "dateok", "OK", "dateno", "Cancel"},
            {VideoListActivity.class, "CategoryId", "10"},
        };
        for (Object[] screen : drawerScreens) {
            Activity a = open(screen);
            String name = a.getClass().getSimpleName();
            // The screen's simple class name is the assertion message, so a failure names the
            // screen that lacked the view.
            assertNotNull(name, a.findViewById(R.id.drawerLayout));
            assertTrue(name, a.findViewById(R.id.toolbar) instanceof Toolbar);
            // The drawer menu is a platform fragment, so it is looked up through
            // getFragmentManager by its layout id.
            assertTrue(name, a.getFragmentManager().findFragmentById(R.id.fragmentmenu) instanceof NavigationDrawerFragment);
        }
        // These four screens have no drawer, so one view each is checked. PhotoViewActivity gets
        // an image URL from the server as its Photo extra.
        assertNotNull(open(new Object[] {VideoDetailActivity.class, "VideoId", "1"}).findViewById(R.id.videodetailsimageView));
        assertNotNull(open(new Object[] {OfflineVideos.class}).findViewById(R.id.offlinepagetitle));
        assertNotNull(open(new Object[] {PhotoViewActivity.class, "Photo", server.img("photo")}).findViewById(R.id.photo_view));
        assertNotNull(open(new Object[] {StartActivity.class}).findViewById(R.id.btnoff));
    }

    private static Activity open(Object[] screen) {
        // The generic cast cannot be checked at runtime, so the row's first entry must be an
        // Activity subclass for the later start to work.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) screen[0];
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Pairs start at index 1 and step by two. A row of length 5 adds the extras at 1/2 and
        // 3/4.
        for (int i = 1; i < screen.length; i += 2) {
            // Both key and value are cast to String, so a row value of any other type throws
            // ClassCastException and every extra arrives as a string.
            intent.putExtra((String) screen[i], (String) screen[i + 1]);
        }
        return AppRun.open(type, intent);
    }
}
