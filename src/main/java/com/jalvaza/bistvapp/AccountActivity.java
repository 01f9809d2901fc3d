/*
 * Builds the account screen: a toolbar with an optional sponsor logo, a navigation drawer, a
 * bottom bar and text buttons that open the profile, plan, address, favourite, history and offline
 * video screens or log the user out. onCreate reads the shared starting list from StartActivity,
 * settles the language and reads the user id from the session, then starts getLoginControl in the
 * background. That task asks the chkLogin service whether the login is still valid. Its result can
 * log the user out and close the screen, and the screen also closes when no user is logged in.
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
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.bistvapp.App_Code.Settings;
import com.jalvaza.bistvapp.App_Code.Starting;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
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
import org.json.JSONException;
import org.json.JSONObject;

public class AccountActivity extends AppCompatActivity {

    BottomNavigationView bottomNavigationView;
    private Toolbar toolbar;
    /**
     * Replaced in onCreate by StartActivity.starting; button labels and the sponsor logo read
     * element 0, so that list must hold at least one entry.
     */
    ArrayList<Starting> starting = new ArrayList<Starting>();
    LangManagement langManagement;
    /**
     * Stays empty unless the session reports a login; sent URL-encoded as the UID query parameter.
     */
    String userid = "";
    /**
     * Default that onCreate always overwrites with the stored language before any label or request
     * uses it.
     */
    String lang = "tr";
    SessionManagement session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        // Must run before setUpToolbar, which reads starting.get(0) for the sponsor.
        starting = StartActivity.starting;

        // Toolbar first, because setUpDrawer passes the toolbar field, which is null until
        // setUpToolbar assigns it.
        setUpToolbar();
        setUpDrawer();

        langManagement = new LangManagement(getApplicationContext());

        // With no stored language, a Turkish device locale stores "tr" and any other stores "en";
        // a German device gets "en".
        if (!langManagement.checkValue().equals("true")){
            if (Locale.getDefault().getLanguage().equals("tr")) {
                langManagement.createValues("tr");
            }
            else{
                langManagement.createValues("en");
            }
        }

        HashMap<String, String> langvalue = langManagement.getValues();
        // Used for the offline button label and for the LANG parameter of the login check.
        lang = langvalue.get("lang").toString();

        session = new SessionManagement(getApplicationContext());

        // The session answers with the string "true" rather than a boolean, so it is compared as
        // text.
        if (session.checkLogin().equals("true")) {
            HashMap<String, String> user = session.getUserDetails();
            userid = user.get("uid");
        }

        // Started only after userid and lang are set, because doInBackground reads both fields;
        // the buttons below are built while the request runs.
        new getLoginControl().execute();

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigation);
        Settings.setupBottomNavigationView(bottomNavigationView,getApplicationContext(), AccountActivity.this, R.id.menu_account);

        TextView accountlogoutbutton = (TextView) findViewById(R.id.accountlogoutbutton);
        accountlogoutbutton.setText(starting.get(0).getlogouttext());
        accountlogoutbutton.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Exo2-Medium-500.ttf"));
        accountlogoutbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The screen finishes after opening the location page, so Back does not return to
                // a logged-out account screen.
                session.logoutUser();
                Intent myintent = new Intent(getApplicationContext(),LocaPageActivity.class);
                startActivity(myintent);
                finish();
            }
        });

        TextView profilebutton = (TextView) findViewById(R.id.profilebutton);
        profilebutton.setText(starting.get(0).getprofiletext());
        profilebutton.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Exo2-Medium-500.ttf"));
        profilebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myintent = new Intent(getApplicationContext(), UserProfileActivity.class);
                startActivity(myintent);
            }
        });

        TextView locabutton = (TextView) findViewById(R.id.locabutton);
        locabutton.setText(starting.get(0).getbislocatext());
        locabutton.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Exo2-Medium-500.ttf"));
        locabutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myintent = new Intent(getApplicationContext(), UserPlanActivity.class);
                startActivity(myintent);
            }
        });

        TextView addressbutton = (TextView) findViewById(R.id.addressbutton);
        addressbutton.setText(starting.get(0).getmyaddresses());
        addressbutton.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Exo2-Medium-500.ttf"));
        addressbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myintent = new Intent(getApplicationContext(), MyAddresses.class);
                startActivity(myintent);
            }
        });

        TextView favoributton = (TextView) findViewById(R.id.favoributton);
        favoributton.setText(starting.get(0).getfavoritetext());
        favoributton.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Exo2-Medium-500.ttf"));
        favoributton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myintent = new Intent(getApplicationContext(), FavoriteVideosActivity.class);
                startActivity(myintent);
            }
        });

        TextView historybutton = (TextView) findViewById(R.id.historybutton);
        historybutton.setText(starting.get(0).gethistorytext());
        historybutton.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Exo2-Medium-500.ttf"));
        historybutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myintent = new Intent(getApplicationContext(), HistoryVideosActivity.class);
                startActivity(myintent);
            }
        });

        TextView offlinebutton = (TextView) findViewById(R.id.offlinebutton);
        // Unlike the other labels, this one comes from Settings.gettext keyed by language rather
        // than from the starting entry.
        offlinebutton.setText(Settings.gettext("offlinetitle",lang));
        offlinebutton.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Exo2-Medium-500.ttf"));
        offlinebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myintent = new Intent(getApplicationContext(), OfflineVideos.class);
                startActivity(myintent);
            }
        });

    }

    private void setUpToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The sponsor strip is shown only when at least one sponsor exists, and only the first
        // sponsor is used.
        if (starting.get(0).getsponsor().size() > 0){

            LinearLayout layoutBottomTickerSponsor = (LinearLayout) findViewById(R.id.imageView7);
            layoutBottomTickerSponsor.setVisibility(View.VISIBLE);

            ImageView sponor = new ImageView(getApplicationContext());
            sponor.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            int width = metrics.widthPixels;

            // The logo is a quarter of the screen width and half as tall: a 1080-pixel-wide screen
            // gives 270 by 135 pixels.
            mLayoutParams.width = width / 4;
            mLayoutParams.height = mLayoutParams.width / 2;
            mLayoutParams.gravity = Gravity.CENTER;

            sponor.setLayoutParams(mLayoutParams);
            layoutBottomTickerSponsor.addView(sponor);


            // A sponsor with an empty link gets no click handler, so tapping the logo does
            // nothing.
            if (!starting.get(0).getsponsor().get(0).getlink().equals("")) {
                sponor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(browserIntent);
                    }
                });
            }

        }

        final ImageView imageView = (ImageView) findViewById(R.id.bislogo);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntentlista = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(myIntentlista);
                // Home replaces this screen rather than stacking on top of it.
                finish();

            }
        });
    }

    private void setUpDrawer() {

        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragmentmenu);
        // The fragment must be declared in the layout under fragmentmenu; the drawer is tied to
        // the toolbar found in setUpToolbar.
        drawerFragment.setUpNavigationDrawer((DrawerLayout) findViewById(R.id.drawerLayout), toolbar);

    }

    /**
     * Checks the stored login against the server. It returns the service's chkLoginResult text, or
     * "" when no user is logged in, the status is not 200, the body is empty, the JSON lacks the
     * key or any exception occurs. It returns null on a connect timeout.
     */
    class getLoginControl extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... args) {
            String jsonlistToken = "";

            if (session.checkLogin().equals("true")) {
                HttpParams httpParameters = new BasicHttpParams();
                // Both the connection and each socket read give up after 20 seconds.
                HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
                HttpConnectionParams.setSoTimeout(httpParameters, 20000);
                HttpClient client = new DefaultHttpClient(httpParameters);
                HttpResponse response;
                try {
                    HttpGet m_request;
                    // Only the user id is URL-encoded; lang is always "tr" or "en" in this code,
                    // so it needs no encoding.
                    m_request = new HttpGet(Settings.Service+"chkLogin?UID="+URLEncoder.encode(userid, "UTF-8")+"&LANG="+lang+"&TYPE=android");

                    try {
                        response = client.execute(m_request);
                    } catch (ConnectTimeoutException e) {
                        // Null makes servicecontrol.equals throw in onPostExecute, where the catch
                        // swallows it, so a timeout neither logs out nor closes the screen.
                        return null;
                    }

                    if (response.getStatusLine().getStatusCode() == 200) {
                        HttpEntity entity = response.getEntity();
                        if (entity != null) {
                            InputStream instream = entity.getContent();
                            String json = Settings.convertStreamToString(instream);
                            try {
                                JSONObject jObjListToken = new JSONObject(json);
                                // A missing key throws JSONException, caught below, leaving the
                                // result as "".
                                String jTokenParser = jObjListToken.getString("chkLoginResult");
                                jsonlistToken = jTokenParser.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Only reached when reading succeeds; a read error skips this and goes
                            // to the outer catch.
                            instream.close();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including the timeout return, releasing the client's
                    // connections.
                    client.getConnectionManager().shutdown();
                }
            }
            return jsonlistToken;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String servicecontrol) {
            super.onPostExecute(servicecontrol);
            try {

                // Only an explicit "false" from the server ends the session; "" from a failed
                // request leaves the user logged in.
                if (servicecontrol.equals("false") && session.checkLogin().equals("true")){
                    session.logoutUser();
                    finish();
                }
                // Closes the screen for any user not logged in at this point, including one who
                // never logged in and one just logged out above.
                if (!session.checkLogin().equals("true")){
                    finish();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

    }

}
