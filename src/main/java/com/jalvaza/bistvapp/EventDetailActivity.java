/*
 * Shows one event's details: it fetches the event by the id passed in the launching intent, then
 * fills images, texts and a list of sub-pages. onCreate reads the saved language and logged-in
 * user id, builds the toolbar and drawer, and starts the getEvent task. getEvent downloads and
 * parses the JSON off the main thread into the shared event list. Its onPostExecute then binds the
 * first event to the views. Touches are blocked and a spinner shown from the task's start until
 * binding ends.
 */
package com.jalvaza.bistvapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.bistvapp.App_Code.Event;
import com.jalvaza.bistvapp.App_Code.EventPages;
import com.jalvaza.bistvapp.App_Code.Settings;
import com.jalvaza.bistvapp.App_Code.Starting;
import com.bumptech.glide.Glide;

import java.io.InputStream;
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

public class EventDetailActivity extends AppCompatActivity {
    private Toolbar toolbar;
    /**
     * The task clears this list, fills it and returns it; onPostExecute only reads its first
     * element.
     */
    String EventId = ""; final ArrayList<Event> event = new ArrayList<Event>();
    ArrayList<Starting> starting = new ArrayList<>();
    /**
     * userid stays empty when nobody is logged in and is still sent to the service. lang starts as
     * "tr" but is replaced in onCreate by the stored value.
     */
    LangManagement lang_; SessionManagement session; String userid=""; String lang="tr";
    ProgressBar linlaHeaderProgress;
    BottomNavigationView bottomNavigationView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        // This must run before setUpToolbar, which reads starting.get(0) to decide whether to show
        // a sponsor logo.
        starting=StartActivity.starting;
        // setUpDrawer passes the toolbar field to the drawer, so setUpToolbar has to run first to
        // assign it.
        setUpToolbar(); setUpDrawer();
        // On first run no language is stored yet. It then stores "tr" if the device language is
        // Turkish and "en" for every other language.
        lang_ = new LangManagement(getApplicationContext()); if (!lang_.checkValue().equals("true")) {if (Locale.getDefault().getLanguage().equals("tr")) {lang_.createValues("tr");}else{lang_.createValues("en");}}
        lang = lang_.getValues().get("lang").toString();
        session = new SessionManagement(getApplicationContext());if (session.checkLogin().equals("true")) {userid = session.getUserDetails().get("uid");}
        // The launching intent must carry an "EventId" extra; its value is appended to the request
        // URL.
        EventId =  getIntent().getExtras().getString("EventId").toString();
        // The spinner stays hidden until the task's onPreExecute shows it.
        linlaHeaderProgress=(ProgressBar) findViewById(R.id.pbHeaderProgress); linlaHeaderProgress.setVisibility(View.GONE);
        // Clears any leftover touch block so the screen starts interactive.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigation); Settings.setupBottomNavigationView(bottomNavigationView, getApplicationContext(), EventDetailActivity.this, R.id.menu_home);
        // The task takes no arguments; it reads userid, lang and EventId from the activity's
        // fields.
        new getEvent().execute();
    }
    private void setUpToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The logo block is built only when the first starting entry has at least one sponsor.
        // Only the first sponsor is shown.
        if (starting.get(0).getsponsor().size() > 0) {
            LinearLayout imagelayout = (LinearLayout) findViewById(R.id.imageView7); imagelayout.setVisibility(View.VISIBLE);
            final ImageView myImage = new ImageView(getApplicationContext());
            myImage.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE); Display display = wm.getDefaultDisplay(); DisplayMetrics metrics = new DisplayMetrics(); display.getMetrics(metrics);
            // Sponsor logo takes a quarter of the screen width, at a 2:1 ratio
            int width = metrics.widthPixels / 4;
            // For a 1080-pixel-wide screen this gives 270 by 135 pixels, centred in the container.
            lp.width = width; lp.height = width / 2; lp.gravity = Gravity.CENTER;
            myImage.setLayoutParams(lp);
            imagelayout.addView(myImage);
            // A click handler is attached only when the sponsor link is non-empty; a click opens
            // it with ACTION_VIEW.
            if (!starting.get(0).getsponsor().get(0).getlink().equals("")){myImage.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {Intent sponsorurl = new Intent(Intent.ACTION_VIEW, Uri.parse(starting.get(0).getsponsor().get(0).getlink())); startActivity(sponsorurl);}});}
        }
        ImageView bislogo = (ImageView) findViewById(R.id.bislogo);
        // Tapping the logo opens HomeActivity and finishes this activity, so it is not left on the
        // back stack.
        bislogo.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {Intent intent = new Intent(getApplicationContext(), HomeActivity.class);startActivity(intent);finish();}});
    }
    private void setUpDrawer() {NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragmentmenu);drawerFragment.setUpNavigationDrawer((DrawerLayout) findViewById(R.id.drawerLayout), toolbar);}

    /**
     * Holds the title text of one sub-page row. The font asset is loaded again each time a holder
     * is created.
     */
    private class EventDetailCustomViewHolder extends RecyclerView.ViewHolder {
        private TextView eventpagetext;

        public EventDetailCustomViewHolder(View view) {
            super(view);
            this.eventpagetext = (TextView) view.findViewById(R.id.eventpagetext);eventpagetext.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
        }
    }

    class getEvent extends AsyncTask<String, String, ArrayList<Event>>  {
        @Override protected ArrayList<Event> doInBackground(String... strings) {
            // Connect and socket timeouts are both 20000 ms, that is 20 seconds. The list is
            // cleared first so a repeated run does not add to old results. The local variable
            // event hides the field, which is why the field is later reached through
            // EventDetailActivity.this.
            HttpParams httpParams = new BasicHttpParams(); HttpConnectionParams.setConnectionTimeout(httpParams, 20000); HttpConnectionParams.setSoTimeout(httpParams, 20000); HttpClient httpClient = new DefaultHttpClient(httpParams); event.clear(); Event event;
            try {
                // Only userid is URL-encoded; lang and EventId are appended unchanged.
                HttpGet httpget = new HttpGet(Settings.Service + "getEvent?UID=" + URLEncoder.encode(userid, "UTF-8") + "&LANG=" + lang +"&TYPE=android&Id=" + EventId);
                // A connect timeout returns null at once, and the finally block still shuts the
                // connection manager down.
                HttpResponse httpResponse; try {httpResponse = httpClient.execute(httpget);} catch (ConnectTimeoutException e) {return null;}
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    // A 200 reply with no entity skips parsing and returns the cleared, empty
                    // list, so onPostExecute binds nothing.
                    HttpEntity httpEntity = httpResponse.getEntity(); if (httpEntity != null) {InputStream inputStream = httpEntity.getContent(); String response = Settings.convertStreamToString(inputStream);
                        try {
                            // The getEventResult value is itself a JSON array stored as a string,
                            // so it is parsed a second time.
                            JSONObject jsonResponse = new JSONObject(response); JSONArray jsonMainArr = new JSONArray(jsonResponse.getString("getEventResult"));
                            for (int i = 0; i < jsonMainArr.length(); i++) {
                                JSONObject json_data = jsonMainArr.getJSONObject(i); event = new Event();
                                event.setid(json_data.getString("id"));
                                event.setmenutitle(json_data.getString("menutitle"));
                                event.setshortcontent(json_data.getString("shortcontent"));
                                event.setbigphoto(json_data.getString("bigphoto"));
                                event.setlogo(json_data.getString("logo"));
                                event.setwebpage(json_data.getString("webpage"));
                                event.setphotocopy(json_data.getString("photocopy"));
                                ArrayList<EventPages> eventpage=new ArrayList<EventPages>();
                                // The service may send the pages as an empty string or as the text
                                // "null". Either way the event gets an empty page list and no list
                                // is shown.
                                if (!json_data.getString("eventpages").equals("") && !json_data.getString("eventpages").equals("null")) {
                                    JSONArray jsoninnerArr = new JSONArray(json_data.getString("eventpages"));
                                    for (int x = 0; x < jsoninnerArr.length(); x++) {
                                        EventPages eventpages=new EventPages();
                                        JSONObject jsoninnermain = jsoninnerArr.getJSONObject(x);
                                        eventpages.setupid(jsoninnermain.getString("upid"));
                                        eventpages.setid(jsoninnermain.getString("id"));
                                        eventpages.setmenutitle(jsoninnermain.getString("menutitle"));
                                        eventpage.add(eventpages);
                                    }
                                }
                                event.seteventpages(eventpage);
                                // Every array element is appended, but only index 0 is displayed.
                                EventDetailActivity.this.event.add(event);
                            }
                        } catch (JSONException jsonEx) {jsonEx.printStackTrace(); return null;}
                        // The stream is closed only on the path where parsing succeeded.
                        inputStream.close();
                    }
                } else {return null;}
            } catch (Exception ex) {ex.printStackTrace(); return null;} finally {httpClient.getConnectionManager().shutdown();}
            // Returns the activity's shared list, not a fresh one. A connect timeout, a non-200
            // status, a parse failure or a socket timeout or other I/O error returns null
            // instead.
            return EventDetailActivity.this.event;
        }
        // Block touches while loading
        @Override protected void onPreExecute() {getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);linlaHeaderProgress.setVisibility(View.VISIBLE);super.onPreExecute();}
        @Override protected void onProgressUpdate(String... text) {}
        /**
         * Runs on the main thread with whatever doInBackground returned.
         */
        @Override protected void onPostExecute(final ArrayList<Event> result) {
            super.onPostExecute(result);
            try {
                // An empty list leaves the views as inflated; only the touch block and spinner are
                // reset below.
                if (result.size() > 0) {
                    ImageView img = (ImageView) findViewById(R.id.eventdetailimageView); ImageView logo = (ImageView) findViewById(R.id.eventdetaillogo); TextView name = (TextView) findViewById(R.id.eventdetailname); TextView content = (TextView) findViewById(R.id.eventdetailshortcontent); TextView webpage = (TextView) findViewById(R.id.eventdetailwebpage); TextView photocopy = (TextView) findViewById(R.id.eventdetailphotocopy);
                    name.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf")); content.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf"));
                    webpage.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf")); webpage.setPaintFlags(webpage.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); photocopy.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf"));
                    // Glide loads both image URLs asynchronously, so the method returns before the
                    // images appear.
                    Glide.with(getApplicationContext()).load(result.get(0).getbigphoto()).into(img);
                    Glide.with(getApplicationContext()).load(result.get(0).getlogo()).into(logo);
                    // Each text field is hidden when its value is empty, so no blank gap remains.
                    // The same rule applies to content, webpage and photocopy.
                    if (!result.get(0).getmenutitle().equals("")) {name.setText(result.get(0).getmenutitle());} else {name.setVisibility(View.GONE);}
                    if (!result.get(0).getshortcontent().equals("")) {content.setText(result.get(0).getshortcontent());} else {content.setVisibility(View.GONE);}
                    if (!result.get(0).getwebpage().equals("")) {
                        // The web address is shown underlined and opens in a viewer app through
                        // ACTION_VIEW when tapped.
                        webpage.setText(result.get(0).getwebpage()); webpage.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view) {Intent businessdetailweb = new Intent(Intent.ACTION_VIEW, Uri.parse(result.get(0).getwebpage()));startActivity(businessdetailweb);}});} else {webpage.setVisibility(View.GONE);}
                    if (!result.get(0).getphotocopy().equals("")) {photocopy.setText(result.get(0).getphotocopy());} else {photocopy.setVisibility(View.GONE);}
                    // The sub-page list gets an adapter only when the first event has at least one
                    // page.
                    if (result.get(0).geteventpages().size() > 0) {
                        RecyclerView eventpages = (RecyclerView) findViewById(R.id.eventpageslistview);
                        RecyclerView.Adapter dataAdapter = new RecyclerView.Adapter<EventDetailCustomViewHolder>() {
                            @Override public EventDetailCustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.event_detail_layout, viewGroup, false);
                                return new EventDetailCustomViewHolder(view);
                            }
                            @Override public void onBindViewHolder(EventDetailCustomViewHolder customViewHolder, final int i) {
                                // Row i shows the title of page i of the first event.
                                customViewHolder.eventpagetext.setText(result.get(0).geteventpages().get(i).getmenutitle());
                                // Tapping a row opens EventDetailPageActivity and passes that
                                // page's id as the "PageId" extra.
                                customViewHolder.eventpagetext.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {Intent eventpagedetail = new Intent(getApplicationContext(), EventDetailPageActivity.class);eventpagedetail.putExtra("PageId", result.get(0).geteventpages().get(i).getid());startActivity(eventpagedetail);}});
                            }
                            // The row count equals the first event's page count, so positions 0 to
                            // size-1 match indexes in the page list.
                            @Override public int getItemCount() {return result.get(0).geteventpages().size();}
                        };
                        LinearLayoutManager mlayoutManager = new LinearLayoutManager(getApplicationContext()); mlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        eventpages.setLayoutManager(mlayoutManager); eventpages.setAdapter(dataAdapter);
                    }
                }
            } catch (Exception ex) {ex.printStackTrace();Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " + ex.getMessage(), Toast.LENGTH_LONG).show();}
            // These lines sit outside the try block, so they run even after an error toast, always
            // undoing onPreExecute's touch block and spinner.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }
    }
}
