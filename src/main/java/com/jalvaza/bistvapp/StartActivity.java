/*
 * Runs the launch screen. It settles the interface language, loads the saved session, removes
 * expired offline videos, checks the login with the web service, then fetches start-up data and
 * opens the next screen. onCreate copies the intent extras into fields and starts getLoginControl.
 * That task's onPostExecute either shows an offline prompt or starts getStarting, so the start-up
 * request is only made after the login check. getStarting fills the shared static starting list
 * from the getstarting reply and reads the version flags of its first entry on the UI thread. It
 * then picks a target activity from ntype and nid or from the part1 to part5 link segments, using
 * the userid and lang fields that onCreate set.
 */
package com.jalvaza.bistvapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvaza.bistvapp.App_Code.Banner;
import com.jalvaza.bistvapp.App_Code.Categories;
import com.jalvaza.bistvapp.App_Code.Settings;
import com.jalvaza.bistvapp.App_Code.Sponsor;
import com.jalvaza.bistvapp.App_Code.Starting;
import com.jalvaza.bistvapp.Database.Database;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends AppCompatActivity {
    LangManagement lang_;
    /**
     * Both stay empty unless the session reports a login. An empty userid is still URL-encoded and
     * sent to the service, and an empty userkey skips creating the per-user cache folder.
     */
    String userid = "";
    String userkey = "";
    /**
     * Starts as tr, but onCreate always overwrites it from LangManagement before either task runs.
     * Every server call and every Settings text lookup below uses it.
     */
    String lang = "tr";
    /**
     * Copied from the intent extras. The values "1" to "8" in ntype choose the target activity,
     * and nid carries the id that some of those targets need. Any other value, including the empty
     * default, falls through to the part1 to part5 link routing.
     */
    String ntype = "";
    String nid = "";
    /**
     * Firebase instance token, read once in onCreate and sent to getstarting as the TOKEN
     * parameter.
     */
    String token = "";
    SessionManagement session;
    KeyManagement keys;
    /**
     * Shared static list. getStarting.doInBackground clears and refills it, then returns this same
     * object, so the task result and this field are one list.
     */
    public static ArrayList<Starting> starting = new ArrayList<Starting>();

    /**
     * Link segments taken from the extras, each empty when absent. The router only acts on them
     * when part1 is exactly tr or en. part2 names a section such as bis, artists or playlist, and
     * part3 to part5 carry ids.
     */
    String part1 = "";
    String part2 = "";
    String part3 = "";
    String part4 = "";
    String part5 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        //Intent Datas
        Bundle extras = getIntent().getExtras();
        // Each extra is copied only when present, so a missing key keeps the empty default that
        // the routing code tests with equals("").
        if (extras != null) {
            if (extras.getString("ntype") != null) {
                ntype = extras.getString("ntype").toString();
            }
            if (extras.getString("nid") != null) {
                nid = extras.getString("nid").toString();
            }
            if (extras.getString("part1") != null) {
                part1 = extras.getString("part1").toString();
            }
            if (extras.getString("part2") != null) {
                part2 = extras.getString("part2").toString();
            }
            if (extras.getString("part3") != null) {
                part3 = extras.getString("part3").toString();
            }
            if (extras.getString("part4") != null) {
                part4 = extras.getString("part4").toString();
            }
            if (extras.getString("part5") != null) {
                part5 = extras.getString("part5").toString();
            }
        }
        token = FirebaseInstanceId.getInstance().getToken();
        lang_ = new LangManagement(getApplicationContext());
        lang_ = new LangManagement(getApplicationContext());

        // A link whose first segment is tr or en passes that language to createValues, overriding
        // any earlier choice. Otherwise a stored choice is kept. Only when checkValue is not
        // "true" does the device locale decide: tr for a Turkish locale, en for any other.
        if (part1.equals("tr") || part1.equals("en")){
            lang_.createValues(part1);
        }else{
            if (!lang_.checkValue().equals("true")) {
                if (Locale.getDefault().getLanguage().equals("tr")) {
                    lang_.createValues("tr");
                }else{
                    lang_.createValues("en");
                }
            }
        }

        // Read after createValues, so it reflects a language chosen just above.
        lang = lang_.getValues().get("lang").toString();

        keys = new KeyManagement(getApplicationContext());
        session = new SessionManagement(getApplicationContext());

        // checkLogin returns a string, so only the exact text "true" counts as logged in here and
        // in both tasks.
        if(session.checkLogin().equals("true")){
            userid = session.getUserDetails().get("uid");
            userkey = session.getUserDetails().get("key");
        }

        if(!userkey.equals("")){
            // Builds a folder name from a dot plus the user key inside the external cache
            // directory. The exists check means it is created only once and reused on later
            // launches.
            File folder = new File(getExternalCacheDir() + File.separator + "." + userkey);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        }

        // Stored keys are reset only when VideoServices is not running, so a running service keeps
        // the values it has.
        if(!Settings.isServiceRunning(VideoServices.class,getApplicationContext())){
            if(keys.checkValue().equals("true")){
                keys.reset();
            }
        }
        // Both the offline-video pruning and the login request run on a worker thread. The rest of
        // start-up continues from this task's onPostExecute.
        new getLoginControl().execute();
    }

    /**
     * Takes no inputs. Its String result is the chkLoginResult text from the service, or an empty
     * string or null when there is none.
     */
    class getLoginControl extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the UI thread after doInBackground. Connectivity is tested here rather than
         * before the task, so expired offline videos are pruned whether or not the device is
         * online.
         */
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);

            // Offline: shows the message and a button that opens OfflineVideos. getStarting is not
            // started, so the screen stays until that button is pressed or the user leaves.
            if (!Settings.checkinternet(getApplicationContext())){
                TextView hatalabel = (TextView) findViewById(R.id.intalert);
                Typeface loginTitleFace= Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf");
                hatalabel.setTypeface(loginTitleFace);
                hatalabel.setLinkTextColor(getResources().getColor(R.color.colorWhite));
                hatalabel.setText(Settings.gettext("internet",lang));
                hatalabel.setVisibility(View.VISIBLE);

                Button btnoff = (Button)findViewById(R.id.btnoff);
                btnoff.setText(Settings.gettext("offlinetitle", lang));
                btnoff.setTypeface(loginTitleFace);
                btnoff.setVisibility(View.VISIBLE);
                btnoff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(StartActivity.this, OfflineVideos.class);
                        startActivity(intent);
                        // Finishing after starting OfflineVideos removes the start screen, so
                        // going back from there does not land on it.
                        finish();
                    }
                });
            }else{
                try {
                    // Only the exact reply "false" ends the session. An empty string leaves the
                    // session alone; that is what comes back when nobody is logged in, when the
                    // reply lacks a parsable result, or when the request failed.
                    if(result.equals("false")){
                        if(session.checkLogin().equals("true")){
                            session.logoutUser();
                        }
                    }

                } catch (Exception e) {
                    // Any exception in this check ends start-up here: the activity closes and
                    // getStarting is never run.
                    e.printStackTrace();
                    finish();
                    return;
                }

                // Runs only once the device is online and the login check has finished without an
                // exception.
                new getStarting().execute();
            }
        }

        /**
         * Walks every row of the videos table and deletes the files and rows of entries whose end
         * date is before today. Then, only for a logged-in session, it asks the chkLogin service.
         * It returns chkLoginResult, an empty string when there is no login or no usable reply, or
         * null on a connect timeout.
         */
        protected String doInBackground(String... args) {
            Database db = new Database(getApplicationContext());
            SQLiteDatabase sqldb = db.getReadableDatabase();

            // Reads every column of every row. The loop addresses columns by position (1, 8, 10,
            // 26 and 41 to 43), so it depends on the column order of the videos table.
            String selectQuery = "SELECT * FROM videos";
            Cursor cursor = sqldb.rawQuery(selectQuery, null);

            // Remove offline videos whose expiry date has passed
            if (cursor.moveToFirst()) {
                do {
                    // Rows where any of columns 41 to 43 is empty are never checked or removed.
                    // Otherwise the three values must hold integers for Integer.parseInt.
                    if(!cursor.getString(41).toString().equals("") && !cursor.getString(42).toString().equals("") && !cursor.getString(43).toString().equals("")){
                        Settings.getDate(Integer.parseInt(cursor.getString(41).toString()),Integer.parseInt(cursor.getString(42).toString()),Integer.parseInt(cursor.getString(43).toString()));
                        // Both dates are formatted to day precision, so the time of day drops out
                        // of the comparison.
                        String firstFar = new SimpleDateFormat("dd.MM.yyyy").format(new java.util.Date());
                        String endFar = new SimpleDateFormat("dd.MM.yyyy").format(Settings.getDate(Integer.parseInt(cursor.getString(41).toString()),Integer.parseInt(cursor.getString(42).toString()),Integer.parseInt(cursor.getString(43).toString())));


                        // Parsing the day strings back gives midnight of each day in the default
                        // time zone, so the millisecond difference below counts whole calendar
                        // days.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy",Locale.US);
                        java.util.Calendar lldr = java.util.Calendar.getInstance();
                        java.util.Calendar llder = java.util.Calendar.getInstance();
                        try {
                            lldr.setTime(sdf.parse(String.valueOf(firstFar)));
                            llder.setTime(sdf.parse(String.valueOf(endFar)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        java.util.Date dlldr = new java.util.Date(lldr.getTimeInMillis());
                        java.util.Date dllder = new java.util.Date(llder.getTimeInMillis());

                        // With an end date one day before today, dst is -86,400,000 ms and
                        // daysBetsween is -1, so the entry is removed. An end date of today gives
                        // 0, and the entry stays until the next day.
                        long dst = dllder.getTime() - dlldr.getTime();
                        long daysBetsween = dst / (24 * 60 * 60 * 1000);

                        // Only end dates strictly before today count as expired.
                        if(daysBetsween<0){
                            boolean deleteDirType2 = false;

                            String urlFol = cursor.getString(26).toString() + "m";
                            File fol2 = new File(cursor.getString(26).toString());
                            // fol3 is the media: column 26, the playlist, without its trailing "m".
                            File fol3 = new File(cursor.getString(26).toString().substring(0, cursor.getString(26).toString().length() - 1));
                            // Columns 10 and 8 hold two more file paths of the entry; they are
                            // removed along with it.
                            File fol4 = new File(cursor.getString(10).toString());
                            File fol5 = new File(cursor.getString(8).toString());

                            // fol3 is deleted first, so its result alone decides the database
                            // delete.
                            if (fol3.exists()) {
                                deleteDirType2 = fol3.delete();
                            }

                            // The remaining three deletions ignore their results, and files that
                            // are already missing are simply skipped.
                            if (fol2.exists()) {
                                fol2.delete();
                            }

                            if (fol4.exists()) {
                                fol4.delete();
                            }

                            if (fol5.exists()) {
                                fol5.delete();
                            }
                            // If fol3 is missing or its delete fails, the row stays in the table
                            // and is examined again on the next launch.
                            if(deleteDirType2){
                                // Column 1 holds the id passed to deletevideo, so it must parse as
                                // an integer.
                                db.deletevideo(Integer.parseInt(cursor.getString(1).toString()));
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
            // The cursor and both database handles are closed before the network call, so no
            // database connection is held during a request that may wait up to 20 seconds to
            // connect and 20 seconds per read.
            cursor.close();
            sqldb.close();
            db.close();

            // Stays empty unless a logged-in check gets a 200 reply carrying a chkLoginResult
            // field.
            String chkLogin = "";

            if(session.checkLogin().equals("true")){
                HttpParams httpParameters = new BasicHttpParams();
                // 20000 ms is 20 seconds, used for connecting and again for each socket read. A
                // connect timeout returns null at once. Other failures fall into the outer catch,
                // and the empty string is returned.
                int timeoutConnection = 20000;
                HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                int timeoutSocket = 20000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
                try {
                    // Only userid is URL-encoded. lang and the fixed TYPE value are appended as
                    // they are.
                    HttpGet httpget = new HttpGet(Settings.Service + "chkLogin?UID=" + URLEncoder.encode(userid, "UTF-8") + "&LANG=" + lang + "&TYPE=android");
                    HttpResponse httpresponse;
                    try {
                        httpresponse = httpclient.execute(httpget);
                    } catch (ConnectTimeoutException e) {
                        return null;
                    }
                    HttpEntity httpentity;
                    InputStream inputstream;
                    // Any status other than 200, or a reply without an entity, leaves chkLogin
                    // empty.
                    if (httpresponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        httpentity = httpresponse.getEntity();
                        if (httpentity != null) {

                            inputstream = httpentity.getContent();
                            String resultstring = Settings.convertStreamToString(inputstream);
                            JSONObject jsonobj;
                            try {
                                jsonobj = new JSONObject(resultstring);
                                // A body that is not JSON or lacks the key is only logged, and
                                // chkLogin keeps its empty value.
                                chkLogin = jsonobj.getString("chkLoginResult").toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            inputstream.close();
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    // Runs for every outcome, including the early null return, so the client's
                    // connections are always released.
                    httpclient.getConnectionManager().shutdown();
                }
            }
            return chkLogin;
        }

        protected void onProgressUpdate(String... progress) {
        }
    }

    /**
     * Requests start-up data for this user, language and app build, and builds one Starting per
     * element of the reply array. It then decides which screen to open next.
     */
    class getStarting extends AsyncTask<String, String, ArrayList<Starting>> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the UI thread. Offline leads to a retry dialog and an empty list to a
         * service-error dialog. Otherwise the first entry's version flags choose between a
         * forced-update dialog, an optional-update dialog and routing straight on.
         */
        protected void onPostExecute(final ArrayList<Starting> result) {
            super.onPostExecute(result);
            if (!Settings.checkinternet(getApplicationContext())){
                AlertDialog.Builder networkAlert = new AlertDialog.Builder(StartActivity.this);
                networkAlert.setTitle(Settings.getbuttontext("title",lang));
                networkAlert.setMessage(Settings.gettext("internet", lang));
                // Not cancelable, so the user must pick a button: cancel finishes the activity,
                // and again runs a new getStarting instance, since an AsyncTask instance can be
                // executed only once.
                networkAlert.setCancelable(false);
                networkAlert.setNegativeButton(Settings.getbuttontext("cancel",lang), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
                networkAlert.setPositiveButton(Settings.getbuttontext("again",lang), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new getStarting().execute();
                    }
                });
                AlertDialog alert = networkAlert.create();
                alert.show();
            }else{
                try{
                    // Any exception in this branch reaches the catch at the end and shows a
                    // close-only dialog. That includes a null result, which doInBackground returns
                    // after a connect timeout.
                    if(result.size()>0){
                        // Only the first entry's flags are read, and only the exact text "true"
                        // counts. versionchanged decides whether any dialog appears, and
                        // versionforced decides whether the user may continue into the app.
                        if(result.get(0).getversionchanged().equals("true")){
                            // Forced update: the only choices are closing or opening the store
                            // page, and neither one routes into the app.
                            if(result.get(0).getversionforced().equals("true")){
                                AlertDialog.Builder versionCheckAlert = new AlertDialog.Builder(StartActivity.this);
                                versionCheckAlert.setMessage(result.get(0).getversiontext());
                                versionCheckAlert.setCancelable(false);
                                versionCheckAlert.setNegativeButton(result.get(0).getclosebtn(), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        finish();
                                    }
                                });
                                versionCheckAlert.setPositiveButton(result.get(0).getupdatebtn(), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse("market://details?id=com.jalvaza.bistvapp"));
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                AlertDialog alert = versionCheckAlert.create();
                                alert.show();
                            }else{
                                AlertDialog.Builder versionCheckAlert = new AlertDialog.Builder(StartActivity.this);
                                versionCheckAlert.setMessage(result.get(0).getversiontext());
                                versionCheckAlert.setCancelable(false);
                                versionCheckAlert.setNegativeButton(result.get(0).getcontinuebtn(), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // ntype takes priority over the link segments. Types 2, 3,
                                        // 5, 6 and 7 need nid and fall back to HomeActivity when
                                        // it is empty, while types 1, 4 and 8 ignore nid.
                                        if (ntype.equals("1")) {
                                            Intent intent = new Intent(StartActivity.this, HomeActivity.class);
                                            startActivity(intent);
                                        } else if (ntype.equals("2")) {
                                            if (nid.equals("")) {
                                                Intent intent = new Intent(StartActivity.this, HomeActivity.class);
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(StartActivity.this, VideoDetailActivity.class);
                                                intent.putExtra("VideoId", nid);
                                                startActivity(intent);
                                            }
                                        } else if (ntype.equals("3")) {
                                            if (nid.equals("")) {
                                                Intent intent = new Intent(StartActivity.this, HomeActivity.class);
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(StartActivity.this, VideoListActivity.class);
                                                intent.putExtra("CategoryId", nid);
                                                startActivity(intent);
                                            }
                                        } else if (ntype.equals("4")) {
                                            Intent intent = new Intent(StartActivity.this, CalendarActivity.class);
                                            startActivity(intent);
                                        } else if (ntype.equals("5")) {
                                            if (nid.equals("")) {
                                                Intent intent = new Intent(StartActivity.this, HomeActivity.class);
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(StartActivity.this, PlaylistActivity.class);
                                                intent.putExtra("PlaylistId", nid);
                                                startActivity(intent);
                                            }
                                        } else if (ntype.equals("6")) {
                                            if (nid.equals("")) {
                                                Intent intent = new Intent(StartActivity.this, HomeActivity.class);
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(StartActivity.this, BisDosyaActivity.class);
                                                intent.putExtra("BisDosyaId", nid);
                                                startActivity(intent);
                                            }
                                        } else if (ntype.equals("7")) {
                                            if (nid.equals("")) {
                                                Intent intent = new Intent(StartActivity.this, HomeActivity.class);
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(StartActivity.this, ArtistDetailActivity.class);
                                                intent.putExtra("ArtistId", nid);
                                                startActivity(intent);
                                            }
                                        } else if (ntype.equals("8")) {
                                            Intent intent = new Intent(StartActivity.this, LocaPromotionPageActivity.class);
                                            startActivity(intent);
                                        } else {
                                            // For a bis link, part3 must be non-empty but is not
                                            // passed on. The video id is part5 when both part4 and
                                            // part5 are set, otherwise part4. For example
                                            // tr/bis/a/b/c gives VideoId c, tr/bis/a/b gives b,
                                            // and tr/bis/a opens HomeActivity.
                                            if((part1.equals("tr") || part1.equals("en")) && part2.equals("bis") && !part3.equals("")){
                                                String videoId = "";

                                                if(!part4.equals("") && !part5.equals("")){
                                                    videoId = part5;
                                                }else if(!part4.equals("") && part5.equals("")){
                                                    videoId = part4;
                                                }

                                                if(!videoId.equals("")){
                                                    Intent intent = new Intent(getApplicationContext(), VideoDetailActivity.class);
                                                    intent.putExtra("VideoId", videoId);
                                                    startActivity(intent);
                                                }else{
                                                    Intent intent = new Intent(StartActivity.this, HomeActivity.class);
                                                    startActivity(intent);
                                                }
                                            }else if((part1.equals("tr") || part1.equals("en")) && part2.equals("artists") && !part3.equals("")){
                                                Intent intent = new Intent(getApplicationContext(), ArtistDetailActivity.class);
                                                intent.putExtra("ArtistId", part3);
                                                startActivity(intent);
                                            }else if((part1.equals("tr") || part1.equals("en")) && part2.equals("playlist") && !part3.equals("")){
                                                Intent intent = new Intent(getApplicationContext(), PlaylistActivity.class);
                                                intent.putExtra("PlaylistId", part3);
                                                startActivity(intent);
                                            }else if((part1.equals("tr") || part1.equals("en")) && part2.equals("loca")){
                                                Intent intent = new Intent(getApplicationContext(), LocaPromotionPageActivity.class);
                                                startActivity(intent);
                                            }else if((part1.equals("tr") || part1.equals("en")) && part2.equals("bis-dosya") && !part3.equals("")){
                                                Intent intent = new Intent(getApplicationContext(), BisDosyaActivity.class);
                                                intent.putExtra("BisDosyaId", part3);
                                                startActivity(intent);
                                            }else if((part1.equals("tr") || part1.equals("en")) && part2.equals("calendar")){
                                                Intent intent = new Intent(getApplicationContext(), CalendarActivity.class);
                                                startActivity(intent);
                                            }else if((part1.equals("tr") || part1.equals("en")) && part2.equals("login")){
                                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                                startActivity(intent);
                                            }else if((part1.equals("tr") || part1.equals("en")) && part2.equals("register")){
                                                Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                                                startActivity(intent);
                                            }else if((part1.equals("tr") || part1.equals("en")) && part2.equals("") && part3.equals("") && part4.equals("") && part5.equals("")){
                                                Intent intent = new Intent(StartActivity.this, HomeActivity.class);
                                                startActivity(intent);
                                            }else{
                                                Intent intent = new Intent(StartActivity.this, HomeActivity.class);
                                                startActivity(intent);
                                            }
                                        }
                                        // finish runs after whichever activity was started, so
                                        // going back from it does not return to the start screen.
                                        finish();
                                    }
                                });
                                versionCheckAlert.setPositiveButton(result.get(0).getupdatebtn(), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse("market://details?id=com.jalvaza.bistvapp"));
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                AlertDialog alert = versionCheckAlert.create();
                                alert.show();
                            }
                        }else{
                            // Same routing as the optional-update continue button, run at once
                            // when no version change is reported. For example ntype "3" with nid
                            // "12" opens VideoListActivity with CategoryId "12".
                            if (ntype.equals("1")) {
                                Intent intent = new Intent(StartActivity.this, HomeActivity.class);
                                startActivity(intent);
                            } else if (ntype.equals("2")) {
                                if (nid.equals("")) {
                                    Intent intent = new Intent(StartActivity.this, HomeActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(StartActivity.this, VideoDetailActivity.class);
                                    intent.putExtra("VideoId", nid);
                                    startActivity(intent);
                                }
                            } else if (ntype.equals("3")) {
                                if (nid.equals("")) {
                                    Intent intent = new Intent(StartActivity.this, HomeActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(StartActivity.this, VideoListActivity.class);
                                    intent.putExtra("CategoryId", nid);
                                    startActivity(intent);
                                }
                            } else if (ntype.equals("4")) {
                                Intent intent = new Intent(StartActivity.this, CalendarActivity.class);
                                startActivity(intent);
                            } else if (ntype.equals("5")) {
                                if (nid.equals("")) {
                                    Intent intent = new Intent(StartActivity.this, HomeActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(StartActivity.this, PlaylistActivity.class);
                                    intent.putExtra("PlaylistId", nid);
                                    startActivity(intent);
                                }
                            } else if (ntype.equals("6")) {
                                if (nid.equals("")) {
                                    Intent intent = new Intent(StartActivity.this, HomeActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(StartActivity.this, BisDosyaActivity.class);
                                    intent.putExtra("BisDosyaId", nid);
                                    startActivity(intent);
                                }
                            } else if (ntype.equals("7")) {
                                if (nid.equals("")) {
                                    Intent intent = new Intent(StartActivity.this, HomeActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(StartActivity.this, ArtistDetailActivity.class);
                                    intent.putExtra("ArtistId", nid);
                                    startActivity(intent);
                                }
                            } else if (ntype.equals("8")) {
                                Intent intent = new Intent(StartActivity.this, LocaPromotionPageActivity.class);
                                startActivity(intent);
                            } else {
                                // Same link rules as in the continue handler above. For example
                                // en/artists/42 with no ntype opens ArtistDetailActivity with
                                // ArtistId 42.
                                if((part1.equals("tr") || part1.equals("en")) && part2.equals("bis") && !part3.equals("")){
                                    String videoId = "";

                                    if(!part4.equals("") && !part5.equals("")){
                                        videoId = part5;
                                    }else if(!part4.equals("") && part5.equals("")){
                                        videoId = part4;
                                    }

                                    if(!videoId.equals("")){
                                        Intent intent = new Intent(getApplicationContext(), VideoDetailActivity.class);
                                        intent.putExtra("VideoId", videoId);
                                        startActivity(intent);
                                    }else{
                                        Intent intent = new Intent(StartActivity.this, HomeActivity.class);
                                        startActivity(intent);
                                    }
                                }else if((part1.equals("tr") || part1.equals("en")) && part2.equals("artists") && !part3.equals("")){
                                    Intent intent = new Intent(getApplicationContext(), ArtistDetailActivity.class);
                                    intent.putExtra("ArtistId", part3);
                                    startActivity(intent);
                                }else if((part1.equals("tr") || part1.equals("en")) && part2.equals("playlist") && !part3.equals("")){
                                    Intent intent = new Intent(getApplicationContext(), PlaylistActivity.class);
                                    intent.putExtra("PlaylistId", part3);
                                    startActivity(intent);
                                }else if((part1.equals("tr") || part1.equals("en")) && part2.equals("loca")){
                                    Intent intent = new Intent(getApplicationContext(), LocaPromotionPageActivity.class);
                                    startActivity(intent);
                                }else if((part1.equals("tr") || part1.equals("en")) && part2.equals("bis-dosya") && !part3.equals("")){
                                    Intent intent = new Intent(getApplicationContext(), BisDosyaActivity.class);
                                    intent.putExtra("BisDosyaId", part3);
                                    startActivity(intent);
                                }else if((part1.equals("tr") || part1.equals("en")) && part2.equals("calendar")){
                                    Intent intent = new Intent(getApplicationContext(), CalendarActivity.class);
                                    startActivity(intent);
                                }else if((part1.equals("tr") || part1.equals("en")) && part2.equals("login")){
                                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(intent);
                                }else if((part1.equals("tr") || part1.equals("en")) && part2.equals("register")){
                                    Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                                    startActivity(intent);
                                }else if((part1.equals("tr") || part1.equals("en")) && part2.equals("") && part3.equals("") && part4.equals("") && part5.equals("")){
                                    Intent intent = new Intent(StartActivity.this, HomeActivity.class);
                                    startActivity(intent);
                                }else{
                                    Intent intent = new Intent(StartActivity.this, HomeActivity.class);
                                    startActivity(intent);
                                }
                            }
                            // Every route in this branch starts an activity first, so this finish
                            // always hands over to a new screen.
                            finish();
                        }
                    }else{
                        // An empty list is reported as a service problem, with a retry. This
                        // happens on a non-200 status, for example, or when parsing fails before
                        // the first entry is added.
                        AlertDialog.Builder networkAlert = new AlertDialog.Builder(StartActivity.this);
                        networkAlert.setTitle(Settings.getbuttontext("title",lang));
                        networkAlert.setMessage(Settings.gettext("service",lang));
                        networkAlert.setCancelable(false);
                        networkAlert.setNegativeButton(Settings.getbuttontext("cancel",lang), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                        networkAlert.setPositiveButton(Settings.getbuttontext("again",lang), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                new getStarting().execute();
                            }
                        });
                        AlertDialog alert = networkAlert.create();
                        alert.show();
                    }
                }catch (Exception e){
                    AlertDialog.Builder networkAlert = new AlertDialog.Builder(StartActivity.this);
                    networkAlert.setTitle(Settings.getbuttontext("title",lang));
                    networkAlert.setMessage(Settings.gettext("try",lang));
                    networkAlert.setCancelable(false);
                    networkAlert.setPositiveButton(Settings.getbuttontext("close",lang), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });
                    AlertDialog alert = networkAlert.create();
                    alert.show();
                }
            }
        }

        /**
         * Runs on a worker thread. Sends the user id, language, platform, versionCode and Firebase
         * token to getstarting. Returns null on a connect timeout, and otherwise the shared
         * starting list, which is empty if the request or parsing failed before any entry was
         * added.
         */
        protected ArrayList<Starting> doInBackground(String... args) {
            HttpParams httpParameters = new BasicHttpParams();
            int timeoutConnection = 20000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            int timeoutSocket = 20000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);

            // Cleared first so that a retry starts from an empty list. Entries already added stay
            // if a later element fails to parse, because the catch below does not clear again.
            starting.clear();
            Starting slider = new Starting();

            try {
                // versionCode is the installed package's integer build number, sent as VCODE.
                PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
                String buildversion = String.valueOf(pInfo.versionCode);

                HttpGet httpget = new HttpGet(Settings.Service + "getstarting?UID=" + URLEncoder.encode(userid, "UTF-8") + "&LANG=" + lang + "&TYPE=android&VCODE=" + buildversion+ "&TOKEN=" + token);
                HttpResponse httpresponse;
                try {
                    httpresponse = httpclient.execute(httpget);

                } catch (ConnectTimeoutException e) {
                    return null;
                }
                HttpEntity httpentity;
                InputStream inputstream;

                if (httpresponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    httpentity = httpresponse.getEntity();
                    if (httpentity != null) {
                        inputstream = httpentity.getContent();
                        String resultstring = Settings.convertStreamToString(inputstream);
                        JSONObject jsonobj;
                        try {
                            jsonobj = new JSONObject(resultstring);
                            // The array is read as text and parsed again. JSONObject.getString
                            // also returns the JSON text of an array value, so this works whether
                            // the server sends a string or an array.
                            JSONArray jsonarray = new JSONArray(jsonobj.getString("getStartingResult"));
                            for(int i=0;i<jsonarray.length();i++){
                                JSONObject jb = jsonarray.getJSONObject(i);
                                slider = new Starting();
                                // Every key is read with getString, which throws on a missing key.
                                // One absent field therefore stops parsing for this and all later
                                // elements, while entries added before it remain.
                                slider.setcategoryname(jb.getString("categoryname"));
                                slider.setfacebook(jb.getString("facebook"));
                                slider.settwitter(jb.getString("twitter"));
                                slider.setinstagram(jb.getString("instagram"));
                                slider.setgoogleplus(jb.getString("googleplus"));
                                slider.setphonenumber(jb.getString("phonenumber"));
                                slider.setcalendartext(jb.getString("calendartext"));
                                slider.sethomelink(jb.getString("homelink"));
                                slider.setlogintext(jb.getString("logintext"));
                                slider.setregistertext(jb.getString("registertext"));
                                slider.setsearchtext(jb.getString("searchtext"));
                                slider.setbottommenu1(jb.getString("bottommenu1"));
                                slider.setbottommenu2(jb.getString("bottommenu2"));
                                slider.setbottommenu3(jb.getString("bottommenu3"));
                                slider.setbottommenu4(jb.getString("bottommenu4"));
                                slider.setlogintitle(jb.getString("logintitle"));
                                slider.setloginemailtext(jb.getString("loginemailtext"));
                                slider.setloginpasswordtext(jb.getString("loginpasswordtext"));
                                slider.setloginforgetpasswordtext(jb.getString("loginforgetpasswordtext"));
                                slider.setloginbuttontext(jb.getString("loginbuttontext"));
                                slider.setloginregistertext(jb.getString("loginregistertext"));
                                slider.setloginregisterbuttontext(jb.getString("loginregisterbuttontext"));
                                slider.setprofiletext(jb.getString("profiletext"));
                                slider.setfavoritetext(jb.getString("favoritetext"));
                                slider.sethistorytext(jb.getString("historytext"));
                                slider.setbislocatext(jb.getString("bislocatext"));
                                slider.setlogouttext(jb.getString("logouttext"));
                                slider.setnotfoundtext(jb.getString("notfoundtext"));
                                slider.setsharetext(jb.getString("sharetext"));
                                slider.setfavaddtitle(jb.getString("favaddtitle"));
                                slider.setfavremovetitle(jb.getString("favremovetitle"));
                                slider.setofflineaddtitle(jb.getString("offlineaddtitle"));
                                slider.setofflineremovetitle(jb.getString("offlineremovetitle"));
                                slider.setremaddtitle(jb.getString("remaddtitle"));
                                slider.setremremovetitle(jb.getString("remremovetitle"));
                                slider.settickettext(jb.getString("tickettext"));
                                slider.setfiltertext(jb.getString("filtertext"));
                                slider.setfilterbutton(jb.getString("filterbutton"));
                                slider.setfiltercancelbutton(jb.getString("filtercancelbutton"));
                                slider.setforregistertext(jb.getString("forregistertext"));
                                slider.setforregisterbutton(jb.getString("forregisterbutton"));
                                slider.setvideonotplay(jb.getString("videonotplay"));
                                slider.setbis_about(jb.getString("bis_about"));
                                slider.setcontacttext(jb.getString("contacttext"));
                                slider.setforregisterbuttonregredirect(jb.getString("forregisterbuttonregredirect"));
                                slider.setbisdosyaplaytext(jb.getString("bisdosyaplaytext"));
                                slider.setbisdosyaalerttext(jb.getString("bisdosyaalerttext"));
                                slider.settxtandroidbillingerror(jb.getString("txtandroidbillingerror"));
                                slider.setlocatext(jb.getString("locatext"));
                                slider.setsoontext(jb.getString("soontext"));
                                slider.setmobilecampainlogin(jb.getString("mobilecampainlogin"));
                                slider.setforadvantagetext(jb.getString("foradvantagetext"));
                                slider.setforlocainfotext(jb.getString("forlocainfotext"));

                                slider.setplaytitle1(jb.getString("playtitle1"));
                                slider.setplaytitle2(jb.getString("playtitle2"));
                                slider.setplayvideotitle(jb.getString("playvideotitle"));
                                slider.setplayvideoid(jb.getString("playvideoid"));

                                // These eight fields feed the version dialogs in onPostExecute,
                                // which compares versionchanged and versionforced with the exact
                                // string "true".
                                slider.setversionchanged(jb.getString("versionchanged"));
                                slider.setversionname(jb.getString("versionname"));
                                slider.setversioncode(jb.getString("versioncode"));
                                slider.setversionforced(jb.getString("versionforced"));
                                slider.setversiontext(jb.getString("versiontext"));
                                slider.setclosebtn(jb.getString("closebtn"));
                                slider.setupdatebtn(jb.getString("updatebtn"));
                                slider.setcontinuebtn(jb.getString("continuebtn"));

                                slider.setmyaddresses(jb.getString("myaddresses"));
                                slider.setnewaddressbtn(jb.getString("newaddressbtn"));
                                slider.seteditaddressbtn(jb.getString("editaddressbtn"));
                                slider.setremoveaddressbtn(jb.getString("removeaddressbtn"));
                                slider.setremoveaddressalert(jb.getString("removeaddressalert"));
                                slider.setloginforgetactivationtext(jb.getString("loginforgetactivationtext"));

                                ArrayList<Categories> cat = new ArrayList<Categories>();
                                ArrayList<Sponsor> sponsor = new ArrayList<Sponsor>();
                                ArrayList<Banner> banner = new ArrayList<Banner>();

                                // Nested lists are also read as text. An empty string or the text
                                // "null" means none, which leaves an empty list in the Starting.
                                if(!jb.getString("sponsor").equals("") && !jb.getString("sponsor").equals("null")){
                                    JSONArray sarray = new JSONArray(jb.getString("sponsor"));
                                    for(int k=0;k<sarray.length();k++){
                                        Sponsor post1 = new Sponsor();
                                        JSONObject sb = sarray.getJSONObject(k);
                                        post1.setlogo(sb.getString("logo"));
                                        post1.setlink(sb.getString("link"));

                                        // Each sponsor logo is downloaded here, one after another
                                        // on this worker thread, so the task does not return until
                                        // every logo has loaded.
                                        URL url = new URL(sb.getString("logo").toString());
                                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                                        connection.setDoInput(true);
                                        connection.connect();
                                        InputStream input = connection.getInputStream();
                                        Bitmap myBitmap = BitmapFactory.decodeStream(input);
                                        input.close();
                                        connection.disconnect();

                                        int sizeDp = 20;
                                        final float scale = getResources().getDisplayMetrics().density;
                                        // With density 2.0, sizePixels is 40. A 200x100 logo then
                                        // gets heightpp 100*40/100 = 40 and newWidth 200*40/100 =
                                        // 80, so the height becomes sizePixels percent of the
                                        // original and the width keeps the aspect ratio.
                                        int sizePixels = Math.round(sizeDp * scale);
                                        // This uses integer arithmetic, so both dimensions are
                                        // truncated. A result of 0 makes createScaledBitmap throw,
                                        // and so does a null bitmap from decodeStream. Either
                                        // error stops parsing with the list only partly
                                        // filled.
                                        int heightpp = myBitmap.getHeight() * sizePixels / 100;
                                        int newWidth = myBitmap.getWidth() * heightpp / myBitmap.getHeight();

                                        Bitmap resized = Bitmap.createScaledBitmap(myBitmap, newWidth, heightpp, false);
                                        post1.setbitmaplogo(resized);

                                        sponsor.add(post1);
                                    }
                                }
                                // Banners keep only their image address and link; unlike sponsor
                                // logos they are not downloaded here.
                                if(!jb.getString("banner").equals("") && !jb.getString("banner").equals("null")){
                                    JSONArray barray = new JSONArray(jb.getString("banner"));
                                    for(int l=0;l<barray.length();l++){
                                        Banner post = new Banner();
                                        JSONObject bb = barray.getJSONObject(l);

                                        post.setbanner(bb.getString("banner"));
                                        post.setlink(bb.getString("link"));

                                        banner.add(post);
                                    }
                                }
                                // Categories are two levels deep. Each one carries its own
                                // subcategory list, which is left empty when that field is empty
                                // or "null".
                                if(!jb.getString("categories").equals("") && !jb.getString("categories").equals("null")){
                                    JSONArray carray = new JSONArray(jb.getString("categories"));
                                    for(int m=0;m<carray.length();m++){
                                        Categories posti = new Categories();
                                        JSONObject jbi = carray.getJSONObject(m);
                                        posti.setid(jbi.getString("id"));
                                        posti.setmenutitle(jbi.getString("menutitle"));
                                        posti.setphoto(jbi.getString("photo"));

                                        ArrayList<Categories> posts = new ArrayList<Categories>();

                                        if(!jbi.getString("subcategories").equals("") && !jbi.getString("subcategories").equals("null")){
                                            JSONArray array = new JSONArray(jbi.getString("subcategories"));
                                            for(int o=0;o<array.length();o++){
                                                Categories post = new Categories();
                                                JSONObject bbi = array.getJSONObject(o);
                                                post.setid(bbi.getString("id"));
                                                post.setmenutitle(bbi.getString("menutitle"));
                                                post.setphoto(bbi.getString("photo"));
                                                posts.add(post);
                                            }
                                        }
                                        posti.setsubcategories(posts);
                                        cat.add(posti);
                                    }
                                }
                                // The three lists are set even when the reply had none, so a
                                // parsed Starting always holds lists here, never null.
                                slider.setsponsor(sponsor);
                                slider.setcategories(cat);
                                slider.setbanner(banner);
                                // Entries are added in array order, so index 0, whose version
                                // flags onPostExecute reads, is the first element of the reply.
                                starting.add(slider);
                            }
                        } catch (Exception e) {
                            // A parsing error is only logged, and the partly filled list is still
                            // returned.
                            e.printStackTrace();
                        }
                        inputstream.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Shuts the client down for every outcome, including the null return after a
                // connect timeout.
                httpclient.getConnectionManager().shutdown();
            }
            return starting;
        }

        protected void onProgressUpdate(String... progress) {
        }
    }
}
