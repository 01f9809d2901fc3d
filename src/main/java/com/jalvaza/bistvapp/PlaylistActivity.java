/*
 * Shows one playlist, chosen by the PlaylistId intent extra, with its title, HTML description and
 * a list of its videos. onCreate sets up the toolbar, drawer and bottom navigation, reads the
 * language and logged-in user id, then starts the getPlaylist task. That task fetches the playlist
 * from the Settings.Service endpoint, parses it into the shared playlist list and binds the first
 * entry to a RecyclerView. Row labels, menu titles and the sponsor and banner images come from the
 * first element of the starting list, taken from StartActivity. While the task runs, the window
 * ignores touches and a progress bar is shown.
 */
package com.jalvaza.bistvapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.bistvapp.App_Code.Playlist;
import com.jalvaza.bistvapp.App_Code.Settings;
import com.jalvaza.bistvapp.App_Code.Starting;
import com.jalvaza.bistvapp.App_Code.VideoList;
import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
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

/**
 * Activity screen for a single playlist; its fields are filled in onCreate and then read by the
 * background task and by the row adapter built in onPostExecute.
 */
public class PlaylistActivity extends AppCompatActivity {

    /**
     * Assigned in setUpToolbar and passed to the drawer in setUpDrawer, so setUpToolbar has to run
     * first.
     */
    private Toolbar toolbar;
    BottomNavigationView bottomNavigationView;

    /**
     * Spinner shown by onPreExecute and hidden again at the end of onPostExecute.
     */
    ProgressBar linlaHeaderProgress;

    LangManagement lang_;
    SessionManagement session;

    /**
     * Id of the playlist to load, copied from the launching intent and sent as the Id query
     * parameter.
     */
    String PlaylistId = "";
    /**
     * Shared result list: doInBackground clears and refills it and returns this same object, so
     * onPostExecute and the adapter read the field's contents through result.
     */
    final ArrayList<Playlist> playlist = new ArrayList<>();
    /**
     * Shared start-up data; element 0 supplies the soon, Loca, ticket and share texts plus the
     * sponsor logo and banner, so code that reads get(0) expects it to be non-empty.
     */
    ArrayList<Starting> starting = new ArrayList<>();

    /**
     * Stays empty when no user is logged in; it is still sent, URL-encoded, as the UID parameter.
     */
    String userid = "";
    /**
     * Placeholder value that onCreate always overwrites from LangManagement before the request is
     * built.
     */
    String lang = "tr";

