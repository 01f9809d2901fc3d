/*
 * Loads and shows one event page chosen by the "PageId" intent extra. onCreate first copies the
 * shared StartActivity.starting list, sets up the sponsor logo, toolbar and drawer, then settles
 * the language (stored value, or the device locale on first run) and the logged-in user id. Only
 * after that does it start the getEventPage task. The task fetches the pages from the
 * Settings.Service endpoint and parses the JSON into EventPages objects holding Photos and
 * VideoList items in the shared eventpages list. onPostExecute renders the first page's HTML text,
 * a photo grid and a vertical video list with popup actions. While the task runs, the window is
 * made untouchable and a progress bar is shown; both are undone at the end of onPostExecute.
 */
package com.jalvaza.bistvapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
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

import com.jalvaza.bistvapp.App_Code.AutoFitGridLayoutManager;
import com.jalvaza.bistvapp.App_Code.EventPages;
import com.jalvaza.bistvapp.App_Code.Photos;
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
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventDetailPageActivity extends AppCompatActivity {
    /**
     * Set from the "PageId" extra in onCreate and appended as-is as the Id query parameter of the
     * request.
     */
    String PageId="";
    /**
     * Filled by doInBackground, which clears it at the start of each run, and returned as the task
     * result, so onPostExecute reads this same list object.
     */
    final ArrayList<EventPages> eventpages=new ArrayList<EventPages>();
    private Toolbar toolbar;
    /**
     * Replaced in onCreate by StartActivity.starting; element 0 supplies the sponsor logo and
     * link, plus the soon, location, ticket and share label texts used in the video rows and
     * popup.
     */
    ArrayList<Starting> starting =new ArrayList<Starting>();
    /**
     * The header progress bar: hidden in onCreate, shown in onPreExecute and hidden again at the
     * end of onPostExecute.
     */
    ProgressBar linlaHeaderProgress;
    LangManagement lang_;
    /**
     * Stays empty unless session.checkLogin() returns the string "true"; it is URL-encoded into
     * the UID parameter and passed to the favourite and remember tasks.
     */
    String userid="";
    SessionManagement session;
    /**
     * Defaults to "tr" but is always overwritten in onCreate from the stored LangManagement value,
     * then sent as the LANG parameter.
     */
    String lang="tr";
    BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail_page);
        // Must run before setUpToolbar, because that method reads starting.get(0) and would throw
        // on the empty list created at field initialisation.
        starting=StartActivity.starting;
        setUpToolbar();
        // Called after setUpToolbar because it passes the toolbar field, which setUpToolbar
        // assigns.
        setUpDrawer();
        lang_=new LangManagement(getApplicationContext());
        // On a first run nothing is stored yet, so the language is stored from the device locale:
        // "tr" when the device language is Turkish, otherwise "en". This way getValues below has a
        // value to read.
        if (!lang_.checkValue().equals("true")) {
            if (Locale.getDefault().getLanguage().equals("tr")) {
                lang_.createValues("tr");
            } else {
                lang_.createValues("en");
            }
        }

        HashMap<String, String> lang_2 = lang_.getValues();
        lang = lang_2.get("lang").toString();
        session = new SessionManagement(getApplicationContext());
        // checkLogin reports login as a string, so only the exact text "true" counts as logged in;
        // otherwise userid stays "".
        if (session.checkLogin().equals("true")) {
            HashMap<String, String> user = session.getUserDetails();
            userid = user.get("uid");
        }
        // Callers must start this activity with a String "PageId" extra; without extras, or
        // without that key, the calls below throw before the page loads.
        final Bundle extras = getIntent().getExtras();
        PageId = extras.getString("PageId").toString();
        linlaHeaderProgress=(ProgressBar) findViewById(R.id.pbHeaderProgress);
        linlaHeaderProgress.setVisibility(View.GONE);
        // Makes sure the window accepts touches on entry; onPreExecute sets the flag again while
        // loading.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigation);
        // The home menu id is passed as the item to mark in the shared bottom navigation setup.
        Settings.setupBottomNavigationView(bottomNavigationView,getApplicationContext(),EventDetailPageActivity.this,R.id.menu_home);
        // Everything below the toolbar is built only once this task finishes, in onPostExecute.
        new getEventPage().execute();
    }
    /**
     * When the first starting entry has at least one sponsor, the first sponsor's bitmap is added
     * to the R.id.imageView7 container. It is sized to a quarter of the screen width and half that
     * in height; if the link is not empty, tapping it opens the link in a browser. The bislogo
     * view always gets a listener that goes to HomeActivity.
     */
    private void setUpToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if(starting.get(0).getsponsor().size()>0) {
            // This local LinearLayout shadows the progress bar field of the same name; here it is
            // the sponsor logo container, not the progress bar.
            LinearLayout linlaHeaderProgress = (LinearLayout) findViewById(R.id.imageView7);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            ImageView logo = new ImageView(getApplicationContext());
            logo.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            Display display = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            // Example: a 1080 px wide screen gives 1080 / 4 = 270 px wide and 270 / 2 = 135 px
            // high.
            lp.width = dm.widthPixels / 4;
            lp.height = lp.width / 2;
            lp.gravity = Gravity.CENTER;
            logo.setLayoutParams(lp);
            linlaHeaderProgress.addView(logo);
            // A click listener is attached only when the sponsor link is non-empty, so an empty
            // link leaves the logo inert.
            if (!starting.get(0).getsponsor().get(0).getlink().equals("")) {
                logo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(browserIntent);
                    }
                });
            }
        }
        ImageView bislogo = (ImageView) findViewById(R.id.bislogo);
        bislogo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent n = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(n);
                // Finishing removes this page from the back stack, so Back from the home screen
                // does not return here.
                finish();

            }
        });
    }

    /**
     * Finds the NavigationDrawerFragment in the layout and binds it to the drawer layout and the
     * toolbar assigned by setUpToolbar.
     */
    private void setUpDrawer() {
        NavigationDrawerFragment drawerFragment
                = (NavigationDrawerFragment) getFragmentManager()
                .findFragmentById(R.id.fragmentmenu);
        drawerFragment.setUpNavigationDrawer((DrawerLayout) findViewById(R.id.drawerLayout),
                toolbar);
    }

    /**
     * Background loader for the event page; no execute arguments are used, since the URL is built
     * from the activity fields userid, lang and PageId.
     */
    class getEventPage extends AsyncTask<String, String, ArrayList<EventPages>> {

        /**
         * Returns null on a connect timeout or on any exception outside the JSON parsing.
         * Otherwise it returns eventpages, which is empty for a non-200 status or a missing
         * entity, and keeps the pages parsed so far when the JSON is malformed.
         */
        protected ArrayList<EventPages> doInBackground(String... arg0) {
            HttpParams httpParams = new BasicHttpParams();
            // Connect and read timeouts are both 20000 ms, i.e. 20 seconds each.
            HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
            HttpConnectionParams.setSoTimeout(httpParams, 20000);
            DefaultHttpClient httpClient =  new DefaultHttpClient(httpParams);
            // Clearing prevents a second run from appending to pages left over from an earlier
            // one.
            eventpages.clear();
            new EventPages();
            try {
                // Only userid is URL-encoded here; lang, the fixed TYPE value and PageId are
                // concatenated directly into the query string.
                HttpGet httpget = new HttpGet(Settings.Service + "getEventPages?UID=" + URLEncoder.encode(userid,"UTF-8") + "&LANG=" + lang + "&TYPE=android&Id=" + PageId);

                HttpResponse response = null;

                // A ConnectTimeoutException returns null at once, but the outer finally still runs
                // and shuts down the connection manager.
                try {
                    response = httpClient.execute(httpget);
                } catch (ConnectTimeoutException e) {
                    return null;
                }
                StatusLine statusLine = response.getStatusLine();

                int statusCode = statusLine.getStatusCode();
                // Any status other than 200 skips parsing and falls through to return the empty,
                // just-cleared list rather than null.
                if (statusCode == 200) {

                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        //Retrieve response data as stream
                        InputStream instream = entity.getContent();
                        // The whole body is read into one string before JSON parsing.
                        String result = Settings.convertStreamToString(instream);
                        try {
                            //Create a json object that is the response object.
                            JSONObject json_home = new JSONObject(result);

                            // The "getEventPagesResult" field is read as a string and parsed again
                            // into an array; each element becomes one EventPages with its photos
                            // and videos.
                            JSONArray child = new JSONArray(json_home.getString("getEventPagesResult"));

                            for (int t = 0; t < child.length(); t++) {
                                JSONObject pages = child.getJSONObject(t);
                                EventPages brosure=new EventPages();
                                brosure.setupid(pages.getString("upid"));
                                brosure.setid(pages.getString("id"));
                                brosure.setmenutitle(pages.getString("menutitle"));
                                brosure.setcontent(pages.getString("content"));
                                ArrayList<Photos> photoslist = new ArrayList<Photos>();
                                ArrayList<VideoList> videos = new ArrayList<>();
                                // The photos field holds nested JSON text; an empty string or the
                                // text "null" means the page has no photos, and photoslist stays
                                // empty.
                                if(!pages.getString("photos").equals("") && !pages.getString("photos").equals("null")){
                                    JSONArray photos = new JSONArray(pages.getString("photos"));
                                    for(int a=0;a<photos.length();a++) {
                                        Photos photo=new Photos();
                                        JSONObject tt=   photos.getJSONObject(a);
                                        photo.setid(tt.getString("id"));
                                        photo.setmenuid(tt.getString("menuid"));
                                        photo.setsmallpath(tt.getString("smallpath"));
                                        photo.setpath(tt.getString("path"));
                                        photoslist.add(photo);
                                    }
                                }
                                // Same rule as for photos: an empty or "null" videos field leaves
                                // the videos list empty.
                                if(!pages.getString("videos").equals("") && !pages.getString("videos").equals("null")) {
                                    JSONArray video = new JSONArray(pages.getString("videos"));
                                    for (int t1 = 0; t1 < video.length(); t1++) {
                                        VideoList vodeolist = new VideoList();
                                        JSONObject tt = video.getJSONObject(t1);
                                        vodeolist.setid(tt.getString("id"));
                                        vodeolist.setmenutitle(tt.getString("menutitle"));
                                        vodeolist.setshortcontent(tt.getString("shortcontent"));
                                        // The date is read from the "_date" key, not "date".
                                        vodeolist.setdate(tt.getString("_date"));
                                        vodeolist.setcategory(tt.getString("category"));
                                        vodeolist.setduration(tt.getString("duration"));
                                        vodeolist.setisloca(tt.getString("isloca"));
                                        vodeolist.setphoto(tt.getString("photo"));
                                        vodeolist.setshowdate(tt.getString("showdate"));
                                        vodeolist.setlocation(tt.getString("location"));
                                        vodeolist.setfuture(tt.getString("future"));
                                        vodeolist.setticket(tt.getString("ticket"));
                                        vodeolist.setsharesubtext(tt.getString("sharesubtext"));
                                        vodeolist.setsharebodytext(tt.getString("sharebodytext"));
                                        vodeolist.setisfavori(tt.getString("isfavori"));
                                        vodeolist.setisremember(tt.getString("isremember"));
                                        videos.add(vodeolist);
                                    }
                                }
                                // Both lists are set even when empty, so onPostExecute can check
                                // their size without a null check on the lists it built.
                                brosure.setphotos(photoslist);
                                brosure.setvideos(videos);
                                eventpages.add(brosure);
                            }
                        } catch (JSONException e1) {
                            // A JSON error is only logged; pages added before the failing element
                            // remain in eventpages and are still returned.
                            e1.printStackTrace();
                        }
                        instream.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Other failures, such as I/O errors or a failed URL encoding, return null, which
                // onPostExecute handles through its catch block.
                return null;
            } finally {
                // Runs on every exit path, including both early null returns, so the client's
                // connections are released.
                httpClient.getConnectionManager().shutdown();
            }

            return eventpages;
        }

        protected void onProgressUpdate(String... progress) {
        }

        /**
         * Blocks all touches and shows the progress bar before the request starts; both are
         * reversed after rendering.
         */
        protected void onPreExecute() {
            getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        /**
         * Only results.get(0), the first page returned, is rendered. A null result from
         * doInBackground throws on results.size() and ends in the catch block, which shows the
         * error toast.
         */
        protected void onPostExecute(final ArrayList<EventPages> results) {
            super.onPostExecute(results);
            try {
                if(results.size()>0) {
                    TextView eventdetailtext = (TextView) findViewById(R.id.eventdetailtext);
                    eventdetailtext.setLinkTextColor(getResources().getColor(R.color.colorWhite));
                    // API 24 and later use the two-argument Html.fromHtml with legacy mode; older
                    // versions use the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        eventdetailtext.setText(Html.fromHtml(results.get(0).getcontent(),Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        eventdetailtext.setText(Html.fromHtml(results.get(0).getcontent()));
                    }

                    // LinkMovementMethod makes links inside the HTML content tappable, and the
                    // line above colours them white.
                    eventdetailtext.setMovementMethod(LinkMovementMethod.getInstance());
                    eventdetailtext.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf"));
                    // The photo grid is set up only when the first page has photos; otherwise the
                    // RecyclerView gets no adapter.
                    if (results.get(0).getphotos().size() > 0) {
                        RecyclerView eventphotoslist = (RecyclerView) findViewById(R.id.eventphotoslist);
                        Display display =getWindowManager().getDefaultDisplay();
                        final int  width = display.getWidth();
                        // A third of the screen width is passed to AutoFitGridLayoutManager as its
                        // size argument.
                        AutoFitGridLayoutManager layoutManager = new AutoFitGridLayoutManager(getApplicationContext(),width/3);
                        eventphotoslist.setLayoutManager(layoutManager);
                        RecyclerView.Adapter adapter_photoslist= new RecyclerView.Adapter<PhotosCustomViewHolder>() {

                            @Override
                            public PhotosCustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                                View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photos_layout, parent, false);
                                return new PhotosCustomViewHolder(layoutView);
                            }

                            @Override
                            public void onBindViewHolder(PhotosCustomViewHolder holder, final int position) {
                                // The thumbnail from smallpath is loaded with Glide, while a tap
                                // opens PhotoViewActivity with the full-size path in the "Photo"
                                // extra.
                                Glide.with(getApplicationContext()).load(results.get(0).getphotos().get(position).getsmallpath()).into(
                                        holder.photoslogo_);
                                // The card height is 76% of a third of the screen width,
                                // truncated: 1080 px gives 360, then 360 * 0.76 = 273.6, which
                                // becomes 273 px.
                                int picsize = (width/3);
                                picsize=(int)( (double) picsize * 0.76);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,picsize);
                                holder.photoscardView_.setLayoutParams(lp);
                                holder.photoslogo_.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getApplicationContext(), PhotoViewActivity.class);
                                        intent.putExtra("Photo",results.get(0).getphotos().get(position).getpath());
                                        startActivity(intent);
                                    }
                                });

                            }

                            @Override
                            public int getItemCount() {
                                // The row count is the number of photos on the first page, the
                                // same list the binder indexes by position.
                                return results.get(0).getphotos().size();
                            }
                        };

                        eventphotoslist.setAdapter(adapter_photoslist);
                    }
                    // The video list is built only when the first page has videos.
                    if (results.get(0).getvideos().size() > 0)
                    {
                        RecyclerView eventvideoslist = (RecyclerView) findViewById(R.id.eventvideoslist);
                        RecyclerView.Adapter adapter_videos = new RecyclerView.Adapter<VideoListCustomViewHolder>() {

                            @Override
                            public VideoListCustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                                View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_layout, parent, false);
                                return new VideoListCustomViewHolder(layoutView);
                            }

                            @Override
                            public void onBindViewHolder(final VideoListCustomViewHolder holder, final int position) {
                                // Each optional text view (duration, date, location, short
                                // content) is hidden when its value is the empty string and shown
                                // otherwise. Visibility is set both ways because recycled holders
                                // keep their previous state.
                                Glide.with(getApplicationContext()).load(results.get(0).getvideos().get(position).getphoto()).into(
                                        holder.videolistvideophoto_);
                                if (results.get(0).getvideos().get(position).getduration().equals("")) {
                                    holder.videolistvideoduration_.setVisibility(View.GONE);
                                } else {
                                    holder.videolistvideoduration_.setVisibility(View.VISIBLE);
                                    holder.videolistvideoduration_.setText(results.get(0).getvideos().get(position).getduration());
                                }
                                holder.videolistcategoryname_.setText(results.get(0).getvideos().get(position).getcategory());
                                if (results.get(0).getvideos().get(position).getdate().equals("")) {
                                    holder.videolistvideodate_.setVisibility(View.GONE);
                                } else {
                                    holder.videolistvideodate_.setVisibility(View.VISIBLE);
                                    holder.videolistvideodate_.setText(results.get(0).getvideos().get(position).getdate());
                                }
                                if (results.get(0).getvideos().get(position).getlocation().equals("")) {
                                    holder.videolistvideolocation_.setVisibility(View.GONE);
                                } else {
                                    holder.videolistvideolocation_.setVisibility(View.VISIBLE);
                                    holder.videolistvideolocation_.setText(results.get(0).getvideos().get(position).getlocation());
                                }
                                holder.videolistvideotitle_.setText(results.get(0).getvideos().get(position).getmenutitle());
                                if (results.get(0).getvideos().get(position).getshortcontent().equals("")) {
                                    holder.videolistshortdetail_.setVisibility(View.GONE);
                                } else {
                                    holder.videolistshortdetail_.setVisibility(View.VISIBLE);
                                    holder.videolistshortdetail_.setText(results.get(0).getvideos().get(position).getshortcontent());
                                }
                                // The font is read from assets on every bind, on top of the font
                                // the holder constructor already applied.
                                Typeface typeFace=Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Bold-700.ttf");
                                holder.videolistvideotype_.setTypeface(typeFace);
                                // Badge choice: future "true" shows the soon text on gray; future
                                // "false" with isloca "true" shows the location text on colorbis;
                                // any other combination hides the badge. For example, future
                                // "false" with isloca "false" hides it.
                                if (results.get(0).getvideos().get(position).getfuture().equals("true")) {
                                    holder.videolistvideotype_.setVisibility(View.VISIBLE);
                                    holder.videolistvideotype_.setText(starting.get(0).getsoontext());
                                    holder.videolistvideotype_.setBackgroundResource(R.color.colorgray1);
                                    holder.videolistvideotype_.setTextColor(getResources().getColor(R.color.white));
                                } else if (results.get(0).getvideos().get(position).getfuture().equals("false") && results.get(0).getvideos().get(position).getisloca().equals("true")) {
                                    holder.videolistvideotype_.setVisibility(View.VISIBLE);
                                    holder.videolistvideotype_.setText(starting.get(0).getlocatext());
                                    holder.videolistvideotype_.setBackgroundResource(R.color.colorbis);
                                    holder.videolistvideotype_.setTextColor(getResources().getColor(R.color.white));
                                } else {
                                    holder.videolistvideotype_.setVisibility(View.GONE);
                                }
                                // The ticket view and its listener are reset first so a recycled
                                // row never keeps an earlier row's ticket button.
                                holder.videoticket_.setVisibility(View.GONE);
                                holder.videoticket_.setOnClickListener(null);
                                // The ticket button appears only for future videos with a
                                // non-empty ticket URL, and opens that URL in a browser.
                                if (results.get(0).getvideos().get(position).getfuture().equals("true")) {
                                    if (!results.get(0).getvideos().get(position).getticket().equals("")) {
                                        holder.videoticket_.setVisibility(View.VISIBLE);
                                        holder.videoticket_.setText(starting.get(0).gettickettext());
                                        holder.videoticket_.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(results.get(0).getvideos().get(position).getticket()));
                                                startActivity(browserIntent);
                                            }
                                        });
                                    }
                                }
                                // Tapping the row opens VideoDetailActivity with this video's id
                                // in the "VideoId" extra.
                                holder.videolistframme_.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getApplicationContext(), VideoDetailActivity.class);
                                        intent.putExtra("VideoId",results.get(0).getvideos().get(position).getid());
                                        startActivity(intent);

                                    }
                                });
                                // The popup is built fresh on every tap; its titles come from
                                // starting.get(0). Items are then styled and hidden by position 0
                                // to 3, so these index rules depend on the item order in
                                // R.menu.popup_menu.
                                holder.videolistimageButton1_.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        PopupMenu popup = new PopupMenu(EventDetailPageActivity.this, holder.videolistimageButton1_);
                                        popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                                        Menu popupMenu = popup.getMenu();
                                        popupMenu.findItem(R.id.menu_ticket).setTitle(starting.get(0).gettickettext());
                                        // Only for logged-in users, Settings.getFavoriRemember
                                        // runs with the favourite and remember items, the video
                                        // id, userid and lang.
                                        if (session.checkLogin().equals("true")) {
                                            new Settings.getFavoriRemember().execute(results.get(0).getvideos().get(position).getid(), popupMenu.findItem(R.id.menu_fav), popupMenu.findItem(R.id.menu_rem), getApplicationContext(), userid, null, null, lang);
                                        }
                                        popupMenu.findItem(R.id.menu_share).setTitle(starting.get(0).getsharetext());
                                        Settings.applyFontToMenuItem(popupMenu.getItem(0), getApplicationContext());
                                        Settings.applyFontToMenuItem(popupMenu.getItem(1), getApplicationContext());
                                        Settings.applyFontToMenuItem(popupMenu.getItem(2), getApplicationContext());
                                        Settings.applyFontToMenuItem(popupMenu.getItem(3), getApplicationContext());
                                        // Logged out hides positions 1 and 2. Logged in hides
                                        // position 1 unless future is "true", so a logged-in user
                                        // sees position 2 on every video.
                                        if (!session.checkLogin().equals("true")) {
                                            popup.getMenu().getItem(1).setVisible(false);
                                            popup.getMenu().getItem(2).setVisible(false);
                                        } else {
                                            if (!results.get(0).getvideos().get(position).getfuture().equals("true")) {
                                                popup.getMenu().getItem(1).setVisible(false);
                                            }
                                        }
                                        // Position 0 is hidden when future is "false" or the
                                        // ticket is empty; a future value other than "true" or
                                        // "false" with a ticket leaves it visible.
                                        if (results.get(0).getvideos().get(position).getfuture().equals("false") || results.get(0).getvideos().get(position).getticket().equals("")) {
                                            popup.getMenu().getItem(0).setVisible(false);
                                        }
                                        // Each id is checked separately. Share passes the video's
                                        // share texts to Settings.share, favourite and remember
                                        // start their Settings tasks with the id, userid and lang,
                                        // and ticket opens the URL.
                                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                            @Override
                                            public boolean onMenuItemClick(MenuItem item) {
                                                if (item.getItemId() == R.id.menu_share) {
                                                    Settings.share(getApplicationContext(), results.get(0).getvideos().get(position).getsharesubtext(), results.get(0).getvideos().get(position).getsharebodytext(), starting.get(0).getsharetext());
                                                }
                                                if (item.getItemId() == R.id.menu_fav) {
                                                    new Settings.setFavori().execute(results.get(0).getvideos().get(position).getid(), getApplicationContext(), userid, null, lang);
                                                }
                                                if (item.getItemId() == R.id.menu_rem) {
                                                    new Settings.setRemember().execute(results.get(0).getvideos().get(position).getid(), getApplicationContext(), userid, null, lang);
                                                }
                                                // The ticket action repeats the future and non-empty
                                                // checks, so it never opens a browser with an empty
                                                // URL.
                                                if (item.getItemId() == R.id.menu_ticket) {
                                                    if (results.get(0).getvideos().get(position).getfuture().equals("true")) {
                                                        if (!results.get(0).getvideos().get(position).getticket().equals("")) {
                                                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(results.get(0).getvideos().get(position).getticket()));
                                                            startActivity(browserIntent);
                                                        }
                                                    }
                                                }
                                                // Returning true marks every menu click as handled.
                                                return true;
                                            }
                                        });
                                        popup.show();//showing popup menu
                                    }
                                });
                            }

                            @Override
                            public int getItemCount() {
                                // The row count is the number of videos on the first page.
                                return results.get(0).getvideos().size();
                            }
                        };


                        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                        // The value 1 is LinearLayoutManager.VERTICAL.
                        layoutManager.setOrientation(1); //1 for vertical
                        eventvideoslist.setLayoutManager(layoutManager);
                        eventvideoslist.setAdapter(adapter_videos);
                    }
                }

            } catch (Exception e) {
                // Any exception while rendering, including a null result, is logged and shown in a
                // long toast made of a fixed message plus the exception message.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),"İşlem sırasında hata oluştu. "+e.getMessage(),Toast.LENGTH_LONG).show();
            }
            // Runs after both success and failure, so the window always becomes touchable again
            // and the progress bar is hidden.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);

        }
    }
    /**
     * Holds the views of one video_list_layout row. The constructor looks each view up once and
     * applies an Exo2 asset font by weight, medium, regular or semi-bold, so binding only sets
     * text, visibility and listeners.
     */
    private class VideoListCustomViewHolder extends RecyclerView.ViewHolder {
        private ImageView videolistvideophoto_;
        private TextView videolistvideoduration_,videolistcategoryname_,videolistvideodate_,videolistvideolocation_,videolistvideotitle_,
                videolistshortdetail_;
        private ImageButton videolistimageButton1_;
        private RelativeLayout videolistframme_;
        private TextView videolistvideotype_, videoticket_;
        public VideoListCustomViewHolder(View itemView) {
            super(itemView);
            videolistvideophoto_ = (ImageView) itemView.findViewById(R.id.categorycategorybrowseimageView);
            videolistvideoduration_ = (TextView) itemView.findViewById(R.id.categoryvideoduration);
            videolistvideoduration_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
            videolistcategoryname_ = (TextView) itemView.findViewById(R.id.categorycategoryname);
            videolistcategoryname_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
            videolistimageButton1_ = (ImageButton) itemView.findViewById(R.id.categoryimageButton1);
            videolistvideodate_ = (TextView) itemView.findViewById(R.id.categoryvideodate);
            videolistvideodate_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));
            videolistvideolocation_ = (TextView) itemView.findViewById(R.id.categoryvideolocation);
            videolistvideolocation_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));
            videolistvideotitle_ = (TextView) itemView.findViewById(R.id.categoryvideotitle);
            videolistvideotitle_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));
            videolistshortdetail_ = (TextView) itemView.findViewById(R.id.categoryshortdetail);
            videolistshortdetail_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
            videolistframme_ = (RelativeLayout) itemView.findViewById(R.id.browserelativeLayout);
            videolistvideotype_ = (TextView) itemView.findViewById(R.id.categoryvideotype);
            videolistvideotype_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));
            videoticket_ = (TextView) itemView.findViewById(R.id.categoryvideoticket);
            videoticket_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));
        }
    }
    /**
     * Holds one photos_layout cell: the image that receives the Glide thumbnail and click
     * listener, and the card whose height is set during binding.
     */
    private class PhotosCustomViewHolder extends RecyclerView.ViewHolder {
        private ImageView photoslogo_;
        private RelativeLayout photorelativeLayout_;
        private CardView photoscardView_;
        public PhotosCustomViewHolder(View itemView) {
            super(itemView);
            photoslogo_= (ImageView) itemView.findViewById(R.id.photosimageView);
            photorelativeLayout_= (RelativeLayout) itemView.findViewById(R.id.photosrelativeLayout);
            photoscardView_=(CardView) itemView.findViewById(R.id.photoscardView);

        }
    }

}
