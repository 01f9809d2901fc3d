/*
 * Loads the logged-in user's favourite videos from a web service and shows them as a vertical list
 * that the user can browse and act on. onCreate reads shared start-up texts from
 * StartActivity.starting, settles the language and the user id, and then starts two background
 * tasks. getLoginControl asks the server whether the session is still valid and closes the screen
 * if it is not. getVideolist fetches and parses the favourites, and its onPostExecute builds an
 * anonymous RecyclerView adapter over the returned list. Each row's popup menu can share an item,
 * toggle its favourite or reminder state through Settings tasks, or open a ticket link.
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single screen of the app; every field below is filled in onCreate before either background task
 * reads it.
 */
public class FavoriteVideosActivity extends AppCompatActivity{
    private Toolbar toolbar;
    /**
     * Replaced in onCreate by the list held in StartActivity.starting. Only element 0 is ever
     * read, for labels and the sponsor, so that list must hold at least one entry before this
     * screen opens.
     */
    ArrayList<Starting> starting = new ArrayList<Starting>();
    LangManagement lang_;
    BottomNavigationView bottomNavigationView;
    SessionManagement session;
    /**
     * Stays empty unless the session reports a login. It is URL-encoded and sent as the UID
     * parameter of both requests.
     */
    String userid ="";
    /**
     * Default only; onCreate overwrites it with the stored language before any request is built.
     */
    String lang="tr";
    /**
     * Shown by getVideolist.onPreExecute and hidden again in its onPostExecute. It must be
     * assigned before getVideolist is executed, because execute runs onPreExecute at once on the
     * UI thread.
     */
    ProgressBar linlaHeaderProgress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_videos);
        // Must come before setUpToolbar, which reads starting.get(0) for the sponsor.
        starting = StartActivity.starting;
        setUpToolbar();
        // Runs after setUpToolbar because the drawer is wired to the toolbar field that
        // setUpToolbar assigns.
        setUpDrawer();
        lang_ = new LangManagement(getApplicationContext());
        // On first use no language is stored yet. In that case Turkish is stored if the device
        // language is "tr", and English for any other language.
        if(!lang_.checkValue().equals("true")){
            if(Locale.getDefault().getLanguage().equals("tr")){
                lang_.createValues("tr");
            }else{
                lang_.createValues("en");
            }
        }
        // The stored value is read back, so a language saved on an earlier visit wins over the
        // device locale.
        lang = lang_.getValues().get("lang").toString();
        session = new SessionManagement(getApplicationContext());
        // userid is taken from the session only when checkLogin returns the string "true".
        if(session.checkLogin().equals("true")){
            HashMap<String, String> user = session.getUserDetails();
            userid = user.get("uid");
        }
        // Runs alongside the list fetch. Its result may call finish() while getVideolist is still
        // working.
        getLoginControl  chklgn = new getLoginControl();
        chklgn.execute();
        linlaHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        linlaHeaderProgress.setVisibility(View.GONE);
        // Makes sure the window accepts touches at the start. getVideolist sets FLAG_NOT_TOUCHABLE
        // again while it loads.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigation);
        Settings.setupBottomNavigationView(bottomNavigationView, getApplicationContext(), FavoriteVideosActivity.this, R.id.menu_account);
        // Fetches the favourites. Rows are only built once this task's onPostExecute runs.
        getVideolist getAll2 = new getVideolist();
        getAll2.execute();
    }
    /**
     * Binds the toolbar and, when a sponsor exists, adds its logo to the header. It also makes the
     * app logo return to HomeActivity.
     */
    private void setUpToolbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Only the first sponsor is used, even when the list holds more than one.
        if(starting.get(0).getsponsor().size()>0){
            LinearLayout linlaHeaderProgress = (LinearLayout) findViewById(R.id.imageView7);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            ImageView imageView = new ImageView(getApplicationContext());
            imageView.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics ();
            display.getMetrics(outMetrics);
            // Sizes the logo from the screen width with a 2:1 ratio. For example, a
            // 1080-pixel-wide screen gives 1080/4 = 270 px wide and 270/2 = 135 px tall.
            params.width = outMetrics.widthPixels/4;
            params.height= params.width / 2;
            params.gravity = Gravity.CENTER;
            imageView.setLayoutParams(params);
            linlaHeaderProgress.addView(imageView);
            // An empty link leaves the logo shown but not clickable. Otherwise a tap opens the
            // link in a browser through ACTION_VIEW.
            if(!starting.get(0).getsponsor().get(0).getlink().equals("")){
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(browserIntent);
                    }
                });
            }

        }
        ImageView logobis = (ImageView) findViewById(R.id.bislogo);
        logobis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the home screen and finishes this one, so Back does not return here.
                Intent intent_ = new Intent( getApplicationContext(), HomeActivity.class);
                startActivity(intent_);
                finish();
            }
        });
    }
    /**
     * Hands the drawer layout and the toolbar to the fragment declared in the layout as
     * fragmentmenu. The toolbar must already be set.
     */
    private void setUpDrawer(){
        NavigationDrawerFragment drawerFragment =
                (NavigationDrawerFragment)getFragmentManager().findFragmentById(R.id.fragmentmenu);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);

        drawerFragment.setUpNavigationDrawer(drawerLayout, toolbar);
    }
    /**
     * Background login check. doInBackground returns "" when no request is made or the request
     * fails, the server's chkLoginResult string on success, and null on a connect timeout.
     * onPostExecute acts on that value on the UI thread.
     */
    class getLoginControl extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // A server answer of "false" while the local session still claims a login ends the
                // local session and closes the screen.
                if(s.equals("false")){
                    if(session.checkLogin().equals("true")){
                        session.logoutUser();
                        finish();
                    }
                }
                // Closes the screen whenever no login is stored. This covers a user who was never
                // logged in as well as one just logged out above, so this screen needs a login.
                if(!session.checkLogin().equals("true")){
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String returnStr="";
            // With no stored login no request is sent. The empty string that is returned then
            // reaches the finish() check in onPostExecute.
            if(session.checkLogin().equals("true")){
                BasicHttpParams httpParams = new BasicHttpParams();
                // Both the connect and the read timeouts are 20 seconds, in milliseconds.
                HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
                HttpConnectionParams.setSoTimeout(httpParams, 20000);
                DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
                try{
                    HttpGet get = new HttpGet(Settings.Service+"chkLogin?UID=" + URLEncoder.encode(userid, "UTF-8")+
                            "&LANG=" + lang +
                            "&TYPE=android");
                    HttpResponse response;
                    try{
                        response = httpClient.execute(get);
                    }catch(ConnectTimeoutException e){
                        return null;
                    }
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
                        HttpEntity entity = response.getEntity();
                        if (entity != null){
                            InputStream instream = entity.getContent();
                            String result = Settings.convertStreamToString(instream);
                            JSONObject myJson = null;
                            try{
                                myJson = new JSONObject(result);
                                returnStr = myJson.getString("chkLoginResult");
                                returnStr = returnStr.toString();
                            }catch(JSONException e){
                                e.printStackTrace();
                            }
                            instream.close();
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }finally{
                    // Runs on every path, including the early return on timeout, so the client's
                    // connections are always released.
                    httpClient.getConnectionManager().shutdown();
                }
            }
            return returnStr;
        }

        @Override
        protected void onProgressUpdate(String... values) {

        }
    }
    /**
     * Background fetch of the user's favourites. It yields a list, which may be empty, or null on
     * a connect timeout or any other exception outside the JSON parsing. onPostExecute turns the
     * result into the RecyclerView adapter.
     */
    class getVideolist extends AsyncTask<String, String, ArrayList<VideoList>> {
        @Override
        protected ArrayList<VideoList> doInBackground(String... params) {
            BasicHttpParams httpParams = new BasicHttpParams();
            // Uses the same 20-second connect and read timeouts as the login check.
            HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
            HttpConnectionParams.setSoTimeout(httpParams, 20000);
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
            ArrayList<VideoList> tempVideoList = new ArrayList<>();
            tempVideoList.clear();
            VideoList vList = new VideoList();
            try{
                // Favourites are asked for by UID, LANG and TYPE. If the user is not logged in,
                // the UID sent is the empty string.
                HttpGet get = new HttpGet(Settings.Service+"getUserFavVideos?UID=" + URLEncoder.encode(userid, "UTF-8")+
                        "&LANG=" + lang +
                        "&TYPE=android");
                HttpResponse response;
                try{
                    response = httpClient.execute(get);
                }catch(ConnectTimeoutException e){
                    return null;
                }
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
                    HttpEntity entity = response.getEntity();
                    if (entity != null){
                        InputStream instream = entity.getContent();
                        String result = Settings.convertStreamToString(instream);
                        JSONObject myJson = null;
                        JSONArray languageArray = null;
                        try{
                            myJson = new JSONObject(result);
                            // The result field holds the array as a JSON string, not as a nested
                            // array. It is read with getString and then parsed a second time.
                            languageArray = new JSONArray(myJson.getString("getUserFavVideosResult"));
                            // Every key is read with getString, so a missing key throws
                            // JSONException. The catch below ends the loop there and keeps the
                            // items already added.
                            for (int i = 0; i < languageArray.length(); i++){
                                JSONObject menuMain2 = languageArray.getJSONObject(i);
                                // A new VideoList for each element, so the entries in
                                // tempVideoList never share state.
                                vList = new VideoList();
                                vList.setid(menuMain2.getString("id"));
                                vList.setmenutitle(menuMain2.getString("menutitle"));
                                vList.setshortcontent(menuMain2.getString("shortcontent"));
                                vList.setdate(menuMain2.getString("_date"));
                                vList.setcategory(menuMain2.getString("category"));
                                vList.setduration(menuMain2.getString("duration"));
                                vList.setisloca(menuMain2.getString("isloca"));
                                vList.setphoto(menuMain2.getString("photo"));
                                vList.setshowdate(menuMain2.getString("showdate"));
                                vList.setlocation(menuMain2.getString("location"));
                                vList.setfuture(menuMain2.getString("future"));
                                vList.setticket(menuMain2.getString("ticket"));
                                vList.setsharesubtext(menuMain2.getString("sharesubtext"));
                                vList.setsharebodytext(menuMain2.getString("sharebodytext"));
                                vList.setisfavori(menuMain2.getString("isfavori"));
                                vList.setisremember(menuMain2.getString("isremember"));
                                tempVideoList.add(vList);
                            }
                        }catch(JSONException e){
                            e.printStackTrace();
                        }
                        instream.close();
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
                // Any failure outside JSON parsing, including stream errors, returns null instead
                // of a partial list.
                return null;
            }finally{
                httpClient.getConnectionManager().shutdown();
            }
            return tempVideoList;
        }

        @Override
        protected void onPreExecute() {
            // Blocks touches on the whole window while loading. The flag is cleared at the end of
            // onPostExecute on every path.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... values) {

        }

        @Override
        protected void onPostExecute(final ArrayList<VideoList> result) {
            super.onPostExecute(result);
            // The page title and its font are set before the result is checked, so they appear
            // even when the list is empty or the fetch failed.
            TextView favoritepagetitle = (TextView) findViewById(R.id.favoritepagetitle);
            favoritepagetitle.setText(starting.get(0).getfavoritetext());
            Typeface fonts = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Bold-700.ttf");
            favoritepagetitle.setTypeface(fonts);
            try{
                // An empty list sets no adapter, so the RecyclerView stays blank. A null result
                // throws here and is handled by the catch below.
                if(result.size()>0){
                    final RecyclerView videolist = (RecyclerView)findViewById(R.id.favoritevideoslist);
                    // The adapter reads the result list directly, so removing an entry from result
                    // changes what it shows once it is notified.
                    RecyclerView.Adapter adapter = new RecyclerView.Adapter<VideoListCustomViewHolder>() {
                        @Override
                        public VideoListCustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                            View layoutView = LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.video_list_layout, parent, false);
                            return new VideoListCustomViewHolder(layoutView);
                        }
                        @Override
                        public void onBindViewHolder(final VideoListCustomViewHolder viewHolder, final int position) {
                            // Glide loads the photo URL into the row image asynchronously.
                            Glide.with(getApplicationContext()).load(result.get(position).getphoto()).into(viewHolder.videolistvideophoto_);

                            // Each optional field sets both GONE and VISIBLE. Recycled holders
                            // keep the state of their previous row, so setting only one of them
                            // would leak that state.
                            if(result.get(position).getduration().equals("")){
                                viewHolder.videolistvideoduration_.setVisibility(View.GONE);
                            }else {
                                viewHolder.videolistvideoduration_.setVisibility(View.VISIBLE);
                                viewHolder.videolistvideoduration_.setText(result.get(position).getduration());
                            }
                            viewHolder.videolistcategoryname_.setText(result.get(position).getcategory());
                            if(result.get(position).getdate().equals("")){
                                viewHolder.videolistvideodate_.setVisibility(View.GONE);
                            }else{
                                viewHolder.videolistvideodate_.setVisibility(View.VISIBLE);
                                viewHolder.videolistvideodate_.setText(result.get(position).getdate());
                            }
                            if(result.get(position).getlocation().equals("")){
                                viewHolder.videolistvideolocation_.setVisibility(View.GONE);
                            }else{
                                viewHolder.videolistvideolocation_.setVisibility(View.VISIBLE);
                                viewHolder.videolistvideolocation_.setText(result.get(position).getlocation());
                            }

                            viewHolder.videolistvideotitle_.setText(result.get(position).getmenutitle());
                            if(result.get(position).getshortcontent().equals("")){
                                viewHolder.videolistshortdetail_.setVisibility(View.GONE);
                            }else{
                                viewHolder.videolistshortdetail_.setVisibility(View.VISIBLE);
                                viewHolder.videolistshortdetail_.setText(result.get(position).getshortcontent());
                            }
                            // The bold typeface is built from assets on every bind, not cached.
                            Typeface fonts = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Bold-700.ttf");
                            viewHolder.videolistvideotype_.setTypeface(fonts);
                            // Badge rules: future "true" shows the soon text on gray; future
                            // "false" with isloca "true" shows the loca text on the brand colour.
                            // Any other combination, including unexpected strings, hides the
                            // badge.
                            if(result.get(position).getfuture().equals("true")){
                                viewHolder.videolistvideotype_.setVisibility(View.VISIBLE);
                                viewHolder.videolistvideotype_.setText(starting.get(0).getsoontext());
                                viewHolder.videolistvideotype_.setBackgroundResource(R.color.colorgray1);
                                viewHolder.videolistvideotype_.setTextColor(getResources().getColor(R.color.white));
                            }else{
                                if(result.get(position).getfuture().equals("false") && result.get(position).getisloca().equals("true")){
                                    viewHolder.videolistvideotype_.setVisibility(View.VISIBLE);
                                    viewHolder.videolistvideotype_.setText(starting.get(0).getlocatext());
                                    viewHolder.videolistvideotype_.setBackgroundResource(R.color.colorbis);
                                    viewHolder.videolistvideotype_.setTextColor(getResources().getColor(R.color.white));
                                }else{
                                    viewHolder.videolistvideotype_.setVisibility(View.GONE);
                                }
                            }
                            // The ticket button is made visible only for future items that carry a
                            // ticket link. Other items hide it.
                            if(result.get(position).getfuture().equals("true") && !result.get(position).getticket().equals("")){
                                viewHolder.videoticket_.setVisibility(View.VISIBLE);
                                viewHolder.videoticket_.setText(starting.get(0).gettickettext());
                                viewHolder.videoticket_.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The listener captures this bind's position and reads the
                                        // ticket URL from result at the time of the tap.
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.get(position).getticket()));
                                        startActivity(browserIntent);
                                    }
                                });
                            }else{
                                viewHolder.videoticket_.setVisibility(View.GONE);
                            }
                            // A tap on the row frame opens VideoDetailActivity, passing the item
                            // id as the "VideoId" extra.
                            viewHolder.videolistframme_.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent_ = new Intent( getApplicationContext(), VideoDetailActivity.class);
                                    intent_.putExtra("VideoId", result.get(position).getid());
                                    startActivity(intent_);
                                }
                            });
                            viewHolder.videolistimageButton1_.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Builds the popup on each tap, anchored to the row's image
                                    // button, so its items reflect the current login state.
                                    PopupMenu popup = new PopupMenu(FavoriteVideosActivity.this, viewHolder.videolistimageButton1_);
                                    popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                                    Menu menu = popup.getMenu();
                                    menu.findItem(R.id.menu_ticket).setTitle(starting.get(0).gettickettext());
                                    if(session.checkLogin().equals("true")){
                                        Settings.getFavoriRemember getFR = new Settings.getFavoriRemember();
                                        // Only for logged-in users. The item id, the fav and rem
                                        // menu items, the context, userid and lang go to
                                        // Settings.getFavoriRemember as one argument list, with
                                        // two null slots.
                                        getFR.execute(result.get(position).getid(),menu.findItem(R.id.menu_fav), menu.findItem(R.id.menu_rem),
                                                getApplicationContext(),userid,null,null,lang);
                                    }
                                    menu.findItem(R.id.menu_share).setTitle(starting.get(0).getsharetext());
                                    // Fonts are applied by index 0 to 3, so popup_menu must
                                    // declare at least four items.
                                    Settings.applyFontToMenuItem(menu.getItem(0),getApplicationContext());
                                    Settings.applyFontToMenuItem(menu.getItem(1),getApplicationContext());
                                    Settings.applyFontToMenuItem(menu.getItem(2),getApplicationContext());
                                    Settings.applyFontToMenuItem(menu.getItem(3),getApplicationContext());

                                    // Logged out hides items 1 and 2. Logged in hides only item 1
                                    // unless the video is in the future. For example, a logged-in
                                    // user on a past video sees items 0, 2 and 3, subject to the
                                    // ticket check below.
                                    if(!session.checkLogin().equals("true")){
                                        popup.getMenu().getItem(1).setVisible(false);
                                        popup.getMenu().getItem(2).setVisible(false);
                                    }else{
                                        if(!result.get(position).getfuture().equals("true")){
                                            popup.getMenu().getItem(1).setVisible(false);
                                        }
                                    }
                                    // Item 0 is hidden for a future value of "false" or an empty
                                    // ticket link.
                                    if(result.get(position).getfuture().equals("false") || result.get(position).getticket().equals("")){
                                        popup.getMenu().getItem(0).setVisible(false);
                                    }
                                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                        public boolean onMenuItemClick(MenuItem item) {
                                            if (item.getItemId() == R.id.menu_share) {
                                                // Shares using the item's subject and body texts,
                                                // with the shared share label from starting.
                                                Settings.share(getApplicationContext(), result.get(position).getsharesubtext(),result.get(position).getsharebodytext(),starting.get(0).getsharetext());
                                            }
                                            if(item.getItemId() == R.id.menu_fav) {
                                                Settings.setFavori favori = new Settings.setFavori();
                                                // Sends the item id, context, userid and lang to
                                                // Settings.setFavori, with one null slot.
                                                favori.execute(result.get(position).getid(),getApplicationContext(),userid,null,lang);
                                                // Choosing menu_fav takes the item off this list
                                                // straight away while setFavori runs in the
                                                // background.
                                                result.remove(position);
                                                // Refreshes the whole list after the removal, so
                                                // every visible row is bound again.
                                                notifyDataSetChanged();
                                            }
                                            if(item.getItemId() == R.id.menu_rem) {
                                                Settings.setRemember remember = new Settings.setRemember();
                                                // Sends the same arguments as the favourite request.
                                                // The list is left unchanged, since the item stays a
                                                // favourite.
                                                remember.execute(result.get(position).getid(),getApplicationContext(),userid,null,lang);
                                            }
                                            if(item.getItemId() == R.id.menu_ticket) {
                                                // Repeats the ticket checks before opening the link,
                                                // because item 0 may still be visible when future is
                                                // neither "true" nor "false".
                                                if(result.get(position).getfuture().equals("true") && !result.get(position).getticket().equals("") ) {
                                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.get(position).getticket()));
                                                    startActivity(browserIntent);
                                                }
                                            }

                                            // Returning true marks every click as handled,
                                            // including ids none of the branches match.
                                            return true;
                                        }
                                    });
                                    popup.show();
                                }
                            });
                        }

                        @Override
                        public int getItemCount() {
                            // Counted live from result, so it drops by one after a favourite is
                            // removed.
                            return result.size();
                        }
                    };
                    // Vertical linear layout: one row per favourite, stacked top to bottom.
                    LinearLayoutManager blayoutManager1 = new LinearLayoutManager(getApplicationContext());
                    blayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
                    videolist.setLayoutManager(blayoutManager1);
                    videolist.setAdapter(adapter);
                }
            }catch(Exception e){
                // Any exception while building the list shows a long toast with the exception
                // message, including the null result from either failure path in doInBackground.
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " +e.getMessage() , Toast.LENGTH_LONG).show();
            }
            // Runs after the try on every path, so the window always becomes touchable again and
            // the progress bar is hidden.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }
    }
    /**
     * Holds the views of one video_list_layout row, looked up once per holder. Each text view's
     * typeface is set here once, except the badge, which onBindViewHolder sets again.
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
        public VideoListCustomViewHolder(View v) {
            super(v);
            videolistvideophoto_ = (ImageView) v.findViewById(R.id.categorycategorybrowseimageView);
            videolistvideoduration_ = (TextView) v.findViewById(R.id.categoryvideoduration);
            // Each typeface is loaded from assets separately, even when the same font file was
            // just loaded for the view above it.
            Typeface fonts = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
            videolistvideoduration_.setTypeface(fonts);

            videolistcategoryname_ = (TextView) v.findViewById(R.id.categorycategoryname);
            fonts = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
            videolistcategoryname_.setTypeface(fonts);

            videolistimageButton1_ = (ImageButton) v.findViewById(R.id.categoryimageButton1);

            videolistvideodate_ = (TextView) v.findViewById(R.id.categoryvideodate);
            fonts = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
            videolistvideodate_.setTypeface(fonts);

            videolistvideolocation_ = (TextView) v.findViewById(R.id.categoryvideolocation);
            fonts = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
            videolistvideolocation_.setTypeface(fonts);

            videolistvideotitle_ = (TextView) v.findViewById(R.id.categoryvideotitle);
            fonts = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf");
            videolistvideotitle_.setTypeface(fonts);

            videolistshortdetail_ = (TextView) v.findViewById(R.id.categoryshortdetail);
            fonts = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
            videolistshortdetail_.setTypeface(fonts);

            videolistframme_ = (RelativeLayout) v.findViewById(R.id.browserelativeLayout);
            videolistvideotype_ = (TextView) v.findViewById(R.id.categoryvideotype);
            fonts = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf");
            videolistvideotype_.setTypeface(fonts);
            // The ticket label is shown or hidden per row in onBindViewHolder. Only its font is
            // fixed here.
            videoticket_ = (TextView) v.findViewById(R.id.categoryvideoticket);
            fonts = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf");
            videoticket_.setTypeface(fonts);
        }
    }
}
