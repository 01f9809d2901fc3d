/*
 * Static helpers shared by the app's activities: localized message and button strings keyed by a
 * token and a language code, date and duration conversion, stream reading, menu fonts, sharing,
 * service and connectivity checks, a device report, and the bottom navigation setup. The bottom
 * navigation takes its labels from the first entry of StartActivity.starting and sends each tab to
 * an activity, choosing between two activities for the play and account tabs based on runtime
 * state. Three AsyncTask subclasses call endpoints under Service with a subscriber id, language
 * and video id. One reads the favourite and remember flags of a video; the other two send a set
 * request for each flag. Each task parses JSON on a background thread, attaches the caller's views
 * and context to the parsed rows, and in onPostExecute on the UI thread updates those views or
 * shows a toast.
 */
package com.jalvaza.bistvapp.App_Code;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvaza.bistvapp.AccountActivity;
import com.jalvaza.bistvapp.CustomTypefaceSpan;
import com.jalvaza.bistvapp.HomeActivity;
import com.jalvaza.bistvapp.KeyManagement;
import com.jalvaza.bistvapp.LocaPageActivity;
import com.jalvaza.bistvapp.PlayActivity;
import com.jalvaza.bistvapp.R;
import com.jalvaza.bistvapp.SearchActivity;
import com.jalvaza.bistvapp.SessionManagement;
import com.jalvaza.bistvapp.StartActivity;
import com.jalvaza.bistvapp.VideoDetailActivity;
import com.jalvaza.bistvapp.VideoServices;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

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

public class Settings {
    /**
     * Base URL for all three tasks below; each appends an endpoint name and query string, so the
     * value must end with a slash. Because the field is public and not final, assigning it
     * elsewhere changes the target of every later request.
     */
    public static String Service = "https://video-service.example/app-service/";

