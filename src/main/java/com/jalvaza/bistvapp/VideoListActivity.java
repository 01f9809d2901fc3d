/*
 * Shows the videos of one category. onCreate reads a CategoryId intent extra, sets up the sponsor
 * toolbar, the drawer, the language and the login state, then starts getVideoList. getVideoList
 * posts a JSON request and parses the reply into CategoryVideos objects. onPostExecute builds the
 * screen from the first parsed object only: a slider pager with dots, a subcategory spinner or
 * title, one spinner per filter, and a RecyclerView of video rows with popup menus. The shared
 * StartActivity.starting list supplies texts, sponsor and banner, and must hold at least one
 * element; touch input is blocked from onPreExecute until onPostExecute ends.
 */
package com.jalvaza.bistvapp;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.bistvapp.App_Code.ArtistList;
import com.jalvaza.bistvapp.App_Code.Categories;
import com.jalvaza.bistvapp.App_Code.CategoryVideos;
import com.jalvaza.bistvapp.App_Code.Filters;
import com.jalvaza.bistvapp.App_Code.Settings;
import com.jalvaza.bistvapp.App_Code.Sliders;
import com.jalvaza.bistvapp.App_Code.Starting;
import com.jalvaza.bistvapp.App_Code.VideoList;
import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate, the toolbar setup and the getVideoList task share the fields below. The background
 * step reads userid, lang and the request parameters. onPostExecute writes the slider, spinner and
 * flag fields on the main thread.
 */
