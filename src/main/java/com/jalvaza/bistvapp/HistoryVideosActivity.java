/*
 * Shows the logged-in user's watch history as a scrolling list of video cards. onCreate reads the
 * language and user id from stored preferences, then starts two background tasks. One asks the
 * service whether the session is still valid and closes the screen if it is not. The other fetches
 * the history and, back on the UI thread, builds a RecyclerView adapter over the returned list.
 * The configuration list copied from StartActivity supplies the sponsor logo and the labels shown
 * in the toolbar, title and cards, and both tasks read the userid and lang fields, so onCreate
 * assigns those before starting either task.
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
import org.apache.http.HttpStatus;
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
 * The tasks and the view holder are inner, non-static classes, so they read this activity's fields
 * and call findViewById, getWindow and startActivity on it directly.
 */
public class HistoryVideosActivity extends AppCompatActivity {

    //defining toolbar object
    private Toolbar toolbar;
    //bottom navigation bar.
    BottomNavigationView bottomNavigationView;
    /**
     * The spinner is hidden in onCreate, shown by getVideolist.onPreExecute and hidden again at
     * the end of getVideolist.onPostExecute.
     */
    ProgressBar linlaHeaderProgress;
    /**
     * Language preference helper. It is read once in onCreate to fill lang.
     */
    LangManagement lang_;
    /**
     * Session helper. It is consulted in onCreate, in getLoginControl, and again each time a
     * card's popup menu opens, so the menu reflects the login state at the moment it is opened.
     */
    SessionManagement session;
    //System data
    ArrayList<Starting> starting = new ArrayList<>();
    /**
     * Shared list. getVideolist.doInBackground clears and refills this same object and returns it,
     * so the adapter's result and this field are the same list.
     */
    final ArrayList<VideoList> videolist = new ArrayList<VideoList>();
    /**
     * Stays empty when no user is logged in. It is still sent, URL-encoded, as the UID parameter
     * of each request.
     */
    String userid="";
    /**
     * The default "tr" is overwritten in onCreate by the stored language value.
     */
    String lang = "tr";

    /**
     * Setup order matters: the configuration list must be copied before setUpToolbar reads it, and
     * userid and lang must be set before the two tasks build their request URLs from them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_videos);

        //Get app's configurations
        this.starting= StartActivity.starting;

        //calling the method for toolbar and navigation drawer
        this.setUpToolbar();
        // setUpDrawer passes the toolbar that setUpToolbar assigned, so the two calls must stay in
        // this order.
        this.setUpDrawer();

        //set language!
        lang_ = new LangManagement(getApplicationContext());
        // When no language has been stored yet, the device locale seeds it. A Turkish device
        // stores "tr" and any other locale stores "en".
        if(!lang_.checkValue().equals("true")) {
            if(Locale.getDefault().getLanguage().equals("tr")) {
                lang_.createValues("tr");
            } else {
                lang_.createValues("en");
            }
        }
        // lang is then read back from storage, so a language saved earlier wins over the device
        // locale.
        HashMap<String, String> langsession = lang_.getValues();
        lang = langsession.get("lang").toString();

        //Session process
        session = new SessionManagement(getApplicationContext());
        // Only a logged-in session supplies a uid. Otherwise userid keeps its empty default.
        if(session.checkLogin().equals("true")) {
            HashMap<String, String> user = session.getUserDetails();
            // userid
            this.userid = user.get("uid");
        }

        //check user session: if user was closed by ws it'll be logout autp from here!
        new HistoryVideosActivity.getLoginControl().execute();

        //progress bar
        this.linlaHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        // The window is made touchable here; getVideolist.onPreExecute blocks touches again while
        // the history loads.
        this.linlaHeaderProgress.setVisibility(View.GONE);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        //Bottom Menu
        this.bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigation);
        // The account entry is passed as the item to mark in the bottom bar, since history sits
        // under the account section.
        Settings.setupBottomNavigationView(this.bottomNavigationView, getApplicationContext(), HistoryVideosActivity.this, R.id.menu_account);

        //call the service to get the history videos.
        new HistoryVideosActivity.getVideolist().execute();

    }

    /**
     * Finds the toolbar and, when the first configuration entry has at least one sponsor, adds
     * that sponsor's logo to the header. It also makes the app logo go back home. It reads
     * starting.get(0), so the configuration list must hold at least one entry.
     */
    private void setUpToolbar() {
        // initializing the toolbar
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);

