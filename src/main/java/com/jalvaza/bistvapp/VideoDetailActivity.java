/*
 * Shows one video's detail page and controls its playback, offline download and removal. onCreate
 * reads a stored row from the local videos table when checkinternet is false; otherwise
 * getLoginControl runs and then starts getVideoDetail. Either way, dose fills the page from
 * element 0 of videodetail and wires its buttons. Playback runs in VideoServices: taps write the
 * video into keys and start that service, while checkplayer polls every 100 ms to attach
 * VideoServices.player or bring back the header image. After a download, createhls writes a local
 * playlist and getOfflineVideo saves the row before the page reopens; RemoveVideo undoes this.
 */
package com.jalvaza.bistvapp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.blogc.android.views.ExpandableTextView;

import com.jalvaza.bistvapp.App_Code.ArtistList;
import com.jalvaza.bistvapp.App_Code.EventList;
import com.jalvaza.bistvapp.App_Code.LogosList;
import com.jalvaza.bistvapp.App_Code.PlayListsList;
import com.jalvaza.bistvapp.App_Code.ProgramList;
import com.jalvaza.bistvapp.App_Code.Settings;
import com.jalvaza.bistvapp.App_Code.SponsorLogosList;
import com.jalvaza.bistvapp.App_Code.Starting;
import com.jalvaza.bistvapp.App_Code.VideoDetails;
import com.jalvaza.bistvapp.App_Code.VideoDetailsOffline;
import com.jalvaza.bistvapp.App_Code.VideoList;
import com.jalvaza.bistvapp.App_Code.VideoPlaySet;
import com.jalvaza.bistvapp.Database.Database;
import com.jalvaza.bistvapp.crypto.PlaylistDownloader;
import com.bumptech.glide.Glide;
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
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The VideoRendererEventListener callbacks at the end are all empty. The
 * PlaylistDownloader.DownloadListener callbacks, onStartDownload and onProgressUpdate(int), open
 * and advance the download dialog and lead into the offline save.
 */
