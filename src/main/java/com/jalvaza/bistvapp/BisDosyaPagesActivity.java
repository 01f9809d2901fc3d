/*
 * Shows one content page chosen by the "PageId" intent extra: its HTML text, a grid of photo
 * thumbnails and a list of video cards. onCreate sets up the toolbar, drawer, stored language,
 * logged-in user id and bottom navigation, then starts the getBisDosyaPage task. That task fetches
 * the page on a background thread and parses it into the shared bisdosyapages list, and its
 * onPostExecute renders only the first parsed page, building one adapter for photos and one for
 * videos from the result it is handed. While the task runs the window ignores touches and a
 * progress bar shows, and both are undone at the end of onPostExecute whatever happened.
 * StartActivity.starting must already hold data, since its first entry supplies the sponsor logo
 * and the labels for badges, tickets and sharing.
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
import com.jalvaza.bistvapp.App_Code.BisDosyaPages;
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
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are shared by onCreate, the toolbar setup, the inner task and the adapters;
 * bisdosyapages is the one field the background task writes.
 */
public class BisDosyaPagesActivity extends AppCompatActivity {
    private Toolbar toolbar;
    /**
     * PageId and userid start empty, and userid stays empty for a guest, in which case it is sent
     * as an empty UID parameter. lang starts as "tr", but onCreate always overwrites it with the
     * stored language.
     */
    String PageId = "", userid = "", lang = "tr";
    ProgressBar linlaHeaderProgress;
    /**
     * Filled by the background task and returned as its result, so this field and the list handed
     * to onPostExecute are the same object; it is cleared at the start of each fetch.
     */
    final ArrayList<BisDosyaPages> bisdosyapages = new ArrayList<>();
    /**
     * Replaced in onCreate by StartActivity.starting; every read of it uses index 0, so that list
     * must hold at least one entry before this activity opens.
     */
    ArrayList<Starting> starting = new ArrayList<>();
    BottomNavigationView bottomNavigationView;
    LangManagement lang_;
    SessionManagement session;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bis_dosya_pages);
        // Must come before setUpToolbar, which reads starting.get(0) for the sponsor logo.
        starting = StartActivity.starting;
        // setUpToolbar has to run before setUpDrawer, because the drawer is attached to the
        // toolbar field that setUpToolbar assigns.
        setUpToolbar();
        setUpDrawer();

        lang_ = new LangManagement(getApplicationContext());
        // On first run no language is stored, so one is saved from the device locale: "tr" when
        // the device language is Turkish and "en" for any other, e.g. a German device gets "en".
        if(!lang_.checkValue().equals("true")){
            if(Locale.getDefault().getLanguage().equals("tr")){
                lang_.createValues("tr");
            }else{
                lang_.createValues("en");
            }
        }
        // This local map shadows the lang_ field for the rest of onCreate; its "lang" value
        // becomes the LANG query parameter of the fetch.
        HashMap<String, String> lang_ = this.lang_.getValues();
        lang = lang_.get("lang").toString();

        session = new SessionManagement(getApplicationContext());
        // Only a logged-in session supplies a user id; otherwise userid keeps its empty value.
        if(session.checkLogin().equals("true")){
            HashMap<String, String> userprof = session.getUserDetails();
            userid = userprof.get("uid");
        }

        // The caller must pass a "PageId" string extra; without extras or without that key this
        // line throws and the activity cannot start.
        final Bundle b = getIntent().getExtras();
        PageId = b.getString("PageId").toString();

        linlaHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        linlaHeaderProgress.setVisibility(View.GONE);

        // Makes sure the window starts touchable; the task sets FLAG_NOT_TOUCHABLE in onPreExecute
        // and clears it again in onPostExecute.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigation);
        // Marks the home item as the selected one in the shared bottom navigation setup.
        Settings.setupBottomNavigationView(bottomNavigationView,getApplicationContext(), BisDosyaPagesActivity.this,R.id.menu_home);

        // Runs the fetch once per creation; the page content is filled in only when onPostExecute
        // receives a non-empty list.
        new getBisDosyaPage().execute();
    }
    /**
     * Adds the sponsor logo to the toolbar area when one exists and turns the app logo into a way
     * back to the home screen.
     */
    private  void setUpToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Only the first sponsor is shown, and only when the list has any; otherwise the sponsor
        // container keeps the visibility the layout gives it.
        if(starting.get(0).getsponsor().size() > 0)
        {
            LinearLayout LL_ = (LinearLayout) findViewById(R.id.imageView7);
            LL_.setVisibility(View.VISIBLE);
            ImageView I_ = new ImageView(getApplicationContext());
            I_.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            // The logo is a quarter of the screen width and half as tall, e.g. a 1080 px wide
            // screen gives 270 by 135 px, centred in its container.
            lp.width = dm.widthPixels / 4;
            lp.height = lp.width / 2;
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            I_.setLayoutParams(lp);
            LL_.addView(I_);

            // A click handler is attached only when the sponsor has a non-empty link, which is
            // then opened with ACTION_VIEW in whatever app handles it.
            if (starting.get(0).getsponsor().get(0).getlink().equals("") == false) {
                I_.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(intent);
                    }
                });
            }
        }

        ImageView logo = (ImageView)findViewById(R.id.bislogo);
        // The app logo opens HomeActivity and finishes this activity so it does not stay on the
        // back stack.
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent anaekran_ = new Intent(getApplicationContext(),HomeActivity.class);
                startActivity(anaekran_);
                finish();
            }
        });
    }
    private void setUpDrawer()
    {
        // Expects the layout to hold the drawer fragment with id fragmentmenu; that fragment links
        // the drawer layout to the toolbar.
        NavigationDrawerFragment navigationDrawerFragment =(NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragmentmenu);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        navigationDrawerFragment.setUpNavigationDrawer(drawerLayout,toolbar);
    }
    /**
     * Takes no parameters; every input comes from the activity fields userid, lang and PageId. The
     * result is the shared bisdosyapages list, or null when the request or parsing fails.
     */
    class getBisDosyaPage extends AsyncTask<String, String, ArrayList<BisDosyaPages>> {
        /**
         * Outcome rules: a connect timeout, any thrown exception or a JSON parse error returns
         * null; a 200 response with a body returns the filled list; a non-200 status or a missing
         * entity falls through to return the cleared, empty list. The HTTP client is shut down in
         * the finally block on every one of these paths.
         */
        @Override
        protected ArrayList<BisDosyaPages> doInBackground(final String... parameters) {

            BasicHttpParams httpParameters = new BasicHttpParams();

            // Twenty seconds, used both for opening the connection and for waiting on socket
            // reads.
            int timeoutSocket = 20000;

            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutSocket);
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
            // Cleared before the request so a repeated fetch never appends to pages from an
            // earlier one.
            bisdosyapages.clear();

            new BisDosyaPages();
            try {
                // Only the user id is URL-encoded; lang and PageId are appended as they are, so
                // they must already be valid in a query string.
                String UID = URLEncoder.encode(userid,"UTF-8");
                HttpGet httpget = new HttpGet(Settings.Service +"getBisDosyaPages?UID="+UID+"&LANG="+lang+"&TYPE=android&Id="+PageId);
                HttpResponse response;
                try {
                    response = httpclient.execute(httpget);
                }catch (ConnectTimeoutException ex){
                    return null;
                }
                // Only status 200 is parsed; any other status skips to the final return with an
                // empty list.
                if (response.getStatusLine().getStatusCode() == 200) {

                    String server_response;
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        InputStream instream = entity.getContent();
                        server_response = Settings.convertStreamToString(instream);
                        try {
                            JSONObject donenObj = new JSONObject(server_response);
                            // The result field holds a string that itself contains a JSON array,
                            // so it is read with getString and parsed a second time. A missing key
                            // or malformed text throws JSONException and the task returns null.
                            JSONArray results = new JSONArray(donenObj.getString("getBisDosyaPagesResult"));
                            // Each array element becomes one BisDosyaPages; all of them are
                            // parsed, although onPostExecute displays only the first.
                            for (int i = 0; i < results.length(); i++) {

                                JSONObject obj = results.getJSONObject(i);
                                final BisDosyaPages dosya = new BisDosyaPages();
                                dosya.setupid(obj.getString("upid"));
                                dosya.setid(obj.getString("id"));
                                dosya.setmenutitle(obj.getString("menutitle"));
                                dosya.setcontent(obj.getString("content"));

                                final ArrayList<Photos> photos = new ArrayList<Photos>();
                                final ArrayList<VideoList> videos = new ArrayList<VideoList>();

                                // photos is likewise a JSON array inside a string; an empty string
                                // or the text "null", which is how a JSON null reads through
                                // getString, leaves the page with an empty photo list instead of
                                // failing.
                                if(!obj.getString("photos").equals("") && !obj.getString("photos").equals("null")) {
                                    JSONArray resultphotos = new JSONArray(obj.getString("photos"));
                                    for (int j = 0; j < resultphotos.length(); j++) {

                                        final Photos photo = new Photos();
                                        JSONObject objphoto = resultphotos.getJSONObject(j);
                                        photo.setid(objphoto.getString("id"));
                                        photo.setmenuid(objphoto.getString("menuid"));
                                        photo.setsmallpath(objphoto.getString("smallpath"));
                                        // smallpath feeds the thumbnail in the grid, and path is
                                        // what a tap opens at full size.
                                        photo.setpath(objphoto.getString("path"));

                                        photos.add(photo);
                                    }
                                }

                                // Same rule as photos: an empty or "null" videos value gives an
                                // empty list. Every video field read below is required, so a
                                // missing one throws JSONException and the whole fetch returns
                                // null.
                                if(!obj.getString("videos").equals("") && !obj.getString("videos").equals("null")) {
                                    JSONArray resultvideos = new JSONArray(obj.getString("videos"));
                                    for (int k = 0; k < resultvideos.length(); k++) {

                                        final VideoList video = new VideoList();
                                        JSONObject objvideo = resultvideos.getJSONObject(k);
                                        video.setid(objvideo.getString("id"));
                                        video.setmenutitle(objvideo.getString("menutitle"));
                                        video.setshortcontent(objvideo.getString("shortcontent"));
                                        video.setdate(objvideo.getString("_date"));
                                        video.setcategory(objvideo.getString("category"));
                                        video.setduration(objvideo.getString("duration"));
                                        video.setisloca(objvideo.getString("isloca"));
                                        video.setphoto(objvideo.getString("photo"));
                                        video.setshowdate(objvideo.getString("showdate"));
                                        video.setlocation(objvideo.getString("location"));
                                        video.setfuture(objvideo.getString("future"));
                                        video.setticket(objvideo.getString("ticket"));
                                        video.setsharesubtext(objvideo.getString("sharesubtext"));
                                        video.setsharebodytext(objvideo.getString("sharebodytext"));
                                        video.setisfavori(objvideo.getString("isfavori"));
                                        video.setisremember(objvideo.getString("isremember"));

                                        videos.add(video);
                                    }
                                }
                                // The lists are attached even when empty, so onPostExecute can
                                // test their size without a null check.
                                dosya.setphotos(photos);
                                dosya.setvideos(videos);
                                bisdosyapages.add(dosya);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return null;
                        }
                        instream.close();
                        return bisdosyapages;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                httpclient.getConnectionManager().shutdown();
            }
            // Reached for a non-200 status or a null entity; the list is empty here because it was
            // cleared before the request.
            return bisdosyapages;

        }
        @Override
        protected void onPreExecute() {
            // Block touches while the page is loading
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The progress bar is shown before the background work starts and hidden again at the
            // end of onPostExecute.
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }
        @Override
        protected void onProgressUpdate(String... values) {
        }
        @Override
        protected void onPostExecute(final ArrayList<BisDosyaPages> result) {
            super.onPostExecute(result);
            // Any exception while rendering, including one raised by a null result, lands in the
            // catch below, which shows a toast; the lines after the catch still run.
            try {
                // An empty list means the response held no page, and the screen is left as the
                // layout draws it with nothing filled in.
                if (result.size() > 0) {
                    TextView detailtext = (TextView) findViewById(R.id.bisdosyapagesdetailtext);
                    detailtext.setLinkTextColor(getResources().getColor(R.color.colorWhite));
                    detailtext.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf"));
                    // Html.fromHtml with a mode flag exists from API 24 (N), and older devices use
                    // the one-argument form. LinkMovementMethod below makes links in the content
                    // tappable, and they are drawn in white.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        detailtext.setText(Html.fromHtml(result.get(0).getcontent(), Html.FROM_HTML_MODE_LEGACY));
                    else
                        detailtext.setText(Html.fromHtml(result.get(0).getcontent()));
                    detailtext.setMovementMethod(LinkMovementMethod.getInstance());

                    if (result.get(0).getphotos().size() > 0) {
                        RecyclerView photolist = (RecyclerView) findViewById(R.id.bisdosyapagesphotoslist);
                        Display display = getWindowManager().getDefaultDisplay();
                        // Column width is a third of the screen, e.g. 1080 px gives 360 px
                        // columns, which AutoFitGridLayoutManager uses to lay out the grid.
                        final int width = display.getWidth();
                        photolist.setLayoutManager(new AutoFitGridLayoutManager(getApplicationContext(), width / 3));

                        // Anonymous adapter over result.get(0).getphotos(); getItemCount and each
                        // bind index into that same list.
                        RecyclerView.Adapter photosadapter = new RecyclerView.Adapter<PhotosCustomViewHolder>() {
                            @Override
                            public PhotosCustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                                View view = LayoutInflater.from(viewGroup.getContext())
                                        .inflate(R.layout.photos_layout, viewGroup, false);
                                return new PhotosCustomViewHolder(view);
                            }

                            @Override
                            public void onBindViewHolder(PhotosCustomViewHolder todoViewHolder, final int i) {
                                // The grid loads the small image; the full path is used only when
                                // a thumbnail is tapped.
                                Glide.with(getApplicationContext()).load(result.get(0).getphotos().get(i).getsmallpath()).into(todoViewHolder.photoslogo_);

                                // Card height is 76% of a column, computed after integer division:
                                // 1080 px gives 360, and (int)(360 * 0.76) = 273 px.
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        (int) ((width / 3) * 0.76));
                                todoViewHolder.photoscardView_.setLayoutParams(lp);

                                // The listener captures the position bound here and is set again
                                // on every bind, so a recycled holder opens the photo of its
                                // current row.
                                todoViewHolder.photoslogo_.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getApplicationContext(), PhotoViewActivity.class);
                                        // PhotoViewActivity receives the full-size path under the
                                        // "Photo" extra.
                                        intent.putExtra("Photo", result.get(0).getphotos().get(i).getpath());
                                        startActivity(intent);
                                    }
                                });
                            }

                            @Override
                            public int getItemCount() {
                                return result.get(0).getphotos().size();
                            }
                        };
                        photolist.setAdapter(photosadapter);
                    }

                    // Videos appear in a vertical list; as with photos, an empty list leaves this
                    // RecyclerView without an adapter.
                    if (result.get(0).getvideos().size() > 0) {
                        RecyclerView videolist = (RecyclerView) findViewById(R.id.bisdosyapagesvideoslist);

                        RecyclerView.Adapter videolistadapter = new RecyclerView.Adapter<VideoListCustomViewHolder>() {
                            @Override
                            public VideoListCustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                                View view = LayoutInflater.from(viewGroup.getContext())
                                        .inflate(R.layout.video_list_layout, viewGroup, false);
                                return new VideoListCustomViewHolder(view);
                            }

                            @Override
                            public void onBindViewHolder(final VideoListCustomViewHolder todoViewHolder, final int i) {
                                // The card image comes from the video's photo field.
                                Glide.with(getApplicationContext()).load(result.get(0).getvideos().get(i).getphoto()).into(todoViewHolder.videolistvideophoto_);
                                // Empty duration, date, location and short text each hide their
                                // view. A non-empty value shows the view and sets the text.
                                if (result.get(0).getvideos().get(i).getduration().equals("")) {
                                    todoViewHolder.videolistvideoduration_.setVisibility(View.GONE);
                                } else {
                                    todoViewHolder.videolistvideoduration_.setVisibility(View.VISIBLE);
                                    todoViewHolder.videolistvideoduration_.setText(result.get(0).getvideos().get(i).getduration());
                                }
                                // Category and title are set on every bind; the other text fields
                                // are hidden when their value is empty.
                                todoViewHolder.videolistcategoryname_.setText(result.get(0).getvideos().get(i).getcategory());

                                if (result.get(0).getvideos().get(i).getdate().equals("")) {
                                    todoViewHolder.videolistvideodate_.setVisibility(View.GONE);
                                } else {
                                    todoViewHolder.videolistvideodate_.setVisibility(View.VISIBLE);
                                    todoViewHolder.videolistvideodate_.setText(result.get(0).getvideos().get(i).getdate());
                                }

                                if (result.get(0).getvideos().get(i).getlocation().equals("")) {
                                    todoViewHolder.videolistvideolocation_.setVisibility(View.GONE);
                                } else {
                                    todoViewHolder.videolistvideolocation_.setVisibility(View.VISIBLE);
                                    todoViewHolder.videolistvideolocation_.setText(result.get(0).getvideos().get(i).getlocation());
                                }

                                todoViewHolder.videolistvideotitle_.setText(result.get(0).getvideos().get(i).getmenutitle());
                                if (result.get(0).getvideos().get(i).getshortcontent().equals("")) {
                                    todoViewHolder.videolistshortdetail_.setVisibility(View.GONE);
                                } else {
                                    todoViewHolder.videolistshortdetail_.setVisibility(View.VISIBLE);
                                    todoViewHolder.videolistshortdetail_.setText(result.get(0).getvideos().get(i).getshortcontent());
                                }
                                // The bold face is loaded from assets on every bind of a row.
                                Typeface boldfont = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Bold-700.ttf");
                                todoViewHolder.videolistvideotype_.setTypeface(boldfont);
                                // Badge rules: future "true" shows the soon text on gray; future
                                // "false" with isloca "true" shows the loca text on colorbis; any
                                // other combination, including a future value that is neither
                                // string, hides the badge. Each branch sets visibility because
                                // holders are reused between rows.
                                if (result.get(0).getvideos().get(i).getfuture().equals("true")) {
                                    todoViewHolder.videolistvideotype_.setVisibility(View.VISIBLE);
                                    todoViewHolder.videolistvideotype_.setText(starting.get(0).getsoontext());
                                    todoViewHolder.videolistvideotype_.setBackgroundResource(R.color.colorgray1);
                                    todoViewHolder.videolistvideotype_.setTextColor(getResources().getColor(R.color.white));
                                }
                                else if (result.get(0).getvideos().get(i).getfuture().equals("false") && result.get(0).getvideos().get(i).getisloca().equals("true")) {
                                    todoViewHolder.videolistvideotype_.setVisibility(View.VISIBLE);
                                    todoViewHolder.videolistvideotype_.setText(starting.get(0).getlocatext());
                                    todoViewHolder.videolistvideotype_.setBackgroundResource(R.color.colorbis);
                                    todoViewHolder.videolistvideotype_.setTextColor(getResources().getColor(R.color.white));
                                }
                                else
                                {
                                    todoViewHolder.videolistvideotype_.setVisibility(View.GONE);
                                }

                                // The ticket label shows only for a future video with a non-empty
                                // ticket link, which a tap opens with ACTION_VIEW; otherwise it is
                                // hidden so a reused holder does not keep the label of a previous
                                // row.
                                if (result.get(0).getvideos().get(i).getfuture().equals("true") && result.get(0).getvideos().get(i).getticket().equals("") == false) {
                                    todoViewHolder.videoticket_.setVisibility(View.VISIBLE);
                                    todoViewHolder.videoticket_.setText(starting.get(0).gettickettext());
                                    todoViewHolder.videoticket_.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.get(0).getvideos().get(i).getticket()));
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    todoViewHolder.videoticket_.setVisibility(View.GONE);
                                }

                                // Tapping the card opens VideoDetailActivity with this video's id
                                // under "VideoId".
                                todoViewHolder.videolistframme_.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getApplicationContext(), VideoDetailActivity.class);
                                        intent.putExtra("VideoId", result.get(0).getvideos().get(i).getid());
                                        startActivity(intent);
                                    }
                                });
                                todoViewHolder.videolistimageButton1_.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A new popup is built on each tap of the overflow button,
                                        // so its items are worked out again from the current
                                        // session and video every time.
                                        PopupMenu popup = new PopupMenu(BisDosyaPagesActivity.this, todoViewHolder.videolistimageButton1_);
                                        popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());

                                        final Menu menuItem = popup.getMenu();
                                        MenuItem mu = menuItem.findItem(R.id.menu_ticket);
                                        // The ticket item takes its title from the start data; the
                                        // share item gets the same treatment below.
                                        mu.setTitle(starting.get(0).gettickettext());

                                        // When logged in, Settings.getFavoriRemember runs for this
                                        // video and receives the fav and rem menu items; the popup
                                        // is shown right away without waiting for that task.
                                        if (session.checkLogin().equals("true")) {
                                            new Settings.getFavoriRemember().execute(result.get(0).getvideos().get(i).getid(), menuItem.findItem(R.id.menu_fav), menuItem.findItem(R.id.menu_rem), getApplicationContext(), userid, null, null,lang);
                                        }

                                        MenuItem m = menuItem.findItem(R.id.menu_share);
                                        m.setTitle(starting.get(0).getsharetext());

                                        // Fonts are applied to the first four items by position,
                                        // so the menu must hold at least four items.
                                        Settings.applyFontToMenuItem(menuItem.getItem(0), getApplicationContext());
                                        Settings.applyFontToMenuItem(menuItem.getItem(1), getApplicationContext());
                                        Settings.applyFontToMenuItem(menuItem.getItem(2), getApplicationContext());
                                        Settings.applyFontToMenuItem(menuItem.getItem(3), getApplicationContext());

                                        // Items are hidden by position, so what each line hides
                                        // follows the item order of R.menu.popup_menu. A guest
                                        // loses positions 1 and 2; a logged-in user loses position
                                        // 1 unless the video is future. Position 0 is hidden when
                                        // future is "false" or the ticket is empty. E.g. logged
                                        // in, future "true", empty ticket: only position 0 is
                                        // hidden.
                                        if (session.checkLogin().equals("true") == false) {
                                            popup.getMenu().getItem(1).setVisible(false);
                                            popup.getMenu().getItem(2).setVisible(false);
                                        } else {
                                            if (result.get(0).getvideos().get(i).getfuture().equals("true") == false) {
                                                popup.getMenu().getItem(1).setVisible(false);
                                            }
                                        }

                                        if (result.get(0).getvideos().get(i).getfuture().equals("false") || result.get(0).getvideos().get(i).getticket().equals("")) {
                                            popup.getMenu().getItem(0).setVisible(false);
                                        }

                                        // Handlers match by id, so they do not depend on item
                                        // order; returning true marks every click as handled.
                                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                            public boolean onMenuItemClick(MenuItem item) {
                                                if (item.getItemId() == R.id.menu_share) {
                                                    Settings.share(getApplicationContext(), result.get(0).getvideos().get(i).getsharesubtext(), result.get(0).getvideos().get(i).getsharebodytext(), starting.get(0).getsharetext());
                                                }

                                                if (item.getItemId() == R.id.menu_fav) {
                                                    // The favourite and remember tasks get the user id,
                                                    // which is non-empty only for a logged-in session.
                                                    new Settings.setFavori().execute(result.get(0).getvideos().get(i).getid(), getApplicationContext(), userid, null,lang);
                                                }

                                                if (item.getItemId() == R.id.menu_rem) {
                                                    new Settings.setRemember().execute(result.get(0).getvideos().get(i).getid(), getApplicationContext(), userid, null,lang);
                                                }
                                                if (item.getItemId() == R.id.menu_ticket) {
                                                    // The ticket check is repeated here, so the link
                                                    // opens only for a future video with a non-empty
                                                    // ticket.
                                                    if (result.get(0).getvideos().get(i).getfuture().equals("true") && result.get(0).getvideos().get(i).getticket().equals("") == false) {
                                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.get(0).getvideos().get(i).getticket()));
                                                        startActivity(intent);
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
                                return result.get(0).getvideos().size();
                            }
                        };
                        // Vertical linear layout with one card per row.
                        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
                        llm.setOrientation(LinearLayoutManager.VERTICAL);
                        videolist.setLayoutManager(llm);
                        videolist.setAdapter(videolistadapter);
                    }
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                // The toast shows a fixed prefix followed by the exception message.
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. "+ex.getMessage(), Toast.LENGTH_LONG).show();
            }
            // Runs after both success and failure, so the screen is not left locked or showing the
            // progress bar once the task ends.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }
    }
    /**
     * Looks up the views of one photos_layout item once, so binding only sets the image, the card
     * height and the click listener.
     */
    private class PhotosCustomViewHolder extends RecyclerView.ViewHolder {

        private ImageView photoslogo_;
        private RelativeLayout photorelativeLayout_;
        private CardView photoscardView_;

        public PhotosCustomViewHolder(View itemView) {
            super(itemView);
            photoslogo_ = (ImageView) itemView.findViewById(R.id.photosimageView);
            photorelativeLayout_ = (RelativeLayout) itemView.findViewById(R.id.photosrelativeLayout);
            photoscardView_ = (CardView) itemView.findViewById(R.id.photoscardView);
        }
    }
    /**
     * Finds the views of one video_list_layout item once and gives each text view its Exo2 face,
     * so binding only sets content and visibility. It is an inner class because it calls the
     * activity's getApplicationContext() to reach the font assets.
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


        public VideoListCustomViewHolder(View itemView) {
            super(itemView);
            videolistvideophoto_ = (ImageView) itemView.findViewById(R.id.categorycategorybrowseimageView);

            videolistvideoduration_ = (TextView) itemView.findViewById(R.id.categoryvideoduration);
            // Each face is loaded from assets once per holder, not once per bind.
            Typeface tps = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
            videolistvideoduration_.setTypeface(tps);

            videolistcategoryname_ = (TextView) itemView.findViewById(R.id.categorycategoryname);
            Typeface tcg = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
            videolistcategoryname_.setTypeface(tcg);

            videolistimageButton1_ = (ImageButton) itemView.findViewById(R.id.categoryimageButton1);

            videolistvideodate_ = (TextView) itemView.findViewById(R.id.categoryvideodate);
            Typeface tvd = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
            videolistvideodate_.setTypeface(tvd);

            videolistvideolocation_ = (TextView) itemView.findViewById(R.id.categoryvideolocation);
            Typeface tvl = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
            videolistvideolocation_.setTypeface(tvl);

            videolistvideotitle_ = (TextView) itemView.findViewById(R.id.categoryvideotitle);
            Typeface tvt = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf");
            videolistvideotitle_.setTypeface(tvt);

            videolistshortdetail_ = (TextView) itemView.findViewById(R.id.categoryshortdetail);
            Typeface tsd = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
            videolistshortdetail_.setTypeface(tsd);

            videolistframme_ = (RelativeLayout) itemView.findViewById(R.id.browserelativeLayout);

            videolistvideotype_ = (TextView) itemView.findViewById(R.id.categoryvideotype);
            Typeface tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf");
            videolistvideotype_.setTypeface(tf2);

            videoticket_ = (TextView) itemView.findViewById(R.id.categoryvideoticket);
            Typeface tfticket = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf");
            videoticket_.setTypeface(tfticket);
        }
    }

}
