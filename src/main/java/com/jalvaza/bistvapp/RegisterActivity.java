/*
 * Shows a registration screen whose hints, header text, image, contract links and button labels
 * come from a remote service, and sends the filled-in form to another endpoint. onCreate settles
 * the language (stored value, or the device locale the first time), reads the session, then starts
 * a login check and the page fetch as async tasks. The login check sends a user with a stored
 * session on to the account screen, logging them out first if the server rejects the session. The
 * page task fills the widgets from the first returned item and wires the register button, which
 * runs the submit task only when both password fields match. The edit-text fields, the checkbox,
 * the language code and the progress bar are shared between these tasks, so submitting depends on
 * the page having loaded first.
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
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.bistvapp.App_Code.SaveUserControl;
import com.jalvaza.bistvapp.App_Code.Settings;
import com.jalvaza.bistvapp.App_Code.Starting;
import com.jalvaza.bistvapp.App_Code.UserSavePage;
import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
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

public class RegisterActivity extends AppCompatActivity
{
    /**
     * Assigned in setUpToolbar and handed to the drawer in setUpDrawer, so the toolbar must be set
     * up before the drawer.
     */
    private Toolbar toolbar;
    BottomNavigationView bottomNavigationView;
    SessionManagement session;
    /**
     * Shared result list for the page task; it is cleared and refilled on each run and is itself
     * the object returned to onPostExecute.
     */
    final ArrayList<UserSavePage> usersavepage = new ArrayList<>();
    /**
     * Shared result list for the submit task, cleared at the start of every submission.
     */
    final ArrayList<SaveUserControl> saveusercontrol = new ArrayList<>();
    ProgressBar linlaHeaderProgress;
    /**
     * Replaced in onCreate by the list held by StartActivity; setUpToolbar reads its first
     * element, so that list must be non-empty when this screen opens.
     */
    ArrayList<Starting> starting = new ArrayList<>();
    /**
     * Language code sent to every request; defaults to "tr" but is overwritten in onCreate from
     * the stored language value.
     */
    String lang = "tr";
    LangManagement lang_;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // Must be assigned before setUpToolbar, which indexes element 0 and would throw on an
        // empty list.
        starting=StartActivity.starting;

        this.setUpToolbar();
        this.setUpDrawer();
        lang_ = new LangManagement(getApplicationContext());
        // When no language has been stored yet, one is saved from the device locale: a Turkish
        // device stores "tr" and any other language, for example "de", stores "en".
        if(!lang_.checkValue().equals("true"))
        {
            if(Locale.getDefault().getLanguage().equals("tr"))
            {
                lang_.createValues("tr");
            }
            else
            {
                lang_.createValues("en");
            }
        }
        // Read after the block above so a value exists even on the first launch.
        lang=lang_.getValues().get("lang").toString();


        session=new SessionManagement(getApplicationContext());
        // The session check returns the string "true" rather than a boolean; userid stays "" for
        // users who are not logged in.
        if(session.checkLogin().equals("true"))
        {
            userid = session.getUserDetails().get("uid");
        }

        // Started before the page fetch; its onPreExecute does not touch the progress bar, so it
        // can run before the bar is looked up below.
        getLoginControl ml=new getLoginControl();
        ml.execute();

        linlaHeaderProgress = (ProgressBar)  findViewById(R.id.pbHeaderProgress);
        // Hidden and the window made touchable again here; each task shows the bar and blocks
        // touches itself while it runs.
        linlaHeaderProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        //bottom menu
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigation);
       Settings.setupBottomNavigationView(bottomNavigationView,getApplicationContext(),RegisterActivity.this,R.id.menu_account);
        // Must come after the progress bar is assigned, because execute runs onPreExecute at once
        // on this thread and that method shows the bar.
        getRegisterPage getRegisterPage=new getRegisterPage();
        getRegisterPage.execute();
    }

    private void setUpToolbar()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Only the first sponsor is shown, and only when the sponsor list is non-empty; otherwise
        // the sponsor container keeps its layout visibility.
        if(starting.get(0).getsponsor().size()>0)
        {
            LinearLayout lisponsor=(LinearLayout)  findViewById(R.id.imageView7);
            lisponsor.setVisibility(View.VISIBLE);
            ImageView imgsponsor=new ImageView(getApplicationContext());
            imgsponsor.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // The logo gets a quarter of the screen width and half that height, for example 1080
            // px wide gives 270 by 135 px.
            layoutParams.width = outMetrics.widthPixels/4;
            layoutParams.height = layoutParams.width/2;
            layoutParams.gravity = Gravity.CENTER;
            imgsponsor.setLayoutParams(layoutParams);
            lisponsor.addView(imgsponsor);

            // An empty link leaves the logo without a click handler; a non-empty one is opened
            // with ACTION_VIEW, so it must parse as a URI another app can handle.
            if(!starting.get(0).getsponsor().get(0).getlink().equals(""))
            {
                imgsponsor.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(intent);
                    }
                });
            }
        }


        final ImageView  imgbis=(ImageView) findViewById(R.id.bislogo);
        // Tapping the app logo opens the home screen and finishes this one, so back does not
        // return to the form.
        imgbis.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Relies on the toolbar field set by setUpToolbar; called in that order from onCreate.
     */
    private void setUpDrawer()
    {
        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.fragmentmenu);

        drawerFragment.setUpNavigationDrawer((DrawerLayout) findViewById(R.id.drawerLayout), toolbar);
    }


    /**
     * Assigned only when the page task succeeds; the submit task reads them, and it is started
     * only from the button listener set up at that same point.
     */
    EditText txtname,txtsurname,txtemail,txtpassword,txtpasswordagain;
    CheckBox chkuser;

    /**
     * Fetches the localized page content with a GET and builds the form from it; a null result
     * means a connection timeout or an unexpected exception, an empty list means a non-200 reply
     * or no parsed items.
     */
    class getRegisterPage extends AsyncTask<String, String, ArrayList<UserSavePage>>
    {
        @Override
        protected void onPreExecute()
        {
            // Blocks all touches on the window until onPostExecute clears the flag, so the
            // half-built form cannot be used while loading.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected ArrayList<UserSavePage> doInBackground(String... urls) {

            BasicHttpParams params =new BasicHttpParams();
            // The 20 s limit applies both to connecting and to waiting for data. A read timeout
            // goes to the outer catch, which returns null.
            HttpConnectionParams.setConnectionTimeout(params,20000);
            HttpConnectionParams.setSoTimeout(params,20000);

            HttpClient httpclient = new DefaultHttpClient(params);
            HttpResponse response;
            // Cleared before the request so a non-200 reply or a parse failure returns an empty
            // list rather than stale items.
            usersavepage.clear();
            UserSavePage usp = new UserSavePage();
            try {
                HttpGet get = new HttpGet(Settings.Service+"getUserSavePage" + "?LANG=" +lang +"&TYPE=android");
                try {
                    // A connect timeout returns null at once; the finally block below still shuts
                    // the client down.
                    response = httpclient.execute(get);
                } catch (ConnectTimeoutException e) {
                    return null;
                }
                StatusLine statusLine = response.getStatusLine();
                // Any status other than 200 skips parsing and returns the empty list, which leaves
                // the form unfilled.
                if(statusLine.getStatusCode() == HttpStatus.SC_OK)
                {
                    HttpEntity entity = response.getEntity();
                    if (entity != null)
                    {
                        InputStream instream = entity.getContent();
                        String result= Settings.convertStreamToString(instream);
                        JSONObject jsonObj = null;
                        try {
                            jsonObj = new JSONObject(result);
                            // The result field holds a string that itself contains a JSON array,
                            // so it is parsed a second time.
                            JSONArray json = new JSONArray(jsonObj.getString("getUserSavePageResult"));

                            // Each array element becomes one page item; getString throws if a key
                            // is missing, and the catch below then keeps the items added so far.
                            for (int i = 0; i < json.length(); i++)
                            {
                                JSONObject c = json.getJSONObject(i);
                                usp = new UserSavePage();
                                usp.setphoto(c.getString("photo"));
                                usp.settext(c.getString("text"));
                                usp.setlinktext1(c.getString("linktext1"));
                                usp.setlinkurl1(c.getString("linkurl1"));
                                usp.setlinktext2(c.getString("linktext2"));
                                usp.setlinkurl2(c.getString("linkurl2"));
                                usp.setlinktext3(c.getString("linktext3"));
                                usp.setlinkurl3(c.getString("linkurl3"));
                                usp.setlinktext_(c.getString("linktext_"));
                                usp.settxthintname(c.getString("txthintname"));
                                usp.settxthintsurname(c.getString("txthintsurname"));
                                usp.settxthintemail(c.getString("txthintemail"));
                                usp.settxthintpassword(c.getString("txthintpassword"));
                                usp.settxthintpasswordagain(c.getString("txthintpasswordagain"));
                                usp.setbtnregister(c.getString("btnregister"));
                                usp.settxtregister1(c.getString("txtregister1"));
                                usp.setbtnlogintext(c.getString("btnlogintext"));
                                usersavepage.add(usp);
                            }
                        }
                        catch (JSONException e)
                        {
                            // A JSON error is only logged, so the partial or empty list is still
                            // returned.
                            e.printStackTrace();
                        }
                        instream.close();
                    }
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
                // Any other failure, such as a read timeout or stream error, makes the result
                // null.
                return null;
            }
            finally
            {
                // Runs on every path, including the early null returns, releasing the client's
                // connections.
                httpclient.getConnectionManager().shutdown();
            }
            return usersavepage;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(final ArrayList<UserSavePage> result) {
            super.onPostExecute(result);
            try {
                // Only the first item is used; a null result throws here and is reported by the
                // toast in the catch, and an empty list leaves the screen as it is.
                if (result.size() > 0)
                {
                    ImageView photo = (ImageView) findViewById(R.id.registerimageView);
                    TextView name = (TextView) findViewById(R.id.registername_);
                    name.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));

                    chkuser = (CheckBox) findViewById(R.id.chkuser);

                    txtname = (EditText) findViewById(R.id.txtregistername);
                    txtsurname = (EditText) findViewById(R.id.txtregistersurname);
                    txtemail = (EditText) findViewById(R.id.txtregisteremail);
                    txtpassword = (EditText) findViewById(R.id.txtregisterpassword);
                    txtpasswordagain = (EditText) findViewById(R.id.txtregisterpasswordagain);

                    // Each hint comes from the server item in the current language.
                    txtname.setHint(result.get(0).gettxthintname());
                    Typeface txtnametypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    txtname.setTypeface(txtnametypeface);

                    txtsurname.setHint(result.get(0).gettxthintsurname());
                    Typeface txtsurnametypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    txtsurname.setTypeface(txtsurnametypeface);

                    txtemail.setHint(result.get(0).gettxthintemail());
                    Typeface txtemailpassword = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    txtemail.setTypeface(txtemailpassword);

                    txtpassword.setHint(result.get(0).gettxthintpassword());
                    Typeface txtpasswordtypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    txtpassword.setTypeface(txtpasswordtypeface);

                    txtpasswordagain.setHint(result.get(0).gettxthintpasswordagain());
                    Typeface txtpasswordagaintypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    txtpasswordagain.setTypeface(txtpasswordagaintypeface);


                    // The photo field is treated as an image location that Glide loads into the
                    // view asynchronously.
                    Glide.with(getApplicationContext()).load(result.get(0).getphoto()).into(photo);

                    // An empty header text hides the header view instead of showing a blank line.
                    if(!result.get(0).gettext().equals(""))
                    {
                        name.setText(result.get(0).gettext());
                    }
                    else
                    {
                        name.setVisibility(View.GONE);
                    }

                    // The contract line is built from four text views appended in order; a link
                    // whose text or URL is empty stays an empty view but is still added.
                    LinearLayout lycontract = (LinearLayout) findViewById(R.id.lycontract);
                    TextView link1 = new TextView(getApplicationContext());
                    TextView link2 = new TextView(getApplicationContext());
                    TextView link3 = new TextView(getApplicationContext());
                    TextView linklast = new TextView(getApplicationContext());

                    TextView link = new TextView(getApplicationContext());

                    link.setText(", ");
                    link.setTextColor(getResources().getColor(R.color.white));

                    // A link is styled and made clickable only when both its text and its URL are
                    // non-empty; the click opens the URL with ACTION_VIEW.
                    if(!result.get(0).getlinktext1().equals("") && !result.get(0).getlinkurl1().equals(""))
                    {
                        link1.setTextSize(15);
                        link1.setTextColor(getResources().getColor(R.color.white));
                        link1.setPaintFlags(link1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        link1.setText(result.get(0).getlinktext1());
                        Typeface txtlink1typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                        link1.setTypeface(txtlink1typeface);
                        link1.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.get(0).getlinkurl1()));
                                startActivity(intent);
                            }
                        });
                    }

                    if(!result.get(0).getlinktext2().equals("") && !result.get(0).getlinkurl2().equals(""))
                    {
                        link2.setTextSize(15);
                        link2.setTextColor(getResources().getColor(R.color.white));
                        link2.setPaintFlags(link2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        link2.setText(result.get(0).getlinktext2());
                        Typeface txtlink2typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                        link2.setTypeface(txtlink2typeface);
                        link2.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.get(0).getlinkurl2()));
                                startActivity(intent);
                            }
                        });
                    }

                    if(!result.get(0).getlinktext3().equals("") && !result.get(0).getlinkurl3().equals(""))
                    {
                        link3.setTextSize(15);
                        link3.setTextColor(getResources().getColor(R.color.white));
                        link3.setPaintFlags(link3.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        link3.setText(result.get(0).getlinktext3());
                        Typeface txtlink3typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                        link3.setTypeface(txtlink3typeface);
                        link3.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.get(0).getlinkurl3()));
                                startActivity(intent);
                            }
                        });
                    }

                    // The closing text is always added, without underline or click handler, even
                    // when it is empty.
                    linklast.setTextSize(15);
                    linklast.setTextColor(getResources().getColor(R.color.white));
                    linklast.setText(result.get(0).getlinktext_());
                    Typeface txtlinklasttypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    linklast.setTypeface(txtlinklasttypeface);

                    lycontract.addView(link1);
                    lycontract.addView(link2);
                    lycontract.addView(link3);
                    lycontract.addView(linklast);

                    Button btnregister = (Button) findViewById(R.id.registerbutton1);
                    btnregister.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                    btnregister.setText(result.get(0).getbtnregister());
                    // The listener captures the result list, so the mismatch message reuses the
                    // server's hint for the second password field.
                    btnregister.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Mismatched passwords stop the submission and put the error on the
                            // second field; matching values, including two empty ones, start the
                            // submit task.
                            if(!txtpassword.getText().toString().equals(txtpasswordagain.getText().toString()))
                            {
                                txtpasswordagain.setError(result.get(0).gettxthintpasswordagain());
                                txtpasswordagain.requestFocus();
                                return;
                            }
                            setRegister sR=new setRegister();
                            sR.execute();
                        }
                    });
                    TextView txtregister1 = (TextView) findViewById(R.id.registerregistertext);
                    txtregister1.setText(result.get(0).gettxtregister1());
                    txtregister1.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));

                    TextView btnlogin = (TextView) findViewById(R.id.registerregisterbtn);
                    btnlogin.setText(result.get(0).getbtnlogintext());
                    btnlogin.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                    btnlogin.setPaintFlags(btnlogin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    // Opens the login screen and finishes this one.
                    btnlogin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });

                }
            }
            catch (Exception e)
            {
                // Any failure while building the form shows a fixed error text followed by the
                // exception message.
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. "+e.getMessage(), Toast.LENGTH_LONG).show();
            }
            // Runs after the try block on every path, so the window is always made touchable again
            // and the bar hidden.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the form as JSON to the user-saving endpoint; the first returned item says whether the
     * user was saved and carries the server's message otherwise.
     */
    class setRegister extends AsyncTask<String, String, ArrayList<SaveUserControl>> {
        @Override
        protected void onPreExecute() {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected ArrayList<SaveUserControl> doInBackground(String... urls) {

            BasicHttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, 20000);
            HttpConnectionParams.setSoTimeout(params, 20000);

            HttpClient httpclient = new DefaultHttpClient(params);
            HttpResponse response;
            // Cleared first so an error or non-200 reply returns an empty list, which
            // onPostExecute reports as a generic error.
            saveusercontrol.clear();
            SaveUserControl s=new SaveUserControl();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("LANG",lang);
                jsonObject.put("TYPE","android");

                // Each text value is URL-encoded before being put into the JSON body, for example
                // "a b@c" is sent as "a+b%40c".
                jsonObject.put("name",URLEncoder.encode(txtname.getText().toString()));
                jsonObject.put("surname",URLEncoder.encode(txtsurname.getText().toString()));
                jsonObject.put("email",URLEncoder.encode(txtemail.getText().toString()));
                jsonObject.put("password",URLEncoder.encode(txtpassword.getText().toString()));
                // The checkbox state is sent as a JSON boolean, not a string.
                jsonObject.put("chk",chkuser.isChecked());

                HttpPost httpContext = new HttpPost(Settings.Service+"setUser");
                // The JSON text becomes the request body with content type application/json.
                StringEntity params1 = new StringEntity(jsonObject.toString());
                params1.setContentEncoding(HTTP.UTF_8);
                params1.setContentType("application/json");
                httpContext.setEntity(params1);

                try {
                    response = httpclient.execute(httpContext);
                } catch (ConnectTimeoutException e) {
                    // A connect timeout returns null; onPostExecute then throws on the size check
                    // and shows the error toast with the exception message.
                    return null;
                }
                StatusLine statusLine = response.getStatusLine();
                if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        InputStream instream = entity.getContent();
                        String result = Settings.convertStreamToString(instream);
                        JSONArray json = null;
                        try {
                            // Unlike the page endpoint, this reply is a top-level JSON array.
                            json = new JSONArray(result);

                            for (int i = 0; i < json.length(); i++) {
                                JSONObject c = json.getJSONObject(i);
                                s = new SaveUserControl();
                                // The save flag is compared case-insensitively, so "True" and
                                // "TRUE" mean saved and any other text means not saved.
                                s.setsave(c.getString("save").toLowerCase().equals("true"));
                                s.setvalue(c.getString("value"));
                                saveusercontrol.add(s);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        instream.close();
                    }
                }
            }
            catch(Exception e)
            {
                // Other failures are only logged and the possibly empty list is still returned.
                e.printStackTrace();
            }
            finally
            {
                httpclient.getConnectionManager().shutdown();
            }
            return saveusercontrol;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(final ArrayList<SaveUserControl> result) {
            super.onPostExecute(result);
            try {
                if (result.size() > 0)
                {
                    // Only the first item decides: saved goes to the login screen and finishes
                    // this one, otherwise the server's message is shown.
                    if(result.get(0).getsave())
                    {
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), ""+result.get(0).getvalue(), Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    // An empty list, from a non-200 reply or an unparsed body, gets the fixed
                    // error text.
                    Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. ", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. "+e.getMessage(), Toast.LENGTH_LONG).show();
            }
            // Always restores touch and hides the bar, whatever the outcome above.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Filled in onCreate only for a logged-in session; the login check sends it as the UID
     * parameter.
     */
    String userid = "";
    /**
     * Asks the server whether the stored session is still valid and returns its answer as a
     * string; with no stored login it returns "" without any request.
     */
    class getLoginControl extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls)
        {
            String value = "";
            if(session.checkLogin().equals("true"))
            {
                BasicHttpParams params = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(params, 20000);
                HttpConnectionParams.setSoTimeout(params, 20000);

                HttpClient httpclient = new DefaultHttpClient(params);
                HttpResponse response;
                try {
                    // The user id is URL-encoded as UTF-8 before being added to the query.
                    HttpGet get = new HttpGet(Settings.Service+"chkLogin" + "?UID=" + URLEncoder.encode(userid,"UTF-8") + "&LANG=" + lang + "&TYPE=android");
                    try {
                        response = httpclient.execute(get);
                    } catch (ConnectTimeoutException e) {
                        // A connect timeout returns null; onPostExecute then throws on equals,
                        // logs it, and the user stays on this screen.
                        return null;
                    }
                    StatusLine statusLine = response.getStatusLine();
                    if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
                        HttpEntity entity = response.getEntity();
                        if (entity != null) {
                            InputStream instream = entity.getContent();
                            String result = Settings.convertStreamToString(instream);
                            JSONObject jsonObj = null;
                            try {
                                jsonObj = new JSONObject(result);
                                // Only the chkLoginResult field is read; a missing field or
                                // invalid JSON leaves the value as "".
                                value = jsonObj.getString("chkLoginResult").toString();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            instream.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
            }
            return value;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Both branches open the account screen and finish this one; "false" first logs
                // the user out, and any other answer keeps the registration screen.
                if(result.equals("true") && session.checkLogin().equals("true"))
                {
                    Intent intent = new Intent(getApplicationContext(), AccountActivity.class);
                    startActivity(intent);
                    finish();
                }
                if(result.equals("false") && session.checkLogin().equals("true"))
                {
                    session.logoutUser();
                    Intent intent = new Intent(getApplicationContext(), AccountActivity.class);
                    startActivity(intent);
                    finish();
                }
            } catch (Exception e) {
               e.printStackTrace();
            }

        }
    }
}
