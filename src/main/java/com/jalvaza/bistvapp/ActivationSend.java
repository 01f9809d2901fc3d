/*
 * Runs the screen where a user who is not logged in asks for an activation code to be sent by
 * email. onCreate picks the interface language, closes at once for a logged-in session, binds the
 * views, then starts getActivationPage. That task fetches the localized page texts, fills the
 * labels and wires the send button. Each tap on that button runs setActivationPage, which posts
 * the email and shows the server's reply, closing the screen when the reply reports it was sent.
 * Both tasks share the lang field, the bound views and the progress bar, and block touches on the
 * whole window from onPreExecute until onPostExecute ends.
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

import com.jalvaza.bistvapp.App_Code.ActivationPageUserControl;
import com.jalvaza.bistvapp.App_Code.Settings;
import com.jalvaza.bistvapp.App_Code.Starting;
import com.jalvaza.bistvapp.App_Code.UserActivationCodePage;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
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

public class ActivationSend extends AppCompatActivity{

    private Toolbar toolbar;

    /**
     * Replaced in onCreate by the list held statically in StartActivity, so both screens see the
     * same data. setUpToolbar reads index 0, so that list must hold at least one entry before this
     * activity starts.
     */
    ArrayList<Starting> starting=new ArrayList<Starting>();

    EditText txtemail;
    TextView txtforgetpagetitle;
    Button btnforgetbutton;
    TextView txtbtnforgetlogin;
    TextView txtforgetpagetext;

    /**
     * Stores the chosen language. lang keeps "tr" only until onCreate reads the stored value, and
     * both request tasks send it.
     */
    LangManagement lang_;
    String lang="tr";

    SessionManagement session;

    ProgressBar linlaHeaderProgress;

    BottomNavigationView bottomNavigationView;

        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation_send);

        starting=StartActivity.starting;

        setUpToolbar();
        setUpDrawer();

        lang_=new LangManagement(getApplicationContext());
        // A stored language wins. Otherwise the device locale decides: a device set to "tr" stores
        // "tr", and any other locale stores "en".
        if (lang_.checkValue().equals("true")){

        }else{
                if (Locale.getDefault().getLanguage().equals("tr")) {
                    lang_.createValues("tr");
                } else {
                    lang_.createValues("en");
                }
        }
        HashMap<String, String> values=lang_.getValues();
        lang=values.get("lang").toString();

        session=new SessionManagement(getApplicationContext());
        // A logged-in user has nothing to activate: the screen closes before any setup or request.
        if (session.checkLogin().equals("true")){
            finish();
            return;
        }

        linlaHeaderProgress=(ProgressBar)findViewById(R.id.pbHeaderProgress);
        linlaHeaderProgress.setVisibility(View.GONE);

        // Makes sure the window accepts touches before the first request. The tasks set
        // FLAG_NOT_TOUCHABLE while they run.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        bottomNavigationView=(BottomNavigationView)findViewById(R.id.bottomNavigation);
        Settings.setupBottomNavigationView(bottomNavigationView,getApplicationContext(),this,R.id.menu_home);

        txtemail=(EditText)findViewById(R.id.txtforgetemail);
        txtforgetpagetitle=(TextView)findViewById(R.id.forgetpagetitle);
        btnforgetbutton=(Button)findViewById(R.id.forgetbutton);
        txtbtnforgetlogin=(TextView)findViewById(R.id.btnforgetlogin);
        txtforgetpagetext=(TextView)findViewById(R.id.forgetpagetext);

        // The form texts arrive only from this request. Until it finishes the views keep their
        // layout defaults and the send button has no listener.
        getActivationPage cart=new getActivationPage();
        cart.execute();

    }

    /**
     * Must run before setUpDrawer, which passes the toolbar field this method assigns.
     */
    private void setUpToolbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The sponsor logo appears only when the first starting entry has at least one sponsor,
        // and only that first sponsor is used.
        if (starting.get(0).getsponsor().size() > 0) {
            LinearLayout pic__=(LinearLayout) findViewById(R.id.imageView7);
            pic__.setVisibility(View.VISIBLE);
            final ImageView pic=new ImageView(getApplicationContext());
            pic.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());
            LinearLayout.LayoutParams lparams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Display display = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // Sizes the logo from the screen width. On a display 1080 pixels wide it is 270 pixels
            // wide and 135 high, which keeps a 2:1 shape.
            lparams.width=outMetrics.widthPixels/4;
            lparams.height=lparams.width/2;
            lparams.gravity= Gravity.CENTER;
            pic.setLayoutParams(lparams);
            pic__.addView(pic);

            // An empty link leaves the logo without a click handler, so no view intent is built
            // from an empty URI.
            if (!starting.get(0).getsponsor().get(0).getlink().equals("")) {
                pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(i);
                    }
                });
            }
        }

        ImageView logo=(ImageView) findViewById(R.id.bislogo);
        // Returns to HomeActivity and finishes this screen, so Back does not come back to the
        // form.
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getApplicationContext(),HomeActivity.class);
                startActivity(i);
                finish();
            }
        });
    }

    private void setUpDrawer(){
        NavigationDrawerFragment drawerFragment =(NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.fragmentmenu);

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);

        drawerFragment.setUpNavigationDrawer(drawerLayout,toolbar);
    }

    /**
     * Loads the localized title, body text, email hint and button labels. It returns a list, empty
     * on any failure, or null when the connection times out.
     */
    class getActivationPage extends  AsyncTask<String,String,ArrayList<UserActivationCodePage>> {
        @Override
        protected ArrayList<UserActivationCodePage>  doInBackground(String...params) {
            BasicHttpParams httpParams = new BasicHttpParams();
            // Both the connection and socket timeouts are 20000 ms, so a stalled server can keep
            // the window blocked for about 20 seconds per phase.
            int timeoutConnection = 20000;
            HttpConnectionParams.setConnectionTimeout(httpParams,timeoutConnection);
            int timeoutSocket = 20000;
            HttpConnectionParams.setSoTimeout(httpParams,timeoutSocket);
            HttpClient httpClient=new DefaultHttpClient(httpParams);

            ArrayList<UserActivationCodePage> list=new ArrayList<UserActivationCodePage>();
            list.clear();
            UserActivationCodePage grup=new UserActivationCodePage();
            try{
                String url=Settings.Service+"getUserActivationCodePage?LANG="+lang+"&TYPE=android";
                HttpGet httpGet=new HttpGet(url);
                HttpResponse httpResponse;
                try{
                    // Returning null here still runs the finally block, which shuts down the
                    // connection manager.
                    httpResponse=httpClient.execute(httpGet);
                }catch (ConnectTimeoutException e){
                    return null;
                }
                StatusLine statusLine=httpResponse.getStatusLine();
                int statusCode=statusLine.getStatusCode();
                // A status other than 200, or a missing entity, leaves the list empty, and
                // onPostExecute then shows the generic error toast.
                if (statusCode==200){
                    HttpEntity httpEntity=httpResponse.getEntity();
                    if (httpEntity==null){

                    }else{
                        InputStream inputStream=httpEntity.getContent();
                        String jsonString=Settings.convertStreamToString(inputStream);
                        try{
                            JSONObject js=new JSONObject(jsonString);
                            // The result field holds the array as a string, so it is parsed a
                            // second time into a JSONArray.
                            JSONArray postsJSON=new JSONArray(js.getString("getUserActivationCodePageResult"));
                            for(int b=0;b<postsJSON.length();b++){
                                JSONObject data=postsJSON.getJSONObject(b);
                                grup=new UserActivationCodePage();
                                grup.settitle(data.getString("title"));
                                grup.settext(data.getString("text"));
                                grup.setemailtext(data.getString("emailtext"));
                                grup.setbuttontext(data.getString("buttontext"));
                                grup.setloginbuttontext(data.getString("loginbuttontext"));
                                list.add(grup);
                            }
                        }catch (JSONException je){
                            je.printStackTrace();
                        }
                        inputStream.close();
                    }
                }

            }catch (Exception e) {
                e.printStackTrace();
            }finally {
                httpClient.getConnectionManager().shutdown();
            }
            return list;
        }

        @Override
        protected void onProgressUpdate(String... progress) {

        }

        @Override
        protected void onPreExecute() {
            // Blocks all touches so that no view can be used while the request runs. onPostExecute
            // clears the flag on every path.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ArrayList<UserActivationCodePage> list) {
            super.onPostExecute(list);
            try{
                // Only the first entry fills the screen. A null result from a timeout makes size()
                // throw, and the catch below shows the error toast with the exception message.
                if (list.size()>0){
                    txtemail.setHint(list.get(0).getemailtext());
                    Typeface m_typeFace = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Exo2-Regular-400.ttf");
                    txtemail.setTypeface(m_typeFace);

                    txtforgetpagetitle.setText(list.get(0).gettitle());
                    Typeface m_typeFace_t = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Exo2-SemiBold-600.ttf");
                    txtforgetpagetitle.setTypeface(m_typeFace_t);

                    txtforgetpagetext.setText(list.get(0).gettext());
                    Typeface m_typeFace_t_s = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Exo2-Light-300.ttf");
                    txtforgetpagetext.setTypeface(m_typeFace_t_s);

                    txtbtnforgetlogin.setText(list.get(0).getloginbuttontext());
                    Typeface m_typeFace_l = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Exo2-Light-300.ttf");
                    txtbtnforgetlogin.setTypeface(m_typeFace_l);
                    // Keeps the existing paint flags and adds underlining, so the login text looks
                    // like a link.
                    txtbtnforgetlogin.setPaintFlags(txtbtnforgetlogin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    txtbtnforgetlogin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the login screen and finishes this one.
                            Intent i=new Intent(getApplicationContext(),LoginActivity.class);
                            startActivity(i);
                            finish();
                        }
                    });

                    btnforgetbutton.setText(list.get(0).getbuttontext());
                    Typeface m_typeFace_b = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Exo2-Light-300.ttf");
                    btnforgetbutton.setTypeface(m_typeFace_b);
                    // The listener is set only after the texts load, so the email cannot be sent
                    // before the page has appeared. Each tap creates a new task because an
                    // AsyncTask instance can run only once.
                    btnforgetbutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setActivationPage s=new setActivationPage();
                            s.execute();
                        }
                    });
                }else{
                    Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. ", Toast.LENGTH_LONG).show();
                }
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " + e.getMessage(), Toast.LENGTH_LONG).show();
            }

            // Runs after both success and error, so the window is never left untouchable.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the typed email with the language and platform, then reads back a send flag and a
     * message to display. Like getActivationPage it returns null on a connect timeout, and an
     * empty list on any other failure.
     */
    class setActivationPage extends  AsyncTask<String,String,ArrayList<ActivationPageUserControl>> {
        @Override
        protected ArrayList<ActivationPageUserControl>  doInBackground(String...params) {
            BasicHttpParams httpParams = new BasicHttpParams();
            int timeoutConnection = 20000;
            HttpConnectionParams.setConnectionTimeout(httpParams,timeoutConnection);
            int timeoutSocket = 20000;
            HttpConnectionParams.setSoTimeout(httpParams,timeoutSocket);
            HttpClient httpClient=new DefaultHttpClient(httpParams);

            ArrayList<ActivationPageUserControl> son=new ArrayList<ActivationPageUserControl>();
            son.clear();
            ActivationPageUserControl grup=new ActivationPageUserControl();

            try{
                String url=Settings.Service+"setActivationPage";

                JSONObject mjsonObject=new JSONObject();
                mjsonObject.put("LANG",lang);
                mjsonObject.put("TYPE","android");
                mjsonObject.put("email", URLEncoder.encode(txtemail.getText().toString(), "UTF-8"));
                HttpPost httpPost=new HttpPost(url);
                // The body is the JSON text with its content type declared as application/json.
                StringEntity stringEntity=new StringEntity(mjsonObject.toString());
                stringEntity.setContentEncoding("UTF-8");
                stringEntity.setContentType("application/json");
                httpPost.setEntity(stringEntity);
                HttpResponse httpResponse;
                try{
                    httpResponse=httpClient.execute(httpPost);
                }catch (ConnectTimeoutException e){
                    return null;
                }
                StatusLine statusLine=httpResponse.getStatusLine();
                int statusCode=statusLine.getStatusCode();
                if (statusCode==200){
                    HttpEntity httpEntity=httpResponse.getEntity();
                    if (httpEntity==null){

                    }else{
                        InputStream inputStream=httpEntity.getContent();
                        String jsonString=Settings.convertStreamToString(inputStream);
                        try{
                            // Unlike the page response, this reply is a bare JSON array at the top
                            // level.
                            JSONArray jsonArray=new JSONArray(jsonString);
                            for (int b=0;b<jsonArray.length();b++){
                                JSONObject dataarray=jsonArray.getJSONObject(b);
                                grup=new ActivationPageUserControl();
                                // The flag is read as a string and compared without regard to
                                // case. "True" and "true" both count as sent, and any other value
                                // counts as not sent.
                                grup.setsend(dataarray.getString("send").toLowerCase().equals("true"));
                                grup.setvalue(dataarray.getString("value"));
                                son.add(grup);
                            }
                        }catch (JSONException je){
                            je.printStackTrace();
                        }

                        inputStream.close();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally{
                httpClient.getConnectionManager().shutdown();
            }
            return son;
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
        protected void onPostExecute(ArrayList<ActivationPageUserControl> list) {
            super.onPostExecute(list);

            try{
                if (list.size()>0){

                    // In both branches the server's own message is shown. Only a positive send
                    // flag closes the screen, while a negative one keeps the form open so the
                    // email can be corrected and sent again.
                    if (list.get(0).getsend()){
                        Toast.makeText(getApplicationContext(), ""+list.get(0).getvalue(), Toast.LENGTH_LONG).show();
                        finish();
                    }else{
                        Toast.makeText(getApplicationContext(), ""+list.get(0).getvalue(), Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. ", Toast.LENGTH_LONG).show();
                }
            }catch (Exception e){
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. "+e.getMessage(), Toast.LENGTH_LONG).show();
            }

            // Restores touch input and hides the progress bar whatever the outcome, so the form
            // can be used again after a failure.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }
    }
}
