/*
 * Builds the home screen: a getHome task fetches the home sections from the gethome service as
 * JSON, and onPostExecute turns each section into views according to its parttype. Types 6, 1 and
 * 4 give horizontal video rows, 2 playlists, 0 events, 5 rows with inline HLS playback, -1 the
 * fixed music panel and 3 a campaign block, and the first section's sliders feed a ViewPager with
 * dots. All type 5 rows share one SimpleExoPlayer, and the fullscreen helpers move its PlayerView
 * between the row's frame and a fullscreen Dialog, with mExoPlayerFullscreen recording which one
 * holds it. Lifecycle callbacks release that player on pause or stop depending on SDK level. While
 * a load runs, the header progress bar and the touch-blocking window flag mark it, so
 * pull-to-refresh starts no second load. Menu, badge and button texts come from element 0 of
 * StartActivity's shared starting list, which must be filled before this activity starts.
 */
package com.jalvaza.bistvapp;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.bistvapp.App_Code.BisDosyaList;
import com.jalvaza.bistvapp.App_Code.CampainItems;
import com.jalvaza.bistvapp.App_Code.EventList;
import com.jalvaza.bistvapp.App_Code.HomeParts;
import com.jalvaza.bistvapp.App_Code.MusicItems;
import com.jalvaza.bistvapp.App_Code.PlayListsList;
import com.jalvaza.bistvapp.App_Code.Settings;
import com.jalvaza.bistvapp.App_Code.Sliders;
import com.jalvaza.bistvapp.App_Code.Starting;
import com.jalvaza.bistvapp.App_Code.VideoList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity implements VideoRendererEventListener {

    /**
     * Set by setUpToolbar before setUpDrawer hands it to the drawer fragment; type 5 rows hide it
     * when bound in landscape and show it again in portrait.
     */
    private Toolbar toolbar;
    /**
     * Parent (R.id.dinamic) that each load appends its section containers to; the code here
     * empties only the containers inside it, not dynamic itself.
     */
    LinearLayout dynamic;
    /**
     * One RecyclerView per section index of the load that built it; an entry stays null when that
     * section's type builds no row.
     */
    RecyclerView gview[];
    /**
     * Layout params for the gview entry at the same index, used when the row is added to its
     * container.
     */
    RecyclerView.LayoutParams[] lp;
    /**
     * Horizontal layout manager for the gview entry at the same index.
     */
    LinearLayoutManager[] horizontalLayoutManager;
    /**
     * Per-section containers added to dynamic. They stay null until the first load finishes, stay
     * null at indexes whose type builds nothing, and the next load empties every non-null one
     * before it builds its own.
     */
    LinearLayout newly[];
    LinearLayout dinamic;
    ImageButton button;
    /**
     * Pull-to-refresh wrapper around the home content; the slider's touch listener turns it off
     * while a finger is on the pager.
     */
    SwipeRefreshLayout homeswipeView;
    /**
     * keys.checkValue() equal to "true", together with a running VideoServices, sends play actions
     * to VideoDetailActivity and blocks inline playback in type 5 rows.
     */
    KeyManagement keys;
    /**
     * Read for login state; the user details it holds fill userid and userkey in onCreate.
     */
    SessionManagement session;
    /**
     * Stores the chosen language; onCreate writes a default on first run and reads it into lang.
     */
    LangManagement lang_;
    /**
     * Both stay "" while no one is logged in; userid is sent as UID in the gethome URL and handed
     * to the favourite and remember tasks.
     */
    String userid = "", userkey = "";
    /**
     * Overwritten in onCreate with the stored language before the first load builds its URL.
     */
    String lang = "tr";
    /**
     * onPreExecute shows it and the end of onPostExecute hides it, so pull-to-refresh reads its
     * visibility to tell whether a load is still running.
     */
    ProgressBar linlaHeaderProgress;
    BottomNavigationView bottomNavigationView;

    final ArrayList<Sliders> sliders =new ArrayList<>();
    /**
     * Not filled: each getHome load fills and hands on a list of its own (see doInBackground).
     */
    final ArrayList<HomeParts> homes = new ArrayList<>();
    private boolean playWhenReady;
    /**
     * Read only by the play tap as a resume point; nothing here assigns it, so it keeps the
     * default 0.
     */
    private int currentWindow;
    /**
     * Read only by the play tap together with currentWindow; it keeps the default 0.
     */
    private long playbackPosition;
    /**
     * Icon inside the player's controller; initFullscreenButton rebinds it on every play tap and
     * the open and close helpers swap its drawable.
     */
    private ImageView mFullScreenIcon;
    /**
     * Button inside the player's controller that toggles fullscreen; rebound on every play tap.
     */
    private FrameLayout mFullScreenButton;
    /**
     * Replaced on every play tap by initFullscreenDialog, so it always belongs to the row that
     * started playback most recently.
     */
    private Dialog mFullScreenDialog;
    /**
     * Taken from R.id.viewPager on each load and given a new adapter built from the first
     * section's sliders.
     */
    ViewPager viewPager;
    /**
     * Holds one dot ImageView per slider page; each load empties and refills it.
     */
    LinearLayout sliderDotspanel;
    /**
     * Page count of the current slider adapter; the page listener loops over this many dots.
     */
    private int dotscount;
    /**
     * Dot views of the current load, with index equal to page index; the page listener highlights
     * dots[position].
     */
    private ImageView[] dots;
    /**
     * Replaced on every bind of a type 5 row, so a play tap builds its HLS source with the factory
     * from the most recent bind.
     */
    private DataSource.Factory mediaDataSourceFactory;
    /**
     * The single player shared by all type 5 rows; a play tap releases any previous instance
     * before creating a new one, and release paths set it back to null.
     */
    private SimpleExoPlayer player;
    /**
     * Replaced on every type 5 bind and passed to the HLS source for its event callbacks.
     */
    private Handler mainHandler;
    private boolean shouldAutoPlay;
    /**
     * Built per play tap from an adaptive selection factory; releasePlayer clears it.
     */
    private DefaultTrackSelector trackSelector;
    /**
     * Replaced on every type 5 bind; the same object feeds the data source factory and the
     * adaptive track selection.
     */
    private BandwidthMeter bandwidthMeter;
    /**
     * Replaced on every type 5 bind; nothing shown here reads it afterwards.
     */
    private Timeline.Window window;
    /**
     * Looked up in the playing row's view on each play tap; imagebackbtn is hidden and stopbtn
     * gets the stop handler.
     */
    private ImageView imagebackbtn, stopbtn;
    /**
     * Replaced in onCreate by StartActivity's list; element 0 supplies the texts used all over
     * this screen.
     */
    ArrayList<Starting> starting = new ArrayList<Starting>();
    private final String STATE_PLAYER_FULLSCREEN = "playerFullscreen";
    /**
     * True while the PlayerView sits in the fullscreen dialog. openFullscreenDialog and the
     * re-entry block of the play tap set it, closeFullscreenDialog clears it, and onPause
     * dismisses the dialog without touching it.
     */
    private boolean mExoPlayerFullscreen = false;

    /**
     * Order matters here: starting must be set before setUpToolbar and setupBottomNavigationView
     * read starting.get(0), setUpToolbar must find the toolbar before setUpDrawer hands it over,
     * and lang and userid must be set before the first getHome task builds its URL.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        dynamic = findViewById(R.id.dinamic);
        // The same list object StartActivity holds; if it is empty, the get(0) calls in
        // setUpToolbar and setupBottomNavigationView throw during onCreate.
        starting = StartActivity.starting;
        homeswipeView = findViewById(R.id.homeswipe);
        lang_ = new LangManagement(getApplicationContext());
        // On first run nothing is stored, so "tr" is stored when the device language is Turkish
        // and "en" for any other language (a device set to "de" stores "en"). The stored value is
        // then read into lang on every creation.
        if (!lang_.checkValue().equals("true")){
            if (Locale.getDefault().getLanguage().equals("tr"))
                lang_.createValues("tr");
            else
                lang_.createValues("en");
        }
        lang = lang_.getValues().get("lang").toString();
        setUpToolbar();
        setUpDrawer();
        keys =new KeyManagement(getApplicationContext());
        session = new SessionManagement(getApplicationContext());
        // Only a logged-in session fills userid and userkey. Otherwise both stay "", and a
        // logged-out request goes out with an empty UID.
        if (session.checkLogin().equals("true"))
        {
            userid = session.getUserDetails().get("uid");
            userkey = session.getUserDetails().get("key");
        }
        // The header progress bar starts hidden; getHome's onPreExecute shows it while a load
        // runs.
        linlaHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        linlaHeaderProgress.setVisibility(View.GONE);
        // Touches start allowed; onPreExecute blocks them again for the length of a load and
        // onPostExecute clears the flag.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        bottomNavigationView = findViewById(R.id.bottomNavigation);
        // The first load starts only when the home item is the selected bottom item at creation
        // time.
        if (bottomNavigationView.getSelectedItemId() == R.id.menu_home) {
            homeswipeView.setVisibility(View.VISIBLE);
            new getHome().execute();
        }
        // The refresh spinner cycles through these four colours.
        homeswipeView.setColorScheme(android.R.color.holo_blue_dark, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_green_dark);
        homeswipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Blocks touches as soon as the pull is released, before the guard below decides
                // whether a new load starts.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // A visible header progress bar means a load is already running, so no second task
                // is started to load the home sections. The touch flag set above is then
                // cleared by the running task's onPostExecute.
                if (linlaHeaderProgress.getVisibility() != View.VISIBLE) {
                    // postDelayed with a 0 delay runs the task start on a later pass of the main
                    // looper, after this callback returns; the spinner is turned off right after
                    // execute, because the header bar shown by onPreExecute then marks the load.
                    homeswipeView.setRefreshing(true);
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new getHome().execute();
                            homeswipeView.setRefreshing(false);
                        }
                    }, 0);
                }
            }
        });

        // Needs bottomNavigationView (found above) and starting; it is annotated for API P like
        // onCreate.
        setupBottomNavigationView();

    }


    /**
     * Creates a fresh full-screen Dialog for the row being played and drops the reference to any
     * earlier one. Its back key first returns the player view to the row's frame in portrait when
     * fullscreen is on, then falls through to the dialog's own back handling.
     */
    private void initFullscreenDialog(final PlayerView mPlayerView, final FrameLayout bisdosyaframe_) {

        mFullScreenDialog = new Dialog(HomeActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            public void onBackPressed() {
                if (mExoPlayerFullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    closeFullscreenDialog(mPlayerView, bisdosyaframe_);
                }
                super.onBackPressed();
            }
        };
    }

    /**
     * Moves the PlayerView out of its current parent, the row's frame, into the dialog. A view can
     * have only one parent, so removeView must come first or addContentView throws.
     */
    private void openFullscreenDialog(PlayerView mPlayerView, FrameLayout bisdosyaframe_) {

        ( (ViewGroup) mPlayerView.getParent() ).removeView( mPlayerView );
        mFullScreenDialog.addContentView( mPlayerView, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
        // The icon switches to the shrink drawable, so the next tap on the button takes the close
        // branch of initFullscreenButton.
        mFullScreenIcon.setImageDrawable( ContextCompat.getDrawable( HomeActivity.this, R.drawable.ic_fullscreen_skrink ) );
        mExoPlayerFullscreen = true;
        mFullScreenDialog.show();
        // Sticky immersive mode hides the navigation bar while the player view fills the dialog.
        mPlayerView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

    }

    /**
     * Reverse of openFullscreenDialog: the parent removed from here is the dialog's content
     * container, and the player view is appended back as the last child of the row's frame.
     */
    private void closeFullscreenDialog(PlayerView mPlayerView, FrameLayout bisdosyaframe_) {

        ( (ViewGroup) mPlayerView.getParent() ).removeView( mPlayerView );
        bisdosyaframe_.addView( mPlayerView );
        mExoPlayerFullscreen = false;
        // The flag is cleared before dismiss, so a back press reaching the dialog afterwards does
        // not try to close it a second time.
        mFullScreenDialog.dismiss();
        mFullScreenIcon.setImageDrawable( ContextCompat.getDrawable( HomeActivity.this, R.drawable.ic_fullscreen_expand ) );

    }

    /**
     * Binds the fullscreen icon and button inside the player's controller view. The controller
     * layout must contain exo_fullscreen_icon and exo_fullscreen_button, or the lookups return
     * null and setOnClickListener throws.
     */
    private void initFullscreenButton(PlayerView mPlayerView, FrameLayout bisdosyaframe_) {

        PlaybackControlView controlView = mPlayerView.findViewById( R.id.exo_controller );
        mFullScreenIcon = controlView.findViewById( R.id.exo_fullscreen_icon );
        mFullScreenButton = controlView.findViewById( R.id.exo_fullscreen_button );
        mFullScreenButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap toggles on mExoPlayerFullscreen: landscape plus open when it is false,
                // portrait plus close when it is true. The orientation request comes before the
                // view move in both cases.
                if( !mExoPlayerFullscreen )
                {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    openFullscreenDialog( mPlayerView,bisdosyaframe_ );
                }
                else
                {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    closeFullscreenDialog( mPlayerView,bisdosyaframe_ );
                }
            }
        } );
    }



    /**
     * Adds the first sponsor's logo next to the toolbar, and only when the first starting element
     * has at least one sponsor; with none, R.id.imageView7 keeps its layout visibility.
     */
    private void setUpToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (starting.get(0).getsponsor().size() > 0) {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.imageView7);
            linearLayout.setVisibility(View.VISIBLE);
            ImageView imageView = new ImageView(getApplicationContext());
            // Only sponsor 0 is shown, even when the list holds more.
            imageView.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            int width = dm.widthPixels;
            // The logo is a quarter of the screen width and half that tall: a 1080 px wide screen
            // gives 270 x 135 px. These values replace the MATCH_PARENT sizes set above.
            layoutParams.width = width / 4;
            layoutParams.height = layoutParams.width / 2;
            layoutParams.gravity=Gravity.CENTER;
            imageView.setLayoutParams(layoutParams);
            linearLayout.addView(imageView);
            // An empty link leaves the logo without a click handler; any other link is opened with
            // ACTION_VIEW when the logo is tapped.
            if(!starting.get(0).getsponsor().get(0).getlink().equals(""))
            {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(i);
                    }
                });
            }

        }

    }

    /**
     * The drawer fragment must be declared at R.id.fragmentmenu, and the toolbar must already be
     * set because it is handed over here.
     */
    private void setUpDrawer() {

        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragmentmenu);
        drawerFragment.setUpNavigationDrawer((DrawerLayout) findViewById(R.id.drawerLayout), toolbar);

    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    private void setupBottomNavigationView() {
        // LABELED keeps the text under all four items visible at all times.
        bottomNavigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        Menu menu=bottomNavigationView.getMenu();
        (menu.findItem(R.id.menu_home)).setTitle(starting.get(0).getbottommenu1());
        (menu.findItem(R.id.menu_play)).setTitle(starting.get(0).getbottommenu2());
        (menu.findItem(R.id.menu_search)).setTitle(starting.get(0).getbottommenu3());
        (menu.findItem(R.id.menu_account)).setTitle(starting.get(0).getbottommenu4());
        // Fonts are applied by menu position 0 to 3, independently of the ids whose titles were
        // set above.
        Settings.applyFontToMenuItem(menu.getItem(0),getApplicationContext());
        Settings.applyFontToMenuItem(menu.getItem(1),getApplicationContext());
        Settings.applyFontToMenuItem(menu.getItem(2),getApplicationContext());
        Settings.applyFontToMenuItem(menu.getItem(3),getApplicationContext());

        // Each tap opens another screen, except home, which already shows this activity.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                switch (item.getItemId()) {
                    // Home does nothing because this activity is already the home screen.
                    case R.id.menu_home: {

                        break;
                    }
                    case R.id.menu_account: {
                        if (session.checkLogin()=="true") {
                            Intent i = new Intent(getApplicationContext(), AccountActivity.class);
                            startActivity(i);
                        }
                        else {
                            Intent i = new Intent(getApplicationContext(), LocaPageActivity.class);
                            startActivity(i);
                        }

                        break;
                    }
                    // Search opens SearchActivity and unchecks its own item right away.
                    case R.id.menu_search: {
                            Intent i = new Intent(getApplicationContext(), SearchActivity.class);
                            startActivity(i);
                            item.setChecked(false);
                        break;
                    }
                    // Play opens VideoDetailActivity without a VideoId extra only while
                    // VideoServices is running and a key is stored; otherwise it opens
                    // PlayActivity. The same test blocks inline playback in type 5 rows.
                    case R.id.menu_play: {
                        boolean isRunning = Settings.isServiceRunning(VideoServices.class, getApplicationContext());
                        boolean haskey= keys.checkValue().equals("true");
                        if(isRunning && haskey) {
                            Intent mp = new Intent(getApplicationContext(), VideoDetailActivity.class);
                            startActivity(mp);
                        }else
                        {
                            Intent mp1 = new Intent(getApplicationContext(), PlayActivity.class);
                            startActivity(mp1);
                        }
                        break;
                    }
                }
                // Returning true for every item lets the tapped item be shown as selected.
                return true;
            }
        });

   }

    /**
     * A back press that reaches the activity releases the shared player, resets the inline video
     * views and then always finishes. While the fullscreen dialog is showing, the dialog receives
     * the back key first, through the override in initFullscreenDialog.
     */
    @Override
    public void onBackPressed() {
        if (player != null) {
            player.release();
            player = null;
            // When the end panel is visible, the thumbnail, play icon and frame are all hidden so
            // the panel stays alone; otherwise the thumbnail and play icon come back. The frame is
            // hidden in both cases.
            if (((RelativeLayout) findViewById(R.id.bisdosyarlvideoendpanel)).getVisibility() == View.VISIBLE) {
                ImageView bisdosyavideodetailsimageView_ = findViewById(R.id.bisdosyavideodetailsimageView);
                ImageView bisdosyavideodetailsplayimageView_ = findViewById(R.id.bisdosyavideodetailsplayimageView);
                FrameLayout bisdosyaframe_ = findViewById(R.id.bisdosyamain_media_frame);
                bisdosyavideodetailsimageView_.setVisibility(View.GONE);
                bisdosyavideodetailsplayimageView_.setVisibility(View.GONE);
                bisdosyaframe_.setVisibility(View.GONE);
            }
            else{
                ImageView bisdosyavideodetailsimageView_ = findViewById(R.id.bisdosyavideodetailsimageView);
                ImageView bisdosyavideodetailsplayimageView_ = findViewById(R.id.bisdosyavideodetailsplayimageView);
                FrameLayout bisdosyaframe_ = findViewById(R.id.bisdosyamain_media_frame);
                bisdosyavideodetailsimageView_.setVisibility(View.VISIBLE);
                bisdosyavideodetailsplayimageView_.setVisibility(View.VISIBLE);
                bisdosyaframe_.setVisibility(View.GONE);
            }
        }
        // finish runs whether or not a player existed.
        finish();
    }

    /**
     * Called from onPause on SDK 23 and below, from onStop above 23, and from onDestroy. With no
     * player it does nothing, so repeated calls are harmless.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player.clearVideoSurface();
            player = null;
            // The track selector is rebuilt on the next play tap, so it is dropped together with
            // the player.
            trackSelector=null;
            // Same view reset as in onBackPressed: a visible end panel keeps the thumbnail hidden,
            // otherwise the thumbnail and play icon return.
            if (((RelativeLayout) findViewById(R.id.bisdosyarlvideoendpanel)).getVisibility() == View.VISIBLE) {
                ImageView bisdosyavideodetailsimageView_ = findViewById(R.id.bisdosyavideodetailsimageView);
                ImageView bisdosyavideodetailsplayimageView_ = findViewById(R.id.bisdosyavideodetailsplayimageView);
                FrameLayout bisdosyaframe_ = findViewById(R.id.bisdosyamain_media_frame);
                bisdosyavideodetailsimageView_.setVisibility(View.GONE);
                bisdosyavideodetailsplayimageView_.setVisibility(View.GONE);
                bisdosyaframe_.setVisibility(View.GONE);
            }
            else{
                ImageView bisdosyavideodetailsimageView_ = findViewById(R.id.bisdosyavideodetailsimageView);
                ImageView bisdosyavideodetailsplayimageView_ = findViewById(R.id.bisdosyavideodetailsplayimageView);
                FrameLayout bisdosyaframe_ = findViewById(R.id.bisdosyamain_media_frame);
                bisdosyavideodetailsimageView_.setVisibility(View.VISIBLE);
                bisdosyavideodetailsplayimageView_.setVisibility(View.VISIBLE);
                bisdosyaframe_.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player after super.onDestroy; the view lookups still work because the views
        // are still attached at this point.
        releasePlayer();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Util.SDK_INT > 23) {
            SimpleExoPlayer player;
        }
        // Shows the fullscreen dialog again after onPause dismissed it, but only while the player
        // still exists. On SDK 23 and below onPause has already released the player, so the dialog
        // stays hidden.
        if (mExoPlayerFullscreen && player != null && mFullScreenDialog != null)
            mFullScreenDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // On SDK 23 and below the player is released at pause; above 23 onStop does it instead, so
        // the player survives a pause there.
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
        // The dialog is dismissed on every pause. This leaves mExoPlayerFullscreen and the player
        // view's parent as they were: onResume shows it again while the player lives, and once
        // the player is released the next play tap re-enters fullscreen at once through the check
        // after initFullscreenButton.
        if (mFullScreenDialog != null)
            mFullScreenDialog.dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The later half of the SDK split started in onPause: above 23 the player is released
        // here.
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    /**
     * Returns true when no runtime check applies (below SDK 23) or WRITE_EXTERNAL_STORAGE is
     * already granted. Otherwise it requests the permission with request code 950 and returns
     * false at once, without waiting for the answer.
     */
    private boolean havePermissionForWriteStorage() {
        if (Build.VERSION.SDK_INT >= 23)
        {
            if (ContextCompat.checkSelfPermission(this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED)
            {
                // The rationale branch only writes a log line; the request below is made whether
                // or not it runs.
                if (shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
                {
                    Log.d("Permission Allowed", "true");
                }
                // Its only caller, at the end of onPostExecute, ignores the return value, so this
                // has an effect only through the request dialog.
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},950);
                return false;
            }
            else
                return true;
            }
        else
            return true;
    }

    /**
     * Each VideoRendererEventListener callback in this class has an empty body, so none of them
     * changes any state.
     */
    @Override
    public void onDroppedFrames(int count, long elapsedMs) {

    }

    @Override
    public void onVideoEnabled(DecoderCounters counters) {

    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onVideoInputFormatChanged(Format format) {

    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {

    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    /**
     * Holds the views of one video card and sets their Exo2 typefaces once per holder, so recycled
     * holders keep their fonts and onBindViewHolder only sets text and visibility.
     */
    private class VideoCustomViewHolder extends RecyclerView.ViewHolder {
        private ImageView videophoto_;
        private TextView videoduration_;
        private TextView categoryname_;
        private ImageButton imageButton1_;
        private TextView videodate_;
        private TextView videolocation_;
        private TextView videotitle_;
        private TextView shortdetail_;
        private TextView videotype_;
        private TextView videoticket_;
        private RelativeLayout framme_;

        public VideoCustomViewHolder(View itemView) {
            super(itemView);

            videophoto_ = (ImageView) itemView.findViewById(R.id.videophoto);
            videoduration_ = (TextView) itemView.findViewById(R.id.videoduration);
            // Typefaces are created from files under assets/fonts; a missing file makes
            // createFromAsset throw while the holder is being created.
            videoduration_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
            categoryname_ = (TextView) itemView.findViewById(R.id.categoryname);
            categoryname_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));
            imageButton1_ = (ImageButton) itemView.findViewById(R.id.imageButton1);
            videodate_ = (TextView) itemView.findViewById(R.id.videodate);
            videodate_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));
            videolocation_ = (TextView) itemView.findViewById(R.id.videolocation);
            videolocation_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));
            videotitle_ = (TextView) itemView.findViewById(R.id.videotitle);
            videotitle_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));
            shortdetail_ = (TextView) itemView.findViewById(R.id.shortdetail);
            shortdetail_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
            framme_ = (RelativeLayout) itemView.findViewById(R.id.fragme);
            videotype_ = (TextView) itemView.findViewById(R.id.videotype);
            videotype_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));
            videoticket_ = (TextView) itemView.findViewById(R.id.videoticket);
            videoticket_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));

        }
    }

    /**
     * Holds the photo, title and tappable frame of one event card; the title gets the SemiBold
     * font.
     */
    private class EventlistCustomViewHolder extends RecyclerView.ViewHolder {
        private ImageView eventlistphoto_;
        private TextView eventlisttitle_;
        private RelativeLayout fragme_eventlst_;

        public EventlistCustomViewHolder(View itemView) {
            super(itemView);
            eventlistphoto_ = (ImageView) itemView.findViewById(R.id.eventlistphoto);
            eventlisttitle_ = (TextView) itemView.findViewById(R.id.eventlisttitle);
            eventlisttitle_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));
            fragme_eventlst_ = (RelativeLayout) itemView.findViewById(R.id.fragme_eventlst);
        }
    }

    /**
     * Holds one playlist card: photo, button text, title, overflow button and tappable frame.
     */
    private class PlaylistCustomViewHolder extends RecyclerView.ViewHolder {
        private ImageView playlistphoto_;
        private TextView playlisttext_;
        private TextView playlisttitle_;
        private ImageButton playlistimageButton_;
        private RelativeLayout fragme_playlst;

        public PlaylistCustomViewHolder(View itemView) {
            super(itemView);
            playlistphoto_ = (ImageView) itemView.findViewById(R.id.playlistphoto);
            playlisttext_ = (TextView) itemView.findViewById(R.id.playlisttext);
            playlisttext_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
            playlisttitle_ = (TextView) itemView.findViewById(R.id.playlisttitle);
            playlisttitle_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));
            playlistimageButton_ = (ImageButton) itemView.findViewById(R.id.playlistimageButton);
            fragme_playlst = (RelativeLayout) itemView.findViewById(R.id.fragme_playlst);

        }
    }

    /**
     * Holds one inline-video row in three states: thumbnail and play icon before playback, the
     * frame with the PlayerView during it, and the end panel once it ends.
     */
    private class BisDosyaCustomViewHolder extends RecyclerView.ViewHolder {
        private ImageView bisdosyalogo_;
        private TextView bisdosyatext_;
        private RelativeLayout fragme_bisdosya_;
        private FrameLayout bisdosyaframe_;
        private RelativeLayout fragme_lyv_;
        private PlayerView bisdosyaplayer_;
        private ImageView bisdosyavideodetailsimageView_;
        private ImageView bisdosyavideodetailsplayimageView_;
        private RelativeLayout bisdosyarlvideoendpanel_;

        public BisDosyaCustomViewHolder(View itemView) {
            super(itemView);

            bisdosyalogo_ = (ImageView) itemView.findViewById(R.id.bisdosyalogo);
            bisdosyatext_ = (TextView) itemView.findViewById(R.id.bisdosyatext);
            fragme_bisdosya_ = (RelativeLayout) itemView.findViewById(R.id.fragme_bisdosya);
            bisdosyaframe_ = (FrameLayout) itemView.findViewById(R.id.bisdosyamain_media_frame);
            bisdosyaplayer_ = (PlayerView) itemView.findViewById(R.id.bisdosyaexoplayer);
            fragme_lyv_ = (RelativeLayout) itemView.findViewById(R.id.bisdosyalyv);
            bisdosyavideodetailsimageView_ = (ImageView) itemView.findViewById(R.id.bisdosyavideodetailsimageView);
            bisdosyavideodetailsplayimageView_ =(ImageView) itemView.findViewById(R.id.bisdosyavideodetailsplayimageView);
            bisdosyarlvideoendpanel_ = (RelativeLayout) itemView.findViewById(R.id.bisdosyarlvideoendpanel);

        }
    }

    /**
     * Holds one entry of the music panel list: an image and a light-weight text.
     */
    private class MusicCustomViewHolder extends RecyclerView.ViewHolder {
        private ImageView musicitemphoto_;
        private TextView musictext_;

        public MusicCustomViewHolder(View itemView) {
            super(itemView);

            musicitemphoto_ = (ImageView) itemView.findViewById(R.id.musicitemphoto);
            musictext_ = (TextView) itemView.findViewById(R.id.musicitemtitle);
            musictext_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf"));

        }
    }

    /**
     * Holds one campaign row. Each of its three centred fields shows either text or a check or
     * close icon, as onBindViewHolder decides.
     */
    private class CampainPageCustomViewHolder extends RecyclerView.ViewHolder {
        private TextView campainpagetitle_;
        private TextView campainpagetext_;
        private TextView campainpagesummary_;
        private TextView campainpagesummary1_;
        private TextView campainpagecontents_;

        public CampainPageCustomViewHolder(View itemView) {
            super(itemView);

            campainpagetitle_ = (TextView) itemView.findViewById(R.id.campainpagetitle);
            campainpagetitle_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
            campainpagetext_ = (TextView) itemView.findViewById(R.id.campainpagetext);
            campainpagetext_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));
            campainpagesummary_ = (TextView) itemView.findViewById(R.id.campainsummary);
            campainpagesummary_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));
            // The summary and contents fields are centred horizontally because they can hold only
            // an icon.
            campainpagesummary_.setGravity(Gravity.CENTER_HORIZONTAL);
            campainpagesummary1_ = (TextView) itemView.findViewById(R.id.campainsummary1);
            campainpagesummary1_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));
            campainpagesummary1_.setGravity(Gravity.CENTER_HORIZONTAL);
            campainpagecontents_ = (TextView) itemView.findViewById(R.id.campaincontents);
            campainpagecontents_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));
            campainpagecontents_.setGravity(Gravity.CENTER_HORIZONTAL);


        }
    }

    /**
     * Loads the home sections: onPreExecute blocks the window, doInBackground fetches and parses
     * them, and onPostExecute rebuilds the views and unblocks the window. An AsyncTask can be
     * executed only once, so onCreate and the refresh handler each create a new instance.
     */
    class getHome extends AsyncTask<String, String, ArrayList<HomeParts>> {
        @Override
        protected void onPreExecute() {
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            super.onPreExecute();
        }

        /**
         * Runs off the main thread and touches no views; it reads userid and lang, which were set
         * before the task started.
         */
        @Override
        protected ArrayList<HomeParts> doInBackground(String... params) {
            HttpResponse response = null;
            HttpEntity entity = null;
            InputStream inputStream = null;
            final HttpParams httpParams = new BasicHttpParams();
            // 20000 ms, that is 20 s, both to connect and between reads of the socket.
            HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
            HttpConnectionParams.setSoTimeout(httpParams, 20000);
            final DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
            // Each load fills a list of its own, so adapters bound from an earlier load keep
            // reading theirs while this one is filled (a shared list, cleared here, broke them).
            final ArrayList<HomeParts> homes = new ArrayList<>();
            // This first instance is replaced for each element of the array below and is itself
            // never added.
            HomeParts home = new HomeParts();
            try {
                // Only userid is URL-encoded; lang is inserted as stored. A logged-out user with
                // lang "en" requests Settings.Service + "gethome?UID=&LANG=en&TYPE=android".
                HttpGet request = new HttpGet(Settings.Service + "gethome?UID=" + URLEncoder.encode(userid, "UTF-8") + "&LANG=" + lang + "&TYPE=android");
                // A connect timeout returns null from inside the outer try, and the finally block
                // still shuts the connection manager down. A read timeout is a different exception
                // and reaches the outer catch, which returns the list as filled so far.
                try {
                    response = httpclient.execute(request);
                } catch (ConnectTimeoutException e) {
                    return null;
                }
                // Any status other than 200 skips parsing, so the empty list goes back and
                // onPostExecute shows its empty-result toast.
                if (response.getStatusLine().getStatusCode() == 200) {
                    entity = response.getEntity();
                    if (entity != null) {
                        inputStream = entity.getContent();
                        // Settings.convertStreamToString turns the whole body into one string
                        // before any JSON is parsed.
                        String freads = Settings.convertStreamToString(inputStream);
                        JSONObject object = null;
                        try {
                                        object = new JSONObject(freads);
                                        // getHomeResult is read with getString and parsed a second
                                        // time into a JSONArray, so the array arrives as the text
                                        // of that field.
                                        JSONArray array = new JSONArray(object.getString("getHomeResult"));
                                        // Each array element becomes one section in server order,
                                        // and that index is the section's position in the built
                                        // views and in every homes.get(finalInx) lookup of the
                                        // adapters.
                                        for (int index = 0; index < array.length(); index++) {
                                            JSONObject root = array.getJSONObject(index);
                                            home = new HomeParts();
                                            // getString throws for a missing key; the
                                            // JSONException catch then abandons the rest of the
                                            // array, but the sections already added stay in the
                                            // list.
                                            home.setid(root.getString("id"));
                                            home.setmenutitle(root.getString("menutitle"));
                                            home.setparttype(root.getString("parttype"));
                                            home.setcollectionid(root.getString("collectionid"));
                                            home.setmusictext(root.getString("musictext"));
                                            home.setcolumn1text(root.getString("column1text"));
                                            home.setcolumn1price(root.getString("column1price"));
                                            home.setcolumn1type(root.getString("column1type"));
                                            home.setcolumn2text(root.getString("column2text"));
                                            home.setcolumn2price(root.getString("column2price"));
                                            home.setcolumn2type(root.getString("column2type"));
                                            home.setcolumn3text(root.getString("column3text"));
                                            home.setcolumn3price(root.getString("column3price"));
                                            home.setcolumn3type(root.getString("column3type"));
                                            home.setchangebuttontext(root.getString("changebuttontext"));
                                            home.setchecklocauser(root.getString("checklocauser"));
                                            // Fresh lists for each section. A kind that is absent
                                            // for a section leaves an empty list rather than null,
                                            // so the adapters' size() calls return 0.
                                            final ArrayList<VideoList> vd = new ArrayList<VideoList>();
                                            final ArrayList<EventList> ev = new ArrayList<EventList>();
                                            final ArrayList<PlayListsList> pl = new ArrayList<PlayListsList>();
                                            final ArrayList<BisDosyaList> bd = new ArrayList<BisDosyaList>();
                                            final ArrayList<MusicItems> mi =new ArrayList<>();
                                            final ArrayList<CampainItems> ci =new ArrayList<>();
                                            final ArrayList<Sliders> sd =new ArrayList<>();
                                            // A JSON null read through getString comes back as the
                                            // text "null", hence the second check next to the
                                            // empty-string one; either value skips the inner
                                            // parse.
                                            if (!root.getString("videolist").equals("") && !root.getString("videolist").equals("null")) {
                                                JSONArray array1 = new JSONArray(root.getString("videolist"));
                                                for (int i = 0; i < array1.length(); i++) {
                                                    VideoList videoList = new VideoList();
                                                    JSONObject root1 = array1.getJSONObject(i);
                                                    videoList.setid(root1.getString("id"));
                                                    videoList.setmenutitle(root1.getString("menutitle"));
                                                    videoList.setshortcontent(root1.getString("shortcontent"));
                                                    videoList.setdate(root1.getString("_date"));
                                                    videoList.setcategory(root1.getString("category"));
                                                    videoList.setduration(root1.getString("duration"));
                                                    // Flags such as isloca, future, isfavori and
                                                    // isremember are kept as the strings the server
                                                    // sent; the binders compare them with "true" and
                                                    // "false".
                                                    videoList.setisloca(root1.getString("isloca"));
                                                    videoList.setphoto(root1.getString("photo"));
                                                    videoList.setshowdate(root1.getString("showdate"));
                                                    videoList.setlocation(root1.getString("location"));
                                                    videoList.setfuture(root1.getString("future"));
                                                    videoList.setticket(root1.getString("ticket"));
                                                    videoList.setsharesubtext(root1.getString("sharesubtext"));
                                                    videoList.setsharebodytext(root1.getString("sharebodytext"));
                                                    videoList.setisfavori(root1.getString("isfavori"));
                                                    videoList.setisremember(root1.getString("isremember"));
                                                    vd.add(videoList);
                                                }
                                            }
                                            if (!root.getString("eventlist").equals("") && !root.getString("eventlist").equals("null")) {
                                                JSONArray array1 = new JSONArray(root.getString("eventlist"));
                                                for (int i = 0; i < array1.length(); i++) {
                                                    EventList eventList = new EventList();
                                                    JSONObject root1 = array1.getJSONObject(i);
                                                    eventList.setid(root1.getString("id"));
                                                    eventList.setmenutitle(root1.getString("menutitle"));
                                                    eventList.setphoto(root1.getString("photo"));
                                                    ev.add(eventList);
                                                }
                                            }
                                            if (!root.getString("playlists").equals("") && !root.getString("playlists").equals("null")) {
                                                JSONArray array1 = new JSONArray(root.getString("playlists"));
                                                for (int i = 0; i < array1.length(); i++) {
                                                    PlayListsList playListsList = new PlayListsList();
                                                    JSONObject root1 = array1.getJSONObject(i);
                                                    playListsList.setid(root1.getString("id"));
                                                    playListsList.setmenutitle(root1.getString("menutitle"));
                                                    playListsList.setphoto(root1.getString("photo"));
                                                    playListsList.setbuttontext(root1.getString("buttontext"));
                                                    playListsList.setsharesubtext(root1.getString("sharesubtext"));
                                                    playListsList.setsharebodytext(root1.getString("sharebodytext"));
                                                    pl.add(playListsList);
                                                }
                                            }
                                            if (!root.getString("sliders").equals("") && !root.getString("sliders").equals("null")) {
                                                JSONArray array1 = new JSONArray(root.getString("sliders"));
                                                for (int i = 0; i < array1.length(); i++) {
                                                    // This local hides the activity's field of the same
                                                    // name inside the loop; only the section's own sd
                                                    // list is filled.
                                                    Sliders sliders = new Sliders();
                                                    JSONObject root1 = array1.getJSONObject(i);
                                                    sliders.setid(root1.getString("id"));
                                                    sliders.setmenutitle(root1.getString("menutitle"));
                                                    sliders.setcontent(root1.getString("content"));
                                                    sliders.seturl(root1.getString("url"));
                                                    sliders.setphoto(root1.getString("photo"));
                                                    sliders.setslidertype(root1.getString("slidertype"));
                                                    sliders.setplaylistid(root1.getString("playlistid"));
                                                    sliders.seteventid(root1.getString("eventid"));
                                                    sliders.setvideoid(root1.getString("videoid"));
                                                    sliders.setartistid(root1.getString("artistid"));
                                                    sd.add(sliders);
                                                }
                                            }
                                            // Each entry carries the HLS video URL that a type 5
                                            // row plays and the logo shown on the row and on its
                                            // end panel.
                                            if (!root.getString("bisdosya").equals("") && !root.getString("bisdosya").equals("null")) {
                                                JSONArray array1 = new JSONArray(root.getString("bisdosya"));
                                                for (int i = 0; i < array1.length(); i++) {
                                                    BisDosyaList bisDosyaList = new BisDosyaList();
                                                    JSONObject root1 = array1.getJSONObject(i);
                                                    bisDosyaList.setid(root1.getString("id"));
                                                    bisDosyaList.setmenutitle(root1.getString("menutitle"));
                                                    bisDosyaList.setphoto(root1.getString("photo"));
                                                    bisDosyaList.setlogo(root1.getString("logo"));
                                                    bisDosyaList.setvideo(root1.getString("video"));
                                                    bd.add(bisDosyaList);
                                                }
                                            }
                                            if (!root.getString("musicitems").equals("") && !root.getString("musicitems").equals("null")) {
                                                JSONArray array1 = new JSONArray(root.getString("musicitems"));
                                                for (int i = 0; i < array1.length(); i++) {
                                                    MusicItems musicItems = new MusicItems();
                                                    JSONObject root1 = array1.getJSONObject(i);
                                                    musicItems.setphoto(root1.getString("photo"));
                                                    musicItems.settext(root1.getString("text"));
                                                    mi.add(musicItems);
                                                }
                                            }
                                            // summary, summary1 and contents may hold "true" or
                                            // "false" instead of text; the campaign binder turns
                                            // those into icons.
                                            if (!root.getString("campainitems").equals("") && !root.getString("campainitems").equals("null")) {
                                                JSONArray array1 = new JSONArray(root.getString("campainitems"));
                                                for (int i = 0; i < array1.length(); i++) {
                                                    CampainItems campainItems = new CampainItems();
                                                    JSONObject root1 = array1.getJSONObject(i);
                                                    campainItems.setid(root1.getString("id"));
                                                    campainItems.setmenutitle(root1.getString("menutitle"));
                                                    campainItems.setmenutitle1(root1.getString("menutitle1"));
                                                    campainItems.setsummary(root1.getString("summary"));
                                                    campainItems.setsummary1(root1.getString("summary1"));
                                                    campainItems.setcontents(root1.getString("contents"));
                                                    ci.add(campainItems);
                                                }
                                            }
                                            home.setvideolist(vd);
                                            home.seteventlist(ev);
                                            home.setplaylists(pl);
                                            home.setbisdosya(bd);
                                            home.setmusicitems(mi);
                                            home.setcampainitems(ci);
                                            home.setsliders(sd);
                                            // A section is added only after all of its lists are
                                            // parsed, so a parse failure leaves no half-filled
                                            // section in the list.
                                            homes.add(home);
                                        }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        inputStream.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every exit path, including the early null return after a connect
                // timeout.
                httpclient.getConnectionManager().shutdown();
            }
            // onPostExecute receives this load's list, which its adapters read through
            // homes.get(finalInx). A connect timeout returns null instead. Any other failure returns the list as far as
            // it was filled, which may be empty.
            return homes;
        }



        @Override
        protected void onProgressUpdate(String... values) {

        }

        /**
         * Runs on the main thread with the list doInBackground returned. It empties the previous
         * load's containers, rebuilds the slider from section 0, sizes the per-section arrays,
         * builds one container per section by part type, and then always hides the bar, allows
         * touches and checks the storage permission, because the catch above those last steps
         * absorbs any error.
         */
        @Override
        protected void onPostExecute(final ArrayList<HomeParts> homes) {
            super.onPostExecute(homes);
            // On the first load newly is still null, so newly.length throws and the outer catch
            // skips the loop; the inner catch covers null entries. Only the containers' children
            // are removed, so the emptied containers stay in dynamic and this load appends its new
            // ones after them.
            try {
                for (int inx = 0; inx < newly.length; inx++) {
                    try {
                        newly[inx].removeAllViews();
                    } catch (Exception a) {
                    }
                }
            }
            catch (Exception ex){}
            try {
                // A null list from a connect timeout makes size() throw into the catch at the end,
                // which shows the error toast; an empty list gets the empty-result toast.
                if (homes.size() > 0) {
                  dotscount=0;
                  dots=null;
                  sliderDotspanel =null;
                  // The pager and dot panel are fixed views of the layout, found again on every
                  // load.
                  viewPager = (ViewPager) findViewById(R.id.viewPager);
                  sliderDotspanel = (LinearLayout) findViewById(R.id.SliderDots);
                  // Only section 0's sliders feed the pager; sliders parsed into other sections
                  // are not shown here. Without any, the pager and dots are hidden.
                  if (homes.get(0).getsliders().size()>0) {
                      viewPager.setVisibility(View.VISIBLE);
                      sliderDotspanel.setVisibility(View.VISIBLE);
                      sliderDotspanel.removeAllViews();
                      SliderViewPagerAdapter adapter = new SliderViewPagerAdapter(getApplicationContext(), homes.get(0).getsliders());
                      viewPager.setAdapter(adapter);
                      // One dot per adapter page: with 3 pages, dots[0..2] are built and dots[0]
                      // gets the selected drawable.
                      dotscount = adapter.getCount();
                      dots = new ImageView[dotscount];
                      for (int i = 0; i < dotscount; i++) {
                          dots[i] = new ImageView(getApplicationContext());
                          dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher_foreground));

                          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                  LinearLayout.LayoutParams.WRAP_CONTENT,
                                  LinearLayout.LayoutParams.WRAP_CONTENT
                          );

                          // Margins are in pixels: 8 px to the left and right of each dot.
                          params.setMargins(8, 0, 8, 0);

                          sliderDotspanel.addView(dots[i], params);

                      }

                      // ic_launcher_background marks the selected page and ic_launcher_foreground
                      // the others; page 0 starts selected.
                      dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher_background));

                      // While a finger is on the pager, pull-to-refresh is off so a horizontal
                      // swipe is not read as a refresh, and ACTION_UP turns it back on. Returning
                      // false leaves the event to the pager's own paging.
                      viewPager.setOnTouchListener(new View.OnTouchListener() {
                          @Override
                          public boolean onTouch(View v, MotionEvent event) {
                              homeswipeView.setEnabled(false);
                              if (event.getAction() == MotionEvent.ACTION_UP)
                                  homeswipeView.setEnabled(true);
                              return false;
                          }
                      });

                      // The listener reads the dots and dotscount fields, so it works on whatever
                      // dots the latest load built.
                      viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                          @Override
                          public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                          }

                          @Override
                          public void onPageSelected(int position) {
                              // Resets every dot, then marks the selected page: selecting page 2
                              // of 3 leaves dots 0 and 1 plain and dot 2 marked.
                              for (int i = 0; i < dotscount; i++) {
                                  dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher_foreground));
                              }

                              dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher_background));

                          }

                          @Override
                          public void onPageScrollStateChanged(int state) {

                          }
                      });
                  }
                  else {
                      viewPager.setVisibility(View.GONE);
                      sliderDotspanel.setVisibility(View.GONE);
                  }
                    // All four arrays are sized to this load's section count. Only indexes whose
                    // type builds a container get filled, so this loop and the next load's cleanup
                    // must allow nulls.
                    newly = new LinearLayout[homes.size()];
                    gview = new RecyclerView[homes.size()];
                    lp = new RecyclerView.LayoutParams[homes.size()];
                    horizontalLayoutManager = new LinearLayoutManager[homes.size()];
                    // Each section passes through the type checks below one after another. The
                    // types are distinct strings, so at most one branch builds for a section, and
                    // an unknown type, or type 3 with checklocauser other than "false", adds
                    // nothing.
                    for (int inx = 0; inx < homes.size(); inx++) {
                        // Types 6, 1 and 4 share the video card row; they differ only in what a
                        // tap on the heading opens.
                        if (homes.get(inx).getparttype().equals("6") || homes.get(inx).getparttype().equals("1") ||  homes.get(inx).getparttype().equals("4") ) {
                            newly[inx] = new LinearLayout(getApplicationContext());
                            gview[inx] = null;
                            lp[inx] = null;
                            gview[inx] = new RecyclerView(getApplicationContext());
                            // The RecyclerView's view id is the section index.
                            gview[inx].setId(inx);
                            lp[inx] = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                            horizontalLayoutManager[inx] = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                            gview[inx].setLayoutManager(horizontalLayoutManager[inx]);
                            // finalInx pins the section index for the adapter and every click
                            // handler created in it; the adapters read the homes parameter of this
                            // onPostExecute call.
                            final int finalInx = inx;
                            RecyclerView.Adapter<VideoCustomViewHolder> m = new RecyclerView.Adapter<VideoCustomViewHolder>() {

                                @Override
                                public VideoCustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_side_by_side_layout, parent, false);
                                    return new VideoCustomViewHolder(view);
                                }

                                // Fills one card from the section's videolist at position. Empty
                                // duration, date, location or short content hide their view, and
                                // the other branch sets it VISIBLE again because recycled holders
                                // may arrive hidden.
                                @Override
                                public void onBindViewHolder(final VideoCustomViewHolder holder, final int position) {
                                    Glide.with(getApplicationContext())
                                            .load(homes.get(finalInx).getvideolist().get(position).getphoto())
                                            .into(holder.videophoto_);
                                    if (homes.get(finalInx).getvideolist().get(position).getduration().equals("")) {
                                        holder.videoduration_.setVisibility(View.GONE);
                                    } else {
                                        holder.videoduration_.setVisibility(View.VISIBLE);
                                        holder.videoduration_.setText(homes.get(finalInx).getvideolist().get(position).getduration());
                                    }
                                    holder.categoryname_.setText(homes.get(finalInx).getvideolist().get(position).getcategory());
                                    if (homes.get(finalInx).getvideolist().get(position).getdate().equals("")) {
                                        holder.videodate_.setVisibility(View.GONE);
                                    } else {
                                        holder.videodate_.setVisibility(View.VISIBLE);
                                        holder.videodate_.setText(homes.get(finalInx).getvideolist().get(position).getdate());
                                    }
                                    if (homes.get(finalInx).getvideolist().get(position).getlocation().equals("")) {
                                        holder.videolocation_.setVisibility(View.GONE);
                                    } else {
                                        holder.videolocation_.setVisibility(View.VISIBLE);
                                        holder.videolocation_.setText(homes.get(finalInx).getvideolist().get(position).getlocation());
                                    }
                                    holder.videotitle_.setText(homes.get(finalInx).getvideolist().get(position).getmenutitle());
                                    if (homes.get(finalInx).getvideolist().get(position).getshortcontent().equals("")) {
                                        holder.shortdetail_.setVisibility(View.GONE);
                                    } else {
                                        holder.shortdetail_.setVisibility(View.VISIBLE);
                                        holder.shortdetail_.setText(homes.get(finalInx).getvideolist().get(position).getshortcontent());
                                    }
                                    // Badge: future "true" shows the soon text on gray; future
                                    // "false" with isloca "true" shows the loca text on colorbis;
                                    // anything else, for example future "false" with isloca
                                    // "false", hides it.
                                    if (homes.get(finalInx).getvideolist().get(position).getfuture().equals("true")) {
                                        holder.videotype_.setVisibility(View.VISIBLE);
                                        holder.videotype_.setText(starting.get(0).getsoontext());
                                        holder.videotype_.setBackgroundResource(R.color.colorgray1);
                                        holder.videotype_.setTextColor(getResources().getColor(R.color.white));
                                    } else if (homes.get(finalInx).getvideolist().get(position).getfuture().equals("false") && homes.get(finalInx).getvideolist().get(position).getisloca().equals("true")) {
                                        holder.videotype_.setVisibility(View.VISIBLE);
                                        holder.videotype_.setText(starting.get(0).getlocatext());
                                        holder.videotype_.setBackgroundResource(R.color.colorbis);
                                        holder.videotype_.setTextColor(getResources().getColor(R.color.white));
                                    } else {

                                        holder.videotype_.setVisibility(View.GONE);
                                    }
                                    // The ticket button appears only for a future video with a
                                    // non-empty ticket link and opens that link with ACTION_VIEW.
                                    if (homes.get(finalInx).getvideolist().get(position).getfuture().equals("true") && !homes.get(finalInx).getvideolist().get(position).getticket().equals("")) {
                                        holder.videoticket_.setVisibility(View.VISIBLE);
                                        holder.videoticket_.setText(starting.get(0).gettickettext());
                                        // Click handlers capture position as it was when the card
                                        // was bound.
                                        holder.videoticket_.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent i = new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse(homes.get(finalInx).getvideolist().get(position).getticket()));
                                                startActivity(i);
                                            }
                                        });
                                    } else {
                                        holder.videoticket_.setVisibility(View.GONE);
                                    }
                                    // A tap anywhere on the card opens VideoDetailActivity with
                                    // this video's id as VideoId.
                                    holder.framme_.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent mp = new Intent(getApplicationContext(), VideoDetailActivity.class);
                                            mp.putExtra("VideoId", homes.get(finalInx).getvideolist().get(position).getid());
                                            startActivity(mp);
                                        }
                                    });
                                    // Builds the overflow popup anew on each tap. For a logged-in
                                    // user it also starts Settings.getFavoriRemember with the
                                    // video id, the favourite and remember menu items, userid and
                                    // lang.
                                    holder.imageButton1_.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            PopupMenu popup = new PopupMenu(HomeActivity.this, holder.imageButton1_);
                                            popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                                            Menu a = popup.getMenu();
                                            (a.findItem(R.id.menu_ticket)).setTitle(starting.get(0).gettickettext());
                                            if (session.checkLogin().equals("true"))
                                                new Settings.getFavoriRemember().execute(homes.get(finalInx).getvideolist().get(position).getid(), a.findItem(R.id.menu_fav), a.findItem(R.id.menu_rem), getApplicationContext(), userid, null, null, lang);
                                            (a.findItem(R.id.menu_share)).setTitle(starting.get(0).getsharetext());
                                            // Fonts are applied to menu positions 0 to 3, so the
                                            // popup menu must hold at least four items.
                                            Settings.applyFontToMenuItem(a.getItem(0),getApplicationContext());
                                            Settings.applyFontToMenuItem(a.getItem(1),getApplicationContext());
                                            Settings.applyFontToMenuItem(a.getItem(2),getApplicationContext());
                                            Settings.applyFontToMenuItem(a.getItem(3),getApplicationContext());
                                            // Items are hidden by position: a logged-in user loses
                                            // item 1 unless the video is future; a logged-out user
                                            // loses items 1 and 2; a non-future video or one
                                            // without a ticket loses item 0. A logged-out user on
                                            // a past video with no ticket sees only item 3.
                                            if (session.checkLogin().equals("true")) {
                                                if (!homes.get(finalInx).getvideolist().get(position).getfuture().equals("true")) {
                                                    popup.getMenu().getItem(1).setVisible(false);
                                                }
                                            } else {
                                                popup.getMenu().getItem(1).setVisible(false);
                                                popup.getMenu().getItem(2).setVisible(false);
                                            }
                                            if (homes.get(finalInx).getvideolist().get(position).getfuture().equals("false") || homes.get(finalInx).getvideolist().get(position).getticket().equals("")) {
                                                popup.getMenu().getItem(0).setVisible(false);
                                            }
                                            // Actions are matched by id: share passes the video's
                                            // share texts to Settings.share, favourite and
                                            // remember start their Settings tasks with userid, and
                                            // the ticket opens its link.
                                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                                public boolean onMenuItemClick(MenuItem item) {
                                                    if (item.getItemId() == R.id.menu_share) {
                                                        Settings.share(getApplicationContext(), homes.get(finalInx).getvideolist().get(position).getsharesubtext(), homes.get(finalInx).getvideolist().get(position).getsharebodytext(), starting.get(0).getsharetext());
                                                    }
                                                    if (item.getItemId() == R.id.menu_fav) {
                                                        new Settings.setFavori().execute(homes.get(finalInx).getvideolist().get(position).getid(), getApplicationContext(), userid, null, lang);
                                                    }
                                                    if (item.getItemId() == R.id.menu_rem) {
                                                        new Settings.setRemember().execute(homes.get(finalInx).getvideolist().get(position).getid(), getApplicationContext(), userid, null, lang);
                                                    }
                                                    // The ticket conditions are checked again here, so a
                                                    // tap opens the link only for a future video with a
                                                    // non-empty ticket.
                                                    if (item.getItemId() == R.id.menu_ticket) {
                                                        if (homes.get(finalInx).getvideolist().get(position).getfuture().equals("true") && !homes.get(finalInx).getvideolist().get(position).getticket().equals("")) {
                                                            Intent i = new Intent(Intent.ACTION_VIEW,
                                                                    Uri.parse(homes.get(finalInx).getvideolist().get(position).getticket()));
                                                            startActivity(i);
                                                        }
                                                    }
                                                    return true;
                                                }
                                            });
                                            popup.show();
                                        }
                                    });
                                }

                                @Override
                                public int getItemCount() {
                                    // The row shows as many cards as the section's videolist
                                    // holds; an empty list gives an empty row under its heading.
                                    return homes.get(finalInx).getvideolist().size();
                                }
                            };
                            gview[inx].setAdapter(m);
                            // Section heading: 20 sp bold white text centred above the row.
                            TextView textTitle = new TextView(getApplicationContext());
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                            layoutParams.addRule(RelativeLayout.ABOVE, R.id.video_side_by_side_id);
                            // Margins are in pixels: 100 above the heading and 20 below it.
                            layoutParams.setMargins(0, 100, 0, 20);
                            textTitle.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Bold-700.ttf"));
                            textTitle.setId(R.id.video_side_by_side_id);
                            textTitle.setText(homes.get(inx).getmenutitle());
                            textTitle.setTextSize(20);
                            textTitle.setTextColor(getResources().getColor(R.color.white));
                            textTitle.setGravity(Gravity.CENTER);
                            textTitle.setLayoutParams(layoutParams);
                            if (!homes.get(inx).getparttype().equals("6") || !homes.get(inx).getparttype().equals("0") || !homes.get(inx).getparttype().equals("2"))
                            {
                                // Heading taps navigate only for type 1, which opens
                                // CalendarActivity, and type 4, which opens PlaylistActivity with
                                // the section's collectionid; tapping a type 6 heading does
                                // nothing.
                                textTitle.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if (homes.get(finalInx).getparttype().equals("1")) {
                                            Intent mp = new Intent(getApplicationContext(), CalendarActivity.class);
                                            startActivity(mp);
                                        }
                                        if (homes.get(finalInx).getparttype().equals("4")) {
                                            Intent mp = new Intent(getApplicationContext(), PlaylistActivity.class);
                                            mp.putExtra("PlaylistId", homes.get(finalInx).getcollectionid());
                                            startActivity(mp);
                                        }
                                    }
                                });
                            }

                            // Heading first, then the row, stacked vertically, and the container
                            // is appended to the end of dynamic.
                            newly[inx].addView(textTitle);
                            newly[inx].setOrientation(LinearLayout.VERTICAL);
                            newly[inx].addView(gview[inx], lp[inx]);
                            dynamic.addView(newly[inx]);
                        }
                        // Type 2: a horizontal row of playlist cards under the same kind of
                        // heading, whose taps do nothing.
                        if (homes.get(inx).getparttype().equals("2")) {
                            newly[inx] = new LinearLayout(getApplicationContext());
                            gview[inx] = null;
                            lp[inx] = null;
                            gview[inx] = new RecyclerView(getApplicationContext());
                            gview[inx].setId(inx);
                            lp[inx] = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                            horizontalLayoutManager[inx] = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                            gview[inx].setLayoutManager(horizontalLayoutManager[inx]);
                            final int finalInx = inx;
                            RecyclerView.Adapter<PlaylistCustomViewHolder> m = new RecyclerView.Adapter<PlaylistCustomViewHolder>() {

                                @Override
                                public PlaylistCustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.play_list_side_by_side_layout, parent, false);
                                    return new PlaylistCustomViewHolder(view);
                                }

                                @Override
                                public void onBindViewHolder(final PlaylistCustomViewHolder holder, final int position) {
                                    Glide.with(getApplicationContext())
                                            .load(homes.get(finalInx).getplaylists().get(position).getphoto())
                                            .into(holder.playlistphoto_);
                                    // The card shows the playlist's button text and title; the
                                    // photo is loaded by Glide above.
                                    holder.playlisttext_.setText(homes.get(finalInx).getplaylists().get(position).getbuttontext());
                                    holder.playlisttitle_.setText(homes.get(finalInx).getplaylists().get(position).getmenutitle());
                                    // A tap on the card opens PlaylistActivity with this
                                    // playlist's id as PlaylistId.
                                    holder.fragme_playlst.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent mp = new Intent(getApplicationContext(), PlaylistActivity.class);
                                            mp.putExtra("PlaylistId", homes.get(finalInx).getplaylists().get(position).getid());
                                            startActivity(mp);
                                        }
                                    });
                                    // The overflow popup has a single item, share, which passes
                                    // the playlist's share texts and the share title from starting
                                    // to Settings.share.
                                    holder.playlistimageButton_.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            PopupMenu popup = new PopupMenu(HomeActivity.this, holder.playlistimageButton_);
                                            popup.getMenuInflater().inflate(R.menu.popup_menu_playlist, popup.getMenu());
                                            Menu a = popup.getMenu();
                                            (a.findItem(R.id.menu_share_playlist)).setTitle(starting.get(0).getsharetext());
                                            Settings.applyFontToMenuItem(a.getItem(0),getApplicationContext());
                                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                                @Override
                                                public boolean onMenuItemClick(MenuItem item) {
                                                    if (item.getItemId() == R.id.menu_share_playlist) {
                                                        Settings.share(getApplicationContext(), homes.get(finalInx).getplaylists().get(position).getsharesubtext(), homes.get(finalInx).getplaylists().get(position).getsharebodytext(), starting.get(0).getsharetext());
                                                    }
                                                    return true;
                                                }
                                            });
                                            popup.show();
                                        }
                                    });

                                }

                                @Override
                                public int getItemCount() {
                                    return homes.get(finalInx).getplaylists().size();
                                }
                            };
                            gview[inx].setAdapter(m);
                            TextView textTitle = new TextView(getApplicationContext());
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                            layoutParams.addRule(RelativeLayout.ABOVE, R.id.video_side_by_side_id);
                            layoutParams.setMargins(0, 100, 0, 20);
                            textTitle.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Bold-700.ttf"));
                            textTitle.setId(R.id.video_side_by_side_id);
                            textTitle.setText(homes.get(inx).getmenutitle());
                            textTitle.setTextSize(20);
                            textTitle.setTextColor(getResources().getColor(R.color.white));
                            textTitle.setGravity(Gravity.CENTER);
                            textTitle.setLayoutParams(layoutParams);
                            newly[inx].addView(textTitle);
                            newly[inx].setOrientation(LinearLayout.VERTICAL);
                            newly[inx].addView(gview[inx], lp[inx]);
                            dynamic.addView(newly[inx]);
                        }
                        // Type 0: a horizontal row of event cards; a tap on a card opens
                        // EventDetailActivity with the event id as EventId.
                        if (homes.get(inx).getparttype().equals("0")) {
                            newly[inx] = new LinearLayout(getApplicationContext());
                            gview[inx] = null;
                            lp[inx] = null;
                            gview[inx] = new RecyclerView(getApplicationContext());
                            gview[inx].setId(inx);
                            lp[inx] = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                            horizontalLayoutManager[inx] = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                            gview[inx].setLayoutManager(horizontalLayoutManager[inx]);
                            final int finalInx = inx;
                            RecyclerView.Adapter<EventlistCustomViewHolder> m = new RecyclerView.Adapter<EventlistCustomViewHolder>() {

                                @Override
                                public EventlistCustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_list_side_by_side_layout, parent, false);
                                    return new EventlistCustomViewHolder(view);
                                }

                                @Override
                                public void onBindViewHolder(final EventlistCustomViewHolder holder, final int position) {
                                    Glide.with(getApplicationContext())
                                            .load(homes.get(finalInx).geteventlist().get(position).getphoto())
                                            .into(holder.eventlistphoto_);
                                    holder.eventlisttitle_.setText(homes.get(finalInx).geteventlist().get(position).getmenutitle());
                                    holder.fragme_eventlst_.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent mp = new Intent(getApplicationContext(), EventDetailActivity.class);
                                            mp.putExtra("EventId", homes.get(finalInx).geteventlist().get(position).getid());
                                            startActivity(mp);
                                        }
                                    });
                                }

                                @Override
                                public int getItemCount() {
                                    return homes.get(finalInx).geteventlist().size();
                                }
                            };
                            gview[inx].setAdapter(m);
                            TextView textTitle = new TextView(getApplicationContext());
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                            layoutParams.addRule(RelativeLayout.ABOVE, R.id.video_side_by_side_id);
                            layoutParams.setMargins(0, 100, 0, 20);
                            textTitle.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Bold-700.ttf"));
                            textTitle.setId(R.id.video_side_by_side_id);
                            textTitle.setText(homes.get(inx).getmenutitle());
                            textTitle.setTextSize(20);
                            textTitle.setTextColor(getResources().getColor(R.color.white));
                            textTitle.setGravity(Gravity.CENTER);
                            textTitle.setLayoutParams(layoutParams);
                            newly[inx].addView(textTitle);
                            newly[inx].setOrientation(LinearLayout.VERTICAL);
                            newly[inx].addView(gview[inx], lp[inx]);
                            dynamic.addView(newly[inx]);
                        }
                        // Type 5: rows of inline video players, each card starting with a
                        // thumbnail and a play icon.
                        if (homes.get(inx).getparttype().equals("5")) {
                            newly[inx] = new LinearLayout(getApplicationContext());
                            gview[inx] = null;
                            lp[inx] = null;
                            gview[inx] = new RecyclerView(getApplicationContext());
                            gview[inx].setId(inx);
                            // Unlike the other rows, this one is as wide as its parent.
                            lp[inx] = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                            horizontalLayoutManager[inx] = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                            gview[inx].setLayoutManager(horizontalLayoutManager[inx]);
                            final int finalInx = inx;
                            RecyclerView.Adapter<BisDosyaCustomViewHolder> m = new RecyclerView.Adapter<BisDosyaCustomViewHolder>() {

                                @Override
                                public BisDosyaCustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bis_dosya_side_by_side_layout, parent, false);
                                    return new BisDosyaCustomViewHolder(view);
                                }

                                @Override
                                public void onBindViewHolder(final BisDosyaCustomViewHolder holder, final int position) {
                                    // Every bind starts from the thumbnail state, since a recycled
                                    // holder may still show the frame or the end panel of another
                                    // position.
                                    holder.bisdosyavideodetailsimageView_.setVisibility(View.VISIBLE);
                                    holder.bisdosyavideodetailsplayimageView_.setVisibility(View.VISIBLE);
                                    Glide.with(getApplicationContext())
                                            .load(homes.get(finalInx).getbisdosya().get(position).getphoto())
                                            .into(holder.bisdosyavideodetailsimageView_);
                                    // These activity-wide fields are replaced on every bind of any
                                    // type 5 card, so a play tap uses the objects created by the
                                    // most recent bind.
                                    mainHandler = new Handler();
                                    shouldAutoPlay = false;
                                    bandwidthMeter = new DefaultBandwidthMeter();
                                    // The bandwidth meter doubles as the transfer listener of the
                                    // data source factory, so data loaded through it feeds the
                                    // adaptive track selection.
                                    mediaDataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(),
                                            Util.getUserAgent(getApplicationContext(), "mediaPlayerSample"), (TransferListener<? super DataSource>) bandwidthMeter);
                                    window = new Timeline.Window();
                                    // In landscape the toolbar is hidden and the video area fills
                                    // its parent.
                                    if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
                                        toolbar.setVisibility(View.GONE);
                                        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)holder.fragme_lyv_.getLayoutParams();
                                        layoutParams.width=RelativeLayout.LayoutParams.MATCH_PARENT;
                                        layoutParams.height=RelativeLayout.LayoutParams.MATCH_PARENT;
                                        holder.fragme_lyv_.setLayoutParams(layoutParams);
                                    }
                                    // In portrait the video area is as wide as its parent and
                                    // 0.56666 times the display width tall: a 1080 px wide display
                                    // gives (int) 611.99, that is 611 px.
                                    if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
                                        toolbar.setVisibility(View.VISIBLE);
                                        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)holder.fragme_lyv_.getLayoutParams();
                                        layoutParams.width=RelativeLayout.LayoutParams.MATCH_PARENT;
                                        layoutParams.height=(int)(getWindowManager().getDefaultDisplay().getWidth()*0.56666);
                                        holder.fragme_lyv_.setLayoutParams(layoutParams);
                                    }
                                    // The play icon starts inline playback of this card's HLS
                                    // video, unless the same service-and-key test as the bottom
                                    // play item applies.
                                    holder.bisdosyavideodetailsplayimageView_.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            boolean served= Settings.isServiceRunning(VideoServices.class, getApplicationContext());
                                            boolean keyIsExist= keys.checkValue().equals("true");
                                            // While VideoServices runs and a key is stored, the
                                            // tap only shows the bisdosyaplaytext toast and
                                            // nothing plays.
                                            if(served && keyIsExist)
                                            {
                                                Toast.makeText(getApplicationContext(), "" + StartActivity.starting.get(0).getbisdosyaplaytext(), Toast.LENGTH_LONG).show();
                                            }
                                            else
                                            {
                                                // Switches the row to its playing state: thumbnail,
                                                // play icon and end panel hidden, frame shown.
                                                holder.bisdosyavideodetailsimageView_.setVisibility(View.GONE);
                                                holder.bisdosyavideodetailsplayimageView_.setVisibility(View.GONE);
                                                holder.bisdosyaframe_.setVisibility(View.VISIBLE);
                                                holder.bisdosyarlvideoendpanel_.setVisibility(View.GONE);
                                                holder.bisdosyaplayer_.requestFocus();
                                                AdaptiveTrackSelection.Factory videoTrackSelectionFactory =new AdaptiveTrackSelection.Factory(bandwidthMeter);
                                                trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
                                                // Only one player exists at a time: the previous
                                                // instance, which may belong to another row, is
                                                // released before a new one is created and attached
                                                // to this row's PlayerView.
                                                if (player != null)
                                                    player.release();
                                                player = ExoPlayerFactory.newSimpleInstance(getApplicationContext(), trackSelector);
                                                holder.bisdosyaplayer_.setPlayer(player);
                                                // Playback begins by itself once prepare has loaded
                                                // enough of the stream.
                                                player.setPlayWhenReady(true);
                                                // The source reads this card's video URL through the
                                                // data source factory of the latest bind and reports
                                                // events on mainHandler.
                                                HlsMediaSource videoSource = new HlsMediaSource(Uri.parse(homes.get(finalInx).getbisdosya().get(position).getvideo()),
                                                        mediaDataSourceFactory, mainHandler, null);
                                                // The rewind and fast-forward buttons jump 10000 ms,
                                                // that is 10 s.
                                                holder.bisdosyaplayer_.setRewindIncrementMs(10000);
                                                holder.bisdosyaplayer_.setFastForwardIncrementMs(10000);
                                                // The dialog and the fullscreen button are rebuilt
                                                // for this row, so fullscreen moves this row's
                                                // PlayerView. This must run before the re-entry
                                                // block below, which uses the new dialog and icon.
                                                initFullscreenDialog(holder.bisdosyaplayer_,holder.bisdosyaframe_);
                                                initFullscreenButton(holder.bisdosyaplayer_,holder.bisdosyaframe_);
                                                // Re-entry path: the flag survived a pause that
                                                // dismissed the dialog, so the new player view goes
                                                // straight into the new dialog. The block does the
                                                // moves of openFullscreenDialog inline and requests
                                                // no orientation.
                                                if( mExoPlayerFullscreen )
                                                {
                                                    ( (ViewGroup) holder.bisdosyaplayer_.getParent() ).removeView( holder.bisdosyaplayer_ );
                                                    mFullScreenDialog.addContentView( holder.bisdosyaplayer_, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
                                                    mFullScreenIcon.setImageDrawable( ContextCompat.getDrawable( HomeActivity.this, R.drawable.ic_fullscreen_skrink ) );
                                                    mFullScreenDialog.show();
                                                }
                                                // imagebackbtn and stopbtn are looked up in this
                                                // holder's row.
                                                imagebackbtn = (ImageView) holder.itemView.findViewById(R.id.imagebackbtn);
                                                // The back button inside the row is hidden during
                                                // inline playback.
                                                imagebackbtn.setVisibility(View.GONE);
                                                stopbtn = (ImageView) holder.itemView.findViewById(R.id.stopbtn);
                                                // Stop closes fullscreen first, so the player view
                                                // is back in the row's frame before that frame is
                                                // hidden, then releases the player and restores the
                                                // thumbnail and play icon.
                                                stopbtn.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        if ( mExoPlayerFullscreen ) {
                                                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                                            closeFullscreenDialog(holder.bisdosyaplayer_,holder.bisdosyaframe_);
                                                        }
                                                        player.release();
                                                        player=null;
                                                        holder.bisdosyavideodetailsimageView_.setVisibility(View.VISIBLE);
                                                        holder.bisdosyavideodetailsplayimageView_.setVisibility(View.VISIBLE);
                                                        holder.bisdosyaframe_.setVisibility(View.GONE);
                                                    }
                                                });
                                                // Neither field is assigned in this class, so
                                                // currentWindow is 0, which differs from
                                                // C.INDEX_UNSET. haveResumePosition is therefore
                                                // true, every tap seeks to window 0 at position 0,
                                                // and prepare is told not to reset the position.
                                                boolean haveResumePosition = currentWindow != C.INDEX_UNSET;
                                                if (haveResumePosition) {
                                                    player.seekTo(currentWindow, playbackPosition);
                                                }
                                                // The second argument is resetPosition and the third
                                                // resetState, so the seek above is kept.
                                                player.prepare(videoSource, !haveResumePosition, false);
                                                // Of all these callbacks only onPlayerStateChanged
                                                // acts; the listener is attached right after
                                                // prepare.
                                                player.addListener(new Player.EventListener() {
                                                    @Override
                                                    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                                                    }

                                                    @Override
                                                    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                                                    }

                                                    @Override
                                                    public void onLoadingChanged(boolean isLoading) {

                                                    }

                                                    @Override
                                                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                                                        // On STATE_ENDED the end panel replaces the player.
                                                        // The views are this holder's own row views.
                                                        // Fullscreen is closed with this holder's own views.
                                                        if (playbackState == Player.STATE_ENDED) {
                                                            ImageView bisdosyavideodetailsimageView_ = holder.bisdosyavideodetailsimageView_;
                                                            ImageView bisdosyavideodetailsplayimageView_ = holder.bisdosyavideodetailsplayimageView_;
                                                            FrameLayout bisdosyaframe_ = holder.bisdosyaframe_;
                                                            RelativeLayout bisdosyaendpanel = holder.bisdosyarlvideoendpanel_;
                                                            bisdosyavideodetailsimageView_.setVisibility(View.GONE);
                                                            bisdosyavideodetailsplayimageView_.setVisibility(View.GONE);
                                                            bisdosyaframe_.setVisibility(View.GONE);
                                                            bisdosyaframe_.setVisibility(View.GONE);
                                                            if ( mExoPlayerFullscreen ) {
                                                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                                                closeFullscreenDialog(holder.bisdosyaplayer_,holder.bisdosyaframe_);
                                                            }
                                                            // The end panel takes the portrait size of the video
                                                            // area: full width and 0.56666 times the display
                                                            // width tall, that is 611 px on a 1080 px wide
                                                            // display.
                                                            RelativeLayout.LayoutParams endpanlayout=(RelativeLayout.LayoutParams)holder.fragme_lyv_.getLayoutParams();
                                                            endpanlayout.width=RelativeLayout.LayoutParams.MATCH_PARENT;
                                                            endpanlayout.height=(int)(getWindowManager().getDefaultDisplay().getWidth()*0.56666);
                                                            bisdosyaendpanel.setLayoutParams(endpanlayout);
                                                            bisdosyaendpanel.setVisibility(View.VISIBLE);
                                                            // The end panel's views are looked up in this row's
                                                            // item view.
                                                            TextView bisdosyaendpaneltitle_ =(TextView) holder.itemView.findViewById(R.id.bisdosyavideoendpaneltitle);
                                                            ImageView bisdosyaendpanelimage =(ImageView) holder.itemView.findViewById(R.id.bisdosyavideoendpanelimage);
                                                            // The end panel shows the item's logo and the
                                                            // bisdosyaalerttext from starting in the Medium
                                                            // font.
                                                            Glide.with(getApplicationContext())
                                                                    .load(homes.get(finalInx).getbisdosya().get(position).getlogo())
                                                                    .into(bisdosyaendpanelimage);
                                                            bisdosyaendpaneltitle_.setText(starting.get(0).getbisdosyaalerttext());
                                                            bisdosyaendpaneltitle_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                                                        }
                                                    }

                                                    @Override
                                                    public void onRepeatModeChanged(int repeatMode) {

                                                    }

                                                    @Override
                                                    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                                                    }

                                                    @Override
                                                    public void onPlayerError(ExoPlaybackException error) {

                                                    }

                                                    @Override
                                                    public void onPositionDiscontinuity(int reason) {

                                                    }

                                                    @Override
                                                    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                                                    }

                                                    @Override
                                                    public void onSeekProcessed() {

                                                    }
                                                });
                                            }
                                        }
                                    });
                                    // The logo and title are filled on every bind, whatever the
                                    // playback state.
                                    Glide.with(getApplicationContext())
                                            .load(homes.get(finalInx).getbisdosya().get(position).getlogo())
                                            .into(holder.bisdosyalogo_);
                                    holder.bisdosyatext_.setText(homes.get(finalInx).getbisdosya().get(position).getmenutitle());
                                    // A tap on the row's frame area opens BisDosyaActivity with
                                    // this item's id as BisDosyaId.
                                    holder.fragme_bisdosya_.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent mp = new Intent(getApplicationContext(), BisDosyaActivity.class);
                                            mp.putExtra("BisDosyaId", homes.get(finalInx).getbisdosya().get(position).getid());
                                            startActivity(mp);
                                        }
                                    });
                                }

                                @Override
                                public int getItemCount() {
                                    return homes.get(finalInx).getbisdosya().size();
                                }
                            };
                            // The heading of a type 5 section is SemiBold in colorbis, with 50 px
                            // margins above and below.
                            gview[inx].setAdapter(m);
                            TextView textTitle = new TextView(getApplicationContext());
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                            layoutParams.addRule(RelativeLayout.ABOVE, R.id.video_side_by_side_id);
                            layoutParams.setMargins(0, 50, 0, 50);
                            textTitle.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));
                            textTitle.setId(R.id.video_side_by_side_id);
                            textTitle.setText(homes.get(inx).getmenutitle());
                            textTitle.setTextSize(20);
                            textTitle.setTextColor(getResources().getColor(R.color.colorbis));
                            textTitle.setGravity(Gravity.CENTER);
                            textTitle.setLayoutParams(layoutParams);
                            // A tap on the heading opens BisDosyaActivity with the id of the
                            // section's first item.
                            textTitle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent mp = new Intent(getApplicationContext(), BisDosyaActivity.class);
                                    mp.putExtra("BisDosyaId", homes.get(finalInx).getbisdosya().get(0).getid());
                                    startActivity(mp);
                                }
                            });
                            // Unlike the other types, the row is added first and the heading after
                            // it, so the heading appears below the row.
                            newly[inx].setOrientation(LinearLayout.VERTICAL);
                            newly[inx].addView(gview[inx], lp[inx]);
                            dynamic.addView(newly[inx]);
                            newly[inx].addView(textTitle);
                        }
                        // Type -1 fills the fixed music panel of the layout instead of a container
                        // in newly; later loads do not reset it, so it keeps its last content even
                        // when a load has no type -1 section.
                        if (homes.get(inx).getparttype().equals("-1")) {
                            LinearLayout linearLayout=(LinearLayout) findViewById(R.id.lymusicpanel);
                            LinearLayout lymusicbuttons=(LinearLayout) findViewById(R.id.lymusicbuttons);
                            linearLayout.setVisibility(View.VISIBLE);
                            TextView musictext =(TextView) findViewById(R.id.musictext);
                            TextView musictitle = (TextView) findViewById(R.id.musictitle);
                            TextView musicregistertitle = (TextView) findViewById(R.id.musicregistertitle);
                            TextView musicregisterbutton = (TextView) findViewById(R.id.musicregisterbutton);
                            musictitle.setText(homes.get(inx).getmenutitle());
                            musictext.setText(homes.get(inx).getmusictext());
                            // Logged out, the prompt uses forregistertext. Logged in, the prompt
                            // appears with foradvantagetext only when checklocauser is "false" and
                            // is hidden otherwise. Both buttons open LocaPromotionPageActivity.
                            if(!session.checkLogin().equals("true"))
                            {
                                lymusicbuttons.setVisibility(View.VISIBLE);
                                musicregistertitle.setText(starting.get(0).getforregistertext());
                                musicregisterbutton.setText(starting.get(0).getforregisterbutton());
                                musicregisterbutton.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));
                                musicregisterbutton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent i = new Intent(getApplicationContext(), LocaPromotionPageActivity.class);
                                        startActivity(i);
                                    }
                                });
                            }
                            else
                            {
                                if (homes.get(inx).getchecklocauser().equals("false")) {
                                    lymusicbuttons.setVisibility(View.VISIBLE);
                                    musicregistertitle.setText(starting.get(0).getforadvantagetext());
                                    musicregisterbutton.setText(starting.get(0).getforregisterbutton());
                                    musicregisterbutton.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));
                                    musicregisterbutton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent i = new Intent(getApplicationContext(), LocaPromotionPageActivity.class);
                                            startActivity(i);
                                        }
                                    });
                                }
                                else {
                                    lymusicbuttons.setVisibility(View.GONE);
                                }
                            }
                            musictitle.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Bold-700.ttf"));
                            musicregistertitle.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));
                            musictext.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf"));
                            // The music list is a vertical RecyclerView of the layout; each type
                            // -1 section replaces its layout manager and adapter.
                            RecyclerView musicitemlist=(RecyclerView) findViewById(R.id.musicitemlist);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            layoutManager.setOrientation(RecyclerView.VERTICAL);
                            musicitemlist.setLayoutManager(layoutManager);
                            final int finalI4 = inx;
                            RecyclerView.Adapter<MusicCustomViewHolder> m = new RecyclerView.Adapter<MusicCustomViewHolder>() {
                                @Override
                                public MusicCustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_side_by_side_layout, parent, false);
                                    return new MusicCustomViewHolder(view);
                                }

                                @Override
                                public void onBindViewHolder(MusicCustomViewHolder holder, int position) {
                                            // SIZE_ORIGINAL loads the image at its own pixel size,
                                            // and fitCenter scales it to fit the view.
                                            Glide.with(getApplicationContext())
                                                    .load(homes.get(finalI4).getmusicitems().get(position).getphoto())
                                                    .apply(new RequestOptions()
                                                            .fitCenter()
                                                            .override(Target.SIZE_ORIGINAL))
                                                    .into(holder.musicitemphoto_);
                                            holder.musictext_.setText(homes.get(finalI4).getmusicitems().get(position).gettext());

                                }

                                @Override
                                public int getItemCount() {
                                    return homes.get(finalI4).getmusicitems().size();
                                }
                            };
                            musicitemlist.setAdapter(m);
                        }
                        // Type 3 builds a campaign block only when checklocauser is "false";
                        // otherwise its newly entry stays null and nothing is shown.
                        if(homes.get(inx).getparttype().equals("3"))
                        {
                            if(homes.get(inx).getchecklocauser().equals("false"))
                            {
                                newly[inx] = new LinearLayout(getApplicationContext());
                                // The block ends with one button: logged out, it shows
                                // mobilecampainlogin and opens LoginActivity; logged in, it shows
                                // the section's changebuttontext and opens UserPlanActivity.
                                Button Bt = new Button(getApplicationContext());
                                Bt.setPadding(25, 0, 25, 0);
                                Bt.setTextSize(17);
                                Bt.setAllCaps(false);
                                Bt.setBackground(getResources().getDrawable(R.drawable.buttoncolorbis));
                                Bt.setTextColor(getResources().getColor(R.color.white));
                                LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.gravity=Gravity.CENTER;
                                params.setMargins(0,  0, 0, 50);
                                Bt.setLayoutParams(params);
                                Bt.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));
                                if(!session.checkLogin().equals("true"))
                                {
                                    Bt.setText(starting.get(0).getmobilecampainlogin());
                                    Bt.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent i = new Intent(v.getContext(), LoginActivity.class);
                                            startActivity(i);
                                        }
                                    });
                                }
                                else
                                {
                                    final int finalInx6 = inx;
                                    Bt.setText(homes.get(finalInx6).getchangebuttontext());
                                    Bt.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent i = new Intent(v.getContext(), UserPlanActivity.class);
                                            startActivity(i);
                                        }
                                    });
                                }
                                // Campaign heading: 20 sp bold white, with margins of 50 px above
                                // and 20 px below.
                                TextView textTitleC = new TextView(getApplicationContext());
                                RelativeLayout.LayoutParams layoutParamsC = new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                                layoutParamsC.addRule(RelativeLayout.ABOVE, R.id.video_side_by_side_id);
                                layoutParamsC.setMargins(0, 50, 0, 20);
                                textTitleC.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Bold-700.ttf"));
                                textTitleC.setId(R.id.video_side_by_side_id);
                                textTitleC.setText(homes.get(inx).getmenutitle());
                                textTitleC.setTextSize(20);
                                textTitleC.setTextColor(getResources().getColor(R.color.white));
                                textTitleC.setGravity(Gravity.CENTER);
                                textTitleC.setLayoutParams(layoutParamsC);
                                // A horizontal row of three equally weighted boxes. If the row is
                                // 1060 px wide, the boxes' 60 px of margins leave 1000 px, about
                                // 333 px per box.
                                LinearLayout columns=new LinearLayout(getApplicationContext());
                                columns.setOrientation(LinearLayout.HORIZONTAL);
                                LinearLayout.LayoutParams layoutParamsD = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                                layoutParamsD.setMargins(10, 0, 10, 20);
                                columns.setLayoutParams(layoutParamsD);
                                LinearLayout cam1=new LinearLayout(getApplicationContext());
                                cam1.setOrientation(LinearLayout.VERTICAL);
                                cam1.setGravity(Gravity.CENTER);
                                // A width of 0 with weight 1 gives each box an equal share of the
                                // free width; the height is fixed at 400 px.
                                LinearLayout.LayoutParams layoutParamsE = new LinearLayout.LayoutParams(0, 400);
                                layoutParamsE.weight = 1.0f;
                                layoutParamsE.setMargins(10, 10, 10, 10);
                                cam1.setBackgroundColor(getResources().getColor(R.color.white));
                                cam1.setLayoutParams(layoutParamsE);
                                // The rounded white drawable replaces the plain background colour
                                // set just above.
                                GradientDrawable layFondo1 = new GradientDrawable();
                                layFondo1.setColor(getResources().getColor(R.color.white));
                                layFondo1.setCornerRadius(10);
                                cam1.setBackground(layFondo1);
                                TextView txt1=new TextView(getApplicationContext());
                                LinearLayout.LayoutParams layoutParamsf = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                txt1.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                                txt1.setGravity(Gravity.CENTER);
                                txt1.setTextSize(19);
                                // From SDK N on, the two-argument fromHtml is called with the
                                // legacy mode, the same parsing as the one-argument form used on
                                // older versions.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                    txt1.setText(Html.fromHtml(homes.get(inx).getcolumn1text(), Html.FROM_HTML_MODE_LEGACY));
                                } else {
                                    txt1.setText(Html.fromHtml(homes.get(inx).getcolumn1text()));
                                }
                                txt1.setTextColor(getResources().getColor(R.color.black));
                                txt1.setLayoutParams(layoutParamsf);
                                TextView txt2=new TextView(getApplicationContext());
                                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams1.setMargins(0, 20, 0, 0);
                                txt2.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                                txt2.setGravity(Gravity.CENTER_HORIZONTAL);
                                txt2.setTextSize(19);
                                txt2.setTextColor(getResources().getColor(R.color.black));
                                txt2.setLayoutParams(layoutParams1);
                                cam1.addView(txt1);
                                // The second box is white with black text: column2text, then
                                // column2price, then the "/"-prefixed column2type.
                                LinearLayout cam2=new LinearLayout(getApplicationContext());
                                cam2.setOrientation(LinearLayout.VERTICAL);
                                cam2.setGravity(Gravity.CENTER);
                                LinearLayout.LayoutParams layoutParamsg = new LinearLayout.LayoutParams(0, 400);
                                layoutParamsg.weight = 1.0f;
                                layoutParamsg.setMargins(10, 10, 10, 10);
                                cam2.setBackgroundColor(getResources().getColor(R.color.white));
                                cam2.setLayoutParams(layoutParamsg);
                                GradientDrawable layFondo2 = new GradientDrawable();
                                layFondo2.setColor(getResources().getColor(R.color.white));
                                layFondo2.setCornerRadius(10);
                                cam2.setBackground(layFondo2);
                                TextView txt3=new TextView(getApplicationContext());
                                LinearLayout.LayoutParams layoutParamsh = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                                txt3.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                                txt3.setGravity(Gravity.CENTER);
                                txt3.setTextSize(19);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                    txt3.setText(Html.fromHtml(homes.get(inx).getcolumn2text(), Html.FROM_HTML_MODE_LEGACY));
                                } else {
                                    txt3.setText(Html.fromHtml(homes.get(inx).getcolumn2text()));
                                }
                                txt3.setTextColor(getResources().getColor(R.color.black));
                                txt3.setLayoutParams(layoutParamsh);
                                TextView txt4=new TextView(getApplicationContext());
                                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams2.setMargins(0, 20, 0, 0);
                                txt4.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                                txt4.setGravity(Gravity.CENTER_HORIZONTAL);
                                txt4.setTextSize(19);
                                txt4.setText(homes.get(inx).getcolumn2price());
                                txt4.setTextColor(getResources().getColor(R.color.black));
                                txt4.setLayoutParams(layoutParams2);
                                TextView txt5=new TextView(getApplicationContext());
                                LinearLayout.LayoutParams layoutParamsk = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                                layoutParamsk.setMargins(0, 5, 0, 0);
                                txt5.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                                txt5.setGravity(Gravity.CENTER_HORIZONTAL);
                                txt5.setTextSize(19);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                    // The type is shown after a slash: a column2type of "month" is
                                    // shown as "/month".
                                    txt5.setText(Html.fromHtml("/"+homes.get(inx).getcolumn2type(), Html.FROM_HTML_MODE_LEGACY));
                                } else {
                                    txt5.setText(Html.fromHtml("/"+homes.get(inx).getcolumn2type()));
                                }
                                txt5.setTextColor(getResources().getColor(R.color.black));
                                txt5.setLayoutParams(layoutParamsk);
                                cam2.addView(txt3);
                                cam2.addView(txt4);
                                cam2.addView(txt5);
                                // The third box uses colorbis with white text: column3text,
                                // column3price and the "/"-prefixed column3type.
                                LinearLayout cam3=new LinearLayout(getApplicationContext());
                                cam3.setOrientation(LinearLayout.VERTICAL);
                                cam3.setGravity(Gravity.CENTER);
                                LinearLayout.LayoutParams layoutParamsi = new LinearLayout.LayoutParams(0, 400);
                                layoutParamsi.weight = 1.0f;
                                layoutParamsi.setMargins(10, 10, 10, 10);
                                cam3.setBackgroundColor(getResources().getColor(R.color.colorbis));
                                cam3.setLayoutParams(layoutParamsi);
                                GradientDrawable layFondo3 = new GradientDrawable();
                                layFondo3.setColor(getResources().getColor(R.color.colorbis));
                                layFondo3.setCornerRadius(10);
                                cam3.setBackground(layFondo3);
                                TextView txt6=new TextView(getApplicationContext());
                                LinearLayout.LayoutParams layoutParamsl = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                txt6.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                                txt6.setGravity(Gravity.CENTER);
                                txt6.setTextSize(19);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                    txt6.setText(Html.fromHtml(homes.get(inx).getcolumn3text(), Html.FROM_HTML_MODE_LEGACY));
                                } else {
                                    txt6.setText(Html.fromHtml(homes.get(inx).getcolumn3text()));
                                }
                                txt6.setTextColor(getResources().getColor(R.color.white));
                                txt6.setLayoutParams(layoutParamsl);
                                TextView txt7=new TextView(getApplicationContext());
                                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams3.setMargins(0, 20, 0, 0);
                                txt7.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                                txt7.setGravity(Gravity.CENTER_HORIZONTAL);
                                txt7.setTextSize(19);
                                txt7.setText(homes.get(inx).getcolumn3price());
                                txt7.setTextColor(getResources().getColor(R.color.white));
                                txt7.setLayoutParams(layoutParams3);
                                TextView txt8=new TextView(getApplicationContext());
                                LinearLayout.LayoutParams layoutParamsm = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                                layoutParamsm.setMargins(0, 5, 0, 0);
                                txt8.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                                txt8.setGravity(Gravity.CENTER_HORIZONTAL);
                                txt8.setTextSize(19);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                    txt8.setText(Html.fromHtml("/"+homes.get(inx).getcolumn3type(), Html.FROM_HTML_MODE_LEGACY));
                                } else {
                                    txt8.setText(Html.fromHtml("/"+homes.get(inx).getcolumn3type()));
                                }
                                txt8.setTextColor(getResources().getColor(R.color.white));
                                txt8.setLayoutParams(layoutParamsm);
                                cam3.addView(txt6);
                                cam3.addView(txt7);
                                cam3.addView(txt8);
                                columns.addView(cam1);
                                columns.addView(cam2);
                                columns.addView(cam3);
                                // Vertical list of the section's campaign items, placed between
                                // the columns and the button.
                                RecyclerView campainitemlist= new  RecyclerView(getApplicationContext());
                                final int finalI5 = inx;
                                RecyclerView.Adapter<CampainPageCustomViewHolder> m6 = new RecyclerView.Adapter<CampainPageCustomViewHolder>() {
                                    @Override
                                    public CampainPageCustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.campain_list_layout, parent, false);
                                        return new CampainPageCustomViewHolder(view);
                                    }

                                    @Override
                                    public void onBindViewHolder(CampainPageCustomViewHolder holder, int position) {
                                        // The first two fields always show text: menutitle and
                                        // menutitle1.
                                        holder.campainpagetitle_.setText(homes.get(finalI5).getcampainitems().get(position).getmenutitle());
                                        holder.campainpagetext_.setText(homes.get(finalI5).getcampainitems().get(position).getmenutitle1());
                                        // A summary of "true" shows a check icon, "false" a close
                                        // icon, and any other value, such as "5 GB", is shown as
                                        // text; summary1 and contents below follow the same rule.
                                        if (!homes.get(finalI5).getcampainitems().get(position).getsummary().equals("true") && !homes.get(finalI5).getcampainitems().get(position).getsummary().equals("false")) {
                                            holder.campainpagesummary_.setText(homes.get(finalI5).getcampainitems().get(position).getsummary());
                                        } else {
                                            if (homes.get(finalI5).getcampainitems().get(position).getsummary().equals("true"))
                                                holder.campainpagesummary_.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_white_24dp, 0, 0, 0);
                                            else
                                                holder.campainpagesummary_.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close_white_24dp, 0, 0, 0);
                                        }
                                        if (!homes.get(finalI5).getcampainitems().get(position).getsummary1().equals("true") && !homes.get(finalI5).getcampainitems().get(position).getsummary1().equals("false")) {
                                            holder.campainpagesummary1_.setText(homes.get(finalI5).getcampainitems().get(position).getsummary1());
                                        } else {
                                            if (homes.get(finalI5).getcampainitems().get(position).getsummary1().equals("true"))
                                                holder.campainpagesummary1_.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_white_24dp, 0, 0, 0);
                                            else
                                                holder.campainpagesummary1_.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close_white_24dp, 0, 0, 0);
                                        }
                                        if (!homes.get(finalI5).getcampainitems().get(position).getcontents().equals("true") && !homes.get(finalI5).getcampainitems().get(position).getcontents().equals("false")) {
                                            holder.campainpagecontents_.setText(homes.get(finalI5).getcampainitems().get(position).getcontents());
                                        } else {
                                            if (homes.get(finalI5).getcampainitems().get(position).getcontents().equals("true"))
                                                holder.campainpagecontents_.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_white_24dp, 0, 0, 0);
                                            else
                                                holder.campainpagecontents_.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close_white_24dp, 0, 0, 0);
                                        }
                                    }

                                    @Override
                                    public int getItemCount() {

                                        // One row per campaign item; an empty list leaves the list
                                        // empty but keeps the rest of the block.
                                        return homes.get(finalI5).getcampainitems().size();
                                    }
                                };
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                campainitemlist.setLayoutManager(layoutManager);
                                campainitemlist.setAdapter(m6);
                                // The block sits 40 px below the content above it and is painted
                                // with backgroundhover.
                                LinearLayout.LayoutParams layoutParams2A = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                                layoutParams2A.setMargins(0, 40, 0, 0);
                                newly[inx].setLayoutParams(layoutParams2A);
                                newly[inx].setBackgroundColor(getResources().getColor(R.color.backgroundhover));
                                // Order inside the block: heading, the three columns, the item
                                // list, then the button.
                                newly[inx].addView(textTitleC);
                                newly[inx].addView(columns);
                                newly[inx].addView(campainitemlist);
                                newly[inx].addView(Bt);
                                newly[inx].setOrientation(LinearLayout.VERTICAL);
                                dynamic.addView(newly[inx]);
                            }
                        }

                    }
                } else {
                    // With no sections, a fixed Turkish toast is shown and the previous load's
                    // containers stay emptied.
                    Toast.makeText(getApplicationContext(), "Kayıt bulunamadı", Toast.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " + ex.getMessage(), Toast.LENGTH_LONG).show();
            }
            // Reached on every path, so the progress bar hides and touches come back even after a
            // failed load, and a later pull-to-refresh can start a new task.
            linlaHeaderProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Checked after each load; the first time, this brings up the request for storage
            // permission.
            havePermissionForWriteStorage();

        }

    }

}
