/*
 * Lets a signed-in user change one profile field (name, surname, gender or birthday), chosen by
 * the "key" launch extra, and sends the change to a remote JSON service. onCreate reads the
 * language, all launch extras and the session user id, starts a background login check, then shows
 * the panel that matches the key. The name, surname and gender buttons each start their own
 * AsyncTask, which posts a JSON body on a worker thread, fills the shared saveusercontrol list
 * from the reply, and on the UI thread either opens UserProfileActivity or shows a message. While
 * a save runs the window ignores touches and a progress bar shows, and onPostExecute undoes both.
 * The login check closes the screen when the session is gone or the service answers "false".
 */
package com.jalvaza.bistvapp;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.bistvapp.App_Code.SaveUserControl;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileEditActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Replaced in onCreate by the list held in StartActivity.starting; setUpToolbar reads its
     * first element, so that list must hold at least one entry before this screen opens.
     */
    ArrayList<Starting> starting = new ArrayList<Starting>();
    LangManagement lang_;
    SessionManagement session;
    /**
     * Shared by all four save tasks: each doInBackground clears it, appends one SaveUserControl
     * per reply item and hands this same list object to onPostExecute. Only one save should run at
     * a time; the touch block set in onPreExecute keeps further button taps from starting another
     * until the first finishes.
     */
    final ArrayList<SaveUserControl> saveusercontrol = new ArrayList<SaveUserControl>();
    /**
     * Stays empty when the session is not signed in, in which case the save tasks send an empty
     * UID.
     */
    String userid = "";
    /**
     * Default used only until onCreate overwrites it from LangManagement; it is sent as LANG with
     * every request in this activity.
     */
    String lang = "tr";
    BottomNavigationView bottomNavigationView;
    /**
     * Shown together with the touch block while a save task runs, hidden otherwise.
     */
    ProgressBar linlaHeaderProgress;
    LinearLayout lynamechange,lysurnamechange,lygenderchange,lybirthdaychange;
    EditText editname,editsurname;
    TextView namemessage,surnamemessage;
    /**
     * Selects the panel onCreate shows: "name", "surname", "gender" or "birthday".
     */
    String key = "";
    /**
     * Current value of that field as passed by the launching screen: it prefills the name or
     * surname box, is compared with maleid and femaleid, or is parsed as the birthday.
     */
    String value = "";
    Button btnnamechange,btnsurnamechange,btngendermalechange,btngenderfemalechange;
    /**
     * This and the strings below up to dateno are display texts from the launch extras: message
     * and buttontext label the name and surname panels, maletext and femaletext the gender
     * buttons, and selectdatetext, dateok and dateno the date dialog.
     */
    String message = "";
    String buttontext = "";
    String maletext = "";
    String femaletext = "";
    /**
     * Gender codes that onCreate compares with value to mark the current gender with a check icon.
     */
    String maleid = "";
    String femaleid = "";
    String selectdatetext = "";
    String dateok="";
    String dateno="";
    /**
     * Setup order matters: starting must be assigned before setUpToolbar reads it, and
     * setUpToolbar must run before setUpDrawer, which wires the drawer to the toolbar field that
     * setUpToolbar sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile_edit);
        starting = StartActivity.starting;
        setUpToolbar();
        setUpDrawer();

        lang_ = new LangManagement(getApplicationContext());
        // checkValue answers with the string "true" once language values are stored; on first run
        // they are seeded from the device locale, "tr" for Turkish and "en" for anything else.
        if (!lang_.checkValue().equals("true")) {

            if (Locale.getDefault().getLanguage().equals("tr")) {
                lang_.createValues("tr");

            } else {
                lang_.createValues("en");
            }

        }

        lang = lang_.getValues().get("lang").toString();
        Intent intent = getIntent();
        // getExtras returns null when the intent carries no extras, and getString returns null for
        // a missing key, so each of the eleven lines below throws unless its extra is present; the
        // launcher must pass all of them, even those the chosen key does not use.
        Bundle bundle = intent.getExtras();
        key = bundle.getString("key").toString();
        value = bundle.getString("value").toString();
        message = bundle.getString("message").toString();
        buttontext = bundle.getString("buttontext").toString();
        maletext = bundle.getString("maletext").toString();
        femaletext = bundle.getString("femaletext").toString();
        maleid = bundle.getString("maleid").toString();
        femaleid = bundle.getString("femaleid").toString();
        selectdatetext = bundle.getString("selectdatetext").toString();
        dateok = bundle.getString("dateok").toString();
        dateno = bundle.getString("dateno").toString();
        session = new SessionManagement(getApplicationContext());
        // checkLogin also answers with a string; only the exact text "true" counts as signed in.
        if (session.checkLogin().equals("true")) {
            userid = session.getUserDetails().get("uid");
        }

        // Runs on a worker thread; its onPostExecute comes back on the UI thread after onCreate
        // returns, so it may finish this activity after the panels below have already been set up.
        new getLoginControl().execute();

        // Start in an interactive state: no progress bar and touches allowed. The save tasks flip
        // both in onPreExecute and restore them in onPostExecute.
        linlaHeaderProgress = (ProgressBar)findViewById(R.id.pbHeaderProgress);
        linlaHeaderProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        bottomNavigationView = (BottomNavigationView)findViewById(R.id.bottomNavigation);
        // menu_account is passed as the item that belongs to this screen.
        Settings.setupBottomNavigationView(bottomNavigationView,getApplicationContext(),UserProfileEditActivity.this,R.id.menu_account);

        lynamechange = (LinearLayout)findViewById(R.id.pnlnamechange);
        editname = (EditText) findViewById(R.id.editname);
        namemessage =(TextView) findViewById(R.id.namemessage);
        btnnamechange = (Button)findViewById(R.id.btnnamechange);


        lysurnamechange = (LinearLayout)findViewById(R.id.pnlsurnamechange);
        editsurname = (EditText)findViewById(R.id.editsurname);
        surnamemessage =(TextView) findViewById(R.id.surnamemessage);
        btnsurnamechange = (Button)findViewById(R.id.btnsurnamechange);

        lygenderchange = (LinearLayout)findViewById(R.id.pnlgenderchange);
        btngendermalechange = (Button)findViewById(R.id.btngendermalechange);
        btngenderfemalechange = (Button)findViewById(R.id.btngenderfemalechange);

        lybirthdaychange = (LinearLayout)findViewById(R.id.pnlbirthdaychange);



        // The four key checks are separate ifs, but key holds one string, so at most one of them
        // runs; a key that matches none leaves every panel as the layout declares it.
        if(key.equals("name")){
            lynamechange.setVisibility(View.VISIBLE);

            editname.setText(value);
            Typeface fonteditname = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
            editname.setTypeface(fonteditname);

            namemessage.setText(message);
            namemessage.setTypeface(fonteditname);

            btnnamechange.setText(buttontext);
            btnnamechange.setTypeface(fonteditname);
            btnnamechange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
// A new task object is made per click because an AsyncTask instance can be executed only once;
// setName reads editname itself when it runs, so execute takes no arguments.
new setName().execute();
                }
            });

        }


        if(key.equals("surname")){
            lysurnamechange.setVisibility(View.VISIBLE);

            editsurname.setText(value);
            Typeface fonteditsurname = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
            editsurname.setTypeface(fonteditsurname);

            surnamemessage.setText(message);
            surnamemessage.setTypeface(fonteditsurname);

            btnsurnamechange.setText(buttontext);
            btnsurnamechange.setTypeface(fonteditsurname);
            btnsurnamechange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
// As with the name panel, setSurName reads editsurname on its own, so nothing is passed to
// execute.
new setSurName().execute();
                }
            });

        }

        if(key.equals("gender")){
            lygenderchange.setVisibility(View.VISIBLE);
            btngendermalechange.setText(maletext);
            Typeface btngendermalechangefont = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
            btngendermalechange.setTypeface(btngendermalechangefont);
            btngendermalechange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
// Sends the fixed gender code "1"; the female button's task sends "2".
new setMaleGender().execute();
                }
            });

            btngenderfemalechange.setText(femaletext);
            Typeface btngenderfemalechangefont = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf");
            btngenderfemalechange.setTypeface(btngenderfemalechangefont);
            btngenderfemalechange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
new setFemaleGender().execute();
                }
            });

            // Marks the current choice: value equal to maleid puts the check icon at the start of
            // the male button, and likewise for femaleid; if value matches neither, no button is
            // marked.
            if(value.equals(maleid)){
                btngendermalechange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_white_24dp, 0, 0, 0);
            }
            if(value.equals(femaleid)){
                btngenderfemalechange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_white_24dp, 0, 0, 0);
            }

        }

        if(key.equals("birthday")) {
            lybirthdaychange.setVisibility(View.VISIBLE);

            // Fallbacks handed to the picker when value cannot be parsed; the month is passed
            // unchanged as the picker's zero-based month index 1.
            int mYear = 1990;
            int mMonth = 1;
            int mDay = 1;
            // value is expected as day.month.year
            try {

                // split takes a regex, so the dot is escaped; an unescaped "." would match every
                // character and leave no parts. Example: "15.06.1990" gives year 1990, month 5
                // (zero-based, as the picker expects), day 15.
                String[] dogum_ = value.split("\\.");
                // Year is parsed first, so a value with fewer than three parts, such as "15.06",
                // fails at index 2 before anything is assigned and all three fallbacks stay; with
                // "15.xx.1990" the year 1990 is kept while month and day keep their fallbacks. The
                // empty catch swallows every such failure.
                mYear = Integer.parseInt(dogum_[2].toString());
                mMonth = Integer.parseInt(dogum_[1].toString()) - 1;
                mDay = Integer.parseInt(dogum_[0].toString());
            } catch (Exception ex) {

            }

            // The dialog opens straight away when this panel is chosen; its date listener only
            // shows the picked date in a toast as day/month/year.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(@NonNull DatePicker datePicker, int year, int month, int dayOfMonth) {
                    // These locals shadow the outer mYear, mMonth and mDay and are not stored
                    // anywhere; the toast is the only effect.
                    int mYear = year;
                    int mMonth = month;
                    int mDay = dayOfMonth;
                    Toast.makeText(UserProfileEditActivity.this, "" + mDay + "/" + mMonth + "/" + mYear, Toast.LENGTH_SHORT).show();
                }
            }, mYear, mMonth, mDay);
            datePickerDialog.setTitle(selectdatetext);
            // The dialog itself is the positive listener: DatePickerDialog implements
            // DialogInterface.OnClickListener and, for BUTTON_POSITIVE, hands the picked date to
            // the OnDateSetListener above.
            datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, dateok, datePickerDialog);
            // The negative button closes the whole activity, not just the dialog.
            datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, dateno, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        finish();
                    }

                }
            });
            datePickerDialog.show();
        }
    }


    /**
     * Sets the toolbar field that setUpDrawer needs, adds a sponsor logo when the first starting
     * entry has sponsors, and makes the app logo return to HomeActivity.
     */
    private void setUpToolbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // starting.get(0) throws when starting is empty, so at least one entry is a precondition;
        // with an empty sponsor list nothing is added. Only the first sponsor's logo and link are
        // used.
        if (starting.get(0).getsponsor().size() > 0) {
            LinearLayout linl = (LinearLayout) findViewById(R.id.imageView7);
            linl.setVisibility(View.VISIBLE);
            ImageView logo = new ImageView(this.getApplicationContext());
            logo.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Display display = ((WindowManager) this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics displaymetrics = new DisplayMetrics();

            display.getMetrics(displaymetrics);

            int screenWidth = displaymetrics.widthPixels;

            // Width is screenWidth/4 and height half of that: a 1080 px wide screen gives a logo
            // 270 px wide and 135 px tall. The MATCH_PARENT values passed to the constructor above
            // are overwritten here.
            int imageHeight = screenWidth / 4;
            int imageWidth = imageHeight / 2;

            layoutParams.width = imageHeight;
            layoutParams.height = imageWidth;
            layoutParams.gravity = Gravity.CENTER;
            logo.setLayoutParams(layoutParams);
            linl.addView(logo);

            // An empty link leaves the logo without a click listener; a non-empty one is opened
            // with ACTION_VIEW by whatever app handles that URI.
            if (!starting.get(0).getsponsor().get(0).getlink().equals("")) {
                logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(browserIntent);
                    }
                });
            }

        }

        // Tapping the app logo opens HomeActivity and finishes this screen, removing it from the
        // back stack.
        ImageView bislogo = (ImageView)findViewById(R.id.bislogo);
        bislogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent _intent = new Intent(getApplicationContext(),HomeActivity.class);
                startActivity(_intent);
                finish();
            }
        });
    }


    /**
     * Requires the drawer fragment with id fragmentmenu in this layout and the toolbar field from
     * setUpToolbar; the fragment's setUpNavigationDrawer receives both together with the
     * DrawerLayout.
     */
    private void setUpDrawer(){
        NavigationDrawerFragment mNavigationDrawerFragment = (NavigationDrawerFragment)getFragmentManager()
                .findFragmentById(R.id.fragmentmenu);

        mNavigationDrawerFragment.setUpNavigationDrawer((DrawerLayout)findViewById(R.id.drawerLayout),toolbar);
    }

    /**
     * Saves the female gender choice. setMaleGender, setSurName and setName follow the same three
     * steps (block touches, post and parse, react to the first reply item) and differ only in the
     * body field and the endpoint.
     */
    class setFemaleGender extends AsyncTask<String, String, ArrayList<SaveUserControl>> {

        /**
         * Builds a JSON body of UID, LANG, TYPE and gender, posts it to Settings.Service plus
         * "setUserGender", and turns a 200 reply into SaveUserControl items. Returns null only on
         * a connect timeout; every other failure is printed and the shared list is returned,
         * possibly empty.
         */
        @Override
        protected ArrayList<SaveUserControl> doInBackground(String... params) {
            BasicHttpParams basicHttpParams = new BasicHttpParams();
            int timeoutConnection = 1000 * 20; //20 sec in milliseconds
            HttpConnectionParams.setConnectionTimeout(basicHttpParams, timeoutConnection);
            int timeoutSocket = 1000 * 20; // 20 sec in milliseconds
            HttpConnectionParams.setSoTimeout(basicHttpParams, timeoutSocket);
            DefaultHttpClient httpclient = new DefaultHttpClient(basicHttpParams);
            // Cleared before the request so items from an earlier save never leak into this
            // result.
            saveusercontrol.clear();
            SaveUserControl usercontrol = new SaveUserControl();
            try {

                JSONObject json = new JSONObject();
                json.put("UID", userid);
                json.put("LANG", lang);
                json.put("TYPE", "android");
                json.put("gender", "2");
                HttpPost httpPost = new HttpPost(Settings.Service + "setUserGender");
                StringEntity entity = new StringEntity(json.toString());
                entity.setContentEncoding("UTF-8");
                entity.setContentType("application/json");
                httpPost.setEntity(entity);
                HttpResponse response;
                // Only a ConnectTimeoutException (no connection within 20 s) returns null; a
                // SocketTimeoutException from a stalled read, like any other IOException, falls to
                // the outer catch and the list is returned.
                try {
                    response = httpclient.execute(httpPost);
                } catch (ConnectTimeoutException ex) {
                    return null;
                }

                // Any other status skips parsing and leaves the list empty, which onPostExecute
                // reports with its fixed error text.
                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity responseEntity = response.getEntity();
                    if (responseEntity != null) {
                        InputStream jsonStream = responseEntity.getContent();
                        String json_result = Settings.convertStreamToString(jsonStream);
                        try {
                            // The reply must be a JSON array of objects with "save" and "value";
                            // save counts as true when it reads "true" in any letter case, e.g.
                            // "True". A malformed item stops the loop, but items already added
                            // stay in the list.
                            JSONArray array = new JSONArray(json_result);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                usercontrol = new SaveUserControl();
                                usercontrol.setsave(obj.getString("save").toLowerCase().equals("true"));
                                usercontrol.setvalue(obj.getString("value"));
                                saveusercontrol.add(usercontrol);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonStream.close();
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // finally runs on every path, including the null return above, so the client's
                // connections are released each time.
                httpclient.getConnectionManager().shutdown();
            }
            // Returns the shared field itself, not a copy.
            return saveusercontrol;
        }

        /**
         * Runs on the UI thread before doInBackground: the window stops receiving touches, so no
         * button can start a second save until onPostExecute clears the flag.
         */
        @Override
        protected void onPreExecute() {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        /**
         * Only the first item decides: save true opens UserProfileActivity and finishes this
         * screen, save false shows that item's value as the message, and an empty list shows the
         * fixed error text. A null result makes users.size() throw, so the catch shows the same
         * text followed by the exception message.
         */
        @Override
        protected void onPostExecute(ArrayList<SaveUserControl> users) {
            super.onPostExecute(users);
            try {
                if (users.size() > 0) {
                    if (users.get(0).getsave()) {
                        Intent _intent = new Intent(getApplicationContext(), UserProfileActivity.class);
                        startActivity(_intent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "" + users.get(0).getvalue(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. ", Toast.LENGTH_LONG).show();
                }

            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " + ex.getMessage(), Toast.LENGTH_LONG).show();
            }
            // Reached after every branch, including after finish(), so touches and the progress
            // bar are restored whatever the outcome.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }

        /**
         * publishProgress is never called, so this hook receives nothing.
         */
        @Override
        protected void onProgressUpdate(String... values) {

        }

    }

    /**
     * Same flow as setFemaleGender; only the gender code in the body differs.
     */
    class setMaleGender extends AsyncTask<String, String, ArrayList<SaveUserControl>> {

        @Override
        protected ArrayList<SaveUserControl> doInBackground(String... params) {
            BasicHttpParams basicHttpParams = new BasicHttpParams();
            int timeoutConnection = 1000 * 20; //20 sec in milliseconds
            HttpConnectionParams.setConnectionTimeout(basicHttpParams, timeoutConnection);
            int timeoutSocket = 1000 * 20; // 20 sec in milliseconds
            HttpConnectionParams.setSoTimeout(basicHttpParams, timeoutSocket);
            DefaultHttpClient httpclient = new DefaultHttpClient(basicHttpParams);
            saveusercontrol.clear();
            SaveUserControl usercontrol = new SaveUserControl();
            try {

                JSONObject json = new JSONObject();
                json.put("UID", userid);
                json.put("LANG", lang);
                json.put("TYPE", "android");
                json.put("gender", "1");
                HttpPost httpPost = new HttpPost(Settings.Service + "setUserGender");
                StringEntity entity = new StringEntity(json.toString());
                entity.setContentEncoding("UTF-8");
                entity.setContentType("application/json");
                httpPost.setEntity(entity);
                HttpResponse response;
                try {
                    response = httpclient.execute(httpPost);
                } catch (ConnectTimeoutException ex) {
                    return null;
                }

                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity responseEntity = response.getEntity();
                    if (responseEntity != null) {
                        InputStream jsonStream = responseEntity.getContent();
                        String json_result = Settings.convertStreamToString(jsonStream);
                        try {
                            JSONArray array = new JSONArray(json_result);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                usercontrol = new SaveUserControl();
                                usercontrol.setsave(obj.getString("save").toLowerCase().equals("true"));
                                usercontrol.setvalue(obj.getString("value"));
                                saveusercontrol.add(usercontrol);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonStream.close();
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                httpclient.getConnectionManager().shutdown();
            }
            return saveusercontrol;
        }

        @Override
        protected void onPreExecute() {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ArrayList<SaveUserControl> users) {
            super.onPostExecute(users);
            try {
                if (users.size() > 0) {
                    if (users.get(0).getsave()) {
                        Intent _intent = new Intent(getApplicationContext(), UserProfileActivity.class);
                        startActivity(_intent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "" + users.get(0).getvalue(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. ", Toast.LENGTH_LONG).show();
                }

            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " + ex.getMessage(), Toast.LENGTH_LONG).show();
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }

        @Override
        protected void onProgressUpdate(String... values) {

        }

    }


    /**
     * Same request and reply handling as the gender tasks, but posts a surname field to
     * setUserSurname.
     */
    class setSurName extends AsyncTask<String, String, ArrayList<SaveUserControl>> {

        @Override
        protected ArrayList<SaveUserControl> doInBackground(String... params) {
            BasicHttpParams basicHttpParams = new BasicHttpParams();
            int timeoutConnection = 1000 * 20; //20 sec in milliseconds
            HttpConnectionParams.setConnectionTimeout(basicHttpParams, timeoutConnection);
            int timeoutSocket = 1000 * 20; // 20 sec in milliseconds
            HttpConnectionParams.setSoTimeout(basicHttpParams, timeoutSocket);
            DefaultHttpClient httpclient = new DefaultHttpClient(basicHttpParams);
            saveusercontrol.clear();
            SaveUserControl usercontrol = new SaveUserControl();
            try {

                JSONObject json = new JSONObject();
                json.put("UID", userid);
                json.put("LANG", lang);
                json.put("TYPE", "android");
                // editsurname is read here, when the task runs, and URL-encoded before it goes
                // into the JSON, so "Ak Çelik" is sent as "Ak+%C3%87elik" inside the surname
                // field.
                json.put("surname",URLEncoder.encode(editsurname.getText().toString(), "UTF-8"));
                HttpPost httpPost = new HttpPost(Settings.Service + "setUserSurname");
                StringEntity entity = new StringEntity(json.toString());
                entity.setContentEncoding("UTF-8");
                entity.setContentType("application/json");
                httpPost.setEntity(entity);
                HttpResponse response;
                try {
                    response = httpclient.execute(httpPost);
                } catch (ConnectTimeoutException ex) {
                    return null;
                }

                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity responseEntity = response.getEntity();
                    if (responseEntity != null) {
                        InputStream jsonStream = responseEntity.getContent();
                        String json_result = Settings.convertStreamToString(jsonStream);
                        try {
                            JSONArray array = new JSONArray(json_result);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                usercontrol = new SaveUserControl();
                                usercontrol.setsave(obj.getString("save").toLowerCase().equals("true"));
                                usercontrol.setvalue(obj.getString("value"));
                                saveusercontrol.add(usercontrol);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonStream.close();
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                httpclient.getConnectionManager().shutdown();
            }
            return saveusercontrol;
        }

        @Override
        protected void onPreExecute() {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ArrayList<SaveUserControl> users) {
            super.onPostExecute(users);
            try {
                if (users.size() > 0) {
                    if (users.get(0).getsave()) {
                        Intent _intent = new Intent(getApplicationContext(), UserProfileActivity.class);
                        startActivity(_intent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "" + users.get(0).getvalue(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. ", Toast.LENGTH_LONG).show();
                }

            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " + ex.getMessage(), Toast.LENGTH_LONG).show();
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }

        @Override
        protected void onProgressUpdate(String... values) {

        }

    }

    /**
     * Same as setSurName, but posts a name field to setUserName.
     */
    class setName extends AsyncTask<String, String, ArrayList<SaveUserControl>> {

        @Override
        protected ArrayList<SaveUserControl> doInBackground(String... params) {
            BasicHttpParams basicHttpParams = new BasicHttpParams();
            int timeoutConnection = 1000 * 20; //20 sec in milliseconds
            HttpConnectionParams.setConnectionTimeout(basicHttpParams, timeoutConnection);
            int timeoutSocket = 1000 * 20; // 20 sec in milliseconds
            HttpConnectionParams.setSoTimeout(basicHttpParams, timeoutSocket);
            DefaultHttpClient httpclient = new DefaultHttpClient(basicHttpParams);
            saveusercontrol.clear();
            SaveUserControl usercontrol = new SaveUserControl();
            try {

                JSONObject json = new JSONObject();
                json.put("UID", userid);
                json.put("LANG", lang);
                json.put("TYPE", "android");
                // Encoded as in setSurName: "Jo Ann" is sent as "Jo+Ann".
                json.put("name",URLEncoder.encode(editname.getText().toString(), "UTF-8"));
                HttpPost httpPost = new HttpPost(Settings.Service + "setUserName");
                StringEntity entity = new StringEntity(json.toString());
                entity.setContentEncoding("UTF-8");
                entity.setContentType("application/json");
                httpPost.setEntity(entity);
                HttpResponse response;
                try {
                    response = httpclient.execute(httpPost);
                } catch (ConnectTimeoutException ex) {
                    return null;
                }

                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity responseEntity = response.getEntity();
                    if (responseEntity != null) {
                        InputStream jsonStream = responseEntity.getContent();
                        String json_result = Settings.convertStreamToString(jsonStream);
                        try {
                            JSONArray array = new JSONArray(json_result);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                usercontrol = new SaveUserControl();
                                usercontrol.setsave(obj.getString("save").toLowerCase().equals("true"));
                                usercontrol.setvalue(obj.getString("value"));
                                saveusercontrol.add(usercontrol);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonStream.close();
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                httpclient.getConnectionManager().shutdown();
            }
            return saveusercontrol;
        }

        @Override
        protected void onPreExecute() {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ArrayList<SaveUserControl> users) {
            super.onPostExecute(users);
            try {
                if (users.size() > 0) {
                    if (users.get(0).getsave()) {
                        Intent _intent = new Intent(getApplicationContext(), UserProfileActivity.class);
                        startActivity(_intent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "" + users.get(0).getvalue(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. ", Toast.LENGTH_LONG).show();
                }

            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " + ex.getMessage(), Toast.LENGTH_LONG).show();
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }

        @Override
        protected void onProgressUpdate(String... values) {

        }

    }

    /**
     * Asks the service whether the stored session is still valid and closes the screen when it is
     * not. Its result is the chkLoginResult text, an empty string when nothing could be read, or
     * null on a connect timeout.
     */
    class getLoginControl extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        /**
         * result.equals runs first, so a null result throws before either check and the catch only
         * prints it, leaving the screen open. "false" while signed in logs out and finishes. The
         * second check then finishes the screen whenever checkLogin does not read "true", for
         * example when the user was never signed in. Any other result, such as "" or "true", keeps
         * a signed-in user's screen open.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if(result.equals("false")&&session.checkLogin().equals("true")) {
                    session.logoutUser();
                    finish();
                }
                if(!session.checkLogin().equals("true")){
                    finish();
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        /**
         * Calls the service only when signed in; otherwise it returns the empty string without a
         * request.
         */
        @Override
        protected String doInBackground(String... params) {
            String chkLoginResult ="";
            if (session.checkLogin().equals("true")) {
                BasicHttpParams basicHttpParams = new BasicHttpParams();
                int timeoutConnection = 1000 * 20; //20 sec in milliseconds
                HttpConnectionParams.setConnectionTimeout(basicHttpParams, timeoutConnection);
                int timeoutSocket = 1000 * 20; // 20 sec in milliseconds
                HttpConnectionParams.setSoTimeout(basicHttpParams, timeoutSocket);
                DefaultHttpClient httpclient = new DefaultHttpClient(basicHttpParams);

                try {
                    // A GET with the values in the query: only UID is URL-encoded, LANG and TYPE
                    // are appended as they are. For UID "42" and LANG "tr" the path ends in
                    // chkLogin?UID=42&LANG=tr&TYPE=android.
                    HttpGet httppost = new HttpGet(Settings.Service + "chkLogin?UID=" + URLEncoder.encode(userid, "UTF-8") + "&LANG=" + lang + "&TYPE=android");
                    HttpResponse response;
                    try {
                        response = httpclient.execute(httppost);
                    } catch (ConnectTimeoutException ex) {
                        return null;
                    }
                    // Non-200 replies, a missing entity and unreadable bodies all leave
                    // chkLoginResult as the empty string.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        HttpEntity responseEntity = response.getEntity();
                        if (responseEntity != null) {
                            InputStream jsonStream = responseEntity.getContent();
                            String json_result = Settings.convertStreamToString(jsonStream);
                            try {
                                JSONObject jsonobj = new JSONObject(json_result);
                                // The reply must be a JSON object; its chkLoginResult field
                                // becomes the task result that onPostExecute compares with
                                // "false".
                                chkLoginResult = jsonobj.getString("chkLoginResult").toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsonStream.close();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after every request, including the null return above, so the client is
                    // shut down each time it was created.
                    httpclient.getConnectionManager().shutdown();
                }
            }
            return chkLoginResult;
        }

        /**
         * No progress is published, so this hook stays empty.
         */
        @Override
        protected void onProgressUpdate(String... values) {

        }

    }
}
