/*
 * Lets a logged-in user fill in and submit a new postal and billing address. On create it restores
 * the language and the session, checks the login with the service, then downloads the form's
 * labels and country list and binds them to the fields; pressing the button posts the field values
 * as JSON and, on success, opens the address list. Three AsyncTask subclasses do the network work,
 * each building its own HTTP client with 20-second timeouts and reading a JSON reply. The
 * activity's fields carry the state they share: the language, the user id, the selected country
 * short code and the two bill-type radio buttons. The form load and the save both block touches
 * and show the header progress bar until their result arrives.
 */
package com.jalvaza.bistvapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.bistvapp.App_Code.AddressForms;
import com.jalvaza.bistvapp.App_Code.AddressProcessControl;
import com.jalvaza.bistvapp.App_Code.CountryCodes;
import com.jalvaza.bistvapp.App_Code.Settings;
import com.jalvaza.bistvapp.App_Code.Starting;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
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

public class NewAddress extends AppCompatActivity {
    private Toolbar toolbar;
    /**
     * Shared start-up data taken from StartActivity in onCreate; setUpToolbar reads its first
     * element, so it must be filled before the toolbar is set up.
     */
    ArrayList<Starting> starting = new ArrayList<>();
    SessionManagement session;
    /**
     * Stays empty unless the session reports a login; it is sent as UID in both the login check
     * and the save request.
     */
    String userid = "";
    LangManagement lang_;
    /**
     * Only a default; onCreate replaces it with the stored language, which is sent as LANG in
     * every request and also decides the default country.
     */
    String lang = "tr";
    ProgressBar linlaHeaderProgress;
    TextView pagetitletext;
    EditText addresstitletext;
    EditText firstnametext;
    EditText lastnametext;
    EditText phonetext;
    EditText addresstext;
    EditText address2text;
    EditText zipcodetext;
    EditText citytext;
    EditText statetext;
    EditText tcnotext;
    EditText taxadmintext;
    EditText taxnumbertext;
    EditText companynametext;
    Button btnaddaddress;
    Spinner spcountry;
    /**
     * Shown while the individual radio button is checked and hidden for the corporate one; lykrm
     * gets the opposite visibility.
     */
    LinearLayout lybry;
    LinearLayout lykrm;
    /**
     * Made visible only after the form labels arrive with at least one entry, so the form stays
     * hidden when loading fails.
     */
    LinearLayout lypnl;
    RadioGroup radiogrubu;
    RadioButton radio1;
    RadioButton radio2;
    /**
     * Short code of the chosen country, set once when the default is picked and again by the
     * spinner listener, then posted as countrycode.
     */
    String country_ = "";
    BottomNavigationView bottomNavigationView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_address);
        // Must be assigned before setUpToolbar, which reads starting.get(0).
        starting = StartActivity.starting;
        setUpToolbar();
        // Runs after setUpToolbar because the drawer is attached to the toolbar field that method
        // assigns.
        setUpDrawer();



        lang_ = new LangManagement(getApplicationContext());
        // On first run nothing is stored, so the device locale decides: a Turkish locale stores
        // "tr" and any other stores "en".
        if (lang_.checkValue().equals("true") == false) {
            if (Locale.getDefault().getLanguage().equals("tr")) {
                lang_.createValues("tr");
            } else {
                lang_.createValues("en");
            }
        }
        // Read back after the first-run branch, so a freshly stored value is picked up here too.
        lang = lang_.getValues().get("lang").toString();

        session = new SessionManagement(getApplicationContext());
        // checkLogin returns text compared with "true"; only then does the uid entry of the user
        // details become userid.
        if (session.checkLogin().equals("true")) {
            userid = session.getUserDetails().get("uid");
        }

        // Started before the views are looked up because its callback only touches the session and
        // may finish the activity; AsyncTask.execute runs tasks one after another on current
        // Android, so this check finishes before the form load below starts.
        new getLoginControl().execute();

        linlaHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        linlaHeaderProgress.setVisibility(View.GONE);

        // Clears any leftover touch block; the loading tasks set this flag in onPreExecute and
        // clear it again in onPostExecute.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        //Bottom
        bottomNavigationView=(BottomNavigationView) findViewById(R.id.bottomNavigation);
        Settings.setupBottomNavigationView(bottomNavigationView,getApplicationContext(),NewAddress.this,R.id.menu_account);

        pagetitletext = (TextView) findViewById(R.id.pagetitletxt);
        addresstitletext = (EditText) findViewById(R.id.txtaddresstitle);
        firstnametext = (EditText) findViewById(R.id.txtfirstname);
        lastnametext = (EditText) findViewById(R.id.txtlastname);
        btnaddaddress = (Button) findViewById(R.id.addressaddbutton);
        spcountry = (Spinner) findViewById(R.id.txtcountrycode);
        phonetext = (EditText) findViewById(R.id.txtphone);
        addresstext = (EditText) findViewById(R.id.txtaddress);
        address2text = (EditText) findViewById(R.id.txtaddress2);
        zipcodetext = (EditText) findViewById(R.id.txtzipcode);
        citytext = (EditText) findViewById(R.id.txtcity);
        statetext = (EditText) findViewById(R.id.txtstate);
        tcnotext = (EditText) findViewById(R.id.txttcno);
        taxadmintext = (EditText) findViewById(R.id.txttaxadmin);
        taxnumbertext = (EditText) findViewById(R.id.txttaxnumber);
        companynametext = (EditText) findViewById(R.id.txtcompanyname);
        lybry = (LinearLayout) findViewById(R.id.lybry);
        lykrm = (LinearLayout) findViewById(R.id.lykrm);
        lypnl = (LinearLayout) findViewById(R.id.lypnl);
        radiogrubu = (RadioGroup) findViewById(R.id.radioGroup1);
        radio1 = (RadioButton) findViewById(R.id.radioButton1);
        radio2 = (RadioButton) findViewById(R.id.radioButton2);
        // Started only after every view field is bound, since its onPreExecute and onPostExecute
        // use them.
        new getAddressforms().execute();
    }

    //Sets up the toolbar with the sponsor logo and the home logo
    private void setUpToolbar() {
        // Assigned here and later handed to the drawer by setUpDrawer.
        toolbar= (Toolbar) findViewById(R.id.toolbar);
       
        // The sponsor strip is shown only when the first start-up entry has at least one sponsor,
        // and only the first sponsor's logo is added.
        if(starting.get(0).getsponsor().size()>0){
            LinearLayout sponsor = (LinearLayout) findViewById(R.id.imageView7);
            sponsor.setVisibility(View.VISIBLE);
            final ImageView ima=new ImageView(getApplicationContext());

            ima.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());
            LinearLayout.LayoutParams linlaHeaderParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Display display = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            // Width is a quarter of the screen width and height half of that: a 1080-pixel-wide
            // display gives a 270 by 135 pixel logo.
            linlaHeaderParams.width = outMetrics.widthPixels / 4 ;
            linlaHeaderParams.height = linlaHeaderParams.width / 2;
            linlaHeaderParams.gravity =  Gravity.CENTER;
            ima.setLayoutParams(linlaHeaderParams);
            sponsor.addView(ima);
            // An empty link leaves the sponsor logo without a click listener; otherwise a tap
            // opens the link with an ACTION_VIEW intent.
            if(!starting.get(0).getsponsor().get(0).getlink().equals("")) {
                ima.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(i);
                    }
                });
            }
        }

        ImageView imgLogo = (ImageView) findViewById(R.id.bislogo);

        // Opens HomeActivity and finishes this screen, so going back does not return to the
        // unfinished form.
        imgLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentAccount = new Intent(getApplicationContext(),HomeActivity.class);
                startActivity(intentAccount);
                finish();
            }
        });

    }

    private void setUpDrawer(){
        // Expects the layout to hold a NavigationDrawerFragment under fragmentmenu, and the
        // toolbar field to be set already.
        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.fragmentmenu);
        drawerFragment.setUpNavigationDrawer((DrawerLayout) findViewById(R.id.drawerLayout), toolbar);
    }
    /**
     * Downloads the localized labels and the country list for the form and binds the first entry
     * of the result to the views.
     */
    class getAddressforms extends AsyncTask<String, String, ArrayList<AddressForms>>{
        @Override
        protected ArrayList<AddressForms> doInBackground(String... params) {
            // Connection and socket timeouts are both 20,000 ms; only a ConnectTimeoutException
            // returns null, while other failures fall to the outer catch and return the list as
            // parsed so far.
            int timeoutConnection = 20000;
            HttpParams httpParameters = new BasicHttpParams();
            int timeoutSocket = 20000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
            ArrayList<AddressForms> AEntertainment = new ArrayList<>();
            AEntertainment.clear();
            try {
                // Only the language and the fixed type are sent; the labels do not depend on the
                // user.
                HttpGet httpW = new HttpGet(Settings.Service+"getAddressFormPage?" +
                        "LANG="+ lang + "&TYPE=android");
                HttpResponse response = null;
                try{
                    response = httpclient.execute(httpW);
                }catch(ConnectTimeoutException  ez1){return null;}
                // Any status other than 200, or a reply without an entity, returns the empty list,
                // which onPostExecute reports with the error toast.
                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity httpEntity = response.getEntity();
                    if(httpEntity != null){
                        InputStream inputStream = httpEntity.getContent();
                        String respjsonvalue = Settings.convertStreamToString(inputStream);
                        try {
                            JSONObject obj = new JSONObject(respjsonvalue);
                            // The result key holds a string that itself contains a JSON array, so
                            // the text is parsed a second time.
                            JSONArray array = new JSONArray(obj.getString("getAddressFormPageResult"));
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject objreal = array.getJSONObject(i);
                                AddressForms AEntertainmentSub = new AddressForms();
                                AEntertainmentSub.setpagetitletext(objreal.getString("pagetitletext"));
                                AEntertainmentSub.setaddresstitletext(objreal.getString("addresstitletext"));
                                AEntertainmentSub.setfirstnametext(objreal.getString("firstnametext"));
                                AEntertainmentSub.setlastnametext(objreal.getString("lastnametext"));
                                AEntertainmentSub.setphonetext(objreal.getString("phonetext"));
                                AEntertainmentSub.setaddresstext(objreal.getString("addresstext"));
                                AEntertainmentSub.setaddress2text(objreal.getString("address2text"));
                                AEntertainmentSub.setzipcodetext(objreal.getString("zipcodetext"));
                                AEntertainmentSub.setcountrycodetext(objreal.getString("countrycodetext"));
                                AEntertainmentSub.setcitytext(objreal.getString("citytext"));
                                AEntertainmentSub.setstatetext(objreal.getString("statetext"));
                                AEntertainmentSub.setbilltypetext(objreal.getString("billtypetext"));
                                AEntertainmentSub.setindividualtext(objreal.getString("individualtext"));
                                AEntertainmentSub.setcorporatetext(objreal.getString("corporatetext"));
                                AEntertainmentSub.settcnotext(objreal.getString("tcnotext"));
                                AEntertainmentSub.setcompanytext(objreal.getString("companytext"));
                                AEntertainmentSub.settaxadministrationtext(objreal.getString("taxadministrationtext"));
                                AEntertainmentSub.settaxnumbertext(objreal.getString("taxnumbertext"));
                                AEntertainmentSub.setbuttontext(objreal.getString("buttontext"));
                                ArrayList<CountryCodes> countries = new ArrayList<>();
                                // An empty string or the literal text null means no countries and
                                // gives an empty list instead of a parse error.
                                if(!"".equals(objreal.getString("countries")) && !"null".equals(objreal.getString("countries"))) {
                                    JSONArray arrayc = new JSONArray(objreal.getString("countries"));
                                    for (int ic = 0; ic < arrayc.length(); ic++) {
                                        CountryCodes AEntertainmentSubB = new CountryCodes();
                                        JSONObject objrealc = arrayc.getJSONObject(ic);
                                        AEntertainmentSubB.setid(objrealc.getString("id"));
                                        AEntertainmentSubB.setshortcode(objrealc.getString("shortcode"));
                                        AEntertainmentSubB.setlongcode(objrealc.getString("longcode"));
                                        AEntertainmentSubB.settitle(objrealc.getString("title"));
                                        AEntertainmentSubB.setphonecode(objrealc.getString("phonecode"));
                                        countries.add(AEntertainmentSubB);
                                    }
                                }
                                AEntertainmentSub.setcountries(countries);
                                AEntertainment.add(AEntertainmentSub);
                            }
                        } catch (JSONException e) {e.printStackTrace();}
                        inputStream.close();
                    }
                }
            }catch (Exception e) {e.printStackTrace();} finally {httpclient.getConnectionManager().shutdown();}
            return AEntertainment;
        }
        @Override
        protected void onProgressUpdate(String... progress) {}
        @Override
        protected void onPreExecute() {
            // Blocks touches on the window while loading; onPostExecute clears the flag after both
            // the normal and the catch path.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }
        @Override
        protected void onPostExecute(final ArrayList<AddressForms> result) {
            super.onPostExecute(result);
            try {

                // Only the first entry is used; when the list is empty the form panel stays hidden
                // and the error toast is shown instead.
                if(result.size()>0){
                    lypnl.setVisibility(View.VISIBLE);

                    // The server labels go in as hints, so the fields start empty and show the
                    // label until the user types.
                    pagetitletext.setText(result.get(0).getpagetitletext());
                    Typeface font0 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    pagetitletext.setTypeface(font0);

                    addresstitletext.setHint(result.get(0).getaddresstitletext());
                    Typeface fontat = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf");
                    addresstitletext.setTypeface(fontat);

                    firstnametext.setHint(result.get(0).getfirstnametext());
                    Typeface fontft = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf");
                    firstnametext.setTypeface(fontft);

                    lastnametext.setHint(result.get(0).getlastnametext());
                    Typeface fontlt = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf");
                    lastnametext.setTypeface(fontlt);

                    phonetext.setHint(result.get(0).getphonetext());
                    Typeface fontpt = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    phonetext.setTypeface(fontpt);

                    addresstext.setHint(result.get(0).getaddresstext());
                    Typeface fontaddt = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    addresstext.setTypeface(fontaddt);

                    address2text.setHint(result.get(0).getaddress2text());
                    Typeface fontadd2t = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    address2text.setTypeface(fontadd2t);

                    zipcodetext.setHint(result.get(0).getzipcodetext());
                    Typeface fontzt = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    zipcodetext.setTypeface(fontzt);

                    citytext.setHint(result.get(0).getcitytext());
                    Typeface fontact = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    citytext.setTypeface(fontact);

                    statetext.setHint(result.get(0).getstatetext());
                    Typeface fontstt = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    statetext.setTypeface(fontstt);

                    radio1.setText(result.get(0).getindividualtext());
                    Typeface fontit = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    radio1.setTypeface(fontit);
                    radio1.setChecked(true);


                    radio2.setText(result.get(0).getcorporatetext());
                    Typeface fontct = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    radio2.setTypeface(fontct);

                    spcountry.setPadding(10, 2, 10, 2);
                    // ArrayAdapter shows each CountryCodes item by its toString text, using one
                    // layout for the closed spinner and another for the drop-down rows.
                    ArrayAdapter<CountryCodes> listCountries = new ArrayAdapter<CountryCodes>(getApplicationContext(), R.layout.spinner_item_categories, result.get(0).getcountries());
                    listCountries.setDropDownViewResource(R.layout.spinner_item);//show the selections
                    spcountry.setAdapter(listCountries);
                    spcountry.setGravity(Gravity.LEFT);

                    // Tints the spinner background white with SRC_ATOP, which colours the drawn
                    // pixels and keeps the shape.
                    spcountry.getBackground().setColorFilter(getResources().getColor(R.color.white),
                            PorterDuff.Mode.SRC_ATOP);
                    // Picks the default country by short code: TR when the language is tr,
                    // otherwise US. With countries DE, TR, US and lang tr the index is 1, with
                    // lang en it is 2; if no code matches it stays 0, and since the loop never
                    // breaks, a repeated code selects its last occurrence.
                    int selected_index = 0;
                    for (int ic = 0; ic < result.get(0).getcountries().size(); ic++) {
                        if("tr".equals(lang)){
                            if ("TR".equals(((CountryCodes) result.get(0).getcountries().get(ic)).getshortcode())) {
                                selected_index = ic;
                            }
                        }else{
                            if ("US".equals(((CountryCodes) result.get(0).getcountries().get(ic)).getshortcode())) {
                                selected_index = ic;
                            }
                        }
                    }

                    // The selection is made before the listener is attached, which is why country_
                    // is set directly from the same index a few lines below.
                    spcountry.setSelection(selected_index,true);
                    // The view shown for the chosen item is recoloured white and given the medium
                    // font to match the tinted spinner.
                    TextView selectedtext1 = (TextView) spcountry.getSelectedView();
                    selectedtext1.setTextColor(getResources().getColor(R.color.white));
                    Typeface spt0 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
                    selectedtext1.setTypeface(spt0);
                    country_ = ((CountryCodes) result.get(0).getcountries().get(selected_index)).getshortcode();
                    spcountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                            // Each later pick replaces country_ with the short code at the chosen
                            // position, from the same list the adapter shows.
                            country_ = ((CountryCodes) result.get(0).getcountries().get(position)).getshortcode().toString();
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parentView) {
                        }
                    });

                    // radio1 was just checked, so on load the lybry panel is visible and lykrm is
                    // hidden.
                    if (radio1.isChecked() == true) {
                        lybry.setVisibility(View.VISIBLE);
                        lykrm.setVisibility(View.GONE);
                    }
                    if (radio2.isChecked() == true) {
                        lybry.setVisibility(View.GONE);
                        lykrm.setVisibility(View.VISIBLE);
                    }

                    // Matches the checked button by its text against the server labels; if the
                    // individual and corporate labels were equal, both branches would run and
                    // lykrm would end up shown.
                    radiogrubu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            RadioButton selected = (RadioButton) group.findViewById(checkedId);
                            if (selected.isChecked() == true) {
                                if (selected.getText().toString().equals(result.get(0).getindividualtext())) {
                                    lybry.setVisibility(View.VISIBLE);
                                    lykrm.setVisibility(View.GONE);
                                }
                                if (selected.getText().toString().equals(result.get(0).getcorporatetext())) {
                                    lybry.setVisibility(View.GONE);
                                    lykrm.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });

                    tcnotext.setHint(result.get(0).gettcnotext());
                    Typeface fontstct = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    tcnotext.setTypeface(fontstct);

                    companynametext.setHint(result.get(0).getcompanytext());
                    Typeface fontcot = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    companynametext.setTypeface(fontcot);

                    taxadmintext.setHint(result.get(0).gettaxadministrationtext());
                    Typeface fonttat = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    taxadmintext.setTypeface(fonttat);

                    taxnumbertext.setHint(result.get(0).gettaxnumbertext());
                    Typeface fonttnt = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    taxnumbertext.setTypeface(fonttnt);

                    btnaddaddress.setText(result.get(0).getbuttontext());
                    Typeface fontbat = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    btnaddaddress.setTypeface(fontbat);

                    // Saving becomes possible only here, after the form loaded with at least one
                    // entry, because this is the only place the listener is attached.
                    btnaddaddress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new setAddres().execute();
                        }
                    });

                }else{
                    // An empty list means the request failed or returned no entries.
                    Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. ", Toast.LENGTH_LONG).show();
                }
            } catch (Exception localException) {
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " + localException.getMessage(), Toast.LENGTH_LONG).show();
            }

            // Runs after success, failure and the catch alike, so the screen is usable again and
            // the progress bar hidden.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }
    }
    /**
     * Asks the service whether the stored user id is still logged in, and closes the screen when
     * there is no valid login.
     */
    class getLoginControl extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            String result="";
            // With no stored login no request is made and the empty result is returned, which
            // onPostExecute treats as not logged in.
            if(session.checkLogin().equals("true")) {

                int timeoutConnection = 20000;
                HttpParams httpParameters = new BasicHttpParams();
                int timeoutSocket = 20000;
                HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);

                try {
                    // The user id is URL-encoded as UTF-8 since it is placed in the query string.
                    HttpGet httpW = new HttpGet(Settings.Service + "chkLogin?" +
                            "UID=" + URLEncoder.encode(userid, "UTF-8") + "&LANG=" + lang +
                            "&TYPE=android");
                    HttpResponse response = null;
                    try {
                        response = httpclient.execute(httpW);
                    } catch (ConnectTimeoutException ez1) {
                        // Returning here still runs the finally block, which shuts the connection
                        // manager down.
                        return null;
                    }
                    if (response.getStatusLine().getStatusCode() == 200) {
                        HttpEntity httpEntity = response.getEntity();
                        if (httpEntity != null) {
                            InputStream inputStream = httpEntity.getContent();
                            String respjsonvalue = Settings.convertStreamToString(inputStream);
                            try {
                                JSONObject obj = new JSONObject(respjsonvalue);
                                result = obj.getString("chkLoginResult").toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            inputStream.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
            }
            return result;
        }
        @Override
        protected void onProgressUpdate(String... progress) {
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            try{
                // Only the exact reply false logs the user out; an empty or any other reply leaves
                // the session as it is.
                if (result.equals("false")){
                    if(session.checkLogin().equals("true")){
                        session.logoutUser();
                        finish();
                    }

                }
                // Also covers a user who was never logged in, so the form is reachable only with a
                // login.
                if(session.checkLogin().equals("true")==false){
                    finish();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Posts the form contents as a JSON body to setAddress and, on a positive reply, moves on to
     * the address list.
     */
    class setAddres extends AsyncTask<String, String, ArrayList<AddressProcessControl>>{
        @Override
        protected ArrayList<AddressProcessControl> doInBackground(String... params) {
            int timeoutConnection = 20000;
            HttpParams httpParameters = new BasicHttpParams();
            int timeoutSocket = 20000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
            ArrayList<AddressProcessControl> AEntertainment = new ArrayList<>();
            AEntertainment.clear();
            try {
                // Bill type is 1 for the individual radio button and 2 for the corporate one, and
                // stays empty if neither is checked; the fields of both panels are sent whichever
                // panel is visible.
                String billtype="";
                if(radio1.isChecked()==true){
                    billtype="1";
                }
                if(radio2.isChecked()==true){
                    billtype="2";
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("UID", userid);
                jsonObject.put("LANG", lang);
                jsonObject.put("TYPE", "android");
                jsonObject.put("billtype", billtype);
                // Each text value is URL-encoded before going into the JSON, so the body carries
                // encoded strings: a title of Home Office is sent as Home+Office. UID, LANG, TYPE
                // and billtype go in unencoded.
                jsonObject.put("addresstitle", URLEncoder.encode(addresstitletext.getText().toString(), "UTF-8"));
                jsonObject.put("firstname", URLEncoder.encode(firstnametext.getText().toString(), "UTF-8"));
                jsonObject.put("lastname", URLEncoder.encode(lastnametext.getText().toString(), "UTF-8"));
                jsonObject.put("phone", URLEncoder.encode(phonetext.getText().toString(), "UTF-8"));
                jsonObject.put("address", URLEncoder.encode(addresstext.getText().toString(), "UTF-8"));
                jsonObject.put("address2", URLEncoder.encode(address2text.getText().toString(), "UTF-8"));
                jsonObject.put("zipcode", URLEncoder.encode(zipcodetext.getText().toString(), "UTF-8"));
                jsonObject.put("city", URLEncoder.encode(citytext.getText().toString(), "UTF-8"));
                jsonObject.put("countrycode", URLEncoder.encode(country_, "UTF-8"));
                jsonObject.put("state", URLEncoder.encode(statetext.getText().toString(), "UTF-8"));
                jsonObject.put("company", URLEncoder.encode(companynametext.getText().toString(), "UTF-8"));
                jsonObject.put("taxnumber", URLEncoder.encode(taxnumbertext.getText().toString(), "UTF-8"));
                jsonObject.put("taxadministration", URLEncoder.encode(taxadmintext.getText().toString(), "UTF-8"));
                jsonObject.put("tcno", URLEncoder.encode(tcnotext.getText().toString(), "UTF-8"));
                HttpPost httpW = new HttpPost(Settings.Service + "setAddress");
                // The JSON text becomes the request body, labelled as application/json with UTF-8
                // content encoding.
                StringEntity se = new StringEntity(jsonObject.toString());
                se.setContentEncoding("UTF-8");
                se.setContentType("application/json");
                httpW.setEntity(se);
                HttpResponse response = null;
                try {
                    response = httpclient.execute(httpW);
                } catch (ConnectTimeoutException ez1) {
                    // Returning null here still runs the finally block; onPostExecute then reaches
                    // its catch and shows the error toast.
                    return null;
                }
                // The reply is expected as a bare JSON array, unlike the wrapped reply of the
                // form-page request.
                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity httpEntity = response.getEntity();
                    if (httpEntity != null) {
                        InputStream inputStream = httpEntity.getContent();
                        String respjsonvalue = Settings.convertStreamToString(inputStream);
                        try {
                            JSONArray array = new JSONArray(respjsonvalue);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                AddressProcessControl ei = new AddressProcessControl();
                                boolean save = false;
                                // The save flag is compared after lowercasing, so True or TRUE
                                // also count as success and every other text counts as failure.
                                if(obj.getString("save").toLowerCase().equals("true")){
                                    save =true;
                                }else{
                                    save =false;
                                }
                                ei.setsave(save);
                                ei.setvalue(obj.getString("value"));
                                AEntertainment.add(ei);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        inputStream.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                httpclient.getConnectionManager().shutdown();
            }
            // Other failures return whatever was parsed before them, possibly an empty list.
            return AEntertainment;
        }
        @Override
        protected void onProgressUpdate(String... progress) {
        }
        @Override
        protected void onPreExecute() {
            // Blocks touches while saving, which also keeps the button from being pressed again
            // until the reply is handled.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }
        @Override
        protected void onPostExecute(final ArrayList<AddressProcessControl> result) {
            super.onPostExecute(result);
            try {
                // Only the first reply entry is consulted: on success MyAddresses opens and this
                // activity finishes, otherwise the server's value text is shown as the message.
                if(result.size()>0){
                    if(result.get(0).getsave()){
                        Intent intent = new Intent(getApplicationContext(), MyAddresses.class);
                        startActivity(intent);
                        finish();
                    }else{
                        Toast.makeText(getApplicationContext(), result.get(0).getvalue()+"", Toast.LENGTH_LONG).show();
                    }
                }else{
                    // An empty list means no usable reply came back, for example after a non-200
                    // status or a parse error.
                    Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. ", Toast.LENGTH_LONG).show();
                }
            } catch (Exception localException) {
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " + localException.getMessage(), Toast.LENGTH_LONG).show();
            }
            // Restores touch and hides the progress bar after every outcome, so after a failed
            // save the form is ready to be sent again.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }

    }
}
