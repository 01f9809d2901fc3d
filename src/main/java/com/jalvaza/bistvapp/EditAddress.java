/*
 * Shows an edit form for one saved address, picked by the "AddressId" intent extra, and sends the
 * edited values back to the web service. The work runs as a chain of AsyncTasks started from
 * onCreate. getLoginControl checks the session with the server, getAddressforms then fetches the
 * localized labels and the country list, and getAddressInfo fills the fields with the stored
 * address; the save button starts setAddres. The tasks share the activity's fields: lang, userid
 * and addressid build the requests, and cclist and country_ carry the country list and the chosen
 * country between tasks. The window stays untouchable from the start of the form fetch until the
 * address fill ends, and a successful save opens MyAddresses and closes this screen.
 */
package com.jalvaza.bistvapp;

import android.content.Intent;
import android.graphics.Bitmap;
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

import com.jalvaza.bistvapp.App_Code.Address;
import com.jalvaza.bistvapp.App_Code.AddressForms;
import com.jalvaza.bistvapp.App_Code.AddressProcessControl;
import com.jalvaza.bistvapp.App_Code.CountryCodes;
import com.jalvaza.bistvapp.App_Code.Settings;
import com.jalvaza.bistvapp.App_Code.Starting;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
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

public class EditAddress extends AppCompatActivity {

    /**
     * Assigned in setUpToolbar and handed to the navigation drawer in setUpDrawer, so it must be
     * set before the drawer is built.
     */
    private Toolbar toolbar;
    /**
     * Replaced in onCreate by the list held in StartActivity; setUpToolbar reads its first entry,
     * so that list must hold at least one element when this screen opens.
     */
    ArrayList<Starting> starting = new ArrayList<Starting>();

    BottomNavigationView bottomNavigationView;

    /**
     * Session store; userid stays empty unless checkLogin reports "true", and every request that
     * carries UID sends that value.
     */
    SessionManagement session;
    String userid = "";
    /**
     * Shared spinner: each task's onPreExecute shows it, and getAddressInfo or setAddres hides it
     * again when they finish.
     */
    ProgressBar linlaHeaderProgress;

    LangManagement lang_;
    /**
     * Language code sent as LANG on every request; the "tr" default is replaced in onCreate by the
     * stored preference.
     */
    String lang = "tr";

    /**
     * Form widgets: getAddressforms sets their hints and fonts, getAddressInfo fills their text,
     * and setAddres reads the text back for the save request.
     */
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
    EditText companynametext;
    EditText taxadmintext;
    EditText taxnumbertext;

    /**
     * Save button; its click listener is attached only after the form labels arrive, so a tap
     * before then starts nothing.
     */
    Button btnaddaddress;

    Spinner spcountry;
    /**
     * Short code of the chosen country, sent as countrycode on save; getAddressforms sets it to
     * the default, and the spinner's item-selected listener updates it.
     */
    String country_ = "";

    /**
     * Country list from the last form entry parsed in getAddressforms; getAddressInfo searches it
     * by short code to choose the spinner position.
     */
    ArrayList<CountryCodes> cclist = new ArrayList<CountryCodes>();

    /**
     * lybry is shown for the first radio choice and lykrm for the second; the code always hides
     * one when it shows the other. lypnl is made visible only once address data arrives.
     */
    LinearLayout lybry;
    LinearLayout lykrm;
    LinearLayout lypnl;

    /**
     * radio1 stands for bill type "1" and radio2 for "2", as both setAddres and getAddressInfo map
     * them.
     */
    RadioGroup radiogrubu;
    RadioButton radio1;
    RadioButton radio2;

