/*
 * Shows a grid of partner logos fetched from a web service; tapping a logo opens its link in the
 * browser. onCreate loads the shared startup data, builds the toolbar and drawer, works out the
 * language and user id, then starts the getPartners task. That task blocks touches and shows a
 * spinner. It then downloads and parses the JSON list into the shared partners list off the main
 * thread. Back on the main thread it attaches a RecyclerView adapter over that list, then restores
 * touch and hides the spinner.
 */
package com.jalvaza.bistvapp;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalvaza.bistvapp.App_Code.AutoFitGridLayoutManager;
import com.jalvaza.bistvapp.App_Code.Partners;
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

public class OurPartnersActivity extends AppCompatActivity {

    /**
     * Filled by getPartners in the background and returned as its result, so the adapter reads
     * this same list object. It is cleared at the start of each fetch.
     */
    final ArrayList<Partners> partners = new ArrayList<Partners>();
    /**
     * Replaced in onCreate by the list StartActivity holds. get(0) is read without a size check,
     * so that list must be non-empty before this screen opens.
     */
    ArrayList<Starting> starting = new ArrayList<>();
    LangManagement lang_;
    SessionManagement session;
    String userid = "";
    /**
     * Default used until onCreate reads the stored language; it is sent as the LANG query
     * parameter.
     */
    String lang = "tr";
    ProgressBar linlaHeaderProgress;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_partners);

        // Must be assigned before setUpToolbar, which reads starting.get(0).
        starting = StartActivity.starting;
        // Runs before setUpDrawer because the drawer is bound to the toolbar field that this call
        // sets.
        setUpToolbar();
        setUpDrawer();

        lang_ = new LangManagement(getApplicationContext());
        // When no language is stored yet, one is chosen from the device locale: "tr" when the
        // device language is tr, otherwise "en". After that the stored value is always used.
        if (!lang_.checkValue().equals("true")) {
            if (Locale.getDefault().getLanguage().equals("tr"))
                lang_.createValues("tr");
            else
                lang_.createValues("en");
        }
        lang = lang_.getValues().get("lang").toString();

        session = new SessionManagement(getApplicationContext());
        // Users who are not logged in keep the empty userid, which is then sent as an empty UID.
        if (session.checkLogin().equals("true"))
            userid = session.getUserDetails().get("uid");

        linlaHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        // Hidden until the task's onPreExecute shows it.
        linlaHeaderProgress.setVisibility(View.GONE);

        Window window = this.getWindow();
        // Clears any touch block left on the window so the screen starts interactive. The task
        // sets the flag again while loading.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        new getPartners().execute();

    }

    private void setUpToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Only the first sponsor entry is shown, and only when the sponsor list has at least one.
        if (starting.get(0).getsponsor().size() > 0) {
            LinearLayout ll = (LinearLayout) findViewById(R.id.imageView7);
            ll.setVisibility(View.VISIBLE);
            ImageView sponsorlogo = new ImageView(getApplicationContext());
            sponsorlogo.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());
            LinearLayout.LayoutParams linglayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // The logo box is a quarter of the screen width and half that tall, centred. On a
            // 1080-pixel-wide screen that gives 270 by 135 pixels, and integer division drops any
            // remainder.
            int targetWidth = metrics.widthPixels / 4;
            linglayout.width = targetWidth;
            linglayout.height = targetWidth / 2;
            linglayout.gravity = Gravity.CENTER;
            sponsorlogo.setLayoutParams(linglayout);
            ll.addView(sponsorlogo);
            // With an empty link the logo is still shown but gets no click listener.
            if (!starting.get(0).getsponsor().get(0).getlink().equals("")) {
                sponsorlogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(i);
                    }
                });
            }
        }
        ImageView imageView = (ImageView) findViewById(R.id.bislogo);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to HomeActivity and closes this screen so it does not stay behind on the
                // back stack.
                Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(i);
                finish();
            }
        });
    }

    private void setUpDrawer() {
        // Finds the drawer fragment declared in the layout and binds it to the drawer layout and
        // toolbar, so toolbar must already be set.
        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragmentmenu);
        drawerFragment.setUpNavigationDrawer((DrawerLayout) findViewById(R.id.drawerLayout), toolbar);
    }

    /**
     * Loads the partner list over HTTP off the main thread. It takes no parameters and publishes
     * no progress.
     */
    class getPartners extends AsyncTask<String, String, ArrayList<Partners>> {

        @Override
        protected void onPreExecute() {
            // Blocks all touches on the window until onPostExecute clears the flag, so the user
            // cannot interact while the list loads.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }


        @Override
        protected ArrayList<Partners> doInBackground(String... params) {

            HttpParams httpParameters = new BasicHttpParams();
            // Connect and read timeouts are both 20 seconds.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
            HttpConnectionParams.setSoTimeout(httpParameters, 20000);
            HttpClient client = new DefaultHttpClient(httpParameters);
            // Emptied first so a repeated fetch does not append to earlier results.
            partners.clear();
            HttpResponse httpResponse = null;
            InputStream inputStream = null;

            try {
                // UID is URL-encoded and LANG is appended as stored; Settings.Service supplies the
                // base address.
                HttpGet httpGet = new HttpGet(Settings.Service + "getPartners?UID=" + URLEncoder.encode(userid, "UTF-8") + "&LANG=" + lang + "&TYPE=android");


                try {
                    httpResponse = client.execute(httpGet);
                } catch (ConnectTimeoutException cte) {
                    // Only a connect timeout returns null, and onPostExecute then shows nothing.
                    return null;
                }
                // A non-200 response skips parsing and returns the empty list.
                if (httpResponse.getStatusLine().getStatusCode() == 200 /* OK */) {
                    HttpEntity httpEntity = httpResponse.getEntity();
                    if (httpEntity != null) {
                        inputStream = httpEntity.getContent();
                        String jsonResponse = Settings.convertStreamToString(inputStream);
                        try {
                            JSONObject mainJsonObject = new JSONObject(jsonResponse);
                            // The array arrives as a string under getPartnersResult, so it is
                            // parsed a second time as a JSONArray. Every element needs id,
                            // menutitle, photo and link, or getString throws.
                            JSONArray jsonArray = new JSONArray(mainJsonObject.getString("getPartnersResult"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject partnersJsonObject = jsonArray.getJSONObject(i);
                                Partners cr = new Partners();
                                cr.setid(partnersJsonObject.getString("id"));
                                cr.setmenutitle(partnersJsonObject.getString("menutitle"));
                                cr.setphoto(partnersJsonObject.getString("photo"));
                                cr.setlink(partnersJsonObject.getString("link"));
                                partners.add(cr);
                            }
                        } catch (JSONException e1) {
                            // A parse error part way through keeps the partners already added, so
                            // the list can be partial.
                            e1.printStackTrace();
                        }
                        inputStream.close();
                    }
                }
            } catch (Exception e) {
                // Any other failure, including a read timeout, is only logged, and the list built
                // so far is still returned.
                e.printStackTrace();
            } finally {
                // Runs on every path, including the early return after a connect timeout.
                client.getConnectionManager().shutdown();
            }
            return partners;
        }

        protected void onProgressUpdate(String... progress) {

        }

        @Override
        protected void onPostExecute(final ArrayList<Partners> result) {
            super.onPostExecute(result);
            // Any exception while building the grid is logged and shown in a long toast with its
            // message. Touch and the spinner are restored afterwards either way.
            try {
                // result is null when the connection timed out
                if (result != null && result.size() > 0) {
                    // An empty result leaves the grid without an adapter, just as null does.
                    RecyclerView partnerList = (RecyclerView) findViewById(R.id.partnerlist);
                    partnerList.setLayoutManager(new AutoFitGridLayoutManager(getApplicationContext(), 500));
                    partnerList.setAdapter(new RecyclerView.Adapter<PartnersCustomViewHolder>() {

                        @Override
                        public PartnersCustomViewHolder onCreateViewHolder(ViewGroup parent, int i) {
                            View postslayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.partners_layout, parent, false);
                            return new PartnersCustomViewHolder(postslayout);
                        }

                        @Override
                        public void onBindViewHolder(PartnersCustomViewHolder partnersCVHolder, final int i) {


                            // Glide loads the photo address asynchronously into the row's logo
                            // view.
                            Glide.with(getApplicationContext()).load(result.get(i).getphoto()).into(partnersCVHolder.partnerslogo_);

                            // Rows are recycled, so a row without a link has its listener cleared.
                            // Otherwise it would keep the listener from the row it was last bound
                            // to.
                            if (!result.get(i).getlink().equals("")) {
                                partnersCVHolder.partnerslogo_.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        // The link is read from result by the bound position when
                                        // the click happens.
                                        intent.setData(Uri.parse(result.get(i).getlink()));
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                partnersCVHolder.partnerslogo_.setOnClickListener(null);
                            }
                        }

                        @Override
                        public int getItemCount() {
                            // result is the same list object as partners.
                            return result.size();
                        }
                    });

                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.i("LogDeneme", ex.getMessage());
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " + ex.getMessage(), Toast.LENGTH_LONG).show();
            }
            // Runs after both success and failure, lifting the touch block set in onPreExecute.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            linlaHeaderProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the views of one partners_layout row, found once when the holder is created so that
     * binding does not look them up again.
     */
    private class PartnersCustomViewHolder extends RecyclerView.ViewHolder {
        private ImageView partnerslogo_;
        private RelativeLayout partnersrelativeLayout_;


        public PartnersCustomViewHolder(View itemView) {
            super(itemView);
            partnerslogo_ = (ImageView) itemView.findViewById(R.id.partnersimageView);
            partnersrelativeLayout_ = (RelativeLayout) itemView.findViewById(R.id.partnersrelativeLayout);
        }
    }


}
