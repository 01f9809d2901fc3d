/*
 * Shows a calendar screen. onCreate resolves the language and the logged-in user, then starts the
 * getCalendar task. That task fetches calendar entries from the Settings.Service endpoint on a
 * background thread and parses the JSON into Calendar objects with nested VideoList items.
 * onPostExecute fills the header text from the first entry and builds an inline RecyclerView
 * adapter over its videos, giving each row badges, a ticket link and a popup menu for sharing,
 * favourites and reminders. The shared StartActivity.starting list supplies the sponsor logo,
 * banner and localized labels, so it must hold at least one element before this screen opens. The
 * window is untouchable while the request runs and becomes touchable again once results are shown.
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

import com.jalvaza.bistvapp.App_Code.Calendar;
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

public class CalendarActivity extends AppCompatActivity {

    /**
     * Filled by getCalendar.doInBackground on a worker thread and returned as the task result, so
     * the list the adapter reads is this same object; it is cleared at the start of each fetch.
     */
    final ArrayList<Calendar> calendar = new ArrayList<Calendar>();
    /**
     * Points to the StartActivity.starting list after onCreate; element 0 supplies the sponsor,
     * the banner and every localized label used on this screen.
     */
    ArrayList<Starting> starting = new ArrayList<>();
    private Toolbar toolbar;
    /**
     * Stays empty when no user is logged in; the request then sends an empty UID parameter and the
     * popup hides the items tied to the user.
     */
    String userid = "";
    LangManagement lang_;
    /**
     * Only a default; onCreate replaces it with the stored language value before the request is
     * built.
     */
    String lang = "tr";
    SessionManagement session;
    /**
     * Spinner shown while the fetch runs; it is hidden at creation and again in onPostExecute.
     */
    ProgressBar linlaHeaderProgress;
    BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        // Must be assigned before setUpToolbar, which reads starting.get(0) without checking the
        // list size.
        starting = StartActivity.starting;

        // The toolbar is set up first because setUpDrawer hands the toolbar field to the drawer
        // fragment.
        setUpToolbar();
        setUpDrawer();

        lang_ = new LangManagement(getApplicationContext());
        // LangManagement reports a stored choice as the string "true"; on first run the device
        // locale picks the language, so a Turkish device gets "tr" and any other locale, for
        // example German, gets "en".
        if (!lang_.checkValue().equals("true")) {

            if(Locale.getDefault().getLanguage().equals("tr")) {
                lang_.createValues("tr");
            } else {
                lang_.createValues("en");
            }
        }

        // Read back from storage so that an earlier saved choice wins over the device locale.
        lang = lang_.getValues().get("lang").toString();

        session = new SessionManagement(getApplicationContext());
        // checkLogin returns a string, so the test compares against "true" rather than using a
        // boolean.
        if (session.checkLogin().equals("true")) {
            HashMap<String, String> user = session.getUserDetails();
            userid = user.get("uid");
        }

        linlaHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        linlaHeaderProgress.setVisibility(View.GONE);

        // Ensures the window starts touchable; getCalendar sets FLAG_NOT_TOUCHABLE in onPreExecute
        // and clears it again in onPostExecute.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigation);
        Settings.setupBottomNavigationView(bottomNavigationView, getApplicationContext(), this, R.id.menu_home);

        // The task runs the HTTP request off the main thread and fills the views itself when it
        // finishes.
        new getCalendar().execute();
    }

    /**
     * Finds the toolbar and adds the first sponsor logo, if there is one, to the header container
     * with a click-through link. It also makes the app logo return to HomeActivity.
     */
    private void setUpToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (starting.get(0).getsponsor().size() > 0) {

            // This local name shadows the progress-bar field; here it is the header container with
            // id imageView7 that holds the sponsor logo.
            LinearLayout linlaHeaderProgress = (LinearLayout) findViewById(R.id.imageView7);
            linlaHeaderProgress.setVisibility(View.VISIBLE);

            ImageView sponsorImageView = new ImageView(getApplicationContext());
            sponsorImageView.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            WindowManager wm = (WindowManager) this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);

            // The logo is a quarter of the screen width and half that tall, so on a
            // 1080-pixel-wide screen it is 270 by 135 pixels.
            lp.width = metrics.widthPixels / 4;
            lp.height = lp.width / 2;

            lp.gravity = Gravity.CENTER;
            sponsorImageView.setLayoutParams(lp);

            linlaHeaderProgress.addView(sponsorImageView);

            // An empty link leaves the logo without a click listener, so tapping it does nothing.
            if (!starting.get(0).getsponsor().get(0).getlink().equals("" )) {
                sponsorImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(starting.get(0).getsponsor().get(0).getlink() ));
                        startActivity(intent);
                    }
                });
            }

        }

        ImageView bislogo = (ImageView) findViewById(R.id.bislogo);
        bislogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // finish removes this screen, so going back from HomeActivity does not return to
                // the calendar.
                Intent myIntent = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(myIntent);
                finish();
            }
        });

    }

    /**
     * Connects the fragment in R.id.fragmentmenu to the drawer layout, using the toolbar that
     * setUpToolbar already assigned.
     */
    private void setUpDrawer() {
        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.fragmentmenu);

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);

        drawerFragment.setUpNavigationDrawer(drawerLayout, toolbar);
    }

    /**
     * Fetches and parses the calendar on a worker thread. A null result means the request timed
     * out, threw an exception or returned JSON that failed to parse. An empty list means a non-200
     * status or no response body.
     */
    class getCalendar extends AsyncTask<String, String, ArrayList<Calendar>> {

        @Override
        protected void onPreExecute() {

            // Blocks touch input on the whole window until onPostExecute clears the flag.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected ArrayList<Calendar> doInBackground(String... params) {


            HttpParams httpParameters = new BasicHttpParams();
            // Set the timeout in milliseconds until a connection is established.
            int timeoutConnection = 20000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            int timeoutSocket = 20000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            // A new client is created for each run; the finally block shuts down its connection
            // manager on every exit path, including the early timeout return.
            DefaultHttpClient mHttpClient = new DefaultHttpClient(httpParameters);

            // Clearing the shared field keeps entries from an earlier run out of this result.
            calendar.clear();
            new Calendar();

            try
            {

                // Only the user id is URL-encoded; the language is appended as read from
                // LangManagement, and TYPE is fixed to android.
                HttpGet httppost = new HttpGet(Settings.Service + "getCalendar?UID=" + URLEncoder.encode(userid , "UTF-8") + "&LANG=" + lang + "&TYPE=android" );
                HttpResponse response;
                try {
                    response = mHttpClient.execute(httppost);
                } catch (ConnectTimeoutException e) {

                    // A connect timeout yields null, which onPostExecute handles as an error;
                    // other I/O failures reach the outer catch and also return null.
                    return null;
                }

                // Any status other than 200 skips parsing and returns the list still empty.
                if ( response.getStatusLine().getStatusCode() == 200)
                {
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        InputStream inputStream = entity.getContent();

                        // Read the response body into a string
                        String responseText = Settings.convertStreamToString(inputStream);

                        JSONObject jsonResponse;
                        try {
                            jsonResponse = new JSONObject(responseText);

                            // "getCalendarResult" holds the calendar entries as a JSON array string
                            JSONArray resultsArray = new JSONArray(jsonResponse.getString("getCalendarResult"));

                            // Each array element becomes one Calendar. getString throws
                            // JSONException when a key is missing, and the handler below then
                            // discards the whole response by returning null.
                            for (int i = 0; i < resultsArray.length(); i++) {
                                JSONObject json_data = resultsArray.getJSONObject(i);

                                Calendar calendarData = new Calendar();
                                calendarData.setmenutitle(json_data.getString("menutitle"));
                                calendarData.setshorttext(json_data.getString("shorttext"));

                                ArrayList<VideoList> videosdata = new ArrayList<VideoList>();

                                // The videos value is itself a JSON array held in a string; an
                                // empty string or the literal text null leaves the entry with an
                                // empty video list instead of causing a parse error.
                                if (!json_data.getString("videos").equals("") && !json_data.getString("videos").equals("null")) {
                                    JSONArray arrvideos = new JSONArray(json_data.getString("videos"));
                                    for (int j = 0; j < arrvideos.length();  j++) {

                                        VideoList video = new VideoList();
                                        //Create a json object for get videos
                                        JSONObject videosObj = arrvideos.getJSONObject(j);
                                        // Every field is copied as a string, including flags such
                                        // as future and isloca, which the adapter later compares
                                        // with "true" and "false".
                                        video.setid(videosObj.getString("id"));
                                        video.setmenutitle(videosObj.getString("menutitle"));
                                        video.setshortcontent(videosObj.getString("shortcontent"));
                                        video.setdate(videosObj.getString("_date"));
                                        video.setcategory(videosObj.getString("category"));
                                        video.setduration(videosObj.getString("duration"));
                                        video.setisloca(videosObj.getString("isloca"));
                                        video.setphoto(videosObj.getString("photo"));
                                        video.setshowdate(videosObj.getString("showdate"));
                                        video.setlocation(videosObj.getString("location"));
                                        video.setfuture(videosObj.getString("future"));
                                        video.setticket(videosObj.getString("ticket"));
                                        video.setsharesubtext(videosObj.getString("sharesubtext"));
                                        video.setsharebodytext(videosObj.getString("sharebodytext"));
                                        video.setisfavori(videosObj.getString("isfavori"));
                                        video.setisremember(videosObj.getString("isremember"));

                                        videosdata.add(video);
                                    }
                                }

                                calendarData.setvideos(videosdata);

                                calendar.add(calendarData);
                            }

                        } catch (JSONException e) {
                            // The stream is closed here as well, because this return skips the
                            // close that follows the try block.
                            e.printStackTrace();
                            inputStream.close();
                            return null;
                        }

                        inputStream.close();

                    }

                }

            } catch (Exception e) {
                // Catches encoding, network and stream errors from the whole request.
                e.printStackTrace();
                return null;
            } finally {
                mHttpClient.getConnectionManager().shutdown();
            }


            // This is the same list object as the calendar field. It is empty after a non-200
            // status or a null entity.
            return calendar;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        /**
         * Runs on the main thread. Only the first Calendar entry is displayed, even when the
         * response held several.
         */
        @Override
        protected void onPostExecute(final ArrayList<Calendar> result) {

            super.onPostExecute(result);

            try {

                // A null result makes size() throw, so a failed fetch ends in the catch below with
                // an error toast; an empty list leaves the header and list unfilled.
                if (result.size() > 0) {
                    TextView calendartitle = (TextView) findViewById(R.id.calendartitle);
                    TextView calendartext = (TextView) findViewById(R.id.calendartext);

                    // Typefaces are loaded from the app's assets folder on each call.
                    calendartitle.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                    calendartext.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf"));

                    calendartitle.setLinkTextColor(getResources().getColor(R.color.colorWhite));
                    // Html.fromHtml renders the server's markup, and LinkMovementMethod makes any
                    // links in it tappable; links are shown in white.
                    calendartitle.setText(Html.fromHtml(result.get(0).getmenutitle()));
                    calendartitle.setMovementMethod(LinkMovementMethod.getInstance());
                    // An empty text or title hides its view, although the empty text is still
                    // assigned below.
                    if (result.get(0).getshorttext().equals("")) {
                        calendartext.setVisibility(View.GONE);
                    }
                    if (result.get(0).getmenutitle().equals("")) {
                        calendartitle.setVisibility(View.GONE);
                    }
                    calendartext.setLinkTextColor(getResources().getColor(R.color.colorWhite));
                    calendartext.setText(Html.fromHtml(result.get(0).getshorttext()));
                    calendartext.setMovementMethod(LinkMovementMethod.getInstance());

                    // With no videos, the not-found label from starting is shown instead of a
                    // list.
                    if (result.get(0).getvideos().size() > 0) {
                        RecyclerView videolist_ = (RecyclerView) findViewById(R.id.calendarvideoslist);

                        // The adapter reads result.get(0).getvideos() directly by position and
                        // keeps no copy of the data.
                        RecyclerView.Adapter vAdapter = new RecyclerView.Adapter<VideoListCustomViewHolder>() {
                            @Override
                            public VideoListCustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                                View view = layoutInflater.inflate(R.layout.video_list_layout, parent, false);
                                return new VideoListCustomViewHolder(view);
                            }

                            @Override
                            public void onBindViewHolder(final VideoListCustomViewHolder viewHolder, final int position) {

                                // Glide loads the photo URL asynchronously into the row image.
                                Glide.with(getApplicationContext()).load(result.get(0).getvideos().get(position).getphoto()).into(viewHolder.videolistvideophoto_);

                                // Each optional field sets VISIBLE or GONE in both branches
                                // because row views are recycled and may still carry the
                                // visibility from a previous row.
                                if (result.get(0).getvideos().get(position).getduration().equals("")) {
                                    viewHolder.videolistvideoduration_.setVisibility(View.GONE);
                                } else {
                                    viewHolder.videolistvideoduration_.setVisibility(View.VISIBLE);
                                    viewHolder.videolistvideoduration_.setText(result.get(0).getvideos().get(position).getduration());
                                }
                                viewHolder.videolistcategoryname_.setText(result.get(0).getvideos().get(position).getcategory());
                                if (result.get(0).getvideos().get(position).getdate().equals("")) {
                                    viewHolder.videolistvideodate_.setVisibility(View.GONE);
                                } else {
                                    viewHolder.videolistvideodate_.setVisibility(View.VISIBLE);
                                    viewHolder.videolistvideodate_.setText(result.get(0).getvideos().get(position).getdate() );
                                }
                                if (result.get(0).getvideos().get(position).getlocation().equals("")) {
                                    viewHolder.videolistvideolocation_.setVisibility(View.GONE);
                                } else {
                                    viewHolder.videolistvideolocation_.setVisibility(View.VISIBLE);
                                    viewHolder.videolistvideolocation_.setText(result.get(0).getvideos().get(position).getlocation() );
                                }
                                viewHolder.videolistvideotitle_.setText(result.get(0).getvideos().get(position).getmenutitle());
                                if (result.get(0).getvideos().get(position).getshortcontent().equals("")) {
                                    viewHolder.videolistshortdetail_.setVisibility(View.GONE);
                                } else {
                                    viewHolder.videolistshortdetail_.setVisibility(View.VISIBLE);
                                    viewHolder.videolistshortdetail_.setText(result.get(0).getvideos().get(position).getshortcontent());
                                }
                                // The badge typeface is reloaded from assets on every bind.
                                Typeface mediumtypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Bold-700.ttf");
                                viewHolder.videolistvideotype_.setTypeface(mediumtypeface);
                                // Badge rules: future "true" shows the soon label on gray; future
                                // "false" with isloca "true" shows the loca label on colorbis; any
                                // other combination, including a future value that is neither
                                // string, hides the badge.
                                if (result.get(0).getvideos().get(position).getfuture().equals("true")) {
                                    viewHolder.videolistvideotype_.setVisibility(View.VISIBLE);
                                    viewHolder.videolistvideotype_.setText(starting.get(0).getsoontext());
                                    viewHolder.videolistvideotype_.setBackgroundResource(R.color.colorgray1);
                                    viewHolder.videolistvideotype_.setTextColor(getResources().getColor(R.color.white));
                                } else if (result.get(0).getvideos().get(position).getfuture().equals("false") && result.get(0).getvideos().get(position).getisloca().equals("true")) {
                                    viewHolder.videolistvideotype_.setVisibility(View.VISIBLE);
                                    viewHolder.videolistvideotype_.setText(starting.get(0).getlocatext());
                                    viewHolder.videolistvideotype_.setBackgroundResource(R.color.colorbis);
                                    viewHolder.videolistvideotype_.setTextColor(getResources().getColor(R.color.white));
                                } else {
                                    viewHolder.videolistvideotype_.setVisibility(View.GONE);
                                }
                                // The ticket link appears only for future items with a non-empty
                                // ticket URL, which opens through ACTION_VIEW in whatever app
                                // handles it.
                                if (result.get(0).getvideos().get(position).getfuture().equals("true") && !result.get(0).getvideos().get(position).getticket().equals("")) {
                                    viewHolder.videoticket_.setVisibility(View.VISIBLE);
                                    viewHolder.videoticket_.setText(starting.get(0).gettickettext());
                                    viewHolder.videoticket_.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.get(0).getvideos().get(position).getticket()));
                                            startActivity(intent);

                                        }
                                    });
                                } else {
                                    viewHolder.videoticket_.setVisibility(View.GONE);
                                }

                                // Tapping the row opens VideoDetailActivity with the item's id as
                                // the VideoId extra. The listeners are replaced on every bind, so
                                // each one captures the current position.
                                viewHolder.videolistframme_.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Intent myIntent = new Intent(getApplicationContext(), VideoDetailActivity.class);
                                        myIntent.putExtra("VideoId", result.get(0).getvideos().get(position).getid());
                                        startActivity(myIntent);
                                    }
                                });

                                viewHolder.videolistimageButton1_.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // A new popup is built on each tap, anchored to the row's
                                        // menu button.
                                        PopupMenu popup = new PopupMenu(CalendarActivity.this, viewHolder.videolistimageButton1_);
                                        popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                                        Menu menu_ = popup.getMenu();

                                        MenuItem itemticket = menu_.findItem(R.id.menu_ticket);
                                        itemticket.setTitle(starting.get(0).gettickettext());
                                        // getFavoriRemember runs only for logged-in users; it
                                        // receives the item id, the fav and rem menu items, the
                                        // context, the user id and the language.
                                        if (session.checkLogin().equals("true")) {
                                            Settings.getFavoriRemember getfavoriremember = new Settings.getFavoriRemember();
                                            getfavoriremember.execute(result.get(0).getvideos().get(position).getid(), menu_.findItem(R.id.menu_fav), menu_.findItem(R.id.menu_rem), getApplicationContext(), userid, null, null, lang);
                                        }

                                        MenuItem itemshare = menu_.findItem(R.id.menu_share);
                                        itemshare.setTitle(starting.get(0).getsharetext());

                                        // Items 0 to 3 are styled by index, so popup_menu must
                                        // define at least four items.
                                        Settings.applyFontToMenuItem(menu_.getItem(0), getApplicationContext());
                                        Settings.applyFontToMenuItem(menu_.getItem(1), getApplicationContext());
                                        Settings.applyFontToMenuItem(menu_.getItem(2), getApplicationContext());
                                        Settings.applyFontToMenuItem(menu_.getItem(3), getApplicationContext());


                                        // Visibility is set by position: logged-out users lose
                                        // items 1 and 2, and logged-in users lose item 1 when the
                                        // item is not in the future.
                                        if (!session.checkLogin().equals("true")) {
                                            popup.getMenu().getItem(1).setVisible(false);
                                            popup.getMenu().getItem(2).setVisible(false);
                                        } else {
                                            if (!result.get(0).getvideos().get(position).getfuture().equals("true")) {
                                                popup.getMenu().getItem(1).setVisible(false);
                                            }
                                        }
                                        // Item 0 is hidden when future is "false" or the ticket is
                                        // empty. The ticket click handler below checks for future
                                        // "true" and a non-empty ticket again before opening
                                        // anything.
                                        if (result.get(0).getvideos().get(position).getfuture().equals("false") || result.get(0).getvideos().get(position).getticket().equals("")) {
                                            popup.getMenu().getItem(0).setVisible(false);
                                        }
                                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                            public boolean onMenuItemClick(MenuItem item) {

                                                // Each branch compares the clicked item's id;
                                                // returning true marks every click as handled,
                                                // including clicks that do nothing.
                                                if (item.getItemId() == R.id.menu_share) {
                                                    Settings.share(getApplicationContext(), result.get(0).getvideos().get(position).getsharesubtext(), result.get(0).getvideos().get(position).getsharebodytext(), starting.get(0).getsharetext());
                                                }

                                                if (item.getItemId() == R.id.menu_fav) {
                                                    // setFavori runs as a task with the item id,
                                                    // context, user id and language.
                                                    Settings.setFavori setfavori = new Settings.setFavori();
                                                    setfavori.execute(result.get(0).getvideos().get(position).getid(), getApplicationContext(), userid, null, lang);
                                                }

                                                if (item.getItemId() == R.id.menu_rem) {
                                                    // setRemember takes the same arguments as setFavori
                                                    // above.
                                                    Settings.setRemember setremember = new Settings.setRemember();
                                                    setremember.execute(result.get(0).getvideos().get(position).getid(), getApplicationContext(), userid, null, lang);
                                                }

                                                if (item.getItemId() == R.id.menu_ticket) {
                                                    if (result.get(0).getvideos().get(position).getfuture().equals("true") && !result.get(0).getvideos().get(position).getticket().equals("")) {
                                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.get(0).getvideos().get(position).getticket()));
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
                                // The row count is the first entry's video count, which matches
                                // the indices used in onBindViewHolder.
                                return result.get(0).getvideos().size();
                            }

                        };


                        LinearLayoutManager vlayoutManager =new LinearLayoutManager(getApplicationContext());
                        vlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        videolist_.setLayoutManager(vlayoutManager);
                        videolist_.setAdapter(vAdapter);

                    } else {
                        // Shows the localized not-found text from starting, rendered as HTML.
                        TextView calendarnotfound = (TextView) findViewById(R.id.calendarnotfound);
                        calendarnotfound.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf"));
                        calendarnotfound.setText(Html.fromHtml(starting.get(0).getnotfoundtext()));
                    }

                }




            } catch (Exception e) {
                e.printStackTrace();
                // Shows a fixed message followed by the exception message; a null result from
                // doInBackground also ends here.
                Toast toast = Toast.makeText(getApplicationContext(),
                        "İşlem sırasında hata oluştu. " + e.getMessage(),
                        Toast.LENGTH_LONG);
                toast.show();
            }

            // The banner is filled after success and after failure, because this code sits outside
            // the try block.
            if (starting.size() > 0) {
                ImageView adsbanner = (ImageView) findViewById(R.id.banner);
                if (starting.get(0).getbanner().size() > 0) {

                    // Loads the first banner image URL; an empty link leaves the banner without a
                    // click handler.
                    Glide.with(getApplicationContext()).load(starting.get(0).getbanner().get(0).getbanner()).into(adsbanner);

                    if (!starting.get(0).getbanner().get(0).getlink().equals("" )) {
                        adsbanner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(starting.get(0).getbanner().get(0).getlink() ));
                                startActivity(intent);
                            }
                        });
                    }
                }
            }


            // Restores touch input and hides the spinner that onPreExecute showed.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            linlaHeaderProgress.setVisibility(View.GONE);

        }
    }


    /**
     * Holds the views of one video_list_layout row and applies their fonts once, when the holder
     * is created; onBindViewHolder sets text and visibility and reapplies only the badge typeface.
     */
    private class VideoListCustomViewHolder extends RecyclerView.ViewHolder {

        private ImageView videolistvideophoto_;
        private TextView  videolistvideoduration_,videolistcategoryname_,videolistvideodate_,videolistvideolocation_,videolistvideotitle_,videolistshortdetail_,videolistvideotype_,videoticket_;
        private ImageButton videolistimageButton1_;
        private RelativeLayout videolistframme_;


        public VideoListCustomViewHolder(View view) {
            super(view);

            videolistvideophoto_ = (ImageView) view.findViewById(R.id.categorycategorybrowseimageView);

            videolistvideoduration_ = (TextView) view.findViewById(R.id.categoryvideoduration);
            videolistvideoduration_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));

            videolistcategoryname_ = (TextView) view.findViewById(R.id.categorycategoryname);
            videolistcategoryname_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));

            // Menu button that opens the popup for this row.
            videolistimageButton1_ = (ImageButton) view.findViewById(R.id.categoryimageButton1);

            videolistvideodate_ = (TextView) view.findViewById(R.id.categoryvideodate);
            videolistvideodate_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));

            videolistvideolocation_ = (TextView) view.findViewById(R.id.categoryvideolocation);
            videolistvideolocation_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));

            videolistvideotitle_ = (TextView) view.findViewById(R.id.categoryvideotitle);
            videolistvideotitle_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));

            videolistshortdetail_ = (TextView) view.findViewById(R.id.categoryshortdetail);
            videolistshortdetail_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));

            // Root layout of the row; a tap on it opens VideoDetailActivity.
            videolistframme_ = (RelativeLayout) view.findViewById(R.id.browserelativeLayout);

            videolistvideotype_ = (TextView) view.findViewById(R.id.categoryvideotype);
            videolistvideotype_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));

            videoticket_ = (TextView) view.findViewById(R.id.categoryvideoticket);
            videoticket_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));

        }
    }

}
