package com.jalvaza.bistvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.bistvapp.App_Code.Categories;
import com.jalvaza.bistvapp.App_Code.Settings;
import com.jalvaza.bistvapp.App_Code.Sponsor;
import com.jalvaza.bistvapp.App_Code.Starting;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerFragmentTest {

    private static Categories category(String id, String title, ArrayList<Categories> subcategories) {
        Categories c = new Categories();
        c.setid(id);
        c.setmenutitle(title);
        c.setsubcategories(subcategories);
        return c;
    }

    private static List<String> rows(InfoMenuActivity screen) {
        LinearLayout menu = (LinearLayout) screen.findViewById(R.id.drawermenu);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) texts.add(((TextView) menu.getChildAt(i)).getText().toString());
        return texts;
    }

    private static View row(InfoMenuActivity screen, String text) {
        LinearLayout menu = (LinearLayout) screen.findViewById(R.id.drawermenu);
        return menu.getChildAt(rows(screen).indexOf(text));
    }

    /** InfoMenuActivity, reached only from the drawer, hosts it; the menu is what StartActivity keeps from getstarting. */
    @Test
    public void menuFollowsStartingAndLogin() {
        StandInServer server = StandInServer.start(0);
        try {
            Settings.Service = server.baseUrl();
            Starting starting = new Starting();
            starting.setsponsor(new ArrayList<Sponsor>());
            starting.setcategoryname("Categories");
            starting.setcategories(new ArrayList<>(Arrays.asList(
                    category("3", "Music", new ArrayList<>(Arrays.asList(category("31", "Jazz", null)))),
                    category("4", "Talks", new ArrayList<Categories>()))));
            starting.setcalendartext("Calendar");
            starting.setbis_about("About");
            starting.setcontacttext("Contact");
            starting.setlogintext("Login");
            starting.setregistertext("Register");
            starting.setphonenumber("+902120000000");
            starting.setfacebook("https://social.example/bis");
            StartActivity.starting.clear();
            StartActivity.starting.add(starting);

            ActivityController<InfoMenuActivity> controller = Robolectric.buildActivity(InfoMenuActivity.class).setup();
            InfoMenuActivity screen = controller.get();
            // Empty texts (twitter, instagram, googleplus) leave their entries out.
            assertEquals(Arrays.asList("Categories", "Music", "Jazz", "Talks", "Calendar", "About", "Contact", "Login", "Register",
                    "+902120000000", "https://social.example/bis"), rows(screen));

            // The toolbar's menu button opens the drawer; a subcategory opens its video list.
            Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar);
            DrawerLayout drawer = (DrawerLayout) screen.findViewById(R.id.drawerLayout);
            ArrayList<View> menuButton = new ArrayList<>();
            toolbar.findViewsWithText(menuButton, screen.getString(R.string.drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            menuButton.get(0).performClick();
            // No frames are drawn here, so the slide is moved on by hand once its time has passed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            row(screen, "Jazz").performClick();
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(VideoListActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("31", started.getStringExtra("CategoryId"));
            row(screen, "+902120000000").performClick();
            assertEquals("tel:+902120000000", shadowOf(screen).getNextStartedActivity().getDataString());

            // Logged in, login and register are gone once the screen comes back.
            new SessionManagement(RuntimeEnvironment.getApplication()).createLoginSession("UID-1", "key-1");
            controller.pause().resume();
            assertEquals(Arrays.asList("Categories", "Music", "Jazz", "Talks", "Calendar", "About", "Contact",
                    "+902120000000", "https://social.example/bis"), rows(screen));
        } finally {
            server.stop();
        }
    }
}
