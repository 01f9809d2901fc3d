/*
 * Shows the play screen: a heading from the shared startup data and, when a video id is present, a
 * second title, a video title and an image that open that video. onCreate takes the startup list
 * from StartActivity, builds the toolbar and drawer, and works out the language and user id. It
 * then wires the bottom navigation and fills the text views with their asset fonts. The toolbar's
 * sponsor logo and home logo behave as on the other screens that share this setup.
 */
package com.jalvaza.bistvapp;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.bistvapp.App_Code.Settings;
import com.jalvaza.bistvapp.App_Code.Starting;

import java.util.ArrayList;
import java.util.Locale;

public class PlayActivity extends AppCompatActivity {

    /**
     * Replaced in onCreate by StartActivity's list; every use reads get(0), so that list must be
     * non-empty.
     */
    ArrayList<Starting> starting = new ArrayList<>();
    BottomNavigationView bottomNavigationView;
    LangManagement lang_;
    SessionManagement session;
    String userid = "";
    String lang = "tr";
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        // Must be set before setUpToolbar, which reads starting.get(0).
        starting = StartActivity.starting;
        // app toolbar
        setUpToolbar();
        // side menu drawer
        setUpDrawer();

        lang_ = new LangManagement(getApplicationContext());
        // When no language is stored yet, "tr" is stored for a tr device locale and "en" for any
        // other. After that the stored value is used.
        if (!lang_.checkValue().equals("true")) {
            if (Locale.getDefault().getLanguage().equals("tr"))
                lang_.createValues("tr");
            else
                lang_.createValues("en");
        }
        lang = lang_.getValues().get("lang").toString();

        session = new SessionManagement(getApplicationContext());
        // userid stays empty unless the session reports a login.
        if (session.checkLogin().equals("true"))
            userid = session.getUserDetails().get("uid");

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigation);
        // Passes this screen's menu item id so the shared setup can treat play as the current
        // entry.
        Settings.setupBottomNavigationView(bottomNavigationView, getApplicationContext(), PlayActivity.this, R.id.menu_play);

        TextView title = (TextView) findViewById(R.id.playtitle1);
        // The first heading is always shown; the rest depend on the video id below.
        title.setText(starting.get(0).getplaytitle1());
        title.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));

        // An empty video id leaves the second title, video title and image hidden, as the layout
        // has them.
        if (!starting.get(0).getplayvideoid().equals("")) {
            TextView title2 = (TextView) findViewById(R.id.playtitle2);
            title2.setVisibility(View.VISIBLE);
            title2.setText(starting.get(0).getplaytitle2());
            title2.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));

            TextView vtitle = (TextView) findViewById(R.id.playvideotitle);
            vtitle.setVisibility(View.VISIBLE);
            vtitle.setText(starting.get(0).getplayvideotitle());
            vtitle.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));
            // The video title and the image both open VideoDetailActivity with the same VideoId
            // extra. Each then closes this screen so it is not kept on the back stack.
            vtitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getApplicationContext(), VideoDetailActivity.class);
                    i.putExtra("VideoId", starting.get(0).getplayvideoid());
                    startActivity(i);
                    finish();
                }
            });

            ImageView vimg = (ImageView) findViewById(R.id.playpageimg);
            vimg.setVisibility(View.VISIBLE);

            vimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getApplicationContext(), VideoDetailActivity.class);
                    i.putExtra("VideoId", starting.get(0).getplayvideoid());
                    startActivity(i);
                    finish();
                }
            });
        }


    }

    private void setUpToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Only the first sponsor is shown, and only when there is at least one.
        if (starting.get(0).getsponsor().size() > 0) {
            LinearLayout ll = (LinearLayout) findViewById(R.id.imageView7);
            ll.setVisibility(View.VISIBLE);
            ImageView sponsorlogo = new ImageView(getApplicationContext());
            sponsorlogo.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());
            LinearLayout.LayoutParams linglayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // The logo is a quarter of the screen width and half that tall; 1080 pixels wide gives
            // 270 by 135.
            int targetWidth = metrics.widthPixels / 4;
            linglayout.width = targetWidth;
            linglayout.height = targetWidth / 2;
            linglayout.gravity = Gravity.CENTER;
            sponsorlogo.setLayoutParams(linglayout);
            ll.addView(sponsorlogo);
            // With an empty link the logo is shown without a click listener.
            if (!starting.get(0).getsponsor().get(0).getlink().equals("")) {
                sponsorlogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(i);
                    }
                });
            }
        }
        ImageView imageView = (ImageView) findViewById(R.id.bislogo);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to HomeActivity and finishes this screen.
                Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(i);
                finish();
            }
        });
    }

    private void setUpDrawer() {
        // Needs toolbar set by setUpToolbar, which is why onCreate calls that first.
        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragmentmenu);
        drawerFragment.setUpNavigationDrawer((DrawerLayout) findViewById(R.id.drawerLayout), toolbar);
    }

}
