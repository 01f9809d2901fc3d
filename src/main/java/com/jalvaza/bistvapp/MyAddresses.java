/*
 * Shows the signed-in user's saved addresses and lets them add, edit or remove one. onCreate reads
 * the language and session, starts a server check of the login, wires the toolbar, drawer and
 * bottom navigation, then starts getAddresslist. getAddresslist fetches the addresses and builds a
 * RecyclerView adapter over them. Each remove button asks for confirmation and then runs
 * getRemoveAddress; on success that task starts a new copy of this activity and finishes this one,
 * which reloads the list. The background tasks read the userid and lang fields set in onCreate,
 * and each screen-blocking task shares one progress bar and the window's not-touchable flag.
 */
package com.jalvaza.bistvapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.bistvapp.App_Code.AddressList;
import com.jalvaza.bistvapp.App_Code.AddressProcessControl;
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
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAddresses extends AppCompatActivity {

    BottomNavigationView bottomNavigationView;
    Button btnnewaddress;
    TextView myaddresspagetitle;
    private Toolbar toolbar;
    SessionManagement session;
    /**
     * Stays empty unless the session reports a login; it is URL-encoded into every request as UID.
     */
    String userid = "";
    /**
     * Replaced in onCreate by the list held in StartActivity; its first element supplies every
     * label and the sponsor data, so the code needs at least one element.
     */
    ArrayList<Starting> starting = new ArrayList<>();
    ProgressBar linlaHeaderProgress;
    LangManagement lang_;
    /**
     * Default only; onCreate overwrites it from the stored language, and every request sends it
     * unencoded as LANG.
     */
    String lang = "tr";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_addresses);

        // Must run before setUpToolbar and the label lookups below, which all read
        // starting.get(0).
        starting = StartActivity.starting;

        setUpToolbar();
        setUpDrawer();

        lang_ = new LangManagement(getApplicationContext());
        // On first run no language is stored, so one is saved from the device locale: "tr" for a
        // Turkish device, otherwise "en".
        if (!lang_.checkValue().equals("true")) {
            if (Locale.getDefault().getLanguage().equals("tr")) {
                lang_.createValues("tr");
            } else {
                lang_.createValues("en");
            }
        }
        HashMap<String, String> langv = lang_.getValues();
        lang = langv.get("lang").toString();

        session = new SessionManagement(getApplicationContext());
        if (session.checkLogin().equals("true")) {
            HashMap<String, String> user = session.getUserDetails();
            userid = user.get("uid");

        }

        // Runs in parallel with the rest of setup; its onPreExecute touches no views, so it can
        // start before the progress bar is looked up.
        new MyAddresses.getLoginControl().execute();

        linlaHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        // Starts hidden and touchable; the tasks show the bar and block touches only while they
        // run.
        linlaHeaderProgress.setVisibility(View.GONE);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigation);
        // The account menu item is passed so it shows as the selected tab.
        Settings.setupBottomNavigationView(bottomNavigationView, getApplicationContext(), this, R.id.menu_account);

        btnnewaddress = (Button) findViewById(R.id.btnnewaddress);
        btnnewaddress.setText(starting.get(0).getnewaddressbtn());
        Typeface bmemizeFont = Typeface.createFromAsset(this.getApplicationContext().getAssets(),  "fonts/Exo2-Bold-700.ttf");
        btnnewaddress.setTypeface(bmemizeFont);

        btnnewaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creating Intent object
                Intent intent = new Intent(getApplicationContext(), NewAddress.class);
                // Start the new activity
                startActivity(intent);
            }
        });

        myaddresspagetitle = (TextView) findViewById(R.id.myaddresspagetitle);
        myaddresspagetitle.setText(starting.get(0).getmyaddresses());
        Typeface bmemizeFont2 = Typeface.createFromAsset(this.getApplicationContext().getAssets(),  "fonts/Exo2-Bold-700.ttf");
        myaddresspagetitle.setTypeface(bmemizeFont2);

        // Must come after the progress bar is assigned, because execute runs onPreExecute at once
        // on this thread and that method shows the bar.
        new getAddresslist().execute();
    }

    /**
     * Also stores the toolbar field that setUpDrawer reads, so it must run first.
     */
    private void setUpToolbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The sponsor strip stays hidden unless the list has at least one sponsor; only the first
        // one is shown.
        if(starting.get(0).getsponsor().size() > 0) {
            LinearLayout layoutSlide = (LinearLayout) findViewById(R.id.imageView7);
            layoutSlide.setVisibility(View.VISIBLE);

            ImageView slideImageScrol = new ImageView(getApplicationContext());
            slideImageScrol.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);

            // The logo gets a quarter of the screen width and half that as height, for example
            // 1080 px wide gives 270 by 135 px.
            layoutParams.width = metrics.widthPixels / 4;
            layoutParams.height = layoutParams.width / 2;
            layoutParams.gravity = Gravity.CENTER;

            slideImageScrol.setLayoutParams(layoutParams);
            layoutSlide.addView(slideImageScrol);

            // An empty link leaves the logo without a click handler; otherwise a tap opens the
            // link through an ACTION_VIEW intent.
            if(!starting.get(0).getsponsor().get(0).getlink().equals("")) {
                slideImageScrol.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(browserIntent);
                    }
                });
            }
        }

        ImageView bislogo = (ImageView) findViewById(R.id.bislogo);
        bislogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(intent);
                // Finishing here keeps this screen out of the back stack behind the home screen.
                finish();
            }
        });

    }

    private void setUpDrawer(){
        NavigationDrawerFragment navigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragmentmenu);
        // Hooks the drawer fragment to the drawer layout and the toolbar assigned in setUpToolbar;
        // a null toolbar would reach the fragment if the order were swapped.
        navigationDrawerFragment.setUpNavigationDrawer((DrawerLayout) findViewById(R.id.drawerLayout), toolbar);

    }
    /**
     * Asks the server to delete one address, whose id is passed as the first execute argument, and
     * reports the outcome on the UI thread.
     */
    class getRemoveAddress extends AsyncTask<String, String, ArrayList<AddressProcessControl>> {

        @Override
        protected void onPreExecute() {
            // Blocks all touches for the whole window while the request runs, so no second removal
            // can be tapped meanwhile.
            MyAddresses.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }


        protected void onProgressUpdate(String... progress) {

        }

        @Override
        protected void onPostExecute(ArrayList<AddressProcessControl> result) {
            super.onPostExecute(result);
            try {
                // Only the first returned row decides the outcome; any further rows are ignored.
                if (result.size() > 0) {
                    if (result.get(0).getsave()) {
                        // Restarting this activity and finishing the current one is how the list
                        // is refreshed after a deletion.
                        Intent intent = new Intent(getApplicationContext(), MyAddresses.class);
                        startActivity(intent);
                        finish();
                    }else{
                        // A refused removal shows the server's own message from the value field.
                        Toast.makeText(getApplicationContext(), "" + result.get(0).getvalue(), Toast.LENGTH_LONG).show();
                    }
                }else{
                    // An empty list means the request failed, returned a non-200 status, or the
                    // JSON had no rows.
                    Toast.makeText(getApplicationContext(),"İşlem sırasında hata oluştu. ", Toast.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
                // A null result from a connect timeout makes result.size() throw, so that case
                // ends here with the exception message appended.
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " + ex.getMessage(), Toast.LENGTH_LONG).show();
            }
            // Runs on every path, including the caught ones, so the window never stays blocked.
            MyAddresses.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }

        @Override
        protected ArrayList<AddressProcessControl> doInBackground(String... params) {
            ArrayList<AddressProcessControl> re = new ArrayList<AddressProcessControl>();

            // Callers must pass the address id as the first parameter; with no parameter this line
            // throws outside any catch.
            String addressId = params[0];

            BasicHttpParams master_httpparam = new BasicHttpParams();
            // Both the connect and the socket read timeout are 20000 ms.
            HttpConnectionParams.setConnectionTimeout(master_httpparam, 20000);
            HttpConnectionParams.setSoTimeout(master_httpparam, 20000);

            DefaultHttpClient httpclient = new DefaultHttpClient(master_httpparam);
            InputStream inputStream = null;
            String result = null;

            re.clear();
            AddressProcessControl row = null;
            try {
                String getURL = Settings.Service + "setRemoveAddress?UID=" + URLEncoder.encode(userid, "UTF-8") + "&LANG=" + lang + "&TYPE=android&AID=" + addressId;
                HttpGet get = new HttpGet(getURL);
                HttpResponse httpresponse = null;
                try {
                    // Only a connect timeout returns null; a read timeout or other I/O error falls
                    // to the outer catch and yields the list built so far.
                    httpresponse = httpclient.execute(get);
                } catch (ConnectTimeoutException e) {
                    return null;
                }

                // Any status other than 200, or a missing body, leaves the list empty.
                if (httpresponse.getStatusLine().getStatusCode() == 200) {
                    HttpEntity httpentity = httpresponse.getEntity();
                    if (httpentity != null) {

                        inputStream = httpentity.getContent();

                        result = Settings.convertStreamToString(inputStream);

                        JSONObject jsonRootObject = null;
                        try {
                            jsonRootObject = new JSONObject(result);
                            // The result field holds the array as a JSON string, so it is read
                            // with getString and parsed a second time.
                            JSONArray jsonArray = new JSONArray(jsonRootObject.getString("setRemoveAddressResult"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                row = new AddressProcessControl();

                                // The save flag is compared case-insensitively, so "True" and
                                // "TRUE" both count as success.
                                row.setsave(jsonObject.getString("save").toLowerCase().equals("true"));
                                row.setvalue(jsonObject.getString("value"));

                                re.add(row);
                            }
                        } catch (JSONException e) {
                            // A malformed row stops parsing but keeps the rows already added.
                            e.printStackTrace();
                        }
                        inputStream.close();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Releases the client's connections on every path, including the early null
                // return.
                httpclient.getConnectionManager().shutdown();
            }
            return re;
        }

    }

    /**
     * Holds the views of one address row; the fonts set here are all replaced with the bold font
     * when a row is bound.
     */
    private class AddressListCustomViewHolder extends RecyclerView.ViewHolder {

        private TextView addresslistaddresstitle_, addresslistbilltype_, addresslistaddresstext_;
        private RelativeLayout addresslistframme_;
        private Button addresslisteditbtn_, addresslistremovebtn_;

        public AddressListCustomViewHolder(View view) {
            super(view);

            addresslistbilltype_=(TextView) view.findViewById(R.id.billtypetext);
            // Each lookup loads the typeface again from assets rather than reusing a loaded one.
            Typeface bmemizeFont = Typeface.createFromAsset(getApplicationContext().getAssets(),  "fonts/Exo2-Medium-500.ttf");
            addresslistbilltype_.setTypeface(bmemizeFont);

            addresslistaddresstitle_=(TextView) view.findViewById(R.id.addresstitle);
            bmemizeFont = Typeface.createFromAsset(getApplicationContext().getAssets(),  "fonts/Exo2-Medium-500.ttf");
            addresslistaddresstitle_.setTypeface(bmemizeFont);

            addresslistaddresstext_=(TextView) view.findViewById(R.id.addresstext);
            bmemizeFont = Typeface.createFromAsset(getApplicationContext().getAssets(),  "fonts/Exo2-Regular-400.ttf");
            addresslistaddresstext_.setTypeface(bmemizeFont);

            addresslisteditbtn_=(Button) view.findViewById(R.id.btneditaddress);
            bmemizeFont = Typeface.createFromAsset(getApplicationContext().getAssets(),  "fonts/Exo2-Regular-400.ttf");
            addresslisteditbtn_.setTypeface(bmemizeFont);

            addresslistremovebtn_=(Button) view.findViewById(R.id.btnremoveaddress);
            bmemizeFont = Typeface.createFromAsset(getApplicationContext().getAssets(),  "fonts/Exo2-Regular-400.ttf");
            addresslistremovebtn_.setTypeface(bmemizeFont);

            addresslistframme_ = (RelativeLayout) view.findViewById(R.id.addresslistframme);
        }
    }

    /**
     * Fetches the user's addresses and, on the UI thread, shows them in the RecyclerView with edit
     * and remove actions.
     */
    class getAddresslist extends AsyncTask<String, String, ArrayList<AddressList>> {

        @Override
        protected void onPreExecute() {
            // Blocks the window until onPostExecute clears the flag, so the buttons cannot be used
            // while the list loads.
            MyAddresses.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }


        protected void onProgressUpdate(String... progress) {

        }

        @Override
        protected void onPostExecute(final ArrayList<AddressList> result) {
            super.onPostExecute(result);
            try {
                // An empty result sets no adapter, so the list area stays blank; a null result
                // throws into the catch and shows an error toast.
                if (result.size() > 0) {
                    RecyclerView rv = (RecyclerView) findViewById(R.id.favoritevideoslist);

                    // The adapter reads the final result list directly, so it stays fixed until
                    // the activity is recreated.
                    RecyclerView.Adapter adapter = new RecyclerView.Adapter<AddressListCustomViewHolder>() {

                        @Override
                        public AddressListCustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.address_list_layout, viewGroup, false);

                            return new AddressListCustomViewHolder(view);
                        }

                        @Override
                        public void onBindViewHolder(AddressListCustomViewHolder holder, final int position) {
                            holder.addresslistaddresstitle_.setText(result.get(position).gettitle());
                            holder.addresslistbilltype_.setText(result.get(position).getbilltypetext());
                            holder.addresslistaddresstext_.setText(result.get(position).getaddress());

                            // One bold face is applied to the three texts and both buttons,
                            // overriding the fonts set in the holder's constructor.
                            Typeface bmemizeFont = Typeface.createFromAsset(getApplicationContext().getAssets(),  "fonts/Exo2-Bold-700.ttf");
                            holder.addresslistaddresstitle_.setTypeface(bmemizeFont);
                            holder.addresslistbilltype_.setTypeface(bmemizeFont);
                            holder.addresslistaddresstext_.setTypeface(bmemizeFont);

                            holder.addresslisteditbtn_.setTypeface(bmemizeFont);
                            holder.addresslisteditbtn_.setText(starting.get(0).geteditaddressbtn());
                            holder.addresslisteditbtn_.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Creating Intent object
                                    Intent intent = new Intent(getApplicationContext(), EditAddress.class);
                                    // EditAddress receives the row's id under the extra key
                                    // "AddressId".
                                    intent.putExtra("AddressId", result.get(position).getid());
                                    // Start the new activity
                                    startActivity(intent);
                                }
                            });

                            holder.addresslistremovebtn_.setTypeface(bmemizeFont);
                            holder.addresslistremovebtn_.setText(starting.get(0).getremoveaddressbtn());
                            holder.addresslistremovebtn_.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Ask for confirmation before removing the address
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(MyAddresses.this);
                                    builder.setMessage(starting.get(0).getremoveaddressalert());
                                    // Not cancelable, so only one of the two buttons closes the
                                    // dialog.
                                    builder.setCancelable(false);

                                    // The confirming label sits on the negative button, and only
                                    // this button starts the removal, passing the row's id to
                                    // getRemoveAddress.
                                    builder.setNegativeButton(Settings.gettext("addressremoveok", lang),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    MyAddresses.getRemoveAddress getRemoveAddress =
                                                            new MyAddresses.getRemoveAddress();
                                                    getRemoveAddress.execute(result.get(position).getid());
                                                }
                                            });

                                    // The declining label sits on the positive button; it only
                                    // dismisses the dialog.
                                    builder.setPositiveButton(Settings.gettext("addressremoveno", lang),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                }
                                            });


                                    AlertDialog alert = builder.create();
                                    alert.show();


                                }
                            });
                        }

                        @Override
                        public int getItemCount() {
                            // Size of the captured result list, which the earlier check guarantees
                            // is greater than zero.
                            return result.size();
                        }
                    };

                    LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
                    // A vertical linear layout, so the addresses stack top to bottom.
                    llm.setOrientation(LinearLayoutManager.VERTICAL);
                    rv.setLayoutManager(llm);
                    rv.setAdapter(adapter);
                }
            } catch (Exception ex) {
                // Any failure while building the list shows one generic error toast with the
                // exception message.
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " + ex.getMessage(), Toast.LENGTH_LONG).show();
            }
            // Runs after the try on every path, so touches come back even when building the list
            // failed.
            MyAddresses.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }

        @Override
        protected ArrayList<AddressList> doInBackground(String... params) {
            ArrayList<AddressList> re = new ArrayList<AddressList>();

            BasicHttpParams master_httpparam = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(master_httpparam, 20000);
            HttpConnectionParams.setSoTimeout(master_httpparam, 20000);

            DefaultHttpClient httpclient = new DefaultHttpClient(master_httpparam);
            InputStream inputStream = null;
            String result = null;

            re.clear();
            AddressList row = null;
            try {
                // Like every request here, this is a GET to the base service address with the
                // method name, the encoded user id, the language and the platform as query
                // parameters.
                String getURL = Settings.Service + "getUserAddresses?UID=" + URLEncoder.encode(userid, "UTF-8") + "&LANG=" + lang + "&TYPE=android";
                HttpGet get = new HttpGet(getURL);
                HttpResponse httpresponse = null;
                try {
                    httpresponse = httpclient.execute(get);
                } catch (ConnectTimeoutException e) {
                    // A connect timeout returns null, which onPostExecute reports through its
                    // catch.
                    return null;
                }

                if (httpresponse.getStatusLine().getStatusCode() == 200) {
                    HttpEntity httpentity = httpresponse.getEntity();
                    if (httpentity != null) {

                        inputStream = httpentity.getContent();

                        result = Settings.convertStreamToString(inputStream);

                        JSONObject jsonRootObject = null;
                        try {
                            jsonRootObject = new JSONObject(result);
                            // As with removal, the array arrives as a JSON string inside the
                            // result field and is parsed a second time.
                            JSONArray jsonArray = new JSONArray(jsonRootObject.getString("getUserAddressesResult"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                row = new AddressList();

                                // Every field is read with getString, so a row missing any of the
                                // four keys throws and ends parsing with the earlier rows kept.
                                row.setid(jsonObject.getString("id"));
                                row.settitle(jsonObject.getString("title"));
                                row.setbilltypetext(jsonObject.getString("billtypetext"));
                                row.setaddress(jsonObject.getString("address"));

                                re.add(row);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        inputStream.close();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Unlike the removal task, any other exception returns null rather than a partial
                // list.
                return null;
            } finally {
                // Still shuts down the connection manager after the null return above.
                httpclient.getConnectionManager().shutdown();
            }
            return re;
        }

    }

    /**
     * Asks the server whether the stored login is still valid and closes this screen when it is
     * not.
     */
    class getLoginControl extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... values) {

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // A "false" answer logs the user out; the null returned on a connect timeout makes
                // equals throw into the catch, so the activity stays open.
                if (result.equals("false")) {
                    if (session.checkLogin().equals("true")) {
                        session.logoutUser();
                        finish();
                    }
                }
                // Also closes the screen for a user who was never logged in, because
                // doInBackground then returns "" and skips the server.
                if (!session.checkLogin().equals("true")) {
                    finish();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String re = "";

            // Without a stored login no request is made and the empty string is returned.
            if (session.checkLogin().equals("true")) {

                BasicHttpParams master_httpparam = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(master_httpparam, 20000);
                HttpConnectionParams.setSoTimeout(master_httpparam, 20000);

                DefaultHttpClient httpclient = new DefaultHttpClient(master_httpparam);
                InputStream inputStream = null;
                String result = null;
                try {
                    // Checks the login with only the user id, language and platform.
                    String getURL = Settings.Service + "chkLogin?UID=" + URLEncoder.encode(userid, "UTF-8") + "&LANG=" + lang + "&TYPE=android";
                    HttpGet get = new HttpGet(getURL);
                    HttpResponse httpresponse = null;
                    try {
                        httpresponse = httpclient.execute(get);
                    } catch (ConnectTimeoutException e) {
                        // This returns null from inside the try; the finally block still shuts the
                        // client down.
                        return null;
                    }

                    if (httpresponse.getStatusLine().getStatusCode() == 200) {
                        HttpEntity httpentity = httpresponse.getEntity();
                        if (httpentity != null) {
                            // A Simple JSON Response Read
                            inputStream = httpentity.getContent();
                            // convert response to string
                            result = Settings.convertStreamToString(inputStream);

                            // Real response to string
                            JSONObject jsonRootObject = null;
                            try {
                                jsonRootObject = new JSONObject(result);
                                // The answer is the string in chkLoginResult; onPostExecute acts
                                // only on the value "false".
                                re = jsonRootObject.getString("chkLoginResult").toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            inputStream.close();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
            }
            // Stays empty when the status is not 200, the body is missing, the JSON fails to
            // parse, or an I/O error occurs.
            return re;
        }
    }
}
