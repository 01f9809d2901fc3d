/*
 * Shows a vertical list of info menu entries loaded from a web service, and opens a detail or
 * partners screen when an entry is tapped. onCreate sets up the toolbar, which can carry a sponsor
 * logo from the first element of StartActivity.starting, and the navigation drawer. It then reads
 * the language and user id from stored preferences and starts the getInfoPage task. That task
 * blocks touches and shows the progress bar, then downloads and parses the list into the contents
 * field on a background thread. Back on the UI thread, it binds the list to a RecyclerView and
 * restores touch.
 */
package com.jalvaza.bistvapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.bistvapp.App_Code.Contents;
import com.jalvaza.bistvapp.App_Code.Photos;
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
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoMenuActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Filled by the background task and handed back as its result, so the adapter reads this same
     * list; it is emptied at the start of every request.
     */
    final ArrayList<Contents> contents = new ArrayList<Contents>();


    /**
     * Replaced in onCreate by the shared list from StartActivity; only its first element is read,
     * for sponsor data.
     */
    ArrayList<Starting> starting=new ArrayList<Starting>();

    /**
     * Stays empty unless a login session exists; sent URL-encoded as the UID query parameter.
     */
    String userid="";
    /**
     * Overwritten in onCreate by the stored language before the request builds its LANG parameter.
     */
    String lang = "tr";
    ProgressBar linlaHeaderProgress;


    SessionManagement session;
    LangManagement lang_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_menu);

        // Must be assigned before setUpToolbar, which reads starting.get(0) and throws if the
        // shared list is empty.
        starting=StartActivity.starting;

        // Order matters: setUpDrawer passes the toolbar field, which setUpToolbar assigns.
        setUpToolbar();
        setUpDrawer();

        lang_=new LangManagement(getApplicationContext());
        // When no language has been stored yet, one is chosen from the device locale and saved for
        // later launches: "tr" when the device language is "tr", otherwise "en".
        if(lang_.checkValue().equals("true")==false){
            if(Locale.getDefault().getLanguage().equals("tr")){
                lang_.createValues("tr");
            }else{
                lang_.createValues("en");
            }
        }
        // Read after the check above, so a stored value is present here.
        lang = lang_.getValues().get(LangManagement.LANG).toString();
        session=new SessionManagement(getApplicationContext());
        // The login check is compared as the string "true"; for any other value userid keeps its
        // empty default.
        if(session.checkLogin().equals("true")){
            HashMap<String, String> user=session.getUserDetails();
            userid=user.get("uid");
        }

        linlaHeaderProgress=(ProgressBar)findViewById(R.id.pbHeaderProgress);
        // Start hidden and touchable; onPreExecute shows the bar and blocks touches, and
        // onPostExecute undoes both.
        linlaHeaderProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // Runs after lang and userid are set, since the task builds its request URL from them.
        new getInfoPage().execute();
    }

    private void setUpToolbar(){
        toolbar=(Toolbar)findViewById(R.id.toolbar);

        // A sponsor logo is added only when the first starting entry has at least one sponsor, and
        // only the first sponsor is used.
        if(starting.get(0).getsponsor().size()>0) {
            LinearLayout linearlayout=(LinearLayout)findViewById(R.id.imageView7);
            linearlayout.setVisibility(View.VISIBLE);
            ImageView imgView = new ImageView(getApplicationContext());
            imgView.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // The logo is a quarter of the screen width and half as tall as it is wide; for
            // example, a 1080 px wide screen gives 270 x 135 px.
            lp2.width = metrics.widthPixels / 4;
            lp2.height = lp2.width / 2;
            lp2.gravity = Gravity.CENTER;
            imgView.setLayoutParams(lp2);
            linearlayout.addView(imgView);
            // Tapping opens the sponsor link in a browser only when the link is non-empty;
            // otherwise the logo gets no click handler.
            if (starting.get(0).getsponsor().get(0).getlink().equals("") == false) {
                imgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(browse);
                    }
                });
            }
        }

        ImageView bislogo=(ImageView)findViewById(R.id.bislogo);
        // Opens HomeActivity and finishes this activity, so it is not left on the back stack.
        bislogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }
    private void setUpDrawer(){
        // Needs the toolbar field already set, since the drawer is wired to it.
        NavigationDrawerFragment MenuFragment=( NavigationDrawerFragment)getFragmentManager().findFragmentById(R.id.fragmentmenu);
        MenuFragment.setUpNavigationDrawer((DrawerLayout)findViewById(R.id.drawerLayout), toolbar);
    }

    /**
     * Holds one menu title; the font is loaded from assets each time a holder is created.
     */
    private class InfoPageCustomViewHolder extends RecyclerView.ViewHolder {

        private TextView infopagetext_;

        public InfoPageCustomViewHolder(View view) {
            super(view);

            infopagetext_=(TextView) view.findViewById(R.id.infopagetext);
            infopagetext_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Exo2-Medium-500.ttf"));
        }

    }

    /**
     * Fills the activity's contents field and returns that same list, or null when the request
     * fails.
     */
    class getInfoPage extends AsyncTask<String, String, ArrayList<Contents>> {

        @Override
        protected ArrayList<Contents> doInBackground(String... params) {

            HttpParams httpParameters = new BasicHttpParams();
            // Set the timeout in milliseconds until a connection is established.
            // The default value is zero, that means the timeout is not used.
            int timeoutConnection = 20000;
            HttpConnectionParams.setConnectionTimeout(httpParameters,
                    timeoutConnection);
            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            int timeoutSocket = 20000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
            // Runs on the worker thread and empties the shared list, so a repeated run starts
            // fresh; the same list object is returned below.
            contents.clear();

            Contents contents_=new Contents();

            try {
                // Only the user id is URL-encoded; lang is appended as it is.
                HttpGet httppost = new HttpGet(Settings.Service+"getContentList?UID="+ URLEncoder.encode(userid, "UTF-8")+"&LANG="+lang+"&TYPE=android");
                HttpResponse response = null;
                try {
                    response = httpClient.execute(httppost);
                }catch (ConnectTimeoutException e) {
                    // A null result makes result.size() throw inside the try in onPostExecute, so
                    // the user sees the error toast. Other failures fall to the outer catch and
                    // also return null.
                    return null;
                }
                InputStream webis;

                // A non-200 status or a missing body skips parsing and returns the emptied list,
                // which onPostExecute treats as nothing to show, with no error toast.
                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity webentity = response.getEntity();
                    if (webentity != null) {
                        webis = webentity.getContent();
                        try {

                        String webresult = Settings.convertStreamToString(webis);
                        JSONObject webjob = null;
                        JSONArray webarr = null;

                        // A JSONException, for example a missing key in one entry, stops the loop
                        // but is only logged, so entries parsed before it are still returned.
                        try {
                            webjob = new JSONObject(webresult);
                            // The result field holds the array as a string, so it is read with
                            // getString and parsed a second time.
                            webarr = new JSONArray(webjob.getString("getContentListResult"));

                            JSONObject webjob_sub;

                            for (int j = 0; j < webarr.length(); j++) {
                                webjob_sub = webarr.getJSONObject(j);
                                contents_=new Contents();
                                contents_.setid(webjob_sub.getString("id"));
                                contents_.settype(webjob_sub.getString("type"));
                                contents_.setpagename(webjob_sub.getString("pagename"));
                                contents_.setkonum(webjob_sub.getString("konum"));
                                contents_.setmenutitle(webjob_sub.getString("menutitle"));
                                contents_.setcontent(webjob_sub.getString("content"));
                                ArrayList<Photos> ph = new ArrayList<Photos>();
                                // photos is also a string holding an array; when it is empty or
                                // the text "null", the entry gets an empty photo list rather than
                                // null.
                                if (!webjob_sub.getString("photos").equals("") && !webjob_sub.getString("photos").equals("null")) {
                                    JSONArray webphotos = new JSONArray(webjob_sub.getString("photos"));
                                    for (int pt = 0; pt < webphotos.length(); pt++) {
                                        Photos ph_ = new Photos();
                                        JSONObject webphotos_ = (JSONObject) webphotos.getJSONObject(pt);
                                        ph_.setid(webphotos_.getString("id"));
                                        ph_.setmenuid(webphotos_.getString("menuid"));
                                        ph_.setsmallpath(webphotos_.getString("smallpath"));
                                        ph_.setpath(webphotos_.getString("path"));
                                        ph.add(ph_);
                                    }
                                }
                                contents_.setphotos(ph);
                                contents.add(contents_);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        } finally {
                            // Closes the body stream whether parsing succeeds or fails.
                            webis.close();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // Runs on every exit, including the early null return after a connect timeout.
                httpClient.getConnectionManager().shutdown();
            }
            return contents;
        }



        @Override
        protected void onPreExecute() {
            // Blocks all touches on the window until onPostExecute clears the flag.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(final ArrayList<Contents> result) {
            super.onPostExecute(result);
            try {
                // An empty list leaves the RecyclerView without an adapter; only an exception
                // produces the toast.
                if(result.size()>0) {

                    RecyclerView recyclerView = (RecyclerView)findViewById(R.id.infolistview);
                    RecyclerView.Adapter recylerAdapter = new RecyclerView.Adapter<InfoPageCustomViewHolder>() {

                        @Override
                        public InfoPageCustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.info_page_list_layout, parent, false);
                            return new InfoPageCustomViewHolder(view);
                        }

                        @Override
                        public void onBindViewHolder(InfoPageCustomViewHolder holder, final int position) {
                            // position is captured as final at bind time, and the click handler
                            // reads the entry at that index.
                            holder.infopagetext_.setText(result.get(position).getmenutitle());
                            holder.infopagetext_.setOnClickListener(new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View v) {
                                                                                    // Type "content" opens the detail screen with the
                                                                                    // entry id as the ContentId extra, "partner" opens
                                                                                    // the partners screen, and any other type does
                                                                                    // nothing.
                                                                                    if (result.get((position)).gettype().equals("content") == true) {
                                                                                        Intent in = new Intent(InfoMenuActivity.this, ContentDetailActivity.class);
                                                                                        in.putExtra("ContentId", result.get((position)).getid());
                                                                                        startActivity(in);
                                                                                    }
                                                                                    if (result.get((position)).gettype().equals("partner") == true) {
                                                                                        Intent in = new Intent(InfoMenuActivity.this, OurPartnersActivity.class);
                                                                                        startActivity(in);
                                                                                    }
                                                                                }
                                                                            }
                            );
                        }

                        @Override
                        public int getItemCount() {
                            // result cannot be null here because result.size() already ran before
                            // the adapter was built, so this returns its size.
                            return (null != result ? result.size() : 0);
                        }
                    };

                    // Lays the menu titles out as a vertical list.
                    LinearLayoutManager verticalLayoutManager
                            = new LinearLayoutManager(InfoMenuActivity.this.getApplicationContext());
                    verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                    recyclerView.setLayoutManager(verticalLayoutManager);
                    recyclerView.setAdapter(recylerAdapter);

                }
            } catch (Exception e) {
                e.printStackTrace();
                // The exception message is appended to the fixed error text.
                Toast.makeText(getApplicationContext(),"İşlem sırasında hata oluştu. "+e.getMessage(),Toast.LENGTH_LONG).show();
            }
            // Reached on both the success path and the error path, so touch and the progress bar
            // are restored either way.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }
    }
}
