/*
 * Shows the signed-in user's subscription plan and, for one plan type, an extra list of page
 * items, all fetched from the remote service. onCreate picks the language and user id from stored
 * preferences, builds the toolbar, drawer and bottom navigation, then starts a chain of background
 * tasks: a login check, then the plan fetch, then, only when the plan type is "0", the page fetch.
 * Each task sends UID, LANG and TYPE=android to Settings.Service and parses a JSON result string
 * into one of the shared lists, which it clears first. The plan and page tasks block touches and
 * show the progress bar while they run and restore both in onPostExecute, and the first plan's
 * type string decides which buttons and panels become visible.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.bistvapp.App_Code.LocaPage;
import com.jalvaza.bistvapp.App_Code.LocaPageParts;
import com.jalvaza.bistvapp.App_Code.Settings;
import com.jalvaza.bistvapp.App_Code.Sponsor;
import com.jalvaza.bistvapp.App_Code.Starting;
import com.jalvaza.bistvapp.App_Code.UserPlan;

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

public class UserPlanActivity extends AppCompatActivity{

    /**
     * Replaced in onCreate by the list held in StartActivity; setUpToolbar reads its first
     * element, so that list must hold at least one entry before this activity starts.
     */
    ArrayList<Starting> starting = new ArrayList<Starting>();
    private Toolbar toolbar;

    /**
     * Filled by getUserPlan on its background thread and cleared at the start of each run;
     * doInBackground returns this same list, so result in onPostExecute and this field are one
     * object.
     */
    final ArrayList<UserPlan> userplan = new ArrayList<UserPlan>();
    /**
     * Same sharing as userplan, but written by getLocaPage.
     */
    final ArrayList<LocaPage> locapage = new ArrayList<LocaPage>();

    /**
     * Stays empty when no session is logged in, so the requests then carry an empty UID parameter.
     */
    String userid ="";
    /**
     * Default only; onCreate overwrites it with the stored language, which is "tr" or "en" when it
     * was created here.
     */
    String lang = "tr";

    SessionManagement session;
    LangManagement lang_;

    /**
     * lylocapage is the container getLocaPage appends its generated text views to; getUserPlan
     * makes it visible for plan types "0" and "1".
     */
    LinearLayout lylocapage,lylocapremium;

    TextView txplantitle,txplanname,txplandate1title,txplandate1name,txplandate2title,txplandate2name,txcancelplan,txplantypetitle,txplantypename,txplanpricetitle,txplanpricename;
    /**
     * Looked up in getUserPlan.onPostExecute rather than in onCreate, so they stay null until a
     * plan result arrives.
     */
    Button btngolocabtn,btngoupgradelocabutton,locacancelbutton;

    ProgressBar linlaHeaderProgress;

    BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_plan);
        // Must come before setUpToolbar, which reads the sponsor data from this list.
        starting = StartActivity.starting;

        // The drawer is wired to the toolbar, so setUpToolbar has to run first or setUpDrawer
        // would pass a null toolbar.
        setUpToolbar();
        setUpDrawer();

        lang_ = new LangManagement(getApplicationContext());
        // Only when no language is stored yet: a device language of "tr" stores "tr", anything
        // else, for example "de", stores "en".
        if (!lang_.checkValue().equals("true")) {
            if (Locale.getDefault().getLanguage().equals("tr")) {
                lang_.createValues("tr");
            } else {
                lang_.createValues("en");
            }
        }

        lang = lang_.getValues().get("lang").toString();

        session = new SessionManagement(getApplicationContext());

        // The user id comes from the stored session only when it reports "true" as a string;
        // otherwise userid keeps its empty default.
        if (session.checkLogin().equals("true")) {
            HashMap<String, String> user = session.getUserDetails();
            userid = user.get("uid");
        }
        linlaHeaderProgress = (ProgressBar)findViewById(R.id.pbHeaderProgress);
        // Start from an idle, touchable state; the plan and page tasks switch both back on while
        // they load.
        linlaHeaderProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigation);
        // Marks the account item as the current one in the shared bottom navigation setup.
        Settings.setupBottomNavigationView(bottomNavigationView,getApplicationContext(),UserPlanActivity.this,R.id.menu_account);

        // Looked up before the task chain starts, because getLocaPage and getUserPlan both write
        // to this container.
        lylocapage = (LinearLayout) findViewById(R.id.lylocapage);

        // First link of the chain; its onPostExecute starts getUserPlan, whose onPostExecute may
        // start getLocaPage.
        getLoginControl gt_lgctrl = new getLoginControl();
        gt_lgctrl.execute();
    }

    /**
     * Binds the toolbar field, adds the first sponsor's logo when the start data has any sponsor,
     * and makes the app logo return to HomeActivity.
     */
    private void setUpToolbar() {
        toolbar=(Toolbar) findViewById(R.id.toolbar);

        // Only the first sponsor is shown, even when the list holds more.
        if(starting.get(0).getsponsor().size()>0){
            LinearLayout im = (LinearLayout)findViewById(R.id.imageView7);
            im.setVisibility(View.VISIBLE);

            ImageView image = new ImageView(getApplicationContext());
            image.setImageBitmap(((Sponsor) starting.get(0).getsponsor().get(0)).getbitmaplogo());

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // The logo box is a quarter of the screen width with a 2:1 ratio, for example 1080 px
            // wide gives 270 x 135 px, using integer division.
            int width = outMetrics.widthPixels / 4;
            int height = width / 2;
            lp.width = width;
            lp.height = height;
            lp.gravity = Gravity.CENTER;
            image.setLayoutParams(lp);

            im.addView(image);

            // An empty link leaves the logo without a click listener; a non-empty one opens it
            // with ACTION_VIEW.
            if(!((Sponsor) starting.get(0).getsponsor().get(0)).getlink().equals("")) {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(((Sponsor) starting.get(0).getsponsor().get(0)).getlink()));
                        startActivity(i);
                    }
                });
            }

        }

        ImageView lgo=(ImageView) findViewById(R.id.bislogo);

        // Opens HomeActivity and finishes this activity so it does not stay on the back stack.
        lgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Hands the drawer layout and the toolbar set by setUpToolbar to the navigation fragment
     * declared in the layout.
     */
    private void setUpDrawer() {
        NavigationDrawerFragment drawerFragment=(NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.fragmentmenu);
        DrawerLayout drawerLayout=(DrawerLayout) findViewById(R.id.drawerLayout);
        drawerFragment.setUpNavigationDrawer(drawerLayout, toolbar);

    }

    /**
     * Fetches the page items for the current user and language, then appends a slogan line and one
     * line per item to lylocapage.
     */
    class getLocaPage extends AsyncTask<String, String, ArrayList<LocaPage>> {

        protected void onPreExecute() {

            // Blocks all touches on the window and shows the progress bar until onPostExecute
            // clears them.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);

            super.onPreExecute();
        }

        protected ArrayList<LocaPage> doInBackground(String... urls) {

            HttpParams httpParams = new BasicHttpParams();
            // Both the connect and the read timeout are 20000 ms, that is 20 seconds each.
            int timeoutConnection = 20000;
            HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
            int timeoutSocket = 20000;
            HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);

            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);

            // Cleared before the request so a repeated run does not append to the previous
            // entries.
            locapage.clear();
            LocaPage lc = new LocaPage();

            try {
                // Only userid is URL-encoded; lang is appended as stored.
                HttpGet httpGet = new HttpGet(Settings.Service + "getLocaPage?UID=" + URLEncoder.encode(userid, "UTF-8") + "&LANG=" + lang + "&TYPE=android");
                HttpResponse httpResponse;
                try {
                    httpResponse = httpClient.execute(httpGet);
                } catch (ConnectTimeoutException e) {
                    // A connect timeout returns null instead of the list; onPostExecute then
                    // throws on result.size(), its empty catch swallows that, and the flags are
                    // still cleared.
                    return null;
                }
                int status = httpResponse.getStatusLine().getStatusCode();
                // Any status other than 200, or a missing entity, leaves the list empty, so
                // nothing is drawn.
                if (status == 200) {
                    HttpEntity httpEntity = httpResponse.getEntity();
                    if (httpEntity != null) {
                        InputStream inputStream = httpEntity.getContent();
                        String data = Settings.convertStreamToString(inputStream);
                        try {
                            JSONObject obj = new JSONObject(data);
                            // The result field holds a JSON array as a string, so it is parsed a
                            // second time into a JSONArray.
                            JSONArray obj2 = new JSONArray(obj.getString("getLocaPageResult"));
                            for (int i = 0; i < obj2.length(); i++) {
                                JSONObject objClient = obj2.getJSONObject(i);
                                LocaPage lf = new LocaPage();

                                lf.setlocaslogan(objClient.getString("locaslogan"));
                                lf.setlocabackground(objClient.getString("locabackground"));
                                lf.setlogintext(objClient.getString("logintext"));
                                lf.setregistertext(objClient.getString("registertext"));

                                ArrayList<LocaPageParts> dara = new ArrayList<LocaPageParts>();
                                // A locaparts value of "" or the text "null" gives the entry an
                                // empty parts list instead of a parse error.
                                if (!objClient.getString("locaparts").equals("") && !objClient.getString("locaparts").equals("null")) {
                                    JSONArray obj3 = new JSONArray(objClient.getString("locaparts"));

                                    for (int j = 0; j < obj3.length(); j++) {
                                        LocaPageParts fs = new LocaPageParts();
                                        JSONObject objFriend = obj3.getJSONObject(j);

                                        // getString throws when a key is missing; the
                                        // JSONException handler then ends parsing, and entries
                                        // already added stay in the list.
                                        fs.setid(objFriend.getString("id"));
                                        fs.setmenutitle(objFriend.getString("menutitle"));
                                        fs.setphoto(objFriend.getString("photo"));


                                        dara.add(fs);
                                    }
                                }
                                lf.setlocaparts(dara);
                                locapage.add(lf);


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        inputStream.close();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Returns the shared list even after a caught exception, so the caller gets whatever
            // was parsed before the failure.
            return locapage;
        }

        protected void onProgressUpdate(String... progress) {


        }

        /**
         * Only the first page entry is used: its slogan is added at 19 sp with a 10 px top margin,
         * then each part's menu title at 15 sp with a 40 px top margin, all left-aligned in white.
         */
        protected void onPostExecute(ArrayList<LocaPage> result) {
            super.onPostExecute(result);
            try {

                if (result.size() > 0) {
                    TextView txtView = new TextView(getApplicationContext());
                    LinearLayout.LayoutParams lpCategory = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lpCategory.setMargins(0, 10, 0, 0);
                    final Typeface typef = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");

                    txtView.setText(result.get(0).getlocaslogan());
                    txtView.setLayoutParams(lpCategory);
                    txtView.setTextColor(getResources().getColor(R.color.white));
                    txtView.setTypeface(typef);
                    txtView.setGravity(Gravity.LEFT);
                    txtView.setTextSize(19);
                    lylocapage.addView(txtView);

                    // The parts list holds LocaPageParts entries, hence the cast when reading each
                    // menu title.
                    for (int j = 0; j < result.get(0).getlocaparts().size(); j++) {
                        TextView txtView2 = new TextView(getApplicationContext());
                        LinearLayout.LayoutParams lpCategory2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lpCategory2.setMargins(0, 40, 0, 0);
                        txtView2.setLayoutParams(lpCategory2);
                        final Typeface typef2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                        txtView2.setText(((LocaPageParts) result.get(0).getlocaparts().get(j)).getmenutitle());
                        txtView2.setTextColor(getResources().getColor(R.color.white));
                        txtView2.setTypeface(typef2);
                        txtView2.setGravity(Gravity.LEFT);
                        txtView2.setTextSize(15);
                        lylocapage.addView(txtView2);
                    }
                }
            } catch (Exception ex) {
            }
            // Runs after the try block whether or not drawing failed, so the window never stays
            // untouchable after this task ends.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }


    }

    /**
     * Fetches the user's plan and fills the plan panel, choosing buttons and sections from the
     * first plan's type string.
     */
    class getUserPlan extends AsyncTask<String, String, ArrayList<UserPlan>> {

        protected void onPreExecute() {

            // Same touch block and progress display as getLocaPage, undone at the end of
            // onPostExecute.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);

            super.onPreExecute();
        }

        protected ArrayList<UserPlan> doInBackground(String... urls) {

            HttpParams httpParams = new BasicHttpParams();
            int timeoutConnection = 20000;
            HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
            int timeoutSocket = 20000;
            HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);

            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);

            // Cleared before the request so each run starts from an empty plan list.
            userplan.clear();
            UserPlan lc = new UserPlan();

            try {
                HttpGet httpGet = new HttpGet(Settings.Service + "getUserPlan?UID=" + URLEncoder.encode(userid, "UTF-8") + "&LANG=" + lang + "&TYPE=android");
                HttpResponse httpResponse;
                try {
                    httpResponse = httpClient.execute(httpGet);
                } catch (ConnectTimeoutException e) {
                    // A connect timeout returns null; result.size() in onPostExecute then throws
                    // and the catch there shows the error toast.
                    return null;
                }
                int status = httpResponse.getStatusLine().getStatusCode();
                if (status == 200) {
                    HttpEntity httpEntity = httpResponse.getEntity();
                    if (httpEntity != null) {
                        InputStream inputStream = httpEntity.getContent();

                        String data = Settings.convertStreamToString(inputStream);
                        try {
                            JSONObject obj = new JSONObject(data);
                            // Like the page task, the result field is a JSON array encoded as a
                            // string.
                            JSONArray obj2 = new JSONArray(obj.getString("getUserPlanResult"));
                            for (int i = 0; i < obj2.length(); i++) {
                                JSONObject objClient = obj2.getJSONObject(i);
                                UserPlan lf = new UserPlan();

                                // All fifteen keys are read with getString, so any missing key
                                // ends parsing through the JSONException handler and the plans
                                // added so far remain.
                                lf.setisplan(objClient.getString("isplan"));
                                lf.setplantype(objClient.getString("plantype"));
                                lf.setplantitle(objClient.getString("plantitle"));
                                lf.setprice(objClient.getString("price"));
                                lf.setrenewaldate(objClient.getString("renewaldate"));
                                lf.seteffectivedate(objClient.getString("effectivedate"));
                                lf.setsuffix(objClient.getString("suffix"));
                                lf.setplantext(objClient.getString("plantext"));
                                lf.setlocabtn(objClient.getString("locabtn"));
                                lf.setlocaupgradebtn(objClient.getString("locaupgradebtn"));
                                lf.settypetext(objClient.getString("typetext"));
                                lf.setpricetext(objClient.getString("pricetext"));
                                lf.setdate1text(objClient.getString("date1text"));
                                lf.setdate2text(objClient.getString("date2text"));
                                lf.setcanceltext(objClient.getString("canceltext"));

                                userplan.add(lf);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        inputStream.close();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Returns the shared list, which is empty on a non-200 status or a missing entity.
            return userplan;
        }

        protected void onProgressUpdate(String... progress) {


        }

        /**
         * Reads only the first plan. Type "0" shows the buy button and loads the page items, "1"
         * shows the upgrade button, the page container and the detail panel, "2" shows only the
         * detail panel, and any other value hides both buttons.
         */
        protected void onPostExecute(ArrayList<UserPlan> result) {
            super.onPostExecute(result);
try {
    if (result.size() > 0) {

        btngolocabtn = (Button) findViewById(R.id.golocabutton);
        btngoupgradelocabutton = (Button) findViewById(R.id.goupgradelocabutton);

        // Sets the initial visibility of the two buttons; the type-specific blocks below set their
        // text, fonts and click targets.
        if (result.get(0).getplantype().equals("0")) {
            btngolocabtn.setVisibility(View.VISIBLE);
            btngoupgradelocabutton.setVisibility(View.GONE);
        } else if (result.get(0).getplantype().equals("1")) {
            btngolocabtn.setVisibility(View.GONE);
            btngoupgradelocabutton.setVisibility(View.VISIBLE);
        }else{
            btngolocabtn.setVisibility(View.GONE);
            btngoupgradelocabutton.setVisibility(View.GONE);
        }

        txplantitle = (TextView) findViewById(R.id.userplantitle);
        txplantitle.setText(result.get(0).getplantext());
        final Typeface typef_txplantitle = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
        txplantitle.setTypeface(typef_txplantitle);

        txcancelplan = (TextView) findViewById(R.id.txtcancelsub);
        txcancelplan.setText(result.get(0).getcanceltext());
        final Typeface typef_locacancelbutton = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf");
        txcancelplan.setTypeface(typef_locacancelbutton);
        // The cancel text opens the unsubscribe activity without finishing this one, so back
        // returns here.
        txcancelplan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), unsubscribe.class);
                startActivity(intent);
            }
        });

        txplanname = (TextView) findViewById(R.id.userplanname);
        txplanname.setText(result.get(0).getplantitle());
        final Typeface typef_txplanname = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
        txplanname.setTypeface(typef_txplanname);

        // Type "1" gets the upgrade button, which opens the purchase screen with buytype "2".
        if (result.get(0).getplantype().equals("1")) {
            btngoupgradelocabutton = (Button) findViewById(R.id.goupgradelocabutton);
            btngoupgradelocabutton.setVisibility(View.VISIBLE);
            btngoupgradelocabutton.setText(result.get(0).getlocaupgradebtn());
            final Typeface typef_locaupgradebtn = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
            btngoupgradelocabutton.setTypeface(typef_locaupgradebtn);
            lylocapage.setVisibility(View.VISIBLE);

            btngoupgradelocabutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getApplicationContext(), buy_package_w.class);
                    i.putExtra("buytype", "2");
                    startActivity(i);
                }
            });
        }

        // Types "1" and "2" both fill the detail panel with type, price and two dates.
        if (result.get(0).getplantype().equals("1") || result.get(0).getplantype().equals("2")) {
            lylocapremium = (LinearLayout) findViewById(R.id.lylocapremium);
            lylocapremium.setVisibility(View.VISIBLE);

            txplantypetitle = (TextView) findViewById(R.id.userplantypetitle);
            txplantypetitle.setText(result.get(0).gettypetext());
            final Typeface typef_txplantype_title = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
            txplantypetitle.setTypeface(typef_txplantype_title);

            txplantypename = (TextView) findViewById(R.id.userplantypename);
            // The type field shows the plan title, the same value as the plan name above.
            txplantypename.setText(result.get(0).getplantitle());
            final Typeface typef_txplantype_name = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
            txplantypename.setTypeface(typef_txplantype_name);

            txplanpricetitle = (TextView) findViewById(R.id.userplanpricetitle);
            txplanpricetitle.setText(result.get(0).getpricetext());
            final Typeface typef_txplanprice_title = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
            txplanpricetitle.setTypeface(typef_txplanprice_title);

            txplanpricename = (TextView) findViewById(R.id.userplanpricename);
            txplanpricename.setText(result.get(0).getprice());
            final Typeface typef_txplanprice_name = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
            txplanpricename.setTypeface(typef_txplanprice_name);


            txplandate1title = (TextView) findViewById(R.id.userplandate1title);
            txplandate1title.setText(result.get(0).getdate1text());
            final Typeface typef_txplan_date1title = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
            txplandate1title.setTypeface(typef_txplan_date1title);

            txplandate1name = (TextView) findViewById(R.id.userplandate1name);
            // The first date row shows the renewal date and the second row the effective date,
            // each under the server-sent label.
            txplandate1name.setText(result.get(0).getrenewaldate());
            final Typeface typef_txplan_date1name = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
            txplandate1name.setTypeface(typef_txplan_date1name);

            txplandate2title = (TextView) findViewById(R.id.userplandate2title);
            txplandate2title.setText(result.get(0).getdate2text());
            final Typeface typef_txplan_date2title = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
            txplandate2title.setTypeface(typef_txplan_date2title);

            txplandate2name = (TextView) findViewById(R.id.userplandate2name);
            txplandate2name.setText(result.get(0).geteffectivedate());
            final Typeface typef_txplan_date2name = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
            txplandate2name.setTypeface(typef_txplan_date2name);
        }

        // Type "0" gets the buy button, which opens the purchase screen with buytype "1".
        if (result.get(0).getplantype().equals("0")) {
            btngolocabtn.setVisibility(View.VISIBLE);
            btngolocabtn.setText(result.get(0).getlocabtn());
            final Typeface typef_locabutton = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
            btngolocabtn.setTypeface(typef_locabutton);
            lylocapage.setVisibility(View.VISIBLE);

            btngolocabtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getApplicationContext(), buy_package_w.class);
                    i.putExtra("buytype", "1");
                    startActivity(i);
                }
            });

            // execute runs getLocaPage.onPreExecute at once on this thread, so the two lines after
            // the try block then clear the touch block and hide the progress bar it has just set.
            getLocaPage gt_lp = new getLocaPage();
            gt_lp.execute();
        }
    }
} catch(Exception ex){
    // Also reached when result is null after a timeout, in which case the exception message is
    // that of the null dereference.
    Toast.makeText(getApplicationContext(),"İşlem sırasında hata oluştu. "+ex.getMessage(),Toast.LENGTH_LONG).show();
}
            // Runs whether the try block succeeded or not, ending the busy state started in
            // onPreExecute.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }


    }

    /**
     * Asks the service whether the stored login is still valid, closes the activity when it is
     * not, then starts the plan fetch.
     */
    class getLoginControl extends AsyncTask<String, String, String> {

        /**
         * Unlike the other two tasks, it sets no touch block and shows no progress bar.
         */
        protected void onPreExecute() {

            super.onPreExecute();
        }

        protected String doInBackground(String... urls) {

            // Stays empty when the session is not logged in or the request fails, so onPostExecute
            // only logs out on an explicit "false".
            String ret = "";

            if(session.checkLogin().equals("true")) {
                HttpParams httpParams = new BasicHttpParams();
                int timeoutConnection = 20000;
                HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
                int timeoutSocket = 20000;
                HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);

                DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);

                try {
                    HttpGet httpGet = new HttpGet(Settings.Service + "chkLogin?UID=" + URLEncoder.encode(userid, "UTF-8") + "&LANG=" + lang + "&TYPE=android");
                    HttpResponse httpResponse;
                    try {
                        httpResponse = httpClient.execute(httpGet);
                    } catch (ConnectTimeoutException e) {
                        // Returns null on a connect timeout; result.equals in onPostExecute then
                        // throws, the catch logs it, and the plan fetch still starts.
                        return null;
                    }
                    int status = httpResponse.getStatusLine().getStatusCode();
                    if (status == 200) {
                        HttpEntity httpEntity = httpResponse.getEntity();
                        if (httpEntity != null) {
                            InputStream inputStream = httpEntity.getContent();

                            String data = Settings.convertStreamToString(inputStream);
                            try {
                                JSONObject obj = new JSONObject(data);
                                // The service reply is read as a string, and only the exact value
                                // "false" is acted on.
                                ret = obj.getString("chkLoginResult").toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            inputStream.close();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return ret;
        }

        protected void onProgressUpdate(String... progress) {


        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try{

                // The server denies the login while the local session still claims one, so the
                // session is cleared and the activity closed.
                if(result.equals("false")){
                    if(session.checkLogin().equals("true")) {
                        session.logoutUser();
                        finish();
                    }
                }

                // Covers both a session that was never logged in and one just cleared above.
                if(!session.checkLogin().equals("true")){
                    finish();
                }

            }catch(Exception ex){
                ex.printStackTrace();
            }

            // Runs even after finish(), since finish only asks the system to close the activity
            // and does not stop this method.
            getUserPlan gt_userplan = new getUserPlan();
            gt_userplan.execute();
        }



    }

}