public class VideoListActivity  extends AppCompatActivity {
    private Toolbar toolbar;
    ProgressBar linlaHeaderProgress;
    Spinner spcat;
    /**
     * Category whose videos are requested. It is set from the intent extra in onCreate and sent as
     * CID on every request, including filter reruns and the restart from the remove-filter icon.
     */
    String CategoryId="";
    /**
     * One spinner per filter of the current result, indexed like getfilters(). The selection
     * handler reads every entry's position to build the filter string.
     */
    Spinner[] sp;
    /**
     * Set once the filter spinners exist. Later runs of getVideoList, triggered by those spinners,
     * skip rebuilding them so the user's current selections survive the reload.
     */
    boolean isload=false;
    /**
     * Set once the subcategory spinner has been added to the layout, so filter reruns do not
     * configure or add spcat a second time.
     */
    boolean isloadcat=false;
    final ArrayList<Sliders> sliders=new ArrayList<Sliders>();
    /**
     * Replaced in onCreate by StartActivity.starting. Element 0 supplies the sponsor, the banner,
     * the filter label and the badge, ticket and share texts, so the list must not be empty.
     */
    ArrayList<Starting> starting=new ArrayList<>();
    ViewPager viewPager;
    /**
     * Number of slider pages and dot views. It is reset to 0 on each onPostExecute before the
     * slider is rebuilt from the new result.
     */
    private int dotscount;
    private ImageView[] dots;
    LinearLayout sliderDotspanel;
    /**
     * Stays empty unless the session reports a login. It is sent as UID and passed to the
     * favourite and remember tasks.
     */
    String userid="";
    /**
     * Defaults to "tr" and is overwritten in onCreate with the value stored by LangManagement.
     */
    String lang="tr";
    SessionManagement session;
    LangManagement lang_;
    BottomNavigationView bottomNavigationView;
    /**
     * The order of the first steps matters. starting must be assigned before setUpToolbar, which
     * reads starting.get(0). setUpToolbar must run before setUpDrawer, which hands the drawer the
     * toolbar field it sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        starting=StartActivity.starting;
        setUpToolbar();
        setUpDrawer();
        lang_ = new LangManagement(getApplicationContext());
        // A stored language is kept as is. Otherwise one is stored from the device locale: "tr"
        // for a Turkish locale and "en" for any other.
        if (lang_.checkValue().equals("true")) {
        }
        else
        {
            if(Locale.getDefault().getLanguage().equals("tr")){
                lang_.createValues("tr");
            }
            else
                lang_.createValues("en");
        }
        // lang is read after the branch above, so a first launch already gets the value that was
        // just stored.
        lang=lang_.getValues().get("lang").toString();

        session = new SessionManagement(getApplicationContext());
        // Only a logged-in session supplies a uid. Otherwise userid keeps its empty default for
        // every request and popup action.
        if (session.checkLogin().equals("true")) {
            userid = session.getUserDetails().get("uid");
        }
        // Callers must pass a CategoryId extra. It is the CID of the first request and the key
        // used to pick the subcategory spinner's initial selection.
        CategoryId = getIntent().getExtras().getString("CategoryId").toString();
        // spcat is created once per activity. It is added to the layout only the first time two or
        // more subcategories are shown.
        spcat=new Spinner(getApplicationContext());
        linlaHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        linlaHeaderProgress.setVisibility(View.GONE);
        // Touch is enabled here. The task's onPreExecute blocks it again until onPostExecute has
        // finished building the screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The first load passes an empty filter string as params[1]. The filter spinners later
        // call execute again with a JSON array string for the same CategoryId.
        new getVideoList().execute(CategoryId,"");

        // Select home.
        bottomNavigationView = findViewById(R.id.bottomNavigation);
        // Marks home as selected before Settings wires the bottom navigation, passing the same
        // item id.
        bottomNavigationView.setSelectedItemId(R.id.menu_home);
        Settings.setupBottomNavigationView(bottomNavigationView,getApplicationContext(),this,R.id.menu_home);
    }
    /**
     * Adds the first sponsor's logo bitmap to the toolbar when starting.get(0) has any sponsor,
     * and makes the app logo return to HomeActivity.
     */
    private  void setUpToolbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if(starting.get(0).getsponsor().size()>0)
        {
            LinearLayout linlayout=(LinearLayout)findViewById(R.id.imageView7);
            linlayout.setVisibility(View.VISIBLE);
            ImageView img=new ImageView(getApplicationContext());
            img.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());
            LinearLayout.LayoutParams parms=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            d.getMetrics(dm);
            // The logo is a quarter of the screen width and half that high. For example, a 1080 px
            // wide screen gives 270 x 135 px, centred in the visible container.
            parms.width=dm.widthPixels/4;
            parms.height=(parms.width/2);
            parms.gravity= Gravity.CENTER;
            img.setLayoutParams(parms);
            linlayout.addView(img);
            // An empty link leaves the logo without a click handler. Otherwise a tap opens the
            // link with an ACTION_VIEW intent.
            if(!starting.get(0).getsponsor().get(0).getlink().equals("")) {
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(i);
                    }
                });
            }
        }
        // Opening HomeActivity and finishing this one removes the list from the back stack.
        ImageView bis = (ImageView) findViewById(R.id.bislogo);
        bis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(i);
                finish();
            }
        });
    }
    /**
     * Needs the toolbar field set by setUpToolbar, which is why onCreate calls it second.
     */
    private  void setUpDrawer(){
        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.fragmentmenu);
        drawerFragment.setUpNavigationDrawer((DrawerLayout)findViewById(R.id.drawerLayout),toolbar);
    }
    /**
     * Holds the views of one video_list_layout row. The constructor looks up each view once and
     * sets its Exo2 typeface from assets, so onBindViewHolder only fills in text, visibility and
     * listeners.
     */
    private class VideoListCustomViewHolder extends RecyclerView.ViewHolder {
        private ImageView  videolistvideophoto_;
        private TextView  videolistvideoduration_;
        private TextView  videolistcategoryname_;
        private ImageButton videolistimageButton1_;
        private TextView  videolistvideodate_;
        private TextView  videolistvideolocation_;
        private TextView  videolistvideotitle_;
        private TextView videolistshortdetail_;
        private RelativeLayout  videolistframme_;
        private TextView videolistvideotype_;
        private TextView  videoticket_;
        public VideoListCustomViewHolder (View view) {
            super(view);
            this.videolistvideophoto_ = view.findViewById(R.id.categorycategorybrowseimageView);
            this.videolistvideoduration_ = view.findViewById(R.id.categoryvideoduration);
            videolistvideoduration_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Exo2-Medium-500.ttf"));
            this.videolistcategoryname_ = view.findViewById(R.id.categorycategoryname);
            videolistcategoryname_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Exo2-SemiBold-600.ttf"));
            this.videolistimageButton1_ = view.findViewById(R.id.categoryimageButton1);
            this.videolistvideodate_ = view.findViewById(R.id.categoryvideodate);
            videolistvideodate_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Exo2-Regular-400.ttf"));
            this.videolistvideolocation_ = view.findViewById(R.id.categoryvideolocation);
            videolistvideolocation_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Exo2-Regular-400.ttf"));
            this.videolistvideotitle_ = view.findViewById(R.id.categoryvideotitle);
            videolistvideotitle_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Exo2-SemiBold-600.ttf"));
            this.videolistshortdetail_ = view.findViewById(R.id.categoryshortdetail);
            videolistshortdetail_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Exo2-Medium-500.ttf"));
            this.videolistframme_=view.findViewById(R.id.browserelativeLayout);
            this.videolistvideotype_ = view.findViewById(R.id.categoryvideotype);
            videolistvideotype_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Exo2-SemiBold-600.ttf"));
            this.videoticket_ = view.findViewById(R.id.categoryvideoticket);
            videoticket_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Exo2-SemiBold-600.ttf"));
        }
    }
    /**
     * Loads one category's videos. params[0] is the category id and params[1] the filter string.
     * doInBackground returns null on any failure, an empty list on a non-200 reply or a missing
     * body, and otherwise the parsed list; onPostExecute rebuilds the screen from it.
     */
    class getVideoList extends AsyncTask<String, String, ArrayList<CategoryVideos>> {

        protected ArrayList<CategoryVideos> doInBackground(String... params) {
            final HttpParams httpParameters = new BasicHttpParams();
            // Both the connect timeout and the socket read timeout are 20000 ms, that is 20 s
            // each.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
            HttpConnectionParams.setSoTimeout(httpParameters, 20000);
            DefaultHttpClient client = new DefaultHttpClient(httpParameters);
            ArrayList<CategoryVideos> videoslists_arraylist = new ArrayList<CategoryVideos>();
            try {

                // The request body has the keys UID, LANG, TYPE, CID and filter. For example, a
                // logged-out Turkish user asking for category 7 without filters sends UID "", LANG
                // "tr", TYPE "android", CID "7" and filter "".
                final JSONObject json = new JSONObject();
                json.put("UID", userid);
                json.put("LANG", lang);
                json.put("TYPE", "android");
                json.put("CID", params[0]);
                json.put("filter", params[1]);

                // The endpoint name is appended to the Settings.Service prefix.
                HttpPost post = new HttpPost(Settings.Service+"getCategoriesVideos");
//send the json object as the request body
                StringEntity stringentity = new StringEntity(json.toString());
                // The body is sent as JSON text, with UTF-8 set as the entity's content encoding.
                stringentity.setContentEncoding("UTF-8");
                stringentity.setContentType("application/json");
                post.setEntity(stringentity);
                HttpResponse response;
                try {
                    // A connect timeout returns null here. Any other failure, including a read
                    // timeout, falls into the outer catch, which also returns null.
                    response = client.execute(post);
                }
                catch (ConnectTimeoutException e)
                {
                    return null;
                }
//check for response status
                if (response.getStatusLine().getStatusCode() == 200)
                {
                    HttpEntity entity = response.getEntity();
                    if (entity != null)
                    {
                        InputStream instream = entity.getContent();
//convert stream to json
                        String jsonString = Settings.convertStreamToString(instream);

                        // A JSONException stops parsing but is swallowed here, so the items added
                        // before the bad element are still returned.
                        try {
                            JSONArray jsonArray = new JSONArray(jsonString);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectx = jsonArray.getJSONObject(i);
                                // Each top-level element becomes one CategoryVideos with an id, a
                                // title and four nested lists. onPostExecute uses only element 0.
                                CategoryVideos aVideo = new CategoryVideos();
                                aVideo.setid(jsonObjectx.getString("id"));
                                aVideo.setmenutitle(jsonObjectx.getString("menutitle"));


                                ArrayList<VideoList> aVideoLists_arraylist = new ArrayList<VideoList>();
                                ArrayList<Filters> aFilters_arraylist = new ArrayList<Filters>();
                                ArrayList<Sliders> aSlider_arraylist = new ArrayList<Sliders>();
                                VideoList aVideoList;
                                Filters aFilters;
                                Sliders aSlider;
                                // Nested lists are read with getString and the text is reparsed.
                                // getString yields "null" for a JSON null, so both "" and "null"
                                // mean no entries and leave the list empty.
                                if (!jsonObjectx.getString("videolist").equals("") && !jsonObjectx.getString("videolist").equals("null")) {
                                    JSONArray jsonvideosArray = new JSONArray(jsonObjectx.getString("videolist"));
                                    for (int h = 0; h < jsonvideosArray.length(); h++) {
                                        aVideoList = new VideoList();
                                        JSONObject jsonObjectxx = jsonvideosArray.getJSONObject(h);
                                        aVideoList.setid(jsonObjectxx.getString("id"));
                                        aVideoList.setmenutitle(jsonObjectxx.getString("menutitle"));
                                        aVideoList.setshortcontent(jsonObjectxx.getString("shortcontent"));
                                        aVideoList.setdate(jsonObjectxx.getString("_date"));
                                        aVideoList.setcategory(jsonObjectxx.getString("category"));
                                        aVideoList.setduration(jsonObjectxx.getString("duration"));
                                        aVideoList.setisloca(jsonObjectxx.getString("isloca"));
                                        aVideoList.setphoto(jsonObjectxx.getString("photo"));
                                        aVideoList.setshowdate(jsonObjectxx.getString("showdate"));
                                        aVideoList.setlocation(jsonObjectxx.getString("location"));
                                        aVideoList.setfuture(jsonObjectxx.getString("future"));
                                        aVideoList.setticket(jsonObjectxx.getString("ticket"));
                                        aVideoList.setsharesubtext(jsonObjectxx.getString("sharesubtext"));
                                        aVideoList.setsharebodytext(jsonObjectxx.getString("sharebodytext"));
                                        aVideoList.setisfavori(jsonObjectxx.getString("isfavori"));
                                        aVideoList.setisremember(jsonObjectxx.getString("isremember"));
                                        aVideoLists_arraylist.add(aVideoList);
                                    }
                                }

                                // Sliders are parsed the same way, with the same "" and "null"
                                // handling. They feed the pager adapter in onPostExecute.
                                if (!jsonObjectx.getString("sliders").equals("") && !jsonObjectx.getString("sliders").equals("null")) {
                                    JSONArray jsonslidersArray = new JSONArray(jsonObjectx.getString("sliders"));
                                    for (int h = 0; h < jsonslidersArray.length(); h++) {
                                        aSlider = new Sliders();
                                        JSONObject jsonObjectxx = jsonslidersArray.getJSONObject(h);
                                        aSlider.setid(jsonObjectxx.getString("id"));
                                        aSlider.setmenutitle(jsonObjectxx.getString("menutitle"));
                                        aSlider.setcontent(jsonObjectxx.getString("content"));
                                        aSlider.seturl(jsonObjectxx.getString("url"));
                                        aSlider.setphoto(jsonObjectxx.getString("photo"));
                                        aSlider.setslidertype(jsonObjectxx.getString("slidertype"));
                                        aSlider.setplaylistid(jsonObjectxx.getString("playlistid"));
                                        aSlider.seteventid(jsonObjectxx.getString("eventid"));
                                        aSlider.setvideoid(jsonObjectxx.getString("videoid"));
                                        aSlider.setartistid(jsonObjectxx.getString("artistid"));
                                        aSlider_arraylist.add(aSlider);
                                    }
                                }
                                // Each filter carries its own artists list, which becomes the item
                                // list of one filter spinner.
                                if (!jsonObjectx.getString("filters").equals("") && !jsonObjectx.getString("filters").equals("null")) {
                                    JSONArray jsonfiltersArray = new JSONArray(jsonObjectx.getString("filters"));
                                    for (int h = 0; h < jsonfiltersArray.length(); h++) {
                                        aFilters = new Filters();
                                        JSONObject jsonObjectxx = jsonfiltersArray.getJSONObject(h);
                                        aFilters.setid(jsonObjectxx.getString("id"));
                                        aFilters.setmenutitle(jsonObjectxx.getString("menutitle"));


                                        ArrayList<ArtistList> aArtistList_arraylist = new ArrayList<ArtistList>();
                                        ArtistList aArtistList;
                                        // When a filter has artists, an entry with id "0" and the
                                        // filter's own title is inserted first. It is the
                                        // spinner's default, and the selection handler skips id
                                        // "0", so it means the filter is not applied. A filter
                                        // without artists gets an empty list.
                                        if (!jsonObjectxx.getString("artists").equals("") && !jsonObjectxx.getString("artists").equals("null")) {
                                            JSONArray jsonArtistsArray = new JSONArray(jsonObjectxx.getString("artists"));
                                            aArtistList = new ArtistList();
                                            aArtistList.setid("0");
                                            aArtistList.setmenutitle(jsonObjectxx.getString("menutitle"));
                                            aArtistList.setgenre("");
                                            aArtistList.setispage("");
                                            aArtistList.setselected("false");
                                            aArtistList_arraylist.add(aArtistList);
                                            for (int hk = 0; hk < jsonArtistsArray.length(); hk++) {
                                                aArtistList = new ArtistList();
                                                JSONObject jsonObjectxxx = jsonArtistsArray.getJSONObject(hk);
                                                aArtistList.setid(jsonObjectxxx.getString("id"));
                                                aArtistList.setmenutitle(jsonObjectxxx.getString("menutitle"));
                                                aArtistList.setgenre(jsonObjectxxx.getString("genre"));
                                                aArtistList.setispage(jsonObjectxxx.getString("ispage"));
                                                aArtistList.setselected(jsonObjectxxx.getString("selected"));
                                                aArtistList_arraylist.add(aArtistList);
                                            }
                                        }
                                        aFilters.setartists(aArtistList_arraylist);
                                        aFilters_arraylist.add(aFilters);
                                    }
                                }
                                // Subcategories feed the spinner that switches to another
                                // category.
                                ArrayList<Categories> aCategories_arraylist = new ArrayList<Categories>();
                                Categories aCategory;
                                if (!jsonObjectx.getString("subcategories").equals("") && !jsonObjectx.getString("subcategories").equals("null")) {
                                    JSONArray jsonCategoryArray = new JSONArray(jsonObjectx.getString("subcategories"));
                                    for (int hk = 0; hk < jsonCategoryArray.length(); hk++) {
                                        aCategory = new Categories();
                                        JSONObject jsonObjectxxx = jsonCategoryArray.getJSONObject(hk);
                                        aCategory.setid(jsonObjectxxx.getString("id"));
                                        aCategory.setmenutitle(jsonObjectxxx.getString("menutitle"));
                                        aCategory.setphoto(jsonObjectxxx.getString("photo"));
                                        aCategories_arraylist.add(aCategory);
                                    }
                                }
                                // All four lists are set even when empty, so every CategoryVideos
                                // built by this parser has non-null lists.
                                aVideo.setsubcategories(aCategories_arraylist);
                                aVideo.setvideolist(aVideoLists_arraylist);
                                aVideo.setfilters(aFilters_arraylist);
                                aVideo.setsliders(aSlider_arraylist);
                                videoslists_arraylist.add(aVideo);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The stream is closed only on this path. This return and the one below
                        // both pass through the finally block.
                        instream.close();
                        return videoslists_arraylist;
                    }
                }

                return videoslists_arraylist;

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // Runs on every return, including the null ones, and releases the client's
                // connections.
                client.getConnectionManager().shutdown();
            }

        }

        /**
         * Shows the progress bar and makes the window ignore touches, so no spinner, row or menu
         * can start another action while the request runs.
         */
        protected void onPreExecute() {
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            super.onPreExecute();
        }

        /**
         * Runs on the main thread after every load, both the first one and each filter rerun. The
         * try covers all building, so a failure shows a toast, and the banner and touch reset
         * below still run.
         */
        @Override
        protected void onPostExecute(final ArrayList<CategoryVideos> result) {
            super.onPostExecute(result);
            try {
                // A null result from a failed request throws on size() and is handled by the catch
                // below. An empty list rebuilds nothing.
                if (result.size() > 0) {

                    // Slider state is cleared before rebuilding because each filter rerun comes
                    // through here again.
                    dotscount = 0;
                    dots=null;
                    sliderDotspanel=null;
                        viewPager = (ViewPager) findViewById(R.id.viewPager);
                    sliderDotspanel = (LinearLayout) findViewById(R.id.SliderDots);
                    // Only the first CategoryVideos is used from here on.
                    if(result.get(0).getsliders().size()>0) {
                        // Old dots are removed so a rerun does not add a second row of them.
                        sliderDotspanel.removeAllViews();
                        SliderViewPagerAdapter apt = new SliderViewPagerAdapter(getApplicationContext(), result.get(0).getsliders());
                        viewPager.setAdapter(apt);
                        // The dot count follows the adapter's page count, one ImageView per page.
                        dotscount = apt.getCount();
                        dots = new ImageView[dotscount];

                        for (int i = 0; i < dotscount; i++) {
                            dots[i] = new ImageView(getApplicationContext());
                            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher_foreground));
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(8, 0, 8, 0);
                            sliderDotspanel.addView(dots[i], params);
                        }
                        // Dot 0 is marked as current to match the first page.
                        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher_background));
                        // The listener reads the dotscount and dots fields rather than locals, so
                        // it uses the arrays built by the latest run. It repaints every dot as
                        // unselected and then the selected one; for example, moving to page 2 of 4
                        // highlights only dots[2].
                        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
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
                    else
                    {
                        // Without sliders, both the pager and its dot row are hidden.
                        viewPager.setVisibility(View.GONE);
                        sliderDotspanel.setVisibility(View.GONE);
                    }
                    LinearLayout newlys = (LinearLayout) findViewById(R.id.newly);
                    // A spinner is shown only for two or more subcategories. With zero or one, the
                    // row shows the category's own title instead.
                    if (result.get(0).getsubcategories().size() > 0 && result.get(0).getsubcategories().size() > 1) {
                        // Built only on the first load. Filter reruns keep the existing spinner
                        // and its selection.
                        if (!isloadcat) {
                            spcat.setPadding(10, 2, 10, 2);
                            ArrayAdapter<Categories> spinnerArrayAdapter = new ArrayAdapter<Categories>(getApplicationContext(), R.layout.spinner_item_categories, result.get(0).getsubcategories());
                            spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            spcat.setAdapter(spinnerArrayAdapter);
                            spcat.setGravity(Gravity.LEFT);
                            spcat.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                            // The initial selection is the subcategory whose id equals CategoryId:
                            // the last one if several match, or index 0 if none do. For example,
                            // CategoryId "12" with ids 3, 12, 15 selects index 1.
                            int cat = 0;
                            for (int i = 0; i < result.get(0).getsubcategories().size(); i++) {
                                if (CategoryId.equals(result.get(0).getsubcategories().get(i).getid())) {
                                    cat = i;
                                }
                            }
                            spcat.setSelection(cat, true);
                            // The currently selected row view is restyled with white text and the
                            // Exo2 Medium font.
                            View selectedView = spcat.getSelectedView();
                            ((TextView) selectedView).setTextColor(getResources().getColor(R.color.white));
                            Typeface tyface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
                            ((TextView) selectedView).setTypeface(tyface);
                            // Choosing a subcategory restyles the shown row, starts a fresh
                            // VideoListActivity with that id and finishes this one. The new screen
                            // therefore loads with an empty filter.
                            spcat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                    ((TextView) parentView.getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
                                    Typeface tyface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
                                    ((TextView) parentView.getChildAt(0)).setTypeface(tyface);
                                    Intent v = new Intent(getApplicationContext(), VideoListActivity.class);
                                    v.putExtra("CategoryId", result.get(0).getsubcategories().get(spcat.getSelectedItemPosition()).getid().toString());
                                    startActivity(v);
                                    finish();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parentView) {
                                }

                            });
                            // The spinner goes into the newly row, and the flag stops later runs
                            // from adding it again.
                            newlys.addView(spcat);
                            isloadcat = true;
                        }
                    } else {
                        // The row is cleared first so a rerun does not stack a second title.
                        newlys.removeAllViews();
                        TextView cateName = new TextView(getApplicationContext());
                        cateName.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                        cateName.setTextColor(getResources().getColor(R.color.white));
                        cateName.setTextSize(20f);
                        cateName.setText(result.get(0).getmenutitle());
                        newlys.addView(cateName);
                    }
                    // The label text comes from starting. Tapping the label shows or hides the row
                    // of filter spinners.
                    final TextView filtername = (TextView) findViewById(R.id.categoryfiltername_);
                    filtername.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                    filtername.setText(starting.get(0).getfiltertext());
                    final LinearLayout filteritems = (LinearLayout) findViewById(R.id.filteritems);
                    filtername.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (filteritems.getVisibility() == View.GONE) {
                                filteritems.setVisibility(View.VISIBLE);
                            } else {
                                filteritems.setVisibility(View.GONE);
                            }
                        }
                    });
                    // Without filters the label is hidden, so the spinner row cannot be opened.
                    if (result.get(0).getfilters().size() == 0) {
                        filtername.setVisibility(View.GONE);
                    } else {
                        // Spinners are created only on the first load that has filters. Reruns
                        // triggered by them must not replace them, because the handler reads each
                        // sp[i]'s current position.
                        if (!isload) {
                            try {
                                filteritems.removeAllViews();
                            } catch (Exception exc) {

                            }
                            // sp has one slot per filter, in the same order as getfilters(), so
                            // sp[i] and filter i match in the handler.
                            sp = new Spinner[result.get(0).getfilters().size()];
                            if (result.get(0).getfilters().size() > 0) {
                                for (int i = 0; i < result.get(0).getfilters().size(); i++) {
                                    sp[i] = new Spinner(getApplicationContext());
                                    sp[i].setPadding(10, 2, 10, 2);
                                    ArrayAdapter<ArtistList> spinnerArrayAdapter = new ArrayAdapter<ArtistList>(getApplicationContext(), R.layout.spinner_item, result.get(0).getfilters().get(i).getartists());
                                    spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                                    sp[i].setAdapter(spinnerArrayAdapter);
                                    sp[i].setGravity(Gravity.CENTER);
                                    sp[i].getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                                    // Position 0 is the id "0" entry added by doInBackground, so
                                    // every filter starts unset.
                                    sp[i].setSelection(0, true);
                                    View selectedView = sp[i].getSelectedView();
                                    ((TextView) selectedView).setTextColor(getResources().getColor(R.color.white));
                                    Typeface tyface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
                                    ((TextView) selectedView).setTypeface(tyface);
                                    // Any change on any spinner rebuilds the filter from all
                                    // spinners, not just the one that changed.
                                    sp[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                                            ((TextView) parentView.getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
                                            Typeface tyface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
                                            ((TextView) parentView.getChildAt(0)).setTypeface(tyface);
                                            // The filter is JSON array text with one object per
                                            // spinner that is not at id "0". For example, filter
                                            // id 5 set to artist 12 and filter id 8 left at its
                                            // default gives [{"filterid": "5","value": "12"}]; all
                                            // defaults give an empty string.
                                            String filter="";
                                            for (int i = 0; i < result.get(0).getfilters().size(); i++) {
                                                if(!result.get(0).getfilters().get(i).getartists().get(sp[i].getSelectedItemPosition()).getid().equals("0"))
                                                {
                                                    if(!filter.equals(""))
                                                    {
                                                        filter+=",";
                                                    }
                                                    filter+="{\"filterid\": \""+result.get(0).getfilters().get(i).getid()+"\",\"value\": \""+result.get(0).getfilters().get(i).getartists().get(sp[i].getSelectedItemPosition()).getid()+"\"}";
                                                }
                                            }
                                            // The remove icon appears only while some filter is
                                            // set. Tapping it restarts this activity with the same
                                            // CategoryId, which drops every filter selection.
                                            ImageView removebtn=(ImageView)findViewById(R.id.categoryfilterremove);
                                            if(!filter.equals(""))
                                            {
                                                filter="["+filter+"]";
                                                removebtn.setVisibility(View.VISIBLE);
                                                removebtn.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent x = new Intent(getApplicationContext(), VideoListActivity.class);
                                                        x.putExtra("CategoryId",CategoryId);
                                                        startActivity(x);
                                                        finish();
                                                    }
                                                });
                                            }
                                            else
                                            {
                                                removebtn.setVisibility(View.GONE);
                                            }
                                            // Reruns the request with the new filter. isload and
                                            // isloadcat keep the spinners, while the slider, title
                                            // row and list are rebuilt from the new result.
                                            new getVideoList().execute(CategoryId, filter);
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parentView) {
                                        }

                                    });
                                    // Each spinner is added in filter order to the togglable
                                    // filter row.
                                    filteritems.addView(sp[i]);
                                }
                            }
                            isload = true;
                        }
                    }
                    // A new adapter over result replaces any previous one on each run, so the list
                    // shows the rows of the latest load.
                    final RecyclerView videoslists = (RecyclerView) findViewById(R.id.videoslists);

                    RecyclerView.Adapter videolisttadapter = new RecyclerView.Adapter<VideoListCustomViewHolder>() {
                        @Override
                        public VideoListCustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_list_layout, viewGroup, false);
                            return new VideoListCustomViewHolder (view);
                        }

                        @Override
                        public void onBindViewHolder(final VideoListCustomViewHolder viewHolder, final int position) {
                            // Rows mirror result.get(0).getvideolist() by position. Empty
                            // duration, date, location and short content hide their views, and
                            // each branch sets visibility both ways because holders are reused for
                            // other rows.
                            Glide.with(getApplicationContext()).load(result.get(0).getvideolist().get(position).getphoto()).into(viewHolder.videolistvideophoto_);
                            if (result.get(0).getvideolist().get(position).getduration().equals("")) {
                                viewHolder.videolistvideoduration_.setVisibility(View.GONE);
                            } else {
                                viewHolder.videolistvideoduration_.setVisibility(View.VISIBLE);
                                viewHolder.videolistvideoduration_.setText(result.get(0).getvideolist().get(position).getduration());
                            }
                            viewHolder.videolistcategoryname_.setText(result.get(0).getvideolist().get(position).getcategory());
                            if (result.get(0).getvideolist().get(position).getdate().equals("")) {
                                viewHolder.videolistvideodate_.setVisibility(View.GONE);
                            } else {
                                viewHolder.videolistvideodate_.setVisibility(View.VISIBLE);
                                viewHolder.videolistvideodate_.setText(result.get(0).getvideolist().get(position).getdate());
                            }
                            if (result.get(0).getvideolist().get(position).getlocation().equals("")) {
                                viewHolder.videolistvideolocation_.setVisibility(View.GONE);
                            } else {
                                viewHolder.videolistvideolocation_.setVisibility(View.VISIBLE);
                                viewHolder.videolistvideolocation_.setText(result.get(0).getvideolist().get(position).getlocation());
                            }
                            viewHolder.videolistvideotitle_.setText(result.get(0).getvideolist().get(position).getmenutitle());
                            if (result.get(0).getvideolist().get(position).getshortcontent().equals("")) {
                                viewHolder.videolistshortdetail_.setVisibility(View.GONE);
                            } else {
                                viewHolder.videolistshortdetail_.setVisibility(View.VISIBLE);
                                viewHolder.videolistshortdetail_.setText(result.get(0).getvideolist().get(position).getshortcontent());
                            }
                            Typeface fonttype=Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Bold-700.ttf");
                            viewHolder.videolistvideotype_.setTypeface(fonttype);
                            // The badge has three cases. future "true" shows the soon text on
                            // gray; future "false" with isloca "true" shows the loca text on the
                            // colorbis background; any other combination hides it.
                            if(result.get(0).getvideolist().get(position).getfuture().equals("true"))
                            {
                                viewHolder.videolistvideotype_.setVisibility(View.VISIBLE);
                                viewHolder.videolistvideotype_.setText(starting.get(0).getsoontext());
                                viewHolder.videolistvideotype_.setBackgroundResource(R.color.colorgray1);
                                viewHolder.videolistvideotype_.setTextColor(getResources().getColor(R.color.white));
                            }
                            else if(result.get(0).getvideolist().get(position).getfuture().equals("false")&& result.get(0).getvideolist().get(position).getisloca().equals("true"))
                            {
                                viewHolder.videolistvideotype_.setVisibility(View.VISIBLE);
                                viewHolder.videolistvideotype_.setText(starting.get(0).getlocatext());
                                viewHolder.videolistvideotype_.setBackgroundResource(R.color.colorbis);
                                viewHolder.videolistvideotype_.setTextColor(getResources().getColor(R.color.white));
                            }
                            else
                            {
                                viewHolder.videolistvideotype_.setVisibility(View.GONE);
                            }
                            // The ticket link is shown only for future items with a non-empty
                            // ticket URL, which opens through an ACTION_VIEW intent.
                            if(result.get(0).getvideolist().get(position).getfuture().equals("true") && !result.get(0).getvideolist().get(position).getticket().equals("")) {
                                viewHolder.videoticket_.setVisibility(View.VISIBLE);
                                viewHolder.videoticket_.setText(starting.get(0).gettickettext());
                                viewHolder.videoticket_.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.setData(Uri.parse(result.get(0).getvideolist().get(position).getticket()));
                                        startActivity(i);
                                    }
                                });
                            } else {
                                viewHolder.videoticket_.setVisibility(View.GONE);
                            }
                            // Tapping the row opens VideoDetailActivity with the video's id as the
                            // VideoId extra.
                            viewHolder.videolistframme_.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent x = new Intent(getApplicationContext(), VideoDetailActivity.class);
                                    x.putExtra("VideoId", result.get(0).getvideolist().get(position).getid());
                                    startActivity(x);
                                }
                            });
                            // Each row's button builds a popup menu of ticket, favourite, remember
                            // and share actions for that position's video.
                            viewHolder.videolistimageButton1_.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    PopupMenu popup = new PopupMenu(VideoListActivity.this, viewHolder.videolistimageButton1_);
                                    //Inflating the Popup using xml file
                                    popup.getMenuInflater()
                                            .inflate(R.menu.popup_menu, popup.getMenu());
                                    Menu xxroot=popup.getMenu();
                                    // Titles come from starting. For logged-in users, the
                                    // favourite and remember items are passed to
                                    // Settings.getFavoriRemember together with the video id,
                                    // userid and lang.
                                    xxroot.findItem(R.id.menu_ticket).setTitle(starting.get(0).gettickettext());
                                    if (session.checkLogin().equals("true")) {
                                        new Settings.getFavoriRemember().execute(result.get(0).getvideolist().get(position).getid(),xxroot.findItem(R.id.menu_fav),xxroot.findItem(R.id.menu_rem), getApplicationContext(), userid, null, null, lang);
                                    }
                                    xxroot.findItem(R.id.menu_share).setTitle(starting.get(0).getsharetext());
                                    // Fonts are applied by index to the first four items, so
                                    // popup_menu must hold at least four items.
                                    Settings.applyFontToMenuItem(xxroot.getItem(0),getApplicationContext());
                                    Settings.applyFontToMenuItem(xxroot.getItem(1),getApplicationContext());
                                    Settings.applyFontToMenuItem(xxroot.getItem(2),getApplicationContext());
                                    Settings.applyFontToMenuItem(xxroot.getItem(3),getApplicationContext());
                                    // Visibility is also set by index. Logged-out users lose items
                                    // 1 and 2; logged-in users lose item 1 unless the video is in
                                    // the future.
                                    if (!session.checkLogin().equals("true")) {
                                        popup.getMenu().getItem(1).setVisible(false);
                                        popup.getMenu().getItem(2).setVisible(false);
                                    }
                                    else
                                    {
                                        if(!result.get(0).getvideolist().get(position).getfuture().equals("true"))
                                        {
                                            popup.getMenu().getItem(1).setVisible(false);
                                        }
                                    }

                                    // Item 0 is hidden when the video is not in the future or has
                                    // no ticket. The click handler below checks the same condition
                                    // before opening the link.
                                    if(result.get(0).getvideolist().get(position).getfuture().equals("false") || result.get(0).getvideolist().get(position).getticket().equals("")) {
                                        popup.getMenu().getItem(0).setVisible(false);
                                    }

                                    // Clicks are dispatched by item id. Share, favourite and
                                    // remember pass the video's data, userid and lang to Settings
                                    // helpers, and every click returns true as handled.
                                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                        public boolean onMenuItemClick(MenuItem item) {
                                            if(item.getItemId()==R.id.menu_share)
                                            {
                                                Settings.share(getApplicationContext(),result.get(0).getvideolist().get(position).getsharesubtext(),result.get(0).getvideolist().get(position).getsharebodytext(),starting.get(0).getsharetext());
                                            }
                                            if(item.getItemId()==R.id.menu_fav)
                                            {
                                                new Settings.setFavori().execute(result.get(0).getvideolist().get(position).getid(), getApplicationContext(), userid, null, lang);
                                            }
                                            if(item.getItemId()==R.id.menu_rem)
                                            {
                                                new Settings.setRemember().execute(result.get(0).getvideolist().get(position).getid(), getApplicationContext(), userid, null, lang);
                                            }
                                            if(item.getItemId()==R.id.menu_ticket)
                                            {
                                                if(result.get(0).getvideolist().get(position).getfuture().equals("true") && !result.get(0).getvideolist().get(position).getticket().equals("")) {
                                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                                    i.setData(Uri.parse(result.get(0).getvideolist().get(position).getticket()));
                                                    startActivity(i);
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
                            // The row count is the size of the first category's video list, the
                            // same list onBindViewHolder indexes.
                            return result.get(0).getvideolist().size();
                        }
                    };
                    // Rows are stacked vertically, one full-width row per video.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    videoslists.setLayoutManager(layoutManager);
                    videoslists.setAdapter(videolisttadapter);
                }
            }
            catch (Exception exc)
            {
                exc.printStackTrace();
                // Any failure while building, including a null result, ends here and shows the
                // exception message in a long toast.
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. "+exc.getMessage(), Toast.LENGTH_LONG).show();
            }
            // Runs whether or not building succeeded. The first banner image is loaded with Glide
            // and, if its link is not empty, opens that link on tap.
            if(starting.size()>0)
            {
                ImageView img=(ImageView)findViewById(R.id.banner);
                if(starting.get(0).getbanner().size()>0) {
                    Glide.with(getApplicationContext()).load(starting.get(0).getbanner().get(0).getbanner()).into(img);
                    if(!starting.get(0).getbanner().get(0).getlink().equals("")) {
                        img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(starting.get(0).getbanner().get(0).getlink()));
                                startActivity(i);
                            }
                        });
                    }
                }
            }

            // Undoes onPreExecute in every case, including after the catch above, so the screen is
            // never left blocked by a finished load.
            linlaHeaderProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }
    }
}
