/*
 * Fetches a promotion page from a remote service and builds its screen from the reply. onCreate
 * reads the stored language and the logged-in user id, then starts the getPromotion task. The
 * task's doInBackground sends one HTTP GET and parses the JSON reply into PromotionPage objects in
 * the shared promotionpage list. It returns that list, or null on any failure. onPostExecute then
 * runs on the UI thread and renders only the first page: a title, an optional three-column plan
 * panel with a list of campaign rows, up to four fixed promotion slots, and the register or login
 * buttons, while the window ignores touches and a progress bar shows.
 */
package com.jalvaza.bistvapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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

import com.jalvaza.bistvapp.App_Code.CampainItems;
import com.jalvaza.bistvapp.App_Code.PromotionPage;
import com.jalvaza.bistvapp.App_Code.PromotionPageItems;
import com.jalvaza.bistvapp.App_Code.Settings;
import com.jalvaza.bistvapp.App_Code.Starting;
import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocaPromotionPageActivity extends AppCompatActivity {
    /**
     * Assigned in setUpToolbar and then handed to the drawer in setUpDrawer, so it is null until
     * setUpToolbar has run.
     */
    private Toolbar toolbar;
    /**
     * doInBackground fills this list and returns it as the task result, so onPostExecute's result
     * is this same object. It is cleared at the start of each fetch so that a later run does not
     * append to old pages.
     */
    final ArrayList<PromotionPage> promotionpage = new ArrayList<PromotionPage>();
    /**
     * Spinner that onPreExecute shows and that is hidden both in onCreate and at the end of
     * onPostExecute.
     */
    ProgressBar linlaHeaderProgress;
    /**
     * Container that onPostExecute appends the title and the plan panel to; views are added to
     * whatever it already holds, not replaced.
     */
    LinearLayout lypromotioncampain;
    BottomNavigationView bottomNavigationView;
    /**
     * Main content container; it is made visible only after a rendering pass finishes without an
     * exception.
     */
    RelativeLayout mainrl;
    /**
     * Holds the login state. checkLogin returns a string, and every check here compares it with
     * "true".
     */
    SessionManagement session;
    /**
     * onCreate replaces this with StartActivity.starting. Element 0 supplies button captions and
     * the sponsor logo, so the list must hold at least one item before setUpToolbar and
     * onPostExecute read it.
     */
    ArrayList<Starting> starting = new ArrayList<Starting>();
    /**
     * Stays empty unless the session is logged in. It is sent URL-encoded as the UID parameter, so
     * an empty id still gives a well-formed query.
     */
    String userid = "";
    /**
     * Stores the chosen language; a value counts as present only when checkValue returns "true".
     */
    LangManagement lang_;
    /**
     * Default that onCreate overwrites with the stored language, which is "tr" or "en" when first
     * created. It is sent as the LANG parameter without encoding.
     */
    String lang = "tr";
    /**
     * Fetches the page on a worker thread and renders it on the UI thread. It takes no arguments
     * and publishes no progress; its only output is the list, or null, handed to onPostExecute.
     */
    class getPromotion extends AsyncTask<String, String, ArrayList<PromotionPage>> {

        /**
         * Runs on a worker thread, so it reads only fields set in onCreate and writes only the
         * shared list, never views. It returns null for a non-200 status, malformed or incomplete
         * JSON, or any thrown exception. A 200 reply with no entity returns the list empty.
         */
        @Override
        protected ArrayList<PromotionPage> doInBackground(String... f_url) {
            // Both limits are in milliseconds: 20 seconds to connect, and 20 seconds of silence
            // while reading before the request fails.
            HttpParams httpParams = new BasicHttpParams();
            int timeoutConnection = 20000;
            HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
            int timeoutSocket = 20000;
            HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);

            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);

            promotionpage.clear();

            HttpResponse response = null;
            HttpGet httpGet = null;

            String responseString = null;

            try {
                // Example: user id "a b" with language "tr" gives Settings.Service +
                // "getLocaPromotion?UID=a+b&LANG=tr&TYPE=android". encode can throw
                // UnsupportedEncodingException, which the outer catch turns into null.
                httpGet = new HttpGet(Settings.Service + "getLocaPromotion?" +
                        "UID=" + URLEncoder.encode(userid, "UTF-8") +
                        "&LANG=" + lang +
                        "&TYPE=android");

                try {
                    // A connect timeout, an error status or malformed JSON returns null. A read
                    // timeout or any other failure falls to the outer catch, which also returns
                    // null.
                    response = (HttpResponse) httpClient.execute(httpGet);
                } catch (ConnectTimeoutException e) {
                    return null;
                }
                // Any status other than exactly 200, including other 2xx codes, counts as failure.
                StatusLine status = response.getStatusLine();
                if(status.getStatusCode() != 200)
                {
                    // The error body is consumed before returning so that the response stream is
                    // drained. The finally block still shuts the connection manager down
                    // afterwards.
                    HttpEntity errorEntity = response.getEntity();
                    if (errorEntity != null) {
                        errorEntity.consumeContent();
                    }
                    return null;
                }
                else
                {
                    HttpEntity responseEntity = response.getEntity();
                    if (responseEntity != null) {
                        // The stream is closed in finally so it is released even when conversion
                        // throws; that exception then reaches the outer catch and the method
                        // returns null.
                        InputStream in = responseEntity.getContent();
                        try {
                            responseString = Settings.convertStreamToString(in);
                        } finally {
                            in.close();
                        }
                        JSONObject cnn = null;

                        try {
                            cnn = new JSONObject(responseString);

                            // The value under the result key is read as text and then parsed as an
                            // array. Each array element becomes one PromotionPage, kept in reply
                            // order.
                            JSONArray ltnResponse = new JSONArray(cnn.getString("getLocaPromotionResult"));
                            for (int i = 0; i < ltnResponse.length(); i++) {
                                JSONObject responseObject = ltnResponse.getJSONObject(i);
                                // All twelve keys read below must be present. A missing key makes
                                // getString throw JSONException, and the method returns null even
                                // though earlier pages were already added to the list.
                                PromotionPage pp = new PromotionPage();
                                pp.setcolumn1text(responseObject.getString("column1text"));
                                pp.setcolumn1price(responseObject.getString("column1price"));
                                pp.setcolumn1type(responseObject.getString("column1type"));
                                pp.setcolumn2text(responseObject.getString("column2text"));
                                pp.setcolumn2price(responseObject.getString("column2price"));
                                pp.setcolumn2type(responseObject.getString("column2type"));
                                pp.setcolumn3text(responseObject.getString("column3text"));
                                pp.setcolumn3price(responseObject.getString("column3price"));
                                pp.setcolumn3type(responseObject.getString("column3type"));
                                pp.settitleslogan(responseObject.getString("titleslogan"));
                                pp.setbuttontext(responseObject.getString("buttontext"));
                                pp.setchecklocauser(responseObject.getString("checklocauser"));

                                // Both lists start empty, so a page with no nested items still
                                // carries empty lists rather than null. The adapter's getItemCount
                                // and the promotion loop rely on this.
                                ArrayList<CampainItems> itemscampain = new ArrayList<>();
                                ArrayList<PromotionPageItems> itemspromotion = new ArrayList<>();

                                // The nested array arrives as a string. An empty string, or a JSON
                                // null (which getString returns as the text "null"), leaves the
                                // list empty instead of failing to parse.
                                if(!responseObject.getString("campainitems").equals("") && !responseObject.getString("campainitems").equals("null"))
                                {
                                    JSONArray cmpnresponce = new JSONArray(responseObject.getString("campainitems"));
                                    for(int c = 0;c < cmpnresponce.length();c++)
                                    {
                                        CampainItems itmpc = new CampainItems();
                                        JSONObject resobjectc = cmpnresponce.getJSONObject(c);
                                        // Each campaign row needs all six keys. summary, summary1
                                        // and contents may hold the words "true" or "false", which
                                        // the adapter draws as icons instead of text.
                                        itmpc.setid(resobjectc.getString("id"));
                                        itmpc.setmenutitle(resobjectc.getString("menutitle"));
                                        itmpc.setmenutitle1(resobjectc.getString("menutitle1"));
                                        itmpc.setsummary(resobjectc.getString("summary"));
                                        itmpc.setsummary1(resobjectc.getString("summary1"));
                                        itmpc.setcontents(resobjectc.getString("contents"));
                                        itemscampain.add(itmpc);
                                    }
                                }

                                // Same guard as for campaign items: an empty or null value is
                                // skipped and the list stays empty.
                                if(!responseObject.getString("promotionitems").equals("") && !responseObject.getString("promotionitems").equals("null"))
                                {
                                    JSONArray pmtnresponce = new JSONArray(responseObject.getString("promotionitems"));
                                    for(int p = 0;p < pmtnresponce.length();p++)
                                    {
                                        PromotionPageItems itmpr = new PromotionPageItems();
                                        JSONObject resobjectr = pmtnresponce.getJSONObject(p);
                                        itmpr.setid(resobjectr.getString("id"));
                                        itmpr.setmenutitle(resobjectr.getString("menutitle"));
                                        itmpr.setcontent(resobjectr.getString("content"));
                                        itmpr.setphoto(resobjectr.getString("photo"));
                                        // The type string decides which of the four fixed layout
                                        // slots onPostExecute fills. Values other than "1" to "4"
                                        // are parsed but never shown.
                                        itmpr.settype(resobjectr.getString("type"));
                                        itemspromotion.add(itmpr);
                                    }
                                }

                                pp.setcampainitems(itemscampain);
                                pp.setpromotionitems(itemspromotion);

                                promotionpage.add(pp);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // Runs on every path, including the early returns inside the try. The client is
                // created per call, so each call closes its own connections.
                httpClient.getConnectionManager().shutdown();
            }
            // Returns the shared field itself, not a copy, so onPostExecute reads the same list
            // object.
            return promotionpage;
        }

        @Override
        protected void onProgressUpdate(String... progress) {

        }

        /**
         * Blocks touches on the whole window and shows the spinner before the request starts, so
         * buttons cannot be tapped while the page is incomplete. onPostExecute undoes both.
         */
        @Override
        protected void onPreExecute() {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        /**
         * Runs on the UI thread with doInBackground's value. A null result makes result.size()
         * throw, the catch shows a toast, and mainrl is not made visible. An empty list skips all
         * building but still shows mainrl.
         */
        @Override
        protected void onPostExecute(final ArrayList<PromotionPage> result) {
            super.onPostExecute(result);
            try
            {
                if(result.size() > 0)
                {
                    //set campain list
                    LinearLayout nlinear = new LinearLayout(getApplicationContext());

                    // Title built from the slogan. It is added straight to lypromotioncampain, so
                    // it shows for every user and sits above the optional plan panel.
                    final TextView ntextView = new TextView(getApplicationContext());
                    RelativeLayout.LayoutParams lytitle = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lytitle.addRule(RelativeLayout.ABOVE, R.id.video_side_by_side_id);
                    lytitle.setMargins(0,50,0,20);
                    ntextView.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Bold-700.ttf"));
                    ntextView.setId(R.id.video_side_by_side_id);
                    // Only element 0 of the result is rendered here and below; any later pages in
                    // the reply are parsed but not shown.
                    ntextView.setText(result.get(0).gettitleslogan());
                    ntextView.setTextSize(20);
                    ntextView.setTextColor(getResources().getColor(R.color.white));
                    ntextView.setGravity(Gravity.CENTER);
                    ntextView.setLayoutParams(lytitle);

                    lypromotioncampain.addView(ntextView);
                    // The plan panel, its campaign list and its button are built only when
                    // checklocauser is exactly "false". Any other value, including "true", skips
                    // the whole block.
                    if(result.get(0).getchecklocauser().equals("false"))
                    {
                        final Button nbutons = new Button(getApplicationContext());
                        nbutons.setPadding(0,0,0,0);
                        nbutons.setTextSize(17);
                        nbutons.setAllCaps(false);
                        nbutons.setBackground(getResources().getDrawable(R.drawable.buttoncolorbis));
                        nbutons.setTextColor(getResources().getColor(R.color.white));
                        LinearLayout.LayoutParams lybutons = new LinearLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // Centered horizontally in the vertical container, with 50 px of margin
                        // below so it clears the container's bottom edge.
                        lybutons.gravity = Gravity.CENTER;
                        lybutons.setMargins(0,0,0,50);
                        nbutons.setLayoutParams(lybutons);
                        nbutons.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));
                        // Logged-out users see the caption from starting and are sent to
                        // LoginActivity. Logged-in users see the page's own buttontext and are
                        // sent to UserPlanActivity.
                        if(!session.checkLogin().equals("true"))
                        {
                            nbutons.setText(starting.get(0).getmobilecampainlogin());
                            nbutons.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(v.getContext(), LoginActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }
                        else
                        {
                            nbutons.setText(result.get(0).getbuttontext());
                            nbutons.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(v.getContext(), UserPlanActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }

                        //layout setting campain list
                        LinearLayout lymainplan = new LinearLayout(getApplicationContext());
                        // Horizontal row holding the three price columns, with 10 px side margins
                        // and 20 px below.
                        lymainplan.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams lymainplanparam = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        lymainplanparam.setMargins(10,0,10,20);
                        lymainplan.setLayoutParams(lymainplanparam);

                        LinearLayout lypricelight = new LinearLayout(getApplicationContext());
                        lypricelight.setOrientation(LinearLayout.VERTICAL);
                        lypricelight.setGravity(Gravity.CENTER);
                        // Width 0 with weight 1 makes the three columns share the row equally.
                        // Example: with 1060 px available and 20 px of horizontal margin per
                        // column, (1060 - 60) / 3 gives each about 333 px. The height is fixed at
                        // 400 px.
                        LinearLayout.LayoutParams lypricelightparam = new LinearLayout.LayoutParams(
                                0,
                                400);
                        lypricelightparam.weight = 1;
                        lypricelightparam.setMargins(10,10,10,10);
                        lypricelight.setBackgroundColor(getResources().getColor(R.color.white));
                        lypricelight.setLayoutParams(lypricelightparam);
                        // This rounded drawable replaces the plain color set just above, so the
                        // visible background is white with 10 px corners.
                        GradientDrawable drawablelpl = new GradientDrawable();
                        drawablelpl.setColor(getResources().getColor(R.color.white));
                        drawablelpl.setCornerRadius(10);
                        lypricelight.setBackground(drawablelpl);

                        TextView nameplanlight = new TextView(getApplicationContext());
                        LinearLayout.LayoutParams paramnlp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        nameplanlight.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                        nameplanlight.setGravity(Gravity.CENTER);
                        nameplanlight.setTextSize(19);
                        // Both branches render the column text as HTML. The two-argument form
                        // exists only from API 24 (N); below that the one-argument form is used.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            nameplanlight.setText(Html.fromHtml(result.get(0).getcolumn1text(), Html.FROM_HTML_MODE_LEGACY));
                        }
                        else
                        {
                            nameplanlight.setText(Html.fromHtml(result.get(0).getcolumn1text()));
                        }
                        nameplanlight.setTextColor(getResources().getColor(R.color.black));
                        nameplanlight.setLayoutParams(paramnlp);

                        TextView nameplanlight1 = new TextView(getApplicationContext());
                        LinearLayout.LayoutParams paramnlp1 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        paramnlp1.setMargins(0,20,0,0);
                        nameplanlight1.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                        nameplanlight1.setGravity(Gravity.CENTER_HORIZONTAL);
                        nameplanlight1.setTextSize(19);
                        // The price is shown as plain text, unlike the name and the type, which
                        // are parsed as HTML.
                        nameplanlight1.setText(result.get(0).getcolumn1price());
                        nameplanlight1.setTextColor(getResources().getColor(R.color.black));
                        nameplanlight1.setLayoutParams(paramnlp1);

                        TextView nameplanlight11 = new TextView(getApplicationContext());
                        LinearLayout.LayoutParams paramnlp11 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        paramnlp11.setMargins(0,5,0,0);
                        nameplanlight11.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                        nameplanlight11.setGravity(Gravity.CENTER_HORIZONTAL);
                        nameplanlight11.setTextSize(19);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            // A slash is added before HTML parsing, so a type of "X" shows as "/X"
                            // under the price.
                            nameplanlight11.setText(Html.fromHtml("/"+result.get(0).getcolumn1type(), Html.FROM_HTML_MODE_LEGACY));
                        }
                        else
                        {
                            nameplanlight11.setText(Html.fromHtml("/"+result.get(0).getcolumn1type()));
                        }
                        nameplanlight11.setTextColor(getResources().getColor(R.color.black));
                        nameplanlight11.setLayoutParams(paramnlp11);

                        lypricelight.addView(nameplanlight);
                        lypricelight.addView(nameplanlight1);
                        lypricelight.addView(nameplanlight11);

                        // The second column repeats the first column's structure and styling using
                        // the column2 fields.
                        LinearLayout lypricestandart = new LinearLayout(getApplicationContext());
                        lypricestandart.setOrientation(LinearLayout.VERTICAL);
                        lypricestandart.setGravity(Gravity.CENTER);
                        LinearLayout.LayoutParams lypricestandartparam = new LinearLayout.LayoutParams(
                                0,
                                400);
                        lypricestandartparam.weight = 1;
                        lypricestandartparam.setMargins(10,10,10,10);
                        lypricestandart.setBackgroundColor(getResources().getColor(R.color.white));
                        lypricestandart.setLayoutParams(lypricestandartparam);
                        GradientDrawable drawablel = new GradientDrawable();
                        drawablel.setColor(getResources().getColor(R.color.white));
                        drawablel.setCornerRadius(10);
                        lypricestandart.setBackground(drawablel);

                        TextView nameplanstandart = new TextView(getApplicationContext());
                        LinearLayout.LayoutParams paramns = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        nameplanstandart.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                        nameplanstandart.setGravity(Gravity.CENTER);
                        nameplanstandart.setTextSize(19);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            nameplanstandart.setText(Html.fromHtml(result.get(0).getcolumn2text(), Html.FROM_HTML_MODE_LEGACY));
                        }
                        else
                        {
                            nameplanstandart.setText(Html.fromHtml(result.get(0).getcolumn2text()));
                        }
                        nameplanstandart.setTextColor(getResources().getColor(R.color.black));
                        nameplanstandart.setLayoutParams(paramns);

                        TextView nameplanstandart1 = new TextView(getApplicationContext());
                        LinearLayout.LayoutParams paramnss1 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        paramnss1.setMargins(0,20,0,0);
                        nameplanstandart1.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                        nameplanstandart1.setGravity(Gravity.CENTER_HORIZONTAL);
                        nameplanstandart1.setTextSize(19);
                        nameplanstandart1.setText(result.get(0).getcolumn2price());
                        nameplanstandart1.setTextColor(getResources().getColor(R.color.black));
                        nameplanstandart1.setLayoutParams(paramnss1);

                        TextView nameplanstandart11 = new TextView(getApplicationContext());
                        LinearLayout.LayoutParams paramnss11 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        paramnss11.setMargins(0,5,0,0);
                        nameplanstandart11.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                        nameplanstandart11.setGravity(Gravity.CENTER_HORIZONTAL);
                        nameplanstandart11.setTextSize(19);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            nameplanstandart11.setText(Html.fromHtml("/"+result.get(0).getcolumn2type(), Html.FROM_HTML_MODE_LEGACY));
                        }
                        else
                        {
                            nameplanstandart11.setText(Html.fromHtml("/"+result.get(0).getcolumn2type()));
                        }
                        nameplanstandart11.setTextColor(getResources().getColor(R.color.black));
                        nameplanstandart11.setLayoutParams(paramnss11);

                        lypricestandart.addView(nameplanstandart);
                        lypricestandart.addView(nameplanstandart1);
                        lypricestandart.addView(nameplanstandart11);

                        // The third column has the same structure but uses the colorbis background
                        // and white text, setting it apart from the two white columns.
                        LinearLayout lypricepro = new LinearLayout(getApplicationContext());
                        lypricepro.setOrientation(LinearLayout.VERTICAL);
                        lypricepro.setGravity(Gravity.CENTER);
                        LinearLayout.LayoutParams lypriceproparam = new LinearLayout.LayoutParams(
                                0,
                                400);
                        lypriceproparam.weight = 1;
                        lypriceproparam.setMargins(10,10,10,10);
                        lypricepro.setBackgroundColor(getResources().getColor(R.color.colorbis));
                        lypricepro.setLayoutParams(lypriceproparam);
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setColor(getResources().getColor(R.color.colorbis));
                        drawable.setCornerRadius(10);
                        lypricepro.setBackground(drawable);

                        TextView nameplanpro = new TextView(getApplicationContext());
                        LinearLayout.LayoutParams paramnpro = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        nameplanpro.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                        nameplanpro.setGravity(Gravity.CENTER);
                        nameplanpro.setTextSize(19);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            nameplanpro.setText(Html.fromHtml(result.get(0).getcolumn3text(), Html.FROM_HTML_MODE_LEGACY));
                        }
                        else
                        {
                            nameplanpro.setText(Html.fromHtml(result.get(0).getcolumn3text()));
                        }
                        nameplanpro.setTextColor(getResources().getColor(R.color.white));
                        nameplanpro.setLayoutParams(paramnpro);

                        TextView nameplanpro1 = new TextView(getApplicationContext());
                        LinearLayout.LayoutParams paramnspro = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        paramnspro.setMargins(0,20,0,0);
                        nameplanpro1.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                        nameplanpro1.setGravity(Gravity.CENTER_HORIZONTAL);
                        nameplanpro1.setTextSize(19);
                        nameplanpro1.setText(result.get(0).getcolumn3price());
                        nameplanpro1.setTextColor(getResources().getColor(R.color.white));
                        nameplanpro1.setLayoutParams(paramnspro);

                        TextView nameplanpro11 = new TextView(getApplicationContext());
                        LinearLayout.LayoutParams paramnspro11 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        paramnspro11.setMargins(0,5,0,0);
                        nameplanpro11.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                        nameplanpro11.setGravity(Gravity.CENTER_HORIZONTAL);
                        nameplanpro11.setTextSize(19);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            nameplanpro11.setText(Html.fromHtml("/"+result.get(0).getcolumn3type(), Html.FROM_HTML_MODE_LEGACY));
                        }
                        else
                        {
                            nameplanpro11.setText(Html.fromHtml("/"+result.get(0).getcolumn3type()));
                        }
                        nameplanpro11.setTextColor(getResources().getColor(R.color.white));
                        nameplanpro11.setLayoutParams(paramnspro11);

                        lypricepro.addView(nameplanpro);
                        lypricepro.addView(nameplanpro1);
                        lypricepro.addView(nameplanpro11);

                        // The order of these adds fixes the left-to-right order: column 1, column
                        // 2, column 3.
                        lymainplan.addView(lypricelight);
                        lymainplan.addView(lypricestandart);
                        lymainplan.addView(lypricepro);

                        // The campaign list shows the first page's campaign items; the adapter
                        // reads result on every bind and count call rather than copying the items.
                        RecyclerView campainrecycle = new RecyclerView(getApplicationContext());
                        RecyclerView.Adapter recycleCampainAdapter = new RecyclerView.Adapter<CampainPageCustomViewHolder>() {
                            @Override
                            public CampainPageCustomViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
                                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.campain_list_layout, parent, false);
                                return new CampainPageCustomViewHolder(v);
                            }

                            @Override
                            public void onBindViewHolder(CampainPageCustomViewHolder holder, final int position) {
                                holder.campainpagetitle_.setText(result.get(0).getcampainitems().get(position).getmenutitle());
                                holder.campainpagetext_.setText(result.get(0).getcampainitems().get(position).getmenutitle1());
                                if(!result.get(0).getcampainitems().get(position).getsummary().equals("true") &&
                                        !result.get(0).getcampainitems().get(position).getsummary().equals("false"))
                                {
                                    holder.campainpagesummary_.setText(result.get(0).getcampainitems().get(position).getsummary());
                                    // Clearing the drawable matters because holders are reused: a
                                    // holder that last showed a check icon would otherwise keep it
                                    // next to the new text.
                                    holder.campainpagesummary_.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                }
                                else
                                {
                                    holder.campainpagesummary_.setText("");
                                    if(result.get(0).getcampainitems().get(position).getsummary().equals("true"))
                                    {
                                        holder.campainpagesummary_.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_white_24dp, 0, 0, 0);
                                    }
                                    else
                                    {
                                        holder.campainpagesummary_.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close_white_24dp, 0, 0, 0);
                                    }
                                }

                                // summary1 follows the same true, false or text rule as summary.
                                if(!result.get(0).getcampainitems().get(position).getsummary1().equals("true") &&
                                        !result.get(0).getcampainitems().get(position).getsummary1().equals("false"))
                                {
                                    holder.campainpagesummary1_.setText(result.get(0).getcampainitems().get(position).getsummary1());
                                    holder.campainpagesummary1_.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                }
                                else
                                {
                                    holder.campainpagesummary1_.setText("");
                                    if(result.get(0).getcampainitems().get(position).getsummary1().equals("true"))
                                    {
                                        holder.campainpagesummary1_.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_white_24dp, 0, 0, 0);
                                    }
                                    else
                                    {
                                        holder.campainpagesummary1_.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close_white_24dp, 0, 0, 0);
                                    }
                                }

                                // contents follows the same true, false or text rule.
                                if(!result.get(0).getcampainitems().get(position).getcontents().equals("true") &&
                                        !result.get(0).getcampainitems().get(position).getcontents().equals("false"))
                                {
                                    holder.campainpagecontents_.setText(result.get(0).getcampainitems().get(position).getcontents());
                                    holder.campainpagecontents_.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                }
                                else
                                {
                                    holder.campainpagecontents_.setText("");
                                    if(result.get(0).getcampainitems().get(position).getcontents().equals("true"))
                                    {
                                        holder.campainpagecontents_.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_white_24dp, 0, 0, 0);
                                    }
                                    else
                                    {
                                        holder.campainpagecontents_.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close_white_24dp, 0, 0, 0);
                                    }
                                }
                            }

                            @Override
                            public int getItemCount() {
                                // The count comes from the first page's campaign list, which the
                                // parser always sets, empty when the JSON had none.
                                return result.get(0).getcampainitems().size();
                            }
                        };
                        // A vertical LinearLayoutManager stacks rows top to bottom; a RecyclerView
                        // with no layout manager would lay out no rows.
                        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getApplicationContext());
                        verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        campainrecycle.setLayoutManager(verticalLayoutManager);
                        campainrecycle.setAdapter(recycleCampainAdapter);

                        // Outer container with the backgroundhover color, a 40 px top margin and
                        // 20 px top padding, wrapping the panel, the list and the button.
                        LinearLayout.LayoutParams laybuttons = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        laybuttons.setMargins(0,40,0,0);
                        nlinear.setLayoutParams(laybuttons);
                        nlinear.setPadding(0,20,0,0);
                        nlinear.setBackgroundColor(getResources().getColor(R.color.backgroundhover));

                        // Children stack in this order: plan row, campaign list, then the action
                        // button at the bottom. The orientation is set after the adds, which still
                        // takes effect because it is in place before the container is measured.
                        nlinear.addView(lymainplan);
                        nlinear.addView(campainrecycle);
                        nlinear.addView(nbutons);

                        nlinear.setOrientation(LinearLayout.VERTICAL);
                        lypromotioncampain.addView(nlinear);
                    }

                // Fills up to four fixed slots in the inflated layout, chosen by item type. Items
                // with any other type are ignored, and two items of the same type write the same
                // slot, so the later one wins.
                for(int i=0;i<result.get(0).getpromotionitems().size();i++)
                {
                    // Type "1" fills the type1 image, title and content views. The photo string
                    // goes to Glide, which loads it into the image asynchronously, so the image
                    // may appear after the text.
                    if(result.get(0).getpromotionitems().get(i).gettype().equals("1"))
                    {
                        ImageView puimage = (ImageView)findViewById(R.id.type1image);
                        TextView putitle = (TextView)findViewById(R.id.type1title);
                        TextView pucontent = (TextView)findViewById(R.id.type1content);

                        putitle.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                        pucontent.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));
                        Glide.with(getApplicationContext())
                                .load(result.get(0).getpromotionitems().get(i).getphoto())
                                .into(puimage);
                        putitle.setText(result.get(0).getpromotionitems().get(i).getmenutitle());
                        pucontent.setText(result.get(0).getpromotionitems().get(i).getcontent());
                    }
                    // Types "2", "3" and "4" repeat the same steps using their own view ids.
                    if(result.get(0).getpromotionitems().get(i).gettype().equals("2"))
                    {
                        ImageView puimage = (ImageView)findViewById(R.id.type2image);
                        TextView putitle = (TextView)findViewById(R.id.type2title);
                        TextView pucontent = (TextView)findViewById(R.id.type2content);

                        putitle.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                        pucontent.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));
                        Glide.with(getApplicationContext())
                                .load(result.get(0).getpromotionitems().get(i).getphoto())
                                .into(puimage);
                        putitle.setText(result.get(0).getpromotionitems().get(i).getmenutitle());
                        pucontent.setText(result.get(0).getpromotionitems().get(i).getcontent());
                    }
                    if(result.get(0).getpromotionitems().get(i).gettype().equals("3"))
                    {
                        ImageView puimage = (ImageView)findViewById(R.id.type3image);
                        TextView putitle = (TextView)findViewById(R.id.type3title);
                        TextView pucontent = (TextView)findViewById(R.id.type3content);

                        putitle.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                        pucontent.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));
                        Glide.with(getApplicationContext())
                                .load(result.get(0).getpromotionitems().get(i).getphoto())
                                .into(puimage);
                        putitle.setText(result.get(0).getpromotionitems().get(i).getmenutitle());
                        pucontent.setText(result.get(0).getpromotionitems().get(i).getcontent());
                    }
                    if(result.get(0).getpromotionitems().get(i).gettype().equals("4"))
                    {
                        ImageView puimage = (ImageView)findViewById(R.id.type4image);
                        TextView putitle = (TextView)findViewById(R.id.type4title);
                        TextView pucontent = (TextView)findViewById(R.id.type4content);

                        putitle.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                        pucontent.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));
                        Glide.with(getApplicationContext())
                                .load(result.get(0).getpromotionitems().get(i).getphoto())
                                .into(puimage);
                        putitle.setText(result.get(0).getpromotionitems().get(i).getmenutitle());
                        pucontent.setText(result.get(0).getpromotionitems().get(i).getcontent());
                    }
                }

                // Register and login controls at the bottom of the page; which ones are set up
                // depends first on login state and then on checklocauser.
                TextView umusictitle = (TextView)findViewById(R.id.typemusicregistertitle);
                TextView umusicbutton = (TextView)findViewById(R.id.typemusicregisterbutton);
                TextView lmusicbutton = (TextView)findViewById(R.id.typemusicloginbutton);
                LinearLayout lymusicbutons = (LinearLayout)findViewById(R.id.lymusicbuttons);

                // Logged-out users get a register button that opens RegisterActivity and a login
                // button that opens LoginActivity, both captioned from starting. The title view is
                // left as the layout defines it.
                if(!session.checkLogin().equals("true"))
                {
                    lymusicbutons.setVisibility(View.VISIBLE);
                    umusicbutton.setText(starting.get(0).getforregisterbuttonregredirect());
                    umusicbutton.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));
                    umusicbutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                            startActivity(intent);
                        }
                    });

                    lmusicbutton.setVisibility(View.VISIBLE);
                    lmusicbutton.setText(starting.get(0).getloginbuttontext());
                    lmusicbutton.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));
                    lmusicbutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                }
                else if(result.get(0).getchecklocauser().equals("false"))
                {
                    // Logged in with checklocauser "false": this shows the info title and a button
                    // to UserPlanActivity, and leaves the login button untouched. A logged-in user
                    // with any other checklocauser value gets no changes to these views.
                    lymusicbutons.setVisibility(View.VISIBLE);
                    umusictitle.setText(starting.get(0).getforlocainfotext());
                    umusictitle.setVisibility(View.VISIBLE);
                    umusicbutton.setText(starting.get(0).getforregisterbutton());
                    umusicbutton.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));
                    umusicbutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), UserPlanActivity.class);
                            startActivity(intent);
                        }
                    });
                }
                }

                // Reached only when nothing above threw, so the main content is shown even for an
                // empty list.
                mainrl.setVisibility(View.VISIBLE);

            }catch (Exception ex)
            {
                ex.printStackTrace();
                // The fixed message is followed by the exception's message; when that message is
                // null, string concatenation prints it as "null".
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. "+ex.getMessage(), Toast.LENGTH_LONG).show();
            }

            // These two steps sit outside the try, so the touch block and the spinner are cleared
            // on success and failure alike.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }
    }

    /**
     * The order of steps matters. The layout must be set before any findViewById, and starting
     * must be assigned before setUpToolbar reads element 0. lang, userid and lypromotioncampain
     * must be ready before the task starts, because the task reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loca_promotion_page);
        starting = StartActivity.starting;
        setUpToolbar();
        setUpDrawer();
        mainrl = (RelativeLayout)findViewById(R.id.mainrl);
        lang_ = new LangManagement(getApplicationContext());
        // On first launch, with no stored language, a Turkish device locale stores "tr" and every
        // other locale stores "en". The value used is then read back from the store, not taken
        // from this choice.
        if(!lang_.checkValue().equals("true"))
        {
            if(Locale.getDefault().getLanguage().equals("tr"))
                lang_.createValues("tr");
            else
                lang_.createValues("en");
        }
        HashMap<String, String> langHash = lang_.getValues();
        lang = langHash.get("lang").toString();
        session = new SessionManagement(getApplicationContext());
        // Only a logged-in session supplies a uid; otherwise userid stays the empty string.
        if(session.checkLogin().equals("true"))
        {
            HashMap<String, String> user = session.getUserDetails();
            userid = user.get("uid");
        }
        linlaHeaderProgress = (ProgressBar)findViewById(R.id.pbHeaderProgress);
        linlaHeaderProgress.setVisibility(View.GONE);
        // Clears any leftover touch block so the window starts out interactive; onPreExecute sets
        // the block again when the task begins.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        bottomNavigationView = findViewById(R.id.bottomNavigation);
        // Bottom navigation setup is delegated to Settings, which is passed this activity and
        // R.id.menu_home.
        Settings.setupBottomNavigationView(bottomNavigationView, getApplicationContext(), LocaPromotionPageActivity.this, R.id.menu_home);
        lypromotioncampain = (LinearLayout)findViewById(R.id.lypromotioncampain);
        // Starts the fetch once per onCreate; the results come back through onPostExecute on the
        // UI thread.
        new getPromotion().execute();
    }

    /**
     * Looks up the toolbar and adds a sponsor logo when starting holds one. It also makes the app
     * logo navigate home.
     */
    private void setUpToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Only the first sponsor is shown, even when the list holds several.
        if(starting.get(0).getsponsor().size()>0)
        {
            LinearLayout logo = (LinearLayout)findViewById(R.id.imageView7);
            logo.setVisibility(View.VISIBLE);
            ImageView btnlogo = new ImageView(getApplicationContext());
            btnlogo.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            Display display = ((android.view.WindowManager) getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics metrics = new android.util.DisplayMetrics();
            display.getMetrics(metrics);
            // The logo is a quarter of the screen width and half as tall: on a 1080 px wide screen
            // it is 270 by 135 px.
            layoutParams.width = metrics.widthPixels / 4;
            layoutParams.height = layoutParams.width / 2;
            layoutParams.gravity = Gravity.CENTER;
            btnlogo.setLayoutParams(layoutParams);
            logo.addView(btnlogo);

            // An empty link leaves the logo without a click handler. Otherwise a tap opens the
            // link with ACTION_VIEW, and the system picks the app that handles it.
            if(!starting.get(0).getsponsor().get(0).getlink().equals(""))
            {
                btnlogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent browserintent = new Intent(Intent.ACTION_VIEW, Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(browserintent);
                    }
                });
            }
        }

        ImageView btnbis = (ImageView) findViewById(R.id.bislogo);
        btnbis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(intent);
                // Finishing this screen after opening HomeActivity means pressing back from home
                // does not return here.
                finish();
            }
        });
    }

    /**
     * Must run after setUpToolbar, because it passes the toolbar field that setUpToolbar assigns.
     * The drawer fragment is found by id in the framework FragmentManager and is handed the
     * DrawerLayout and the toolbar.
     */
    private void setUpDrawer() {
        android.app.FragmentManager fmng = (android.app.FragmentManager) getFragmentManager();
        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) fmng.findFragmentById(R.id.fragmentmenu);
        drawerFragment.setUpNavigationDrawer((DrawerLayout) findViewById(R.id.drawerLayout), toolbar);
    }
    /**
     * Caches the five text views of one campaign row so binding does not search the view tree each
     * time. Fonts are set once when a holder is created, not on every bind.
     */
    private class CampainPageCustomViewHolder extends RecyclerView.ViewHolder {
        private TextView campainpagetitle_;
        private TextView campainpagetext_;
        private TextView campainpagesummary_;
        private TextView campainpagesummary1_;
        private TextView campainpagecontents_;

        public CampainPageCustomViewHolder(View v) {
            super(v);
            campainpagetitle_ = (TextView)v.findViewById(R.id.campainpagetitle);
            campainpagetitle_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
            campainpagetext_ = (TextView)v.findViewById(R.id.campainpagetext);
            campainpagetext_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));
            campainpagesummary_ = (TextView)v.findViewById(R.id.campainsummary);
            campainpagesummary_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));
            // The three value cells are centered horizontally, unlike the title and text cells
            // above them.
            campainpagesummary_.setGravity(Gravity.CENTER_HORIZONTAL);
            campainpagesummary1_ = (TextView)v.findViewById(R.id.campainsummary1);
            campainpagesummary1_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));
            campainpagesummary1_.setGravity(Gravity.CENTER_HORIZONTAL);
            campainpagecontents_ = (TextView)v.findViewById(R.id.campaincontents);
            campainpagecontents_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));
            campainpagecontents_.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }
}
