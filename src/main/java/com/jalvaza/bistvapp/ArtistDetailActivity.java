/*
 * Shows the detail screen for one artist, chosen by the "ArtistId" intent extra. onCreate works
 * out the UI language and the logged-in user, builds the toolbar sponsor logo, drawer and bottom
 * navigation, and then starts the getArtistDetail task. That task blocks touches and shows a
 * spinner, then downloads the getArtist JSON on a background thread. It turns the JSON into Artist
 * objects, each with nested photo and video lists, and returns them to onPostExecute on the main
 * thread. onPostExecute stores the list in the static artist field, fills the screen from the
 * first artist, sets the banner from StartActivity's shared starting data, and restores touches.
 * lang, userid and ArtistId must be set before the task runs, because the request URL is built
 * from them.
 */
package com.jalvaza.bistvapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.bistvapp.App_Code.Artist;
import com.jalvaza.bistvapp.App_Code.AutoFitGridLayoutManager;
import com.jalvaza.bistvapp.App_Code.Photos;
import com.jalvaza.bistvapp.App_Code.Settings;
import com.jalvaza.bistvapp.App_Code.Starting;
import com.jalvaza.bistvapp.App_Code.VideoList;
import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArtistDetailActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate before setUpDrawer runs, because the drawer fragment is wired to this
     * toolbar.
     */
    private Toolbar toolbar;
    /**
     * Loading spinner: hidden in onCreate, shown in onPreExecute and hidden again at the very end
     * of onPostExecute.
     */
    ProgressBar linlaHeaderProgress;

    /**
     * Static and public, so the loaded list outlives this activity instance; it is replaced only
     * by a non-null task result or by the video button's click.
     */
    public static ArrayList<Artist> artist = new ArrayList<>();

    BottomNavigationView        bottomNavigationView;
    /**
     * Read from the required intent extra and appended to the request URL as is, without URL
     * encoding.
     */
    String ArtistId = "";
    /**
     * Replaced in onCreate by the same list object held in StartActivity.starting; setUpToolbar
     * and the banner code read only its first entry.
     */
    ArrayList<Starting>         starting = new ArrayList<>();
    LangManagement lang_;
    /**
     * Default only; onCreate always overwrites it with the stored language value before the task
     * starts.
     */
    String  lang = "tr";
    SessionManagement session;
    /**
     * Stays empty when nobody is logged in, so the request then carries an empty UID parameter.
     */
    String userid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_detail);

        // Must come before setUpToolbar, which calls starting.get(0) without a size check; an
        // empty list would throw there.
        starting = StartActivity.starting;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setUpToolbar();
        // Runs after the toolbar lookup, since setUpDrawer passes the toolbar to the drawer
        // fragment.
        setUpDrawer();

        lang_ = new LangManagement(getApplicationContext());
        if (!lang_.checkValue().equals("true")) {
            String dil = Locale.getDefault().getLanguage();
            if (dil.equals("tr")) {
                lang_.createValues("tr");
            } else {
                lang_.createValues("en");
            }
        }
        lang = lang_.getValues().get("lang").toString();

        session = new SessionManagement(getApplicationContext());
        // checkLogin reports its state as the string "true", not as a boolean.
        if (session.checkLogin().equals("true")) {
            userid = session.getUserDetails().get("uid");
        }

        // Throws if the activity was started without extras or without this key, because
        // getExtras() or getString() would then return null.
        ArtistId = getIntent().getExtras().getString("ArtistId").toString();
        linlaHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        // Starts from a visible, touchable screen; onPreExecute disables touches again as soon as
        // the task starts.
        linlaHeaderProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigation);
        // Marks the home entry as the selected item of the bottom bar on this screen.
        Settings.setupBottomNavigationView(bottomNavigationView, getApplicationContext(), this, R.id.menu_home);

        // Runs last, so the task's request sees the final values of userid, lang and ArtistId.
        new getArtistDetail().execute();
    }

    private void setUpToolbar(){

        // The sponsor logo is added only when the first starting entry has at least one sponsor,
        // and only the first sponsor is used.
        if(starting.get(0).getsponsor().size() > 0) {

            LinearLayout sponsor_ = (LinearLayout) findViewById(R.id.imageView7);
            sponsor_.setVisibility(View.VISIBLE);
            ImageView headerlogo = new ImageView(getApplicationContext());
            headerlogo.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // The logo is a quarter of the screen width and half that tall; on a 1080-pixel-wide
            // display that gives 270 by 135 pixels, and integer division drops any remainder.
            layoutParams.width = metrics.widthPixels / 4;
            layoutParams.height = (layoutParams.width / 2);
            layoutParams.gravity = Gravity.CENTER;
            headerlogo.setLayoutParams(layoutParams);
            sponsor_.addView(headerlogo);
            // The logo becomes clickable only when the sponsor link is non-empty; clicking it
            // opens that link in an ACTION_VIEW activity.
            if (!starting.get(0).getsponsor().get(0).getlink().equals("")) {
                headerlogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(browserIntent);
                    }
                });
            }
        }

        ImageView bislogo = (ImageView)findViewById(R.id.bislogo);
        bislogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the app logo opens HomeActivity and finishes this screen, so Back does
                // not return to it.
                Intent m_intent = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(m_intent);
                ArtistDetailActivity.this.finish();

            }
        });

    }

    private void setUpDrawer(){
        // The drawer fragment is declared in the layout and fetched from the framework fragment
        // manager, not the support one.
        NavigationDrawerFragment navigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragmentmenu);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);

        navigationDrawerFragment.setUpNavigationDrawer(drawerLayout, toolbar);
    }

    /**
     * Downloads the artist on a background thread and renders it on the main thread; no arguments
     * or progress values are used.
     */
    class getArtistDetail extends AsyncTask<String, String, ArrayList<Artist>> {

        @Override
        protected void onPreExecute() {
            // While loading, the whole window ignores touches; onPostExecute clears this flag on
            // every outcome, including failures.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected ArrayList<Artist> doInBackground(String... strings) {

            HttpParams httpParameters = new BasicHttpParams();
            // The connect and socket read timeouts are each 20 seconds.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
            HttpConnectionParams.setSoTimeout(httpParameters, 20000);
            HttpClient httpclient = new DefaultHttpClient(httpParameters);

            // A new list is filled here, on the background thread, and returned; onPostExecute
            // publishes it to the shared static list on the main thread.
            ArrayList<Artist> loaded = new ArrayList<>();

            try {
                // Only UID is URL-encoded. For example, a logged-out user with English stored and
                // ArtistId 42 produces "getArtist?UID=&LANG=en&TYPE=android&Id=42" after
                // Settings.Service.
                HttpGet request =
                        new HttpGet(Settings.Service + "getArtist?UID="+ URLEncoder.encode(userid, "UTF-8") +"&LANG="+lang+"&TYPE=android&Id="+ArtistId);
                HttpResponse response = null;
                try {
                    response = httpclient.execute(request);

                } catch (ConnectTimeoutException e1) {
                    // A connect timeout returns null right away; the finally block still shuts the
                    // connection manager down.
                    return null;
                }

                // With any status other than 200, nothing is parsed and the empty list is
                // returned, so onPostExecute shows no artist and no error toast.
                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity entity = response.getEntity();

                    if (entity != null) {
                        InputStream instream = entity.getContent();
                        String result = Settings.convertStreamToString(instream);

                        try {

                            // The getArtistResult field holds a string that contains a JSON array,
                            // so it is parsed a second time into a JSONArray.
                            JSONObject o = new JSONObject(result);

                            JSONArray getArtistResult = new JSONArray(o.getString("getArtistResult"));
                            // Each array element becomes one Artist. onPostExecute shows only the
                            // first one, but the whole list is stored.
                            for (int index = 0; index < getArtistResult.length(); index++) {

                                JSONObject values = getArtistResult.getJSONObject(index);

                                Artist object = new Artist();
                                object.setid(values.getString("id"));
                                object.setmenutitle(values.getString("menutitle"));
                                object.setdetail(values.getString("detail"));
                                object.setgenre(values.getString("genre"));
                                object.setphoto(values.getString("photo"));
                                object.setphotocopy(values.getString("photocopy"));
                                object.setbiyografitext(values.getString("biyografitext"));
                                object.setvideobuttontext(values.getString("videobuttontext"));

                                ArrayList<Photos> _photos=new ArrayList<Photos>();
                                ArrayList<VideoList> _videos=new ArrayList<VideoList>();
                                // photos is another JSON array encoded as a string. When it is
                                // empty or the literal "null", no photos are parsed, and an empty
                                // list is still passed to setphotos.
                                if(!values.getString("photos").equals("") && !values.getString("photos").equals("null")) {
                                    JSONArray photos = new JSONArray(values.getString("photos"));
                                    for (int index2 = 0; index2 < photos.length(); index2++) {
                                        Photos object_2 = new Photos();
                                        JSONObject values2 = photos.getJSONObject(index2);
                                        object_2.setid(values2.getString("id"));
                                        object_2.setmenuid(values2.getString("menuid"));
                                        object_2.setsmallpath(values2.getString("smallpath"));
                                        object_2.setpath(values2.getString("path"));
                                        _photos.add(object_2);
                                    }
                                }
                                object.setphotos(_photos);

                                // Same rule as photos: an empty or "null" videos string leaves the
                                // list empty. Note that the date comes from the "_date" key.
                                if(!values.getString("videos").equals("") && !values.getString("videos").equals("null")) {
                                    JSONArray videos = new JSONArray(values.getString("videos"));

                                    for (int index3 = 0; index3 < videos.length(); index3++) {
                                        VideoList object_3 = new VideoList();
                                        JSONObject values2 = videos.getJSONObject(index3);
                                        object_3.setid(values2.getString("id"));
                                        object_3.setmenutitle(values2.getString("menutitle"));
                                        object_3.setshortcontent(values2.getString("shortcontent"));
                                        object_3.setdate(values2.getString("_date"));
                                        object_3.setcategory(values2.getString("category"));
                                        object_3.setduration(values2.getString("duration"));
                                        object_3.setisloca(values2.getString("isloca"));
                                        object_3.setphoto(values2.getString("photo"));
                                        object_3.setshowdate(values2.getString("showdate"));
                                        object_3.setlocation(values2.getString("location"));
                                        object_3.setfuture(values2.getString("future"));
                                        object_3.setticket(values2.getString("ticket"));
                                        object_3.setsharesubtext(values2.getString("sharesubtext"));
                                        object_3.setsharebodytext(values2.getString("sharebodytext"));
                                        object_3.setisfavori(values2.getString("isfavori"));
                                        object_3.setisremember(values2.getString("isremember"));
                                        _videos.add(object_3);
                                    }
                                }
                                object.setvideos(_videos);
                                // An artist is added only after all its fields and nested lists
                                // have parsed without a JSONException.
                                loaded.add(object);

                            }

                        } catch (JSONException e) {
                            // A JSON error stops the loop but keeps the artists parsed before it,
                            // so a partial list is returned instead of null.
                            e.printStackTrace();

                        }

                        // The stream is closed only on this path; if content reading fails,
                        // control jumps to the outer catch instead.
                        instream.close();
                    }

                }

            } catch (Exception e) {

                // Any other failure returns null, so onPostExecute shows the error toast.
                e.printStackTrace();
                return null;
            } finally {
                // Runs on every exit from the try block, including the early null returns.
                httpclient.getConnectionManager().shutdown();
            }
            return loaded;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(final ArrayList<Artist> result) {
            super.onPostExecute(result);
            // A null result leaves the previous static list in place rather than clearing it.
            if (result != null) {
                artist = result;
            }

            try {
                // A null result throws a NullPointerException here, which the catch below turns
                // into the error toast. An empty list just skips the rendering without a toast.
                if(result.size() > 0) {

                    TextView genretext = (TextView) findViewById(R.id.artisttypetext);
                    TextView title = (TextView) findViewById(R.id.artisttitle);

                    ImageView img_ = (ImageView) findViewById(R.id.artistimageView);
                    TextView photocopy = (TextView) findViewById(R.id.artistphotocopy);
                    TextView artistdetailtitle = (TextView) findViewById(R.id.artistdetailtitle);

                    // Each typeface is loaded from the assets again on every call; no font is
                    // cached here.
                    genretext.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                    title.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));
                    photocopy.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));
                    artistdetailtitle.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));

                    findViewById(R.id.artistdevider).setVisibility(View.VISIBLE);

                    Button videobutton = (Button) findViewById(R.id.artistvideosbutton);
                    videobutton.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
                    // The button text is set in all cases, but a click handler is attached and the
                    // button is made visible only when the first artist has videos.
                    videobutton.setText(result.get(0).getvideobuttontext());

                    if(result.get(0).getvideos().size() > 0) {
                        videobutton.setVisibility(View.VISIBLE);
                        videobutton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Sets the shared list to this result again before
                                // ArtistVideoListActivity starts, in case another screen changed
                                // it in the meantime.
                                artist = result;
                                Intent m_intent = new Intent(getApplicationContext(), ArtistVideoListActivity.class);
                                startActivity(m_intent);

                            }
                        });
                    }
                    genretext.setText(result.get(0).getgenre());
                    title.setText(result.get(0).getmenutitle());
                    artistdetailtitle.setText(result.get(0).getbiyografitext());

                    Glide.with(getApplicationContext())
                            .load(result.get(0).getphoto())
                            .into(img_);

                    photocopy.setText(result.get(0).getphotocopy());

                    TextView moreinfo = (TextView)findViewById(R.id.artistdetailtext);
                    moreinfo.setLinkTextColor(getResources().getColor(R.color.colorWhite));
                    moreinfo.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf"));
                    // On API 24 and above, the two-argument fromHtml with legacy mode is used.
                    // Older versions only offer the single-argument form.
                    if (Build.VERSION.SDK_INT >= 24) {
                        moreinfo.setText(Html.fromHtml(result.get(0).getdetail(), Html.FROM_HTML_MODE_LEGACY)); // for 24 api and more
                    } else {
                        moreinfo.setText(Html.fromHtml(result.get(0).getdetail())); // or for older api
                    }
                    // Makes the links in the biography HTML clickable; the link colour was set to
                    // white just above.
                    moreinfo.setMovementMethod(LinkMovementMethod.getInstance());


                    // The photo grid is created only when the first artist has photos. Otherwise
                    // the RecyclerView gets no adapter and stays empty.
                    if (result.get(0).getphotos().size() > 0) {

                        RecyclerView row_ = (RecyclerView) findViewById(R.id.artistphotoslist);
                        WindowManager wm = (WindowManager) getWindowManager();
                        // The grid is given a third of the display width; on a 1080-pixel-wide
                        // screen that is 360.
                        int w_ = wm.getDefaultDisplay().getWidth();
                        row_.setLayoutManager(new AutoFitGridLayoutManager(getApplicationContext(), w_ / 3));

                        row_.setAdapter(new RecyclerView.Adapter<PhotosCustomViewHolder>() {
                            @Override
                            public PhotosCustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.photos_layout, parent, false);
                                return new PhotosCustomViewHolder(v);
                            }

                            @Override
                            public void onBindViewHolder(PhotosCustomViewHolder holder, final int position) {
                                Glide.with(getApplicationContext())
                                        .load(result.get(0).getphotos().get(position).getsmallpath())
                                        .into(holder.photoslogo_);
                                // Each card's height is a third of the width times 0.76, and the
                                // integer division happens first: 1080/3 = 360, and 360 × 0.76 =
                                // 273.6, which becomes 273 pixels.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (w_ / 3 * 0.76));
                                holder.photoscardView_.setLayoutParams(params);

                                holder.photoslogo_.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent m_intent = new Intent(getApplicationContext(), PhotoViewActivity.class);
                                        // The grid loads the small thumbnail, but a tap passes the
                                        // full-size path to PhotoViewActivity under the "Photo"
                                        // key.
                                        m_intent.putExtra("Photo",result.get(0).getphotos().get(position).getpath());
                                        startActivity(m_intent);
                                    }
                                });

                            }

                            @Override
                            public int getItemCount() {

                                // Uses the captured result, so the count always matches the list
                                // that onBindViewHolder indexes into.
                                return result.get(0).getphotos().size();
                            }

                        });

                    }

                }

            } catch(Exception e){

                e.printStackTrace();
                // Shows a fixed error text followed by the exception message, which is "null" for
                // a plain NullPointerException.
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. "+e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }

            // The banner is filled regardless of whether the artist request succeeded, using the
            // first banner of the first starting entry.
            if(starting.size() > 0) {

                ImageView banner_ = (ImageView) findViewById(R.id.banner);

                if(starting.get(0).getbanner().size() > 0) {

                    Glide.with(getApplicationContext())
                            .load(starting.get(0).getbanner().get(0).getbanner())
                            .into(banner_);

                    // The banner becomes clickable only when its link is non-empty, and it then
                    // opens that link.
                    if(!starting.get(0).getbanner().get(0).getlink().equals("")) {
                        banner_.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(starting.get(0).getbanner().get(0).getlink()));
                                startActivity(browserIntent);
                            }
                        });
                    }
                }

            }

            // This is reached after success and after every caught failure, so the window always
            // becomes touchable again once the task finishes.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }
    }


    /**
     * Holds the views from one photos_layout row. onBindViewHolder loads the thumbnail into the
     * image, sizes the card, and sets the click that opens the full photo.
     */
    private class PhotosCustomViewHolder extends RecyclerView.ViewHolder {
        private ImageView photoslogo_;
        private RelativeLayout photorelativeLayout_;
        private CardView photoscardView_;

        public PhotosCustomViewHolder(View itemView) {
            super(itemView);

            photoslogo_ = (ImageView) itemView.findViewById(R.id.photosimageView);

            photorelativeLayout_ = (RelativeLayout) itemView.findViewById(R.id.photosrelativeLayout);
            photoscardView_ = (CardView) itemView.findViewById(R.id.photoscardView);

        }
    }

}
