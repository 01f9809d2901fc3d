/*
 * Shows one content page: the screen picks a language and user id from stored preferences, then a
 * background task fetches the page named by the ContentId extra from the web service and fills a
 * title, an HTML body and a photo grid. Toolbar setup reads the sponsor list that StartActivity
 * keeps in its static starting field, and the drawer is then wired to that toolbar. While the task
 * runs, the window ignores touches and a progress bar shows; onPostExecute restores both whatever
 * the outcome. The task clears the shared contents list, fills it and returns it as its result.
 */
package com.jalvaza.bistvapp;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.bistvapp.App_Code.AutoFitGridLayoutManager;
import com.jalvaza.bistvapp.App_Code.Contents;
import com.jalvaza.bistvapp.App_Code.Photos;
import com.jalvaza.bistvapp.App_Code.Settings;
import com.jalvaza.bistvapp.App_Code.Starting;
import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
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

public class ContentDetailActivity extends AppCompatActivity {

    private Toolbar toolbar;
    ProgressBar linlaHeaderProgress;

    /**
     * Filled by getInfoPage on its background thread and handed to onPostExecute as the result;
     * cleared at the start of each fetch.
     */
    final ArrayList<Contents> contents = new ArrayList<Contents>();
    String ContentId = "";

    ArrayList<Starting> starting = new ArrayList<Starting>();

    String userid = "";
    String lang = "tr";