    /**
     * Wires up the screen in a fixed order: views and shared data first, then language and user,
     * then the extra, and last the fetch, which needs lang, userid and PlaylistId to already be
     * set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);

        // starting must be assigned before setUpToolbar runs, because setUpToolbar reads
        // starting.get(0) when the list has entries.
        starting = StartActivity.starting;
        setUpToolbar();
        setUpDrawer();

        lang_ = new LangManagement(getApplicationContext());
        // The first time the app runs, no language is stored yet, so one is picked from the device
        // locale: "tr" for a Turkish device and "en" for any other, e.g. a German locale stores
        // "en".
        if (!lang_.checkValue().equals("true")) {
            if (Locale.getDefault().getLanguage().equals("tr")) {
                lang_.createValues("tr");
            } else {
                lang_.createValues("en");
            }
        }
        HashMap<String, String> lang__  = lang_.getValues();
        // After the block above a value is always stored, so the "lang" key is expected to be
        // present here.
        lang = lang__.get("lang").toString();

        session = new SessionManagement(getApplicationContext());
        // checkLogin returns the text "true" rather than a boolean, so the check is a string
        // comparison.
        if (session.checkLogin().equals("true")) {
            HashMap<String, String> user = session.getUserDetails();
            userid = user.get("uid");
        }

        Intent intent = getIntent();
        Bundle pq = intent.getExtras();
        // The launching intent must carry extras with a PlaylistId string; if either is absent,
        // this line throws and the activity fails to start.
        PlaylistId = pq.getString("PlaylistId").toString();

        linlaHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        linlaHeaderProgress.setVisibility(View.GONE);

        // Clears any touch block still on the window before onPreExecute sets it again for this
        // load.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        bottomNavigationView = (BottomNavigationView)findViewById(R.id.bottomNavigation);
        // Passes R.id.menu_home as the item id for this screen's bottom navigation.
        Settings.setupBottomNavigationView(bottomNavigationView,getApplicationContext(),PlaylistActivity.this,R.id.menu_home);


        // Runs without arguments; the task takes its inputs from the activity fields rather than
        // from params.
        getPlaylist vt__ = new getPlaylist();
        vt__.execute();

    }

    /**
     * Finds the toolbar and, when start-up data has a sponsor, adds that sponsor's logo to the
     * imageView7 container; it also makes the app logo go home.
     */
    private void setUpToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The logo is added only when starting has an element and that element has at least one
        // sponsor; otherwise imageView7 keeps its layout visibility.
        if (starting.size() > 0 && starting.get(0).getsponsor().size() > 0) {
            LinearLayout imageView7 = (LinearLayout) findViewById(R.id.imageView7);
            imageView7.setVisibility(LinearLayout.VISIBLE);
            ImageView imageView8 = new ImageView(getApplicationContext());
            imageView8.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // The logo is sized from the screen width at a 2:1 ratio, e.g. a 1080 px wide screen
            // gives 270 px wide by 135 px high.
            lp.width = (outMetrics.widthPixels / 4);
            lp.height = lp.width / 2;
            lp.gravity = Gravity.CENTER;
            imageView8.setLayoutParams(lp);
            imageView7.addView(imageView8);
            // The logo is clickable only when the sponsor link is not empty; the click opens that
            // link with an ACTION_VIEW intent.
            if (!starting.get(0).getsponsor().get(0).getlink().equals("")) {
                imageView8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent browse = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(browse);
                    }
                });
            }

        }

        ImageView imbislogo = (ImageView)findViewById(R.id.bislogo);
        imbislogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Needs the fragmentmenu fragment in the layout and the toolbar field already set, because the
     * drawer is attached to that toolbar.
     */
    private void setUpDrawer() {

        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.fragmentmenu);

        drawerFragment.setUpNavigationDrawer((DrawerLayout) findViewById(R.id.drawerLayout), toolbar);
    }

    /**
     * Holds the views of one video row so onBindViewHolder can fill them without looking them up
     * again; fonts are set once here, when the row is created.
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
            // Each view in the row gets an Exo2 font of a set weight, loaded from the app assets
            // each time a holder is built.
            videolistvideoduration_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
            videolistcategoryname_ = (TextView) view.findViewById(R.id.categorycategoryname);
            videolistcategoryname_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
            videolistimageButton1_ = (ImageButton) view.findViewById(R.id.categoryimageButton1);

            videolistvideodate_ = (TextView) view.findViewById(R.id.categoryvideodate);
            videolistvideodate_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));
            videolistvideolocation_ = (TextView) view.findViewById(R.id.categoryvideolocation);
            videolistvideolocation_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));
            videolistvideotitle_ = (TextView) view.findViewById(R.id.categoryvideotitle);
            videolistvideotitle_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));
            videolistshortdetail_ = (TextView) view.findViewById(R.id.categoryshortdetail);
            videolistshortdetail_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
            videolistframme_ = (RelativeLayout) view.findViewById(R.id.browserelativeLayout);

            videolistvideotype_ = (TextView) view.findViewById(R.id.categoryvideotype);
            videolistvideotype_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));

            videoticket_ = (TextView) view.findViewById(R.id.categoryvideoticket);
            videoticket_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));

        }
    }


    /**
     * Background loader for the playlist: onPreExecute blocks touches and shows the spinner,
     * doInBackground fetches and parses, and onPostExecute binds the first playlist and restores
     * the window.
     */
    class getPlaylist extends AsyncTask<String, String, ArrayList<Playlist>> {
        @Override
        protected ArrayList<Playlist> doInBackground(String... params) {

            HttpParams httpParameters = new BasicHttpParams();
            // Twenty seconds (20000 ms) for both connecting and waiting for data on the socket.
            int timeout = 20000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeout);
            HttpConnectionParams.setSoTimeout(httpParameters, timeout);
            DefaultHttpClient client = new DefaultHttpClient(httpParameters);
            InputStream in = null;

            // Emptied first so a reload does not append to entries from an earlier run.
            playlist.clear();
            try {
                // Only userid is URL-encoded, as UTF-8; when logged out it is empty, giving UID=
                // with no value.
                HttpGet httpget = new HttpGet(Settings.Service + "getPlaylist?UID=" + URLEncoder.encode(userid, "UTF-8") + "&LANG=" + lang + "&TYPE=android&Id=" + PlaylistId);
                HttpResponse response;
                try {
                    // A connect timeout returns null here. Every other failure, including a read
                    // timeout, goes to the outer catch, which also returns null.
                    response = client.execute(httpget);
                } catch (ConnectTimeoutException e) {
                    return null;
                }
                // Any status other than 200 skips parsing and the list is returned empty rather
                // than null.
                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {

                        in = entity.getContent();
                        // The whole body is read as text before any JSON parsing starts.
                        String gelen_ = Settings.convertStreamToString(in);
                        try {

                            JSONObject json = new JSONObject(gelen_);
                            // getPlaylistResult is read as text and then parsed again as an array,
                            // e.g. {"getPlaylistResult":"[{...}]"} yields one playlist object.
                            String jsonarrray = json.getString("getPlaylistResult");
                            JSONArray json_ = new JSONArray(jsonarrray);
                            // Each array element becomes one Playlist; any missing key throws a
                            // JSONException that ends the loop, keeping only the playlists added
                            // before it.
                            for (int i__ = 0; i__ < json_.length(); i__++) {
                                JSONObject _obj__ = json_.getJSONObject(i__);
                                Playlist _playlist_ = new Playlist();
                                _playlist_.setid(_obj__.getString("id"));
                                _playlist_.setmenutitle(_obj__.getString("menutitle"));
                                _playlist_.setshortcontent(_obj__.getString("shortcontent"));

                                ArrayList<VideoList> videolist = new ArrayList<VideoList>();

                                // An empty string or the literal text "null" means no videos, and
                                // the playlist keeps an empty video list; otherwise the value is
                                // parsed as a nested JSON array.
                                if (!_obj__.getString("video").equals("") && !_obj__.getString("video").equals("null")) {
                                    JSONArray videojson = new JSONArray(_obj__.getString("video"));

                                    for (int ii = 0; ii < videojson.length(); ii++) {
                                        VideoList _videolist = new VideoList();
                                        JSONObject jsonvideo = videojson.getJSONObject(ii);

                                        // Every listed key is required; the fields are all stored
                                        // as strings, including flags such as future, isloca,
                                        // isfavori and isremember, which later code compares with
                                        // "true" and "false".
                                        _videolist.setid(jsonvideo.getString("id"));
                                        _videolist.setmenutitle(jsonvideo.getString("menutitle"));
                                        _videolist.setshortcontent(jsonvideo.getString("shortcontent"));
                                        _videolist.setdate(jsonvideo.getString("_date"));
                                        _videolist.setcategory(jsonvideo.getString("category"));
                                        _videolist.setduration(jsonvideo.getString("duration"));
                                        _videolist.setisloca(jsonvideo.getString("isloca"));
                                        _videolist.setphoto(jsonvideo.getString("photo"));
                                        _videolist.setshowdate(jsonvideo.getString("showdate"));
                                        _videolist.setlocation(jsonvideo.getString("location"));
                                        _videolist.setfuture(jsonvideo.getString("future"));
                                        _videolist.setticket(jsonvideo.getString("ticket"));
                                        _videolist.setsharesubtext(jsonvideo.getString("sharesubtext"));
                                        _videolist.setsharebodytext(jsonvideo.getString("sharebodytext"));
                                        _videolist.setisfavori(jsonvideo.getString("isfavori"));
                                        _videolist.setisremember(jsonvideo.getString("isremember"));

                                        videolist.add(_videolist);


                                    }
                                }

                                // The video list is attached even when empty, so getvideo() is
                                // never null for a parsed playlist.
                                _playlist_.setvideo(videolist);
                                playlist.add(_playlist_);

                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                        in.close();
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                return null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                // The client is shut down in every case, including the early null returns, since
                // finally runs after them.
                client.getConnectionManager().shutdown();
            }

            return playlist;
        }

        /**
         * Nothing calls publishProgress, so this hook is never used.
         */
        @Override
        protected void onProgressUpdate(String... values) {

        }

        @Override
        protected void onPreExecute() {
            // Blocks all touches on the window until onPostExecute clears the flag, so the user
            // cannot act on the screen while it loads.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();


        }

        @Override
        protected void onPostExecute(ArrayList<Playlist> result) {
            super.onPostExecute(result);
            try {

                // Only the first playlist is displayed. A null result from a failed request
                // throws here, and the catch below turns that into a toast.
                if (result.size() > 0) {

                    // Only the first playlist's title and short content are shown; any later
                    // playlists in the result are ignored.
                    final TextView lblplaylisttitle = (TextView) findViewById(R.id.playlistdetailtitle);
                    final TextView lblplaylistshortcontent = (TextView) findViewById(R.id.playlistdetailtext);

                    lblplaylisttitle.setLinkTextColor(getResources().getColor(R.color.colorWhite));
                    // Both texts are parsed as HTML, and with LinkMovementMethod their links can
                    // be tapped and are drawn in white.
                    lblplaylisttitle.setText(Html.fromHtml(result.get(0).getmenutitle()));
                    lblplaylisttitle.setMovementMethod(LinkMovementMethod.getInstance());

                    lblplaylistshortcontent.setLinkTextColor(getResources().getColor(R.color.colorWhite));
                    lblplaylistshortcontent.setText(Html.fromHtml(result.get(0).getshortcontent()));
                    lblplaylistshortcontent.setMovementMethod(LinkMovementMethod.getInstance());

                    lblplaylisttitle.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                    lblplaylistshortcontent.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf"));

                    // The list is set up only when the first playlist has videos; otherwise the
                    // RecyclerView is left without an adapter.
                    if (result.get(0).getvideo().size() > 0) {

                        RecyclerView videolist = (RecyclerView) findViewById(R.id.playlistvideoslist);
                        // The adapter reads result.get(0) on every bind, so rows reflect the
                        // shared list's contents at the time each row is drawn.
                        RecyclerView.Adapter videolist_adapter = new RecyclerView.Adapter<VideoListCustomViewHolder>() {

                            @Override
                            public VideoListCustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                                View video__rowlayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_list_layout, viewGroup, false);
                                return new VideoListCustomViewHolder(video__rowlayout);
                            }

                            @Override
                            public void onBindViewHolder(VideoListCustomViewHolder viewHolder, final int i) {

                                // Glide loads the photo URL into the row image, replacing whatever
                                // a recycled row showed.
                                Glide.with(getApplicationContext()).load(result.get(0).getvideo().get(i).getphoto()).into(viewHolder.videolistvideophoto_);

                                // An empty duration, date, location or short content hides that
                                // view instead of showing blank space.
                                if (result.get(0).getvideo().get(i).getduration().equals("")) {
                                    viewHolder.videolistvideoduration_.setVisibility(View.GONE);
                                } else {
                                    viewHolder.videolistvideoduration_.setVisibility(View.VISIBLE);
                                    viewHolder.videolistvideoduration_.setText(result.get(0).getvideo().get(i).getduration());
                                }

                                viewHolder.videolistcategoryname_.setText(result.get(0).getvideo().get(i).getcategory());

                                if (result.get(0).getvideo().get(i).getdate().equals("")) {
                                    viewHolder.videolistvideodate_.setVisibility(View.GONE);
                                } else {
                                    viewHolder.videolistvideodate_.setVisibility(View.VISIBLE);
                                    viewHolder.videolistvideodate_.setText(result.get(0).getvideo().get(i).getdate());
                                }

                                if (result.get(0).getvideo().get(i).getlocation().equals("")) {
                                    viewHolder.videolistvideolocation_.setVisibility(View.GONE);
                                } else {
                                    viewHolder.videolistvideolocation_.setVisibility(View.VISIBLE);
                                    viewHolder.videolistvideolocation_.setText(result.get(0).getvideo().get(i).getlocation());
                                }

                                viewHolder.videolistvideotitle_.setText(result.get(0).getvideo().get(i).getmenutitle());
                                if (result.get(0).getvideo().get(i).getshortcontent().equals("")) {
                                    viewHolder.videolistshortdetail_.setVisibility(View.GONE);
                                } else {
                                    viewHolder.videolistshortdetail_.setVisibility(View.VISIBLE);
                                    viewHolder.videolistshortdetail_.setText(result.get(0).getvideo().get(i).getshortcontent());
                                }

                                // The bold typeface is loaded from assets on every bind, not once
                                // per holder.
                                Typeface typeFace = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Bold-700.ttf");
                                viewHolder.videolistvideotype_.setTypeface(typeFace);

                                // "true" marks an upcoming item; a current one ("false") is labelled
                                // only when it is a Loca item. Otherwise the label is hidden.
                                viewHolder.videolistvideotype_.setVisibility(View.GONE);
                                // Both checks below can run, but they cannot both match: the first
                                // needs future "true", the second needs "false" and isloca "true",
                                // e.g. future "false" with isloca "false" leaves the label hidden.
                                if (result.get(0).getvideo().get(i).getfuture().equals("true")) {
                                    viewHolder.videolistvideotype_.setText(starting.get(0).getsoontext());
                                    viewHolder.videolistvideotype_.setBackgroundResource(R.color.colorgray1);
                                    viewHolder.videolistvideotype_.setVisibility(View.VISIBLE);
                                    viewHolder.videolistvideotype_.setTextColor(getResources().getColor(R.color.white));
                                }

                                if (result.get(0).getvideo().get(i).getfuture().equals("false") && result.get(0).getvideo().get(i).getisloca().equals("true")) {
                                    viewHolder.videolistvideotype_.setText(starting.get(0).getlocatext());
                                    viewHolder.videolistvideotype_.setBackgroundResource(R.color.colorbis);
                                    viewHolder.videolistvideotype_.setVisibility(View.VISIBLE);
                                    viewHolder.videolistvideotype_.setTextColor(getResources().getColor(R.color.white));
                                }

                                // The ticket button appears only for an upcoming video with a
                                // non-empty ticket link, which it opens in a browser; in every
                                // other case it is hidden.
                                if (result.get(0).getvideo().get(i).getfuture().equals("true") && !result.get(0).getvideo().get(i).getticket().equals("")) {
                                    viewHolder.videoticket_.setVisibility(TextView.VISIBLE);
                                    viewHolder.videoticket_.setText(starting.get(0).gettickettext());
                                    viewHolder.videoticket_.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent browse = new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse(result.get(0).getvideo().get(i).getticket()));
                                            startActivity(browse);
                                        }
                                    });

                                } else {
                                    viewHolder.videoticket_.setVisibility(TextView.GONE);
                                }

                                // Tapping the row opens VideoDetailActivity with the video id as
                                // the VideoId extra.
                                viewHolder.videolistframme_.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getApplicationContext(), VideoDetailActivity.class);
                                        intent.putExtra("VideoId", result.get(0).getvideo().get(i).getid());
                                        startActivity(intent);
                                    }
                                });

                                // The overflow button builds a popup menu from popup_menu each
                                // time it is pressed and sets its titles and visibility from the
                                // row's data.
                                viewHolder.videolistimageButton1_.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        PopupMenu solContextMenu = new PopupMenu(PlaylistActivity.this, viewHolder.videolistimageButton1_);
                                        solContextMenu.getMenuInflater().inflate(R.menu.popup_menu, solContextMenu.getMenu());
                                        Menu _Menu = solContextMenu.getMenu();

                                        MenuItem item = _Menu.findItem(R.id.menu_ticket);
                                        // The ticket and share titles come from the start-up texts
                                        // in starting.get(0).
                                        item.setTitle(starting.get(0).gettickettext());

                                        if (session.checkLogin().equals("true")) {
                                            // For a logged-in user, the favourite and remember
                                            // menu items are handed to Settings.getFavoriRemember
                                            // along with the video id, user id and language.
                                            Settings.getFavoriRemember vt__ = new Settings.getFavoriRemember();
                                            vt__.execute(result.get(0).getvideo().get(i).getid(), _Menu.findItem(R.id.menu_fav), _Menu.findItem(R.id.menu_rem), getApplicationContext(), userid, null, null, lang);
                                        }

                                        MenuItem item__ = _Menu.findItem(R.id.menu_share);
                                        item__.setTitle(starting.get(0).getsharetext());

                                        // Fonts are applied by position, so popup_menu must
                                        // contain at least four items or getItem throws.
                                        Settings.applyFontToMenuItem(_Menu.getItem(0), getApplicationContext());
                                        Settings.applyFontToMenuItem(_Menu.getItem(1), getApplicationContext());
                                        Settings.applyFontToMenuItem(_Menu.getItem(2), getApplicationContext());
                                        Settings.applyFontToMenuItem(_Menu.getItem(3), getApplicationContext());

                                        // Logged out hides the items at index 1 and 2; logged in
                                        // but not upcoming hides only index 1.
                                        if (!session.checkLogin().equals("true")) {
                                            solContextMenu.getMenu().getItem(1).setVisible(false);
                                            solContextMenu.getMenu().getItem(2).setVisible(false);

                                        } else if (!result.get(0).getvideo().get(i).getfuture().equals("true")) {
                                            solContextMenu.getMenu().getItem(1).setVisible(false);
                                        }

                                        // The item at index 0 is hidden unless the video is
                                        // upcoming with a ticket link; future "false" or an empty
                                        // ticket is enough to hide it.
                                        if (result.get(0).getvideo().get(i).getfuture().equals("false") || result.get(0).getvideo().get(i).getticket().equals("")) {
                                            solContextMenu.getMenu().getItem(0).setVisible(false);
                                        }

                                        solContextMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                            @Override
                                            public boolean onMenuItemClick(MenuItem item) {

                                                if (item.getItemId() == R.id.menu_share) {
                                                    Settings.share(getApplicationContext(), result.get(0).getvideo().get(i).getsharesubtext(), result.get(0).getvideo().get(i).getsharebodytext(), starting.get(0).getsharetext());
                                                }

                                                if (item.getItemId() == R.id.menu_fav) {
                                                    // Marking a favourite or reminder is sent through
                                                    // its own Settings task, using this screen's user id
                                                    // and language.
                                                    Settings.setFavori vt__ = new Settings.setFavori();
                                                    vt__.execute(result.get(0).getvideo().get(i).getid(), getApplicationContext(), userid, null, lang);
                                                }

                                                if (item.getItemId() == R.id.menu_rem) {
                                                    Settings.setRemember vt__ = new Settings.setRemember();
                                                    vt__.execute(result.get(0).getvideo().get(i).getid(), getApplicationContext(), userid, null, lang);
                                                }

                                                if (item.getItemId() == R.id.menu_ticket) {
                                                    // The link is checked again before it is opened, so
                                                    // the action does nothing unless the video is
                                                    // upcoming with a non-empty ticket link.
                                                    if (result.get(0).getvideo().get(i).getfuture().equals("true") && !result.get(0).getvideo().get(i).getticket().equals("")) {
                                                        Intent browse = new Intent(Intent.ACTION_VIEW,
                                                                Uri.parse(result.get(0).getvideo().get(i).getticket()));
                                                        startActivity(browse);
                                                    }
                                                }

                                                return true;
                                            }
                                        });

                                        solContextMenu.show();
                                    }
                                });
                            }

                            @Override
                            public int getItemCount() {
                                // The row count is the size of the first playlist's video list,
                                // which is the same list the rows read from.
                                return result.get(0).getvideo().size();
                            }

                        };

                        // The list scrolls vertically with a linear layout manager.
                        LinearLayoutManager videolistlayoutmanager_ = new LinearLayoutManager(getApplicationContext());
                        videolistlayoutmanager_.setOrientation(LinearLayoutManager.VERTICAL);
                        videolist.setLayoutManager(videolistlayoutmanager_);
                        videolist.setAdapter(videolist_adapter);
                    }

                }

            } catch (Exception ex) {
                ex.printStackTrace();
                // Shows a fixed message followed by the exception's message for any failure while
                // binding, including a null result.
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " + ex.getMessage(), Toast.LENGTH_LONG).show();
            }

            // The banner is set outside the try, so it is shown whether or not the playlist
            // loaded; it uses only the first banner entry.
            if (starting.size() > 0) {
                ImageView img = (ImageView) findViewById(R.id.banner);
                if (starting.get(0).getbanner().size() > 0) {

                    Glide.with(getApplicationContext()).load(starting.get(0).getbanner().get(0).getbanner()).into(img);

                    // The banner is clickable only when its link is not empty; the click opens the
                    // link with ACTION_VIEW.
                    if (!starting.get(0).getbanner().get(0).getlink().equals("")) {
                        img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browse = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(starting.get(0).getbanner().get(0).getlink()));
                                startActivity(browse);
                            }
                        });
                    }
                }
            }

            // Undoes the touch block set in onPreExecute, and the spinner is then hidden.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            linlaHeaderProgress.setVisibility(View.GONE);

        }

    }
}
