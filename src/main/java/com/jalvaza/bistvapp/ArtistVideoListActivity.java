/*
 * Shows a vertical list of one artist's videos, using the artist list shared as
 * ArtistDetailActivity.artist and the startup data shared as StartActivity.starting for the
 * sponsor logo, the banner and the localized labels. onCreate sets up the toolbar and drawer,
 * works out the language and the logged-in user id, hooks up the bottom navigation, and then runs
 * getVideolist. That task does no real background work: doInBackground hands back the artist
 * field, and onPostExecute builds an inline RecyclerView adapter over the first artist's videos,
 * loads the banner and lets touches through again. Each row hides its empty fields and offers a
 * popup menu whose ticket, favourite, remind and share actions go through Settings helpers.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.bistvapp.App_Code.Artist;
import com.jalvaza.bistvapp.App_Code.Banner;
import com.jalvaza.bistvapp.App_Code.Settings;
import com.jalvaza.bistvapp.App_Code.Sponsor;
import com.jalvaza.bistvapp.App_Code.Starting;
import com.jalvaza.bistvapp.App_Code.VideoList;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;

public class ArtistVideoListActivity extends AppCompatActivity {
    private Toolbar toolbar;
    BottomNavigationView bottomNavigationView;
    ProgressBar linlaHeaderProgress;
    /**
     * Replaced in onCreate by the shared ArtistDetailActivity.artist list; getVideolist reads this
     * field, not the shared one.
     */
    ArrayList<Artist> artist = new ArrayList<Artist>();
    /**
     * Replaced in onCreate by StartActivity.starting before setUpToolbar runs; all code here reads
     * only element 0 of it.
     */
    ArrayList<Starting> starting = new ArrayList<Starting>();
    SessionManagement session;
    /**
     * Stays empty when nobody is logged in; it is passed to the favourite and remind calls.
     */
    String userid = "";
    LangManagement lang_;
    /**
     * The default is overwritten in onCreate with the stored language, and the value is passed on
     * to the Settings calls.
     */
    String lang = "tr";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_video_list);
        // This must come before setUpToolbar, which calls starting.get(0) with no size check, so
        // the shared list needs at least one entry here.
        starting = StartActivity.starting;
        setUpToolbar();
        setUpDrawer();
        lang_= new LangManagement(getApplicationContext());
        // No stored language yet: pick one from the device locale
        if(!lang_.checkValue().equals("true")){
            if(Locale.getDefault().getLanguage().equals("tr")){
                lang_.createValues("tr");
            }
            else{
                lang_.createValues("en");
            }
        }
        // This is read after the block above, so a first run also gets a stored language from the
        // device locale.
        lang=lang_.getValues().get("lang").toString();
        session = new SessionManagement(getApplicationContext());
        // checkLogin returns a String rather than a boolean, so it is compared with "true"; any
        // other value leaves userid empty.
        if(session.checkLogin().equals("true")) {
            userid = session.getUserDetails().get("uid");
        }

        // This is the same list object the artist detail screen holds, not a copy made here.
        artist = ArtistDetailActivity.artist;
        linlaHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        // The progress bar is hidden and touches are allowed again on creation; getVideolist's
        // onPreExecute turns both on again right after.
        linlaHeaderProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigation);
        // menu_home is passed as the item that Settings marks for this screen.
        Settings.setupBottomNavigationView(bottomNavigationView,getApplicationContext(),this,R.id.menu_home);
        // execute runs onPreExecute at once on the UI thread, then the rest of the task.
        new getVideolist().execute();
    }

    private void setUpToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Only the first sponsor is ever used, and its container stays hidden unless at least one
        // sponsor exists.
        if(starting.get(0).getsponsor().size()>0) {
            LinearLayout relativeLayout = (LinearLayout) findViewById(R.id.imageView7);
            relativeLayout.setVisibility(View.VISIBLE);
            ImageView logo = new ImageView(getApplicationContext());
            logo.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // Sponsor logo takes a quarter of the screen width, at a 2:1 ratio
            params.width = metrics.widthPixels / 4;
            // Worked example: on a 1080 px wide screen the logo becomes 270 px wide and 135 px
            // high.
            params.height = params.width / 2;
            params.gravity = Gravity.CENTER;
            logo.setLayoutParams(params);
            relativeLayout.addView(logo);
            // The logo only becomes clickable when the sponsor link is non-empty; the link opens
            // with ACTION_VIEW in whatever app handles it.
            if(!starting.get(0).getsponsor().get(0).getlink().equals("")) {
                logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
                        startActivity(i);
                    }
                });
            }
        }
        // The app logo always leads to HomeActivity, and finish() removes this screen so that Back
        // does not return to it.
        ImageView bislogo = (ImageView) findViewById(R.id.bislogo);
        bislogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * This must run after setUpToolbar, because it passes the toolbar field that setUpToolbar
     * assigns.
     */
    private void setUpDrawer() {
        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.fragmentmenu);
        drawerFragment.setUpNavigationDrawer((DrawerLayout)
                findViewById(R.id.drawerLayout), toolbar);
    }

    /**
     * This runs on the UI thread the whole way: doInBackground has nothing to fetch, so the task
     * only frames the list build with the touch block and the progress bar.
     */
    class getVideolist extends AsyncTask<String, String, ArrayList<Artist>> {
        @Override
        protected ArrayList<Artist> doInBackground(String... strings) {
            // The activity's artist list is returned unchanged and arrives as result in
            // onPostExecute.
            return artist;
        }

        protected void onPreExecute() {
            // Block touches while the list is being built
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(final ArrayList<Artist> result) {
            super.onPostExecute(result);
            // Any exception while building the adapter, such as a null result or a missing video
            // field, is caught and shown as a Turkish error toast together with the exception
            // message.
            try {
                // Only result.get(0) is used; an empty result leaves the RecyclerView with no
                // adapter.
                if (result.size() > 0) {
                    if (result.size() > 0) {
                        RecyclerView categorybrowseslist = (RecyclerView) findViewById(R.id.artistvideoslist);
                        RecyclerView.Adapter adapt = new RecyclerView.Adapter<VideoListCustomViewHolder>() {
                            @Override
                            public VideoListCustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                                // attachToRoot is false because the RecyclerView attaches the row
                                // view itself.
                                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_list_layout, viewGroup, false);
                                return new VideoListCustomViewHolder(view);
                            }

                            @Override
                            public void onBindViewHolder(final VideoListCustomViewHolder categorybrowseHolder, final int i) {

                                // Position i runs from 0 to getItemCount()-1 and always indexes
                                // the first artist's video list.
                                Glide.with(getApplicationContext()).load(result.get(0).getvideos().get(i).getphoto()).into(categorybrowseHolder.videolistvideophoto_);
                                // Each optional field is hidden when its string is empty and made
                                // VISIBLE again otherwise, because a recycled holder may still
                                // carry GONE from an earlier row.
                                if (result.get(0).getvideos().get(i).getduration().equals("")) {
                                    categorybrowseHolder.videolistvideoduration_.setVisibility(View.GONE);
                                } else {
                                    categorybrowseHolder.videolistvideoduration_.setVisibility(View.VISIBLE);
                                    categorybrowseHolder.videolistvideoduration_.setText(result.get(0).getvideos().get(i).getduration());
                                }

                                categorybrowseHolder.videolistcategoryname_.setText(result.get(0).getvideos().get(i).getcategory());

                                if (result.get(0).getvideos().get(i).getdate().equals("")) {
                                    categorybrowseHolder.videolistvideodate_.setVisibility(View.GONE);
                                } else {
                                    categorybrowseHolder.videolistvideodate_.setVisibility(View.VISIBLE);
                                    categorybrowseHolder.videolistvideodate_.setText(result.get(0).getvideos().get(i).getdate());
                                }

                                if (result.get(0).getvideos().get(i).getlocation().equals("")) {
                                    categorybrowseHolder.videolistvideolocation_.setVisibility(View.GONE);
                                } else {
                                    categorybrowseHolder.videolistvideolocation_.setVisibility(View.VISIBLE);
                                    categorybrowseHolder.videolistvideolocation_.setText(result.get(0).getvideos().get(i).getlocation());
                                }
                                categorybrowseHolder.videolistvideotitle_.setText(result.get(0).getvideos().get(i).getmenutitle());
                                if (result.get(0).getvideos().get(i).getshortcontent().equals("")) {
                                    categorybrowseHolder.videolistshortdetail_.setVisibility(View.GONE);
                                } else {
                                    categorybrowseHolder.videolistshortdetail_.setVisibility(View.VISIBLE);
                                    categorybrowseHolder.videolistshortdetail_.setText(result.get(0).getvideos().get(i).getshortcontent());
                                }
                                // The bold font is loaded from assets on every bind, and only the
                                // type label uses it.
                                Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Bold-700.ttf");
                                categorybrowseHolder.videolistvideotype_.setTypeface(tf);
                                // Upcoming videos get the "soon" label, past live ones the "loca" label
                                if (result.get(0).getvideos().get(i).getfuture().equals("true")) {
                                    categorybrowseHolder.videolistvideotype_.setVisibility(View.VISIBLE);
                                    categorybrowseHolder.videolistvideotype_.setText(starting.get(0).getsoontext());
                                    categorybrowseHolder.videolistvideotype_.setBackgroundResource(R.color.colorgray1);
                                    categorybrowseHolder.videolistvideotype_.setTextColor(getResources().getColor(R.color.white));
                                } else if (result.get(0).getvideos().get(i).getfuture().equals("false") && result.get(0).getvideos().get(i).getisloca().equals("true")) {
                                    categorybrowseHolder.videolistvideotype_.setVisibility(View.VISIBLE);
                                    categorybrowseHolder.videolistvideotype_.setText(starting.get(0).getlocatext());
                                    categorybrowseHolder.videolistvideotype_.setBackgroundResource(R.color.colorbis);
                                    categorybrowseHolder.videolistvideotype_.setTextColor(getResources().getColor(R.color.white));
                                } else {
                                    categorybrowseHolder.videolistvideotype_.setVisibility(View.GONE);
                                }

                                // The ticket link only shows for upcoming videos that have a
                                // non-empty ticket URL.
                                if (result.get(0).getvideos().get(i).getfuture().equals("true") && !result.get(0).getvideos().get(i).getticket().equals("")) {
                                    categorybrowseHolder.videoticket_.setVisibility(View.VISIBLE);
                                    categorybrowseHolder.videoticket_.setText(starting.get(0).gettickettext());
                                    categorybrowseHolder.videoticket_.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // i is the position captured when this row was bound,
                                            // so the click uses that video's ticket.
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.get(0).getvideos().get(i).getticket()));
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    categorybrowseHolder.videoticket_.setVisibility(View.GONE);
                                }

                                // Tapping anywhere on the row frame opens VideoDetailActivity with
                                // the video id under the "VideoId" key.
                                categorybrowseHolder.videolistframme_.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getApplicationContext(), VideoDetailActivity.class);
                                        intent.putExtra("VideoId", result.get(0).getvideos().get(i).getid());
                                        startActivity(intent);
                                    }
                                });
                                categorybrowseHolder.videolistimageButton1_.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The activity is passed rather than the application
                                        // context, because the popup is shown in this activity's
                                        // window next to the row's button.
                                        PopupMenu popup = new PopupMenu(ArtistVideoListActivity.this, categorybrowseHolder.videolistimageButton1_);
                                        MenuInflater inflater = popup.getMenuInflater();
                                        inflater.inflate(R.menu.popup_menu, popup.getMenu());
                                        Menu menuop = popup.getMenu();
                                        menuop.findItem(R.id.menu_ticket).setTitle(starting.get(0).gettickettext());
                                        if(session.checkLogin().equals("true")){
                                            // Only for logged-in users, the favourite and remind
                                            // menu items are handed to Settings.getFavoriRemember
                                            // together with the video id, user id and language.
                                            new Settings.getFavoriRemember().execute(result.get(0).getvideos().get(i).getid(),menuop.findItem(R.id.menu_fav),menuop.findItem(R.id.menu_rem),getApplicationContext(),userid,null,null,lang);
                                        }
                                        menuop.findItem(R.id.menu_share).setTitle(starting.get(0).getsharetext());
                                        // These four calls expect popup_menu to hold at least four
                                        // items, and the visibility rules below also pick items by
                                        // position (0, 1, 2), so they depend on the item order in
                                        // that menu file.
                                        Settings.applyFontToMenuItem(menuop.getItem(0),getApplicationContext());
                                        Settings.applyFontToMenuItem(menuop.getItem(1),getApplicationContext());
                                        Settings.applyFontToMenuItem(menuop.getItem(2),getApplicationContext());
                                        Settings.applyFontToMenuItem(menuop.getItem(3),getApplicationContext());
                                        // Worked example: when logged out, items 1 and 2 are
                                        // hidden; when logged in with future not "true", only item
                                        // 1 is hidden. Item 0 is hidden further down whenever
                                        // future is "false" or the ticket is empty.
                                        if(!session.checkLogin().equals("true")) {
                                            popup.getMenu().getItem(1).setVisible(false);
                                            popup.getMenu().getItem(2).setVisible(false);
                                        }
                                        else {
                                            if(!result.get(0).getvideos().get(i).getfuture().equals("true")) {
                                                popup.getMenu().getItem(1).setVisible(false);
                                            }
                                        }
                                        // A future value that is neither "true" nor "false" keeps
                                        // item 0 visible when a ticket exists, but the ticket
                                        // branch in the click handler then does nothing, since it
                                        // requires "true".
                                        if (result.get(0).getvideos().get(i).getfuture().equals("false") || result.get(0).getvideos().get(i).getticket().equals("")){
                                            popup.getMenu().getItem(0).setVisible(false);
                                        }
                                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                            @Override
                                            public boolean onMenuItemClick(MenuItem item) {
                                                // The ids are tested one by one; each id matches at
                                                // most one branch, and true is always returned so
                                                // the click counts as handled.
                                                if (item.getItemId() == R.id.menu_share) {
                                                    Settings.share(getApplicationContext(),result.get(0).getvideos().get(i).getsharesubtext(),result.get(0).getvideos().get(i).getsharebodytext(),starting.get(0).getsharetext());
                                                }
                                                if (item.getItemId() == R.id.menu_fav) {
                                                    // The favourite and remind requests run as separate
                                                    // Settings tasks with the row's video id, the user
                                                    // id and the language.
                                                    new Settings.setFavori().execute(result.get(0).getvideos().get(i).getid(),getApplicationContext(),userid,null,lang);
                                                }
                                                if (item.getItemId() == R.id.menu_rem) {
                                                    new Settings.setRemember().execute(result.get(0).getvideos().get(i).getid(),getApplicationContext(),userid,null,lang);
                                                }
                                                if (item.getItemId() == R.id.menu_ticket) {
                                                    // This is the same condition that shows the ticket
                                                    // link on the row, checked again when the menu item
                                                    // is clicked.
                                                    if (result.get(0).getvideos().get(i).getfuture().equals("true") && !result.get(0).getvideos().get(i).getticket().equals("")) {
                                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.get(0).getvideos().get(i).getticket()));
                                                        startActivity(intent);
                                                    }
                                                }
                                                return true;
                                            }
                                        });
                                        popup.show();
                                    }
                                });
                            }

                            @Override
                            public int getItemCount() {
                                // The row count is the size of the first artist's video list, so
                                // an artist with no videos yields an empty list.
                                return result.get(0).getvideos().size();
                            }
                        };
                        // A vertical LinearLayoutManager is set before the adapter, so rows lay
                        // out top to bottom.
                        LinearLayoutManager lm = new LinearLayoutManager(getApplicationContext());
                        lm.setOrientation(LinearLayoutManager.VERTICAL);
                        categorybrowseslist.setLayoutManager(lm);
                        categorybrowseslist.setAdapter(adapt);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " + ex.getMessage(), Toast.LENGTH_LONG).show();
            }
            // This sits outside the try, so the banner still loads and touches are still allowed
            // again even when building the list failed.
            if (starting.size() > 0) {
                ImageView banner = (ImageView) findViewById(R.id.banner);
                if (starting.get(0).getbanner().size() > 0) {
                    Glide.with(getApplicationContext()).load(starting.get(0).getbanner().get(0).getbanner()).into(banner);
                    // As with the sponsor logo, only the first banner is used, and it only becomes
                    // clickable when its link is non-empty.
                    if(!starting.get(0).getbanner().get(0).getlink().equals("")) {
                        banner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(starting.get(0).getbanner().get(0).getlink()));
                                startActivity(i);
                            }
                        });
                    }
                }
            }
            // This undoes the flag set in onPreExecute; without it the screen would stay
            // unresponsive to touches.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }
    }

    /**
     * The row's views are looked up once per inflated row and their fonts set here, so
     * onBindViewHolder only fills in content and visibility.
     */
    private class VideoListCustomViewHolder extends RecyclerView.ViewHolder {
        private ImageView videolistvideophoto_;
        private TextView videolistvideoduration_;
        private TextView videolistcategoryname_;
        private ImageButton videolistimageButton1_;
        private TextView videolistvideodate_;
        private TextView videolistvideolocation_;
        private TextView videolistvideotitle_;
        private TextView videolistshortdetail_;
        private RelativeLayout videolistframme_;
        private TextView videolistvideotype_;
        private TextView videoticket_;

        public VideoListCustomViewHolder(View view) {
            super(view);
            videolistvideophoto_ = (ImageView)view.findViewById(R.id.categorycategorybrowseimageView);
            videolistvideoduration_ = (TextView)view.findViewById(R.id.categoryvideoduration);
            // tf (medium) is shared by the duration, category and short detail views, tf1
            // (regular) by date and location, and tf2 (semi-bold) by the title, type label and
            // ticket link; the type label gets the bold font again on each bind.
            Typeface tf=Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Exo2-Medium-500.ttf");
            videolistvideoduration_.setTypeface(tf);
            videolistcategoryname_ = (TextView)view.findViewById(R.id.categorycategoryname);
            videolistcategoryname_.setTypeface(tf);
            videolistimageButton1_ = (ImageButton)view.findViewById(R.id.categoryimageButton1);
            videolistvideodate_ = (TextView)view.findViewById(R.id.categoryvideodate);
            Typeface tf1=Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Exo2-Regular-400.ttf");
            videolistvideodate_.setTypeface(tf1);
            videolistvideolocation_ = (TextView)view.findViewById(R.id.categoryvideolocation);
            videolistvideolocation_.setTypeface(tf1);
            videolistvideotitle_ = (TextView)view.findViewById(R.id.categoryvideotitle);
            Typeface tf2=Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Exo2-SemiBold-600.ttf");
            videolistvideotitle_.setTypeface(tf2);
            videolistshortdetail_ = (TextView)view.findViewById(R.id.categoryshortdetail);
            videolistshortdetail_.setTypeface(tf);
            videolistframme_ = (RelativeLayout)view.findViewById(R.id.browserelativeLayout);
            videolistvideotype_ = (TextView)view.findViewById(R.id.categoryvideotype);
            videolistvideotype_.setTypeface(tf2);
            videoticket_ = (TextView)view.findViewById(R.id.categoryvideoticket);
            videoticket_.setTypeface(tf2);
        }
    }
}
