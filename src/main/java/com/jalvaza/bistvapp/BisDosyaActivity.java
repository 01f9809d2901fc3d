/*
 * Shows one file record fetched from a web service: its large photo, its title and a list of its
 * pages, each of which opens a page screen when tapped. onCreate settles the language and the user
 * id, reads the record id from the launching intent, and builds the toolbar, drawer and bottom
 * navigation. It then starts the getBisDosya task. That task blocks touches and shows a spinner,
 * downloads and parses the JSON into the shared bisdosya list off the UI thread, and fills the
 * views from the first record before restoring touch. setUpToolbar reads the shared starting list,
 * so that list must be copied from StartActivity first.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.bistvapp.App_Code.BisDosya;
import com.jalvaza.bistvapp.App_Code.BisDosyaPages;
import com.jalvaza.bistvapp.App_Code.Settings;
import com.jalvaza.bistvapp.App_Code.Starting;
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

public class BisDosyaActivity extends AppCompatActivity {

    private Toolbar toolbar;
    BottomNavigationView bottomNavigationView;
    ProgressBar linlaHeaderProgress;
    /**
     * Read from the intent extra in onCreate and appended to the request as the Id query parameter
     * without URL encoding.
     */
    String BisDosyaId = "";
    /**
     * Filled by the background task and returned as its result, so the list onPostExecute receives
     * on success is this same object.
     */
    final ArrayList<BisDosya> bisdosya = new ArrayList<BisDosya>();
    /**
     * Replaced in onCreate by StartActivity's list; setUpToolbar reads element 0, so that list
     * must hold at least one entry by then.
     */
    ArrayList<Starting> starting = new ArrayList<Starting>();
    /**
     * Stays empty when no user is logged in, so the request then carries an empty UID value.
     */
    String userid = "";
    SessionManagement session;
    LangManagement lang_;
    String lang = "tr";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bis_dosya);

        // Must come before setUpToolbar, which calls starting.get(0).
        starting = StartActivity.starting;
        setUpToolbar();
        setUpDrawer();

        //LANG CREATE
        lang_ = new LangManagement(getApplicationContext());
        // On first run no language is stored, so "tr" is saved when the device language is Turkish
        // and "en" otherwise; on later runs the stored value is kept.
        if (lang_.checkValue().equals("true") == false) {
            if (Locale.getDefault().getLanguage().equals("tr")) {
                lang_.createValues("tr");
            } else {
                lang_.createValues("en");
            }
        }
        lang = lang_.getValues().get("lang").toString();

        //SESSION CREATE
        session = new SessionManagement(getApplicationContext());
        if (session.checkLogin().equals("true")) {
            HashMap<String, String> user = session.getUserDetails();
            userid = user.get("uid");
        }

        // If the intent has no extras or no BisDosyaId key this line throws, so every caller has
        // to pass that extra.
        BisDosyaId = getIntent().getExtras().getString("BisDosyaId").toString();
        linlaHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        linlaHeaderProgress.setVisibility(View.GONE);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigation);
        // Marks the home item as the selected one in the bottom bar.
        Settings.setupBottomNavigationView(bottomNavigationView, getApplicationContext(), BisDosyaActivity.this, R.id.menu_home);

        // Started last because onPreExecute uses linlaHeaderProgress, which is looked up above.
        new getBisDosya().execute();
    }
    private void setUpToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Only the first sponsor is shown; with no sponsors the container is left as the layout
        // defines it.
        if (starting.get(0).getsponsor().size() > 0) {
            LinearLayout linContainer = (LinearLayout) findViewById(R.id.imageView7);
            linContainer.setVisibility(View.VISIBLE);

            final ImageView ivImage = new ImageView(getApplicationContext());
            ivImage.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            Display display = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            int width = outMetrics.widthPixels;
            // Worked example: a 1080-pixel-wide screen gives a logo 270 pixels wide and 135 pixels
            // high, a 2:1 box.
            param.width = width / 4;
            param.height = param.width / 2;
            param.gravity = Gravity.CENTER;
            ivImage.setLayoutParams(param);
            linContainer.addView(ivImage);

            // With an empty link the logo gets no click listener.
            if (!starting.get(0).getsponsor().get(0).getlink().equals("")) {
                ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(intent);
                    }
                });
            }
        }

        ImageView bislogo = (ImageView) findViewById(R.id.bislogo);
        bislogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(myIntent);
                // Finishing removes this screen, so Back from the home screen does not return
                // here.
                finish();
            }
        });
    }
    private void setUpDrawer() {
        // The fragment must exist in the layout; the drawer is tied to the toolbar found in
        // setUpToolbar, so that method has to run first.
        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragmentmenu);
        drawerFragment.setUpNavigationDrawer((DrawerLayout) findViewById(R.id.drawerLayout), toolbar);
    }


    // Loads the file and its pages from the service
    class getBisDosya extends AsyncTask<String, String, ArrayList<BisDosya>> {
        @Override
        protected ArrayList<BisDosya> doInBackground(String... strings) {
            BasicHttpParams httpParams = new BasicHttpParams();
            // Used as both the connection and the socket timeout, in milliseconds, so each wait is
            // capped at 20 seconds.
            int some_value = 20000;
            HttpConnectionParams.setConnectionTimeout(httpParams, some_value);
            HttpConnectionParams.setSoTimeout(httpParams, some_value);

            DefaultHttpClient client = new DefaultHttpClient(httpParams);
            // Cleared so that running the task again does not append the same records twice.
            bisdosya.clear();

            new BisDosya();

            try {
                // Only the UID is URL-encoded, as UTF-8; the language and the record id are
                // appended as they are.
                HttpGet request = new HttpGet(Settings.Service + "getBisDosya?UID=" + URLEncoder.encode(userid, "UTF-8")
                        + "&LANG=" + lang + "&TYPE=android&Id=" + BisDosyaId);
                HttpResponse response = null;
                try {

                    response = client.execute(request);

                } catch (ConnectTimeoutException e) {
                    // A connect timeout yields null, as do a non-200 status, a read timeout or an
                    // IO error. A parse error falls through and returns the list, which may be
                    // empty or partly filled.
                    return null;
                }

                // Any other status returns null before the body is read.
                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        InputStream is_8859_1 = entity.getContent();

                        String result = Settings.convertStreamToString(is_8859_1);
                        try {
                            JSONObject json = new JSONObject(result);
                            // The result field holds the array as a JSON-encoded string, so the
                            // body is parsed twice: first the outer object, then that string as an
                            // array.
                            JSONArray jarray = new JSONArray(json.getString("getBisDosyaResult"));

                            for (int i = 0; i < jarray.length(); i++) {
                                JSONObject j = jarray.getJSONObject(i);
                                BisDosya bisdosya_ = new BisDosya();

                                bisdosya_.setid(j.getString("id"));
                                bisdosya_.setmenutitle(j.getString("menutitle"));
                                bisdosya_.setbigphoto(j.getString("bigphoto"));

                                ArrayList<BisDosyaPages> bisdosyapages = new ArrayList<BisDosyaPages>();
                                // An empty string or the literal "null" both give an empty page
                                // list instead of a parse error.
                                if (!j.getString("bisdosyapages").equals("") && !j.getString("bisdosyapages").equals("null")) {
                                    JSONArray jarry_bisdosyapages = new JSONArray(j.getString("bisdosyapages"));
                                    for (int i2 = 0; i2 < jarry_bisdosyapages.length(); i2++) {
                                        BisDosyaPages bisdosyapages_ = new BisDosyaPages();
                                        JSONObject j_bisdosyapages = jarry_bisdosyapages.getJSONObject(i2);

                                        bisdosyapages_.setupid(j_bisdosyapages.getString("upid"));
                                        bisdosyapages_.setid(j_bisdosyapages.getString("id"));
                                        bisdosyapages_.setmenutitle(j_bisdosyapages.getString("menutitle"));
                                        bisdosyapages.add(bisdosyapages_);
                                    }
                                }
                                // Each parsed record gets a non-null page list, possibly empty,
                                // which onPostExecute relies on when it calls size().
                                bisdosya_.setbisdosyapages(bisdosyapages);

                                bisdosya.add(bisdosya_);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only reached when the body was read; if an exception is thrown earlier,
                        // the stream is not closed here, but the finally block still shuts down
                        // the connection manager.
                        is_8859_1.close();
                    }
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // Runs on every exit from the try, the early null returns included.
                client.getConnectionManager().shutdown();
            }
            return bisdosya;
        }

        @Override
        protected void onPreExecute() {
            // Blocks touches on the whole window while loading; onPostExecute clears the flag
            // again.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);

            super.onPreExecute();
        }
        @Override
        protected void onProgressUpdate(String... values) {
        }
        @Override
        protected void onPostExecute(final ArrayList<BisDosya> result) {
            super.onPostExecute(result);
            try {
                // A null result throws here and is handled by the catch below, which shows a
                // toast; an empty list fills nothing and shows no message.
                if (result.size() > 0) {
                    ImageView bisdosyadetailimageView = (ImageView) findViewById(R.id.bisdosyadetailimageView);
                    TextView bisdosyadetailname = (TextView) findViewById(R.id.bisdosyadetailname);
                    bisdosyadetailname.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));


                    // Only the first record is used; any further records in the result are
                    // ignored.
                    Glide.with(getApplicationContext()).load(result.get(0).getbigphoto()).into(bisdosyadetailimageView);
                    // An empty title hides the name view instead of showing a blank line.
                    if (!result.get(0).getmenutitle().equals("")) {
                        bisdosyadetailname.setText(result.get(0).getmenutitle());
                    } else {
                        bisdosyadetailname.setVisibility(View.GONE);
                    }


                    // With no pages, the list view is never given an adapter or a layout manager.
                    if (result.get(0).getbisdosyapages().size() > 0) {
                        final RecyclerView bisdosyapageslistview = (RecyclerView) findViewById(R.id.bisdosyapageslistview);
                        // Reads straight from the first record's page list, so the row count and
                        // each row's text come from that list.
                        RecyclerView.Adapter adapter = new RecyclerView.Adapter<BisDosyaDetailCustomViewHolder>() {
                            @Override
                            public BisDosyaDetailCustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bisdosya_detail_layout, parent, false);
                                return new BisDosyaDetailCustomViewHolder(itemView);
                            }

                            @Override
                            public void onBindViewHolder(final BisDosyaDetailCustomViewHolder holder, final int listPosition) {
                                holder.bisdosyapagetext_.setText(result.get(0).getbisdosyapages().get(listPosition).getmenutitle());
                                holder.bisdosyapagetext_.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent myIntent = new Intent(getApplicationContext(), BisDosyaPagesActivity.class);
                                        // Passes the page id under the PageId key for the page
                                        // screen to read.
                                        myIntent.putExtra("PageId", result.get(0).getbisdosyapages().get(listPosition).getid());
                                        startActivity(myIntent);
                                    }
                                });
                            }

                            @Override
                            public int getItemCount() {
                                return result.get(0).getbisdosyapages().size();
                            }
                        };
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        bisdosyapageslistview.setLayoutManager(layoutManager);
                        bisdosyapageslistview.setAdapter(adapter);

                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " + ex.getMessage(), Toast.LENGTH_LONG).show();
            }

            // Runs after both success and a caught failure, so the window is unblocked and the
            // spinner hidden whenever onPostExecute finishes.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }
    }
    /**
     * Holds one row's text view; the font is loaded once for each created holder, not on every
     * bind.
     */
    private class BisDosyaDetailCustomViewHolder extends RecyclerView.ViewHolder {
        private TextView bisdosyapagetext_;

        public BisDosyaDetailCustomViewHolder(View view) {
            super(view);
            this.bisdosyapagetext_ = (TextView) view.findViewById(R.id.bisdosyapagetext);
            bisdosyapagetext_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
        }
    }
}
