/*
 * Shows the signed-in user's current plan and the price options they can buy, then starts a
 * purchase from the option they pick. onCreate reads the buytype extra, the stored language and
 * the session user id into fields that every later request and layout choice reads. It then starts
 * a chain of background tasks: getLoginControl checks the session with the server, its
 * onPostExecute starts getUserPlan, and getUserPlan's onPostExecute starts getPayPage, which
 * builds the two price cards, contract links and buy buttons from the response. The plan, pay-page
 * and buy tasks block touches with FLAG_NOT_TOUCHABLE and show the progress bar while they run,
 * then clear both when they finish. The monthly buy button runs setBuy, which opens the returned
 * URL_3DS address, and both buy buttons first require both contract boxes to be checked.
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
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.bistvapp.App_Code.BuyResult;
import com.jalvaza.bistvapp.App_Code.LocaPage;
import com.jalvaza.bistvapp.App_Code.PayPage;
import com.jalvaza.bistvapp.App_Code.Prices;
import com.jalvaza.bistvapp.App_Code.Settings;
import com.jalvaza.bistvapp.App_Code.Starting;
import com.jalvaza.bistvapp.App_Code.UserPlan;
import com.jalvaza.bistvapp.App_Code.UsersPacketControl;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Purchase screen activity; its views are looked up in onCreate or filled in later by the inner
 * AsyncTask classes, which reach them through the outer instance.
 */
public class BuyPackageActivity extends AppCompatActivity {
    private static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    /**
     * The plan text views below are only looked up and filled in getUserPlan.onPostExecute, so
     * they stay null until that task has returned a non-empty result.
     */
    TextView txplantitle;
    TextView txplanname;
    TextView txplantypetitle;
    TextView txplantypename;
    TextView txplanpricetitle;
    TextView txplanpricename;
    TextView txplandate1title;
    TextView txplandate1name;
    TextView txplandate2title;
    TextView txplandate2name;
    /**
     * Both buy buttons get their text, typeface and click handlers in getPayPage.onPostExecute;
     * before that they carry only the layout defaults.
     */
    Button monthlybuybutton;
    Button annualbuybutton;
    /**
     * Both contract boxes must be checked before either buy button acts; selecting a price card
     * unchecks both again.
     */
    CheckBox chkcontract;
    CheckBox chkcontract2;

    LangManagement lang_;
    BottomNavigationView bottomNavigationView;

    SessionManagement session;
    ProgressBar linlaHeaderProgress;

    EditText txtcarddate1;
    LinearLayout lylocapremium;
    LinearLayout lylocapage;
    private Toolbar toolbar;
    /**
     * Replaced in onCreate by StartActivity.starting; setUpToolbar reads element 0, so that list
     * must be non-empty before this screen opens.
     */
    ArrayList<Starting> starting = new ArrayList<>();
    /**
     * Shared with getUserPlan: its doInBackground clears this list, fills it and returns this same
     * instance as the task result.
     */
    final ArrayList<UserPlan> userplan = new ArrayList<>();
    final ArrayList<LocaPage> locapage = new ArrayList<>();
    /**
     * Stays empty when no user is logged in; every request sends it URL-encoded as the UID query
     * value or JSON field.
     */
    String userid = "";
    /**
     * Default only; onCreate overwrites it with the stored language before any request is built.
     */
    String lang = "tr";
    /**
     * Taken from the "buytype" intent extra; the value "2" switches the screen to its upgrade
     * form, which hides the monthly option and shows the upgrade message.
     */
    String buytype="";
    String price_month="m";
    String price_annual="a";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the launch extras, language and session into fields, wires the static chrome, and
        // starts the login-check task that begins the network chain.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_package);
        // Must run before setUpToolbar, which indexes this list at position 0.
        starting= StartActivity.starting;

        // setUpDrawer passes the toolbar field that setUpToolbar assigns, so these two calls must
        // stay in this order.
        setUpToolbar();
        setUpDrawer();


