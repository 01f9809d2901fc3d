/*
 * Shows the login screen and signs the user in against the remote service. onCreate picks the
 * language, reads any stored user id from the session and starts getLoginControl, which re-checks
 * an existing session with the service. It then fills the views with texts from the first Starting
 * entry. The login button runs setLogin, which posts the credentials as JSON and either stores a
 * session and opens LocaPageActivity or shows the server's message. Both tasks read the shared
 * lang, userid and session fields, and setLogin fills the logincontrol list on its worker thread
 * for onPostExecute to read.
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

import com.jalvaza.bistvapp.App_Code.LoginControl;
import com.jalvaza.bistvapp.App_Code.Settings;
import com.jalvaza.bistvapp.App_Code.Starting;
import com.google.firebase.iid.FirebaseInstanceId;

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
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    EditText txtemail;
    EditText txtpassword;
    /**
     * Replaced in onCreate by the list held in StartActivity; every text and sponsor lookup reads
     * index 0, so that list must be non-empty before this activity is created.
     */
    ArrayList<Starting> starting = new ArrayList<Starting>();
    ProgressBar linlaHeaderProgress;

    private Toolbar toolbar;
    BottomNavigationView bottomNavigationView;
    /**
     * Overwritten in onCreate with the stored language; sent as LANG by both background tasks.
     */
    String lang = "tr";
    LangManagement lang_;
    SessionManagement session;
    /**
     * Stays empty unless the session reports a logged-in user; it is the UID sent to chkLogin.
     */
    String userid= "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Must run before setUpToolbar, which reads starting.get(0) for the sponsor logo.
        starting = StartActivity.starting;
        setUpToolbar();
        // Runs after setUpToolbar because it hands over the toolbar field that setUpToolbar
        // assigns; in the other order the drawer would receive null.
        setUpDrawer();

        lang_ = new LangManagement(getApplicationContext());
        // With no stored language, Turkish devices get "tr" and all others get "en"; for example,
        // a device whose locale language is "de" is stored as "en".
        if(!lang_.checkValue().toString().equals("true")){
            if(Locale.getDefault().getLanguage().equals("tr")){
                lang_.createValues("tr");
            }else{
                lang_.createValues("en");
            }
        }
        lang = lang_.getValues().get("lang").toString();
        session = new SessionManagement(getApplicationContext());
        // The session reports its state as the string "true" rather than a boolean.
        if ((session.checkLogin()).equals("true")) {
            HashMap<String, String> user = session.getUserDetails();
            userid = user.get("uid");
        }
        // The session check starts before the views are bound, but its onPostExecute runs later on
        // the main thread, after onCreate returns, and may finish this activity.
        new getLoginControl().execute();

        linlaHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        // Hidden until setLogin shows it in onPreExecute.
        linlaHeaderProgress.setVisibility(View.GONE);

        // The window starts out accepting touches; setLogin sets FLAG_NOT_TOUCHABLE while a
        // request runs and clears it again when done.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        bottomNavigationView= (BottomNavigationView) findViewById(R.id.bottomNavigation);
        Settings.setupBottomNavigationView(bottomNavigationView,getApplicationContext(),LoginActivity.this,R.id.menu_account);

        TextView lbllogintitle = (TextView) findViewById(R.id.loginpagetitle);
        lbllogintitle.setText(starting.get(0).getlogintitle());
        Typeface logintitletypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
        lbllogintitle.setTypeface(logintitletypeface);

        txtemail = (EditText) findViewById(R.id.txtloginemail);
        txtpassword = (EditText) findViewById(R.id.txtloginpassword);

        txtemail.setHint(starting.get(0).getloginemailtext());
        txtpassword.setHint(starting.get(0).getloginpasswordtext());

        TextView lnk_forgetpass = (TextView) findViewById(R.id.btnloginforgetpassword);
        lnk_forgetpass.setText(starting.get(0).getloginforgetpasswordtext());
        lnk_forgetpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ForgetPasswordActivity.class);
                startActivity(intent);
            }
        });
        TextView forget_activation = (TextView) findViewById(R.id.btnloginforgetactivation);
        forget_activation.setText(starting.get(0).getloginforgetactivationtext());
        forget_activation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ActivationSend.class);
                startActivity(intent);
            }
        });

        Typeface forgetTf = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
        lnk_forgetpass.setTypeface(forgetTf);
        // OR-ing keeps the view's existing paint flags and adds only the underline; the same
        // pattern is used for the other link-style texts.
        lnk_forgetpass.setPaintFlags(lnk_forgetpass.getPaintFlags() |   Paint.UNDERLINE_TEXT_FLAG);

        forget_activation.setTypeface(forgetTf);
        forget_activation.setPaintFlags(forget_activation.getPaintFlags() |   Paint.UNDERLINE_TEXT_FLAG);

        Typeface emailTf = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
        txtemail.setTypeface(emailTf);
        Typeface passTf = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
        txtpassword.setTypeface(passTf);

        Button btnlogin = (Button) findViewById(R.id.loginregisterbutton);
        btnlogin.setText(starting.get(0).getloginbuttontext());
        Typeface loginTf = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
        btnlogin.setTypeface(loginTf);
        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is needed for each click because an AsyncTask can execute only once;
                // onPreExecute blocks touches right away, so further clicks are ignored until the
                // reply is handled.
                new setLogin().execute();
            }
        });

        TextView register_text = (TextView) findViewById(R.id.loginregistertext);

        register_text.setText(starting.get(0).getloginregistertext());
        Typeface registerTextTf = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf");
        register_text.setTypeface(registerTextTf);

        TextView register_button = (TextView) findViewById(R.id.loginregisterbtn);
        register_button.setText(starting.get(0).getloginregisterbuttontext());
        Typeface registerTf = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
        register_button.setTypeface(registerTf);
        register_button.setPaintFlags(register_button.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        register_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                startActivity(intent);
                // Finishing here means pressing back on the register screen does not return to
                // this login screen.
                finish();
            }
        });

    }

    private void setUpToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Only the first sponsor is shown, however many the list holds.
        if (starting.get(0).getsponsor().size() > 0) {
            LinearLayout imgslider1 = (LinearLayout) findViewById(R.id.imageView7);
            imgslider1.setVisibility(View.VISIBLE);
            ImageView sponsorImage = new ImageView(getApplicationContext());
            sponsorImage.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());
            LinearLayout.LayoutParams layoutParams_im1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WindowManager wind = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wind.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            int width = metrics.widthPixels;
            // The logo is a quarter of the screen width at a 2:1 ratio; for example, a
            // 1080-pixel-wide screen gives a 270 by 135 pixel image.
            layoutParams_im1.width = width / 4;
            layoutParams_im1.height = layoutParams_im1.width / 2;
            layoutParams_im1.gravity = Gravity.CENTER;
            sponsorImage.setLayoutParams(layoutParams_im1);
            imgslider1.addView(sponsorImage);
            // The logo is clickable only when it has a link; the link is opened with ACTION_VIEW,
            // so any app that handles the URI may open it.
            if(!starting.get(0).getsponsor().get(0).getlink().equals("")){
                sponsorImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(intent);
                    }
                });
            }
        }

        ImageView bisLogo = (ImageView) findViewById(R.id.bislogo);
        // Tapping the app logo opens HomeActivity and finishes this screen.
        bisLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
    private void setUpDrawer() {
        // The cast and the following call expect the layout to contain a NavigationDrawerFragment
        // with this id.
        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragmentmenu);
        drawerFragment.setUpNavigationDrawer((DrawerLayout) findViewById(R.id.drawerLayout), toolbar);
    }
    /**
     * The list is shared between the worker thread and the main thread: doInBackground clears and
     * fills it and returns the same instance to onPostExecute.
     */
    final ArrayList<LoginControl> logincontrol = new ArrayList<>();
    /**
     * Sends the entered credentials to the service's setLogin endpoint and turns the JSON array it
     * returns into LoginControl entries. Only the first entry decides the outcome.
     */
    class setLogin extends AsyncTask<String, String, ArrayList<LoginControl>> {
        @Override
        protected ArrayList<LoginControl> doInBackground(String... params) {
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
            HttpConnectionParams.setSoTimeout(httpParameters, 20000);
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
            HttpResponse response;
            // Clearing first keeps entries from an earlier attempt from being read as this
            // attempt's reply.
            logincontrol.clear();
            new LoginControl();
            try {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("LANG", lang);
                jsonObject.put("TYPE", "android");
                jsonObject.put("username", txtemail.getText());
                // The password is URL-encoded before it goes into the JSON body, so the server
                // gets the encoded form; for example, "a b&c" is sent as "a+b%26c".
                jsonObject.put("password", URLEncoder.encode(txtpassword.getText().toString()));
                // The Android ID and the device info from Settings identify the device to the
                // service.
                jsonObject.put("deviceid", android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
                jsonObject.put("deviceinfo",Settings.deviceinfo(getApplicationContext()));
                jsonObject.put("TOKEN", FirebaseInstanceId.getInstance().getToken());

                HttpPost httppost = new HttpPost(Settings.Service + "setLogin");
                StringEntity se = new StringEntity(jsonObject.toString());
                se.setContentEncoding("UTF-8");
                se.setContentType("application/json");
                httppost.setEntity(se);
                try {
                    response = httpClient.execute(httppost);
                } catch (ConnectTimeoutException ex) {
                    return null;
                }
                // Any status other than 200 leaves the list empty, which onPostExecute reports as
                // a generic error.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        InputStream instream = entity.getContent();
                        String result = Settings.convertStreamToString(instream);
                        try {
                            // A parse failure part-way leaves the entries already added in the
                            // list, and those are still returned.
                            JSONArray jsonArray = new JSONArray(result);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                LoginControl loginData = new LoginControl();
                                // Any casing of "true" counts as a successful login; any other
                                // value counts as a failure.
                                loginData.setlogin(object.getString("login").toLowerCase().equals("true") ? true : false);
                                loginData.setid(object.getString("id"));
                                loginData.setvalue(object.getString("value"));
                                loginData.setcm(object.getString("cm"));
                                loginData.setkey(object.getString("key"));
                                logincontrol.add(loginData);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        instream.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including the early null return, so the client's connections
                // are released.
                httpClient.getConnectionManager().shutdown();
            }
            return logincontrol;
        }
        @Override
        protected void onPreExecute() {
            // Block touches while the login request runs
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Shown before the request starts and hidden again in onPostExecute.
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }
        @Override
        protected void onPostExecute(ArrayList<LoginControl> loginControl){
            super.onPostExecute(loginControl);
            try {
                // An empty list means no usable reply, whether from a non-200 status, a missing
                // entity or unparsable JSON.
                if(loginControl.size()>0) {
                    if (loginControl.get(0).getlogin() == true) {
                        // The session is created from the first entry's value and key; on a failed
                        // login the same value field is shown to the user as the message.
                        session.createLoginSession(loginControl.get(0).getvalue(),loginControl.get(0).getkey());
                        Intent intent = new Intent(getApplicationContext(), LocaPageActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // Concatenating with an empty string shows "null" rather than throwing
                        // when value is null.
                        Toast.makeText(getApplicationContext(),""+loginControl.get(0).getvalue(), Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(getApplicationContext(),"İşlem sırasında hata oluştu. ",Toast.LENGTH_LONG).show();
                }
            }
            catch (Exception ex){
                Toast.makeText(getApplicationContext(),"İşlem sırasında hata oluştu. "+ex.getMessage(),Toast.LENGTH_LONG).show();
            }
            // Runs after the try and catch, so touches come back and the progress bar hides on
            // every outcome, including exceptions.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }
        @Override
        protected void onProgressUpdate(String... text) {}
    }
    /**
     * Asks the service whether the stored session is still valid and closes this screen when it is
     * already logged in. It returns "", "true", "false" or null on a connect timeout.
     */
    class getLoginControl extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected void onPostExecute(String loginResult){
            super.onPostExecute(loginResult);
            try {
                // "true" with a live session means the user is already signed in, so the login
                // screen closes. "false" logs the user out before closing. An empty result leaves
                // the screen open, and null throws inside the try, which only logs it.
                if (loginResult.equals("true") && session.checkLogin().equals("true")) {
                    finish();
                }
                if (loginResult.equals("false") && session.checkLogin().equals("true")) {
                    session.logoutUser();
                    finish();
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        @Override
        protected String doInBackground(String... params) {
            String chklogin_result="";
            // Without a logged-in session no request is made and "" is returned, so onPostExecute
            // does nothing.
            if ((session.checkLogin()).equals("true")) {
                HttpParams httpParameters = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
                HttpConnectionParams.setSoTimeout(httpParameters, 20000);
                DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
                HttpGet get;
                HttpResponse response;
                try {
                    // The user id is URL-encoded as UTF-8, while lang is appended as it is; both
                    // are "tr" or "en" when set by onCreate.
                    get = new HttpGet(Settings.Service+"chkLogin?UID=" + URLEncoder.encode(userid, "UTF-8")+"&LANG="+lang+"&TYPE=android");
                    try {
                        response = httpClient.execute(get);
                    } catch (ConnectTimeoutException ex) {
                        // This null reaches onPostExecute, where equals throws and the catch only
                        // prints the stack trace.
                        return null;
                    }
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        HttpEntity entity = response.getEntity();
                        if (entity != null) {
                            InputStream instream = entity.getContent();
                            String result = Settings.convertStreamToString(instream);
                            try {
                                // The reply is a single JSON object whose chkLoginResult field
                                // carries the result; if it cannot be parsed, the result stays "".
                                JSONObject jsonObject = new JSONObject(result);
                                chklogin_result =jsonObject.getString("chkLoginResult").toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            instream.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
            }
            return chklogin_result;
        }
        @Override
        protected void onProgressUpdate(String... progress) {
        }
    }
}