        //set the sponser to linear layout
        if(this.starting.get(0).getsponsor().size()>0) {
            // The sponsor container is made visible only in this branch, when a sponsor exists.
            LinearLayout sponsorlinearlayout = (LinearLayout) findViewById(R.id.imageView7);
            sponsorlinearlayout.setVisibility(View.VISIBLE);
            ImageView imageView_ceo = new ImageView(getApplicationContext());
            imageView_ceo.setImageBitmap(this.starting.get(0).getsponsor().get(0).getbitmaplogo());

            LinearLayout.LayoutParams lp_ceo = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            // The logo is a quarter of the screen width and half as tall. For example, a 1080 px
            // wide screen gives 270 px by 135 px, centred in the container.
            lp_ceo.width = displayMetrics.widthPixels / 4;
            lp_ceo.height = lp_ceo.width / 2;
            lp_ceo.gravity = Gravity.CENTER;
            imageView_ceo.setLayoutParams(lp_ceo);
            sponsorlinearlayout.addView(imageView_ceo);
            //check link attribute
            if(!this.starting.get(0).getsponsor().get(0).getlink().equals("")) {
                imageView_ceo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sponsor link opens in whatever app handles ACTION_VIEW for that URI.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(browserIntent);
                    }
                });
            }
        }

        //Back to the home screen
        ImageView logo = (ImageView) findViewById(R.id.bislogo);
        // The logo click starts HomeActivity, then finishes this screen so it is no longer on the
        // back stack.
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //go to the home screen
                Intent backtologin = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(backtologin);
                finish();
            }
        });
    }

    /**
     * The drawer fragment comes from the framework fragment manager, not the support one, and is
     * wired to the drawer layout and the toolbar.
     */
    private void setUpDrawer() {
        NavigationDrawerFragment navigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragmentmenu);

        DrawerLayout drawerLayout = (DrawerLayout)findViewById(R.id.drawerLayout);
        navigationDrawerFragment.setUpNavigationDrawer(drawerLayout,this.toolbar);
    }

    /* VIDEO LIST PROCESS */
    //view holder for the video list items
    private class VideoListCustomViewHolder extends RecyclerView.ViewHolder {

        /**
         * These fields keep the card's child views so that binding never searches the layout
         * again.
         */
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
        private TextView videoshowdate_;

        /**
         * Looks up each child of one inflated video_list_layout and sets its Exo2 font. Each
         * setTypeface call creates a new Typeface from assets, so every new holder loads the font
         * files again.
         */
        public VideoListCustomViewHolder(View view) {
            super(view);

            this.videolistvideophoto_ = (ImageView) view.findViewById(R.id.categorycategorybrowseimageView);
            this.videolistvideoduration_ = (TextView) view.findViewById(R.id.categoryvideoduration);
            this.videolistvideoduration_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
            this.videolistcategoryname_ = (TextView) view.findViewById(R.id.categorycategoryname);
            this.videolistcategoryname_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
            this.videolistimageButton1_ = (ImageButton) view.findViewById(R.id.categoryimageButton1);
            this.videolistvideodate_ = (TextView) view.findViewById(R.id.categoryvideodate);
            this.videolistvideodate_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));
            this.videolistvideolocation_ = (TextView) view.findViewById(R.id.categoryvideolocation);
            this.videolistvideolocation_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));
            this.videolistvideotitle_ = (TextView) view.findViewById(R.id.categoryvideotitle);
            this.videolistvideotitle_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));
            this.videolistshortdetail_ = (TextView) view.findViewById(R.id.categoryshortdetail);
            this.videolistshortdetail_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
            // The card frame is the click target that opens the video detail screen.
            this.videolistframme_ = (RelativeLayout) view.findViewById(R.id.browserelativeLayout);
            this.videolistvideotype_ = (TextView) view.findViewById(R.id.categoryvideotype);
            this.videolistvideotype_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));
            this.videoticket_ = (TextView) view.findViewById(R.id.categoryvideoticket);
            this.videoticket_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));
            this.videoshowdate_ = (TextView) view.findViewById(R.id.categoryvideoshowdate);
            this.videoshowdate_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));

        }
    }

    /**
     * Fetches the user's history off the UI thread. doInBackground returns the filled shared list,
     * or null on a connect timeout or any other exception. onPostExecute then sets the title and
     * builds the adapter.
     */
    class getVideolist extends AsyncTask<String, String, ArrayList<VideoList>> {

        @Override
        protected ArrayList<VideoList> doInBackground(String... params) {
            HttpParams httpParameters = new BasicHttpParams();
            // Set the timeout in milliseconds until a connection is established
            // The default value is zero, that means the timeout is not used
            int timeoutConnection = 20000;
            // The connection may take up to 20 seconds to open.
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            int timeoutSocket = 20000;
            // After connecting, the call waits up to 20 seconds between data packets before it
            // gives up.
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            DefaultHttpClient client = new DefaultHttpClient(httpParameters);

            //Clear the list first //
            videolist.clear();

            //Create an VideoList object.
            VideoList video_list = new VideoList();

            // The try covers building the request, the call and the parsing. Any exception here
            // returns null, and the finally block shuts the client down on every path, including
            // the early returns.
            try {
                //service call
                HttpGet request = new HttpGet(Settings.Service +"getUserHistoryVideos?UID=" + URLEncoder.encode(userid, "UTF-8") + "&LANG=" + lang + "&TYPE=android");
                // A connect timeout returns null at once. The list has already been cleared, so it
                // is left empty.
                HttpResponse response = null;
                try {
                    response = client.execute(request);
                } catch (ConnectTimeoutException e) {
                    return null;
                }
                // A non-200 status skips parsing, and the cleared, empty list is returned.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    HttpEntity httpEntity = response.getEntity();
                    if (httpEntity != null) {
                        InputStream inputStream = httpEntity.getContent();

                        JSONObject json = null;
                        String str = "";

                        // The whole body is read into one string before any parsing.
                        str = Settings.convertStreamToString(inputStream);

                        try {

                            json = new JSONObject(str);
                            // getString returns the result field as text, whether the server sent
                            // a quoted string or a nested array, and JSONArray parses that text
                            // again into elements.
                            JSONArray jsonArray = new JSONArray(json.getString("getUserHistoryVideosResult"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // getString throws JSONException when any of the sixteen keys is
                                // missing. The loop then stops, and entries added before the bad
                                // element stay in the list.
                                JSONObject j = jsonArray.getJSONObject(i);
                                //Read the server response and attempt to parse it as JSON
                                video_list = new VideoList();

                                video_list.setid(j.getString("id"));
                                video_list.setmenutitle(j.getString("menutitle"));
                                video_list.setshortcontent(j.getString("shortcontent"));
                                video_list.setdate(j.getString("_date"));
                                video_list.setcategory(j.getString("category"));
                                video_list.setduration(j.getString("duration"));
                                video_list.setisloca(j.getString("isloca"));
                                video_list.setphoto(j.getString("photo"));
                                video_list.setshowdate(j.getString("showdate"));
                                video_list.setlocation(j.getString("location"));
                                video_list.setfuture(j.getString("future"));
                                video_list.setticket(j.getString("ticket"));
                                video_list.setsharesubtext(j.getString("sharesubtext"));
                                video_list.setsharebodytext(j.getString("sharebodytext"));
                                video_list.setisfavori(j.getString("isfavori"));
                                video_list.setisremember(j.getString("isremember"));
                                // Entries are appended in the server's order, which is the order
                                // the cards are shown in.
                                videolist.add(video_list);
                            }

                        } catch (JSONException e) {
                            // Parse errors are only logged. The list is still returned with
                            // whatever was added before the error.
                            e.printStackTrace();
                        }


                        inputStream.close();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // Shutting down the connection manager frees the client's connections. The client
                // is created anew on each run.
                client.getConnectionManager().shutdown();
            }
            // Returns the shared field itself, not a copy, so result in onPostExecute is this
            // activity's videolist.
            return videolist;
        }

        /**
         * Runs on the UI thread before doInBackground. It blocks all touches on the window and
         * shows the spinner until onPostExecute undoes both.
         */
        @Override
        protected void onPreExecute() {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(final ArrayList<VideoList> result) {
            // Runs on the UI thread with the list, or null, from doInBackground.
            super.onPostExecute(result);

            /** Set page title! **/
            TextView videopagetitle = (TextView) findViewById(R.id.historypagetitle);// get the reference of TextView
            // The title comes from the configuration and is set even when the history is empty.
            videopagetitle.setText(starting.get(0).gethistorytext());// set the text for TextView
            videopagetitle.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Bold-700.ttf"));


            //set to items!
            try
            {
                // An empty list leaves the RecyclerView without an adapter, so the screen shows
                // only the title.
                if(result.size()>0)
                {
                    RecyclerView videoslist;
                    RecyclerView.Adapter adapter;
                    videoslist = (RecyclerView) findViewById(R.id.historyvideoslist);

                    // The anonymous adapter captures result, and every position indexes into it.
                    // Its item count is result's size.
                    adapter = new RecyclerView.Adapter<HistoryVideosActivity.VideoListCustomViewHolder>() {

                        @Override
                        public HistoryVideosActivity.VideoListCustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                            // The card is inflated against the parent without attaching it, so the
                            // RecyclerView attaches it itself and the layout params fit the
                            // parent.
                            View view = LayoutInflater.from(viewGroup.getContext())
                                    .inflate(R.layout.video_list_layout, viewGroup, false);
                            return new HistoryVideosActivity.VideoListCustomViewHolder(view);
                        }

                        @Override
                        public void onBindViewHolder(final HistoryVideosActivity.VideoListCustomViewHolder viewHolder, final int position) {

                            // Glide loads the photo URL in the background and places it into the
                            // card's image view once it arrives.
                            Glide.with(getApplicationContext()).load(result.get(position).getphoto()).into(viewHolder.videolistvideophoto_);

                            // Each optional text is hidden when its value is an empty string and
                            // shown otherwise. Both branches set visibility because holders are
                            // recycled and may still carry the previous item's state.
                            if(result.get(position).getduration().equals("")) {
                                viewHolder.videolistvideoduration_.setVisibility(View.GONE);
                            } else {
                                viewHolder.videolistvideoduration_.setVisibility(View.VISIBLE);
                                viewHolder.videolistvideoduration_.setText(result.get(position).getduration());
                            }
                            viewHolder.videolistcategoryname_.setText(result.get(position).getcategory());
                            if(result.get(position).getdate().equals(""))
                            {
                                viewHolder.videolistvideodate_.setVisibility(View.GONE);
                            } else
                            {
                                viewHolder.videolistvideodate_.setVisibility(View.VISIBLE);
                                viewHolder.videolistvideodate_.setText(result.get(position).getdate());
                            }
                            if(result.get(position).getlocation().equals(""))
                            {
                                viewHolder.videolistvideolocation_.setVisibility(View.GONE);
                            } else {
                                viewHolder.videolistvideolocation_.setVisibility(View.VISIBLE);
                                viewHolder.videolistvideolocation_.setText(result.get(position).getlocation());
                            }
                            viewHolder.videolistvideotitle_.setText(result.get(position).getmenutitle());
                            if(!result.get(position).getshowdate().equals(""))
                            {
                                viewHolder.videoshowdate_.setVisibility(View.VISIBLE);
                                viewHolder.videoshowdate_.setText(result.get(position).getshowdate());
                            } else {
                                viewHolder.videoshowdate_.setVisibility(View.GONE);
                            }
                            if(result.get(position).getshortcontent().equals(""))
                            {
                                viewHolder.videolistshortdetail_.setVisibility(View.GONE);
                            } else
                            {
                                viewHolder.videolistshortdetail_.setVisibility(View.VISIBLE);
                                viewHolder.videolistshortdetail_.setText(result.get(position).getshortcontent());
                            }
                            // The badge font is created from assets again on every bind.
                            Typeface type = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Bold-700.ttf");
                            viewHolder.videolistvideotype_.setTypeface(type);
                            //show the logic flag as future
                            if(result.get(position).getfuture().equals("true"))
                            {
                                // Badge rule: when future is "true", the badge shows the
                                // configuration's soon text on gray.
                                viewHolder.videolistvideotype_.setVisibility(View.VISIBLE);
                                viewHolder.videolistvideotype_.setText(starting.get(0).getsoontext());
                                viewHolder.videolistvideotype_.setBackgroundResource(R.color.colorgray1);
                                viewHolder.videolistvideotype_.setTextColor(getResources().getColor(R.color.white));
                            } else {
                                // Reached when future is not "true". Only an explicit "false"
                                // together with isloca "true" shows the loca badge in the brand
                                // color. Any other combination, for example future "" or isloca
                                // "false", hides the badge.
                                if(result.get(position).getfuture().equals("false") && result.get(position).getisloca().equals("true"))
                                {
                                    viewHolder.videolistvideotype_.setVisibility(View.VISIBLE);
                                    viewHolder.videolistvideotype_.setText(starting.get(0).getlocatext());
                                    viewHolder.videolistvideotype_.setBackgroundResource(R.color.colorbis);
                                    viewHolder.videolistvideotype_.setTextColor(getResources().getColor(R.color.white));
                                } else {
                                    viewHolder.videolistvideotype_.setVisibility(View.GONE);
                                }
                            }
                            //show the ticket request
                            if(result.get(position).getfuture().equals("true") && !result.get(position).getticket().equals("")) {
                                // The ticket link shows only when future is "true" and the ticket
                                // is non-empty. For example, future "true" with an empty ticket
                                // hides it.
                                viewHolder.videoticket_.setVisibility(View.VISIBLE);
                                viewHolder.videoticket_.setText(starting.get(0).gettickettext());
                                viewHolder.videoticket_.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        // The listener is set anew on every bind, so the captured
                                        // position always matches the item now in this holder.
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.get(position).getticket()));
                                        startActivity(browserIntent);
                                    }
                                });
                            } else {
                                viewHolder.videoticket_.setVisibility(View.GONE);
                            }
                            //open the video detail
                            viewHolder.videolistframme_.setOnClickListener(new View.OnClickListener() {
                                // Opens the detail screen and passes the video's id under the
                                // "VideoId" extra.
                                public void onClick(final View v) {
                                    Intent videodetail = new Intent(getApplicationContext(), VideoDetailActivity.class);
                                    videodetail.putExtra("VideoId", result.get(position).getid());
                                    startActivity(videodetail);
                                }
                            });
                            //popup menu of the item
                            viewHolder.videolistimageButton1_.setOnClickListener(new View.OnClickListener() {
                                public void onClick(final View v) {
                                    // A new popup is built on every click, anchored to the card's
                                    // overflow button.
                                    PopupMenu popup = new PopupMenu(HistoryVideosActivity.this, viewHolder.videolistimageButton1_);
                                    //Inflating the Popup using xml file
                                    popup.getMenuInflater()
                                            .inflate(R.menu.popup_menu, popup.getMenu());
                                    Menu popum = popup.getMenu();
                                    MenuItem fav = popum.findItem(R.id.menu_ticket);// get the reference of a menu item
                                    // The menu_ticket item's title comes from the configuration's
                                    // ticket text.
                                    fav.setTitle(starting.get(0).gettickettext());
                                    //change fav text!
                                    if(session.checkLogin().equals("true")) {
                                        // For a logged-in user, the video id, the favourite and
                                        // reminder menu items, the user id and the language are
                                        // handed to a Settings task while the popup is being
                                        // prepared.
                                        new Settings.getFavoriRemember().execute(result.get(position).getid(), popum.findItem(R.id.menu_fav), popum.findItem(R.id.menu_rem), getApplicationContext(), userid, null, null, lang);
                                    }
                                    MenuItem share = popum.findItem(R.id.menu_share);// get the reference of a menu item
                                    share.setTitle(starting.get(0).getsharetext());
                                    //change menu!
                                    Settings.applyFontToMenuItem(popum.getItem(0),getApplicationContext());
                                    Settings.applyFontToMenuItem(popum.getItem(1),getApplicationContext());
                                    Settings.applyFontToMenuItem(popum.getItem(2),getApplicationContext());
                                    Settings.applyFontToMenuItem(popum.getItem(3),getApplicationContext());
                                    // Visibility is also set by index. A logged-out user loses
                                    // items 1 and 2. A logged-in user loses item 1 when the
                                    // video's future flag is not "true".
                                    if(!session.checkLogin().equals("true")) {
                                        popup.getMenu().getItem(1).setVisible(false);
                                        popup.getMenu().getItem(2).setVisible(false);
                                    } else {
                                        if(!result.get(position).getfuture().equals("true")) {
                                            //hide the second item for a logged in user if the video is not coming soon.
                                            popup.getMenu().getItem(1).setVisible(false);
                                        }
                                    }
                                    //check the ticket part!
                                    if(result.get(position).getfuture().equals("false") || result.get(position).getticket().equals(""))
                                    {
                                        // Item 0 is hidden when future is "false" or the ticket is
                                        // empty. If future is, say, "" and the ticket is set, the
                                        // item stays visible, but the click handler below checks
                                        // future equals "true" again and does nothing.
                                        popup.getMenu().getItem(0).setVisible(false);
                                    }
                                    //registering popup with OnMenuItemClickListener
                                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                        public boolean onMenuItemClick(MenuItem item) {

                                            // Each id is checked on its own, and true is returned
                                            // for every click, so the menu always treats the click
                                            // as consumed.
                                            if (item.getItemId() == R.id.menu_share) {
                                                // Shares the item's subject and body text, with the
                                                // configuration's share text as the third argument.
                                                Settings.share(getApplicationContext(), result.get(position).getsharesubtext(), result.get(position).getsharebodytext(), starting.get(0).getsharetext());
                                            }
                                            if (item.getItemId() == R.id.menu_fav) {
                                                // The favourite and reminder actions run as Settings
                                                // tasks with the video id, the user id and the
                                                // language.
                                                new Settings.setFavori().execute(result.get(position).getid(), getApplicationContext(), userid, null, lang);
                                            }
                                            if (item.getItemId() == R.id.menu_rem) {
                                                new Settings.setRemember().execute(result.get(position).getid(), getApplicationContext(), userid, null, lang);
                                            }
                                            if (item.getItemId() == R.id.menu_ticket) {
                                                // Repeats the ticket conditions from the bind, so
                                                // the browser opens only for an upcoming video with
                                                // a ticket link.
                                                if(result.get(position).getfuture().equals("true") && !result.get(position).getticket().equals("")) {
                                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.get(position).getticket()));
                                                    startActivity(browserIntent);
                                                }
                                            }
                                            return true;
                                        }
                                    });
                                    //displaying the popup
                                    popup.show();

                                }
                            });

                        }

                        @Override
                        public int getItemCount() {
                            // Item count follows result, so the adapter shows exactly the entries
                            // that were parsed.
                            return result.size();
                        }
                    };
                    // Cards are laid out in a single vertical column.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    videoslist.setLayoutManager(linearLayoutManager);
                    videoslist.setAdapter(adapter);


                }
            }
            catch (Exception ee)
            {
                // Any exception while building the list shows a long toast: a fixed message
                // followed by the exception's message.
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " + ee.getMessage(), Toast.LENGTH_LONG).show();
            }
            // Touch is restored and the spinner hidden on every path, whether the list was built
            // or not.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);


        }

        @Override
        protected void onProgressUpdate(String... text) {

        }
    }

    /**
     * Checks the session against the service. doInBackground returns the chkLoginResult string
     * when a local session exists, "" when there is none or parsing fails, and null on a connect
     * timeout. onPostExecute closes the screen for any user who is not logged in.
     */
    class getLoginControl extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            try
            {
                // When the service answers "false" while a local session exists, the user is
                // logged out and the screen closes.
                if(result.equals("false")) {
                    if(session.checkLogin().equals("true")) {
                        session.logoutUser();
                        finish();
                    }
                }
                //the history is only for logged in users
                if(!session.checkLogin().equals("true")) {
                    // History is shown only to logged-in users. With no local session, including
                    // right after the logout above, the screen finishes.
                    finish();
                }
            }
            catch (Exception ee)
            {
                // Exceptions here are only logged, so the screen stays open.
                ee.printStackTrace();
            }


        }

        @Override
        protected String doInBackground(String... params) {
            // The empty default is returned when no local session exists, so onPostExecute takes
            // the not-logged-in path.
            String result = "";
            //Get Login Control
            if(session.checkLogin().equals("true")) {

                HttpParams httpParameters = new BasicHttpParams();
                // Set the timeout in milliseconds until a connection is established
                // The default value is zero, that means the timeout is not used
                int timeoutConnection = 20000;
                HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                // Set the default socket timeout (SO_TIMEOUT)
                // in milliseconds which is the timeout for waiting for data.
                int timeoutSocket = 20000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                DefaultHttpClient client = new DefaultHttpClient(httpParameters);

                String str = "";
                HttpResponse response = null;

                //check user login status from BIS Tv System
                try {
                    // The check uses the same UID, LANG and TYPE parameters as the history
                    // request.
                    HttpGet request = new HttpGet(Settings.Service+"chkLogin?UID=" + URLEncoder.encode(userid, "UTF-8") + "&LANG=" + lang + "&TYPE=android");
                    try {
                        response = client.execute(request);
                    } catch (ConnectTimeoutException e) {
                        // A connect timeout returns null, skipping the JSON steps.
                        return null;
                    }

                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        HttpEntity httpEntity = response.getEntity();
                        if (httpEntity != null) {
                            InputStream inputStream = httpEntity.getContent();

                            JSONObject json = null;
                            str = "";

                            str = Settings.convertStreamToString(inputStream);

                            try {
                                //Read the server response and attempt to parse it as JSON
                                json = new JSONObject(str);
                                // The answer is the chkLoginResult field as text. onPostExecute
                                // acts only on the exact value "false".
                                result = json.getString("chkLoginResult").toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            inputStream.close();
                        }
                    }


                } catch (Exception e) {
                    // Other failures are logged, and result stays "" unless the field had already
                    // been read.
                    e.printStackTrace();
                } finally {
                    client.getConnectionManager().shutdown();
                }

            }

            // Returns the service answer, or "" when the check was skipped or failed.
            return result;
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }
    }

}
