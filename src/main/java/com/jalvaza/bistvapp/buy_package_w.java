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

public class buy_package_w extends AppCompatActivity {
    BottomNavigationView bottomNavigationView;
    /**
     * Replaced in onCreate by the shared StartActivity.starting list; setUpToolbar reads the
     * sponsor data of its first element.
     */
    ArrayList<Starting> starting = new ArrayList<>();
    final ArrayList<UserPlan> userplan=new ArrayList<>();
    final ArrayList<LocaPage> locapage=new ArrayList<>();
    LinearLayout lylocapage,lylocapremium;
    SessionManagement session;
    String userid = "";
    LangManagement lang_;
    /**
     * Default only; onCreate overwrites it with the stored language before any text or address
     * uses it.
     */
    String lang = "tr";
    private ProgressBar progressBar;
    private WebView webView;
    /**
     * Base address; onCreate appends the language, the encoded user id and the page path to it.
     */
    private String url = "https://www.tvportal.example/";
    ProgressBar linlaHeaderProgress;
    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_package_w);
        starting = StartActivity.starting;
        // setUpToolbar must run before setUpDrawer, because the drawer is attached to the toolbar
        // field that setUpToolbar assigns.
        setUpToolbar();
        setUpDrawer();
        lang_ = new LangManagement(getApplicationContext());
        // A stored language is kept as is; otherwise the device locale stores "tr" for Turkish and
        // "en" for any other language, so a value exists before getValues reads it.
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
        // When the user is not logged in, userid stays empty and the address segment becomes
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
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.wvswipe);
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // Clearing the cache and history before the first load fetches the page fresh and keeps
        // back presses from reaching earlier pages.
        webView.clearCache(true);
        webView.clearHistory();
        webView.setWebViewClient(new MyWebViewClient());
        // The "/" and "+" replacements run before encoding, so neither character reaches the
        // encoder; for example, lang "en" and userid "a/b+c" become "a.b___c", giving the path
        // "en/mobile-a.b___c-android/buy-loca".
        webView.loadUrl(url + lang + "/mobile-" + URLEncoder.encode(userid.replace("/", ".").replace("+", "___")) + "-android" + "/buy-loca");
        swipeRefreshLayout.setColorScheme(android.R.color.holo_blue_dark,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_green_dark);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        webView.reload();
                        // The swipe spinner is dismissed at once; load progress is shown by the
                        // header progress bar through MyWebViewClient instead.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
        linlaHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        // Starts hidden; onPageStarted shows it and onPageFinished hides it again.
        linlaHeaderProgress.setVisibility(ProgressBar.GONE);
        Window window = this.getWindow();
        // Clears FLAG_NOT_TOUCHABLE so the window accepts touch input.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigation);
        Settings.setupBottomNavigationView(bottomNavigationView, getApplicationContext(), this, R.id.menu_account);
    }
    @Override
    public void onBackPressed() {
        // Goes back inside the WebView while it has history; only at the first page does the back
        // press close the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
    private class MyWebViewClient extends WebViewClient {
        // App-specific bis:// links open native screens; everything else stays in the WebView
        @SuppressLint("NewApi")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Going home also finishes this activity, so it does not stay behind HomeActivity.
            if (url.equals("bis://home")) {
                Intent mainIntent= new Intent(getApplicationContext(), HomeActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required here because the activity is started from the
                // application context rather than from an activity.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(mainIntent);
                finish();
                return true;
            }
            else if (url.equals("bis://new_address")) {
                // Unlike the home link, this one leaves the activity open, so leaving the address
                // screen returns to the same page.
                Intent mainIntent= new Intent(getApplicationContext(), NewAddress.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(mainIntent);
                return true;
            }
            else {
                // Every other URL is loaded into this same WebView; returning true tells the
                // WebView that the app has handled the navigation itself.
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
        // Requires starting to hold at least one element; when the first entry has no sponsors, no
        // logo is added and the container stays as the layout defines it.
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
            // The logo is a quarter of the screen width and half as tall as it is wide; a
            // 1080-pixel-wide screen gives 270 by 135 pixels.
            lParams.width = outMetrics.widthPixels / 4;
            lParams.height = lParams.width / 2;
            lParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            timage.setLayoutParams(lParams);
            bisimage.addView(timage);
            // The logo is made clickable only when its link is non-empty; the click hands the link
            // to whichever app handles ACTION_VIEW for it.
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
        // Tapping the app logo opens HomeActivity and finishes this screen.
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
        // The drawer fragment is looked up through the framework FragmentManager, so the layout
        // must contain R.id.fragmentmenu; if it does not, nvdf is null and the next call fails.
        NavigationDrawerFragment nvdf = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragmentmenu);
        DrawerLayout drawerlayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        nvdf.setUpNavigationDrawer(drawerlayout, toolbar);
    }
}
