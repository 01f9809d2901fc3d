/*
 * Shows the landing page for the account tab and sends a user with a live session on to the
 * account screen. onCreate resolves the language, which is the stored choice or else "tr" or "en"
 * from the device locale. It then reads the session user id and starts getLoginControl on a
 * background thread. That task's onPostExecute may open AccountActivity, logging out first on a
 * "false" answer, and then always starts getLocaPage. getLocaPage fills the shared locapage list
 * from the service and binds its first entry to the screen. The toolbar can show a sponsor logo
 * taken from StartActivity.starting, and touches stay blocked while the page loads.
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
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.bistvapp.App_Code.AutoFitGridLayoutManager;
import com.jalvaza.bistvapp.App_Code.LocaPage;
import com.jalvaza.bistvapp.App_Code.LocaPageParts;
import com.jalvaza.bistvapp.App_Code.Settings;
import com.jalvaza.bistvapp.App_Code.Sponsor;
import com.jalvaza.bistvapp.App_Code.Starting;
import com.bumptech.glide.Glide;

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
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocaPageActivity extends AppCompatActivity {
    /**
     * Shown and the window made untouchable from getLocaPage.onPreExecute until its onPostExecute
     * ends.
     */
    ProgressBar linlaHeaderProgress;
    /**
     * The list getLocaPage clears, fills in doInBackground and returns as its result, so the
     * result and this field are the same list.
     */
    final ArrayList<LocaPage> locapage = new ArrayList<LocaPage>();
    /**
     * Stays empty unless the session is logged in, and is sent URL-encoded as UID in both
     * requests.
     */
    String userid="";
    SessionManagement session;
    /**
     * The default is replaced in onCreate by the stored language and sent as LANG.
     */
    String lang="tr";
    LangManagement lang_;
    BottomNavigationView bottomNavigationView;
    private Toolbar toolbar;
    /**
     * Replaced in onCreate by StartActivity.starting, and setUpToolbar reads element 0, so that
     * list must hold at least one entry before this activity starts.
     */
    ArrayList<Starting> starting= new ArrayList<Starting>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loca_page);
        // Must run before setUpToolbar, which reads starting.
        starting=StartActivity.starting;
        setUpToolbar();
        // Runs after setUpToolbar because it passes the toolbar field, which is null until
        // setUpToolbar assigns it.
        setUpDrawer();
        lang_=new LangManagement(getApplicationContext());
        // On first use nothing is stored yet, so "tr" is saved for a Turkish device locale and
        // "en" for any other locale.
        if(!lang_.checkValue().equals("true")){
            if(Locale.getDefault().getLanguage().equals("tr")){
                lang_.createValues("tr");
            }else{
                lang_.createValues("en");
            }
        }
        // This local map hides the lang_ field inside the rest of onCreate.
        HashMap<String,String> lang_=this.lang_.getValues();
        this.lang = lang_.get("lang").toString();
        session= new SessionManagement(getApplicationContext());
        // A uid exists only for a logged-in session, and userid stays empty otherwise.
        if(session.checkLogin().equals("true")) {
            HashMap<String,String> user=session.getUserDetails();
            userid=user.get("uid");
        }
        // The request is started before the progress bar is looked up. This works because the
        // task's callbacks run on the UI thread after onCreate returns, and by then
        // linlaHeaderProgress is assigned.
        new getLoginControl().execute();
        linlaHeaderProgress = (ProgressBar)findViewById(R.id.pbHeaderProgress);
        linlaHeaderProgress.setVisibility(View.GONE);
        // Makes the window touchable again at start, because getLocaPage sets FLAG_NOT_TOUCHABLE
        // while it loads.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        //alt menu button
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigation);

        // Builds the bottom menu with the account item marked as the current one.
        Settings.setupBottomNavigationView(
                bottomNavigationView, getApplicationContext(), LocaPageActivity.this,
                R.id.menu_account);
    }
    private void setUpToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        //sponsor alanı
        if(starting.get(0).getsponsor().size()>0){
            LinearLayout sponsor=(LinearLayout)findViewById(R.id.imageView7);
            sponsor.setVisibility(View.VISIBLE);
            final ImageView img=new ImageView(getApplicationContext());
            img.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // The logo is a quarter of the screen width wide and half that high, so a
            // 1080-pixel-wide screen gives 270 by 135.
            int size=metrics.widthPixels/4;
            layoutParams.width=size;
            layoutParams.height=size/2;
            layoutParams.gravity=Gravity.CENTER;
            img.setLayoutParams(layoutParams);
            sponsor.addView(img);
            // The logo becomes clickable only when a link is set, and the click opens it in an
            // ACTION_VIEW intent.
            if(!starting.get(0).getsponsor().get(0).getlink().equals("")) {
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(browserIntent);
                    }
                });
            }
        }
        ImageView bislogo=(ImageView)findViewById(R.id.bislogo);
        // Tapping the logo opens HomeActivity and finishes this activity.
        bislogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
    private void setUpDrawer() {
        NavigationDrawerFragment mDrawerFragment = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.fragmentmenu);
        mDrawerFragment.setUpNavigationDrawer((DrawerLayout)findViewById(R.id.drawerLayout), toolbar);
    }
    /**
     * Asks the service whether the stored uid is still logged in, then redirects as needed and
     * starts the page load.
     */
    class getLoginControl extends AsyncTask<String,String,String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try{
                // The server confirms the login, so the user goes straight to AccountActivity.
                if(result.equals("true")){
                    if(session.checkLogin().equals("true")){
                        Intent intent = new Intent(getApplicationContext(), AccountActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }
                // The server rejects the login, so the local session is cleared before
                // AccountActivity opens. An empty result from a logged-out session or a failed
                // request matches neither branch.
                if(result.equals("false")){
                    if(session.checkLogin().equals("true")) {
                        session.logoutUser();
                        Intent intent = new Intent(getApplicationContext(), AccountActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            // Runs after the try block, so the page loads in every case, even after finish() was
            // called above. A null result from a timeout throws on result.equals, which the catch
            // prints, and this line still runs.
            new getLocaPage().execute();
        }
        @Override
        protected String doInBackground(String... arg0) {
            // Returned unchanged when the session is not logged in, the status is not 200, or the
            // JSON cannot be read.
            String status="";
            if(session.checkLogin().equals("true")) {
                HttpParams httpParameters = new BasicHttpParams();
                // Both the connect and the read timeout are 20 seconds.
                HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
                HttpConnectionParams.setSoTimeout(httpParameters, 20000);
                DefaultHttpClient client = new DefaultHttpClient(httpParameters);
                try {
                    HttpGet connectserver = new HttpGet(Settings.Service + "chkLogin?UID=" + URLEncoder.encode(userid, "UTF-8") + "&LANG=" + lang + "&TYPE=android");
                    HttpResponse response;
                    try {
                        response = client.execute(connectserver);
                    } catch (ConnectTimeoutException e) {
                        // A connect timeout returns null instead of a status string.
                        return null;
                    }
                    int status1 = response.getStatusLine().getStatusCode();
                    if (status1 == 200) {
                        HttpEntity entity = response.getEntity();
                        if (entity != null) {
                            InputStream instream = null;
                            instream = entity.getContent();
                            try {
                            String result = Settings.convertStreamToString(instream);
                            try {
                                JSONObject jObject = new JSONObject(result);
                                // The server answer is the chkLoginResult string, which
                                // onPostExecute compares with "true" and "false".
                                status = jObject.getString("chkLoginResult").toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            } finally {
                                // Closes the stream even when reading or parsing throws.
                                instream.close();
                            }
                            return status;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Shuts down the client after each request, whatever the outcome.
                    client.getConnectionManager().shutdown();
                }
            }
            return status;
        }
        @Override
        protected void onProgressUpdate(String... progress) {
        }
    }
    /**
     * Fetches the page content and binds it, keeping the screen untouchable with the progress bar
     * showing while it runs.
     */
    class getLocaPage extends AsyncTask<String,String,ArrayList<LocaPage>> {
        @Override
        protected ArrayList<LocaPage> doInBackground(String... strings) {

            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
            HttpConnectionParams.setSoTimeout(httpParameters, 20000);
            DefaultHttpClient client = new DefaultHttpClient(httpParameters);
            // Empties the shared list first so a repeated run replaces entries instead of
            // appending to them.
            locapage.clear();
            new LocaPage();
            try {
                HttpGet connectserver = new HttpGet(Settings.Service + "getLocaPage?UID=" + URLEncoder.encode(userid, "UTF-8") + "&LANG=" + lang + "&TYPE=android");
                HttpResponse response;
                try {
                    response = client.execute(connectserver);
                } catch (ConnectTimeoutException e) {
                    // A timeout yields null, which onPostExecute ends in its catch block.
                    return null;
                }
                final int status = response.getStatusLine().getStatusCode();
                if (status == 200) {
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        InputStream instream = null;
                        instream = entity.getContent();
                        try {
                        String result = Settings.convertStreamToString(instream);
                        try {
                            JSONObject jObject=new JSONObject(result);
                            // getLocaPageResult holds the array as a JSON string, so it is parsed
                            // a second time.
                            JSONArray jsonArray = new JSONArray(jObject.getString("getLocaPageResult"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                final LocaPage lp= new LocaPage();
                                lp.setlocaslogan(jsonObject.getString("locaslogan"));
                                lp.setlocabackground(jsonObject.getString("locabackground"));
                                lp.setlogintext(jsonObject.getString("logintext"));
                                lp.setregistertext(jsonObject.getString("registertext"));
                                ArrayList<LocaPageParts> lpp_ = new ArrayList<LocaPageParts>();
                                // An empty or "null" locaparts value leaves the parts list empty
                                // instead of failing to parse.
                                if (!jsonObject.getString("locaparts").equals("") && !jsonObject.getString("locaparts").equals("null")) {
                                    JSONArray jsonLocaParts = new JSONArray(jsonObject.getString("locaparts"));
                                    for (int j = 0; j < jsonLocaParts.length(); j++) {
                                        final LocaPageParts lpp = new LocaPageParts();
                                        final JSONObject jo = jsonLocaParts.getJSONObject(j);
                                        lpp.setid(jo.getString("id"));
                                        lpp.setmenutitle(jo.getString("menutitle"));
                                        lpp.setphoto(jo.getString("photo"));
                                        lpp_.add(lpp);
                                    }
                                }
                                // Every page gets a non-null parts list, so getlocaparts().size()
                                // in onPostExecute can be called without a null check.
                                lp.setlocaparts(lpp_);
                                locapage.add(lp);
                            }
                        } catch (JSONException e) {
                            // A JSONException keeps the pages parsed so far, and the partly filled
                            // list is still returned.
                            e.printStackTrace();
                        }
                        } finally {
                            instream.close();
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any other failure returns null, while a non-200 answer returns the empty list.
                return null;
            } finally {
                client.getConnectionManager().shutdown();
            }
            return locapage;
        }
        @Override
        protected void onPreExecute() {
            // Blocks touches on the whole window until onPostExecute clears the flag.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }
        @Override
        protected void onPostExecute(final ArrayList<LocaPage> result) {
            super.onPostExecute(result);
            try{
                // An empty list leaves the screen unchanged, and a null result throws here into
                // the catch block. Only the first page entry is used.
                if (result.size() > 0){
                    final ImageView locapageimageView=(ImageView)findViewById(R.id.locapageimageView);
                    TextView locapagename=(TextView)findViewById(R.id.locapagename);
                    Button loginbutton=(Button)findViewById(R.id.loginbutton);
                    Button registerbutton=(Button)findViewById(R.id.registerbutton);
                    locapagename.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                    loginbutton.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                    registerbutton.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                    loginbutton.setText(result.get(0).getlogintext());
                    registerbutton.setText(result.get(0).getregistertext());
                    registerbutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                            startActivity(intent);
                            // Each button opens its screen and finishes this activity.
                            finish();
                        }
                    });
                    loginbutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    Glide.with(getApplicationContext()).load(result.get(0).getlocabackground()).into(locapageimageView);
                    // An empty slogan hides the text view instead of showing a blank line.
                    if(!result.get(0).getlocaslogan().equals("")) {
                        locapagename.setText(result.get(0).getlocaslogan());
                    }else{
                        locapagename.setVisibility(View.GONE);
                    }
                    // The grid and both buttons are set up only when the first page has at least
                    // one part. With no parts, the buttons keep whatever visibility the layout
                    // gives them.
                    if(result.get(0).getlocaparts().size()>0){
                        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.locapagelistview);
                        recyclerView.setLayoutManager(new AutoFitGridLayoutManager(getApplicationContext(), 500));
                        recyclerView.setAdapter(new RecyclerView.Adapter<LocaPageCustomViewHolder>() {
                            @Override
                            public LocaPageCustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.loca_page_layout, viewGroup, false);
                                return new LocaPageCustomViewHolder(view);
                            }
                            @Override
                            public void onBindViewHolder(LocaPageCustomViewHolder customViewHolder, int i) {
                                // Position i indexes the parts of the first page, matching the
                                // count returned by getItemCount.
                                Glide.with(getApplicationContext()).load(result.get(0).getlocaparts().get(i).getphoto()).into(customViewHolder.locapagepartimageView_);
                                customViewHolder.locapageparttextView_.setText(result.get(0).getlocaparts().get(i).getmenutitle());
                            }
                            @Override
                            public int getItemCount() {
                                return result.get(0).getlocaparts().size();
                            }
                        });
                        registerbutton.setVisibility(View.VISIBLE);
                        loginbutton.setVisibility(View.VISIBLE);
                    }
                }
            }catch (Exception ex){
                // Any failure while binding shows a toast with the exception message.
                Toast.makeText(getApplicationContext(),"İşlem sırasında hata oluştu. " + ex.getMessage(),Toast.LENGTH_LONG).show();
            }
            // Runs whatever the outcome, so the window becomes touchable again and the progress
            // bar is hidden.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }

        @Override
        protected void onProgressUpdate(String... values) {

        }
    }
    /**
     * Looks up the image and title views of one grid cell once. It also sets the regular font each
     * time a holder is created.
     */
    private class LocaPageCustomViewHolder extends RecyclerView.ViewHolder{
        private ImageView locapagepartimageView_;
        private TextView locapageparttextView_;
        public LocaPageCustomViewHolder(View itemView) {
            super(itemView);
            locapagepartimageView_=(ImageView)itemView.findViewById(R.id.locapagepartimageView);
            locapageparttextView_=(TextView)itemView.findViewById(R.id.locapageparttextView);
            locapageparttextView_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));
        }
    }
}
