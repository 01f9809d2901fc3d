/*
 * Presents a password-change form for the logged-in user and sends the change to a remote service.
 * onCreate resolves the language and session credentials, fills hints and labels from intent
 * extras, and starts a background login check that closes the screen if the server reports the
 * session as no longer valid. Pressing the button runs a second background task that posts the
 * current and new passwords as JSON and parses a JSON array reply into ChangePasswordControl
 * objects. On success it rebuilds the session with the returned UID and opens the profile screen.
 * Both tasks read the userid, userkey and lang fields, which onCreate must set first.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.bistvapp.App_Code.ChangePasswordControl;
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
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * While a setPassword request is running, the window ignores touches and the header progress bar
 * is visible.
 */
public class ChangePasswordActivity extends AppCompatActivity {

    /**
     * Start-up data shared from StartActivity; setUpToolbar reads its first element, so it must
     * hold at least one entry before onCreate reaches the toolbar step.
     */
    ArrayList<Starting> starting = new ArrayList<Starting>();

    /**
     * Filled by setPassword on the background thread and handed to its onPostExecute. It is final
     * so the inner task can use it, and it is cleared at the start of each request so replies do
     * not pile up.
     */
    final ArrayList<ChangePasswordControl> changepasswordcontrol = new ArrayList<ChangePasswordControl>();

    LinearLayout lypasswordchange;

    EditText editcurrentpassword;

    EditText editnewpassword;

    EditText editnewpasswordagain;

    TextView txpasswordmessage;

    Button btnpasswordchange;

    ProgressBar linlaHeaderProgress;

    BottomNavigationView bottomNavigationView;

    SessionManagement session;

    private Toolbar toolbar;

    LangManagement lang_;

    /**
     * Set from the session only when a user is logged in; otherwise it stays empty and setPassword
     * still sends it as UID.
     */
    String userid = "";

    String userkey = "";

    String currentpasswordtext = "";

    String newpasswordtext = "";

    String newpasswordagaintext = "";

    String passwordmessage = "";

    String buttontext = "";

