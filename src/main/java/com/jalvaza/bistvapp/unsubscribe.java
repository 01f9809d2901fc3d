package com.jalvaza.bistvapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalvaza.bistvapp.App_Code.LocaPage;
import com.jalvaza.bistvapp.App_Code.Settings;
import com.jalvaza.bistvapp.App_Code.Starting;
import com.jalvaza.bistvapp.App_Code.UserPlan;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class unsubscribe extends AppCompatActivity {
    BottomNavigationView bottomNavigationView;
    /**
     * Replaced in onCreate by the shared StartActivity.starting list; only its first element's
     * sponsor data is read.
     */
    ArrayList<Starting> starting = new ArrayList<>();
    final ArrayList<UserPlan> userplan=new ArrayList<>();
    final ArrayList<LocaPage> locapage=new ArrayList<>();
    LinearLayout lylocapage,lylocapremium;
    SessionManagement session;
    String userid = "";
    LangManagement lang_;
    /**
     * Default only; onCreate overwrites it with the stored language.
     */
    String lang = "tr";
    private ProgressBar progressBar;
    private WebView webView;
    /**
     * Base address; the language, the encoded user id and "/unsubscribe" are appended to it in
     * onCreate.
     */
    private String url = "https://www.tvportal.example/";
    ProgressBar linlaHeaderProgress;
    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unsubscribe);
        starting = StartActivity.starting;
        // The toolbar field must be assigned here before setUpDrawer attaches the drawer to it.
        setUpToolbar();
        setUpDrawer();
        lang_ = new LangManagement(getApplicationContext());
        // A stored language is kept; otherwise "tr" is stored for a Turkish device locale and "en"
        // for any other, so getValues finds a lang entry.
        if (lang_.checkValue().equals("true")) {
        } else {
            if (Locale.getDefault().getLanguage().equals("tr")) {
                lang_.createValues("tr");
            } else {
                lang_.createValues("en");
            }
        }
        HashMap<String, String> user_ = lang_.getValues();
        lang = user_.get("lang").toString();
        session = new SessionManagement(getApplicationContext());
        // A user who is not logged in keeps an empty userid, so the address segment reads
        // "mobile--android".
        String successfull = session.checkLogin();
        if (successfull.equals("true")) {
            HashMap<String, String> user = session.getUserDetails();
            userid = user.get("uid");
        }
        if (!Settings.checkinternet(getApplicationContext())) {
            Toast.makeText(this, "" + Settings.gettext("internet", lang), Toast.LENGTH_SHORT).show();
            finish();
        }
        swipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.wvswipe);
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // Clearing the cache and history first makes the page load fresh and keeps back presses
        // from reaching older pages.
        webView.clearCache(true);
        webView.clearHistory();
        webView.setWebViewClient(new MyWebViewClient());
        // The user id has "/" turned into "." and "+" into "___" before URL encoding; lang "tr"
        // and userid "x+y" give the path "tr/mobile-x___y-android/unsubscribe".
        webView.loadUrl(url + lang + "/mobile-" + URLEncoder.encode(userid.replace("/", ".").replace("+", "___")) + "-android" + "/unsubscribe");
        swipeRefreshLayout.setColorScheme(android.R.color.holo_blue_dark,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_green_dark);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        webView.reload();
                        // The swipe spinner is dismissed immediately; the header progress bar
                        // reports the reload instead.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
        linlaHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        // Hidden until MyWebViewClient.onPageStarted shows it.
        linlaHeaderProgress.setVisibility(ProgressBar.GONE);
        Window window = this.getWindow();
        // Clears FLAG_NOT_TOUCHABLE so the window accepts touches.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        bottomNavigationView= (BottomNavigationView) findViewById(R.id.bottomNavigation);
        Settings.setupBottomNavigationView(bottomNavigationView,getApplicationContext(),this,R.id.menu_account);
    }
    @Override
    public void onBackPressed() {
        // Back presses step through the WebView's history before closing the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
    private class MyWebViewClient extends WebViewClient {
        // The page signals cancellation through the bis://cancel link
        @SuppressLint("NewApi")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.equals("bis://cancel")) {
                // Only this exact URL is matched; closing the activity returns to whichever screen
                // opened it.
                finish();
                return true;
            } else {
                // Every other URL is loaded into this same WebView; returning true tells the
                // WebView that the app has handled it.
                view.loadUrl(url);
                return true;
            }
        }
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            linlaHeaderProgress.setVisibility(ProgressBar.VISIBLE);
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            linlaHeaderProgress.setVisibility(ProgressBar.GONE);
        }
    }
    private void setUpToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Needs at least one entry in starting; with no sponsors for that entry, no logo is added.
        if (starting.get(0).getsponsor().size() > 0) {
            LinearLayout bisimage = (LinearLayout) findViewById(R.id.imageView7);
            bisimage.setVisibility(View.VISIBLE);
            final ImageView timage = new ImageView(getApplicationContext());
            timage.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            android.view.WindowManager wm = (android.view.WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            android.view.Display display = wm.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // The logo width is a quarter of the screen width and its height is half of that; 720
            // pixels gives 180 by 90.
            lParams.width = outMetrics.widthPixels / 4;
            lParams.height = lParams.width / 2;
            lParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            timage.setLayoutParams(lParams);
            bisimage.addView(timage);
            // A click listener is attached only for a non-empty link, which then opens through
            // ACTION_VIEW.
            if (!starting.get(0).getsponsor().get(0).getlink().equals("")) {
                timage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent alican = new Intent(Intent.ACTION_VIEW, Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(alican);
                    }
                });
            }
        }
        // The app logo leads to HomeActivity and finishes this screen so it does not stay behind.
        ImageView bislogo = (ImageView) findViewById(R.id.bislogo);
        bislogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent web0 = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(web0);
                finish();
            }
        });
    }
    private void setUpDrawer() {
        // Uses the framework FragmentManager; R.id.fragmentmenu must be present in the layout, or
        // nvdf is null.
        NavigationDrawerFragment nvdf = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragmentmenu);
        DrawerLayout drawerlayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        nvdf.setUpNavigationDrawer(drawerlayout, toolbar);
    }
}