    SessionManagement session;
    LangManagement lang_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_detail);

        // Must be assigned before setUpToolbar, which reads starting.get(0) and so needs this list
        // to be non-empty.
        starting = StartActivity.starting;

        setUpToolbar();
        // Runs after setUpToolbar because the drawer is attached to the toolbar that method looks
        // up.
        setUpDrawer();

        lang_ = new LangManagement(getApplicationContext());

        // On first run, the stored language is "tr" only when the device language is Turkish; any
        // other device language stores "en".
        if(!lang_.checkValue().equals("true")){

            if(Locale.getDefault().getLanguage().equals("tr"))
                lang_.createValues("tr");
            else
                lang_.createValues("en");
        }

        lang = lang_.getValues().get("lang").toString();

        session = new SessionManagement(getApplicationContext());

        // When nobody is logged in, userid stays "" and is still sent as the UID query value.
        if(session.checkLogin().equals("true")){
            userid = session.getUserDetails().get("uid");
        }

        linlaHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        linlaHeaderProgress.setVisibility(View.GONE);

        // Undoes the touch block that onPreExecute sets, so the screen starts out touchable.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // The launching intent must carry a ContentId string extra; it becomes the Id query value.
        ContentId = getIntent().getExtras().getString("ContentId").toString();

        final getInfoPage task = new getInfoPage();
        task.execute();

    }

    private void setUpToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (starting.get(0).getsponsor().size() > 0) {
            // The sponsor container is shown only when at least one sponsor exists, and only the
            // first sponsor is used.
            LinearLayout linearLayout7 = (LinearLayout) findViewById(R.id.imageView7);
            linearLayout7.setVisibility(View.VISIBLE);

            final ImageView imageView7 = new ImageView(getApplicationContext());
            imageView7.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());
            LinearLayout.LayoutParams imageparams7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            Display display = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // The logo is a quarter of the screen width and half that high, e.g. 1080 px wide
            // gives 270 × 135 px.
            imageparams7.width = outMetrics.widthPixels / 4;
            imageparams7.height = imageparams7.width / 2;
            imageparams7.gravity = Gravity.CENTER;
            imageView7.setLayoutParams(imageparams7);
            linearLayout7.addView(imageView7);

            // The logo becomes clickable only when the sponsor link is non-empty; a click opens
            // that link in a browser.
            if (!starting.get(0).getsponsor().get(0).getlink().equals("")) {
                imageView7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(browserIntent);
                    }
                });
            }
        }

        ImageView bislogo = (ImageView) findViewById(R.id.bislogo);
        bislogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header logo returns to HomeActivity and finishes this screen so it is not
                // left on the back stack.
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void setUpDrawer()
    {
        // Find our drawer view
        FragmentManager fragmentManager = getFragmentManager();
        // The layout must contain a NavigationDrawerFragment with this id, or the cast and call
        // fail.
        NavigationDrawerFragment navigationDrawerFragment = (NavigationDrawerFragment) fragmentManager.findFragmentById(R.id.fragmentmenu);
        navigationDrawerFragment.setUpNavigationDrawer((DrawerLayout) findViewById(R.id.drawerLayout), toolbar);
    }

    /**
     * Holds the thumbnail and card views of one photos_layout cell for the photo grid adapter.
     */
    private class PhotosCustomViewHolder extends RecyclerView.ViewHolder{
        private ImageView photoslogo_;

        private RelativeLayout photorelativeLayout_;
        private CardView photoscardView_;

        public PhotosCustomViewHolder(View v) {
            super(v);

            photoslogo_ = (ImageView) v.findViewById(R.id.photosimageView);

            photorelativeLayout_ = (RelativeLayout)v.findViewById(R.id.photosrelativeLayout);
            photoscardView_ = (CardView)v.findViewById(R.id.photoscardView);
        }
    }

    /**
     * Runs as onPreExecute (block touches, show progress), then doInBackground (HTTP fetch and
     * JSON parse), then onPostExecute (fill views, restore the screen).
     */
    class getInfoPage extends AsyncTask<String, String, ArrayList<Contents>> {

        protected ArrayList<Contents> doInBackground(String... args) {

            BasicHttpParams params = new BasicHttpParams();
            // Both the connect and the read timeouts are 20 000 ms.
            HttpConnectionParams.setConnectionTimeout(params, 20000);
            HttpConnectionParams.setSoTimeout(params, 20000);
            DefaultHttpClient client = new DefaultHttpClient(params);

            contents.clear();

            Contents content = new Contents();

            try {

                HttpGet httpget = new HttpGet(Settings.Service + "getContents?"
                        + "UID=" + URLEncoder.encode(userid, "UTF-8")
                        + "&LANG=" + lang
                        + "&TYPE=android"
                        + "&Id=" + ContentId);

                HttpResponse response = null;

                try {
                    response = client.execute(httpget);
                } catch (ConnectTimeoutException e) {
                    // A connect timeout returns null at once; the finally block still shuts the
                    // client down.
                    return null;
                }

                // Any status other than 200 skips parsing, so the cleared, empty list is returned
                // and onPostExecute shows nothing and no toast.
                if (response.getStatusLine().getStatusCode() == 200) {

                    HttpEntity responseEntity = response.getEntity();

                    if (responseEntity != null) {

                        InputStream responseStream = responseEntity.getContent();

                        String response_string = Settings.convertStreamToString(responseStream);

                        try {

                            JSONObject getJson = new JSONObject(response_string);
                            // getContentsResult holds the array as a JSON string, so it is parsed
                            // a second time.
                            JSONArray jArray = new JSONArray(getJson.getString("getContentsResult"));

                            for(int i = 0; i < jArray.length(); i++) {

                                JSONObject obj = jArray.getJSONObject(i);
                                content = new Contents();
                                content.setid(obj.getString("id"));
                                content.settype(obj.getString("type"));
                                content.setpagename(obj.getString("pagename"));
                                content.setkonum(obj.getString("konum"));
                                content.setmenutitle(obj.getString("menutitle"));
                                content.setcontent(obj.getString("content"));

                                ArrayList<Photos> photos = new ArrayList<Photos>();

                                // The photos field may be an empty string or the text "null";
                                // either way the item gets an empty photo list.
                                if (!obj.getString("photos").equals("") && !obj.getString("photos").equals("null")) {
                                    JSONArray jArrayPhotos = new JSONArray(obj.getString("photos"));
                                    for (int j = 0; j < jArrayPhotos.length(); j++) {
                                        Photos photo = new Photos();
                                        JSONObject getJsonObj = jArrayPhotos.getJSONObject(j);
                                        photo.setid(getJsonObj.getString("id"));
                                        photo.setmenuid(getJsonObj.getString("menuid"));
                                        photo.setsmallpath(getJsonObj.getString("smallpath"));
                                        photo.setpath(getJsonObj.getString("path"));
                                        photos.add(photo);
                                    }
                                }
                                content.setphotos(photos);

                                contents.add(content);

                            };
                        } catch (JSONException e) {
                            // A parse error stops the loop; items parsed before it stay in
                            // contents and are still returned.
                            e.printStackTrace();
                        }
                        responseStream.close();
                    }
                }
            } catch (Exception e) {
                // Any other failure returns null, so onPostExecute shows the error toast.
                e.printStackTrace();
                return null;
            } finally {
                // Runs on every exit path, including the early null returns.
                client.getConnectionManager().shutdown();
            }

            return contents;
        }

        protected void onPreExecute() {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(final ArrayList<Contents> result) {
            super.onPostExecute(result);
            try {
                // Only the first item of the result is displayed; any further items are ignored.
                if (result.size() > 0) {

                    TextView contenttitletext = (TextView) findViewById(R.id.contenttitletext);
                    contenttitletext.setLinkTextColor(getResources().getColor(R.color.colorWhite));

                    Typeface custom_font = Typeface.createFromAsset(getApplicationContext().getAssets(),  "fonts/Exo2-Medium-500.ttf");
                    contenttitletext.setTypeface(custom_font);
                    // Title and body are HTML, so Html.fromHtml renders their markup and links.
                    contenttitletext.setText(Html.fromHtml(result.get(0).getmenutitle()));

                    TextView contentdetailtext = (TextView) findViewById(R.id.contentdetailtext);
                    contentdetailtext.setLinkTextColor(getResources().getColor(R.color.colorWhite));

                    Typeface custom_font1 = Typeface.createFromAsset(getApplicationContext().getAssets(),  "fonts/Exo2-Light-300.ttf");
                    contentdetailtext.setTypeface(custom_font1);
                    // API 24 and above need the flags overload; older versions only have the
                    // one-argument form.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        contentdetailtext.setText(Html.fromHtml(result.get(0).getcontent(), Html.FROM_HTML_MODE_LEGACY));
                    else
                        contentdetailtext.setText(Html.fromHtml(result.get(0).getcontent()));

                    // Lets taps on links in the body text open them.
                    contentdetailtext.setMovementMethod(LinkMovementMethod.getInstance());

                    // The grid is set up only when the first item has photos; otherwise the
                    // RecyclerView stays empty.
                    if (result.get(0).getphotos().size() > 0) {

                        final RecyclerView photo_recycler = (RecyclerView) findViewById(R.id.photoslist);

                        Display display = getWindowManager().getDefaultDisplay();
                        int w_ = display.getWidth();

                        // Columns are a third of the display width, e.g. 1080 px gives 360 px
                        // columns.
                        photo_recycler.setLayoutManager(new AutoFitGridLayoutManager(getApplicationContext(), w_ / 3));
                        photo_recycler.setAdapter(new RecyclerView.Adapter<PhotosCustomViewHolder>() {
                            @Override
                            public PhotosCustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                                View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photos_layout, parent, false);
                                return new PhotosCustomViewHolder(layoutView);
                            }

                            @Override
                            public void onBindViewHolder(PhotosCustomViewHolder holder, final int position) {

                                // The grid loads the small image path, while a tap opens the full
                                // path.
                                Glide.with(getApplicationContext())
                                        .load(result.get(0).getphotos().get(position).getsmallpath())
                                        .into(holder.photoslogo_);

                                // Card height is w_ / 3 with integer division, then scaled by
                                // 0.76: 1080 / 3 = 360, and 360 × 0.76 = 273.6 truncates to 273
                                // px.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (w_ / 3 * 0.76));
                                holder.photoscardView_.setLayoutParams(params);

                                holder.photoslogo_.setOnClickListener(new View.OnClickListener()
                                {
                                    public void onClick (View arg0)
                                    {
                                        Intent intent = new Intent(getApplicationContext(), PhotoViewActivity.class);
                                        intent.putExtra("Photo", result.get(0).getphotos().get(position).getpath());
                                        startActivity(intent);
                                    }
                                });

                            }

                            @Override
                            public int getItemCount() {
                                // Each grid cell is one photo of the first result item.
                                return result.get(0).getphotos().size();
                            }
                        });

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A null result from doInBackground makes result.size() throw, so it also ends up
                // here.
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " + e.getMessage(), Toast.LENGTH_LONG).show();
            }

            // Sits outside the try, so touches are re-enabled and the progress bar hidden after
            // both success and failure.
            ContentDetailActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);

        }

    }

}