    /**
     * Language code sent as LANG in both requests; onCreate replaces this default with the stored
     * value.
     */
    String lang = "tr";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_password);

        // Assigned before setUpToolbar, which indexes this list.
        starting = StartActivity.starting;

        setUpToolbar();

        // Must follow setUpToolbar because the drawer is wired to the toolbar field that
        // setUpToolbar assigns.
        setUpDrawer();

        lang_ = new LangManagement(getApplicationContext());
        // When no language is stored yet, one is chosen from the device locale: "tr" if the device
        // language is Turkish and "en" for any other. This guarantees that the read of "lang"
        // below finds a value.
        if (!lang_.checkValue().equals("true")) {
            if(Locale.getDefault().getLanguage().equals("tr")) {
                lang_.createValues("tr");
            } else {
                lang_.createValues("en");
            }
        }
        HashMap<String, String> lang = lang_.getValues();
        this.lang = lang.get("lang").toString();

        session = new SessionManagement(getApplicationContext());
        // checkLogin returns a string, so the test compares against the text "true".
        if(session.checkLogin().equals("true")) {
            HashMap<String, String> user = session.getUserDetails();
            userid = user.get("uid");
            userkey = user.get("key");
        }

        // The launching intent must carry all five string extras; a missing key gives null, and
        // the toString call then throws and ends onCreate.
        currentpasswordtext = getIntent().getExtras().getString("currentpasswordtext").toString();
        newpasswordtext = getIntent().getExtras().getString("newpasswordtext").toString();
        newpasswordagaintext = getIntent().getExtras().getString("newpasswordagaintext").toString();
        passwordmessage = getIntent().getExtras().getString("passwordmessage").toString();
        buttontext = getIntent().getExtras().getString("buttontext").toString();

        // Started before the views are bound, but its result is applied later on the UI thread,
        // when the views exist.
        new getLoginControl().execute();

        linlaHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        linlaHeaderProgress.setVisibility(View.GONE);
        // Clears any touch block on the window so the form starts out usable; setPassword sets and
        // clears this same flag around each request.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        bottomNavigationView = findViewById(R.id.bottomNavigation);
        Settings.setupBottomNavigationView(bottomNavigationView, getApplicationContext(), ChangePasswordActivity.this, R.id.menu_account);

        lypasswordchange = findViewById(R.id.pnlpasswordchange);

        editcurrentpassword = findViewById(R.id.currentpassword);
        editnewpassword = findViewById(R.id.newpassword);
        editnewpasswordagain = findViewById(R.id.newpasswordagain);

        txpasswordmessage = findViewById(R.id.passwordmessage);

        btnpasswordchange = findViewById(R.id.btnpasswordchange);

        editcurrentpassword.setHint(currentpasswordtext);
        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
        editcurrentpassword.setTypeface(font);

        editnewpassword.setHint(newpasswordtext);
        Typeface fontnewpassword = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
        editnewpassword.setTypeface(fontnewpassword);

        editnewpasswordagain.setHint(newpasswordagaintext);
        Typeface fontnewpasswordagain = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
        editnewpasswordagain.setTypeface(fontnewpasswordagain);

        txpasswordmessage.setText(passwordmessage);
        Typeface fontpasswordmessage = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
        txpasswordmessage.setTypeface(fontpasswordmessage);

        btnpasswordchange.setText(buttontext);
        Typeface fontbuttontext = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
        btnpasswordchange.setTypeface(fontbuttontext);

        btnpasswordchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click starts a new task; while one is running, the window's touch block
                // stops further clicks from reaching the button.
                new setPassword().execute();
            }
        });
    }

    /**
     * Shows the sponsor logo when the start-up data lists a sponsor, and makes the app logo return
     * to HomeActivity.
     */
    private void setUpToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if(starting.get(0).getsponsor().size()>0) {
            LinearLayout layoutsponsorlogo = (LinearLayout) findViewById(R.id.imageView7);
            layoutsponsorlogo.setVisibility(View.VISIBLE);
            final ImageView sponsorlogo = new ImageView(getApplicationContext());
            sponsorlogo.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            final WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();
            final DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // The logo box is a quarter of the screen width and half as tall; for example, a
            // screen 1080 px wide gives 270 by 135 px.
            params.width = metrics.widthPixels / 4;
            params.height = params.width / 2;
            params.gravity = Gravity.CENTER;
            sponsorlogo.setLayoutParams(params);
            layoutsponsorlogo.addView(sponsorlogo);
            // The logo becomes clickable only when the sponsor link is non-empty; a click opens
            // that link with an ACTION_VIEW intent.
            if(!starting.get(0).getsponsor().get(0).getlink().equals("")) {
                sponsorlogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent browsersponsorlogo = new Intent(Intent.ACTION_VIEW, Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(browsersponsorlogo);
                    }
                });
            }
        }

        ImageView bislogo = (ImageView) findViewById(R.id.bislogo);
        bislogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent logo = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(logo);
                // Finishing removes this screen, so Back from HomeActivity does not return here.
                finish();
            }
        });
    }

    private void setUpDrawer() {
        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragmentmenu);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        drawerFragment.setUpNavigationDrawer(drawerLayout, toolbar);
    }

    /**
     * Asks the server whether the stored UID still counts as logged in, and closes the screen if
     * it does not.
     */
    class getLoginControl extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... args) {
            String chkLoginResult = "";
            // No request is made when no one is logged in; the empty result then reaches
            // onPostExecute, whose second check finishes the screen.
            if(session.checkLogin().equals("true")) {
                HttpParams httpParams = new BasicHttpParams();
                // 20000 ms (20 seconds) applies both to connecting and to waiting on each read.
                int timeoutConnection = 20000;
                HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
                int timeoutSocket = 20000;
                HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
                DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
                try {
                    // Only the UID is URL-encoded; lang and the type value go into the query as
                    // they are.
                    HttpGet httpGetRequest = new HttpGet(Settings.Service + "chkLogin?UID=" + URLEncoder.encode(userid, "UTF-8") + "&LANG=" + lang + "&TYPE=android");
                    HttpResponse httpGetResponse = null;
                    try {
                        httpGetResponse = httpClient.execute(httpGetRequest);
                    } catch (ConnectTimeoutException e) {
                        // A connect timeout returns null rather than an empty string. The equals
                        // call in onPostExecute then throws, the catch prints it, and the screen
                        // stays open.
                        return null;
                    }
                    int httpGetResponseStatusCode = httpGetResponse.getStatusLine().getStatusCode();
                    if (httpGetResponseStatusCode == 200) {
                        HttpEntity httpEntity = httpGetResponse.getEntity();
                        if (httpEntity != null) {
                            InputStream inputStream = httpEntity.getContent();
                            String result = Settings.convertStreamToString(inputStream);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Any other status, a missing body or unparseable JSON leaves the
                                // result empty, which does not log the user out.
                                chkLoginResult = jsonObject.getString("chkLoginResult").toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            inputStream.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including the early return after a timeout, because
                    // finally executes before that return completes.
                    httpClient.getConnectionManager().shutdown();
                }
            }
            return chkLoginResult;
        }

        protected void onProgressUpdate(String... progress) {
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // A "false" reply while the local session is still logged in logs out locally and
                // closes the screen.
                if(result.equals("false") && session.checkLogin().equals("true")) {
                    session.logoutUser();
                    finish();
                }
                // Covers both the case just handled and a session that was never logged in.
                if(!session.checkLogin().equals("true")) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the password change and shows the server's answer, keeping the window blocked while
     * the request runs.
     */
    class setPassword extends AsyncTask<String, String , ArrayList<ChangePasswordControl>> {

        @Override
        protected void onPreExecute() {
            // Blocks touches on the whole window until onPostExecute clears the flag.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected ArrayList<ChangePasswordControl> doInBackground(String... params) {
            HttpParams httpParams = new BasicHttpParams();
            int timeoutConnection = 20000;
            HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
            int timeoutSocket = 20000;
            HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
            // Emptied before the request, so a failed call returns an empty list rather than the
            // previous reply.
            changepasswordcontrol.clear();
            try {
                JSONObject jsonObjectpass = new JSONObject();
                jsonObjectpass.put("LANG", lang);
                jsonObjectpass.put("TYPE", "android");
                jsonObjectpass.put("UID", userid);
                // Each password is URL-encoded as UTF-8, and that encoded text is what goes into
                // the JSON body; UID and LANG are sent unencoded.
                jsonObjectpass.put("currentpassword", URLEncoder.encode(editcurrentpassword.getText().toString(), "UTF-8"));
                jsonObjectpass.put("password", URLEncoder.encode(editnewpassword.getText().toString(), "UTF-8"));
                jsonObjectpass.put("passwordagain", URLEncoder.encode(editnewpasswordagain.getText().toString(), "UTF-8"));
                HttpPost httpPostRequest = new HttpPost(Settings.Service + "setPassword");
                // The body is the JSON object's text, labelled as UTF-8 JSON.
                StringEntity se = new StringEntity(jsonObjectpass.toString());
                se.setContentEncoding("UTF-8");
                se.setContentType("application/json");
                httpPostRequest.setEntity(se);
                HttpResponse httpPostResponse = null;
                try {
                    httpPostResponse = httpClient.execute(httpPostRequest);
                }catch (ConnectTimeoutException e) {
                    // A timeout returns null; onPostExecute then throws on size(), and its catch
                    // shows the error toast with the exception's message appended.
                    return null;
                }
                int httpGetResponseStatusCode = httpPostResponse.getStatusLine().getStatusCode();
                // For any status other than 200 the list stays empty, so the user sees the generic
                // error toast.
                if(httpGetResponseStatusCode == 200) {
                    HttpEntity httpEntity = httpPostResponse.getEntity();
                    if (httpEntity != null) {
                        InputStream inputStream = httpEntity.getContent();
                        String result = Settings.convertStreamToString(inputStream);
                        JSONArray jsonArray = null;

                        try {
                            jsonArray = new JSONArray(result);

                            try {
                                // Each array element becomes one entry. If an element lacks a key,
                                // the loop stops there and the entries already added remain.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    ChangePasswordControl changePasswordControl = new ChangePasswordControl();
                                    // "change" is lower-cased before comparing, so "True" or
                                    // "TRUE" count as success and any other text counts as
                                    // failure.
                                    changePasswordControl.setchange(jsonObject.getString("change").toLowerCase().equals("true"));
                                    changePasswordControl.setvalue(jsonObject.getString("value"));
                                    changePasswordControl.setnewUID(jsonObject.getString("newUID"));
                                    changepasswordcontrol.add(changePasswordControl);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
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
                httpClient.getConnectionManager().shutdown();
            }
            // Returns the shared field itself, so the onPostExecute parameter refers to this same
            // list.
            return changepasswordcontrol;
        }

        protected void onProgressUpdate(String... progress) {
        }

        protected void onPostExecute(ArrayList<ChangePasswordControl> changepasswordcontrol) {
            super.onPostExecute(changepasswordcontrol);
            try {
                // Only the first entry is used; an empty list means no usable reply came back.
                if (changepasswordcontrol.size() > 0) {
                    if (changepasswordcontrol.get(0).getchange()) {
                        session.logoutUser();
                        // The session is rebuilt with the UID the server returned and the existing
                        // key, so later requests use the new UID.
                        session.createLoginSession(changepasswordcontrol.get(0).getnewUID(), userkey);
                        Intent changepassword = new Intent(getApplicationContext(), UserProfileActivity.class);
                        startActivity(changepassword);
                        // Shows the server's message after the profile screen has been started.
                        Toast.makeText(getApplicationContext(), "" + changepasswordcontrol.get(0).getvalue(), Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "" + changepasswordcontrol.get(0).getvalue(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Fixed message shown when the reply produced no entries.
                    Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. ", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // Reached when the list is null after a timeout, or when reading an entry throws;
                // the exception's message is appended to the fixed text.
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
            // Runs after every outcome, including caught exceptions, so the form becomes usable
            // again and the progress bar is hidden.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }
    }
}