    /**
     * Id of the address being edited, read from the "AddressId" extra and sent as AID when loading
     * and when saving.
     */
    String addressid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);

        // Shares StartActivity's list rather than building a new one, so setUpToolbar, called
        // next, can read the sponsor data.
        starting=StartActivity.starting;

        // setUpToolbar must run first because setUpDrawer passes the toolbar field that it
        // assigns.
        setUpToolbar();
        setUpDrawer();

        lang_=new LangManagement(getApplicationContext());
        // On first launch no language is stored yet: a Turkish device gets "tr" and any other gets
        // "en". The value is then read back, so lang always comes from the store.
        if(!lang_.checkValue().equals("true")){
            if(Locale.getDefault().getLanguage().equals("tr")){
                lang_.createValues("tr");
            }else{
                lang_.createValues("en");
            }
        }
        // Read after the fallback above has filled the store, so lang is the saved choice or the
        // first-launch default.
        HashMap<String, String> user1 = lang_.getValues();
        lang=user1.get("lang").toString();

        session=new SessionManagement(getApplicationContext());
        // Only a logged-in session yields a user id; otherwise userid stays empty and
        // getLoginControl later closes the screen.
        if(session.checkLogin().equals("true")){
            HashMap<String, String> user = session.getUserDetails();
            userid = user.get("uid");
        }

        // The address id is required; without extras the activity is asked to finish.
        Bundle extras = getIntent().getExtras();
        if(extras !=null)
        {
            // The extra must be a String; a missing key would make toString() throw.
            addressid= extras.getString("AddressId").toString();
        } else{
            finish();
        }

        // Start with the spinner hidden and touch enabled; the tasks toggle both while their
        // requests run.
        linlaHeaderProgress=(ProgressBar) findViewById(R.id.pbHeaderProgress);
        linlaHeaderProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        bottomNavigationView=(BottomNavigationView) findViewById(R.id.bottomNavigation);
        // Highlights the account item in the shared bottom navigation bar.
        Settings.setupBottomNavigationView(bottomNavigationView, getApplicationContext(), EditAddress.this, R.id.menu_account);

        pagetitletext=(TextView) findViewById(R.id.pagetitletxt);
        addresstitletext=(EditText) findViewById(R.id.txtaddresstitle);
        firstnametext=(EditText) findViewById(R.id.txtfirstname);
        lastnametext=(EditText) findViewById(R.id.txtlastname);
        btnaddaddress=(Button) findViewById(R.id.addressaddbutton);
        spcountry=(Spinner) findViewById(R.id.txtcountrycode);
        phonetext=(EditText) findViewById(R.id.txtphone);
        addresstext=(EditText) findViewById(R.id.txtaddress);
        address2text=(EditText) findViewById(R.id.txtaddress2);
        zipcodetext=(EditText) findViewById(R.id.txtzipcode);
        citytext=(EditText) findViewById(R.id.txtcity);
        statetext=(EditText) findViewById(R.id.txtstate);
        tcnotext=(EditText) findViewById(R.id.txttcno);
        taxadmintext=(EditText) findViewById(R.id.txttaxadmin);
        taxnumbertext=(EditText) findViewById(R.id.txttaxnumber);
        companynametext=(EditText) findViewById(R.id.txtcompanyname);

        lybry=(LinearLayout) findViewById(R.id.lybry);
        lykrm=(LinearLayout) findViewById(R.id.lykrm);

        lypnl=(LinearLayout) findViewById(R.id.lypnl);

        radiogrubu=(RadioGroup) findViewById(R.id.radioGroup1);
        radio1=(RadioButton) findViewById(R.id.radioButton1);
        radio2=(RadioButton) findViewById(R.id.radioButton2);

        // Starts the task chain: login check, then form labels, then address data. Each step
        // launches the next from its onPostExecute on the UI thread.
        new getLoginControl().execute();
    }

    /**
     * Finds the toolbar, shows the first sponsor's logo when the start data has any sponsor, and
     * makes the app logo return to HomeActivity.
     */
    private void setUpToolbar()
    {
        toolbar=(Toolbar) findViewById(R.id.toolbar);
        // The sponsor block stays hidden when the sponsor list is empty; only the first sponsor is
        // ever used.
        if(this.starting.get(0).getsponsor().size()>0){
            LinearLayout slybrsr= (LinearLayout) findViewById(R.id.imageView7);
            slybrsr.setVisibility(View.VISIBLE);
            ImageView iv=new ImageView(this.getApplicationContext());
            Bitmap bitmap= this.starting.get(0).getsponsor().get(0).getbitmaplogo();
            iv.setImageBitmap(bitmap);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            Display display=((WindowManager)this.getApplicationContext().getSystemService(this.getApplicationContext().WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics outMetrics=new DisplayMetrics();
            display.getMetrics(outMetrics);
            // The logo is a quarter of the screen width and half that high, e.g. 1080 px wide
            // gives 270 × 135.
            float screenWidth = outMetrics.widthPixels;
            params.width=(int) ((screenWidth/4));
            params.height=(int) ((screenWidth/4)/2);
            params.gravity=Gravity.CENTER;
            iv.setLayoutParams(params);
            slybrsr.addView(iv);
            // An empty link leaves the logo without a click handler; otherwise a tap opens the
            // link through an ACTION_VIEW intent.
            if(!this.starting.get(0).getsponsor().get(0).getlink().equals("")) {
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(intent);
                    }
                });
            }
        }
        ImageView i=(ImageView) findViewById((R.id.bislogo));
        i.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after starting HomeActivity removes this screen from the back stack.
                Intent intent=new Intent(getApplicationContext(),HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Wires the drawer fragment declared in the layout to the drawer layout and to the toolbar
     * that setUpToolbar assigned.
     */
    private void setUpDrawer() {
        // The fragment is looked up under fragmentmenu in this activity's layout; the cast assumes
        // that id holds a NavigationDrawerFragment.
        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragmentmenu);
        drawerFragment.setUpNavigationDrawer(((DrawerLayout) findViewById(R.id.drawerLayout)),toolbar);
    }

    /**
     * Fetches the screen's localized labels and the country list, then applies them to the
     * widgets. doInBackground returns null on a failure before the body is read. It returns an
     * empty list on a non-200 status or a missing body, and otherwise one AddressForms per array
     * element. onPostExecute uses only the first element and always starts getAddressInfo at the
     * end.
     */
    class getAddressforms extends AsyncTask<String, String, ArrayList<AddressForms>> {

        @Override
        protected ArrayList<AddressForms> doInBackground(String ... au8) {
            BasicHttpParams par = new BasicHttpParams();
            // Both limits are 20 * 1000 = 20000 ms: the connect timeout and the socket read
            // timeout.
            int timeoutB = 20*1000;
            int timeoutC = 20*1000;
            HttpConnectionParams.setConnectionTimeout(par, timeoutB);
            HttpConnectionParams.setSoTimeout(par, timeoutC);
            DefaultHttpClient requestClient = new DefaultHttpClient(par);
            // dataListA is a fresh list, so clearing it changes nothing.
            ArrayList<AddressForms> dataListA = new ArrayList<AddressForms>();
            dataListA.clear();
            AddressForms VAVA ;
            try {
                // The form request carries only the language and the platform, not the user or the
                // address.
                HttpGet requestGet = new HttpGet(Settings.Service+"getAddressFormPage?LANG="+lang+"&TYPE=android");
                HttpResponse response = null;
                try {
                    // A connect timeout returns null here. A read timeout or any other I/O error
                    // falls to the outer catch, which also returns null.
                    response = requestClient.execute(requestGet);
                } catch (ConnectTimeoutException e1) {
                    return null;
                }
                // Any status other than 200 skips parsing and returns the still-empty list.
                if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){

                    HttpEntity entety = response.getEntity();
                    // A 200 reply without a body also returns the empty list.
                    if (entety != null) {
                        InputStream is = entety.getContent();
                        // Settings.convertStreamToString turns the whole body into one string
                        // before JSON parsing.
                        String res= Settings.convertStreamToString(is);
                        try {
                            JSONObject obj = new JSONObject(res);
                            String arrayIdentifierA ="getAddressFormPageResult";
                            // getString returns the result value as text, whether the server sent
                            // a nested array or a string holding one, and that text is then parsed
                            // again as an array.
                            JSONArray jsonMainNode = new JSONArray(obj.getString(arrayIdentifierA));
                            for (int i = 0; i < jsonMainNode.length(); i++) {
                                JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                                VAVA=new AddressForms();
                                VAVA.seteditpagetitletext(jsonChildNode.getString("pageedittitletext"));
                                VAVA.setaddresstitletext(jsonChildNode.getString("addresstitletext"));
                                VAVA.setfirstnametext(jsonChildNode.getString("firstnametext"));
                                VAVA.setlastnametext(jsonChildNode.getString("lastnametext"));
                                VAVA.setphonetext(jsonChildNode.getString("phonetext"));
                                VAVA.setaddresstext(jsonChildNode.getString("addresstext"));
                                VAVA.setaddress2text(jsonChildNode.getString("address2text"));
                                VAVA.setzipcodetext(jsonChildNode.getString("zipcodetext"));
                                VAVA.setcountrycodetext(jsonChildNode.getString("countrycodetext"));
                                VAVA.setcitytext(jsonChildNode.getString("citytext"));
                                VAVA.setstatetext(jsonChildNode.getString("statetext"));
                                VAVA.setbilltypetext(jsonChildNode.getString("billtypetext"));
                                VAVA.setindividualtext(jsonChildNode.getString("individualtext"));
                                VAVA.setcorporatetext(jsonChildNode.getString("corporatetext"));
                                VAVA.settcnotext(jsonChildNode.getString("tcnotext"));
                                VAVA.setcompanytext(jsonChildNode.getString("companytext"));
                                VAVA.settaxadministrationtext(jsonChildNode.getString("taxadministrationtext"));
                                VAVA.settaxnumbertext(jsonChildNode.getString("taxnumbertext"));
                                VAVA.seteditbuttontext(jsonChildNode.getString("editbuttontext"));
                                ArrayList<CountryCodes> countryy = new ArrayList<CountryCodes>();
                                // Countries may come as an empty string or as the text "null";
                                // both give an empty country list for this entry.
                                if(!jsonChildNode.getString("countries").equals("") && !jsonChildNode.getString("countries").equals("null")) {
                                    JSONArray jsonMainNode1 = new JSONArray(jsonChildNode.getString("countries"));
                                    for (int i1 = 0; i1 < jsonMainNode1.length(); i1++) {
                                        CountryCodes dataListNew = new CountryCodes();
                                        JSONObject childNode = jsonMainNode1.getJSONObject(i1);
                                        dataListNew.setid(childNode.getString("id"));
                                        dataListNew.setshortcode(childNode.getString("shortcode"));
                                        dataListNew.setlongcode(childNode.getString("longcode"));
                                        dataListNew.settitle(childNode.getString("title"));
                                        dataListNew.setphonecode(childNode.getString("phonecode"));
                                        countryy.add(dataListNew);
                                    }
                                }
                                VAVA.setcountries(countryy);
                                // Overwrites cclist for each element, so after the loop it holds
                                // the last element's countries; with a single element this is the
                                // same list the spinner shows.
                                cclist=countryy;
                                dataListA.add(VAVA);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        is.close();
                        return dataListA;
                    }
                }
                // Reached on a non-200 status: an empty list, which onPostExecute treats as
                // nothing to show.
                return dataListA;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // The client is shut down on every path, including the early returns.
                requestClient.getConnectionManager().shutdown();
            }
        }

        @Override
        protected void onPreExecute() {
            // Blocks touches on the whole window and shows the spinner; getAddressInfo, which runs
            // next, is the task that clears both.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        /**
         * Runs on the UI thread, so it may touch the widgets; the listeners attached here capture
         * result and read it later.
         */
        protected void onPostExecute(final ArrayList<AddressForms> result) {
            super.onPostExecute(result);
            try {

                // A null result from a timeout or error makes size() throw; the catch below then
                // shows the toast, and the chain still moves on to getAddressInfo.
                if (result.size() > 0) {
                    pagetitletext.setText(result.get(0).geteditpagetitletext());
                    // Each widget gets its label as a hint and an Exo2 font loaded from the
                    // assets; the weight varies per field.
                    Typeface face = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    pagetitletext.setTypeface(face);

                    addresstitletext.setHint(result.get(0).getaddresstitletext());
                    Typeface face2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf");
                    addresstitletext.setTypeface(face2);

                    firstnametext.setHint(result.get(0).getfirstnametext());
                    Typeface face3 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf");
                    firstnametext.setTypeface(face3);

                    lastnametext.setHint(result.get(0).getlastnametext());
                    Typeface face4 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf");
                    lastnametext.setTypeface(face4);

                    phonetext.setHint(result.get(0).getphonetext());
                    Typeface face5 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    phonetext.setTypeface(face5);

                    addresstext.setHint(result.get(0).getaddresstext());
                    Typeface face6 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    addresstext.setTypeface(face6);

                    address2text.setHint(result.get(0).getaddress2text());
                    Typeface face7 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    address2text.setTypeface(face7);

                    zipcodetext.setHint(result.get(0).getzipcodetext());
                    Typeface face8 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    zipcodetext.setTypeface(face8);

                    citytext.setHint(result.get(0).getcitytext());
                    Typeface face9 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    citytext.setTypeface(face9);

                    statetext.setHint(result.get(0).getstatetext());
                    Typeface face10 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    statetext.setTypeface(face10);

                    // Radio labels come from the server and are later compared by their text in
                    // the group listener.
                    radio1.setText(result.get(0).getindividualtext());
                    Typeface face11 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    radio1.setTypeface(face11);
                    // radio1 is checked before the group listener exists, so the panel visibility
                    // for this default is set by hand further down.
                    radio1.setChecked(true);

                    radio2.setText(result.get(0).getcorporatetext());
                    Typeface face12 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    radio2.setTypeface(face12);


                    spcountry.setPadding(10, 2, 10, 2);
                    // The spinner lists the first form entry's countries; ArrayAdapter displays
                    // each CountryCodes item through its toString().
                    ArrayAdapter<CountryCodes> dataAdapter = new ArrayAdapter<CountryCodes>(getApplicationContext(),
                            R.layout.spinner_item_categories, result.get(0).getcountries());
                    dataAdapter.setDropDownViewResource(R.layout.spinner_item);
                    spcountry.setAdapter(dataAdapter);
                    spcountry.setGravity(Gravity.LEFT);
                    spcountry.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                    // Default selection is the country with id "212"
                    int def = 0;
                    // The loop has no break: if several entries have id "212" the last one wins,
                    // and with none index 0 stays. For example, ids [90, 212, 44] give def = 1.
                    for (int i = 0; i < result.get(0).getcountries().size(); i++) {
                        if ("212".equals(((CountryCodes) result.get(0).getcountries().get(i)).getid())) {
                            def = i;
                        }
                    }
                    // After selecting, the selected view's text is recoloured white and given the
                    // medium font; the cast assumes the spinner item layout's root is a TextView.
                    spcountry.setSelection(def, true);
                    View selectedView = spcountry.getSelectedView();
                    ((TextView) selectedView).setTextColor(getResources().getColor(R.color.white));
                    Typeface face13 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
                    ((TextView) selectedView).setTypeface(face13);
                    // country_ is set directly because the item-selected listener is attached only
                    // afterwards.
                    country_ = ((CountryCodes) result.get(0).getcountries().get(def)).getshortcode();
                    spcountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Keeps country_ in step with the spinner, including selections made
                            // from code in getAddressInfo, and recolours the new selected view.
                            country_ = ((CountryCodes) result.get(0).getcountries().get(position)).getshortcode().toString();
                            ((TextView) spcountry.getSelectedView()).setTextColor(getResources().getColor(R.color.white));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    tcnotext.setHint(result.get(0).gettcnotext());
                    Typeface face14 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    tcnotext.setTypeface(face14);

                    companynametext.setHint(result.get(0).getcompanytext());
                    Typeface face15 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    companynametext.setTypeface(face15);

                    taxadmintext.setHint(result.get(0).gettaxadministrationtext());
                    Typeface face16 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    taxadmintext.setTypeface(face16);

                    taxnumbertext.setHint(result.get(0).gettaxnumbertext());
                    Typeface face17 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    taxnumbertext.setTypeface(face17);

                    btnaddaddress.setText(result.get(0).geteditbuttontext());
                    Typeface face18 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    btnaddaddress.setTypeface(face18);

                    btnaddaddress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap starts a fresh task; its onPreExecute blocks window touches
                            // until its onPostExecute clears them.
                            new setAddres().execute();
                        }
                    });

                    // Shows the panel that matches the checked radio; at this point radio1 is
                    // checked, so lybry is shown.
                    if (radio1.isChecked()) {
                        lybry.setVisibility(View.VISIBLE);
                        lykrm.setVisibility(View.GONE);
                    }
                    if (radio2.isChecked()) {
                        lybry.setVisibility(View.GONE);
                        lykrm.setVisibility(View.VISIBLE);
                    }

                    // The listener identifies the choice by comparing the checked button's text
                    // with the two server labels, not by its id. If both labels were equal, both
                    // branches would run and the corporate one, running last, would win.
                    radiogrubu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                            if (radioButton.isChecked()) {
                                if (radioButton.getText().toString().equals(result.get(0).getindividualtext())) {
                                    lybry.setVisibility(View.VISIBLE);
                                    lykrm.setVisibility(View.GONE);
                                }
                                if (radioButton.getText().toString().equals(result.get(0).getcorporatetext())) {
                                    lybry.setVisibility(View.GONE);
                                    lykrm.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                }

            } catch (Exception e) {
                // On any error a Turkish toast with the exception message is shown; the address
                // fetch still follows.
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
            // Runs after success and failure alike; getAddressInfo's onPostExecute is what
            // re-enables touch.
            new getAddressInfo().execute();
        }
    }

    /**
     * Asks the server whether the stored user id is still logged in, then either ends the session
     * and the screen or starts getAddressforms. doInBackground returns "" when no one is logged in
     * or the call fails after connecting, null on a connect timeout, and otherwise the server's
     * chkLoginResult text.
     */
    class getLoginControl extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Only an explicit "false" from the server logs out a locally logged-in user; an
                // empty or null result falls through, and for a logged-in user the screen goes on
                // loading.
                if ("false".equals(result) && session.checkLogin().equals("true")) {
                    session.logoutUser();
                    finish();
                    return;
                }
                // A user who is not logged in locally never reaches the form fetch.
                if(!session.checkLogin().equals("true")){
                    finish();
                    return;
                }
                // Next step in the chain; it runs only for a logged-in session.
                new getAddressforms().execute();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected String doInBackground(String ... au8) {
            String results="";
            // No request is made without a local login; the empty result then leads onPostExecute
            // to finish.
            if(session.checkLogin().equals("true")) {
                BasicHttpParams par = new BasicHttpParams();
                int timeoutB = 20 * 1000;
                int timeoutC = 20 * 1000;
                HttpConnectionParams.setConnectionTimeout(par, timeoutB);
                HttpConnectionParams.setSoTimeout(par, timeoutC);
                DefaultHttpClient requestClient = new DefaultHttpClient(par);
                try {
                    // The user id is URL-encoded in the query, while lang is appended as it is.
                    HttpGet requestGet = new HttpGet(Settings.Service + "chkLogin?UID=" + URLEncoder.encode(userid, "UTF-8") + "&LANG=" + lang + "&TYPE=android");
                    HttpResponse response = null;
                    try {
                        response = requestClient.execute(requestGet);
                    } catch (ConnectTimeoutException e1) {
                        // A connect timeout yields null, which onPostExecute treats like any
                        // answer other than "false".
                        return null;
                    }
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                        HttpEntity entety = response.getEntity();
                        if (entety != null) {
                            InputStream is = entety.getContent();
                            String res = Settings.convertStreamToString(is);
                            try {
                                JSONObject obj = new JSONObject(res);
                                // The server's string is kept as sent; onPostExecute compares it
                                // only with "false".
                                results = obj.getString("chkLoginResult").toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            is.close();
                            return results;
                        }
                    }
                    return results;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    requestClient.getConnectionManager().shutdown();
                }
                return results;
            }
            return results;
        }
    }

    /**
     * Loads the stored fields of the address being edited and copies them into the form. It must
     * run after getAddressforms, because it picks the spinner position from cclist and relies on
     * the radio listener set there to switch the bill panels. Its return values follow the same
     * null, empty or parsed pattern as the form fetch.
     */
    class getAddressInfo extends AsyncTask<String, String, ArrayList<Address>> {

        @Override
        protected ArrayList<Address> doInBackground(String ... au8) {
            BasicHttpParams par = new BasicHttpParams();
            int timeoutB = 20*1000;
            int timeoutC = 20*1000;
            HttpConnectionParams.setConnectionTimeout(par, timeoutB);
            HttpConnectionParams.setSoTimeout(par, timeoutC);
            DefaultHttpClient requestClient = new DefaultHttpClient(par);
            ArrayList<Address> dataListA = new ArrayList<Address>();
            dataListA.clear();
            Address VAVA ;
            try {
                // The query holds the encoded user id, the language and the address id, which is
                // appended unencoded.
                HttpGet requestGet = new HttpGet(Settings.Service+"getAddressInfo?UID="+URLEncoder.encode(userid, "UTF-8")+"&LANG="+lang+"&TYPE=android&AID="+addressid);
                HttpResponse response = null;
                try {
                    response = requestClient.execute(requestGet);
                } catch (ConnectTimeoutException e1) {
                    return null;
                }
                if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){

                    HttpEntity entety = response.getEntity();
                    if (entety != null) {
                        InputStream is = entety.getContent();
                        String res= Settings.convertStreamToString(is);
                        try {
                            JSONObject obj = new JSONObject(res);
                            String arrayIdentifierA ="getAddressInfoResult";
                            // The same double parse as in the form fetch: the result field's text
                            // is read, then parsed as an array.
                            JSONArray jsonMainNode = new JSONArray(obj.getString(arrayIdentifierA));
                            for (int i = 0; i < jsonMainNode.length(); i++) {
                                JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                                VAVA=new Address();
                                VAVA.setbilltype(jsonChildNode.getString("billtype"));
                                VAVA.setaddresstitle(jsonChildNode.getString("addresstitle"));
                                VAVA.setfirstname(jsonChildNode.getString("firstname"));
                                VAVA.setlastname(jsonChildNode.getString("lastname"));
                                VAVA.setphone(jsonChildNode.getString("phone"));
                                VAVA.setaddress(jsonChildNode.getString("address"));
                                VAVA.setaddress2(jsonChildNode.getString("address2"));
                                VAVA.setzipcode(jsonChildNode.getString("zipcode"));
                                VAVA.setcountrycode(jsonChildNode.getString("countrycode"));
                                VAVA.setcity(jsonChildNode.getString("city"));
                                VAVA.setstate(jsonChildNode.getString("state"));
                                VAVA.setcompany(jsonChildNode.getString("company"));
                                VAVA.settaxnumber(jsonChildNode.getString("taxnumber"));
                                VAVA.settaxadministration(jsonChildNode.getString("taxadministration"));
                                VAVA.settcno(jsonChildNode.getString("tcno"));
                                // Each array element becomes one Address; only the first is shown.
                                dataListA.add(VAVA);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        is.close();
                        return dataListA;
                    }
                }
                return dataListA;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                requestClient.getConnectionManager().shutdown();
            }
        }

        @Override
        protected void onPreExecute() {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        /**
         * Runs on the UI thread; the first entry's values replace any text already in the fields.
         */
        protected void onPostExecute(final ArrayList<Address> result) {
            super.onPostExecute(result);
            try {
                // A null or empty result leaves the fields showing only their hints; null makes
                // size() throw into the catch.
                if(result.size()>0){
                    // The panel stays hidden until an address is actually loaded.
                    lypnl.setVisibility(View.VISIBLE);
                    addresstitletext.setText(result.get(0).getaddresstitle());
                    Typeface face2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf");
                    addresstitletext.setTypeface(face2);

                    firstnametext.setText(result.get(0).getfirstname());
                    Typeface face3 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf");
                    firstnametext.setTypeface(face3);

                    lastnametext.setText(result.get(0).getlastname());
                    Typeface face4 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf");
                    lastnametext.setTypeface(face4);

                    phonetext.setText(result.get(0).getphone());
                    Typeface face5 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    phonetext.setTypeface(face5);

                    addresstext.setText(result.get(0).getaddress());
                    Typeface face6 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    addresstext.setTypeface(face6);

                    address2text.setText(result.get(0).getaddress2());
                    Typeface face7 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    address2text.setTypeface(face7);

                    zipcodetext.setText(result.get(0).getzipcode());
                    Typeface face8 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    zipcodetext.setTypeface(face8);

                    citytext.setText(result.get(0).getcity());
                    Typeface face9 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    citytext.setTypeface(face9);

                    statetext.setText(result.get(0).getstate());
                    Typeface face10 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    statetext.setTypeface(face10);

                    tcnotext.setText(result.get(0).gettcno());
                    Typeface face14 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    tcnotext.setTypeface(face14);

                    companynametext.setText(result.get(0).getcompany());
                    Typeface face15 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    companynametext.setTypeface(face15);

                    taxadmintext.setText(result.get(0).gettaxadministration());
                    Typeface face16 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    taxadmintext.setTypeface(face16);

                    taxnumbertext.setText(result.get(0).gettaxnumber());
                    Typeface face17 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    taxnumbertext.setTypeface(face17);

                    // Bill type "1" checks the individual radio and "2" the corporate one; the
                    // group listener then swaps lybry and lykrm. Any other value keeps the default
                    // radio1.
                    if(result.get(0).getbilltype().equals("1")){
                        radio1.setChecked(true);
                        radio2.setChecked(false);
                    }
                    if(result.get(0).getbilltype().equals("2")){
                        radio1.setChecked(false);
                        radio2.setChecked(true);
                    }

                    // Matches the stored country short code against cclist. A match moves the
                    // spinner, for example a code at index 5 selects position 5, and the
                    // item-selected listener then updates country_. With no match the default
                    // chosen in getAddressforms stays.
                    for(int i=0;i<cclist.size();i++){
                        if(result.get(0).getcountrycode().equals(cclist.get(i).getshortcode())){
                            spcountry.setSelection(i,true);
                            View selectedView = spcountry.getSelectedView();
                            ((TextView) selectedView).setTextColor(getResources().getColor(R.color.white));
                        }
                    }

                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. "+e.getMessage(), Toast.LENGTH_LONG).show();
            }
            // Ends the blocking begun in getAddressforms, whether or not the fill succeeded.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }

    }

    /**
     * Sends the edited form to setEditAddress as a JSON POST and, on a positive reply, opens
     * MyAddresses. doInBackground returns null only on a connect timeout; other failures return
     * the list as far as it was filled, often empty.
     */
    class setAddres extends AsyncTask<String, String, ArrayList<AddressProcessControl>> {

        @Override
        protected ArrayList<AddressProcessControl> doInBackground(String ... au8) {
            BasicHttpParams par = new BasicHttpParams();
            int timeoutB = 20*1000;
            int timeoutC = 20*1000;
            HttpConnectionParams.setConnectionTimeout(par, timeoutB);
            HttpConnectionParams.setSoTimeout(par, timeoutC);
            DefaultHttpClient requestClient = new DefaultHttpClient(par);
            ArrayList<AddressProcessControl> dataListA = new ArrayList<AddressProcessControl>();
            dataListA.clear();
            AddressProcessControl VAVA ;
            try {
                // billtype stays "" when neither radio is checked; otherwise it is "1" for radio1
                // and "2" for radio2.
                String billtype="";
                if(radio1.isChecked()){
                    billtype="1";
                }
                if(radio2.isChecked()){
                    billtype="2";
                }
                // UID, LANG, TYPE, AID and billtype go in as plain text.
                JSONObject params = new JSONObject();
                params.put("UID", userid);
                params.put("LANG", lang);
                params.put("TYPE", "android");
                params.put("AID", addressid);
                params.put("billtype", billtype);
                // Free-text values are URL-encoded before they are placed in the JSON body, so the
                // server receives them percent-encoded; for example "Main St 5" is sent as
                // "Main+St+5".
                params.put("addresstitle", URLEncoder.encode(addresstitletext.getText().toString(), "UTF-8"));
                params.put("firstname", URLEncoder.encode(firstnametext.getText().toString(), "UTF-8"));
                params.put("lastname", URLEncoder.encode(lastnametext.getText().toString(), "UTF-8"));
                params.put("phone", URLEncoder.encode(phonetext.getText().toString(), "UTF-8"));
                params.put("address", URLEncoder.encode(addresstext.getText().toString(), "UTF-8"));
                params.put("address2", URLEncoder.encode(address2text.getText().toString(), "UTF-8"));
                params.put("zipcode", URLEncoder.encode(zipcodetext.getText().toString(), "UTF-8"));
                params.put("city", URLEncoder.encode(citytext.getText().toString(), "UTF-8"));
                // country_ comes from the spinner selection rather than from a text field.
                params.put("countrycode", URLEncoder.encode(country_, "UTF-8"));
                params.put("state", URLEncoder.encode(statetext.getText().toString(), "UTF-8"));
                params.put("company", URLEncoder.encode(companynametext.getText().toString(), "UTF-8"));
                params.put("taxnumber", URLEncoder.encode(taxnumbertext.getText().toString(), "UTF-8"));
                params.put("taxadministration", URLEncoder.encode(taxadmintext.getText().toString(), "UTF-8"));
                params.put("tcno", URLEncoder.encode(tcnotext.getText().toString(), "UTF-8"));
                // The save goes out as a POST to setEditAddress, while the two loads use GET query
                // strings.
                HttpPost requestPost = new HttpPost(Settings.Service+"setEditAddress");
                // The body is the JSON object's text with a JSON content type and a UTF-8
                // content-encoding header.
                StringEntity se = new StringEntity(params.toString());
                se.setContentEncoding("UTF-8");
                se.setContentType("application/json");
                requestPost.setEntity(se);
                HttpResponse response = null;
                try {
                    response = requestClient.execute(requestPost);
                } catch (ConnectTimeoutException e1) {
                    // Returns null here; onPostExecute then falls into its catch and shows the
                    // error toast.
                    return null;
                }
                if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){

                    HttpEntity entety = response.getEntity();
                    if (entety != null) {
                        InputStream is = entety.getContent();
                        String res= Settings.convertStreamToString(is);
                        try {
                            // Unlike the replies of the two GET tasks, this reply is a bare JSON
                            // array of objects with save and value.
                            JSONArray obj = new JSONArray(res);
                            for (int i = 0; i < obj.length(); i++) {
                                JSONObject jsonChildNode = obj.getJSONObject(i);
                                VAVA=new AddressProcessControl();
                                // save is true only for the text "true" in any letter case;
                                // anything else counts as a failed save.
                                VAVA.setsave(jsonChildNode.getString("save").toLowerCase().equals("true"));
                                VAVA.setvalue(jsonChildNode.getString("value"));
                                dataListA.add(VAVA);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        is.close();
                        return dataListA;
                    }
                }
                return dataListA;
            } catch (Exception e) {
                // Errors are only logged; the method falls through and returns whatever dataListA
                // holds.
                e.printStackTrace();
            } finally {
                requestClient.getConnectionManager().shutdown();
            }
            return dataListA;
        }

        @Override
        protected void onPreExecute() {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        protected void onPostExecute(final ArrayList<AddressProcessControl> result) {
            super.onPostExecute(result);
            try {
                // Only the first reply element decides the outcome.
                if(result.size()>0){
                    // A saved address sends the user to MyAddresses and closes this screen.
                    if(result.get(0).getsave()){
                        Intent intent = new Intent(getApplicationContext(), MyAddresses.class);
                        startActivity(intent);
                        finish();
                    }else{
                        // When the save is refused, the server's value text is shown as the
                        // message.
                        Toast.makeText(getApplicationContext(), ""+result.get(0).getvalue(), Toast.LENGTH_LONG).show();
                    }
                }else{
                    // An empty reply gets a generic Turkish error toast.
                    Toast.makeText(getApplicationContext(),  "İşlem sırasında hata oluştu. ", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // Covers the null result of a connect timeout as well as errors inside the
                // branches above.
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. "+e.getMessage(), Toast.LENGTH_LONG).show();
            }
            // Restores touch and hides the spinner on every outcome.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }

    }

}
