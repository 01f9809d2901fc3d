/*
 * Shows a contact page whose labels, address, phone, e-mail, map link and form hints come from a
 * web service, and sends the filled-in contact form back to it. onCreate builds the toolbar,
 * drawer and bottom menu, settles the language and user id, then starts getLoginControl. That
 * task's onPostExecute starts getLocaPage, which fills the page and wires the send button to
 * setContact. The userid and lang fields are shared by all three tasks. getLocaPage and setContact
 * block window touches and show the progress bar while they run, and undo both when they finish.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.bistvapp.App_Code.Contact;
import com.jalvaza.bistvapp.App_Code.ContactControl;
import com.jalvaza.bistvapp.App_Code.Settings;
import com.jalvaza.bistvapp.App_Code.Starting;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactActivity extends AppCompatActivity {

    private Toolbar toolbar;
    BottomNavigationView bottomNavigationView;
    LangManagement lang_;
    /**
     * Replaced in onCreate by StartActivity.starting; setUpToolbar reads element 0, so that list
     * must hold at least one entry before this activity is created.
     */
    ArrayList<Starting> starting = new ArrayList<Starting>();
    EditText contactformname,contactformemail,contactformsubject,contactformmessage;
    Button sendbtn;
    ProgressBar linlaHeaderProgress;
    TextView txformtitle;
    SessionManagement session;
    /**
     * Stays empty when no session is logged in, and is still sent as UID in that case.
     */
    String userid="";
    /**
     * Default only; onCreate overwrites it with the stored language before any task reads it.
     */
    String lang = "tr";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        // Must run before setUpToolbar, which reads starting.get(0).
        starting = StartActivity.starting;


        setUpToolbar();

        // setUpDrawer hands the toolbar field to the drawer fragment, so setUpToolbar has to run
        // first.
        setUpDrawer();

        lang_ = new LangManagement(getApplicationContext());
        // When no language is stored yet, the device locale picks it once: a Turkish locale stores
        // "tr", any other, e.g. German, stores "en".
        if(lang_.checkValue().equals("true")==false){
            if(Locale.getDefault().getLanguage().equals("tr")){
                lang_.createValues("tr");

            }
            else{
                lang_.createValues("en");

            }
        }
        // Read after the block above, so a stored value exists.
        lang = lang_.getValues().get("lang").toString();

        session=new SessionManagement(getApplicationContext());
        // checkLogin returns a string, so it is compared with "true" rather than tested as a
        // boolean.
        if(session.checkLogin().equals("true")){
            HashMap<String, String> user=session.getUserDetails();
            userid=user.get("uid");

        }


        // Started before the views below are looked up; this works because its onPostExecute, and
        // the getLocaPage it starts, run on the main thread only after onCreate has returned.
        new getLoginControl().execute();

        contactformname = (EditText) findViewById(R.id.contactformname);
        contactformemail = (EditText) findViewById(R.id.contactformemail);
        contactformsubject = (EditText) findViewById(R.id.contactformsubject);
        contactformmessage = (EditText) findViewById(R.id.contactformmessage);
        sendbtn = (Button) findViewById(R.id.contactsendbtn);
        txformtitle = (TextView) findViewById(R.id.contactformtitle);



        linlaHeaderProgress=(ProgressBar)findViewById(R.id.pbHeaderProgress);
        // Hidden until a task's onPreExecute shows it.
        linlaHeaderProgress.setVisibility(View.GONE);

        // Clears any not-touchable flag on the window so the screen starts out accepting touches.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigation);
        // Passes the account menu id along with the view and both contexts to the shared
        // bottom-menu setup in Settings.
        Settings.setupBottomNavigationView(bottomNavigationView,getApplicationContext(),ContactActivity.this,R.id.menu_account);

    }
    private void setUpToolbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The sponsor area is shown only when the first Starting entry has a sponsor, and only the
        // first sponsor's logo is used.
        if(starting.get(0).getsponsor().size() > 0){
            LinearLayout linlaImgMenu = (LinearLayout) findViewById(R.id.imageView7);
            linlaImgMenu.setVisibility(View.VISIBLE);

            ImageView sponsorlogo = new ImageView(this.getApplicationContext());
            sponsorlogo.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());
            LinearLayout.LayoutParams layoutParamsLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // Logo width is a quarter of the screen width and height half of that, e.g. a 1080 px
            // wide screen gives 270 x 135 px.
            layoutParamsLinear.width = outMetrics.widthPixels/4;
            layoutParamsLinear.height = layoutParamsLinear.width / 2;
            layoutParamsLinear.gravity = Gravity.CENTER;
            sponsorlogo.setLayoutParams(layoutParamsLinear);

            linlaImgMenu.addView(sponsorlogo);

            // A click handler is added only for a non-empty link, which is opened with
            // ACTION_VIEW.
            if(starting.get(0).getsponsor().get(0).getlink().equals("") == false){
                sponsorlogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(intent);
                    }
                });

            }

        }

        ImageView logo = (ImageView)findViewById(R.id.bislogo);
        // Tapping the app logo opens HomeActivity and finishes this one, so it is not left on the
        // back stack.
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent startHome = new Intent(getApplicationContext(),HomeActivity.class);
                startActivity(startHome);
                finish();
            }
        });
    }
    private void setUpDrawer(){
        // Expects the drawer fragment to be declared in the layout under fragmentmenu.
        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragmentmenu);
        DrawerLayout layout = (DrawerLayout) findViewById(R.id.drawerLayout);
        drawerFragment.setUpNavigationDrawer(layout, toolbar);
    }


    /**
     * Loads the page texts with a GET to getContact carrying UID, LANG and TYPE=android. It
     * returns null on a connect timeout or any other exception. It returns an empty list for a
     * non-200 status, and a full or partial list when JSON parsing fails.
     */
    class getLocaPage extends AsyncTask<String, String, ArrayList<Contact>> {
        @Override
        protected ArrayList<Contact> doInBackground(String... strings) {
            BasicHttpParams httpParams = new BasicHttpParams();
            // Both the connect and the read timeout are 20000 ms.
            HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
            HttpConnectionParams.setSoTimeout(httpParams, 20000);
            DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
            ArrayList<Contact> list = new ArrayList<Contact>();
            new Contact();

            HttpGet httpget;
            HttpResponse response;


            try {
                // userid is URL-encoded as UTF-8; lang is appended as it is.
                httpget = new HttpGet(Settings.Service + "getContact?UID="+ URLEncoder.encode(userid,"UTF-8")+"&LANG="+lang+"&TYPE=android");

                // Send the GET request:

                try {
                    response = httpclient.execute(httpget);
                } catch (ConnectTimeoutException e) {
                    // A null result makes result.size() in onPostExecute throw, which lands in its
                    // catch and shows the error toast.
                    return null;
                }

                // The response is found in the HttpResponse,
                // We note the status code is 200 OK

                if (response.getStatusLine().getStatusCode() == 200) {

                    HttpEntity entity = response.getEntity();

                    if (entity != null) {
                        InputStream jsonstream = entity.getContent();
                        String result = Settings.convertStreamToString(jsonstream);
                        try {
                            JSONObject jsonObj = new JSONObject(result);
                            // getContactResult holds the array as a string, so it is parsed a
                            // second time.
                            JSONArray json = new JSONArray(jsonObj.getString("getContactResult"));

                            // Every key is read with getString, which throws JSONException when a
                            // key is missing; the loop then stops and the entries already added
                            // are kept.
                            for (int i = 0; i < json.length(); i++) {
                                JSONObject menu = json.getJSONObject(i);

                                Contact contactsl = new Contact();
                                contactsl.setmenutitle(menu.getString("menutitle"));
                                contactsl.setaddress(menu.getString("address"));
                                contactsl.setphonetext(menu.getString("phonetext"));
                                contactsl.setphone(menu.getString("phone"));
                                contactsl.setemailtext(menu.getString("emailtext"));
                                contactsl.setemail(menu.getString("email"));
                                contactsl.setlat(menu.getString("lat"));
                                contactsl.setlon(menu.getString("lon"));
                                contactsl.setmaptext(menu.getString("maptext"));
                                contactsl.setformtitle(menu.getString("formtitle"));
                                contactsl.setformnametext(menu.getString("formnametext"));
                                contactsl.setformemailtext(menu.getString("formemailtext"));
                                contactsl.setformsubjecttext(menu.getString("formsubjecttext"));
                                contactsl.setformmessagetext(menu.getString("formmessagetext"));
                                contactsl.setformbuttontext(menu.getString("formbuttontext"));


                                list.add(contactsl);


                            }



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Closed only when an entity was present; a JSONException above does not
                        // skip this close.
                        jsonstream.close();
                    }


                }


            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // Runs on every path, including the early null returns from inside the try.
                httpclient.getConnectionManager().shutdown();
            }


            return list;


        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);


        }

        @Override
        protected void onPreExecute() {
            // Blocks touches on the whole window until onPostExecute clears the flag.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(final ArrayList<Contact> result) {
            super.onPostExecute(result);

            try {


                    // Only the first entry is used; an empty list leaves the layout untouched and
                    // only ends the loading state below.
                    if (result.size() > 0) {


                        TextView txtitle = (TextView) findViewById(R.id.contacttitle);
                        // Each view gets its typeface loaded from the assets folder.
                        Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
                        txtitle.setTypeface(tf);
                        txtitle.setText(result.get(0).getmenutitle());


                        TextView txtaddress = (TextView) findViewById(R.id.contactaddress);
                        Typeface tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                        txtaddress.setTypeface(tf1);
                        txtaddress.setText(result.get(0).getaddress());


                        // The phone line is filled only for a non-empty phone; otherwise the view
                        // keeps whatever the layout gives it.
                        if(result.get(0).getphone().equals("") == false) {

                            TextView txphone = (TextView) findViewById(R.id.contactphone);
                            Typeface tfphone = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                            txphone.setTypeface(tfphone);
                            txphone.setText(result.get(0).getphonetext() + ": " + result.get(0).getphone());
                        }
                        if(result.get(0).getemail().equals("") == false) {

                            TextView txemail = (TextView) findViewById(R.id.contactemail);
                            Typeface tfemail = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                            txemail.setTypeface(tfemail);
                            txemail.setText(result.get(0).getemailtext() + ": " + result.get(0).getemail());
                        }

                        // The map button is shown only when both coordinates are non-empty; lat
                        // 41.0 and lon 29.0 open the URI "geo:41.0,29.0".
                        if(result.get(0).getlat().equals("") == false && result.get(0).getlon().equals("") == false) {
                            Button mapbtn = (Button) findViewById(R.id.contactmapbtn);
                            Typeface tfbutton = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                            mapbtn.setTypeface(tfbutton);
                            mapbtn.setText(result.get(0).getmaptext());
                            mapbtn.setVisibility(View.VISIBLE);

                            mapbtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(
                                            android.content.Intent.ACTION_VIEW,
                                            Uri.parse("geo:"+result.get(0).getlat()+","+result.get(0).getlon()

                                    ));
                                    startActivity(intent);

                                }
                            });
                        }


                        // The form title and the four field hints take their texts from the same
                        // first entry.
                        Typeface tfformtitle = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
                        txformtitle.setTypeface(tfformtitle);
                        txformtitle.setText(result.get(0).getformtitle());

                        contactformname.setHint(result.get(0).getformnametext());
                        Typeface tfformname = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                        contactformname.setTypeface(tfformname);

                        contactformemail.setHint(result.get(0).getformemailtext());
                        Typeface tfformemail = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                        contactformemail.setTypeface(tfformemail);

                        contactformsubject.setHint(result.get(0).getformsubjecttext());
                        Typeface tfformsub = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                        contactformsubject.setTypeface(tfformsub);

                        contactformmessage.setHint(result.get(0).getformmessagetext());
                        Typeface tfformmess = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                        contactformmessage.setTypeface(tfformmess);

                        Typeface tfformsendbtn = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                        sendbtn.setTypeface(tfformsendbtn);
                        sendbtn.setText(result.get(0).getformbuttontext());

                        // The send button gets its handler only here, so the form cannot be sent
                        // before the page texts have loaded.
                        sendbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new setContact().execute();
                            }
                        });










                }


            } catch (Exception e) {
                // Catches any failure while filling the views, including a null result.
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
            // Runs after both the normal and the failing path, so touches come back and the
            // spinner hides either way.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);

        }
    }

    /**
     * Posts the form as a JSON body to setContact and parses the reply, a bare JSON array, into
     * ContactControl entries. It returns null only on a connect timeout; any other failure returns
     * the list as built so far, often empty.
     */
    class setContact extends AsyncTask<String, String, ArrayList<ContactControl>> {
        @Override
        protected ArrayList<ContactControl> doInBackground(String... strings) {
            BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
            HttpConnectionParams.setSoTimeout(httpParams, 20000);
            DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
            ArrayList<ContactControl> list = new ArrayList<ContactControl>();
            new ContactControl();

            HttpPost httppost;
            HttpResponse response;

            try {

                JSONObject jsonObjsend = new JSONObject();
                // UID, LANG and TYPE go in as they are, while the four form fields are URL-encoded
                // with the one-argument encode first, e.g. "a b" becomes "a+b".
                jsonObjsend.put("UID", userid);
                jsonObjsend.put("LANG", lang);
                jsonObjsend.put("TYPE", "android");
                jsonObjsend.put("name", URLEncoder.encode(contactformname.getText().toString()));
                jsonObjsend.put("email", URLEncoder.encode(contactformemail.getText().toString()));
                jsonObjsend.put("subject", URLEncoder.encode(contactformsubject.getText().toString()));
                jsonObjsend.put("message", URLEncoder.encode(contactformmessage.getText().toString()));



                // Post data

                httppost = new HttpPost(Settings.Service + "setContact");
                StringEntity se = new StringEntity(jsonObjsend.toString());
                // Marks the body as UTF-8 encoded JSON in the request headers.
                se.setContentEncoding(HTTP.UTF_8);
                se.setContentType("application/json");
                httppost.setEntity(se);



                try {
                    response = httpclient.execute(httppost);
                } catch (ConnectTimeoutException e) {
                    // A null result makes result.size() in onPostExecute throw, so its catch shows
                    // the error toast.
                    return null;
                }

                // The response is found in the HttpResponse,
                // We note the status code is 200 OK

                if (response.getStatusLine().getStatusCode() == 200) {

                    HttpEntity entity = response.getEntity();

                    if (entity != null) {
                        InputStream jsonstream = entity.getContent();
                        String result = Settings.convertStreamToString(jsonstream);
                        try {
                            // Unlike getContact, this reply is a top-level array, not an object
                            // holding one.
                            JSONArray json = new JSONArray(result);

                            for (int i = 0; i < json.length(); i++) {
                                JSONObject menu = json.getJSONObject(i);

                                ContactControl contactsl = new ContactControl();
                                // The flags arrive as strings and are compared with "true" after
                                // lower-casing, so "True" gives true and any other text gives
                                // false.
                                contactsl.setsend(menu.getString("send").toLowerCase().equals("true") ? true : false);
                                contactsl.setsended(menu.getString("sended").toLowerCase().equals("true") ? true : false);
                                contactsl.setvalue(menu.getString("value"));


                                list.add(contactsl);


                            }



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        jsonstream.close();
                    }


                }


            } catch (Exception e) {
                // Other failures fall through to return the list, so an empty list reaches
                // onPostExecute and shows the generic error toast.
                e.printStackTrace();
            } finally {
                httpclient.getConnectionManager().shutdown();
            }

            return list;




        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);


        }

        @Override
        protected void onPreExecute() {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(final ArrayList<ContactControl> result) {
            super.onPostExecute(result);

            try {


                // Only the first entry counts. If send is true, its value is shown, and if sended
                // is also true the form is hidden. If send is false, only its value is shown. An
                // empty list shows the generic error toast.
                if (result.size() > 0) {

                    if(result.get(0).getsend())
                    {
                        Toast.makeText(getApplicationContext(), ""+result.get(0).getvalue(), Toast.LENGTH_LONG).show();

                        if(result.get(0).getsended())
                        {
                            // Hiding the title, fields and button keeps the same form from being
                            // sent again.
                            txformtitle.setVisibility(View.GONE);
                            contactformname.setVisibility(View.GONE);
                            contactformemail.setVisibility(View.GONE);
                            contactformsubject.setVisibility(View.GONE);
                            contactformmessage.setVisibility(View.GONE);
                            sendbtn.setVisibility(View.GONE);

                        }

                    }
                    else
                    {

                        Toast.makeText(getApplicationContext(), ""+result.get(0).getvalue(), Toast.LENGTH_LONG).show();
                    }

                }
                else
                {
                    Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. ", Toast.LENGTH_LONG).show();
                }









            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
            // Runs on every path, so the window accepts touches again after a send.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);

        }
    }

    /**
     * Asks chkLogin whether the stored user id is still valid, sending UID, LANG and TYPE=android.
     * It returns the chkLoginResult string, an empty string when no one is logged in or the
     * request fails, and null on a connect timeout.
     */
    class getLoginControl extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            String islemsonucu = "";

            HttpGet httpget;
            HttpResponse response;



            // Without a logged-in session no request is made and the empty string is returned.
            if(session.checkLogin().equals("true")) {
                BasicHttpParams httpParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
                HttpConnectionParams.setSoTimeout(httpParams, 20000);
                DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);


                try {
                    // Built the same way as the getContact query: userid is URL-encoded as UTF-8
                    // and lang is appended as it is.
                    httpget = new HttpGet(Settings.Service + "chkLogin?UID="+ URLEncoder.encode(userid,"UTF-8")+"&LANG="+lang+"&TYPE=android");

                    // Send the GET request:

                    try {
                        response = httpclient.execute(httpget);
                    } catch (ConnectTimeoutException e) {
                        // Returns before the finally block below shuts the client down; that
                        // shutdown still runs.
                        return null;
                    }

                    // The response is found in the HttpResponse,
                    // We note the status code is 200 OK

                    if (response.getStatusLine().getStatusCode() == 200) {

                        HttpEntity entity = response.getEntity();

                        if (entity != null) {
                            InputStream jsonstream = entity.getContent();
                            String result = Settings.convertStreamToString(jsonstream);
                            try {
                                JSONObject jsonObj = new JSONObject(result);
                                islemsonucu = jsonObj.getString("chkLoginResult").toString();


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Closed whether or not chkLoginResult could be read from the body.
                            jsonstream.close();
                        }


                    }


                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Shuts down the client on every path through the try, including the early
                    // return on a connect timeout.
                    httpclient.getConnectionManager().shutdown();
                }

            }

            return islemsonucu;

        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);


        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);



            // Starts the page load whatever the result is, including an empty string or null.
            new getLocaPage().execute();




        }
    }
}
