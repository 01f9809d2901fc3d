/*
 * Shows the forgot-password screen and sends a reset request for the entered email. onCreate picks
 * the language, quits at once if a session is already logged in, then fetches the screen's texts
 * with getForgetPage. When that fetch succeeds, its onPostExecute fills the views and wires the
 * send button to setForgotPassword, which posts the email and reports the server's reply. Both
 * tasks make the window untouchable and show the header progress bar while they run, then restore
 * both when they finish. The toolbar and drawer depend on the shared startup data in
 * StartActivity.starting.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.bistvapp.App_Code.ForgotPasswordUserControl;
import com.jalvaza.bistvapp.App_Code.Settings;
import com.jalvaza.bistvapp.App_Code.Starting;
import com.jalvaza.bistvapp.App_Code.UserForgotPasswordPage;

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
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends AppCompatActivity {

    /**
     * Replaced in onCreate by the same list object held in StartActivity.starting. setUpToolbar
     * reads element 0, so that list must not be empty when this screen opens.
     */
    ArrayList<Starting> starting = new ArrayList<>();
    private Toolbar toolbar;

    EditText txtemail;
    TextView txtforgetpagetitle;
    TextView txtforgetpagetext;
    Button btnforgetbutton;
    TextView txtbtnforgetlogin;

    ProgressBar linlaHeaderProgress;
    /**
     * A single list reused by every getForgetPage run: it is cleared at the start of each run and
     * returned as the task's result.
     */
    final ArrayList<UserForgotPasswordPage> userforgotpasswordpage = new ArrayList<UserForgotPasswordPage>();
    /**
     * A single list reused by every setForgotPassword run, cleared before each request and
     * returned as that task's result.
     */
    final ArrayList<ForgotPasswordUserControl> forgotpasswordusercontrol = new ArrayList<ForgotPasswordUserControl>();

    /**
     * Only a starting value, overwritten in onCreate by the stored language and sent as LANG in
     * both requests.
     */
    String lang = "tr";
    BottomNavigationView bottomNavigationView;
    LangManagement lang_;
    SessionManagement session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // setUpToolbar reads this list, so it must be assigned before setUpToolbar runs.
        starting = StartActivity.starting;
        setUpToolbar();
        // Must follow setUpToolbar, because it passes the toolbar field that setUpToolbar assigns.
        setUpDrawer();
        lang_ = new LangManagement(getApplicationContext());
        // When nothing is stored yet, the device language decides: a Turkish locale stores "tr"
        // and any other locale stores "en".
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
        lang = lang_.getValues().get("lang").toString();


        session = new SessionManagement(getApplicationContext());
        // finish() only schedules closing, so onCreate returns here, before the page load below.
        if(session.checkLogin().equals("true"))
        {
            finish();
            return;
        }

        linlaHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        linlaHeaderProgress.setVisibility(View.GONE);

        // Makes the window accept touches before the first task starts, since the tasks turn touch
        // blocking on and off.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        bottomNavigationView = (BottomNavigationView)findViewById(R.id.bottomNavigation);
        Settings.setupBottomNavigationView(bottomNavigationView,getApplicationContext(),ForgetPasswordActivity.this,R.id.menu_home);

        txtemail =(EditText)findViewById(R.id.txtforgetemail);
        txtforgetpagetitle =(TextView)findViewById(R.id.forgetpagetitle);
        btnforgetbutton =(Button)findViewById(R.id.forgetbutton);
        txtbtnforgetlogin = (TextView)findViewById(R.id.btnforgetlogin);
        txtforgetpagetext = (TextView)findViewById(R.id.forgetpagetext);

        // The send button gets its click handler only after this fetch returns at least one page
        // entry, so it does nothing until then.
        new getForgetPage().execute();
    }

    class getForgetPage extends AsyncTask<String, String, ArrayList<UserForgotPasswordPage>>
    {
        @Override
        protected ArrayList<UserForgotPasswordPage> doInBackground(String... params) {
            HttpParams my_httpParams = new BasicHttpParams();
            // Both the connect timeout and the socket read timeout are 20000 ms, that is 20
            // seconds each.
            HttpConnectionParams.setConnectionTimeout(my_httpParams, 20000);
            HttpConnectionParams.setSoTimeout(my_httpParams, 20000);
            DefaultHttpClient httpClient = new DefaultHttpClient(my_httpParams);
            // Clearing first keeps entries from an earlier run out of this result.
            userforgotpasswordpage.clear();
            UserForgotPasswordPage newalbum;
            newalbum = new UserForgotPasswordPage();
            try {
                HttpGet get = null;
                get = new HttpGet(Settings.Service + "getUserForgotPasswordPage?LANG="+lang+"&TYPE=android");
                HttpResponse httpResponse = null;
                try
                {
                    httpResponse = httpClient.execute(get);
                }
                catch(ConnectTimeoutException ConTimEx)
                {
                    // A connect timeout returns null instead of a list. onPostExecute then fails
                    // on result.size(), and its catch shows the error toast.
                    return null;
                }
                if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                {
                    HttpEntity httpEntity = httpResponse.getEntity();
                    if (null != httpEntity)
                    {
                        InputStream inputStream = httpEntity.getContent() ;
                        String hope = Settings.convertStreamToString(inputStream);
                        try {
                            JSONObject jo = new JSONObject(hope);
                            // The result field is read as a string and then parsed as an array,
                            // and getString coerces a non-string value to text, so either an
                            // embedded array or a string holding array text parses the same way.
                            JSONArray jsonResponse = new JSONArray(jo.getString("getUserForgotPasswordPageResult"));
                            JSONObject jsonobject;
                            for (int i = 0; i < jsonResponse.length(); i++) {
                                jsonobject = jsonResponse.getJSONObject(i);
                                newalbum = new UserForgotPasswordPage();
                                newalbum.settitle(jsonobject.getString("title"));
                                newalbum.settext(jsonobject.getString("text"));
                                newalbum.setemailtext(jsonobject.getString("emailtext"));
                                newalbum.setbuttontext(jsonobject.getString("buttontext"));
                                newalbum.setloginbuttontext(jsonobject.getString("loginbuttontext"));
                                userforgotpasswordpage.add(newalbum);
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
                // Runs on every exit, including the early null return, so the client's connections
                // are always released.
                httpClient.getConnectionManager().shutdown();
            }

            return userforgotpasswordpage;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPreExecute() {
            // Blocking touches while the request runs also stops the user from starting the send
            // task before the texts arrive.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ArrayList<UserForgotPasswordPage> result) {
            super.onPostExecute(result);
            try {
                // Only the first entry is used, even when the server returns several. An empty
                // list means the fetch failed or the JSON did not parse.
                if (result.size() > 0) {
                    txtemail.setHint(result.get(0).getemailtext());
                    Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
                    txtemail.setTypeface(font);

                    txtforgetpagetitle.setText(result.get(0).gettitle());
                    Typeface font_title = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf");
                    txtforgetpagetitle.setTypeface(font_title);

                    txtforgetpagetext.setText(result.get(0).gettext());
                    Typeface font_contenttitletext = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf");
                    txtforgetpagetext.setTypeface(font_contenttitletext);

                    txtbtnforgetlogin.setText(result.get(0).getloginbuttontext());
                    Typeface font_logintitle = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf");
                    txtbtnforgetlogin.setTypeface(font_logintitle);
                    // Underlines the login link while keeping the flags it already has.
                    txtbtnforgetlogin.setPaintFlags(txtbtnforgetlogin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                    txtbtnforgetlogin.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(i);
                            // Closing this screen means Back from the login screen does not return
                            // here.
                            finish();
                        }
                    });

                    btnforgetbutton.setText(result.get(0).getbuttontext());
                    Typeface font_buttontext = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf");
                    btnforgetbutton.setTypeface(font_buttontext);
                    btnforgetbutton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Each tap starts a new task, while touch blocking in onPreExecute
                            // prevents further taps until it finishes.
                            new setForgotPassword().execute();
                        }
                    });

                }
                else
                {
                    Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " , Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " + e.getMessage() , Toast.LENGTH_LONG).show();
            }
            // Runs after both the success path and the error path, so the screen never stays
            // locked or stuck on the spinner.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }
    }

    class setForgotPassword extends AsyncTask<String, String, ArrayList<ForgotPasswordUserControl>>
    {
        @Override
        protected ArrayList<ForgotPasswordUserControl> doInBackground(String... params) {
            HttpParams my_httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(my_httpParams, 20000);
            HttpConnectionParams.setSoTimeout(my_httpParams, 20000);
            DefaultHttpClient httpClient = new DefaultHttpClient(my_httpParams);
            forgotpasswordusercontrol.clear();
            ForgotPasswordUserControl newalbum;
            newalbum = new ForgotPasswordUserControl();
            try {
                JSONObject jo = new JSONObject();
                jo.put("LANG", lang);
                jo.put("TYPE","android");
                jo.put("email",URLEncoder.encode(txtemail.getText().toString(),"UTF-8"));

                HttpPost post  = new HttpPost(Settings.Service + "setForgotPassword");
                // Created without a charset argument, so the string's encoding follows
                // StringEntity's default. setContentEncoding only sets the Content-Encoding
                // header.
                StringEntity se = new StringEntity(jo.toString());
                se.setContentEncoding(HTTP.UTF_8);
                se.setContentType("application/json");
                post.setEntity(se);
                HttpResponse httpResponse = null;
                try
                {
                    httpResponse = httpClient.execute(post);
                }
                catch(ConnectTimeoutException ConTimEx)
                {
                    return null;
                }
                if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                {
                    HttpEntity httpEntity = httpResponse.getEntity();
                    if (null != httpEntity)
                    {
                        InputStream inputStream = httpEntity.getContent() ;
                        String hope = Settings.convertStreamToString(inputStream);
                        try
                        {
                            // Unlike the page response, this reply is parsed as a bare JSON array
                            // rather than as a field inside an object.
                            JSONArray jsonResponse = new JSONArray(hope);
                            JSONObject jsonobject;
                            for (int i = 0; i < jsonResponse.length(); i++)
                            {
                                jsonobject = jsonResponse.getJSONObject(i);
                                newalbum = new ForgotPasswordUserControl();
                                // The comparison ignores case, so "True" or "TRUE" give true, and
                                // any other text gives false.
                                newalbum.setsend(jsonobject.getString("send").toLowerCase().equals("true") ? true : false);
                                newalbum.setvalue(jsonobject.getString("value"));
                                forgotpasswordusercontrol.add(newalbum);
                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        inputStream.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            // A failed or unparsable reply leaves this list empty, which onPostExecute reports
            // with the generic error toast.
            return forgotpasswordusercontrol;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPreExecute() {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ArrayList<ForgotPasswordUserControl> result) {
            super.onPostExecute(result);
            try {
                if (result.size() > 0) {
                    // Either way the server's message is shown. Only a successful send also closes
                    // the screen, while a refusal keeps it open so the email can be corrected.
                    if(result.get(0).getsend() == true)
                    {
                        Toast.makeText(getApplicationContext(), "" + result.get(0).getvalue() , Toast.LENGTH_LONG).show();
                        finish();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "" + result.get(0).getvalue() , Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " , Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " + e.getMessage() , Toast.LENGTH_LONG).show();
            }
            // Runs on every outcome, so the window becomes touchable again and the spinner hides.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }
    }

    private void setUpToolbar() {
        toolbar = findViewById(R.id.toolbar);
        // The sponsor logo is shown only when the first startup entry has at least one sponsor,
        // and only that first sponsor's logo is used.
        if(starting.get(0).getsponsor().size() > 0)
        {

            LinearLayout Layout1 = (LinearLayout)findViewById(R.id.imageView7);
            Layout1.setVisibility(View.VISIBLE);
            ImageView button = new ImageView(getApplicationContext());
            button.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Display display = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // The logo is a quarter of the screen width and half that tall. On a 1080-pixel-wide
            // screen that is 270 by 135 pixels.
            int width = metrics.widthPixels / 4;
            params.width = width;
            params.height = params.width /2 ;
            params.gravity = Gravity.CENTER;
            button.setLayoutParams(params);
            Layout1.addView(button);
            // An empty link leaves the logo without a click handler. Otherwise a tap opens the
            // link with the generic VIEW action.
            if(!starting.get(0).getsponsor().get(0).getlink().equals(""))
            {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        Intent viewIntent =
                                new Intent("android.intent.action.VIEW",
                                        Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(viewIntent);
                    }
                });
            }
        }
        ImageView bislogo = findViewById(R.id.bislogo);

        // The app logo returns to the home screen and closes this one.
        bislogo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(i);
                finish();
            }
        });
    }

    private void setUpDrawer() {
        // The fragment is looked up by id through the framework fragment manager, so the layout
        // must contain it under R.id.fragmentmenu.
        NavigationDrawerFragment drawerFragment =
                (NavigationDrawerFragment) getFragmentManager()
                        .findFragmentById(R.id.fragmentmenu);
        drawerFragment.setUpNavigationDrawer(
                (DrawerLayout) findViewById(R.id.drawerLayout), toolbar);
    }


}
