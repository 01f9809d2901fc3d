/*
 * Runs the search screen: it reads the shared startup data, picks the stored language (creating
 * one from the device locale if none exists), reads the user id when logged in, and builds the
 * toolbar, drawer and bottom navigation. Pressing the keyboard's done action starts a getSearch
 * task, which posts the query as JSON to the service and parses the returned array into SearchList
 * entries, each holding lists of videos and artists. onPostExecute shows only the first entry: a
 * summary line, a vertical video list with per-item popup menus, a horizontal artist list and a
 * banner. While a search runs, the whole window ignores touches and a header progress bar is
 * visible. The task and the adapters all read the activity's starting, userid, lang and session
 * fields.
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
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.bistvapp.App_Code.ArtistList;
import com.jalvaza.bistvapp.App_Code.Banner;
import com.jalvaza.bistvapp.App_Code.SearchList;
import com.jalvaza.bistvapp.App_Code.Settings;
import com.jalvaza.bistvapp.App_Code.Sponsor;
import com.jalvaza.bistvapp.App_Code.Starting;
import com.jalvaza.bistvapp.App_Code.VideoList;
import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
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

public class SearchActivity extends AppCompatActivity {
    /**
     * Set in setUpToolbar and passed to the drawer in setUpDrawer, so setUpToolbar has to run
     * first or the drawer gets a null toolbar.
     */
    private Toolbar toolbar;
    BottomNavigationView bottomNavigationView;

    /**
     * Search input whose text getSearch reads when it builds the request, and whose hint comes
     * from the startup data.
     */
    EditText txtsearch;

    /**
     * Replaced in onCreate by StartActivity's static list, so both screens refer to the same list
     * object. Most of this class reads element 0 without checking the size, so the list must be
     * filled before this activity opens.
     */
    ArrayList<Starting> starting = new ArrayList<Starting>();

    SessionManagement session;
    /**
     * Stays empty unless checkLogin returns "true". It is sent as UID with every search and passed
     * to the favorite and remember tasks.
     */
    String userid = "";



    /**
     * Made visible in onPreExecute and hidden again at the end of onPostExecute.
     */
    ProgressBar linlaHeaderProgress;
    /**
     * Overwritten in onCreate by the stored language value, so the "tr" default only matters until
     * then.
     */
    String lang="tr";
    LangManagement lang_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // This assignment must come before setUpToolbar and the hint setup, because both read
        // starting.get(0).
        starting=StartActivity.starting;

        // setUpDrawer depends on the toolbar field that this call assigns, so the order of these
        // two calls matters.
        setUpToolbar();

        setUpDrawer();

        //language
        lang_ =new LangManagement(getApplicationContext());
        // Runs only when no language is stored yet. A device whose default language is "tr" stores
        // "tr", and any other device, for example one set to "de", stores "en". Once a value is
        // stored, the device locale is no longer consulted.
        if (!lang_.checkValue().equals("true")){
            if (Locale.getDefault().getLanguage().equals("tr")) {
                lang_.createValues("tr");
            } else {
                lang_.createValues("en");
            }
        }
        lang=lang_.getValues().get("lang").toString();

        //giriş kontrol
        session = new SessionManagement(getApplicationContext());
        // userid stays empty for a guest session. The popup menu checks checkLogin again each time
        // it opens.
        if (session.checkLogin().equals("true")) {
            userid = session.getUserDetails().get("uid");
        }

        //header progress
        linlaHeaderProgress=(ProgressBar)findViewById(R.id.pbHeaderProgress);
        // Starts in the idle state: progress hidden and any touch block cleared, matching the
        // state that onPostExecute restores after each search.
        linlaHeaderProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        bottomNavigationView=(BottomNavigationView)findViewById(R.id.bottomNavigation);
        // Passes R.id.menu_search as this screen's item in the shared bottom-navigation setup.
        Settings.setupBottomNavigationView(bottomNavigationView,getApplicationContext(),this,R.id.menu_search);

        txtsearch=(EditText)findViewById(R.id.txtsearch);

        // The hint is taken from the first startup entry.
        txtsearch.setHint(starting.get(0).getsearchtext());

        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
        txtsearch.setTypeface(typeface);

        txtsearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int action_id, KeyEvent event) {
                // Only the done action starts a search, and each press starts a new task.
                // Returning false lets the editor's default handling for the action still run.
                if (action_id==EditorInfo.IME_ACTION_DONE){
                    new getSearch().execute();
                }
                return false;
            }
        });
    }

    /**
     * Finds the toolbar, optionally adds a sponsor logo built at runtime, and makes the app logo
     * return to the home screen.
     */
    private void setUpToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Only the first sponsor of the first startup entry is ever shown. With no sponsors, the
        // container's visibility is left as the layout sets it.
        if(starting.get(0).getsponsor().size()>0) {
            LinearLayout Sponsor = (LinearLayout) findViewById(R.id.imageView7);
            Sponsor.setVisibility(LinearLayout.VISIBLE);
            ImageView sponsor_img=new ImageView(getApplicationContext());
            sponsor_img.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());
            LinearLayout.LayoutParams mLinearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            // The logo is a quarter of the screen width, and its height is half of that width. For
            // example, a 1080 px wide screen gives a 270 x 135 px logo.
            mLinearLayoutParams.width = displayMetrics.widthPixels / 4;
            mLinearLayoutParams.height = mLinearLayoutParams.width / 2;
            mLinearLayoutParams.gravity = Gravity.CENTER;
            sponsor_img.setLayoutParams(mLinearLayoutParams);
            Sponsor.addView(sponsor_img);


            // A click handler is attached only when the sponsor link is non-empty. The click opens
            // the link as an ACTION_VIEW intent.
            if(!starting.get(0).getsponsor().get(0).getlink().equals("")) {
                sponsor_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(browse);
                    }
                });
            }
        }


        // Clicking the logo opens HomeActivity and finishes this activity, so pressing back from
        // home does not return to this search screen.
        ImageView logo=(ImageView)findViewById(R.id.bislogo);
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent home_page = new Intent(getApplicationContext(),HomeActivity.class);
                startActivity(home_page);
                finish();
            }
        });
    }

    /**
     * Needs the drawer fragment declared in the layout under R.id.fragmentmenu, and the toolbar
     * assigned by setUpToolbar.
     */
    private void setUpDrawer() {
        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragmentmenu);
        drawerFragment.setUpNavigationDrawer((DrawerLayout) findViewById(R.id.drawerLayout), toolbar);
    }

    /**
     * Background search against the service's getSearch endpoint. The execute parameters are
     * unused: the query comes from txtsearch and the fields. The task returns null on a connect
     * timeout or any other failure during the request, and a list, possibly empty, otherwise.
     */
    class getSearch extends AsyncTask<String, String, ArrayList<SearchList>> {

        @Override
        protected ArrayList<SearchList> doInBackground(String... params) {

            HttpParams httpParameters = new BasicHttpParams();
            // The connection and socket timeouts are both 20000 ms, that is 20 seconds each.
            HttpConnectionParams.setConnectionTimeout(httpParameters,20000);
            HttpConnectionParams.setSoTimeout(httpParameters,20000);
            HttpClient client = new DefaultHttpClient(httpParameters);
            ArrayList<SearchList> searchlist = new ArrayList<SearchList>();
            searchlist.clear();
            try {
                // The JSON body carries UID (empty for guests), LANG, the fixed TYPE "android" and
                // the query. The query is URL-encoded before it goes into the JSON, so "rock band"
                // is sent as "rock+band".
                JSONObject jsonparam = new JSONObject();
                jsonparam.put("UID", userid);
                jsonparam.put("LANG", lang);
                jsonparam.put("TYPE", "android");
                jsonparam.put("searchtext", URLEncoder.encode(txtsearch.getText().toString()));
                // The endpoint is Settings.Service with "getSearch" appended.
                HttpPost post= new HttpPost(Settings.Service + "getSearch");
                StringEntity se = new StringEntity(jsonparam.toString());
                se.setContentEncoding("UTF-8");
                se.setContentType("application/json");
                post.setEntity(se);
                final HttpResponse response;
                try {
                    // A connect timeout returns null here. A read timeout or any other I/O
                    // error goes to the outer catch, which also returns null.
                    response = client.execute(post);
                }catch (ConnectTimeoutException e){
                    return null;
                }
                // A non-200 status returns an empty list rather than null. onPostExecute then
                // neither shows the error toast nor changes the screen.
                int status = response.getStatusLine().getStatusCode();
                if (status == 200) {
                    HttpEntity ent = response.getEntity();
                    // A 200 response with no entity also yields an empty list.
                    if (ent != null) {
                        InputStream is = ent.getContent();
                        String result = Settings.convertStreamToString(is);
                        try {
                            // The body must be a JSON array. If parsing fails partway, the
                            // exception is only printed and the list keeps every entry finished
                            // before the failing one. For example, an error in element 2 returns
                            // elements 0 and 1.
                            JSONArray searchs = new JSONArray(result);
                            for (int j = 0; j < searchs.length(); j++) {
                                JSONObject childJSONObject = searchs.getJSONObject(j);
                                SearchList searchList = new SearchList();
                                searchList.setsearchtext(childJSONObject.getString("searchtext"));
                                searchList.setcount(childJSONObject.getString("count"));
                                searchList.settext(childJSONObject.getString("text"));

                                ArrayList<VideoList> videos=new ArrayList<VideoList>();
                                ArrayList<ArtistList> artists=new ArrayList<ArtistList>();

                                //video array parsing
                                if(!childJSONObject.getString("videolist").equals("") && !childJSONObject.getString("videolist").equals("null")){
                                    JSONArray videolist = new JSONArray(childJSONObject.getString("videolist"));
                                    for (int i = 0; i < videolist.length(); i++) {
                                        VideoList videolis_ = new VideoList();
                                        JSONObject jsonObject = videolist.getJSONObject(i);
                                        
                                        // Every key here is required. getString throws when a key
                                        // is missing, which stops parsing at this entry, so the
                                        // entry is not added.
                                        videolis_.setid(jsonObject.getString("id"));
                                        videolis_.setmenutitle(jsonObject.getString("menutitle"));
                                        videolis_.setshortcontent(jsonObject.getString("shortcontent"));
                                        videolis_.setdate(jsonObject.getString("_date"));
                                        videolis_.setcategory(jsonObject.getString("category"));
                                        videolis_.setduration(jsonObject.getString("duration"));
                                        videolis_.setisloca(jsonObject.getString("isloca"));
                                        videolis_.setphoto(jsonObject.getString("photo"));
                                        videolis_.setshowdate(jsonObject.getString("showdate"));
                                        videolis_.setlocation(jsonObject.getString("location"));
                                        videolis_.setfuture(jsonObject.getString("future"));
                                        videolis_.setticket(jsonObject.getString("ticket"));
                                        videolis_.setsharesubtext(jsonObject.getString("sharesubtext"));
                                        videolis_.setsharebodytext(jsonObject.getString("sharebodytext"));
                                        videolis_.setisfavori(jsonObject.getString("isfavori"));
                                        videolis_.setisremember(jsonObject.getString("isremember"));

                                        videos.add(videolis_);
                                    }
                                }

                                //artist array parsing
                                if(!childJSONObject.getString("artists").equals("") && !childJSONObject.getString("artists").equals("null")){
                                    JSONArray artistlist = new JSONArray(childJSONObject.getString("artists"));
                                    for (int i = 0; i < artistlist.length(); i++) {
                                        ArtistList artistlis_ = new ArtistList();
                                        JSONObject jsonObject = artistlist.getJSONObject(i);

                                        artistlis_.setid(jsonObject.getString("id"));
                                        artistlis_.setmenutitle(jsonObject.getString("menutitle"));
                                        artistlis_.setgenre(jsonObject.getString("genre"));
                                        artistlis_.setispage(jsonObject.getString("ispage"));
                                        artistlis_.setselected(jsonObject.getString("selected"));
                                        artistlis_.setphoto(jsonObject.getString("photo"));

                                        artists.add(artistlis_);
                                    }
                                }

                                // Both lists are always set, even when empty, so entries parsed
                                // here never return null from getvideos or getartists.
                                searchList.setvideos(videos);
                                searchList.setartists(artists);
                                searchlist.add(searchList);
                            }//for
                        }catch(JSONException e){
                            e.printStackTrace();
                        }is.close();return searchlist;
                    }return searchlist;
                }else{
                    return searchlist;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // Runs on every exit path, including the returns inside the try, so the client's
                // connections are always shut down.
                client.getConnectionManager().shutdown();
            }
        }

        @Override
        protected void onPreExecute() {
            // Blocks touches on the whole window while the request runs. onPostExecute clears this
            // flag after its try/catch, so the block is removed whether or not rendering succeeds.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(final ArrayList<SearchList> result) {
            super.onPostExecute(result);
            try{
                // A null result (a failed request) throws here and lands in the catch below, which
                // shows the error toast. An empty result changes nothing, so the previous results
                // stay on screen.
                if(result.size()>0) {

                    // Only result.get(0) is displayed. For example, searchtext "jazz", text
                    // "results" and count "12" give "jazz, results(12)".
                    TextView searchtext = (TextView) findViewById(R.id.searchtext);
                    searchtext.setVisibility(View.VISIBLE);
                    Typeface exo_shap = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
                    searchtext.setTypeface(exo_shap);
                    searchtext.setText(result.get(0).getsearchtext() + ", " + result.get(0).gettext() + "(" + result.get(0).getcount() + ")");

                    RecyclerView searchvideoslist = (RecyclerView) findViewById(R.id.searchvideoslist);
                    // Clears the child views left by the previous search before the new adapter is
                    // attached further down.
                    searchvideoslist.removeAllViews();

                    // Built here but attached only after the layout manager is set further down.
                    // It captures the final result list and reads result.get(0).getvideos() by
                    // position.
                    final RecyclerView.Adapter adapter = new RecyclerView.Adapter<VideoListCustomViewHolder>() {
                        @Override
                        public VideoListCustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_layout, parent, false);
                            return new VideoListCustomViewHolder(layoutView);
                        }

                        @Override
                        public void onBindViewHolder(final VideoListCustomViewHolder holder, final int position) {

                            Glide.with(getApplicationContext()).load(result.get(0).getvideos().get(position).getphoto()).into(holder.videolistvideophoto_);
                            // Each optional field hides its view when empty and shows it
                            // otherwise. Visibility is set in both branches because recycled
                            // holders keep the state of their previous item.
                            if (result.get(0).getvideos().get(position).getduration().equals("")) {
                                holder.videolistvideoduration_.setVisibility(View.GONE);
                            } else {
                                holder.videolistvideoduration_.setVisibility(View.VISIBLE);
                                holder.videolistvideoduration_.setText(result.get(0).getvideos().get(position).getduration());
                            }
                            holder.videolistcategoryname_.setText(result.get(0).getvideos().get(position).getcategory());
                            if (result.get(0).getvideos().get(position).getdate().equals("")) {
                                holder.videolistvideodate_.setVisibility(View.GONE);
                            } else {
                                holder.videolistvideodate_.setVisibility(View.VISIBLE);
                                holder.videolistvideodate_.setText(result.get(0).getvideos().get(position).getdate());
                            }
                            if (result.get(0).getvideos().get(position).getlocation().equals("")) {
                                holder.videolistvideolocation_.setVisibility(View.GONE);
                            } else {
                                holder.videolistvideolocation_.setVisibility(View.VISIBLE);
                                holder.videolistvideolocation_.setText(result.get(0).getvideos().get(position).getlocation());
                            }
                            holder.videolistvideotitle_.setText(result.get(0).getvideos().get(position).getmenutitle());
                            if (result.get(0).getvideos().get(position).getshortcontent().equals("")) {
                                holder.videolistshortdetail_.setVisibility(View.GONE);
                            } else {
                                holder.videolistshortdetail_.setVisibility(View.VISIBLE);
                                holder.videolistshortdetail_.setText(result.get(0).getvideos().get(position).getshortcontent());
                            }

                            // The bold typeface is loaded again from assets on every bind.
                            Typeface exo_shap_700 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Bold-700.ttf");
                            holder.videolistvideotype_.setTypeface(exo_shap_700);

                            // Badge rules: future "true" shows the "soon" text on gray. Future
                            // "false" with isloca "true" shows the location text on colorbis. Any
                            // other combination, such as future "false" with isloca "false", hides
                            // the badge.
                            if (result.get(0).getvideos().get(position).getfuture().equals("true")) {
                                holder.videolistvideotype_.setVisibility(View.VISIBLE);
                                holder.videolistvideotype_.setText(starting.get(0).getsoontext());
                                holder.videolistvideotype_.setBackgroundResource(R.color.colorgray1);
                                holder.videolistvideotype_.setTextColor(getResources().getColor(R.color.white));
                            } else if (result.get(0).getvideos().get(position).getfuture().equals("false") && result.get(0).getvideos().get(position).getisloca().equals("true")) {
                                holder.videolistvideotype_.setVisibility(View.VISIBLE);
                                holder.videolistvideotype_.setText(starting.get(0).getlocatext());
                                holder.videolistvideotype_.setBackgroundResource(R.color.colorbis);
                                holder.videolistvideotype_.setTextColor(getResources().getColor(R.color.white));
                            } else {
                                holder.videolistvideotype_.setVisibility(View.GONE);
                            }
                            // The ticket button appears only for future videos with a non-empty
                            // ticket link, and a click opens that link as an ACTION_VIEW intent.
                            if (result.get(0).getvideos().get(position).getfuture().equals("true") && !result.get(0).getvideos().get(position).getticket().equals("")) {
                                holder.videoticket_.setVisibility(View.VISIBLE);
                                holder.videoticket_.setText(starting.get(0).gettickettext());

                                holder.videoticket_.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(result.get(0).getvideos().get(position).getticket()));
                                        startActivity(browse);
                                    }
                                });
                            } else {
                                holder.videoticket_.setVisibility(View.GONE);
                            }

                            // Tapping the item's frame opens VideoDetailActivity, passing the
                            // video id under the "VideoId" extra.
                            holder.videolistframme_.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //video details page open
                                    Intent video_detail_page = new Intent(getApplicationContext(), VideoDetailActivity.class);
                                    video_detail_page.putExtra("VideoId", result.get(0).getvideos().get(position).getid());
                                    startActivity(video_detail_page);
                                }
                            });

                            holder.videolistimageButton1_.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The popup is built fresh on each tap and anchored to the
                                    // item's button. Visibility below uses item indexes 0–3 while
                                    // the click handler uses ids, so the order of items in
                                    // R.menu.popup_menu must match.
                                    PopupMenu popup_menu = new PopupMenu(SearchActivity.this, holder.videolistimageButton1_);
                                    //inflating menu from xml resource
                                    popup_menu.getMenuInflater().inflate(R.menu.popup_menu, popup_menu.getMenu());
                                    Menu menu = popup_menu.getMenu();
                                    final MenuItem Ticket = menu.findItem(R.id.menu_ticket);
                                    Ticket.setTitle(starting.get(0).gettickettext());

                                    if (session.checkLogin().equals("true")) {
                                        // Only for logged-in users: the menu_fav and menu_rem
                                        // items are passed to Settings.getFavoriRemember, along
                                        // with the video id, the user id and the language.
                                        new Settings.getFavoriRemember().execute(result.get(0).getvideos().get(position).getid(), menu.findItem(R.id.menu_fav), menu.findItem(R.id.menu_rem), getApplicationContext(), userid, null,null,lang);
                                    }
                                    MenuItem share = menu.findItem(R.id.menu_share);
                                    share.setTitle(starting.get(0).getsharetext());
                                    // Applies the font to four items by index, so the menu needs
                                    // at least four items.
                                    Settings.applyFontToMenuItem(menu.getItem(0), getApplicationContext());
                                    Settings.applyFontToMenuItem(menu.getItem(1), getApplicationContext());
                                    Settings.applyFontToMenuItem(menu.getItem(2), getApplicationContext());
                                    Settings.applyFontToMenuItem(menu.getItem(3), getApplicationContext());

                                    // Guests never see items 1 and 2. Logged-in users also lose
                                    // item 1 when the video is not marked future "true".
                                    if (!session.checkLogin().equals("true")) {
                                        popup_menu.getMenu().getItem(1).setVisible(false);
                                        popup_menu.getMenu().getItem(2).setVisible(false);
                                    } else {
                                        if (!result.get(0).getvideos().get(position).getfuture().equals("true")) {
                                            popup_menu.getMenu().getItem(1).setVisible(false);
                                        }
                                    }

                                    // Item 0 is hidden when future is "false" or the ticket link
                                    // is empty. The click handler below rechecks future "true" and
                                    // a non-empty link before opening anything.
                                    if (result.get(0).getvideos().get(position).getfuture().equals("false") || result.get(0).getvideos().get(position).getticket().equals("")) {
                                        popup_menu.getMenu().getItem(0).setVisible(false);
                                    }

                                    popup_menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                        @Override
                                        public boolean onMenuItemClick(MenuItem item) {
                                            // Each id is checked separately, and returning true
                                            // marks every click as handled.
                                            if (item.getItemId() == R.id.menu_share) {
                                                Settings.share(getApplicationContext(), result.get(0).getvideos().get(position).getsharesubtext(), result.get(0).getvideos().get(position).getsharebodytext(), starting.get(0).getsharetext());
                                            }
                                            if (item.getItemId() == R.id.menu_fav) {
                                                new Settings.setFavori().execute(result.get(0).getvideos().get(position).getid(), getApplicationContext(), userid, null,lang);
                                            }
                                            if (item.getItemId() == R.id.menu_rem) {
                                                new Settings.setRemember().execute(result.get(0).getvideos().get(position).getid(), getApplicationContext(), userid, null,lang);
                                            }
                                            if (item.getItemId() == R.id.menu_ticket && result.get(0).getvideos().get(position).getfuture().equals("true") && !result.get(0).getvideos().get(position).getticket().equals("")) {
                                                Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(result.get(0).getvideos().get(position).getticket()));
                                                startActivity(browse);
                                            }
                                            return true;
                                        }
                                    });
                                    popup_menu.show();//showing popup menu
                                }
                            });
                        }

                        @Override
                        public int getItemCount() {
                            // A null video list counts as zero rows.
                            if (result.get(0).getvideos() == null) {
                                return 0;
                            } else {
                                return result.get(0).getvideos().size();
                            }
                        }
                    };

                    final RecyclerView appears_artist_list = (RecyclerView) findViewById(R.id.searchartistlist);
                    // Shown horizontally only when the first entry has artists. Otherwise it is
                    // hidden, so artists from an earlier search do not stay visible.
                    if(result.get(0).getartists().size()>0) {
                        appears_artist_list.setVisibility(RecyclerView.VISIBLE);
                        appears_artist_list.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                        appears_artist_list.setAdapter(new RecyclerView.Adapter<AppearsArtistCustomViewHolder>() {
                            @Override
                            public AppearsArtistCustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                                View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.appears_artist_layout, parent, false);
                                return new AppearsArtistCustomViewHolder(layoutView);
                            }

                            @Override
                            public void onBindViewHolder(AppearsArtistCustomViewHolder holder, final int position) {
                                Glide.with(getApplicationContext()).load(result.get(0).getartists().get(position).getphoto()).into(holder.appearsartistlogo_);
                                holder.appearsartisttext_.setText(result.get(0).getartists().get(position).getmenutitle());
                                holder.appearsartistgenre_.setText(result.get(0).getartists().get(position).getgenre());
                                holder.appearsartistrelativeLayout_.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        //artist details page open
                                        Intent artist_detail_page = new Intent(getApplicationContext(), ArtistDetailActivity.class);
                                        artist_detail_page.putExtra("ArtistId", result.get(0).getartists().get(position).getid());
                                        startActivity(artist_detail_page);
                                    }
                                });
                            }

                            @Override
                            public int getItemCount() {
                                return result.get(0).getartists().size();
                            }
                        });
                    }else{
                        appears_artist_list.setVisibility(RecyclerView.GONE);
                    }

                    // A new vertical layout manager is set on each search, before the adapter is
                    // attached.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    searchvideoslist.setLayoutManager(linearLayoutManager);

                    searchvideoslist.setAdapter(adapter);

                    // The banner uses the first banner of the first startup entry. A click handler
                    // is added only when its link is non-empty.
                    if(starting.size()>0) {
                        final ImageView banner = (ImageView) findViewById(R.id.banner);
                        if (starting.get(0).getbanner().size() > 0) {
                            Glide.with(getApplicationContext()).load(((Banner) starting.get(0).getbanner().get(0)).getbanner()).into(banner);

                            if(!((Banner) starting.get(0).getbanner().get(0)).getlink().equals("")) {
                                banner.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(((Banner) starting.get(0).getbanner().get(0)).getlink()));
                                        startActivity(browse);
                                    }
                                });
                            }
                        }
                    }
                }
            }catch(Exception e){e.printStackTrace();
                // Any exception while rendering, including the one caused by a null result, ends
                // up here and shows a long toast with the exception message.
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " + e.getMessage(), Toast.LENGTH_LONG).show();}

            // Runs after the try/catch in every case, restoring touch input and hiding the
            // progress bar.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up the views of video_list_layout once when the holder is created, so binds only fill
     * them.
     */
    private class VideoListCustomViewHolder extends RecyclerView.ViewHolder{
        private ImageView videolistvideophoto_ ;
        private TextView videolistvideoduration_ ;
        private TextView videolistcategoryname_;
        private ImageButton videolistimageButton1_;
        private TextView videolistvideodate_ ;
        private TextView videolistvideolocation_ ;
        private TextView videolistvideotitle_ ;
        private TextView videolistshortdetail_ ;
        private RelativeLayout videolistframme_ ;
        private TextView videolistvideotype_;
        private TextView videoticket_;

        public VideoListCustomViewHolder(View view){
            super(view);
            videolistvideophoto_ = (ImageView)view.findViewById(R.id.categorycategorybrowseimageView);
            videolistvideoduration_ = (TextView)view.findViewById(R.id.categoryvideoduration);
            videolistcategoryname_ = (TextView)view.findViewById(R.id.categorycategoryname);
            videolistimageButton1_ = (ImageButton)view.findViewById(R.id.categoryimageButton1);
            videolistvideodate_ = (TextView)view.findViewById(R.id.categoryvideodate);
            videolistvideolocation_ = (TextView)view.findViewById(R.id.categoryvideolocation);
            videolistvideotitle_ = (TextView)view.findViewById(R.id.categoryvideotitle);
            videolistshortdetail_ = (TextView)view.findViewById(R.id.categoryshortdetail);
            videolistframme_ = (RelativeLayout)view.findViewById(R.id.browserelativeLayout);
            videolistvideotype_ = (TextView)view.findViewById(R.id.categoryvideotype);
            videoticket_ = (TextView)view.findViewById(R.id.categoryvideoticket);
        }
    }

    /**
     * Holds the views of appears_artist_layout and applies the Exo2 medium font once when the
     * holder is created, not on each bind.
     */
    private class AppearsArtistCustomViewHolder extends RecyclerView.ViewHolder{
        private ImageView appearsartistlogo_ ;
        private RelativeLayout appearsartistrelativeLayout_ ;
        private TextView appearsartisttext_;
        private TextView appearsartistgenre_;

        public AppearsArtistCustomViewHolder(View view){
            super(view);
            appearsartistlogo_ = (ImageView)view.findViewById(R.id.appearsartistimageView);
            appearsartistrelativeLayout_ = (RelativeLayout)view.findViewById(R.id.appearsartistrelativeLayout);
            appearsartisttext_ = (TextView)view.findViewById(R.id.appearsartisttext);
            Typeface mt_typeface = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Exo2-Medium-500.ttf");
            appearsartisttext_.setTypeface(mt_typeface);
            appearsartistgenre_ = (TextView)view.findViewById(R.id.appearsartistgenre);
            appearsartistgenre_.setTypeface(mt_typeface);
        }
    }


}