public class VideoDetailActivity extends AppCompatActivity implements
        VideoRendererEventListener, PlaylistDownloader.DownloadListener {

    /**
     * The player view moves between main_media_frame and mFullScreenDialog. Each move first
     * removes it from its current parent, so it sits in one container at a time.
     */
    public PlayerView mPlayerView;
    ImageView imgplay;
    TextView txvideodetailssoontext;
    TextView txvideotype;
    ImageView imageback;
    private ImageView imagebackbtn;
    /**
     * Wherever checkLogin() returns "true", the user counts as logged in. That choice decides the
     * favourite and remember icons, the download icon and which end-panel buttons appear.
     */
    SessionManagement session;
    ImageView imagefav;
    ImageView imagerem;
    LinearLayout lybtngotoloca;
    LinearLayout lybtngotoloca_;
    TextView txtgotoloca;
    TextView txtgotoloca_;
    TextView txticket;
    RelativeLayout lyv;
    LinearLayout ly;
    TextView txtagain;
    TextView txtagain_;
    LinearLayout lybtnagain;
    LinearLayout lybtnagain_;
    /**
     * Panel shown when a video ends or may not be watched. While it is visible, checkplayer leaves
     * the header alone. In onCreate it receives the same LayoutParams object as lyv.
     */
    RelativeLayout rlvideoendpanel;
    TextView videoendpaneltitle;
    ImageView imageshare;
    ImageView img;
    FrameLayout main_media_frame;
    ProgressBar linlaHeaderProgress;
    LangManagement lang_;
    /**
     * Dialog id passed to showDialog and dismissDialog and matched in onCreateDialog for the
     * download progress bar.
     */
    public static final int progress_bar_type = 0;
    int onceki = 0;
    int simdiki = 0;
    int sonraki = 0;

    /**
     * Holds the video currently handed to VideoServices, read back here as vid, vidurl, seekto,
     * title1 and title2. When checkValue() returns "true", onCreate and checkplayer treat a video
     * as playing; reset() clears that.
     */
    KeyManagement keys;

    // bind
    VideoServices vservice;

    PlayerNotificationManager playerNotificationManager;

    ForegroundServices foregroundServices = null;
    /**
     * Set to true in onServiceConnected and back to false in onServiceDisconnected of
     * mServiceConnection.
     */
    boolean mBound = false;

    private ProgressDialog pDialog;
    ImageView imagedownload;
    FrameLayout fml;
    private TextView position;
    private TextView duration;
    private ImageView stopbtn;
    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate: the play flag, window
     * index and position.
     */
    private static final String KEY_PLAY_WHEN_READY = "play_when_ready";
    private static final String KEY_WINDOW = "window";
    private static final String KEY_POSITION = "position";
    /**
     * Local ExoPlayer, created only in initializePlayer. The page normally shows
     * VideoServices.player through checkplayer. releasePlayer sets this field back to null.
     */
    private SimpleExoPlayer player;

    /**
     * Id of the shown video, taken from the intent extra or from keys. It goes into every server
     * request and every videos-table lookup here. With no extra and no playing service it stays
     * empty.
     */
    String VideoId = "";
    String userid = "";
    /**
     * Session key of the logged-in user. It names the hidden cache folder "." + userkey that holds
     * downloads and photos, and it fills the uid filter of every videos-table query.
     */
    String userkey = "";
    /**
     * Becomes "tr" or "en" in onCreate. It chooses between the two column sets of the offline row
     * and is sent as LANG to the server.
     */
    String lang = "tr";
    boolean giris = false;
    boolean vend = true;
    private DataSource.Factory mediaDataSourceFactory;
    private Handler mainHandler;
    /**
     * Starts false in onCreate. initializePlayer passes it to setPlayWhenReady, and releasePlayer
     * stores the player's last play state in it.
     */
    private boolean shouldAutoPlay;
    private boolean playWhenReady;
    private BandwidthMeter bandwidthMeter;
    private DefaultTrackSelector trackSelector;
    /**
     * Resume point for the local player. It is restored from the bundle in onCreate and refreshed
     * by updateStartPosition before the player is released or state is saved.
     */
    private int currentWindow;
    private long playbackPosition;
    /**
     * Bundle key under which playimage is saved.
     */
    private static final String PLAY_IMAGE = "true";
    private boolean playimage;
    private Timeline.Window window;

    // full screen
    private FrameLayout mFullScreenButton;
    private ImageView mFullScreenIcon;
    /**
     * Full-screen host for mPlayerView. It is rebuilt by initFullscreenDialog on every onResume
     * and dismissed in onPause.
     */
    private Dialog mFullScreenDialog;

    private ImageView ivHideControllerButton;
    private final String STATE_PLAYER_FULLSCREEN = "playerFullscreen";
    /**
     * True while mPlayerView sits inside mFullScreenDialog. It is saved across recreation so that
     * onResume can move the view into the new dialog.
     */
    private boolean mExoPlayerFullscreen = false;

    /**
     * Detail of the shown video. Handlers across the page index element 0 directly, so most of
     * them run only once a load has filled the list.
     */
    ArrayList<VideoDetails> videodetail = new ArrayList<>();
    /**
     * Replaced in onCreate by StartActivity.starting. Element 0 supplies shared labels: the
     * ticket, soon, loca and share texts and the banner.
     */
    ArrayList<Starting> starting = new ArrayList<>();


    /**
     * Sets up language, session, views and restored state, then loads the detail offline or
     * online. It sizes the player box for the orientation, registers the listeners and starts the
     * 100 ms checkplayer poll. The online load is asynchronous, so dose runs after this method has
     * returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_video_detail);

        // Takes the same list object StartActivity holds; assigning the reference makes no copy.
        starting = StartActivity.starting;

        lang_ = new LangManagement(getApplicationContext());

        // When no language is stored yet, a device locale of "tr" stores "tr" and any other locale
        // stores "en". The read just below then finds a value.
        if (!lang_.checkValue().equals("true")) {
            if (Locale.getDefault().getLanguage().equals("tr")) {
                lang_.createValues("tr");
            } else {
                lang_.createValues("en");
            }
        }


        // From here on lang selects the offline columns and the LANG parameter of every request.
        lang = lang_.getValues().get("lang").toString();

        keys = new KeyManagement(getApplicationContext());


        session = new SessionManagement(getApplicationContext());
        // For logged-out users userid and userkey stay empty. The cache folder below is then not
        // created, and the offline queries match rows with an empty uid.
        if (session.checkLogin().equals("true")) {
            userid = session.getUserDetails().get("uid");
            userkey = session.getUserDetails().get("key");
        }

        if (!userkey.equals("")) {
            // For a key k the folder is <cache>/.k. This is the same parent that downloadvideo,
            // createhls, onProgressUpdate and getOfflineVideo build their paths on.
            File file = new File(getExternalCacheDir() + File.separator + "." + userkey);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        imgplay = (ImageView) findViewById(R.id.videodetailsplayimageView);
        txvideodetailssoontext = (TextView) findViewById(R.id.videodetailssoontext);
        txticket = (TextView) findViewById(R.id.videodetailsticket);
        txvideotype = (TextView) findViewById(R.id.videodetailsvideotype);
        imageback = (ImageView) findViewById(R.id.imageback);
        img = (ImageView) findViewById(R.id.videodetailsimageView);
        main_media_frame = (FrameLayout) findViewById(R.id.main_media_frame);
        mPlayerView = (PlayerView) findViewById(R.id.exoplayer);

        linlaHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        // Hidden until a loading task shows it in onPreExecute.
        linlaHeaderProgress.setVisibility(View.GONE);

        // Touch input starts enabled. getVideoDetail, RemoveVideo and getOfflineVideo set
        // FLAG_NOT_TOUCHABLE in onPreExecute and clear it again in onPostExecute.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        lyv = (RelativeLayout) findViewById(R.id.lyv);

        rlvideoendpanel = (RelativeLayout) findViewById(R.id.rlvideoendpanel);
        videoendpaneltitle = (TextView) findViewById(R.id.videoendpaneltitle);
        lybtngotoloca = (LinearLayout) findViewById(R.id.lybtngotoloca);
        txtgotoloca = (TextView) findViewById(R.id.txtgotoloca);
        txtagain = (TextView) findViewById(R.id.txtagain);
        txtagain_ = (TextView) findViewById(R.id.txtagain_);
        imageshare = (ImageView) findViewById(R.id.imageshare);
        lybtnagain_ = (LinearLayout) findViewById(R.id.lybtnagain_);
        lybtnagain = (LinearLayout) findViewById(R.id.lybtnagain);
        txtgotoloca_ = (TextView) findViewById(R.id.txtgotoloca_);
        lybtngotoloca_ = (LinearLayout) findViewById(R.id.lybtngotoloca_);

        imgplay.setVisibility(View.GONE);
        txvideotype.setVisibility(View.GONE);
        imageback.setVisibility(View.GONE);

        imageshare.setVisibility(View.GONE);

        // A fresh start plays from window 0, position 0. A recreation restores the saved play
        // flag, window, position and fullscreen flag; onResume then moves the player into the
        // dialog if the flag is set.
        if (savedInstanceState == null) {
            playWhenReady = true;
            currentWindow = 0;
            playbackPosition = 0;
            playimage = true;
        } else {
            playWhenReady = savedInstanceState.getBoolean(KEY_PLAY_WHEN_READY);
            currentWindow = savedInstanceState.getInt(KEY_WINDOW);
            playbackPosition = savedInstanceState.getLong(KEY_POSITION);
            mExoPlayerFullscreen = savedInstanceState.getBoolean(STATE_PLAYER_FULLSCREEN);
            playimage = savedInstanceState.getBoolean(PLAY_IMAGE);
        }

        imagerem = (ImageView) findViewById(R.id.imagerem);
        imagefav = (ImageView) findViewById(R.id.imagefav);

        imagedownload = (ImageView) findViewById(R.id.imagedownload);


        position = (TextView) findViewById(R.id.exo_position);
        duration = (TextView) findViewById(R.id.exo_duration);
        stopbtn = (ImageView) findViewById(R.id.stopbtn);

        imagebackbtn = (ImageView) findViewById(R.id.imagebackbtn);

        Typeface typefaceglobal = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
        position.setTypeface(typefaceglobal);
        duration.setTypeface(typefaceglobal);

        fml = (FrameLayout) findViewById(R.id.exo_fullscreen_button);

        // With no connection the page is built from the stored row only. With a connection the
        // server load in the else branch is used instead.
        if (!Settings.checkinternet(getApplicationContext())) {

            videodetail.clear();

            VideoDetails item = new VideoDetails();
            Database database = new Database(getApplicationContext());

            SQLiteDatabase db = database.getReadableDatabase();
            // This reads the stored copy of the video tapped (with no extras, of the one the keys
            // hold) for this user key. dose only reads element 0.
            VideoId = getIntent().hasExtra("VideoId") ? getIntent().getStringExtra("VideoId") : String.valueOf(keys.getValues().get("vid"));
            // The row must match both the video id and the user key, so a copy saved under another
            // login is not found.
            Cursor cursor = db.rawQuery("SELECT * FROM videos where videoid=? and uid=?", new String[]{VideoId, userkey});
            if (cursor.moveToFirst()) {
                do {
                    VideoDetails item_new = new VideoDetails();
                    item_new.setid(cursor.getString(1));
                    // Turkish texts sit at odd column indexes and English texts at the next even
                    // index. For example, the category name is column 3 for "tr" and column 4
                    // otherwise; the read-more text is column 29 or 30.
                    if (lang.equals("tr")) {
                        item_new.setcategoryname(cursor.getString(3));
                        item_new.setmenutitle(cursor.getString(5));
                        item_new.setshortdetail(cursor.getString(11));
                        item_new.setdetailtitle(cursor.getString(13));
                        item_new.setdetail(cursor.getString(15));
                        item_new.setabouttitle(cursor.getString(17));
                        item_new.setabout(cursor.getString(19));
                        item_new.setworkdetailtitle(cursor.getString(21));
                        item_new.setworkdetail(cursor.getString(23));
                        item_new.setlocation(cursor.getString(27));

                        item_new.setreadmoretext(cursor.getString(29));
                        item_new.setreadlesstext(cursor.getString(31));
                        item_new.setlocaalertbtnagain(cursor.getString(33));
                    } else {
                        item_new.setcategoryname(cursor.getString(4));
                        item_new.setmenutitle(cursor.getString(6));
                        item_new.setshortdetail(cursor.getString(12));
                        item_new.setdetailtitle(cursor.getString(14));
                        item_new.setdetail(cursor.getString(16));
                        item_new.setabouttitle(cursor.getString(18));
                        item_new.setabout(cursor.getString(20));
                        item_new.setworkdetailtitle(cursor.getString(22));
                        item_new.setworkdetail(cursor.getString(24));
                        item_new.setlocation(cursor.getString(28));

                        item_new.setreadmoretext(cursor.getString(30));
                        item_new.setreadlesstext(cursor.getString(32));
                        item_new.setlocaalertbtnagain(cursor.getString(34));
                    }

                    // Photo columns 8 and 10 and video column 26 do not depend on language. Column
                    // 26 is the playlist path that checkoffline and the play button test on disk.
                    item_new.setbigphoto(cursor.getString(8));
                    item_new.setsmallphoto(cursor.getString(10));
                    item_new.setvideourl(cursor.getString(26));


                    // Every nested list is set to an empty list so dose can call size() on each
                    // one. An offline page therefore shows no events, related videos, artists,
                    // programs, logos, playlists or sponsors.
                    ArrayList<EventList> eventlist = new ArrayList<>();
                    ArrayList<VideoList> videolist = new ArrayList<>();
                    ArrayList<ArtistList> artistlist = new ArrayList<>();
                    ArrayList<ProgramList> programslist = new ArrayList<>();
                    ArrayList<LogosList> logoslist = new ArrayList<>();
                    ArrayList<PlayListsList> playlistlist = new ArrayList<>();
                    ArrayList<SponsorLogosList> sponsorlogoslist = new ArrayList<>();

                    item_new.setevents(eventlist);
                    item_new.setrelatedvideos(videolist);
                    item_new.setartists(artistlist);
                    item_new.setprograms(programslist);
                    item_new.setlogos(logoslist);
                    item_new.setplaylist(playlistlist);
                    item_new.setsponsorlogos(sponsorlogoslist);

                    videodetail.add(item_new);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            database.close();
            // dose runs only when a row was found. Otherwise the page keeps its bare layout and
            // the header stays hidden.
            if (videodetail.size() > 0) {
                dose(videodetail);
            }
        } else {
            // getVideoDetail is started from getLoginControl's onPostExecute. That callback runs
            // on the main thread after onCreate returns, so by then VideoId has been set from the
            // extras further below.
            getLoginControl getLoginControl = new getLoginControl();
            getLoginControl.execute();
        }


        // In landscape the player box fills the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams relativeParam = (RelativeLayout.LayoutParams) lyv.getLayoutParams();
            relativeParam.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            relativeParam.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            lyv.setLayoutParams(relativeParam);
            // The end panel gets the very same LayoutParams object as lyv, so the two boxes always
            // share one size.
            rlvideoendpanel.setLayoutParams(relativeParam);
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams relativeParam = (RelativeLayout.LayoutParams) lyv.getLayoutParams();
            relativeParam.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            // Portrait height is the display width times 0.56666, truncated by the int cast. A
            // 1080 px wide display gives 611.99, stored as 611 px.
            relativeParam.height = (int) ((float) (getWindowManager().getDefaultDisplay().getWidth()) * 0.56666);
            lyv.setLayoutParams(relativeParam);
            rlvideoendpanel.setLayoutParams(relativeParam);
        }


        // A video's end is detected from text: while VideoServices runs, the controller's position
        // label is compared with the duration label after every change.
        position.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (Settings.isServiceRunning(VideoServices.class, getApplicationContext())) {
                    // The end counts only when both labels convert to non-zero seconds and match
                    // as text, for example "12:30" and "12:30". The zero checks keep two "00:00"
                    // labels shown before loading from counting as the end.
                    if (Settings.converttosecond(duration.getText().toString()) != 0
                            && Settings.converttosecond(position.getText().toString()) != 0
                            && position.getText().toString().equals(duration.getText().toString())) {

                        Intent myService = new Intent(VideoDetailActivity.this, VideoServices.class);
                        // The service is stopped and keys are reset, so checkplayer no longer sees
                        // a playing video and does not re-attach a player.
                        stopService(myService);

                        if (keys.checkValue().equals("true")) {
                            keys.reset();
                        }

                        rlvideoendpanel.setVisibility(View.VISIBLE);
                        main_media_frame.setVisibility(View.GONE);
                        // Logged in: if checklocauser is "true" or the video is not loca, only the
                        // replay button lybtnagain_ is shown. A loca video without checklocauser
                        // gets the loca offer, replay and the alert title.
                        if (session.checkLogin().equals("true")) {
                            if (videodetail.get(0).getchecklocauser().equals("true") || !videodetail.get(0).getisloca().equals("true")) {
                                rlvideoendpanel.setVisibility(View.VISIBLE);
                                lybtngotoloca.setVisibility(View.GONE);
                                lybtnagain.setVisibility(View.GONE);
                                lybtnagain_.setVisibility(View.VISIBLE);
                                lybtngotoloca_.setVisibility(View.GONE);
                                videoendpaneltitle.setVisibility(View.GONE);
                                main_media_frame.setVisibility(View.GONE);

                                if (Settings.isServiceRunning(VideoServices.class, getApplicationContext())) {
                                    Intent myService2 = new Intent(VideoDetailActivity.this, VideoServices.class);
                                    stopService(myService2);
                                }

                            } else if (!videodetail.get(0).getchecklocauser().equals("true") && videodetail.get(0).getisloca().equals("true")) {
                                rlvideoendpanel.setVisibility(View.VISIBLE);
                                lybtngotoloca.setVisibility(View.VISIBLE);
                                lybtnagain.setVisibility(View.VISIBLE);
                                lybtnagain_.setVisibility(View.GONE);
                                lybtngotoloca_.setVisibility(View.GONE);
                                videoendpaneltitle.setVisibility(View.VISIBLE);
                                main_media_frame.setVisibility(View.GONE);

                                if (Settings.isServiceRunning(VideoServices.class, getApplicationContext())) {
                                    Intent myService2 = new Intent(VideoDetailActivity.this, VideoServices.class);
                                    stopService(myService2);
                                }
                            }

                        } else {
                            // Logged out: a loca video shows the loca offer, replay and title. Any
                            // other video shows replay plus lybtngotoloca_, whose click opens
                            // LoginActivity.
                            rlvideoendpanel.setVisibility(View.VISIBLE);
                            if (videodetail.get(0).getisloca().equals("true")) {
                                lybtngotoloca.setVisibility(View.VISIBLE);
                                lybtnagain.setVisibility(View.VISIBLE);
                                lybtnagain_.setVisibility(View.GONE);
                                lybtngotoloca_.setVisibility(View.GONE);
                                videoendpaneltitle.setVisibility(View.VISIBLE);
                            }
                            if (!videodetail.get(0).getisloca().equals("true")) {
                                lybtngotoloca.setVisibility(View.GONE);
                                lybtnagain.setVisibility(View.GONE);
                                lybtnagain_.setVisibility(View.VISIBLE);
                                lybtngotoloca_.setVisibility(View.VISIBLE);
                                videoendpaneltitle.setVisibility(View.VISIBLE);
                            }
                            main_media_frame.setVisibility(View.GONE);

                            if (Settings.isServiceRunning(VideoServices.class, getApplicationContext())) {
                                Intent myService2 = new Intent(VideoDetailActivity.this, VideoServices.class);
                                stopService(myService2);
                            }
                        }

                        // Leaves fullscreen so the end panel in the activity layout can be seen.
                        if (mExoPlayerFullscreen) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            closeFullscreenDialog();
                        }
                    }
                }
            }
        });

        lybtngotoloca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // locapromotion'a git
                Intent i = new Intent(getApplicationContext(), LocaPromotionPageActivity.class);
                startActivity(i);
            }
        });

        // Login entry point on the end panel, shown to logged-out users for videos that are not
        // loca.
        lybtngotoloca_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(i);
            }
        });

        // Both back images only finish the activity; VideoServices is left running.
        imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        imagebackbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Values used later by initializePlayer. One DefaultBandwidthMeter feeds both the adaptive
        // track selection and the data source factory, where it acts as the transfer listener.
        mainHandler = new Handler();
        shouldAutoPlay = false;
        bandwidthMeter = new DefaultBandwidthMeter();
        // Util.getUserAgent builds the HTTP user agent from the app and the given name.
        mediaDataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), Util.getUserAgent(getApplicationContext(), "mediaPlayerSample"), (TransferListener<? super DataSource>) bandwidthMeter);
        window = new Timeline.Window();


        // The intent extras decide which video is shown. When the service is already playing that
        // same video, the page goes straight to the player view through onstartingval instead of
        // showing the header.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            VideoId = extras.getString("VideoId").toString();
            if (Settings.isServiceRunning(VideoServices.class, getApplicationContext())
                    && keys.checkValue().equals("true")) {
                // Same video as the one in keys: the values read here stay in locals, and the only
                // visible effect is onstartingval switching to the player frame.
                if (VideoId.equals(keys.getValues().get("vid").toString())) {
                    String vidid = VideoId;
                    VideoId = keys.getValues().get("vid").toString();
                    final String vidurl = keys.getValues().get("vidurl").toString();
                    final String vidtoseek = keys.getValues().get("seekto").toString();
                    final String pagetitle = keys.getValues().get("title1").toString();
                    final String pagetitle2 = keys.getValues().get("title2").toString();

                    onstartingval();
                }
            }
        } else {
            // No extras: when a service is playing, the video stored in keys becomes the page's
            // video.
            if (Settings.isServiceRunning(VideoServices.class, getApplicationContext())
                    && keys.checkValue().equals("true")) {
                VideoId = keys.getValues().get("vid").toString();
                String vidurl = keys.getValues().get("vidurl").toString();
                String vidtoseek = keys.getValues().get("seekto").toString();
                String pagetitle = keys.getValues().get("title1").toString();
                String pagetitle2 = keys.getValues().get("title2").toString();

                onstartingval();
            }
        }

        // First run of the poll, 100 ms from now. onDestroy removes it.
        mainHandler.postDelayed(checkplayer, 100);
    }

    // polls the playback service state and switches between the player and the detail header
    private Runnable checkplayer = new Runnable() {
        @Override
        public void run() {
            // No video in keys, data loaded and no end panel: leave fullscreen, bring back the
            // header through videoicons and hide the player frame. The size check stops this
            // branch from reading videodetail before a load has filled it.
            if (!keys.checkValue().equals("true")
                    && videodetail.size() > 0
                    && rlvideoendpanel.getVisibility() != View.VISIBLE) {
                if (mExoPlayerFullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    closeFullscreenDialog();
                }
                videoicons();
                main_media_frame.setVisibility(View.GONE);
            } else if (keys.checkValue().equals("true")
                    && videodetail.size() > 0 && VideoServices.player != null) {
                // A video is in keys and the service owns a player: that player is bound to the
                // view on each tick. The rewind and fast-forward buttons move 10000 ms, that is 10
                // s.
                mPlayerView.setPlayer(VideoServices.player);
                mPlayerView.setRewindIncrementMs(10000);
                mPlayerView.setFastForwardIncrementMs(10000);
            }
            // Re-posts itself, which keeps a 100 ms loop going on the main thread until onDestroy
            // removes the callback.
            mainHandler.postDelayed(this, 100);
        }
    };

    /**
     * Binder callbacks: onServiceConnected casts the binder to VideoServices.LocalBinder and keeps
     * its service in vservice.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName className) {
            mBound = false;
        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            VideoServices.LocalBinder binder = (VideoServices.LocalBinder) service;
            vservice = binder.getService();
            mBound = true;
        }
    };

    /**
     * Restores the header from element 0: image, back button, type badge, ticket, soon text and
     * play button. It does nothing when no detail is loaded or while the player frame is visible,
     * which is how checkplayer can call it every 100 ms.
     */
    void videoicons() {
        if (videodetail.size() > 0 && !(main_media_frame.getVisibility() == View.VISIBLE)) {
            // The type badge appears only for a released loca video. The next check hides it again
            // for any future video.
            if (!videodetail.get(0).getfuture().equals("true") && videodetail.get(0).getisloca().equals("true")) {
                txvideotype.setVisibility(View.VISIBLE);
            } else {
                txvideotype.setVisibility(View.GONE);
            }

            if (videodetail.get(0).getfuture().equals("true")) {
                txvideotype.setVisibility(View.GONE);
            }

            imageback.setVisibility(View.VISIBLE);
            img.setVisibility(View.VISIBLE);

            // The ticket link appears only for a future video with a non-empty ticket URL; a tap
            // opens that URL with ACTION_VIEW.
            if (videodetail.get(0).getfuture().equals("true")) {
                if (!videodetail.get(0).getticket().equals("")) {
                    txticket.setVisibility(View.VISIBLE);
                    txticket.setText(starting.get(0).gettickettext());
                    txticket.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(videodetail.get(0).getticket()));
                            startActivity(browserIntent);
                        }
                    });
                } else {
                    txticket.setVisibility(View.GONE);
                }
            } else {
                txticket.setVisibility(View.GONE);
            }

            if (videodetail.get(0).getfuture().equals("true")) {
                imgplay.setVisibility(View.GONE);
                txvideodetailssoontext.setVisibility(View.VISIBLE);
                // Each separator is added only when the part after it is non-empty. With start "S"
                // and location "L" the text reads soon + " | S | L". With an empty start it reads
                // soon + " | L", and with both empty just the soon text.
                txvideodetailssoontext.setText(starting.get(0).getsoontext()
                        + ((!videodetail.get(0).getstartdate().equals("")) ? " | " : "")
                        + videodetail.get(0).getstartdate()
                        + ((!videodetail.get(0).getlocation().equals("")) ? " | " : "")
                        + videodetail.get(0).getlocation());
            } else {
                txvideodetailssoontext.setVisibility(View.GONE);

                // For a released video the play button is shown only when a video URL exists.
                if (videodetail.get(0).getvideourl().equals("")) {
                    imgplay.setVisibility(View.GONE);
                } else {
                    imgplay.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Builds a full-screen dialog. Its back key first returns the player to the page in portrait,
     * then lets the dialog handle back as usual.
     */
    private void initFullscreenDialog() {

        mFullScreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                if (mExoPlayerFullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    closeFullscreenDialog();
                }
                super.onBackPressed();
            }
        };
    }


    /**
     * Moves mPlayerView into the dialog. The view has to be detached from its current parent
     * first, because a View can have only one parent. It also sets the shrink icon and hides the
     * navigation bar in sticky immersive mode.
     */
    private void openFullscreenDialog() {
        ((ViewGroup) mPlayerView.getParent()).removeView(mPlayerView);
        mFullScreenDialog.addContentView(mPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(VideoDetailActivity.this, R.drawable.ic_fullscreen_skrink));
        mExoPlayerFullscreen = true;
        mFullScreenDialog.show();
        mPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Reverse of openFullscreenDialog: the player view goes back into main_media_frame and the
     * expand icon returns. It uses mFullScreenDialog and mFullScreenIcon, which onResume creates.
     */
    private void closeFullscreenDialog() {
        ((ViewGroup) mPlayerView.getParent()).removeView(mPlayerView);
        ((FrameLayout) findViewById(R.id.main_media_frame)).addView(mPlayerView);
        mExoPlayerFullscreen = false;
        mFullScreenDialog.dismiss();
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(VideoDetailActivity.this, R.drawable.ic_fullscreen_expand));
    }

    /**
     * Looks up the fullscreen button and icon inside the player's controller layout. The click
     * toggles between landscape inside the dialog and portrait on the page.
     */
    private void initFullscreenButton() {

        PlaybackControlView controlView = mPlayerView.findViewById(R.id.exo_controller);
        mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
        mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_button);
        mFullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mExoPlayerFullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    openFullscreenDialog();
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    closeFullscreenDialog();
                }
            }
        });
    }

    /**
     * Fills every section of the page from element 0 of video and hides each section whose data is
     * empty. It wires the download, favourite, remember, play, replay, stop, share and list
     * handlers. It reads both the parameter and the videodetail field; callers pass either that
     * field or a list holding the same items.
     */
    void dose(final ArrayList<VideoDetails> video) {

        Typeface typefaceglobal_ = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf");

        txvideotype.setTypeface(typefaceglobal_);

        TextView txvideocategoryname = (TextView) findViewById(R.id.videodetailscategoryname);

        Typeface typefaceglobal_400 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
        txvideocategoryname.setTypeface(typefaceglobal_400);

        TextView txvideochannelvideotitle = (TextView) findViewById(R.id.videodetailsvideotitle);

        Typeface typefaceglobalvideotitle = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf");
        txvideochannelvideotitle.setTypeface(typefaceglobalvideotitle);

        TextView txvideolocation = (TextView) findViewById(R.id.videodetailsvideolocation);

        Typeface typefaceglobalvideolocation = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
        txvideolocation.setTypeface(typefaceglobalvideolocation);

        TextView txvideoabouttitle = (TextView) findViewById(R.id.videodetailsabouttitle);

        Typeface typefaceglobalabouttitle = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
        txvideoabouttitle.setTypeface(typefaceglobalabouttitle);

        final View txvideoaboutdevider1 = (View) findViewById(R.id.videodetailsdevider1);


        final ExpandableTextView txvideoabout = (ExpandableTextView) findViewById(R.id.videodetailsabout);
        Typeface typefaceglobalabout = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf");
        txvideoabout.setTypeface(typefaceglobalabout);

        // Expand and collapse are animated over 750 ms, and all three interpolators overshoot.
        txvideoabout.setAnimationDuration(750L);

        txvideoabout.setInterpolator(new OvershootInterpolator());

        txvideoabout.setExpandInterpolator(new OvershootInterpolator());

        txvideoabout.setCollapseInterpolator(new OvershootInterpolator());

        final TextView txvideoreadmore1 = (TextView) findViewById(R.id.videodetailsreadmore1);

        Typeface txvideoreadmore1typefaceglobalreadmore1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
        txvideoreadmore1.setTypeface(txvideoreadmore1typefaceglobalreadmore1);
        txvideoreadmore1.setText(video.get(0).getreadmoretext());

        // isExpanded is read before toggle, so the label names what the next tap will do. Tapping
        // an expanded text sets "read more" and collapses it; tapping a collapsed one sets "read
        // less" and expands it.
        txvideoreadmore1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txvideoreadmore1.setText(txvideoabout.isExpanded() ? video.get(0).getreadmoretext() : video.get(0).getreadlesstext());
                txvideoabout.toggle();
            }
        });

        // The download icon appears only for a logged-in user and a released loca video whose
        // checklocauser and isdownloaded are both "true".
        if (session.checkLogin().equals("true") && !videodetail.get(0).getfuture().equals("true") && videodetail.get(0).getisloca().equals("true") && videodetail.get(0).getchecklocauser().equals("true") && videodetail.get(0).getisdownloaded().equals("true")) {

            imagedownload.setVisibility(View.VISIBLE);

            // The full icon means checkoffline found both local files; otherwise the empty icon is
            // shown.
            if (checkoffline()) {
                imagedownload.setImageResource(R.drawable.downloadfull);
            } else {
                imagedownload.setImageResource(R.drawable.downloadempty);
            }

            imagedownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // checkoffline runs again at tap time, so the dialog reflects the files on
                    // disk rather than the icon drawn earlier.
                    if (checkoffline()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(VideoDetailActivity.this);

                        // Set the alert dialog title
                        builder.setTitle(Settings.getbuttontext("title", lang));

                        // Display a message on alert dialog
                        builder.setMessage(Settings.gettext("offlineremovetext", lang));

                        builder.setCancelable(false);

                        // The negative button carries the "ok" label and starts RemoveVideo. The
                        // positive button, labelled "cancel", does nothing.
                        builder.setNegativeButton(Settings.getbuttontext("ok", lang), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                RemoveVideo removeVideo = new RemoveVideo();
                                // RemoveVideo receives the id and the icon, in that order. It
                                // hands the icon back as its result only when deletion reported
                                // success.
                                removeVideo.execute(videodetail.get(0).getid(), imagedownload);
                            }
                        });

                        builder.setPositiveButton(Settings.getbuttontext("cancel", lang), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                        // Finally, make the alert dialog using builder
                        AlertDialog dialog = builder.create();

                        // Display the alert dialog on app interface
                        dialog.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(VideoDetailActivity.this);

                        // Set the alert dialog title
                        builder.setTitle(Settings.getbuttontext("title", lang));

                        // Display a message on alert dialog
                        builder.setMessage(Settings.gettext("offlinetext", lang));

                        builder.setCancelable(false);

                        // The download starts only if there is a connection at the moment the user
                        // confirms; otherwise the dialog just closes.
                        builder.setNegativeButton(Settings.getbuttontext("ok", lang), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (Settings.checkinternet(getApplicationContext())) {
                                    downloadvideo(video.get(0).getvideourl(), video.get(0).getid());
                                }
                            }
                        });

                        builder.setPositiveButton(Settings.getbuttontext("cancel", lang), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                        // Finally, make the alert dialog using builder
                        AlertDialog dialog = builder.create();

                        // Display the alert dialog on app interface
                        dialog.show();
                    }


                }
            });
        } else {
            imagedownload.setVisibility(View.GONE);
        }

        // Logged out: the favourite and remember icons are hidden and get no handlers.
        if (!session.checkLogin().equals("true")) {
            imagefav.setVisibility(View.GONE);
            imagerem.setVisibility(View.GONE);
        } else {
            Settings.getFavoriRemember getFavoriRemember = new Settings.getFavoriRemember();
            // getFavoriRemember takes positional arguments: id, two menu items (null here),
            // context, user id, the two page icons and the language. The related-video popup
            // passes the menu items and nulls instead.
            getFavoriRemember.execute(video.get(0).getid(), null, null, getApplicationContext(), userid, imagefav, imagerem, lang);

            // Remember applies only to future videos; favourite is offered for every video once
            // logged in.
            if (videodetail.get(0).getfuture().equals("true")) {
                imagerem.setVisibility(View.VISIBLE);

                imagerem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Settings.setRemember setRemember = new Settings.setRemember();
                        setRemember.execute(video.get(0).getid(), getApplicationContext(), userid, imagerem, lang);

                    }
                });
            } else {
                imagerem.setVisibility(View.GONE);
            }

            imagefav.setVisibility(View.VISIBLE);

            imagefav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Settings.setFavori setFavori = new Settings.setFavori();
                    setFavori.execute(video.get(0).getid(), getApplicationContext(), userid, imagefav, lang);
                }
            });
        }

        final LinearLayout lyprogramslist = (LinearLayout) findViewById(R.id.lyprogramslist);

        final LinearLayout lyprograms = (LinearLayout) findViewById(R.id.lyprograms);
        final TextView btnprograms = (TextView) findViewById(R.id.btnprograms);

        // Program chapters: the button toggles a list that holds one row per entry of getprograms.
        if (videodetail.get(0).getprograms().size() > 0) {
            lyprograms.setVisibility(View.VISIBLE);
            btnprograms.setVisibility(View.VISIBLE);
            btnprograms.setText(videodetail.get(0).getprogramtitle());

            Typeface typefaceglobalprogram = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
            btnprograms.setTypeface(typefaceglobalprogram);

            btnprograms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lyprogramslist.getVisibility() == View.VISIBLE) {
                        lyprogramslist.setVisibility(View.GONE);
                    } else {
                        lyprogramslist.setVisibility(View.VISIBLE);
                    }
                }
            });

            for (int vk = 0; vk < videodetail.get(0).getprograms().size(); vk++) {
                final TextView prgramlist = new TextView(getApplicationContext());
                prgramlist.setText(video.get(0).getprograms().get(vk).getmenutitle());
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Padding and the white text are set in pixels on views created in code, not taken
                // from a layout.
                prgramlist.setPadding(30, 15, 15, 15);
                prgramlist.setTextColor(getResources().getColor(R.color.white));
                prgramlist.setBackground(getResources().getDrawable(R.drawable.ripple_effect3));
                Typeface typefaceprogramlist = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf");
                prgramlist.setTypeface(typefaceprogramlist);
                final int finalVk = vk;
                prgramlist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row seeks only for a released video that has a URL, and only while
                        // VideoServices already has a player. In any other case the tap does
                        // nothing.
                        if (video.get(0).getfuture().toLowerCase().equals("false") && !video.get(0).getvideourl().equals("") && VideoServices.player != null) {
                            if (session.checkLogin().equals("true")) {
                                // && binds tighter than ||, so the condition reads (checklocauser
                                // and isloca) or not isloca: any video that is not loca, or a loca
                                // video this user may watch.
                                if (videodetail.get(0).getchecklocauser().equals("true") && videodetail.get(0).getisloca().equals("true") || !videodetail.get(0).getisloca().equals("true")) {
                                    startvideo();

                                    // The chapter time is multiplied by 1000 because seekTo takes
                                    // milliseconds; a value of 90 seeks to 90000.
                                    int time = videodetail.get(0).getprograms().get(finalVk).getduration_();
                                    VideoServices.player.seekTo(time * 1000);
                                } else if (!videodetail.get(0).getchecklocauser().equals("true") && videodetail.get(0).getisloca().equals("true")) {
                                    rlvideoendpanel.setVisibility(View.VISIBLE);
                                    lybtngotoloca.setVisibility(View.VISIBLE);
                                    lybtnagain.setVisibility(View.VISIBLE);
                                    lybtnagain_.setVisibility(View.GONE);
                                    lybtngotoloca_.setVisibility(View.GONE);
                                    videoendpaneltitle.setVisibility(View.VISIBLE);
                                    main_media_frame.setVisibility(View.GONE);

                                    if (Settings.isServiceRunning(VideoServices.class, getApplicationContext())) {
                                        Intent myService = new Intent(VideoDetailActivity.this, VideoServices.class);
                                        stopService(myService);
                                    }
                                }
                            } else {
                                // Logged out: same panel choice as at a video's end, by isloca
                                // alone.
                                rlvideoendpanel.setVisibility(View.VISIBLE);
                                if (videodetail.get(0).getisloca().equals("true")) {
                                    lybtngotoloca.setVisibility(View.VISIBLE);
                                    lybtnagain.setVisibility(View.VISIBLE);
                                    lybtnagain_.setVisibility(View.GONE);
                                    lybtngotoloca_.setVisibility(View.GONE);
                                    videoendpaneltitle.setVisibility(View.VISIBLE);
                                }
                                if (!videodetail.get(0).getisloca().equals("true")) {
                                    lybtngotoloca.setVisibility(View.GONE);
                                    lybtnagain.setVisibility(View.GONE);
                                    lybtnagain_.setVisibility(View.VISIBLE);
                                    lybtngotoloca_.setVisibility(View.VISIBLE);
                                    videoendpaneltitle.setVisibility(View.VISIBLE);
                                }
                                main_media_frame.setVisibility(View.GONE);

                                if (Settings.isServiceRunning(VideoServices.class, getApplicationContext())) {
                                    Intent myService = new Intent(VideoDetailActivity.this, VideoServices.class);
                                    stopService(myService);
                                }
                            }
                        }
                    }
                });

                prgramlist.setLayoutParams(param);
                lyprogramslist.addView(prgramlist);
            }
        }


        TextView txworkdetail = (TextView) findViewById(R.id.videodetailsworkdetailtitle);
        Typeface txworkdetailglobal = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
        txworkdetail.setTypeface(txworkdetailglobal);

        final View txvideoworkdetaildevider2 = (View) findViewById(R.id.videodetailsdevider2);

        final ExpandableTextView txworkdetail_ = (ExpandableTextView) findViewById(R.id.videodetailsworkdetail);
        Typeface txworkdetail_typefaceglobal = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf");
        txworkdetail_.setTypeface(txworkdetail_typefaceglobal);

        final TextView txvideoreadmore2 = (TextView) findViewById(R.id.videodetailsreadmore2);

        Typeface txvideoreadmore2typefaceglobalreadmore2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
        txvideoreadmore2.setTypeface(txvideoreadmore2typefaceglobalreadmore2);
        txvideoreadmore2.setText(video.get(0).getreadmoretext());

        txvideoreadmore2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txvideoreadmore2.setText(txworkdetail_.isExpanded() ? video.get(0).getreadmoretext() : video.get(0).getreadlesstext());
                txworkdetail_.toggle();
            }
        });

        // Texts of the end panel: alert title, loca offer, the two replay labels and the login
        // label.
        videoendpaneltitle = (TextView) findViewById(R.id.videoendpaneltitle);
        lybtngotoloca = (LinearLayout) findViewById(R.id.lybtngotoloca);
        txtgotoloca = (TextView) findViewById(R.id.txtgotoloca);
        txtagain = (TextView) findViewById(R.id.txtagain);
        txtagain_ = (TextView) findViewById(R.id.txtagain_);

        videoendpaneltitle.setText(video.get(0).getlocaalerttext());

        Typeface txtvideoendpanelalerttitletypefaceglobal = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
        videoendpaneltitle.setTypeface(txtvideoendpanelalerttitletypefaceglobal);

        txtgotoloca.setText(video.get(0).getlocaalertbtnloca());

        Typeface txtgotolocatypefaceglobal = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
        txtgotoloca.setTypeface(txtgotolocatypefaceglobal);

        txtagain.setText(video.get(0).getlocaalertbtnagain());

        Typeface txtagaintypefaceglobal = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
        txtagain.setTypeface(txtagaintypefaceglobal);

        txtagain_.setText(video.get(0).getlocaalertbtnagain());

        Typeface txtagaintypefaceglobal_ = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
        txtagain_.setTypeface(txtagaintypefaceglobal_);

        txtgotoloca_.setText(video.get(0).getlocaalertlogin());

        Typeface txtgotoloca_typefaceglobal = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
        txtgotoloca_.setTypeface(txtgotoloca_typefaceglobal);

        // Sharing combines the video's own subject and body with the share label from starting.
        imageshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Settings.share(getApplicationContext(),
                        video.get(0).getsharesubtext(),
                        video.get(0).getsharebodytext(),
                        starting.get(0).getsharetext());
            }
        });

        // Replay from the end panel restarts VideoServices for this video. The old service is
        // stopped and keys reset before the new values, with "0" as the third, are written and
        // START is sent; then the page switches to the player frame.
        lybtnagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlvideoendpanel.setVisibility(View.GONE);
                main_media_frame.setVisibility(View.VISIBLE);
                mPlayerView.setVisibility(View.VISIBLE);

                if (Settings.isServiceRunning(VideoServices.class, getApplicationContext())) {
                    Intent myService = new Intent(VideoDetailActivity.this, VideoServices.class);
                    stopService(myService);
                }

                keys.reset();
                keys.createValues(video.get(0).getid(),
                        video.get(0).getvideourl(),
                        "0",
                        video.get(0).getmenutitle(),
                        video.get(0).getcategoryname());

                Intent serviceIntent = new Intent(VideoDetailActivity.this, VideoServices.class);
                serviceIntent.setAction("START");

                // From Android O, startForegroundService is needed to start a service that runs in
                // the foreground. The service must then call startForeground shortly after.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(serviceIntent);
                } else {
                    startService(serviceIntent);
                }

                onstartingval();
            }
        });

        // Same replay sequence as lybtnagain. This button is the one the end panel shows when no
        // loca offer is made.
        lybtnagain_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlvideoendpanel.setVisibility(View.GONE);
                main_media_frame.setVisibility(View.VISIBLE);
                mPlayerView.setVisibility(View.VISIBLE);

                if (Settings.isServiceRunning(VideoServices.class, getApplicationContext())) {
                    Intent myService = new Intent(VideoDetailActivity.this, VideoServices.class);
                    stopService(myService);
                }

                keys.reset();
                keys.createValues(video.get(0).getid(),
                        video.get(0).getvideourl(),
                        "0",
                        video.get(0).getmenutitle(),
                        video.get(0).getcategoryname());

                Intent serviceIntent = new Intent(VideoDetailActivity.this, VideoServices.class);
                serviceIntent.setAction("START");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(serviceIntent);
                } else {
                    startService(serviceIntent);
                }

                onstartingval();
            }
        });

        // Play button. Offline, both local files derived from the URL must exist; online it plays
        // without a check. It then replaces keys, restarts VideoServices, switches to the player
        // and reports the play to the server with setVideoPlay.
        imgplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean play = false;

                if (!Settings.checkinternet(getApplicationContext())) {
                    // Offline the URL is the stored playlist path, and dropping its last character
                    // gives the segment path. For example <cache>/.k/.42m and <cache>/.k/.42 must
                    // both exist.
                    File file = new File(video.get(0).getvideourl());
                    File lov = new File(video.get(0).getvideourl().substring(0, video.get(0).getvideourl().length() - 1));
                    if (file.exists() && lov.exists()) {
                        play = true;
                    } else {
                        play = false;
                    }
                } else {
                    play = true;
                }

                if (play) {
                    // keys is cleared before the service is stopped and written again below, so
                    // the new START reads only this video's values.
                    keys.reset();

                    if (Settings.isServiceRunning(VideoServices.class, getApplicationContext())) {
                        Intent myService = new Intent(VideoDetailActivity.this, VideoServices.class);
                        stopService(myService);
                    }

                    rlvideoendpanel.setVisibility(View.GONE);
                    main_media_frame.setVisibility(View.VISIBLE);
                    mPlayerView.setVisibility(View.VISIBLE);

                    keys.createValues(video.get(0).getid(),
                            video.get(0).getvideourl(),
                            "0",
                            video.get(0).getmenutitle(),
                            video.get(0).getcategoryname());

                    Intent serviceIntent = new Intent(VideoDetailActivity.this, VideoServices.class);
                    serviceIntent.setAction("START");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(serviceIntent);
                    } else {
                        startService(serviceIntent);
                    }
                    onstartingval();

                    setVideoPlay setVideoPlay = new setVideoPlay();
                    setVideoPlay.execute(video.get(0).getid());
                } else {
                    // Missing local files: a one-button alert is shown and nothing starts.
                    AlertDialog.Builder builder = new AlertDialog.Builder(VideoDetailActivity.this);
                    // Set the alert dialog title
                    builder.setTitle(Settings.getbuttontext("title", lang));
                    // Display a message on alert dialog
                    builder.setMessage(Settings.gettext("video", lang));
                    builder.setCancelable(false);
                    builder.setPositiveButton(Settings.getbuttontext("ok", lang), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    // Finally, make the alert dialog using builder
                    AlertDialog dialog = builder.create();
                    // Display the alert dialog on app interface
                    dialog.show();
                }

            }
        });

        // infobox
        TextView txtvideodetailsinfotitle = (TextView) findViewById(R.id.videodetailsinfotitle);
        Typeface txtvideodetailsinfotitletypefaceglobal = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
        txtvideodetailsinfotitle.setTypeface(txtvideodetailsinfotitletypefaceglobal);

        final View txtvideodetailsinfodevider3 = (View) findViewById(R.id.videodetailsdevider3);

        TextView txtvideodetailsinfo = (TextView) findViewById(R.id.videodetailsinfo);
        Typeface txtvideodetailsinfotypefaceglobal = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf");
        txtvideodetailsinfo.setTypeface(txtvideodetailsinfotypefaceglobal);

        // events
        TextView txcastartnamedetail = (TextView) findViewById(R.id.videodetailseventtitle);
        Typeface txcastartnamedetailtypefaceglobal = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
        txcastartnamedetail.setTypeface(txcastartnamedetailtypefaceglobal);

        final View txvideoeventdevider4 = (View) findViewById(R.id.videodetailsdevider4);

        ImageView videeoeventimage = (ImageView) findViewById(R.id.videoeventimageView);
        LinearLayout videoevent = (LinearLayout) findViewById(R.id.videoeventid);

        TextView videodetailseventtext = (TextView) findViewById(R.id.videodetailseventtext);
        Typeface videodetailseventtexttypefaceglobal = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
        videodetailseventtext.setTypeface(videodetailseventtexttypefaceglobal);

        TextView txappbtn = (TextView) findViewById(R.id.videodetailsappbtn);
        Typeface txappbtntypefaceglobal = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
        txappbtn.setTypeface(txappbtntypefaceglobal);

        TextView txlikebtn = (TextView) findViewById(R.id.videodetailslikebtn);
        Typeface txlikebtntypefaceglobal = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
        txlikebtn.setTypeface(txlikebtntypefaceglobal);

        Typeface imgplaytypefaceglobal = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
        txvideodetailssoontext.setTypeface(imgplaytypefaceglobal);

        // share
        if (Settings.checkinternet(getApplicationContext())) {
            imageshare.setVisibility(View.VISIBLE);
        }

        Typeface txticketglobal = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf");
        txticket.setTypeface(txticketglobal);

        // sponsorlar ve logolar
        final LinearLayout lysponsors = (LinearLayout) findViewById(R.id.lysponsors);
        final LinearLayout lylogos = (LinearLayout) findViewById(R.id.lylogos);

        TextView castbutton = (TextView) findViewById(R.id.videodetailscastingbtn);
        final LinearLayout contentcasting = (LinearLayout) findViewById(R.id.videodetailscastingcontent);

        TextView programbutton = (TextView) findViewById(R.id.videodetailsprogrambtn);
        final LinearLayout contentprogram = (LinearLayout) findViewById(R.id.videodetailsprogramcontent);

        castbutton.setText(video.get(0).getartiststitle());
        programbutton.setText(video.get(0).getprogramtitle());

        Typeface programbuttonglobal = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
        programbutton.setTypeface(programbuttonglobal);

        Typeface castbuttonglobal = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
        castbutton.setTypeface(castbuttonglobal);


        // Glide loads the big photo into the header image asynchronously.
        Glide.with(getApplicationContext())
                .load(video.get(0).getbigphoto())
                .into(img);


        Typeface typefacecustom = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf");
        txvideotype.setTypeface(typefacecustom);

        // A released loca video gets the loca label on the colorbis background; any other video
        // hides the badge.
        if (!video.get(0).getfuture().equals("true") && video.get(0).getisloca().equals("true")) {
            txvideotype.setText(starting.get(0).getlocatext());
            txvideotype.setBackgroundResource(R.color.colorbis);
            txvideotype.setTextColor(getResources().getColor(R.color.white));
        } else {
            txvideotype.setVisibility(View.GONE);
        }

        if (video.get(0).getfuture().equals("true")) {
            txvideotype.setVisibility(View.GONE);
        }

        txvideocategoryname.setText(video.get(0).getcategoryname());
        txvideochannelvideotitle.setText(video.get(0).getmenutitle());
        txvideolocation.setText(video.get(0).getlocation());

        txvideoabouttitle.setText(video.get(0).getabouttitle());

        // Posted so that getLineCount runs after layout, because before layout a TextView reports
        // 0 lines. Fewer than 6 lines hides the read-more link. The post runs after the visibility
        // block below, so for a non-empty about text its choice wins.
        txvideoabout.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Android N and later use FROM_HTML_MODE_LEGACY; older versions use the
                    // one-argument fromHtml. LinkMovementMethod makes links in the HTML tappable.
                    txvideoabout.setText(Html.fromHtml(video.get(0).getabout(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    txvideoabout.setText(Html.fromHtml(video.get(0).getabout()));
                }
                txvideoabout.setMovementMethod(LinkMovementMethod.getInstance());

                if (txvideoabout.getLineCount() < 6) {
                    txvideoreadmore1.setVisibility(View.GONE);
                } else {
                    txvideoreadmore1.setVisibility(View.VISIBLE);
                }

            }
        });


        // An empty about text hides its title, text, link and divider together.
        if (video.get(0).getabout().equals("")) {
            txvideoabouttitle.setVisibility(View.GONE);
            txvideoabout.setVisibility(View.GONE);
            txvideoreadmore1.setVisibility(View.GONE);
            txvideoaboutdevider1.setVisibility(View.GONE);
        } else {
            txvideoabouttitle.setVisibility(View.VISIBLE);
            txvideoabout.setVisibility(View.VISIBLE);
            txvideoreadmore1.setVisibility(View.VISIBLE);
            txvideoaboutdevider1.setVisibility(View.VISIBLE);
        }

        txworkdetail.setText(video.get(0).getworkdetailtitle());
        // Same layout-then-count step for the work detail. Posting on the read-more view puts it
        // on the same main-thread queue.
        txvideoreadmore2.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    txworkdetail_.setText(Html.fromHtml(video.get(0).getworkdetail(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    txworkdetail_.setText(Html.fromHtml(video.get(0).getworkdetail()));
                }
                txworkdetail_.setMovementMethod(LinkMovementMethod.getInstance());

                if (txworkdetail_.getLineCount() < 6) {
                    txvideoreadmore2.setVisibility(View.GONE);
                } else {
                    txvideoreadmore2.setVisibility(View.VISIBLE);
                }

            }
        });

        if (video.get(0).getworkdetail().equals("")) {
            txworkdetail.setVisibility(View.GONE);
            txworkdetail_.setVisibility(View.GONE);
            txvideoreadmore2.setVisibility(View.GONE);
            txvideoworkdetaildevider2.setVisibility(View.GONE);
        } else {
            txworkdetail.setVisibility(View.VISIBLE);
            txworkdetail_.setVisibility(View.VISIBLE);
            txvideoreadmore2.setVisibility(View.VISIBLE);
            txvideoworkdetaildevider2.setVisibility(View.VISIBLE);
        }

        txtvideodetailsinfotitle.setText(video.get(0).getdetailtitle());
        // The detail block is HTML too, with tappable links, and the whole block is hidden when it
        // is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtvideodetailsinfo.setText(Html.fromHtml(video.get(0).getdetail(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            txtvideodetailsinfo.setText(Html.fromHtml(video.get(0).getdetail()));
        }
        txtvideodetailsinfo.setMovementMethod(LinkMovementMethod.getInstance());

        if (video.get(0).getdetail().equals("")) {
            txtvideodetailsinfotitle.setVisibility(View.GONE);
            txtvideodetailsinfo.setVisibility(View.GONE);
            txtvideodetailsinfodevider3.setVisibility(View.GONE);
        } else {
            txtvideodetailsinfotitle.setVisibility(View.VISIBLE);
            txtvideodetailsinfo.setVisibility(View.VISIBLE);
            txtvideodetailsinfodevider3.setVisibility(View.VISIBLE);
        }

        // Only the first event is shown. Its photo and title fill the box, and a tap opens
        // EventDetailActivity with that event's id.
        if (video.get(0).getevents().size() > 0) {
            videoevent.setVisibility(View.VISIBLE);
            txvideoeventdevider4.setVisibility(View.VISIBLE);

            videodetailseventtext.setText(video.get(0).getevents().get(0).getmenutitle());

            txcastartnamedetail.setText(video.get(0).geteventtitle());

            Glide.with(getApplicationContext())
                    .load(video.get(0).getevents().get(0).getphoto())
                    .into(videeoeventimage);

            videoevent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getApplicationContext(), EventDetailActivity.class);
                    i.putExtra("EventId", video.get(0).getevents().get(0).getid());
                    startActivity(i);
                }
            });

        } else {
            videoevent.setVisibility(View.GONE);
            txvideoeventdevider4.setVisibility(View.GONE);
        }

        // Runs after the texts are set, so the header reflects this video's future, loca and
        // ticket values.
        videoicons();

        // appears playlist
        txappbtn.setText(video.get(0).getappearsintitle());

        final RecyclerView recyclerViewappearplaylist = (RecyclerView) findViewById(R.id.appearsplaylist);

        if (video.get(0).getplaylist().size() > 0) {
            txappbtn.setVisibility(View.VISIBLE);
            recyclerViewappearplaylist.setVisibility(View.VISIBLE);
        } else {
            txappbtn.setVisibility(View.GONE);
            recyclerViewappearplaylist.setVisibility(View.GONE);
        }

        // Horizontal list of playlists. The adapter reads video on each bind, and a tap opens
        // PlaylistActivity with the playlist id.
        recyclerViewappearplaylist.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewappearplaylist.setAdapter(new RecyclerView.Adapter<AppearsPlayListCustomViewHolder>() {
            @Override
            public AppearsPlayListCustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                View cellVideoBrowseBox = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.appears_playlist_layout, viewGroup, false);
                return new AppearsPlayListCustomViewHolder(cellVideoBrowseBox);
            }

            @Override
            public void onBindViewHolder(AppearsPlayListCustomViewHolder vovideobrowseholder_, final int i_) {
                Glide.with(getApplicationContext())
                        .load(video.get(0).getplaylist().get(i_).getphoto())
                        .into(vovideobrowseholder_.appearsplaylistlogo_);

                vovideobrowseholder_.appearsplaylisttext_.setText(video.get(0).getplaylist().get(i_).getmenutitle());

                vovideobrowseholder_.appearsplaylistrelativeLayout_.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent i = new Intent(getApplicationContext(), PlaylistActivity.class);
                        i.putExtra("PlaylistId", video.get(0).getplaylist().get(i_).getid());
                        startActivity(i);
                    }
                });

            }

            @Override
            public int getItemCount() {
                return video.get(0).getplaylist().size();
            }
        });

        // Stop: reset keys and stop the service if it runs, leave fullscreen and bring back the
        // header. Unlike videoicons, it shows the type badge and the play button without checking
        // future or the URL.
        stopbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Settings.isServiceRunning(VideoServices.class, getApplicationContext())) {
                    keys.reset();
                    Intent myService = new Intent(VideoDetailActivity.this, VideoServices.class);
                    stopService(myService);
                }

                if (!video.get(0).getfuture().equals("true")) {
                    txvideodetailssoontext.setVisibility(View.GONE);
                }

                if (video.get(0).getfuture().equals("true")) {
                    if (!video.get(0).getticket().equals("")) {
                        txticket.setVisibility(View.GONE);
                    }
                }

                if (mExoPlayerFullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    closeFullscreenDialog();
                }

                txvideotype.setVisibility(View.VISIBLE);
                imageback.setVisibility(View.VISIBLE);
                imgplay.setVisibility(View.VISIBLE);
                img.setVisibility(View.VISIBLE);
                main_media_frame.setVisibility(View.GONE);
            }
        });

        txlikebtn.setText(video.get(0).getrelatedvideostitle());

        final RecyclerView recyclerViewlike = (RecyclerView) findViewById(R.id.relatedvideoslist);

        if (video.get(0).getrelatedvideos().size() > 0) {

            txlikebtn.setVisibility(View.VISIBLE);
            recyclerViewlike.setVisibility(View.VISIBLE);

        } else {
            txlikebtn.setVisibility(View.GONE);
            recyclerViewlike.setVisibility(View.GONE);
        }

        // Each row shows the photo, optional duration, date, location and short text, a soon or
        // loca badge, and a ticket link for future videos that have one.
        RecyclerView.Adapter adapterlike = new RecyclerView.Adapter<VideoListCustomViewHolder>() {
            @Override
            public VideoListCustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                View cellVideoBrowseBox = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_list_layout, viewGroup, false);
                return new VideoListCustomViewHolder(cellVideoBrowseBox);
            }

            @Override
            public void onBindViewHolder(final VideoListCustomViewHolder vovideobrowseholder_, final int i_) {
                Glide.with(getApplicationContext())
                        .load(video.get(0).getrelatedvideos().get(i_).getphoto())
                        .into(vovideobrowseholder_.videolistvideophoto_);

                if (video.get(0).getrelatedvideos().get(i_).getduration().equals("")) {
                    vovideobrowseholder_.videolistvideoduration_.setVisibility(View.GONE);
                } else {
                    vovideobrowseholder_.videolistvideoduration_.setVisibility(View.VISIBLE);
                    vovideobrowseholder_.videolistvideoduration_.setText(video.get(0).getrelatedvideos().get(i_).getduration());
                }

                vovideobrowseholder_.videolistcategoryname_.setText(video.get(0).getrelatedvideos().get(i_).getcategory());

                if (video.get(0).getrelatedvideos().get(i_).getdate().equals("")) {
                    vovideobrowseholder_.videolistvideodate_.setVisibility(View.GONE);
                } else {
                    vovideobrowseholder_.videolistvideodate_.setVisibility(View.VISIBLE);
                    vovideobrowseholder_.videolistvideodate_.setText(video.get(0).getrelatedvideos().get(i_).getdate());
                }

                if (video.get(0).getrelatedvideos().get(i_).getlocation().equals("")) {
                    vovideobrowseholder_.videolistvideolocation_.setVisibility(View.GONE);
                } else {
                    vovideobrowseholder_.videolistvideolocation_.setVisibility(View.VISIBLE);
                    vovideobrowseholder_.videolistvideolocation_.setText(video.get(0).getrelatedvideos().get(i_).getlocation());
                }

                vovideobrowseholder_.videolistvideotitle_.setText(video.get(0).getrelatedvideos().get(i_).getmenutitle());

                if (video.get(0).getrelatedvideos().get(i_).getshortcontent().equals("")) {
                    vovideobrowseholder_.videolistshortdetail_.setVisibility(View.GONE);
                } else {
                    vovideobrowseholder_.videolistshortdetail_.setVisibility(View.VISIBLE);
                    vovideobrowseholder_.videolistshortdetail_.setText(video.get(0).getrelatedvideos().get(i_).getshortcontent());
                }

                Typeface txmenutitletypefaceglobal = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Bold-700.ttf");
                vovideobrowseholder_.videolistvideotype_.setTypeface(txmenutitletypefaceglobal);
                // Future video: soon label on gray. Released loca video: loca label on colorbis.
                // Any other: badge hidden.
                if (video.get(0).getrelatedvideos().get(i_).getfuture().equals("true")) {

                    vovideobrowseholder_.videolistvideotype_.setVisibility(View.VISIBLE);
                    vovideobrowseholder_.videolistvideotype_.setText(starting.get(0).getsoontext());
                    vovideobrowseholder_.videolistvideotype_.setBackgroundResource(R.color.colorgray1);
                    vovideobrowseholder_.videolistvideotype_.setTextColor(getResources().getColor(R.color.white));
                } else if (video.get(0).getrelatedvideos().get(i_).getfuture().equals("false") && video.get(0).getrelatedvideos().get(i_).getisloca().equals("true")) {
                    vovideobrowseholder_.videolistvideotype_.setVisibility(View.VISIBLE);
                    vovideobrowseholder_.videolistvideotype_.setText(starting.get(0).getlocatext());
                    vovideobrowseholder_.videolistvideotype_.setBackgroundResource(R.color.colorbis);
                    vovideobrowseholder_.videolistvideotype_.setTextColor(getResources().getColor(R.color.white));
                } else {
                    vovideobrowseholder_.videolistvideotype_.setVisibility(View.GONE);
                }

                // The ticket starts hidden on every bind, so a recycled row does not keep the
                // ticket of the row it showed before.
                vovideobrowseholder_.videoticket_.setVisibility(View.GONE);
                if (video.get(0).getrelatedvideos().get(i_).getfuture().equals("true")) {
                    if (!video.get(0).getrelatedvideos().get(i_).getticket().equals("")) {
                        vovideobrowseholder_.videoticket_.setVisibility(View.VISIBLE);
                        vovideobrowseholder_.videoticket_.setText(starting.get(0).gettickettext());
                        vovideobrowseholder_.videoticket_.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(video.get(0).getrelatedvideos().get(i_).getticket()));
                                startActivity(browserIntent);
                            }
                        });
                    }
                }

                // A tap opens a new VideoDetailActivity for the related video through the VideoId
                // extra.
                vovideobrowseholder_.videolistframme_.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent i = new Intent(getApplicationContext(), VideoDetailActivity.class);
                        i.putExtra("VideoId", video.get(0).getrelatedvideos().get(i_).getid());
                        startActivity(i);
                    }
                });

                vovideobrowseholder_.videolistimageButton1_.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Creating the instance of PopupMenu
                        PopupMenu popup = new PopupMenu(VideoDetailActivity.this, vovideobrowseholder_.videolistimageButton1_);
                        //Inflating the Popup using xml file
                        popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());

                        Menu m = popup.getMenu();
                        MenuItem ticket = m.findItem(R.id.menu_ticket);
                        ticket.setTitle(starting.get(0).gettickettext());

                        // Logged in: getFavoriRemember receives the menu's fav and rem items in
                        // its second and third positions, so it can set their state.
                        if (session.checkLogin().equals("true")) {
                            Settings.getFavoriRemember getFavoriRemember = new Settings.getFavoriRemember();
                            getFavoriRemember.execute(video.get(0).getrelatedvideos().get(i_).getid(), m.findItem(R.id.menu_fav), m.findItem(R.id.menu_rem), getApplicationContext(), userid, null, null, lang);
                        }

                        MenuItem share = m.findItem(R.id.menu_share);
                        share.setTitle(starting.get(0).getsharetext());

                        // Fonts are applied to the first four menu items by position, so the menu
                        // must hold at least four.
                        MenuItem item_1 = popup.getMenu().getItem(0);
                        Settings.applyFontToMenuItem(item_1, getApplicationContext());
                        MenuItem item_2 = popup.getMenu().getItem(1);
                        Settings.applyFontToMenuItem(item_2, getApplicationContext());
                        MenuItem item_3 = popup.getMenu().getItem(2);
                        Settings.applyFontToMenuItem(item_3, getApplicationContext());
                        MenuItem item_4 = popup.getMenu().getItem(3);
                        Settings.applyFontToMenuItem(item_4, getApplicationContext());

                        // Items are hidden by position (0 to 3) but handled by id below, so the
                        // order in popup_menu decides what each index hides. Logged out hides 1
                        // and 2. Logged in with a released video hides 1. Position 0 is hidden
                        // when future is "false" or the ticket is empty.
                        if (!session.checkLogin().equals("true"))
                        {
                            popup.getMenu().getItem(1).setVisible(false);
                            popup.getMenu().getItem(2).setVisible(false);
                        }
                        else
                        {
                            if (!video.get(0).getrelatedvideos().get(i_).getfuture().equals("true"))
                            {
                                popup.getMenu().getItem(1).setVisible(false);
                            }
                        }

                        if (video.get(0).getrelatedvideos().get(i_).getfuture().equals("false") || video.get(0).getrelatedvideos().get(i_).getticket().equals(""))
                        {
                            popup.getMenu().getItem(0).setVisible(false);
                        }
                        //registering popup with OnMenuItemClickListener
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            public boolean onMenuItemClick(MenuItem item) {

                                // Each branch matches one item id. Returning true marks the click
                                // as handled.
                                if (item.getItemId() == R.id.menu_share) {
                                    Settings.share(getApplicationContext(),
                                            video.get(0).getrelatedvideos().get(i_).getsharesubtext(),
                                            video.get(0).getrelatedvideos().get(i_).getsharebodytext(),
                                            starting.get(0).getsharetext());
                                }

                                if (item.getItemId() == R.id.menu_fav) {
                                    Settings.setFavori setFavori = new Settings.setFavori();
                                    setFavori.execute(video.get(0).getrelatedvideos().get(i_).getid(), getApplicationContext(), userid, null, lang);
                                }

                                if (item.getItemId() == R.id.menu_rem) {
                                    Settings.setRemember setRemember = new Settings.setRemember();
                                    setRemember.execute(video.get(0).getrelatedvideos().get(i_).getid(), getApplicationContext(), userid, null, lang);
                                }

                                // The ticket opens only for a future video that has a ticket URL.
                                if (item.getItemId() == R.id.menu_ticket) {
                                    if (video.get(0).getrelatedvideos().get(i_).getfuture().equals("true")) {
                                        if (!video.get(0).getrelatedvideos().get(i_).getticket().equals("")) {
                                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(video.get(0).getrelatedvideos().get(i_).getticket()));
                                            startActivity(browserIntent);
                                        }
                                    }
                                }

                                return true;
                            }
                        });

                        popup.show();//showing popup menu
                    }
                });
            }

            @Override
            public int getItemCount() {
                return video.get(0).getrelatedvideos().size();
            }
        };

        // Related videos are listed vertically.
        LinearLayoutManager layoutManagerlike = new LinearLayoutManager(getApplicationContext());
        layoutManagerlike.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewlike.setLayoutManager(layoutManagerlike);
        recyclerViewlike.setAdapter(adapterlike);

        if (video.get(0).getsponsorlogos().size() > 0) {
            lysponsors.setVisibility(View.VISIBLE);

            for (int si = 0; si < video.get(0).getsponsorlogos().size(); si++) {

                final ImageView logo = new ImageView(getApplicationContext());

                Glide.with(getApplicationContext())
                        .load(video.get(0).getsponsorlogos().get(si).getlogo())
                        .into(logo);
                // The MATCH_PARENT values are overridden: each logo is a fixed 200 by 100 px box,
                // centred, with 15 px margins.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                param.setMargins(15, 15, 15, 15);
                param.height = 100;
                param.width = 200;
                param.gravity = Gravity.CENTER;
                logo.setLayoutParams(param);

                final int finalSi = si;
                // A logo is clickable only when its link is non-empty; the tap opens the link with
                // ACTION_VIEW.
                if (!video.get(0).getsponsorlogos().get(si).getlink().equals("")) {
                    logo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(video.get(0).getsponsorlogos().get(finalSi).getlink()));
                            startActivity(browserIntent);
                        }
                    });
                }

                lysponsors.addView(logo);
            }
        }

        // Same construction for the plain logos in lylogos.
        if (video.get(0).getlogos().size() > 0) {
            lylogos.setVisibility(View.VISIBLE);

            for (int si = 0; si < video.get(0).getlogos().size(); si++) {

                final ImageView logo = new ImageView(getApplicationContext());

                Glide.with(getApplicationContext())
                        .load(video.get(0).getlogos().get(si).getlogo())
                        .into(logo);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                param.setMargins(15, 15, 15, 15);
                param.height = 100;
                param.width = 200;
                param.gravity = Gravity.CENTER;
                logo.setLayoutParams(param);

                final int finalSi = si;
                if (!video.get(0).getlogos().get(si).getlink().equals("")) {
                    logo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(video.get(0).getlogos().get(finalSi).getlink()));
                            startActivity(browserIntent);
                        }
                    });
                }

                lylogos.addView(logo);
            }
        }

        // artists
        if (video.get(0).getartists().size() > 0) {

            // One white text row per artist goes into contentcasting, which the cast button
            // toggles.
            for (int ll = 0; ll < video.get(0).getartists().size(); ll++) {

                TextView casterlist = new TextView(getApplicationContext());

                casterlist.setText(video.get(0).getartists().get(ll).getmenutitle());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(15, 15, 15, 15);
                casterlist.setTextColor(getResources().getColor(R.color.white));
                Typeface txtcasterlisttypefaceglobal = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf");
                casterlist.setTypeface(txtcasterlisttypefaceglobal);

                // Only artists whose ispage is "true" open ArtistDetailActivity with their id.
                if (video.get(0).getartists().get(ll).getispage().equals("true")) {
                    final int finalLl = ll;
                    casterlist.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(getApplicationContext(), ArtistDetailActivity.class);
                            i.putExtra("ArtistId", video.get(0).getartists().get(finalLl).getid());
                            startActivity(i);
                        }
                    });
                }

                casterlist.setLayoutParams(params);

                contentcasting.addView(casterlist);
            }

            castbutton.setVisibility(View.VISIBLE);

            castbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contentcasting.getVisibility() == View.VISIBLE) {
                        contentcasting.setVisibility(View.GONE);
                    } else {
                        contentcasting.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        // program içerikleri
        if (!video.get(0).getprogram().equals("")) {

            // The program text is one HTML block with tappable links. The program button toggles
            // its container.
            TextView casterlist = new TextView(getApplicationContext());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                casterlist.setText(Html.fromHtml(video.get(0).getprogram(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                casterlist.setText(Html.fromHtml(video.get(0).getprogram()));
            }
            casterlist.setMovementMethod(LinkMovementMethod.getInstance());
            Typeface txtcasterlisttypefaceglobal = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf");
            casterlist.setTypeface(txtcasterlisttypefaceglobal);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(15, 15, 15, 15);
            casterlist.setTextColor(getResources().getColor(R.color.white));

            casterlist.setLayoutParams(params);

            contentprogram.addView(casterlist);

            programbutton.setVisibility(View.VISIBLE);

            programbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contentprogram.getVisibility() == View.VISIBLE) {
                        contentprogram.setVisibility(View.GONE);
                    } else {
                        contentprogram.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        // The main header texts are made visible last, once all content is set.
        txvideocategoryname.setVisibility(View.VISIBLE);
        txvideochannelvideotitle.setVisibility(View.VISIBLE);
        txvideolocation.setVisibility(View.VISIBLE);
        txcastartnamedetail.setVisibility(View.VISIBLE);
    }


    /**
     * Switches the top area to the player. It hides the header image, badge, soon text, ticket and
     * the back and play buttons, and shows main_media_frame. checkplayer then attaches
     * VideoServices.player once it exists.
     */
    private void onstartingval() {
        txvideodetailssoontext.setVisibility(View.GONE);
        txticket.setVisibility(View.GONE);
        txvideotype.setVisibility(View.GONE);
        imageback.setVisibility(View.GONE);
        imgplay.setVisibility(View.GONE);
        img.setVisibility(View.GONE);
        main_media_frame.setVisibility(View.VISIBLE);
    }

    /**
     * Only switches the view; its caller checks beforehand that VideoServices.player exists.
     */
    private void startvideo() {
        onstartingval();
    }

    /**
     * Row of the playlist list: photo, clickable frame and title, with the title font set once
     * when the holder is created.
     */
    private class AppearsPlayListCustomViewHolder extends RecyclerView.ViewHolder {
        private ImageView appearsplaylistlogo_;
        private RelativeLayout appearsplaylistrelativeLayout_;
        private TextView appearsplaylisttext_;

        public AppearsPlayListCustomViewHolder(View view) {
            super(view);
            appearsplaylistlogo_ = (ImageView) view.findViewById(R.id.appearsplaylistimageView);
            appearsplaylistrelativeLayout_ = (RelativeLayout) view.findViewById(R.id.appearsplaylistrelativeLayout);
            appearsplaylisttext_ = (TextView) view.findViewById(R.id.appearsplaylisttext);

            Typeface txcategoryvideoduration = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
            appearsplaylisttext_.setTypeface(txcategoryvideoduration);
        }
    }

    /**
     * Row of the related-video list. It holds every view the adapter sets, with fonts applied once
     * per holder rather than on each bind.
     */
    private class VideoListCustomViewHolder extends RecyclerView.ViewHolder {
        private ImageView videolistvideophoto_;
        private TextView videolistvideoduration_;
        private TextView videolistcategoryname_;
        private ImageButton videolistimageButton1_;
        private TextView videolistvideodate_;
        private TextView videolistvideolocation_;
        private TextView videolistvideotitle_;
        private TextView videolistshortdetail_;
        private RelativeLayout videolistframme_;
        private TextView videolistvideotype_;
        private TextView videoticket_;

        public VideoListCustomViewHolder(View view) {
            super(view);
            videolistvideophoto_ = (ImageView) view.findViewById(R.id.categorycategorybrowseimageView);
            videolistvideoduration_ = (TextView) view.findViewById(R.id.categoryvideoduration);

            Typeface txcategoryvideoduration = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
            videolistvideoduration_.setTypeface(txcategoryvideoduration);

            videolistcategoryname_ = (TextView) view.findViewById(R.id.categorycategoryname);

            Typeface txcategorycategoryname = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
            videolistcategoryname_.setTypeface(txcategorycategoryname);

            videolistimageButton1_ = (ImageButton) view.findViewById(R.id.categoryimageButton1);

            videolistvideodate_ = (TextView) view.findViewById(R.id.categoryvideodate);

            Typeface txcategoryvideodate = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
            videolistvideodate_.setTypeface(txcategoryvideodate);

            videolistvideolocation_ = (TextView) view.findViewById(R.id.categoryvideolocation);

            Typeface txcategoryvideolocation = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
            videolistvideolocation_.setTypeface(txcategoryvideolocation);

            videolistvideotitle_ = (TextView) view.findViewById(R.id.categoryvideotitle);

            Typeface txcategoryvideotitle = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf");
            videolistvideotitle_.setTypeface(txcategoryvideotitle);

            videolistshortdetail_ = (TextView) view.findViewById(R.id.categoryshortdetail);

            Typeface txcategoryshortdetail = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
            videolistshortdetail_.setTypeface(txcategoryshortdetail);

            videolistframme_ = (RelativeLayout) view.findViewById(R.id.browserelativeLayout);
            videolistvideotype_ = (TextView) view.findViewById(R.id.categoryvideotype);

            Typeface txvideolistvideotype = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf");
            videolistvideotype_.setTypeface(txvideolistvideotype);
            videoticket_ = (TextView) view.findViewById(R.id.categoryvideoticket);

            Typeface txvideoticket_ = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf");
            videoticket_.setTypeface(txvideoticket_);
        }
    }


    /**
     * Builds a local ExoPlayer for the HLS URL of element 0, but only while mPlayerView is
     * visible. It uses adaptive track selection from the bandwidth meter, resumes from
     * currentWindow and playbackPosition, and adds a listener that shows the end panel when
     * playback ends.
     */
    private void initializePlayer() {
        if (mPlayerView.getVisibility() == View.VISIBLE) {
            mPlayerView.requestFocus();

            TrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
            mPlayerView.setPlayer(player);
            player.setPlayWhenReady(shouldAutoPlay);


            // The media source plays the URL of element 0 through mediaDataSourceFactory, with
            // events delivered on mainHandler and no event listener.
            HlsMediaSource mediaSource = new HlsMediaSource(Uri.parse(videodetail.get(0).getvideourl()),
                    mediaDataSourceFactory, mainHandler, null);

            // currentWindow starts at 0, not C.INDEX_UNSET (-1). A fresh start therefore still
            // seeks to window 0 at the saved position, and prepare keeps that position instead of
            // resetting it.
            boolean haveStartPosition = currentWindow != C.INDEX_UNSET;
            if (haveStartPosition) {
                player.seekTo(currentWindow, playbackPosition);
            }


            // resetPosition is the opposite of haveStartPosition, and resetState is false.
            player.prepare(mediaSource, !haveStartPosition, false);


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
                    // Only STATE_ENDED is handled. The panel choice matches the text watcher in
                    // onCreate, with an extra offline case.
                    if (playbackState == Player.STATE_ENDED) {

                        rlvideoendpanel.setVisibility(View.VISIBLE);
                        main_media_frame.setVisibility(View.GONE);

                        // Offline: replay and login buttons with the alert title, whatever the
                        // login state.
                        if (!Settings.checkinternet(getApplicationContext())) {
                            rlvideoendpanel.setVisibility(View.VISIBLE);
                            lybtngotoloca.setVisibility(View.GONE);
                            lybtnagain.setVisibility(View.GONE);
                            lybtnagain_.setVisibility(View.VISIBLE);
                            lybtngotoloca_.setVisibility(View.VISIBLE);
                            videoendpaneltitle.setVisibility(View.VISIBLE);

                            main_media_frame.setVisibility(View.GONE);

                            if (Settings.isServiceRunning(VideoServices.class, getApplicationContext())) {
                                Intent myService2 = new Intent(VideoDetailActivity.this, VideoServices.class);
                                stopService(myService2);
                            }
                        } else if (session.checkLogin().equals("true")) {

                            if (videodetail.get(0).getchecklocauser().equals("true") || !videodetail.get(0).getisloca().equals("true")) {
                                rlvideoendpanel.setVisibility(View.VISIBLE);
                                lybtngotoloca.setVisibility(View.GONE);
                                lybtnagain.setVisibility(View.GONE);
                                lybtnagain_.setVisibility(View.VISIBLE);
                                lybtngotoloca_.setVisibility(View.GONE);
                                videoendpaneltitle.setVisibility(View.GONE);
                                main_media_frame.setVisibility(View.GONE);

                                if (Settings.isServiceRunning(VideoServices.class, getApplicationContext())) {
                                    Intent myService2 = new Intent(VideoDetailActivity.this, VideoServices.class);
                                    stopService(myService2);
                                }

                            } else if (!videodetail.get(0).getchecklocauser().equals("true") && videodetail.get(0).getisloca().equals("true")) {
                                rlvideoendpanel.setVisibility(View.VISIBLE);
                                lybtngotoloca.setVisibility(View.VISIBLE);
                                lybtnagain.setVisibility(View.VISIBLE);
                                lybtnagain_.setVisibility(View.GONE);
                                lybtngotoloca_.setVisibility(View.GONE);
                                videoendpaneltitle.setVisibility(View.VISIBLE);
                                main_media_frame.setVisibility(View.GONE);

                                if (Settings.isServiceRunning(VideoServices.class, getApplicationContext())) {
                                    Intent myService2 = new Intent(VideoDetailActivity.this, VideoServices.class);
                                    stopService(myService2);
                                }
                            }

                        } else {
                            rlvideoendpanel.setVisibility(View.VISIBLE);
                            if (videodetail.get(0).getisloca().equals("true")) {
                                lybtngotoloca.setVisibility(View.VISIBLE);
                                lybtnagain.setVisibility(View.VISIBLE);
                                lybtnagain_.setVisibility(View.GONE);
                                lybtngotoloca_.setVisibility(View.GONE);
                                videoendpaneltitle.setVisibility(View.VISIBLE);
                            }
                            if (!videodetail.get(0).getisloca().equals("true")) {
                                lybtngotoloca.setVisibility(View.GONE);
                                lybtnagain.setVisibility(View.GONE);
                                lybtnagain_.setVisibility(View.VISIBLE);
                                lybtngotoloca_.setVisibility(View.VISIBLE);
                                videoendpaneltitle.setVisibility(View.VISIBLE);
                            }
                            main_media_frame.setVisibility(View.GONE);

                            if (Settings.isServiceRunning(VideoServices.class, getApplicationContext())) {
                                Intent myService2 = new Intent(VideoDetailActivity.this, VideoServices.class);
                                stopService(myService2);
                            }
                        }

                        if (mExoPlayerFullscreen) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            closeFullscreenDialog();
                        }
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

    /**
     * Maps media-session play, pause and skip-to-previous onto the local player field, which must
     * be set for these calls to work.
     */
    private class MySessionCallback extends MediaSessionCompat.Callback {

        @Override
        public void onPlay() {
            player.setPlayWhenReady(true);
        }

        @Override
        public void onPause() {
            player.setPlayWhenReady(false);
        }

        @Override
        public void onSkipToPrevious() {
            // Set the player to the beginning of the current media item
            player.seekTo(0);
        }
    }


    /**
     * Saves the resume point and play state, then releases the player and clears the fields. A
     * second call does nothing because player is null by then.
     */
    private void releasePlayer() {
        if (player != null) {

            updateStartPosition();

            shouldAutoPlay = player.getPlayWhenReady();
            player.release();
            player.clearVideoSurface();
            player = null;
            trackSelector = null;

        }
    }

    /**
     * Stops the checkplayer loop and releases the local player. VideoServices is not stopped here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        mainHandler.removeCallbacks(checkplayer);

        releasePlayer();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Recreates the dialog and the button hook on each resume, since onPause dismissed the old
     * dialog. When the flag says fullscreen, the player view moves into the new dialog without
     * changing the orientation.
     */
    @Override
    public void onResume() {
        super.onResume();

        initFullscreenDialog();
        initFullscreenButton();

        if (mExoPlayerFullscreen) {
            ((ViewGroup) mPlayerView.getParent()).removeView(mPlayerView);
            mFullScreenDialog.addContentView(mPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(VideoDetailActivity.this, R.drawable.ic_fullscreen_skrink));
            mFullScreenDialog.show();
        }
    }

    /**
     * Before API 24 there is no multi-window, so a paused activity is not visible and the player
     * is released here. From 24 on, a paused activity may still be visible, so release waits until
     * onStop.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }

        // Dismissed so the dialog window is not left attached while the activity is not in front.
        // onResume builds a new one.
        if (mFullScreenDialog != null)
            mFullScreenDialog.dismiss();
    }

    /**
     * Release point for API 24 and later, matching onPause.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    /**
     * The saved values come from updateStartPosition just above, or keep their earlier values when
     * there is no local player.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        updateStartPosition();
        outState.putBoolean(KEY_PLAY_WHEN_READY, playWhenReady);
        outState.putBoolean(PLAY_IMAGE, playimage);
        outState.putInt(KEY_WINDOW, currentWindow);
        outState.putLong(KEY_POSITION, playbackPosition);
        outState.putBoolean(STATE_PLAYER_FULLSCREEN, mExoPlayerFullscreen);
        super.onSaveInstanceState(outState);
    }

    /**
     * Copies position, window and play state from the local player. When player is null the call
     * throws and the empty catch keeps the earlier values; that is the case whenever only
     * VideoServices.player has been used.
     */
    private void updateStartPosition() {
        try {
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();
        } catch (Exception ex) {

        }
    }

    /**
     * Managed dialog for progress_bar_type: a horizontal bar from 0 to 100 that back and outside
     * touches cannot close. Any other id returns null. The activity builds it on the first
     * showDialog for the id and reuses it afterwards.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            // download progress bar
            case progress_bar_type:
                pDialog = new ProgressDialog(this);
                pDialog.setMessage(Settings.gettext("offlinedownloadingtext", lang));
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(false);
                pDialog.setIndeterminate(false);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.show();

                return pDialog;
            default:
                return null;
        }
    }

    /**
     * A value of -1, or a lost connection, deletes the hidden segment entry and closes the dialog.
     * A value of 100 closes the dialog, writes the playlist with createhls and, if that worked,
     * fetches and stores the offline metadata. Other values move the bar.
     */
    @Override
    public void onProgressUpdate(int progress) {

        if (progress == -1 || !Settings.checkinternet(getApplicationContext())) {
            // <cache>/.userkey/.VideoId is the name the segment gets after createhls renames it.
            // File.delete removes it only if it is a file or an empty folder.
            File cacheBaseDir = new File(getExternalCacheDir() + File.separator + "." + userkey, "." + VideoId);
            if (cacheBaseDir.exists()) {
                cacheBaseDir.delete();
            }
            dismissDialog(progress_bar_type);
        }

        if (progress == 100) {
            dismissDialog(progress_bar_type);

            // createhls returns false only when writing the playlist fails; in that case no
            // metadata is fetched.
            Boolean hls = createhls(VideoId);

            if (hls) {
                getOfflineVideo getOfflineVideo = new getOfflineVideo();
                getOfflineVideo.execute();
            }
        } else {
            pDialog.setProgress(progress);
        }
    }

    /**
     * PlaylistDownloader calls this when the download begins; the dialog id leads to
     * onCreateDialog.
     */
    @Override
    public void onStartDownload(String videoPath) {
        showDialog(progress_bar_type);
    }

    /**
     * Returns true only when a row exists for VideoId and userkey and both files exist: the
     * playlist path in column 26 and that path without its last character. For example
     * <cache>/.k/.42m and <cache>/.k/.42. Each call opens and closes its own database handle.
     */
    public boolean checkoffline() {
        Database database = new Database(getApplicationContext());
        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM videos where videoid=? and uid=?", new String[]{VideoId, userkey});
        // moveToFirst positions the cursor on the row before getString reads it; getCount gives
        // the number of matching rows.
        if (cursor.moveToFirst())
            cursor.moveToFirst();
        int countrows = 0;
        if (cursor != null) {
            countrows = cursor.getCount();
        }

        if (countrows == 0) {
            cursor.close();
            db.close();
            database.close();
            return false;
        } else {
            File file = new File(cursor.getString(26).toString());
            File lov = new File(cursor.getString(26).toString().substring(0, cursor.getString(26).toString().length() - 1));
            if (lov.exists() && file.exists()) {
                cursor.close();
                db.close();
                database.close();
                return true;
            } else {
                cursor.close();
                db.close();
                database.close();
                return false;
            }
        }
    }

    /**
     * Downloads only if the hidden segment <cache>/.userkey/.videoid does not exist yet. The file
     * is written as <videoid>.ts and renamed later by createhls. If the segment already exists, it
     * goes straight to the playlist and metadata steps. Before a download, playback stops and the
     * header returns.
     */
    private void downloadvideo(final String url, final String videoid) {

        PlaylistDownloader playlistDownloader;
        try {

            File cacheBaseDir = new File(getExternalCacheDir() + File.separator + "." + userkey, "." + videoid);
            if (!cacheBaseDir.exists()) {
                if (Settings.isServiceRunning(VideoServices.class, getApplicationContext())) {
                    keys.reset();
                    Intent myService = new Intent(VideoDetailActivity.this, VideoServices.class);
                    stopService(myService);
                }

                if (!videodetail.get(0).getfuture().equals("true")) {
                    txvideodetailssoontext.setVisibility(View.GONE);
                }

                if (videodetail.get(0).getfuture().equals("true")) {
                    if (!videodetail.get(0).getticket().equals("")) {
                        txticket.setVisibility(View.GONE);
                    }
                }

                if (mExoPlayerFullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    closeFullscreenDialog();
                }

                txvideotype.setVisibility(View.VISIBLE);
                imageback.setVisibility(View.VISIBLE);
                imgplay.setVisibility(View.VISIBLE);
                img.setVisibility(View.VISIBLE);
                main_media_frame.setVisibility(View.GONE);

                // This activity is the listener, so onStartDownload and onProgressUpdate(int)
                // above receive the download's events.
                playlistDownloader = new PlaylistDownloader(url, this);

                // The download target is the visible .ts name; createhls expects exactly this name
                // when it renames the file.
                String videoPath = getExternalCacheDir() + File.separator + "." + userkey + File.separator + videoid + ".ts";
                playlistDownloader.download(videoPath, getApplicationContext());
            } else {
                Boolean hls = createhls(videoid);

                if (hls) {
                    getOfflineVideo getOfflineVideo = new getOfflineVideo();
                    getOfflineVideo.execute();
                }
            }
        } catch (final IOException e) {
            // An IOException from the downloader is only logged under the tag "fd"; no dialog is
            // shown.
            Log.d("fd", e.getMessage());
        }
    }

    /**
     * Writes a one-entry HLS playlist for the downloaded segment and renames the segment to its
     * hidden name. It returns false only when writing the playlist fails. For id 42 and key k:
     * <cache>/.k/42.ts becomes <cache>/.k/.42, and <cache>/.k/.42m lists it.
     */
    public boolean createhls(String videoid) {

        // get full duration
        File mediaFile = new File(getExternalCacheDir() + File.separator + "." + userkey + File.separator + videoid + ".ts");
        if (!mediaFile.exists()) {
            mediaFile = new File(getExternalCacheDir() + File.separator + "." + userkey + File.separator + "." + videoid);
        }
        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), Uri.parse(mediaFile.getPath()));
        // The duration is in milliseconds. It is read before the rename below, from the .ts name,
        // or from the renamed file when an earlier call already renamed it.
        int millSecond = mp.getDuration();
        mp.release();

        File downloadDir = new File(getExternalCacheDir(), "." + userkey);
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }

        File mparta = new File(downloadDir, videoid + ".ts");
        File mpartb = new File(downloadDir, "." + videoid);

        // The rename happens only once; a later call finds the hidden name already in place.
        if (mparta.exists()) {
            mparta.renameTo(mpartb);
        }

        // write a single-segment playlist that points at the renamed .ts file
        try {
            // The playlist name is "." + id + "m", the same path getOfflineVideo stores as
            // videolocalurl.
            File cacheBaseDir = new File(downloadDir, "." + videoid + "m");

            FileWriter fw = new FileWriter(cacheBaseDir);
            // The entry duration is written in seconds as a float: 95500 ms becomes
            // "#EXTINF:95.5,". The entry URI is relative, ".42" for id 42, so it resolves to the
            // segment next to the playlist. TARGETDURATION is fixed at 10.
            fw.append(("#EXTM3U" +
                    "\n" +
                    "#EXT-X-VERSION:3" +
                    "\n" +
                    "#EXT-X-TARGETDURATION:10" +
                    "\n" +
                    "#EXT-X-MEDIA-SEQUENCE:0" +
                    "\n" +
                    "#EXTINF:{DURATION},\n" +
                    ".{FILENAME}\n" +
                    "#EXT-X-ENDLIST\n")
                    .replace("{DURATION}", "" + (millSecond / 1000f)).replace("{FILENAME}", videoid));

            fw.flush();
            fw.close();
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            Log.d("fd", e.getMessage());
            return false;
        }
    }

    /**
     * Fetches the full detail from getVideoDetails with UID, LANG, TYPE and Id and parses each
     * result object with its nested lists. When the video is stored offline, the local playlist
     * path replaces the server URL. Touch input is blocked while it runs.
     */
    class getVideoDetail extends AsyncTask<String, String, ArrayList<VideoDetails>> {

        @Override
        protected void onPreExecute() {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            linlaHeaderProgress.setVisibility(View.VISIBLE);

            super.onPreExecute();
        }

        @Override
        protected ArrayList<VideoDetails> doInBackground(String... args) {
            HttpParams httpParameters = new BasicHttpParams();
            // Connection and socket timeouts are both 20000 ms, that is 20 s.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
            HttpConnectionParams.setSoTimeout(httpParameters, 20000);

            HttpClient client = new DefaultHttpClient(httpParameters);

            // The list is built locally; onPostExecute copies it into the activity's videodetail
            // on the main thread.
            ArrayList<VideoDetails> details = new ArrayList<>();

            VideoDetails item = new VideoDetails();

            try {
                // userid is URL-encoded; lang and VideoId are appended as they are.
                HttpGet httpGet = new HttpGet(Settings.Service + "getVideoDetails?UID=" + URLEncoder.encode(userid, "UTF-8")
                        + "&LANG=" + lang + "&TYPE=android"
                        + "&Id=" + VideoId);
                InputStream inputStream = null;
                String result = null;

                HttpResponse response = null;
                try {
                    response = client.execute(httpGet);
                } catch (Exception e) {
                }

                // Only a 200 response is parsed; any other status leaves the list empty.
                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity entity = response.getEntity();

                    if (entity != null) {
                        inputStream = entity.getContent();
                        // json is UTF-8 by default
                        result = Settings.convertStreamToString(inputStream);

                        JSONObject jObject = null;
                        try {
                            jObject = new JSONObject(result);

                            // The result field holds a JSON array encoded as a string, so it is
                            // parsed a second time.
                            JSONArray jArray = new JSONArray(jObject.getString("getVideoDetailsResult"));

                            for (int i = 0; i < jArray.length(); i++) {
                                jObject = jArray.getJSONObject(i);

                                VideoDetails item_new = new VideoDetails();
                                item_new.setid(jObject.getString("id"));
                                item_new.setcategoryid(jObject.getString("categoryid"));
                                item_new.setcategoryname(jObject.getString("categoryname"));
                                item_new.setsubcategoryid(jObject.getString("subcategoryid"));
                                item_new.setsubcategoryname(jObject.getString("subcategoryname"));
                                item_new.setmenutitle(jObject.getString("menutitle"));
                                item_new.setbigphoto(jObject.getString("bigphoto"));
                                item_new.setsmallphoto(jObject.getString("smallphoto"));
                                item_new.setshortdetail(jObject.getString("shortdetail"));
                                item_new.setabouttitle(jObject.getString("abouttitle"));
                                item_new.setabout(jObject.getString("about"));
                                item_new.setworkdetailtitle(jObject.getString("workdetailtitle"));
                                item_new.setworkdetail(jObject.getString("workdetail"));
                                item_new.setprogramtitle(jObject.getString("programtitle"));
                                item_new.setprogram(jObject.getString("program"));

                                // prefer the downloaded copy when both offline files are present
                                Database database__ = new Database(getApplicationContext());
                                SQLiteDatabase db__ = database__.getReadableDatabase();
                                // Same stored-copy test as checkoffline, applied to each parsed
                                // id.
                                Cursor cursor__ = db__.rawQuery("SELECT * FROM videos where videoid=? and uid=?", new String[]{jObject.getString("id"), userkey});
                                if (cursor__.moveToFirst())
                                    cursor__.moveToFirst();
                                int countrows = 0;
                                if (cursor__ != null) {
                                    countrows = cursor__.getCount();
                                }

                                if (countrows != 0) {
                                    File file = new File(cursor__.getString(26).toString());
                                    File lov = new File(cursor__.getString(26).toString().substring(0, cursor__.getString(26).toString().length() - 1));
                                    if (file.exists() && lov.exists()) {
                                        item_new.setvideourl(cursor__.getString(26).toString());
                                    } else {
                                        item_new.setvideourl(jObject.getString("videourl").replace("//", "/").replace("http:/", "http://"));
                                    }
                                } else {
                                    item_new.setvideourl(jObject.getString("videourl").replace("//", "/").replace("http:/", "http://"));
                                }

                                cursor__.close();
                                db__.close();
                                database__.close();

                                item_new.setdetailtitle(jObject.getString("detailtitle"));
                                item_new.setdetail(jObject.getString("detail"));
                                item_new.setartiststitle(jObject.getString("artiststitle"));
                                item_new.setisloca(jObject.getString("isloca"));
                                item_new.setisdownloaded(jObject.getString("isdownloaded"));
                                item_new.setticket(jObject.getString("ticket"));
                                item_new.setfuture(jObject.getString("future"));
                                item_new.setrelatedvideostitle(jObject.getString("relatedvideostitle"));
                                item_new.setappearsintitle(jObject.getString("appearsintitle"));
                                item_new.setlocation(jObject.getString("location"));
                                item_new.setreadmoretext(jObject.getString("readmoretext"));
                                item_new.setreadlesstext(jObject.getString("readlesstext"));
                                item_new.seteventtitle(jObject.getString("eventtitle"));
                                item_new.setstartdate(jObject.getString("startdate"));
                                item_new.setlocaalerttext(jObject.getString("locaalerttext"));
                                item_new.setlocaalertbtnloca(jObject.getString("locaalertbtnloca"));
                                item_new.setlocaalertbtnagain(jObject.getString("locaalertbtnagain"));
                                item_new.setsharesubtext(jObject.getString("sharesubtext"));
                                item_new.setsharebodytext(jObject.getString("sharebodytext"));
                                item_new.setchecklocauser(jObject.getString("checklocauser"));
                                item_new.setlocaalertlogin(jObject.getString("locaalertlogin"));

                                ArrayList<EventList> eventlist = new ArrayList<>();
                                ArrayList<VideoList> videolist = new ArrayList<>();
                                ArrayList<ArtistList> artistlist = new ArrayList<>();
                                ArrayList<ProgramList> programslist = new ArrayList<>();
                                ArrayList<LogosList> logoslist = new ArrayList<>();
                                ArrayList<PlayListsList> playlistlist = new ArrayList<>();
                                ArrayList<SponsorLogosList> sponsorlogoslist = new ArrayList<>();


                                // Each nested list arrives as a string. An empty string or the
                                // text "null" leaves that list empty instead of being parsed.
                                if (!jObject.getString("events").equals("") && !jObject.getString("events").equals("null")) {

                                    JSONArray jArray2 = new JSONArray(jObject.getString("events"));

                                    for (int i2 = 0; i2 < jArray2.length(); i2++) {

                                        EventList eventlist_ = new EventList();

                                        JSONObject jObject2 = jArray2.getJSONObject(i2);

                                        eventlist_.setid(jObject2.getString("id"));
                                        eventlist_.setmenutitle(jObject2.getString("menutitle"));
                                        eventlist_.setphoto(jObject2.getString("photo"));

                                        eventlist.add(eventlist_);
                                    }
                                }

                                if (!jObject.getString("relatedvideos").equals("") && !jObject.getString("relatedvideos").equals("null")) {
                                    JSONArray jArray3 = new JSONArray(jObject.getString("relatedvideos"));

                                    for (int i3 = 0; i3 < jArray3.length(); i3++) {

                                        VideoList videolist_ = new VideoList();

                                        JSONObject jObject3 = jArray3.getJSONObject(i3);

                                        videolist_.setid(jObject3.getString("id"));
                                        videolist_.setmenutitle(jObject3.getString("menutitle"));
                                        videolist_.setshortcontent(jObject3.getString("shortcontent"));
                                        videolist_.setdate(jObject3.getString("_date"));
                                        videolist_.setcategory(jObject3.getString("category"));
                                        videolist_.setduration(jObject3.getString("duration"));
                                        videolist_.setisloca(jObject3.getString("isloca"));
                                        videolist_.setphoto(jObject3.getString("photo"));
                                        videolist_.setshowdate(jObject3.getString("showdate"));
                                        videolist_.setlocation(jObject3.getString("location"));
                                        videolist_.setfuture(jObject3.getString("future"));
                                        videolist_.setticket(jObject3.getString("ticket"));
                                        videolist_.setsharesubtext(jObject3.getString("sharesubtext"));
                                        videolist_.setsharebodytext(jObject3.getString("sharebodytext"));
                                        videolist_.setisfavori(jObject3.getString("isfavori"));
                                        videolist_.setisremember(jObject3.getString("isremember"));
                                        videolist.add(videolist_);
                                    }
                                }

                                if (!jObject.getString("artists").equals("") && !jObject.getString("artists").equals("null")) {
                                    JSONArray jArray4 = new JSONArray(jObject.getString("artists"));

                                    for (int i4 = 0; i4 < jArray4.length(); i4++) {

                                        ArtistList artistlist_ = new ArtistList();

                                        JSONObject jObject4 = jArray4.getJSONObject(i4);

                                        artistlist_.setid(jObject4.getString("id"));
                                        artistlist_.setmenutitle(jObject4.getString("menutitle"));

                                        artistlist_.setgenre(jObject4.getString("genre"));
                                        artistlist_.setispage(jObject4.getString("ispage"));
                                        artistlist_.setselected(jObject4.getString("selected"));

                                        artistlist.add(artistlist_);
                                    }
                                }

                                if (!jObject.getString("programs").equals("") && !jObject.getString("programs").equals("null")) {
                                    JSONArray jArray5 = new JSONArray(jObject.getString("programs"));

                                    for (int i5 = 0; i5 < jArray5.length(); i5++) {

                                        ProgramList programslist_ = new ProgramList();

                                        JSONObject jObject5 = jArray5.getJSONObject(i5);

                                        programslist_.setid(jObject5.getString("id"));
                                        programslist_.setvideoid(jObject5.getString("videoid"));
                                        programslist_.setmenutitle(jObject5.getString("menutitle"));

                                        programslist_.setdetail(jObject5.getString("detail"));
                                        programslist_.setduration(jObject5.getString("duration"));
                                        // Duration is kept both as text and as seconds. The
                                        // seconds value is what program rows multiply by 1000 to
                                        // seek.
                                        programslist_.setduration_(Settings.converttosecond(jObject5.getString("duration")));

                                        programslist.add(programslist_);
                                    }
                                }

                                if (!jObject.getString("logos").equals("") && !jObject.getString("logos").equals("null")) {
                                    JSONArray jArray6 = new JSONArray(jObject.getString("logos"));

                                    for (int i6 = 0; i6 < jArray6.length(); i6++) {

                                        LogosList logoslist_ = new LogosList();
                                        JSONObject jObject6 = jArray6.getJSONObject(i6);

                                        logoslist_.setid(jObject6.getString("id"));
                                        logoslist_.setvideoid(jObject6.getString("videoid"));

                                        logoslist_.setlogo(jObject6.getString("logo"));
                                        logoslist_.setlink(jObject6.getString("link"));
                                        logoslist_.setmenutitle(jObject6.getString("menutitle"));

                                        logoslist.add(logoslist_);
                                    }
                                }

                                if (!jObject.getString("playlist").equals("") && !jObject.getString("playlist").equals("null")) {
                                    JSONArray jArray7 = new JSONArray(jObject.getString("playlist"));

                                    for (int i7 = 0; i7 < jArray7.length(); i7++) {

                                        PlayListsList playlistlist_ = new PlayListsList();

                                        JSONObject jObject7 = jArray7.getJSONObject(i7);

                                        playlistlist_.setid(jObject7.getString("id"));
                                        playlistlist_.setmenutitle(jObject7.getString("menutitle"));
                                        playlistlist_.setphoto(jObject7.getString("photo"));
                                        playlistlist_.setbuttontext(jObject7.getString("buttontext"));

                                        playlistlist.add(playlistlist_);
                                    }
                                }

                                if (!jObject.getString("sponsorlogos").equals("") && !jObject.getString("sponsorlogos").equals("null")) {
                                    JSONArray jArray8 = new JSONArray(jObject.getString("sponsorlogos"));

                                    for (int i8 = 0; i8 < jArray8.length(); i8++) {

                                        SponsorLogosList sponsorlogoslist_ = new SponsorLogosList();
                                        JSONObject jObject8 = jArray8.getJSONObject(i8);

                                        sponsorlogoslist_.setid(jObject8.getString("id"));

                                        sponsorlogoslist_.setvideoid(jObject8.getString("videoid"));

                                        sponsorlogoslist_.setlogo(jObject8.getString("logo"));
                                        sponsorlogoslist_.setlink(jObject8.getString("link"));
                                        sponsorlogoslist_.setmenutitle(jObject8.getString("menutitle"));

                                        sponsorlogoslist.add(sponsorlogoslist_);
                                    }
                                }

                                item_new.setevents(eventlist);
                                item_new.setrelatedvideos(videolist);
                                item_new.setartists(artistlist);
                                item_new.setprograms(programslist);
                                item_new.setlogos(logoslist);
                                item_new.setplaylist(playlistlist);
                                item_new.setsponsorlogos(sponsorlogoslist);

                                details.add(item_new);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON returns null, which onPostExecute answers with the
                            // data error text and finish().
                            return null;
                        }
                        inputStream.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Shutting down the connection manager frees the client's connections on every
                // path out of the try.
                client.getConnectionManager().shutdown();
            }
            // A failed request ends in the outer catch with an empty list, so the page stays open
            // without content. onPostExecute copies the returned list into the activity's
            // videodetail.
            return details;
        }

        @Override
        protected void onProgressUpdate(String... a) {
        }

        /**
         * A null result shows the data error text and finishes the activity. Otherwise videodetail
         * is replaced with the result, and dose runs when it holds an item. The banner and the
         * touch restore below run in both cases.
         */
        @Override
        protected void onPostExecute(ArrayList<VideoDetails> items) {
            super.onPostExecute(items);

            try {
                if (items == null) {
                    Toast.makeText(getApplicationContext(), Settings.gettext("data", lang), Toast.LENGTH_LONG).show();
                    finish();
                }

                videodetail.clear();
                videodetail.addAll(items);

                if (items.size() > 0) {
                    dose(items);
                }
            } catch (Exception ex) {

            }


            // The first banner from starting is loaded and becomes clickable when its link is
            // non-empty.
            if (starting.size() > 0) {
                ImageView banner = (ImageView) findViewById(R.id.banner);

                if (starting.get(0).getbanner().size() > 0) {
                    Glide.with(getApplicationContext())
                            .load(starting.get(0).getbanner().get(0).getbanner())
                            .into(banner);

                    if (!starting.get(0).getbanner().get(0).getlink().equals("")) {
                        banner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(starting.get(0).getbanner().get(0).getlink()));
                                startActivity(browserIntent);
                            }
                        });
                    }
                }
            }

            // Touch input blocked in onPreExecute is enabled again.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            linlaHeaderProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Reports a play to setVideoPlay with the video id from args[0]. The parsed show and value
     * pairs are returned, but onPostExecute does nothing with them.
     */
    class setVideoPlay extends AsyncTask<String, String, ArrayList<VideoPlaySet>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<VideoPlaySet> doInBackground(String... args) {
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
            HttpConnectionParams.setSoTimeout(httpParameters, 20000);

            HttpClient client = new DefaultHttpClient(httpParameters);

            ArrayList<VideoPlaySet> Langs = new ArrayList<>();

            VideoPlaySet item = new VideoPlaySet();

            try {
                HttpGet httpGet = new HttpGet(Settings.Service + "setVideoPlay?UID=" + URLEncoder.encode(userid, "UTF-8")
                        + "&LANG=" + lang + "&TYPE=android"
                        + "&VID=" + args[0]);
                InputStream inputStream = null;
                String result = null;

                HttpResponse response;
                try {
                    response = client.execute(httpGet);
                } catch (ConnectTimeoutException e) {
                    // A connect timeout returns null, which onPostExecute also passes by.
                    return null;
                }

                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity entity = response.getEntity();

                    if (entity != null) {
                        inputStream = entity.getContent();
                        // json is UTF-8 by default
                        result = Settings.convertStreamToString(inputStream);

                        JSONObject jObject = null;
                        try {
                            jObject = new JSONObject(result);

                            JSONArray jArray = new JSONArray(jObject.getString("setVideoPlayResult"));

                            for (int i = 0; i < jArray.length(); i++) {
                                jObject = jArray.getJSONObject(i);

                                VideoPlaySet item_new = new VideoPlaySet();
                                // show is true only for the text "true" in any letter case.
                                item_new.setshow(jObject.getString("show").toLowerCase().equals("true"));
                                item_new.setvalue(jObject.getString("value"));

                                Langs.add(item_new);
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
                client.getConnectionManager().shutdown();
            }
            return Langs;
        }

        @Override
        protected void onProgressUpdate(String... a) {
        }

        @Override
        protected void onPostExecute(ArrayList<VideoPlaySet> items) {
            super.onPostExecute(items);

        }
    }

    /**
     * Deletes the local copy of a video. onPreExecute stops playback, restores the header and
     * blocks touch. doInBackground deletes the files and the row. onPostExecute resets the icon
     * and reopens the page when doInBackground returned the icon.
     */
    class RemoveVideo extends AsyncTask<Object, String, ImageView> {

        /**
         * Icon passed in by the caller; doInBackground returns it as the success result.
         */
        ImageView imageview = null;

        @Override
        protected void onPreExecute() {

            if (Settings.isServiceRunning(VideoServices.class, getApplicationContext())) {
                keys.reset();
                Intent myService = new Intent(VideoDetailActivity.this, VideoServices.class);
                stopService(myService);
            }

            if (!videodetail.get(0).getfuture().equals("true")) {
                txvideodetailssoontext.setVisibility(View.GONE);
            }

            if (videodetail.get(0).getfuture().equals("true")) {
                if (!videodetail.get(0).getticket().equals("")) {
                    txticket.setVisibility(View.GONE);
                }
            }

            if (mExoPlayerFullscreen) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                closeFullscreenDialog();
            }

            txvideotype.setVisibility(View.VISIBLE);
            imageback.setVisibility(View.VISIBLE);
            imgplay.setVisibility(View.VISIBLE);
            img.setVisibility(View.VISIBLE);
            main_media_frame.setVisibility(View.GONE);

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            linlaHeaderProgress.setVisibility(View.VISIBLE);

            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ImageView result) {
            super.onPostExecute(result);
            if (result != null) {
                result.setImageResource(R.drawable.downloadempty);
                // The page is reopened, so the fresh load no longer points at the removed copy.
                Intent i = new Intent(getApplicationContext(), VideoDetailActivity.class);
                i.putExtra("VideoId", videodetail.get(0).getid());
                startActivity(i);
                finish();
            }

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            linlaHeaderProgress.setVisibility(View.GONE);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected ImageView doInBackground(Object... objects) {
            // objects[0] is the video id and objects[1] the download icon, in the order dose
            // passes them.
            String vidid = objects[0].toString();
            ImageView imgview = (ImageView) objects[1];
            this.imageview = imgview;

            Database database = new Database(getApplicationContext());

            SQLiteDatabase db = database.getReadableDatabase();
            boolean resultdel_ = false;

            Cursor cursor = db.rawQuery("SELECT * FROM videos where videoid=? and uid=?", new String[]{vidid, userkey});

            if (cursor.moveToFirst()) {
                boolean resultlov_ = false;
                do {
                    // Column 26 is the playlist path, and that path without its last character is
                    // the segment. Columns 8 and 10 are treated as the stored photo files.
                    File file = new File(cursor.getString(26).toString());
                    File lov = new File(cursor.getString(26).toString().substring(0, cursor.getString(26).toString().length() - 1));

                    File bigphoto = new File(cursor.getString(8).toString());
                    File smallphoto = new File(cursor.getString(10).toString());

                    if (lov.exists()) {
                        resultlov_ = lov.delete();
                    }

                    if (file.exists()) {
                        resultdel_ = file.delete();
                    }

                    if (smallphoto.exists()) {
                        smallphoto.delete();
                    }

                    if (bigphoto.exists()) {
                        bigphoto.delete();
                    }

                    // The row, found by the id in column 1, is removed only when deleting the
                    // playlist file succeeded.
                    if (resultdel_) {
                        database.deletevideo(Integer.parseInt(cursor.getString(1).toString()));
                    }

                } while (cursor.moveToNext());
                // After the loop the result becomes whether the segment file was deleted, so that
                // value decides success.
                resultdel_ = resultlov_;
            }

            cursor.close();
            db.close();
            database.close();

            // Returning null leaves the icon unchanged, and the page is not reopened.
            if (resultdel_) {
                return this.imageview;
            } else {
                return null;
            }
        }
    }

    /**
     * Calls chkLogin for a logged-in user and returns chkLoginResult, or "" when logged out.
     * onPostExecute sets giris from the local session, not from that result, and then starts
     * getVideoDetail in every case.
     */
    class getLoginControl extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            String result = "";

            if (session.checkLogin().equals("true")) {
                HttpParams httpParameters = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
                HttpConnectionParams.setSoTimeout(httpParameters, 20000);

                HttpClient client = new DefaultHttpClient(httpParameters);

                try {
                    HttpGet httpGet = new HttpGet(Settings.Service + "chkLogin?UID=" + URLEncoder.encode(userid, "UTF-8")
                            + "&LANG=" + lang + "&TYPE=android");
                    InputStream inputStream = null;

                    HttpResponse response;
                    try {
                        response = client.execute(httpGet);
                    } catch (ConnectTimeoutException e) {
                        // A connect timeout returns null; onPostExecute still goes on to load the
                        // detail.
                        return null;
                    }

                    if (response.getStatusLine().getStatusCode() == 200) {
                        HttpEntity entity = response.getEntity();

                        if (entity != null) {
                            inputStream = entity.getContent();
                            // json is UTF-8 by default
                            String rs = Settings.convertStreamToString(inputStream);

                            JSONObject jObject = null;
                            try {
                                jObject = new JSONObject(rs);
                                result = jObject.getString("chkLoginResult").toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            inputStream.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    client.getConnectionManager().shutdown();
                }
                return result;
            } else {
                return result;
            }
        }

        @Override
        protected void onProgressUpdate(String... a) {
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                if (session.checkLogin().equals("true")) {
                    giris = true;
                } else {
                    giris = false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The detail request is chained here so it starts only after the login check has
            // finished.
            getVideoDetail getdetail = new getVideoDetail();
            getdetail.execute();
        }
    }

    /**
     * Fetches the offline record from getVideoDetailsOffline and downloads missing small and big
     * photos into <cache>/.userkey. It returns records carrying both Turkish and English texts
     * plus local paths. onPostExecute inserts or updates the table row for VideoId and reopens the
     * page.
     */
    class getOfflineVideo extends AsyncTask<String, String, ArrayList<VideoDetailsOffline>> {

        @Override
        protected void onPreExecute() {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            linlaHeaderProgress.setVisibility(View.VISIBLE);

            super.onPreExecute();
        }

        @Override
        protected ArrayList<VideoDetailsOffline> doInBackground(String... args) {
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
            HttpConnectionParams.setSoTimeout(httpParameters, 20000);

            HttpClient client = new DefaultHttpClient(httpParameters);

            // This local list shadows the activity's videodetail field and carries only this
            // task's result.
            ArrayList<VideoDetailsOffline> videodetail = new ArrayList<>();
            videodetail.clear();

            VideoDetailsOffline item = new VideoDetailsOffline();

            try {
                HttpGet httpGet = new HttpGet(Settings.Service + "getVideoDetailsOffline?UID=" + URLEncoder.encode(userid, "UTF-8")
                        + "&LANG=" + lang + "&TYPE=android"
                        + "&Id=" + VideoId);
                InputStream inputStream = null;
                String result = null;

                HttpResponse response = null;
                try {
                    response = client.execute(httpGet);
                } catch (ConnectTimeoutException ex) {
                    return null;
                }

                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity entity = response.getEntity();

                    if (entity != null) {
                        inputStream = entity.getContent();
                        // json is UTF-8 by default
                        result = Settings.convertStreamToString(inputStream);

                        JSONObject jObject = null;
                        try {
                            jObject = new JSONObject(result);

                            JSONArray jArray = new JSONArray(jObject.getString("getVideoDetailsOfflineResult"));

                            for (int i = 0; i < jArray.length(); i++) {
                                jObject = jArray.getJSONObject(i);

                                VideoDetailsOffline item_new = new VideoDetailsOffline();

                                // Photos are saved as small-<id>.JPG and big-<id>.JPG. Their paths
                                // are stored as the offline photo fields even if saving one of
                                // them fails.
                                String bmpFileName = "big-" + jObject.getString("videoid") + ".JPG";
                                String tmpFileName = "small-" + jObject.getString("videoid") + ".JPG";

                                String bmpOffline = getExternalCacheDir() + File.separator + "." + userkey + File.separator + bmpFileName;
                                String tmpOffline = getExternalCacheDir() + File.separator + "." + userkey + File.separator + tmpFileName;

                                File F = new File(getExternalCacheDir() + File.separator + "." + userkey + File.separator + "small-" + jObject.getString("videoid") + ".JPG");
                                // A photo is fetched only when the file is absent, so a repeated
                                // save keeps the existing file.
                                if (!F.exists()) {
                                    URL feedUrl = new URL(jObject.getString("smallphoto"));
                                    HttpURLConnection conn = (HttpURLConnection) feedUrl.openConnection();
                                    conn.setDoInput(true);
                                    conn.connect();

                                    InputStream is = null;
                                    Bitmap bmp;
                                    try {
                                        is = conn.getInputStream();
                                        bmp = BitmapFactory.decodeStream(is);
                                    } finally {
                                        if (is != null) {
                                            is.close();
                                        }
                                        conn.disconnect();
                                    }

                                    OutputStream fOut = null;
                                    File file = new File(getExternalCacheDir() + File.separator + "." + userkey, tmpFileName);
                                    try {
                                        fOut = new FileOutputStream(file);

                                        // The decoded bitmap is written again as JPEG at quality
                                        // 100, so the file is re-encoded rather than copied byte
                                        // for byte.
                                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                                        fOut.flush();
                                        fOut.close();
                                    } catch (Exception e) {

                                    } finally {
                                        if (fOut != null) {
                                            try {
                                                fOut.close();
                                            } catch (IOException e) {
                                            }
                                        }
                                    }
                                }

                                F = new File(getExternalCacheDir() + File.separator + "." + userkey + File.separator + "big-" + jObject.getString("videoid") + ".JPG");
                                if (!F.exists()) {
                                    URL feedUrl = new URL(jObject.getString("bigphoto"));
                                    HttpURLConnection conn = (HttpURLConnection) feedUrl.openConnection();
                                    conn.setDoInput(true);
                                    conn.connect();

                                    InputStream is = null;
                                    Bitmap bmp;
                                    try {
                                        is = conn.getInputStream();
                                        bmp = BitmapFactory.decodeStream(is);
                                    } finally {
                                        if (is != null) {
                                            is.close();
                                        }
                                        conn.disconnect();
                                    }

                                    OutputStream fOut = null;
                                    File file = new File(getExternalCacheDir() + File.separator + "." + userkey, bmpFileName);
                                    try {
                                        fOut = new FileOutputStream(file);

                                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                                        fOut.flush();
                                        fOut.close();
                                    } catch (Exception e) {

                                    } finally {
                                        if (fOut != null) {
                                            try {
                                                fOut.close();
                                            } catch (IOException e) {
                                            }
                                        }
                                    }
                                }

                                item_new.setuid(userkey);
                                item_new.setvideoid(jObject.getString("videoid"));
                                item_new.setcategoryname(jObject.getString("categoryname"));
                                item_new.setencategoryname(jObject.getString("en_categoryname"));
                                item_new.setmenutitle(jObject.getString("menutitle"));
                                item_new.setenmenutitle(jObject.getString("en_menutitle"));
                                item_new.setbigphoto(jObject.getString("bigphoto"));
                                item_new.setbigphotooffline(bmpOffline);
                                item_new.setsmallphoto(jObject.getString("smallphoto"));
                                item_new.setsmallphotooffline(tmpOffline);
                                item_new.setshortdetail(jObject.getString("shortdetail"));
                                item_new.setenshortdetail(jObject.getString("en_shortdetail"));
                                item_new.setdetailtitle(jObject.getString("detailtitle"));
                                item_new.setendetailtitle(jObject.getString("en_detailtitle"));
                                item_new.setdetail(jObject.getString("detail"));
                                item_new.setendetail(jObject.getString("en_detail"));
                                item_new.setabouttitle(jObject.getString("abouttitle"));
                                item_new.setenabouttitle(jObject.getString("en_abouttitle"));
                                item_new.setabout(jObject.getString("about"));
                                item_new.setenabout(jObject.getString("en_about"));
                                item_new.setworkdetailtitle(jObject.getString("workdetailtitle"));
                                item_new.setenworkdetailtitle(jObject.getString("en_workdetailtitle"));
                                item_new.setworkdetail(jObject.getString("workdetail"));
                                item_new.setenworkdetail(jObject.getString("en_workdetail"));
                                item_new.setvideourl(jObject.getString("videourl"));
                                // videolocalurl is <cache>/.userkey/.<id>m, the playlist createhls
                                // wrote. The offline reads later take it from column 26.
                                item_new.setvideolocalurl(getExternalCacheDir() + File.separator + "." + userkey + File.separator + "." + jObject.getString("videoid") + "m");
                                item_new.setlocation(jObject.getString("location"));
                                item_new.setenlocation(jObject.getString("en_location"));
                                item_new.setreadmoretext(jObject.getString("readmoretext"));
                                item_new.setenreadmoretext(jObject.getString("en_readmoretext"));
                                item_new.setreadlesstext(jObject.getString("readlesstext"));
                                item_new.setenreadlesstext(jObject.getString("en_readlesstext"));
                                item_new.setlocaalertbtnagain(jObject.getString("locaalertbtnagain"));
                                item_new.setenlocaalertbtnagain(jObject.getString("en_locaalertbtnagain"));
                                item_new.setduration(jObject.getString("duration"));
                                item_new.setdate(jObject.getString("_date"));
                                item_new.setdownload_day(jObject.getString("download_day"));
                                item_new.setdownload_month(jObject.getString("download_month"));
                                item_new.setdownload_year(jObject.getString("download_year"));
                                item_new.setofflinetimeday(jObject.getString("offlinetimeday"));
                                item_new.setofflinetimeday_day(jObject.getString("offlinetimeday_day"));
                                item_new.setofflinetimeday_month(jObject.getString("offlinetimeday_month"));
                                item_new.setofflinetimeday_year(jObject.getString("offlinetimeday_year"));

                                videodetail.add(item_new);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        inputStream.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("fd", e.getMessage());
            } finally {
                client.getConnectionManager().shutdown();
            }
            return videodetail;
        }

        @Override
        protected void onProgressUpdate(String... a) {
        }

        @Override
        protected void onPostExecute(ArrayList<VideoDetailsOffline> result) {
            super.onPostExecute(result);

            try {
                // Only the first record is stored. An existing row for VideoId and userkey is
                // updated; otherwise a new one is added.
                if (result.size() > 0) {
                    Database database = new Database(getApplicationContext());

                    SQLiteDatabase db = database.getReadableDatabase();
                    Cursor cursor = db.rawQuery("SELECT * FROM videos where videoid=? and uid=?", new String[]{VideoId, userkey});
                    if (cursor.moveToFirst())
                        cursor.moveToFirst();
                    int countrows = 0;
                    if (cursor != null) {
                        countrows = cursor.getCount();
                    }
                    if (countrows == 0) {
                        database.addvideo(result.get(0).getvideoid(),
                                result.get(0).getuid(),
                                result.get(0).getcategoryname(),
                                result.get(0).getencategoryname(),
                                result.get(0).getmenutitle(),
                                result.get(0).getenmenutitle(),
                                result.get(0).getbigphoto(),
                                result.get(0).getbigphotooffline(),
                                result.get(0).getsmallphoto(),
                                result.get(0).getsmallphotooffline(),
                                result.get(0).getshortdetail(),
                                result.get(0).getenshortdetail(),
                                result.get(0).getdetailtitle(),
                                result.get(0).getendetailtitle(),
                                result.get(0).getdetail(),
                                result.get(0).getendetail(),
                                result.get(0).getabouttitle(),
                                result.get(0).getenabouttitle(),
                                result.get(0).getabout(),
                                result.get(0).getenabout(),
                                result.get(0).getworkdetailtitle(),
                                result.get(0).getenworkdetailtitle(),
                                result.get(0).getworkdetail(),
                                result.get(0).getenworkdetail(),
                                result.get(0).getvideourl(),
                                result.get(0).getvideolocalurl(),
                                result.get(0).getlocation(),
                                result.get(0).getenlocation(),
                                result.get(0).getreadmoretext(),
                                result.get(0).getenreadmoretext(),
                                result.get(0).getreadlesstext(),
                                result.get(0).getenreadlesstext(),
                                result.get(0).getlocaalertbtnagain(),
                                result.get(0).getenlocaalertbtnagain(),
                                result.get(0).getduration(),
                                result.get(0).getdate(),
                                result.get(0).getdownload_day(),
                                result.get(0).getdownload_month(),
                                result.get(0).getdownload_year(),
                                result.get(0).getofflinetimeday(),
                                result.get(0).getofflinetimeday_day(),
                                result.get(0).getofflinetimeday_month(),
                                result.get(0).getofflinetimeday_year());
                    } else {
                        database.editvideo(result.get(0).getvideoid(),
                                result.get(0).getuid(),
                                result.get(0).getcategoryname(),
                                result.get(0).getencategoryname(),
                                result.get(0).getmenutitle(),
                                result.get(0).getenmenutitle(),
                                result.get(0).getbigphoto(),
                                result.get(0).getbigphotooffline(),
                                result.get(0).getsmallphoto(),
                                result.get(0).getsmallphotooffline(),
                                result.get(0).getshortdetail(),
                                result.get(0).getenshortdetail(),
                                result.get(0).getdetailtitle(),
                                result.get(0).getendetailtitle(),
                                result.get(0).getdetail(),
                                result.get(0).getendetail(),
                                result.get(0).getabouttitle(),
                                result.get(0).getenabouttitle(),
                                result.get(0).getabout(),
                                result.get(0).getenabout(),
                                result.get(0).getworkdetailtitle(),
                                result.get(0).getenworkdetailtitle(),
                                result.get(0).getworkdetail(),
                                result.get(0).getenworkdetail(),
                                result.get(0).getvideourl(),
                                result.get(0).getvideolocalurl(),
                                result.get(0).getlocation(),
                                result.get(0).getenlocation(),
                                result.get(0).getreadmoretext(),
                                result.get(0).getenreadmoretext(),
                                result.get(0).getreadlesstext(),
                                result.get(0).getenreadlesstext(),
                                result.get(0).getlocaalertbtnagain(),
                                result.get(0).getenlocaalertbtnagain(),
                                result.get(0).getduration(),
                                result.get(0).getdate(),
                                result.get(0).getdownload_day(),
                                result.get(0).getdownload_month(),
                                result.get(0).getdownload_year(),
                                result.get(0).getofflinetimeday(),
                                result.get(0).getofflinetimeday_day(),
                                result.get(0).getofflinetimeday_month(),
                                result.get(0).getofflinetimeday_year());
                    }

                    cursor.close();
                    db.close();
                    database.close();

                    // The icon turns full, and the page reopens with the same id, so the fresh
                    // load picks up the local playlist.
                    imagedownload.setImageResource(R.drawable.downloadfull);

                    // Finishing after the new start replaces this page instead of stacking a
                    // second copy.
                    Intent i = new Intent(getApplicationContext(), VideoDetailActivity.class);
                    i.putExtra("VideoId", result.get(0).getvideoid());
                    startActivity(i);
                    finish();
                }
            } catch (Exception ex) {
                // Any failure while saving shows a toast with the exception message; the touch
                // block is still cleared below.
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " + ex.getMessage(), Toast.LENGTH_LONG).show();
            }

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            linlaHeaderProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Renderer callbacks required by VideoRendererEventListener; this one and all that follow are
     * empty.
     */
    @Override
    public void onDroppedFrames(int count, long elapsedMs) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {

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
}