        // Without extras finish() is called, but finish() only asks the activity to close; the
        // rest of onCreate still runs with buytype left empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            buytype = bundle.getString("buytype").toString();

        } else {
            finish();
        }
        annualbuybutton = (Button) findViewById(R.id.annualbuybutton);
        monthlybuybutton = (Button) findViewById(R.id.monthlybuybutton);
        chkcontract = (CheckBox) findViewById(R.id.chkcontract);
        chkcontract2 = (CheckBox) findViewById(R.id.chkcontract2);
        lang_ = new LangManagement(getApplicationContext());
        // When no language has been stored yet, it is seeded from the device locale: a device
        // reporting "tr" stores "tr", any other language stores "en".
        if (!lang_.checkValue().equals("true")) {
            if (Locale.getDefault().getLanguage().equals("tr")) {
                lang_.createValues("tr");
            } else {
                lang_.createValues("en");
            }
        }
        lang = lang_.getValues().get("lang").toString();
        session = new SessionManagement(getApplicationContext());
        // Only a logged-in session supplies a user id; otherwise userid keeps its empty default.
        if (session.checkLogin().equals("true")) {
            userid = session.getUserDetails().get("uid");
        }
        linlaHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        // Resets the progress bar and touch blocking before the first task runs, so the screen
        // starts visible and touchable.
        linlaHeaderProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        bottomNavigationView=(BottomNavigationView)findViewById(R.id.bottomNavigation);
        // Wires the bottom bar with the account item passed as the current selection.
        Settings.setupBottomNavigationView(bottomNavigationView,getApplicationContext(),BuyPackageActivity.this,R.id.menu_account);
        lylocapage=(LinearLayout)findViewById(R.id.lylocapage);
        // The task's onPostExecute runs later on the main thread, after onCreate returns, so the
        // views looked up below are ready before any task callback touches them.
        new getLoginControl().execute();
        txtcarddate1=(EditText)findViewById(R.id.txtcarddate1);
        // Every edit of the card expiry field passes through CreditCardExpiryInputFilter before it
        // reaches the text.
        txtcarddate1.setFilters(new InputFilter[] { new CreditCardExpiryInputFilter() });






    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }



    /**
     * Sets the enabled state of both buy buttons together.
     */
    private void enableOrDisableButtons(boolean enabled) {
        monthlybuybutton.setEnabled(enabled);
        annualbuybutton.setEnabled(enabled);

    }



    /**
     * Finds the toolbar and, when a sponsor entry exists, adds its logo image sized from the
     * screen width; also makes the app logo return to the home screen.
     */
    private void setUpToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Only the first starting entry and its first sponsor are read; an empty sponsor list
        // leaves the logo container in its layout state.
        if (starting.get(0).getsponsor().size()>0) {
            LinearLayout lylogo = (LinearLayout) findViewById(R.id.imageView7);
            lylogo.setVisibility(View.VISIBLE);
            ImageView mImageimage = new ImageView(getApplicationContext());

            mImageimage.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());

            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            android.view.Display display = ((WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            // Width is in physical pixels from the default display, not density-independent units.
            int widths = outMetrics.widthPixels;

            // The logo is a quarter of the screen wide and half that tall; on a 1080 px wide
            // screen that gives 270 x 135 px.
            buttonLayoutParams.width=widths/4;
            buttonLayoutParams.height=buttonLayoutParams.width/2;
            buttonLayoutParams.gravity = Gravity.CENTER;
            mImageimage.setLayoutParams(buttonLayoutParams);
            lylogo.addView(mImageimage);
            // The logo only becomes clickable when the sponsor link is non-empty; it then opens
            // the link with ACTION_VIEW.
            if (!starting.get(0).getsponsor().get(0).getlink().equals("")){
                mImageimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(intent);
                    }
                });
            }
        }
        ImageView imgbislogo=(ImageView)findViewById(R.id.bislogo);
        // The app logo starts HomeActivity and finishes this activity, so the back button does not
        // return here.
        imgbislogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent activityIntent = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(activityIntent);
                finish();
            }
        });
    }

    /**
     * The drawer fragment must be declared in the layout under fragmentmenu; it is given the
     * drawer layout and the toolbar set up just before.
     */
    private void setUpDrawer() {
        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragmentmenu);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        drawerFragment.setUpNavigationDrawer(drawerLayout, toolbar);
    }

    private void buySubscription(String productId) {}

    private void updateSubscription(String oldProductId, String productId) {}

    private void billingCanceled()
    {
        // Shows a fixed short toast.
        Toast.makeText(this,"Ödeme iptal edildi.",Toast.LENGTH_SHORT).show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
    /**
     * Asks the server for the user's purchase result and opens the first returned URL_3DS address
     * outside the app.
     */
    class setBuy extends AsyncTask<String, String, ArrayList<BuyResult>> {
        protected ArrayList<BuyResult> doInBackground(String... param) {
            BasicHttpParams httpParams = new BasicHttpParams();
            // Both the connect and the read timeout are 20 seconds, the same as in every other
            // task here.
            HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
            HttpConnectionParams.setSoTimeout(httpParams, 20000);
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
            HttpEntity entity;
            ArrayList<BuyResult> results = new ArrayList<BuyResult>();
            // results is a fresh list here, so this clear has nothing to remove.
            results.clear();
            BuyResult result = new BuyResult();
            try {
                // GET request built from Settings.Service plus the query; only userid is
                // URL-encoded, lang and TYPE are appended as they are.
                HttpGet httpGet = new HttpGet(Settings.Service + "getBuy?UID=" + URLEncoder.encode(userid, "UTF-8") + "&LANG=" + lang + "&TYPE=android");

                HttpResponse httpResponse = null;
                try {
                    httpResponse = httpClient.execute(httpGet);
                } catch (ConnectTimeoutException cte) {
                    // A connect timeout returns null rather than an empty list; onPostExecute then
                    // throws at result.size(), its catch swallows that, and only the overlay is
                    // cleared.
                    return null;
                }

                // Any status other than 200, or a missing body, leaves the list empty, so
                // onPostExecute opens nothing.
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    entity = httpResponse.getEntity();
                    if (entity != null) {
                        InputStream inputStream = null;
                        inputStream = entity.getContent();
                        String response = null;
                        response = Settings.convertStreamToString(inputStream);

                        try {
                            JSONObject jsonMainNode = new JSONObject(response);
                            // Reading getBuyResult with getString and parsing that text accepts
                            // both a nested JSON array and a string that holds one.
                            JSONArray jsonArray = new JSONArray(jsonMainNode.getString("getBuyResult"));
                            // Each element adds one result with STATUS and URL_3DS; if a key is
                            // missing the JSONException stops the loop but keeps the entries
                            // already added.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                BuyResult buy = new BuyResult();
                                buy.setSTATUS(jsonObject.getString("STATUS"));
                                buy.setURL_3DS(jsonObject.getString("URL_3DS"));
                                results.add(buy);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        inputStream.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return results;
        }

        protected void onPreExecute() {
            // Blocks all touches on the window and shows the progress bar until onPostExecute
            // clears both.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        protected void onPostExecute(ArrayList<BuyResult> result) {
            super.onPostExecute(result);
            try {
                if (result.size()>0){
                    // Only the first entry's URL_3DS is used, opened with ACTION_VIEW; STATUS is
                    // parsed but this method does not read it.
                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(result.get(0).getURL_3DS()));
                    startActivity(intent);
                }
            } catch (Exception e) {

            }
            // Runs after the try on every path, including a null result, so the screen is never
            // left blocked by this task.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }
    }
    /**
     * Posts the purchase details as a JSON body and reacts to the server's buy/purchased answer
     * with a toast and, on a completed purchase, a move to the user plan screen.
     */
    class setBuyPlan extends AsyncTask<String, String, ArrayList<UsersPacketControl>> {
        protected ArrayList<UsersPacketControl> doInBackground(String... param) {
            BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
            HttpConnectionParams.setSoTimeout(httpParams, 20000);
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
            HttpEntity entity;
            ArrayList<UsersPacketControl> results = new ArrayList<UsersPacketControl>();
            UsersPacketControl result = new UsersPacketControl();
            try {


                // The body carries the same UID, LANG and TYPE values the GET requests send in
                // their query strings.
                JSONObject jsonString = new JSONObject();
                jsonString.put("UID", userid);
                jsonString.put("LANG", lang);
                jsonString.put("TYPE", "android");


                // The params must hold at least nine strings in this order: type_,
                // platformdetails, purchase token, sku, price, date-time, chk, chk1 and buytype;
                // fewer makes the index throw, the outer catch logs it and an empty list is
                // returned.
                jsonString.put("type_", param[0]);
                jsonString.put("platform", "android");
                jsonString.put("platformdetails",param[1]);
                jsonString.put("androidpurchasetoken",param[2]);
                jsonString.put("androidsku",param[3]);
                jsonString.put("androidprice",param[4]);
                jsonString.put("androiddatetime",param[5]);
                jsonString.put("chk",param[6]);
                jsonString.put("chk1",param[7]);
                jsonString.put("buytype",param[8]);




                // Unlike the GET tasks, this endpoint receives its data as a JSON body.
                HttpPost httpPost = new HttpPost(Settings.Service+"getBuyPlan");
                StringEntity stringEntity = new StringEntity(jsonString.toString());
                stringEntity.setContentEncoding("UTF-8");
                stringEntity.setContentType("application/json");
                httpPost.setEntity(stringEntity);

                HttpResponse httpResponse = null;
                try {
                    httpResponse = httpClient.execute(httpPost);
                } catch (ConnectTimeoutException cte) {
                    // Connect timeout gives a null result, which onPostExecute reports through its
                    // catch toast.
                    return null;
                }

                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    entity = httpResponse.getEntity();
                    if (entity != null) {
                        InputStream inputStream = null;
                        inputStream = entity.getContent();
                        String response = null;
                        response = Settings.convertStreamToString(inputStream);

                        try {
                            // This response is read as a top-level array, not wrapped in a result
                            // field like the GET endpoints.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                UsersPacketControl buy = new UsersPacketControl();
                                // buy and purchased are true only when the text lowercases to
                                // "true": "TRUE" gives true, "1" or "yes" give false.
                                buy.setbuy("true".equals(jsonObject.getString("buy").toLowerCase())?true:false);
                                buy.setpurchased("true".equals(jsonObject.getString("purchased").toLowerCase()) ? true : false);
                                buy.setvalue(jsonObject.getString("value"));
                                results.add(buy);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        inputStream.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return results;
        }

        protected void onPreExecute() {
            // Blocks all touches on the window and shows the progress bar until onPostExecute
            // clears both.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        protected void onPostExecute(ArrayList<UsersPacketControl> result) {
            super.onPostExecute(result);
            try {
                // Only the first entry decides the outcome; its value text is shown as the toast
                // message in both the buy and no-buy cases.
                if (result.size()>0){
                    if (result.get(0).getbuy() == true) {
                        Toast.makeText(getApplicationContext(), "" + result.get(0).getvalue() + "", Toast.LENGTH_LONG).show();
                        // A purchase counts as complete only when buy and purchased are both true;
                        // only then does the screen switch to UserPlanActivity and close itself.
                        if (result.get(0).getpurchased() == true) {
                            final Intent intent = new Intent(getApplicationContext(), UserPlanActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "" + result.get(0).getvalue() + "", Toast.LENGTH_LONG).show();

                    }


                } else {
                    Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. "+"", Toast.LENGTH_LONG).show();

                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. "+e.getMessage(), Toast.LENGTH_LONG).show();

            }
            // Runs after the try on every path, so the overlay is always cleared when this task
            // ends.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }
    }


    /**
     * Fetches the pay page texts, links and price list, then builds the two selectable price cards
     * and the contract section from them.
     */
    class getPayPage extends AsyncTask<String, String, ArrayList<PayPage>> {
        protected ArrayList<PayPage> doInBackground(String... param) {
            BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
            HttpConnectionParams.setSoTimeout(httpParams, 20000);
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
            HttpEntity entity;
            ArrayList<PayPage> results = new ArrayList<PayPage>();
            PayPage result = new PayPage();
            try {
                // GET request with the same UID, LANG and TYPE query as the other fetches.
                HttpGet httpGet = new HttpGet(Settings.Service + "getPayPage?UID=" + URLEncoder.encode(userid, "UTF-8") + "&LANG=" + lang + "&TYPE=android");
                HttpResponse httpResponse = null;
                try {
                    httpResponse = httpClient.execute(httpGet);
                } catch (ConnectTimeoutException cte) {
                    // Connect timeout returns null; onPostExecute then fails at result.size() and
                    // shows the error toast.
                    return null;
                }

                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    entity = httpResponse.getEntity();
                    if (entity != null) {
                        InputStream inputStream = null;
                        inputStream = entity.getContent();
                        String response = null;
                        response = Settings.convertStreamToString(inputStream);

                        try {
                            JSONObject jsonMainNode = new JSONObject(response);
                            // Reads getPayPageResult as text and re-parses it, so a nested array
                            // or a string holding one both work.
                            JSONArray jsonArray = new JSONArray(jsonMainNode.getString("getPayPageResult"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Every listed key must be present; one missing key throws and
                                // stops the loop, keeping the pages already added.
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                PayPage paypage = new PayPage();
                                paypage.setphoto(jsonObject.getString("photo"));
                                paypage.setmenutitle(jsonObject.getString("menutitle"));
                                paypage.setcontent(jsonObject.getString("content"));
                                paypage.setlinktext1(jsonObject.getString("linktext1"));
                                paypage.setlinkurl1(jsonObject.getString("linkurl1"));
                                paypage.setlinktext2(jsonObject.getString("linktext2"));
                                paypage.setlinkurl2(jsonObject.getString("linkurl2"));
                                paypage.setlinktext3(jsonObject.getString("linktext3"));
                                paypage.setlinkurl3(jsonObject.getString("linkurl3"));
                                paypage.setlinktext4(jsonObject.getString("linktext4"));
                                paypage.setlinkurl4(jsonObject.getString("linkurl4"));
                                paypage.setchktext1(jsonObject.getString("chktext1"));
                                paypage.setchktext2(jsonObject.getString("chktext2"));
                                paypage.setpackettitle(jsonObject.getString("packettitle"));
                                paypage.setcurrentpackettext(jsonObject.getString("currentpackettext"));
                                paypage.setmonthlybuybuttontext(jsonObject.getString("monthlybuybuttontext"));
                                paypage.setannualbuybuttontext(jsonObject.getString("annualbuybuttontext"));
                                paypage.setcontractmessage(jsonObject.getString("contractmessage"));
                                paypage.setupgrademessage(jsonObject.getString("upgrademessage"));


                                ArrayList<Prices> prices=new ArrayList<Prices>();
                                prices.clear();
                                // A prices value of "" or "null" gives an empty price list; a JSON
                                // null also reads back as the text "null" through getString, so it
                                // takes the same path.
                                if (!jsonObject.getString("prices").equals("") && !jsonObject.getString("prices").equals("null")) {
                                    JSONArray array = new JSONArray(jsonObject.getString("prices"));
                                    // Each price entry must have type, typetitle, price, suffix,
                                    // contents and populertext, or the whole page parse stops at
                                    // the JSONException.
                                    for (int ii = 0; ii < array.length(); ii++) {
                                        Prices p=new Prices();
                                        JSONObject jsar = array.getJSONObject(ii);
                                        p.settype(jsar.getString("type"));
                                        p.settypetitle(jsar.getString("typetitle"));
                                        p.setprice(jsar.getString("price"));
                                        p.setsuffix(jsar.getString("suffix"));
                                        p.setcontents(jsar.getString("contents"));
                                        p.setpopulertext(jsar.getString("populertext"));
                                        prices.add(p);
                                    }
                                }
                                paypage.setprices(prices);
                                results.add(paypage);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        inputStream.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return results;
        }

        /**
         * Blocks all touches on the window and shows the progress bar until onPostExecute clears
         * both.
         */
        protected void onPreExecute() {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        /**
         * Builds the screen from the first pay page only; with an empty result nothing is built
         * and only the overlay is cleared.
         */
        protected void onPostExecute(final ArrayList<PayPage> result) {
            super.onPostExecute(result);
            try {
                if (result.size()>0){
                    TextView txtpackettitle=(TextView)findViewById(R.id.packettitle);
                    txtpackettitle.setText(result.get(0).getpackettitle());
                    // Typefaces are loaded from the app assets by file name; a missing asset
                    // throws and lands in the catch toast.
                    Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf");
                    txtpackettitle.setTypeface(tf);

                    TextView txtcurrentpackettitle=(TextView)findViewById(R.id.currentpackettitle);
                    txtcurrentpackettitle.setText(result.get(0).getcurrentpackettext());
                    Typeface tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf");
                    txtcurrentpackettitle.setTypeface(tf1);


                    final LinearLayout lymonthlybutton=(LinearLayout)findViewById(R.id.monthlybutton);
                    // Both cards end up hidden here whatever buytype is; their final visibility is
                    // set at the end of the price branch once their contents are added.
                    if (buytype.equals("2")){
                        lymonthlybutton.setVisibility(View.GONE);
                    }
                    final LinearLayout lyannualbutton=(LinearLayout)findViewById(R.id.annualbutton);
                    lyannualbutton.setVisibility(View.GONE);
                    lymonthlybutton.setVisibility(View.GONE);



                    // The code below reads price entries 0 and 1, so it needs at least two; with
                    // exactly one, the get(1) call throws, the catch shows the error toast and
                    // both cards stay hidden.
                    if (result.get(0).getprices().size()>0) {
                        // İlk Buton
                        final TextView txmonthlybutton = new TextView(getApplicationContext());
                        txmonthlybutton.setText(result.get(0).getprices().get(0).gettypetitle());
                        Typeface tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
                        txmonthlybutton.setTypeface(tf2);
                        txmonthlybutton.setGravity(Gravity.CENTER);
                        txmonthlybutton.setTextColor(getResources().getColor(R.color.colorbis));
                        txmonthlybutton.setTextSize(20);




                        final TextView txmonthlypricebutton = new TextView(getApplicationContext());
                        // A null entry would hide the monthly card; entries built by the parser
                        // above are never null, so the price text is set.
                        if (result.get(0).getprices().get(0)!=null) {
                            txmonthlypricebutton.setText(result.get(0).getprices().get(0).getprice());
                        }else{
                            lymonthlybutton.setVisibility(View.GONE);
                        }
                        Typeface tf2a = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf");
                        txmonthlypricebutton.setTypeface(tf2a);
                        txmonthlypricebutton.setGravity(Gravity.CENTER);
                        txmonthlypricebutton.setTextColor(getResources().getColor(R.color.colorbis));
                        txmonthlypricebutton.setTextSize(25);

                        // A fresh LayoutParams has zero margins, so the setPadding calls that read
                        // them reduce to left 0, top 10 or 25, right 0 and bottom 0.
                        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                        params.gravity=Gravity.CENTER;
                        txmonthlypricebutton.setLayoutParams(params);
                        txmonthlypricebutton.setPadding(params.leftMargin, 10, params.rightMargin, params.bottomMargin);

                        TextView txmonthlydetailbutton = new TextView(getApplicationContext());
                        txmonthlydetailbutton.setText(result.get(0).getprices().get(0).getcontents());
                        Typeface tf2p = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf");
                        txmonthlydetailbutton.setTypeface(tf2p);
                        txmonthlydetailbutton.setGravity(Gravity.CENTER);
                        txmonthlydetailbutton.setTextColor(getResources().getColor(R.color.backgroundhover));
                        txmonthlydetailbutton.setPadding(params.leftMargin, 10, params.rightMargin, params.bottomMargin);
                        txmonthlydetailbutton.setTextSize(15);

                        TextView txmonthlypopulertextbutton = new TextView(getApplicationContext());
                        txmonthlypopulertextbutton.setText(result.get(0).getprices().get(0).getpopulertext());
                        Typeface tf2ooo = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf");
                        txmonthlypopulertextbutton.setTypeface(tf2ooo, Typeface.BOLD_ITALIC);
                        txmonthlypopulertextbutton.setGravity(Gravity.CENTER);
                        txmonthlypopulertextbutton.setTextColor(getResources().getColor(R.color.colorbis));
                        txmonthlypopulertextbutton.setPadding(params.leftMargin, 25, params.rightMargin, params.bottomMargin);
                        txmonthlypopulertextbutton.setTextSize(25);


                        // Entry 1 fills the annual card the same way entry 0 fills the monthly
                        // card, but its highlight text uses the backgroundhover colour instead of
                        // colorbis.
                        final TextView txannualbutton = new TextView(getApplicationContext());
                        txannualbutton.setText(result.get(0).getprices().get(1).gettypetitle());
                        Typeface tf3 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
                        txannualbutton.setTypeface(tf3);
                        txannualbutton.setGravity(Gravity.CENTER);
                        txannualbutton.setTextColor(getResources().getColor(R.color.colorbis));
                        txannualbutton.setTextSize(20);


                        final TextView txannualpricebutton = new TextView(getApplicationContext());

                        if (result.get(0).getprices().get(1)!=null){
                        txannualpricebutton.setText(result.get(0).getprices().get(1).getprice());
                    }else{
                        lyannualbutton.setVisibility(View.GONE);
                    }
                        Typeface tf3a = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf");
                        txannualpricebutton.setTypeface(tf3a);
                        txannualpricebutton.setGravity(Gravity.CENTER);
                        txannualpricebutton.setTextColor(getResources().getColor(R.color.colorbis));
                        txannualpricebutton.setTextSize(25);
                        LinearLayout.LayoutParams paramsa=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                        paramsa.gravity=Gravity.CENTER;
                        txannualpricebutton.setLayoutParams(paramsa);
                        txannualpricebutton.setPadding(params.leftMargin, 10, params.rightMargin, params.bottomMargin);

                        TextView txannualdetailbutton = new TextView(getApplicationContext());
                        txannualdetailbutton.setText(result.get(0).getprices().get(1).getcontents());
                        Typeface tf3o = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf");
                        txannualdetailbutton.setTypeface(tf3o);
                        txannualdetailbutton.setGravity(Gravity.CENTER);
                        txannualdetailbutton.setTextColor(getResources().getColor(R.color.backgroundhover));
                        txannualdetailbutton.setTextSize(15);
                        txannualdetailbutton.setPadding(params.leftMargin, 10, params.rightMargin, params.bottomMargin);

                        TextView txannualpopulertextbutton = new TextView(getApplicationContext());
                        txannualpopulertextbutton.setText(result.get(0).getprices().get(1).getpopulertext());
                        Typeface tf3ooo = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf");
                        txannualpopulertextbutton.setTypeface(tf3ooo, Typeface.BOLD_ITALIC);
                        txannualpopulertextbutton.setGravity(Gravity.CENTER);
                        txannualpopulertextbutton.setTextColor(getResources().getColor(R.color.backgroundhover));
                        txannualpopulertextbutton.setTextSize(25);
                        txannualpopulertextbutton.setPadding(params.leftMargin, 25, params.rightMargin, params.bottomMargin);


                        // These containers receive the contract links and checkbox texts below;
                        // lycontract and lycreditcard are only revealed when a card is selected.
                        final LinearLayout lymonthlycontractlist = (LinearLayout) findViewById(R.id.lymonthlycontractlist);
                        final LinearLayout lymonthlycontractlist2 = (LinearLayout) findViewById(R.id.lymonthlycontractlist2);
                        final LinearLayout lycontract = (LinearLayout) findViewById(R.id.lycontract);
                        final LinearLayout lycreditcard = (LinearLayout) findViewById(R.id.lycreditcard);

                        // In upgrade mode the monthly buy button is hidden so only the annual
                        // purchase can be started.
                        if (buytype.equals("2")) {
                            monthlybuybutton.setVisibility(View.GONE);
                        }
                        monthlybuybutton.setText(result.get(0).getmonthlybuybuttontext());
                        Typeface tfmonth = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
                        monthlybuybutton.setTypeface(tfmonth);

                        TextView txlinktext1=new TextView(getApplicationContext());
                        TextView txlinktext2=new TextView(getApplicationContext());
                        TextView txlinktext3=new TextView(getApplicationContext());
                        TextView txlinktext4=new TextView(getApplicationContext());
                        TextView txchktext1=new TextView(getApplicationContext());
                        TextView txchktext2=new TextView(getApplicationContext());
                        // A link is styled, filled and made clickable only when both its text and
                        // its url are non-empty; otherwise an empty TextView is still added to the
                        // list below and shows nothing.
                        if (!result.get(0).getlinktext1().equals("") && !result.get(0).getlinkurl1().equals("")){
                            txlinktext1.setTextSize(15);
                            txlinktext1.setPadding(params.leftMargin,15,params.rightMargin,params.bottomMargin);
                            txlinktext1.setTextColor(getResources().getColor(R.color.white));
                            txlinktext1.setPaintFlags(txlinktext1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            txlinktext1.setText(result.get(0).getlinktext1());
                            Typeface tftxlinktext1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                            txlinktext1.setTypeface(tftxlinktext1);

                            txlinktext1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.get(0).getlinkurl1()));
                                    startActivity(intent);
                                }
                            });
                        }

                        if (!result.get(0).getlinktext2().equals("") && !result.get(0).getlinkurl2().equals("")){
                        txlinktext2.setTextSize(15);
                        txlinktext2.setTextColor(getResources().getColor(R.color.white));

                        txlinktext2.setPadding(params.leftMargin,15,params.rightMargin,params.bottomMargin);
                        txlinktext2.setPaintFlags(txlinktext2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        txlinktext2.setText(result.get(0).getlinktext2());
                        Typeface tftxlinktext2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                        txlinktext2.setTypeface(tftxlinktext2);

                        txlinktext2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.get(0).getlinkurl2()));
                                startActivity(intent);
                            }
                        });
                    }

                        // Links 3 and 4 get no top padding, unlike links 1 and 2, so they sit
                        // directly under the entry above them.
                        if (!result.get(0).getlinktext3().equals("") && !result.get(0).getlinkurl3().equals("")){
                            txlinktext3.setTextSize(15);
                            txlinktext3.setTextColor(getResources().getColor(R.color.white));
                            txlinktext3.setPaintFlags(txlinktext3.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            txlinktext3.setText(result.get(0).getlinktext3());
                            Typeface tftxlinktext3 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                            txlinktext3.setTypeface(tftxlinktext3);

                            txlinktext3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.get(0).getlinkurl3()));
                                    startActivity(intent);
                                }
                            });
                        }

                        if (!result.get(0).getlinktext4().equals("") && !result.get(0).getlinkurl4().equals("")){
                            txlinktext4.setTextSize(15);
                            txlinktext4.setTextColor(getResources().getColor(R.color.white));
                            txlinktext4.setPaintFlags(txlinktext4.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            txlinktext4.setText(result.get(0).getlinktext4());
                            Typeface tftxlinktext4 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                            txlinktext4.setTypeface(tftxlinktext4);

                            txlinktext4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.get(0).getlinkurl4()));
                                    startActivity(intent);
                                }
                            });
                        }



                        // Checkbox texts are set without a check, so an empty chktext still adds
                        // an empty line to its list.
                        txchktext1.setTextSize(15);
                        txchktext1.setTextColor(getResources().getColor(R.color.white));
                        txchktext1.setText(result.get(0).getchktext1());
                        Typeface tfchktext1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                        txchktext1.setTypeface(tfchktext1);

                        txchktext2.setTextSize(15);
                        txchktext2.setTextColor(getResources().getColor(R.color.white));
                        txchktext2.setText(result.get(0).getchktext2());
                        Typeface tfchktext2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                        txchktext2.setTypeface(tfchktext2);



                        // The first list holds link 1 and the first checkbox text; the second
                        // holds links 2 to 4 and the second checkbox text.
                        lymonthlycontractlist.addView(txlinktext1);
                        lymonthlycontractlist.addView(txchktext1);
                        lymonthlycontractlist2.addView(txlinktext2);
                        lymonthlycontractlist2.addView(txlinktext3);
                        lymonthlycontractlist2.addView(txlinktext4);
                        lymonthlycontractlist2.addView(txchktext2);
                        // Upgrade mode also reveals the server's upgrade message under the cards.
                        if (buytype.equals("2")) {
                            TextView txupgrademessage=(TextView)findViewById(R.id.upgrademessage);
                            txupgrademessage.setVisibility(View.VISIBLE);
                            txupgrademessage.setText(result.get(0).getupgrademessage());
                            Typeface tfupgrademessage = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf");
                            txupgrademessage.setTypeface(tfupgrademessage);
                        }

                        annualbuybutton.setText(result.get(0).getannualbuybuttontext());
                        Typeface tfannual = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
                        annualbuybutton.setTypeface(tfannual);



                        // Selecting the monthly card highlights it, resets the annual card,
                        // unchecks both contract boxes so consent has to be given again for this
                        // choice, reveals the contract and card sections and swaps which buy
                        // button is visible.
                        lymonthlybutton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                lymonthlybutton.setBackground(getResources().getDrawable(R.drawable.buttoncolorbis));
                                txmonthlybutton.setTextColor(getResources().getColor(R.color.white));
                                txmonthlypricebutton.setTextColor(getResources().getColor(R.color.white));

                                txannualbutton.setTextColor(getResources().getColor(R.color.colorbis));
                                txannualpricebutton.setTextColor(getResources().getColor(R.color.colorbis));

                                lyannualbutton.setBackground(getResources().getDrawable(R.drawable.buttonwhite));
                                chkcontract.setChecked(false);
                                chkcontract2.setChecked(false);
                                lycontract.setVisibility(View.VISIBLE);
                                lycreditcard.setVisibility(View.VISIBLE);
                                // In upgrade mode the monthly card hides itself on click instead
                                // of showing the monthly buy button.
                                if (buytype.equals("2")) {
                                    lymonthlybutton.setVisibility(View.GONE);
                                } else {
                                    monthlybuybutton.setVisibility(View.VISIBLE);
                                }
                                annualbuybutton.setVisibility(View.GONE);
                            }
                        });
                        // Selecting the annual card mirrors the monthly handler: it highlights
                        // itself, resets the monthly card, unchecks both boxes and shows only the
                        // annual buy button.
                        lyannualbutton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                lyannualbutton.setBackground(getResources().getDrawable(R.drawable.buttoncolorbis));
                                lymonthlybutton.setBackground(getResources().getDrawable(R.drawable.buttonwhite));

                                txmonthlybutton.setTextColor(getResources().getColor(R.color.colorbis));
                                txmonthlypricebutton.setTextColor(getResources().getColor(R.color.colorbis));

                                txannualbutton.setTextColor(getResources().getColor(R.color.white));
                                txannualpricebutton.setTextColor(getResources().getColor(R.color.white));

                                chkcontract.setChecked(false);
                                chkcontract2.setChecked(false);
                                lycontract.setVisibility(View.VISIBLE);
                                lycreditcard.setVisibility(View.VISIBLE);
                                monthlybuybutton.setVisibility(View.GONE);
                                annualbuybutton.setVisibility(View.VISIBLE);
                            }
                        });
                        // Title and price are always added to each card; contents and highlight
                        // text only when non-empty, e.g. an empty populertext leaves the card with
                        // three lines or fewer.
                        lymonthlybutton.setGravity(Gravity.CENTER);
                        lymonthlybutton.addView(txmonthlybutton);
                        lymonthlybutton.addView(txmonthlypricebutton);
                        // The list is already known to be non-empty here, so this check always
                        // passes; the contents and highlight checks decide what is added.
                        if (result.get(0).getprices().size()>0) {
                            if (!result.get(0).getprices().get(0).getcontents().equals("")) {
                                lymonthlybutton.addView(txmonthlydetailbutton);
                            }
                            if (!result.get(0).getprices().get(0).getpopulertext().equals("")) {
                                lymonthlybutton.addView(txmonthlypopulertextbutton);
                            }
                        }
                        lyannualbutton.setGravity(Gravity.CENTER);
                        lyannualbutton.addView(txannualbutton);
                        lyannualbutton.addView(txannualpricebutton);
                        if (result.get(0).getprices().size()>0) {
                            if (!result.get(0).getprices().get(1).getcontents().equals("")) {
                                lyannualbutton.addView(txannualdetailbutton);
                            }
                            if (!result.get(0).getprices().get(1).getpopulertext().equals("")) {
                                lyannualbutton.addView(txannualpopulertextbutton);
                            }
                        }
                        // Starts setBuy only when both contract boxes are checked; otherwise the
                        // server's contractmessage is shown as a toast.
                        monthlybuybutton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (chkcontract.isChecked() && chkcontract2.isChecked()) {
                                    new setBuy().execute();
                                } else {
                                    Toast.makeText(getApplicationContext(), "" + result.get(0).getcontractmessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        // With both boxes checked, buytype "2" passes the monthly and annual
                        // product ids to updateSubscription, any other buytype passes only the
                        // annual id to buySubscription.
                        annualbuybutton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (chkcontract.isChecked() && chkcontract2.isChecked()) {
                                    if (buytype.equals("2")) {
                                        updateSubscription("bis_loca_1_month_subs", "bis_loca_12_month_subs");
                                    } else {
                                        buySubscription("bis_loca_12_month_subs");
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "" + result.get(0).getcontractmessage(), Toast.LENGTH_LONG).show();

                                }
                            }
                        });
                        // Final card visibility: the annual card is shown, and the monthly card
                        // only outside upgrade mode.
                        lyannualbutton.setVisibility(View.VISIBLE);
                        if (buytype.equals("2")) {
                            lymonthlybutton.setVisibility(View.GONE);
                        } else {
                            lymonthlybutton.setVisibility(View.VISIBLE);

                        }
                        annualbuybutton.setEnabled(true);

                    }else{
                        lymonthlybutton.setVisibility(View.GONE);
                        lyannualbutton.setVisibility(View.GONE);
                    }


                }

            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. "+e.getMessage(), Toast.LENGTH_LONG).show();

            }
            // Runs after the try on every path, so the annual buy button is left disabled when
            // this method returns, whatever the branch above set.
            annualbuybutton.setEnabled(false);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the user's current plan into the shared userplan list and shows its texts, then
     * starts getPayPage.
     */
    class getUserPlan extends AsyncTask<String, String, ArrayList<UserPlan>> {
        protected ArrayList<UserPlan> doInBackground(String... param) {
            BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
            HttpConnectionParams.setSoTimeout(httpParams, 20000);
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
            HttpEntity entity;
            // Clears the shared list first, so a repeated run does not append to earlier plans.
            userplan.clear();
            UserPlan plan = new UserPlan();
            try {
                HttpGet httpGet = new HttpGet(Settings.Service + "getUserPlan?UID=" + URLEncoder.encode(userid, "UTF-8") + "&LANG=" + lang + "&TYPE=android");
                HttpResponse httpResponse = null;

                try {
                    httpResponse = httpClient.execute(httpGet);
                } catch (ConnectTimeoutException cte) {
                    // Connect timeout returns null; onPostExecute's catch shows the error toast
                    // and getPayPage is still started.
                    return null;
                }

                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    entity = httpResponse.getEntity();
                    if (entity != null) {
                        InputStream inputStream = null;
                        inputStream = entity.getContent();
                        String response = null;
                        response = Settings.convertStreamToString(inputStream);

                        try {
                            JSONObject jsonMainNode = new JSONObject(response);
                            // Reads getUserPlanResult as text and re-parses it, accepting a nested
                            // array or a string holding one.
                            JSONArray jsonArray = new JSONArray(jsonMainNode.getString("getUserPlanResult"));
                            // Every listed key must be present; a missing key stops the loop and
                            // keeps the plans already added.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                UserPlan userplans = new UserPlan();
                                userplans.setisplan(jsonObject.getString("isplan"));
                                userplans.setplantype(jsonObject.getString("plantype"));
                                userplans.setplantitle(jsonObject.getString("plantitle"));
                                userplans.setprice(jsonObject.getString("price"));
                                userplans.setrenewaldate(jsonObject.getString("renewaldate"));
                                userplans.seteffectivedate(jsonObject.getString("effectivedate"));
                                userplans.setsuffix(jsonObject.getString("suffix"));
                                userplans.setplantext(jsonObject.getString("plantext"));
                                userplans.setlocabtn(jsonObject.getString("locabtn"));
                                userplans.setlocaupgradebtn(jsonObject.getString("locaupgradebtn"));
                                userplans.settypetext(jsonObject.getString("typetext"));
                                userplans.setpricetext(jsonObject.getString("pricetext"));
                                userplans.setdate1text(jsonObject.getString("date1text"));
                                userplans.setdate2text(jsonObject.getString("date2text"));
                                userplan.add(userplans);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        inputStream.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns the shared field itself, so the result and userplan are the same list.
            return userplan;
        }

        /**
         * Blocks all touches on the window and shows the progress bar until onPostExecute clears
         * both.
         */
        protected void onPreExecute() {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        protected void onPostExecute(ArrayList<UserPlan> result) {
            super.onPostExecute(result);
            try {
                // Only the first plan is shown; an empty list leaves the plan views as the layout
                // defines them.
                if (result.size()>0) {
                    txplantitle = (TextView) findViewById(R.id.userplantitle);
                    txplantitle.setText(result.get(0).getplantext());
                    Typeface tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
                    txplantitle.setTypeface(tf1);

                    txplanname = (TextView) findViewById(R.id.userplanname);
                    txplanname.setText(result.get(0).getplantitle());
                    Typeface tfa = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
                    txplanname.setTypeface(tfa);

                    // The detail block with type, price and the two dates is only revealed for
                    // plantype "1" or "2"; any other value shows just the plan text and name.
                    if (result.get(0).getplantype().equals("1") || result.get(0).getplantype().equals("2")) {
                        lylocapremium=(LinearLayout)findViewById(R.id.lylocapremium);
                        lylocapremium.setVisibility(View.VISIBLE);

                        txplantypetitle = (TextView) findViewById(R.id.userplantypetitle);
                        txplantypetitle.setText(result.get(0).gettypetext());
                        Typeface tfb = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
                        txplantypetitle.setTypeface(tfb);

                        txplantypename = (TextView) findViewById(R.id.userplantypename);
                        // The type line shows the plan title again, the same text already put in
                        // the plan name view above.
                        txplantypename.setText(result.get(0).getplantitle());
                        Typeface tfc = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
                        txplantypename.setTypeface(tfc);

                        txplanpricetitle = (TextView) findViewById(R.id.userplanpricetitle);
                        txplanpricetitle.setText(result.get(0).getpricetext());
                        Typeface tfd = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
                        txplanpricetitle.setTypeface(tfd);

                        txplanpricename = (TextView) findViewById(R.id.userplanpricename);
                        txplanpricename.setText(result.get(0).getprice());
                        Typeface tfe = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
                        txplanpricename.setTypeface(tfe);

                        txplandate1title = (TextView) findViewById(R.id.userplandate1title);
                        txplandate1title.setText(result.get(0).getdate1text());
                        Typeface tff = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
                        txplandate1title.setTypeface(tff);

                        txplandate1name = (TextView) findViewById(R.id.userplandate1name);
                        // The first date line pairs date1text with renewaldate, the second pairs
                        // date2text with effectivedate.
                        txplandate1name.setText(result.get(0).getrenewaldate());
                        Typeface tfg = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
                        txplandate1name.setTypeface(tfg);

                        txplandate2title = (TextView) findViewById(R.id.userplandate2title);
                        txplandate2title.setText(result.get(0).getdate2text());
                        Typeface tfh = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
                        txplandate2title.setTypeface(tfh);

                        txplandate2name = (TextView) findViewById(R.id.userplandate2name);
                        txplandate2name.setText(result.get(0).geteffectivedate());
                        Typeface tfi = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
                        txplandate2name.setTypeface(tfi);
                    }
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. "+e.getMessage(), Toast.LENGTH_LONG).show();

            }
            // Started after the try, so the pay page loads even when the plan result was null,
            // empty or failed to render.
            new getPayPage().execute();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }


    }
    /**
     * Checks with the server whether the stored login is still accepted, closes the screen when it
     * is not, and then starts the plan fetch.
     */
    class getLoginControl extends AsyncTask<String, String, String> {


        protected void onPreExecute() {

            super.onPreExecute();
        }
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                // A server answer of "false" logs a logged-in user out and closes the screen.
                if (result.equals("false")){
                    if (session.checkLogin().equals("true")) {
                        session.logoutUser();
                        finish();
                    }
                }
                // Without a login the screen closes too, since every request here depends on the
                // user id.
                if (!session.checkLogin().equals("true")) {
                    finish();
                }
            }
            catch (Exception ex){
                ex.printStackTrace();
            }

            // Runs on every path, even after finish(), since finish() only schedules the close;
            // the chain then continues with getUserPlan.
            new getUserPlan().execute();

        }


        @Override
        protected String doInBackground(String... params) {
            BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
            HttpConnectionParams.setSoTimeout(httpParams, 20000);
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
            HttpEntity entity;
            String result = "";
            // The session is checked again here on the background thread; without a login no
            // request is sent and "" is returned.
            if (session.checkLogin().equals("true")) {
                try {
                    // GET request with the same UID, LANG and TYPE query as the other fetches.
                    HttpGet httpGet = new HttpGet(Settings.Service + "chkLogin?UID=" + URLEncoder.encode(userid, "UTF-8") + "&LANG=" + lang + "&TYPE=android");
                    HttpResponse httpResponse = null;
                    try {
                        httpResponse = httpClient.execute(httpGet);
                    } catch (ConnectTimeoutException cte) {
                        return null;
                    }
                    // A non-200 status or a missing body leaves result as "", which counts as
                    // neither "false" nor a logout trigger in onPostExecute.
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        entity = httpResponse.getEntity();
                        if (entity != null) {
                            InputStream inputStream = null;
                            inputStream = entity.getContent();
                            String response = null;
                            response = Settings.convertStreamToString(inputStream);


                            try {
                                JSONObject jsonMainNode = new JSONObject(response);
                                // The string stored under chkLoginResult is returned unchanged;
                                // only the exact text "false" makes onPostExecute log the user
                                // out.
                                result = jsonMainNode.getString("chkLoginResult").toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            inputStream.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                result = "";
            }
            return result;
        }


    }






}