    /**
     * Builds a Date at local midnight from a 1-based month. For example, getDate(15, 3, 2020)
     * gives 15 March 2020 00:00:00.000 in the default time zone. The default Calendar is lenient,
     * so out-of-range values roll over instead of throwing: day 32 of month 1 becomes 1 February.
     */
    public static Date getDate(int day,int month,int year)
    {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // Calendar months are 0-based, so subtracting 1 lets callers pass 1 for January.
        cal.set(Calendar.MONTH, month-1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        // Calendar.getInstance starts from the current time, so every time field down to
        // milliseconds is cleared; otherwise two dates for the same day would compare as unequal.
        cal.set(Calendar.HOUR_OF_DAY,0);
        cal.set(Calendar.MINUTE,0);
        cal.set(Calendar.SECOND,0);
        cal.set(Calendar.MILLISECOND,0);
        return cal.getTime();
    }

    /**
     * Maps a message token and a language code ("tr" or "en") to display text by exact,
     * case-sensitive matching. For example, gettext("service", "en") returns "Service connection
     * failed.".
     */
    public static String gettext(String token,String language)
    {
        String Text = "";

        // A null token or language throws NullPointerException here or at the first language test,
        // because equals is called on the argument itself.
        if(token.equals("video"))
        {
            if(language.equals("tr"))//Türkçe
            {
                Text = "Video bulunamadı.";
            }
            else if(language.equals("en"))//İngilizce
            {
                Text = "Video not found.";
            }
        }
        else if(token.equals("data"))
        {
            if(language.equals("tr"))//Türkçe
            {
                Text = "Kayıt bulunamadı.";
            }
            else if(language.equals("en"))//İngilizce
            {
                Text = "No Records Found.";
            }
        }
        else if(token.equals("service"))
        {
            if(language.equals("tr"))//Türkçe
            {
                Text = "Servis bağlantısı yapılamadı.";
            }
            else if(language.equals("en"))//İngilizce
            {
                Text = "Service connection failed.";
            }
        }
        else if(token.equals("internet"))
        {
            if(language.equals("tr"))//Türkçe
            {
                Text = "Uygulamanın çalışabilmesi için internet bağlantısı olması gerekiyor.";
            }
            else if(language.equals("en"))//İngilizce
            {
                Text = "The application needs an internet connection to work.";
            }
        }
        else if(token.equals("try"))
        {
            if(language.equals("tr"))//Türkçe
            {
                Text = "Beklenmeyen bir hata oluştu.";
            }
            else if(language.equals("en"))//İngilizce
            {
                Text = "An unexpected error occurred.";
            }
        }
        else if(token.equals("addressremoveok"))
        {
            if(language.equals("tr"))//Türkçe
            {
                Text = "Kaldır";
            }
            else if(language.equals("en"))//İngilizce
            {
                Text = "Remove";
            }
        }
        else if(token.equals("addressremoveno"))
        {
            if(language.equals("tr"))//Türkçe
            {
                Text = "İptal";
            }
            else if(language.equals("en"))//İngilizce
            {
                Text = "Cancel";
            }
        }
        else if(token.equals("offlineremove"))
        {
            if(language.equals("tr"))//Türkçe
            {
                Text = "Kaldır";
            }
            else if(language.equals("en"))//İngilizce
            {
                Text = "Remove";
            }
        }
        else if(token.equals("offlinetitle"))
        {
            if(language.equals("tr"))//Türkçe
            {
                Text = "Çevrimdışı Videolarım";
            }
            else if(language.equals("en"))//İngilizce
            {
                Text = "Offline Videos";
            }
        }
        else if(token.equals("offlinetext"))
        {
            if(language.equals("tr"))//Türkçe
            {
                Text = "İndirmek istediğinize emin misiniz?";
            }
            else if(language.equals("en"))//İngilizce
            {
                Text = "Are you sure you want to download?";
            }
        }
        else if(token.equals("offlineremovetext"))
        {
            if(language.equals("tr"))//Türkçe
            {
                Text = "Çevrimdışı videolarımdan kaldırmak istediğinize emin misiniz?";
            }
            else if(language.equals("en"))//İngilizce
            {
                Text = "Are you sure you want to remove it from offline videos?";
            }
        }
        else if(token.equals("offlinedownloadingtext"))
        {
            if(language.equals("tr"))//Türkçe
            {
                Text = "İndiriliyor, Lütfen bekleyiniz.";
            }
            else if(language.equals("en"))//İngilizce
            {
                Text = "Downloading, Please wait.";
            }
        }

        // Stays empty for an unknown token or for any language other than "tr" and "en". Callers
        // get "" rather than null, so they can display the result without a null check.
        return Text;
    }

    /**
     * Same lookup as gettext, but for dialog button labels and the alert title.
     * getbuttontext("again", "tr") returns the Turkish retry label, and any unmatched pair returns
     * "".
     */
    public static String getbuttontext(String token,String language)
    {
        String Text = "";

        if(token.equals("ok"))
        {
            if(language.equals("tr"))//Türkçe
            {
                Text = "Tamam";
            }
            else if(language.equals("en"))//İngilizce
            {
                Text = "Ok";
            }
        }
        else if(token.equals("title"))
        {
            if(language.equals("tr"))//Türkçe
            {
                Text = "Uyarı";
            }
            else if(language.equals("en"))//İngilizce
            {
                Text = "Alert";
            }
        }
        else if(token.equals("again"))
        {
            if(language.equals("tr"))//Türkçe
            {
                Text = "Tekrar dene";
            }
            else if(language.equals("en"))//İngilizce
            {
                Text = "Try again";
            }
        }
        else if(token.equals("cancel"))
        {
            if(language.equals("tr"))//Türkçe
            {
                Text = "İptal";
            }
            else if(language.equals("en"))//İngilizce
            {
                Text = "Cancel";
            }
        }
        else if(token.equals("close"))
        {
            if(language.equals("tr"))//Türkçe
            {
                Text = "Kapat";
            }
            else if(language.equals("en"))//İngilizce
            {
                Text = "Close";
            }
        }

        return Text;
    }

    /**
     * Reads the whole stream line by line into one String and closes the stream. Bytes are decoded
     * with the platform default charset.
     */
    public static String convertStreamToString(InputStream inputStream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine removes each line terminator and a "\n" is added back, so CRLF input
                // comes out as LF. The result always ends with "\n" unless the stream is empty.
                stringBuilder.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream on both the normal path and the error path.
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Replaces a menu item's title with a span that draws it in the bundled Exo2 font. The font is
     * loaded from assets on every call, and the item's current title is wrapped, so the title text
     * must already be set.
     */
    public static void applyFontToMenuItem(MenuItem mi , Context context) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Exo2-Medium-500.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        // The span covers the whole title, from 0 to its length.
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * Opens the system share chooser for plain text. The first argument after the context becomes
     * the subject, the second becomes the body, and the third is the chooser's heading.
     */
    public static void share(Context context, String paylasintitle, String paylasinmessage, String paylasintext)
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, paylasintitle);
        sendIntent.putExtra(Intent.EXTRA_TEXT, paylasinmessage);
        // NEW_TASK lets this work from a non-Activity context such as the application context;
        // starting an activity from such a context without the flag throws.
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The chooser wraps sendIntent and is the intent actually started, so it needs the flag as
        // well.
        Intent chooserIntent = Intent.createChooser(sendIntent, paylasintext);
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooserIntent);
    }

    /**
     * Returns true when a running service has the same fully qualified class name as serviceClass.
     * The search stops at the first match.
     */
    public static boolean isServiceRunning(Class<?> serviceClass,Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no cap on the list, so a matching service is not missed because
        // of a limit.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts "h:m:s", "m:s" or "s" into a total number of seconds. For example, "1:02:03" gives
     * 3600 + 120 + 3 = 3723, "3:20" gives 200, and "45" gives 45.
     */
    public static int converttosecond(String Duration)
    {
        int dokumgirdi = 0;
        // The colon count decides how many fields are present and how much padding is needed.
        for (int i = 0; i < Duration.length(); i++) {
            if(Duration.charAt(i)==':')
            {
                dokumgirdi++;
            }
        }

        // Shorter forms are left-padded to three fields, so index 0 is always hours, 1 is minutes
        // and 2 is seconds. With three or more colons nothing is added, and only the first three
        // fields are read.
        if(dokumgirdi==0)
        {
            Duration = "00:00:" + Duration;
        }

        if(dokumgirdi==1)
        {
            Duration = "00:" + Duration;
        }

        // Each field is parsed on its own, and any failure (a non-number or a missing index)
        // counts that field as 0. For "1:xx:30" this gives 3630. For an empty string, "00:00:"
        // splits into two elements, so the seconds lookup throws and the total is 0.
        int hoursSec = 0;
        try
        {
            hoursSec = (Integer.parseInt(Duration.split(":")[0])*60)*60;
        }
        catch (Exception e)
        {
            hoursSec=0;
        }

        int minutesSec = 0;
        try
        {
            minutesSec = (Integer.parseInt(Duration.split(":")[1])*60);
        }
        catch (Exception e)
        {
            minutesSec = 0;
        }

        int secondSec = 0;
        try
        {
            secondSec = Integer.parseInt(Duration.split(":")[2]);
        }
        catch (Exception e)
        {
            secondSec = 0;
        }

        // No upper bound is checked; hour values above about 596,000 overflow the int.
        int totalsecon = hoursSec + minutesSec + secondSec;

        return totalsecon;
    }

    /**
     * Configures the shared bottom navigation for an activity. It marks page as selected, sets the
     * four tab titles from the start-up data, applies the custom font, and installs a listener
     * that opens the activity for each tab. The activity parameter is not read.
     */
    public static void setupBottomNavigationView(BottomNavigationView bnv,final Context context,Activity activity,int page) {
            int offset = 1;
            // The value 1 is passed straight through to setLabelVisibilityMode.
            bnv.setLabelVisibilityMode(offset);
            // The selection is set before the listener is attached, so marking the current page
            // does not fire a navigation back to itself.
            bnv.setSelectedItemId(page);

        final KeyManagement session = new KeyManagement(context);
        // StartActivity.starting must already hold at least one entry; get(0) below throws
        // IndexOutOfBoundsException on an empty list.
        ArrayList<Starting> startings = StartActivity.starting;

        Menu menu = bnv.getMenu();
        MenuItem menu_home =menu.findItem(R.id.menu_home);
        // Each tab is found by its id and given the matching bottommenu text from the first
        // start-up entry.
        menu_home.setTitle(startings.get(0).getbottommenu1());
        MenuItem menu_play =menu.findItem(R.id.menu_play);
        menu_play.setTitle(startings.get(0).getbottommenu2());
        MenuItem menu_search =menu.findItem(R.id.menu_search);
        menu_search.setTitle(startings.get(0).getbottommenu3());
        MenuItem menu_account =menu.findItem(R.id.menu_account);
        menu_account.setTitle(startings.get(0).getbottommenu4());
        // The font is applied after the titles are set, because applyFontToMenuItem wraps the
        // current title; doing it first would lose the span when setTitle replaced the text. Items
        // are taken by position 0 to 3, not by id.
        applyFontToMenuItem(menu.getItem(0),context);
        applyFontToMenuItem(menu.getItem(1),context);
        applyFontToMenuItem(menu.getItem(2),context);
        applyFontToMenuItem(menu.getItem(3),context);

            // Every tab tap starts a new activity instance; the current activity is neither
            // finished nor reused here.
            bnv.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.menu_home:
                            Intent intent_home = new Intent(context, HomeActivity.class);
                            // NEW_TASK is needed because context may be a non-Activity context.
                            intent_home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The extra "BottomPage" = "home" tells HomeActivity it was opened
                            // from the bottom bar.
                            intent_home.putExtra("BottomPage","home");
                            context.startActivity(intent_home);
                            break;
                        case R.id.menu_play:
                            // If VideoServices is running and the KeyManagement value is "true",
                            // the play tab opens VideoDetailActivity. Otherwise it opens
                            // PlayActivity.
                            if(isServiceRunning(VideoServices.class,context) && session.checkValue().equals("true")){
                                Intent videoDetailActivity = new Intent(context, VideoDetailActivity.class);
                                videoDetailActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(videoDetailActivity);
                            }else{
                                Intent intent_play = new Intent(context, PlayActivity.class);
                                intent_play.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent_play);
                            }
                            break;
                        case R.id.menu_search:
                            Intent intent_search = new Intent(context, SearchActivity.class);
                            intent_search.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent_search);
                            break;
                        case R.id.menu_account:
                            // Inside this case, session names the SessionManagement created here,
                            // not the KeyManagement captured earlier and used by the play case.
                            SessionManagement session = new SessionManagement(context);
                            String active = session.checkLogin();

                            if(active =="true")
                            {
                                // This branch opens the account screen; the else branch opens
                                // LocaPageActivity.
                                Intent intent_account = new Intent(context, AccountActivity.class);
                                intent_account.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent_account);
                            }
                            else
                            {
                                Intent intent_account = new Intent(context, LocaPageActivity.class);
                                intent_account.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent_account);
                            }
                            break;
                    }
                    // Returning true for every item tells BottomNavigationView to show the tapped
                    // item as selected.
                    return true;
                }
            });
    }

    /**
     * Reports whether the active network is both available and connected.
     */
    public static boolean checkinternet(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network; the null check runs
        // first and short-circuits, so the later calls are never made on null.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a multi-line text report of Build fields, the ANDROID_ID, and the default display's
     * pixel size and density.
     */
    public static String deviceinfo(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // The metrics follow the current orientation, so width and height swap when the device is
        // rotated.
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        // density is a scale relative to the 160 dpi baseline. A density of 2.0 gives 320, and 1.5
        // gives 240.
        int dpi = (int) (density * 160f);

        // Each entry is "#LABEL : value", joined by "\n " so every line after the first starts
        // with a space. Build.TIME is in epoch milliseconds, and the UNKNOWN entry is always the
        // literal "unknown".
        String deviceinformation="#BUILD VERSION.RELEASE : " + Build.VERSION.RELEASE +
                "\n #BUILD VERSION.INCREMENTAL : " + Build.VERSION.INCREMENTAL +
                "\n #BUILD VERSION.SDK.NUMBER : " + Build.VERSION.SDK_INT +
                "\n #BUILD BOARD : " + Build.BOARD +
                "\n #BUILD BOOTLOADER : " + Build.BOOTLOADER +
                "\n #BUILD BRAND : " + Build.BRAND +
                "\n #BUILD CPU_ABI : " + Build.CPU_ABI +
                "\n #BUILD CPU_ABI2 : " + Build.CPU_ABI2 +
                "\n #BUILD DISPLAY : " + Build.DISPLAY +
                "\n #BUILD FINGERPRINT : " + Build.FINGERPRINT +
                "\n #BUILD HARDWARE : " + Build.HARDWARE +
                "\n #BUILD HOST : " + Build.HOST +
                "\n #BUILD ID : " + Build.ID +
                "\n #BUILD MANUFACTURER : " + Build.MANUFACTURER +
                "\n #BUILD MODEL : " + Build.MODEL +
                "\n #BUILD PRODUCT : " + Build.PRODUCT +
                "\n #BUILD SERIAL : " + Build.SERIAL +
                "\n #BUILD TAGS : " + Build.TAGS +
                "\n #BUILD TIME : " + Build.TIME +
                "\n #BUILD TYPE : " + Build.TYPE +
                "\n #BUILD UNKNOWN : unknown" +
                "\n #BUILD USER : " + Build.USER +
                "\n #ANDROID ID : " + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID) +
                "\n #ANDROID RESOLUTION : {" + width + "," + height + "}" +
                "\n #ANDROID SCREEN DENSITY : " + dpi;

        return deviceinformation;
    }

    //start.event Item Settings
    public static class getFavoriRemember extends AsyncTask<Object, String, ArrayList<UserRememberFavoriGet>> {

        /**
         * Fetches the favourite and remember flags of one video for a subscriber. Each parsed row
         * carries the caller's menu items, images and context, so onPostExecute can update them on
         * the UI thread. It returns null on a connect timeout, and an empty list when the request
         * or parsing fails in any other way.
         */
        @Override
        protected ArrayList<UserRememberFavoriGet> doInBackground(Object... params) {
            // execute must receive exactly eight arguments in this order: video id, favourite menu
            // item, remember menu item, context, subscriber id, favourite image, remember image,
            // language. A wrong type or order throws ClassCastException before the request is
            // made.
            String VID = (String) params[0];
            MenuItem item_fav = (MenuItem) params[1];
            MenuItem item_rem = (MenuItem) params[2];
            Context mcontext = (Context) params[3];
            String subscriberId = (String) params[4];
            ImageView fav=(ImageView) params[5];
            ImageView rem=(ImageView) params[6];
            String language=(String) params[7];

            // Both the connect timeout and the socket read timeout are 20000 ms.
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
            HttpConnectionParams.setSoTimeout(httpParams, 20000);
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);

            ArrayList<UserRememberFavoriGet> UserRememberFavoriGetafterData = new ArrayList<UserRememberFavoriGet>();
            UserRememberFavoriGetafterData.clear();

            UserRememberFavoriGet UserRememberFavori = new UserRememberFavoriGet();
            try {
                // Only the subscriber id is URL-encoded; LANG and VID are appended exactly as
                // passed.
                HttpGet httpGet = new HttpGet(Service + "getUserRememberFavori?UID=" + URLEncoder.encode(subscriberId, "UTF-8")+"&LANG="+language+"&VID="+VID);

                HttpResponse httpResponse = null;
                // A connect timeout returns null right away, though the outer finally still shuts
                // down the connection manager. A read timeout is not a ConnectTimeoutException, so
                // it reaches the outer catch, which prints it and returns the empty list.
                try {
                    httpResponse = httpClient.execute(httpGet);
                } catch (ConnectTimeoutException e) {
                    return null;
                }

                // Any status other than 200 skips parsing, so the caller gets an empty list.
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    HttpEntity httpEntity = httpResponse.getEntity();
                    if (httpEntity != null) {
                        InputStream inputStream = httpEntity.getContent();
                        String result = Settings.convertStreamToString(inputStream);

                        JSONObject jsonobject;
                        try {
                            jsonobject = new JSONObject(result);
                            // The result field holds the array as a JSON string, not as a nested
                            // array, so its text is read and then parsed a second time.
                            JSONArray jsonArray = new JSONArray(jsonobject.getString("getUserRememberFavoriResult"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonobject = jsonArray.getJSONObject(i);
                                UserRememberFavori = new UserRememberFavoriGet();
                                // "fav" and "rem" are true only when their text equals "true"
                                // ignoring case; any other text, such as "1", reads as false.
                                UserRememberFavori.setfav(jsonobject.getString("fav").toLowerCase().equals("true"));
                                UserRememberFavori.setrem(jsonobject.getString("rem").toLowerCase().equals("true"));
                                // The same views and context are attached to every row; only the
                                // first row is used afterwards.
                                UserRememberFavori.setitem_fav(item_fav);
                                UserRememberFavori.setitem_rem(item_rem);
                                UserRememberFavori.setfavimage(fav);
                                UserRememberFavori.setremimage(rem);
                                UserRememberFavori.setmcontext(mcontext);
                                UserRememberFavoriGetafterData.add(UserRememberFavori);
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
                // Runs on every path, including the early timeout return, and releases the
                // client's connections.
                httpClient.getConnectionManager().shutdown();
            }
            return UserRememberFavoriGetafterData;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the UI thread and applies only the first row. Menu titles and images are updated
         * independently, so a caller may pass null for either pair. A null result from a timeout
         * makes Value.size() throw; the empty catch absorbs it and nothing on screen changes.
         */
        @Override
        protected void onPostExecute(ArrayList<UserRememberFavoriGet> Value) {
            super.onPostExecute(Value);
            // The add and remove titles come from the first start-up entry, as in
            // setupBottomNavigationView.
            ArrayList<Starting> startings = StartActivity.starting;
            try {
                // A true flag shows the "remove" title, because the video is already in that list;
                // a false flag shows the "add" title.
                if (Value.size() > 0&&Value.get(0).getitem_fav()!=null&&Value.get(0).getitem_rem()!=null) {
                    if(Value.get(0).getfav()==true){
                        Value.get(0).getitem_fav().setTitle(startings.get(0).getfavremovetitle());
                    }else{
                        Value.get(0).getitem_fav().setTitle(startings.get(0).getfavaddtitle());
                    }

                    if(Value.get(0).getrem()==true){
                        Value.get(0).getitem_rem().setTitle(startings.get(0).getremremovetitle());
                    }else{
                        Value.get(0).getitem_rem().setTitle(startings.get(0).getremaddtitle());
                    }
                }

                // image resource definition section
                if (Value.size() > 0&&Value.get(0).getfavimage()!=null&&Value.get(0).getremimage()!=null) {
                    // A filled icon marks a video that is in the list, and the _empty variant
                    // marks one that is not.
                    if(Value.get(0).getfav()==true){
                        Value.get(0).getfavimage().setImageResource(R.drawable.fav);
                    }else{
                        Value.get(0).getfavimage().setImageResource(R.drawable.fav_empty);
                    }

                    if(Value.get(0).getrem()==true){
                        Value.get(0).getremimage().setImageResource(R.drawable.remember);
                    }else{
                        Value.get(0).getremimage().setImageResource(R.drawable.remember_empty);
                    }
                }
            }catch (Exception e){
            }
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }
    }

    /**
     * Sends the remember request for one video and then shows the server's message. Execute it
     * with five arguments in this order: video id, context, subscriber id, remember image (may be
     * null), language. It returns null on a connect timeout and an empty list on other failures.
     */
    public static class setRemember extends AsyncTask<Object, String, ArrayList<UserRememberSet>> {
        @Override
        protected ArrayList<UserRememberSet> doInBackground(Object... params) {
            String VID = (String) params[0];
            Context mcontext = (Context) params[1];
            String subscriberId = (String) params[2];
            ImageView rem=(ImageView) params[3];
            String language=(String) params[4];

            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
            HttpConnectionParams.setSoTimeout(httpParams, 20000);
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);

            ArrayList<UserRememberSet> UserRememberSetafterData = new ArrayList<UserRememberSet>();
            UserRememberSetafterData.clear();

            UserRememberSet UserRememberF = new UserRememberSet();
            try {
                // Same URL layout and 20000 ms timeouts as the favourite lookup, but for
                // setUserRemember.
                HttpGet httpGet = new HttpGet(Service + "setUserRemember?UID=" + URLEncoder.encode(subscriberId, "UTF-8")+"&LANG="+language+"&VID="+VID);

                HttpResponse httpResponse = null;
                try {
                    httpResponse = httpClient.execute(httpGet);
                } catch (ConnectTimeoutException e) {
                    return null;
                }

                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    HttpEntity httpEntity = httpResponse.getEntity();
                    if (httpEntity != null) {
                        InputStream inputStream = httpEntity.getContent();
                        String result = Settings.convertStreamToString(inputStream);

                        JSONObject jsonobject;
                        try {
                            jsonobject = new JSONObject(result);
                            // The array again arrives as a JSON string inside the result field.
                            // "save" and "added" use the same case-insensitive "true" test, and
                            // "value" holds the text shown to the user.
                            JSONArray jsonArray = new JSONArray(jsonobject.getString("setUserRememberResult"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonobject = jsonArray.getJSONObject(i);
                                UserRememberF = new UserRememberSet();
                                UserRememberF.setsave(jsonobject.getString("save").toLowerCase().equals("true"));
                                UserRememberF.setadded(jsonobject.getString("added").toLowerCase().equals("true"));
                                UserRememberF.setvalue(jsonobject.getString("value"));
                                UserRememberF.setremimage(rem);
                                UserRememberF.setmcontext(mcontext);
                                UserRememberSetafterData.add(UserRememberF);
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

            // An empty list at this point means the request or the parse failed, which
            // onPostExecute treats as a silent no-op.
            return UserRememberSetafterData;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Uses only the first row. The server's message is shown in both branches; only a
         * successful save also changes the icon, which is filled when added is true and empty when
         * it is false. A null result makes size() throw, and the empty catch absorbs it, so no
         * toast appears.
         */
        @Override
        protected void onPostExecute(ArrayList<UserRememberSet> Value) {
            super.onPostExecute(Value);
            try
            {
                if (Value.size() > 0)
                {
                    if(Value.get(0).getsave())
                    {
                        Toast.makeText(Value.get(0).getmcontext(),Value.get(0).getvalue()+"",Toast.LENGTH_LONG).show();

                        // The image is optional, so callers without an icon still get the toast.
                        if (Value.get(0).getremimage() != null)
                        {
                            if (Value.get(0).getadded())
                            {
                                Value.get(0).getremimage().setImageResource(R.drawable.remember);
                            }
                            else
                            {
                                Value.get(0).getremimage().setImageResource(R.drawable.remember_empty);
                            }
                        }
                    }
                    else
                    {
                        Toast.makeText(Value.get(0).getmcontext(),Value.get(0).getvalue()+"",Toast.LENGTH_LONG).show();
                    }
                }
            }
            catch (Exception Ex)
            {
            }
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }
    }

    /**
     * Favourite counterpart of setRemember: same five-argument order with a favourite image in
     * fourth place, the setUserFavori endpoint, and fav and fav_empty as the icons. It returns
     * null on a connect timeout and an empty list on other failures.
     */
    public static class setFavori extends AsyncTask<Object, String, ArrayList<UserFavoriSet>> {
        @Override
        protected ArrayList<UserFavoriSet> doInBackground(Object... params) {
            String VID = (String) params[0];
            Context mcontext = (Context) params[1];
            String subscriberId = (String) params[2];
            ImageView fav=(ImageView) params[3];
            String language=(String) params[4];

            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
            HttpConnectionParams.setSoTimeout(httpParams, 20000);
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);

            ArrayList<UserFavoriSet> UserFavoriSetafterData = new ArrayList<UserFavoriSet>();
            UserFavoriSetafterData.clear();

            UserFavoriSet UserFavoriF = new UserFavoriSet();
            try {
                HttpGet httpGet = new HttpGet(Service + "setUserFavori?UID=" + URLEncoder.encode(subscriberId, "UTF-8")+"&LANG="+language+"&VID="+VID);

                HttpResponse httpResponse = null;
                try {
                    httpResponse = httpClient.execute(httpGet);
                } catch (ConnectTimeoutException e) {
                    return null;
                }

                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    HttpEntity httpEntity = httpResponse.getEntity();
                    if (httpEntity != null) {
                        InputStream inputStream = httpEntity.getContent();
                        String result = Settings.convertStreamToString(inputStream);

                        JSONObject jsonobject;
                        try {
                            jsonobject = new JSONObject(result);
                            // The result field holds the array as a string; each row gives save,
                            // added and the message value.
                            JSONArray jsonArray = new JSONArray(jsonobject.getString("setUserFavoriResult"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonobject = jsonArray.getJSONObject(i);
                                UserFavoriF = new UserFavoriSet();
                                UserFavoriF.setsave(jsonobject.getString("save").toLowerCase().equals("true"));
                                UserFavoriF.setadded(jsonobject.getString("added").toLowerCase().equals("true"));
                                UserFavoriF.setvalue(jsonobject.getString("value"));
                                UserFavoriF.setmcontext(mcontext);
                                UserFavoriF.setfavimage(fav);
                                UserFavoriSetafterData.add(UserFavoriF);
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
                // Shuts down the connection manager on every path, as in the other two tasks.
                httpClient.getConnectionManager().shutdown();
            }

            return UserFavoriSetafterData;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Shows the server's message for the first row. When save is true and an image was given,
         * it sets the favourite icon from added. A null or empty result leaves the screen
         * unchanged.
         */
        @Override
        protected void onPostExecute(ArrayList<UserFavoriSet> Value) {
            super.onPostExecute(Value);

            try
            {
                if (Value.size() > 0)
                {
                    if(Value.get(0).getsave())
                    {
                        Toast.makeText(Value.get(0).getmcontext(),Value.get(0).getvalue()+"",Toast.LENGTH_LONG).show();

                        if (Value.get(0).getfavimage() != null)
                        {
                            if (Value.get(0).getadded())
                            {
                                Value.get(0).getfavimage().setImageResource(R.drawable.fav);
                            }
                            else
                            {
                                Value.get(0).getfavimage().setImageResource(R.drawable.fav_empty);
                            }
                        }
                    }
                    else
                    {
                        Toast.makeText(Value.get(0).getmcontext(),Value.get(0).getvalue()+"",Toast.LENGTH_LONG).show();
                    }
                }
            }
            catch (Exception Ex)
            {
            }
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }
    }
    //End.Event Item Settings
}
