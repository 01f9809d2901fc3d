/*
 * Lists the videos stored on the device for the current session's key, and lets the user open one
 * or delete its local files. onCreate settles the language and reads the session key into userkey,
 * then starts getVideolist. That task reads the videos table off the UI thread, blocks touches
 * while it runs, and builds a RecyclerView adapter over the rows. Each row's menu offers only
 * removal, which runs RemoveVideo with the video id and the row layout; when that task returns the
 * layout, a fresh getVideolist rebuilds the whole list. Both tasks rely on the same column
 * positions of the videos table and on userkey as the uid filter.
 */
package com.jalvaza.bistvapp;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.bistvapp.App_Code.Settings;
import com.jalvaza.bistvapp.App_Code.Starting;
import com.jalvaza.bistvapp.App_Code.VideoDetailsOffline;
import com.jalvaza.bistvapp.Database.Database;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class OfflineVideos extends AppCompatActivity {

    /**
     * Replaced in onCreate by the list StartActivity holds in a static field, so both names then
     * refer to one list object.
     */
    ArrayList<Starting> starting = new ArrayList<Starting>();
    SessionManagement session;
    /**
     * lang stays tr until onCreate reads the stored choice. userkey, not userid, is the value both
     * tasks match against the uid column, and it keeps its empty default when checkLogin is not
     * "true".
     */
    String userid = "", userkey = "", lang = "tr";
    /**
     * Shown by getVideolist before a load and hidden again when the load finishes.
     */
    ProgressBar linlaHeaderProgress;
    private Toolbar toolbar;
    BottomNavigationView bottomNavigationView;
    LangManagement lang_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_videos);

        starting = StartActivity.starting;

        lang_ = new LangManagement(getApplicationContext());
        // When no language is stored yet, one is created from the device locale: tr for a Turkish
        // locale, en for any other.
        if (!lang_.checkValue().equals("true")) {
            if (Locale.getDefault().getLanguage().equals("tr")) {
                lang_.createValues("tr");
            } else {
                lang_.createValues("en");
            }
        }
        // Read after the branch above, so a stored value exists even on first start.
        lang = lang_.getValues().get("lang").toString();
        session = new SessionManagement(getApplicationContext());
        // checkLogin returns a string, so session details are read only when it equals "true".
        if (session.checkLogin().equals("true")) {
            userid = session.getUserDetails().get("uid");
            userkey = session.getUserDetails().get("key");
        }
        Log.d("keyys", "" + userkey);

        linlaHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        // Starts with the spinner hidden and touches allowed; getVideolist's onPreExecute sets
        // both again for the load.
        linlaHeaderProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // The list is always loaded asynchronously, so the list area stays empty until
        // onPostExecute runs.
        new getVideolist().execute();
    }

    /**
     * Deletes the files listed in the matching rows and possibly the rows themselves, in the
     * background. It returns the row's layout when a copy was removed, so the UI thread loads the
     * list again.
     */
    class RemoveVideo extends AsyncTask<Object, String, RelativeLayout> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(RelativeLayout result) {
            super.onPostExecute(result);
            // A null result means nothing was removed. Otherwise the list is loaded again, without
            // the removed copy.
            if (result != null) {
                new getVideolist().execute();
            }
        }

        /**
         * Runs off the UI thread, so it must not touch views; the layout is only passed through to
         * the result.
         */
        @Override
        protected RelativeLayout doInBackground(Object... strings) {
            // Arguments arrive untyped, so their order matters: index 0 is turned into the id
            // string, and index 1 must be a RelativeLayout or the cast throws ClassCastException.
            String videoId = strings[0].toString();
            RelativeLayout framme = (RelativeLayout) strings[1];
            // s is set only when a video file existed and its delete was tried, and it is not
            // reset between rows; it decides both the row removal and the result.
            boolean s = false;
            Database myDb = new Database(getApplicationContext());
            SQLiteDatabase dbread = myDb.getReadableDatabase();
            // Matches on both video id and userkey, so a row with the same video id under another
            // uid is left alone.
            Cursor cursor = dbread.rawQuery("SELECT * FROM videos where videoid=? and uid=?", new String[]{videoId, userkey});
            if (cursor.moveToFirst()) {
                boolean imageDeleted = false;
                do {
                    // Column 26 is the column getVideolist stores as the local video path; columns
                    // 10 and 8 are the local small and big picture paths.
                    File photo = new File(cursor.getString(26).toString());
                    // A second path is made by dropping the last character of the video path, e.g.
                    // a 10-character path keeps its first 9; an empty path makes substring(0, -1)
                    // throw.
                    File photoImage = new File(cursor.getString(26).toString().substring(0, cursor.getString(26).toString().length() - 1));
                    File videosmallpiclocal = new File(cursor.getString(10).toString());
                    File videobigpicloca = new File(cursor.getString(8).toString());
                    // Each file is deleted only if it exists, so a missing file is skipped rather
                    // than treated as an error; the picture deletes' results decide nothing.
                    if (photoImage.exists()) {
                        imageDeleted = photoImage.delete();
                    }
                    if (photo.exists()) {
                            s= photo.delete();
                    }
                    if (videosmallpiclocal.exists()) {
                            videosmallpiclocal.delete();
                    }
                    if (videobigpicloca.exists()) {
                            videobigpicloca.delete();
                    }
                    // The row goes only while s is true; column 1 holds the video id, which must
                    // parse as an int or parseInt throws NumberFormatException.
                    if(s){
                        myDb.deletevideo(Integer.parseInt(cursor.getString(1).toString()));
                    }
                } while (cursor.moveToNext());
                // the list is loaded again when the last video file deletion succeeded
            }
            // Closed after the loop, once every needed path has been read from the cursor.
            cursor.close();
            dbread.close();
            myDb.close();
            // Only a non-null result reaches onPostExecute's reload, so the list is changed on the
            // UI thread, never here.
            if(s){
                return framme;
            }else{
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }
    }

    /**
     * Holds one row's views from video_list_layout and sets their fonts once, when the holder is
     * created, so binding needn't set most fonts again.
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
            this.videolistvideophoto_ = (ImageView) view.findViewById(R.id.categorycategorybrowseimageView);
            this.videolistvideoduration_ = (TextView) view.findViewById(R.id.categoryvideoduration);
            this.videolistvideoduration_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
            this.videolistcategoryname_ = (TextView) view.findViewById(R.id.categorycategoryname);
            this.videolistcategoryname_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
            this.videolistimageButton1_ = (ImageButton) view.findViewById(R.id.categoryimageButton1);
            this.videolistvideodate_ = (TextView) view.findViewById(R.id.categoryvideodate);
            this.videolistvideodate_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));
            this.videolistvideolocation_ = (TextView) view.findViewById(R.id.categoryvideolocation);
            this.videolistvideolocation_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Regular-400.ttf"));
            this.videolistvideotitle_ = (TextView) view.findViewById(R.id.categoryvideotitle);
            this.videolistvideotitle_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));
            this.videolistshortdetail_ = (TextView) view.findViewById(R.id.categoryshortdetail);
            this.videolistshortdetail_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Medium-500.ttf"));
            this.videolistframme_ = (RelativeLayout) view.findViewById(R.id.browserelativeLayout);
            this.videolistvideotype_ = (TextView) view.findViewById(R.id.categoryvideotype);
            this.videolistvideotype_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));
            this.videoticket_ = (TextView) view.findViewById(R.id.categoryvideoticket);
            this.videoticket_.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-SemiBold-600.ttf"));
        }
    }

    /**
     * Loads every stored video row for userkey and shows them; it runs on start and after each
     * removal that returns a layout.
     */
    class getVideolist extends AsyncTask<String, String, ArrayList<VideoDetailsOffline>> {

        @Override
        protected ArrayList<VideoDetailsOffline> doInBackground(String... strings) {
            ArrayList<VideoDetailsOffline> myList = new ArrayList<VideoDetailsOffline>();
            new VideoDetailsOffline();

            Database sd = new Database(getApplicationContext());
            SQLiteDatabase dbread1 = sd.getReadableDatabase();
            // Ordering by id descending puts the most recently inserted rows first.
            Cursor cursor_list = dbread1.rawQuery("SELECT * FROM videos where uid=? order by id desc", new String[]{userkey});
            if (cursor_list != null) {
                cursor_list.getCount();
            }
            // An empty result skips the loop and returns an empty list, which onPostExecute shows
            // as the not-found message.
            if (cursor_list.moveToFirst()) {
                do {
                    VideoDetailsOffline vResult_list = new VideoDetailsOffline();
                    // These column positions fix the layout RemoveVideo also reads: 1 video id, 8
                    // and 10 local pictures, 26 local video path.
                    vResult_list.setvideoid(cursor_list.getString(1));
                    vResult_list.setuid(cursor_list.getString(2));
                    vResult_list.setcategoryname(cursor_list.getString(3));
                    vResult_list.setencategoryname(cursor_list.getString(4));
                    vResult_list.setmenutitle(cursor_list.getString(5));
                    vResult_list.setenmenutitle(cursor_list.getString(6));
                    vResult_list.setbigphoto(cursor_list.getString(7));
                    vResult_list.setbigphotooffline(cursor_list.getString(8));
                    vResult_list.setsmallphoto(cursor_list.getString(9));
                    vResult_list.setsmallphotooffline(cursor_list.getString(10));
                    vResult_list.setshortdetail(cursor_list.getString(11));
                    vResult_list.setenshortdetail(cursor_list.getString(12));
                    vResult_list.setdetailtitle(cursor_list.getString(13));
                    vResult_list.setendetailtitle(cursor_list.getString(14));
                    vResult_list.setdetail(cursor_list.getString(15));
                    vResult_list.setendetail(cursor_list.getString(16));
                    vResult_list.setabouttitle(cursor_list.getString(17));
                    vResult_list.setenabouttitle(cursor_list.getString(18));
                    vResult_list.setabout(cursor_list.getString(19));
                    vResult_list.setenabout(cursor_list.getString(20));
                    vResult_list.setworkdetailtitle(cursor_list.getString(21));
                    vResult_list.setenworkdetailtitle(cursor_list.getString(22));
                    vResult_list.setworkdetail(cursor_list.getString(23));
                    vResult_list.setenworkdetail(cursor_list.getString(24));
                    vResult_list.setvideourl(cursor_list.getString(25));
                    vResult_list.setvideolocalurl(cursor_list.getString(26));
                    vResult_list.setlocation(cursor_list.getString(27));
                    vResult_list.setenlocation(cursor_list.getString(28));
                    vResult_list.setreadmoretext(cursor_list.getString(29));
                    vResult_list.setenreadmoretext(cursor_list.getString(30));
                    vResult_list.setreadlesstext(cursor_list.getString(31));
                    vResult_list.setenreadlesstext(cursor_list.getString(32));
                    vResult_list.setlocaalertbtnagain(cursor_list.getString(33));
                    vResult_list.setenlocaalertbtnagain(cursor_list.getString(34));
                    vResult_list.setduration(cursor_list.getString(35));
                    vResult_list.setdate(cursor_list.getString(36));
                    myList.add(vResult_list);
                } while (cursor_list.moveToNext());
            }
            // Every value has already been copied into the list as a String, so the cursor can be
            // closed before returning.
            cursor_list.close();
            dbread1.close();
            sd.close();
            return myList;
        }

        @Override
        protected void onPreExecute() {
            // block touches while the list loads
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(final ArrayList<VideoDetailsOffline> s) {
            super.onPostExecute(s);
            // The title is set on every load, including loads that find no rows.
            TextView txt = (TextView) findViewById(R.id.offlinepagetitle);
            txt.setText(Settings.gettext("offlinetitle", lang));
            txt.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Bold-700.ttf"));
            try {
                // A new adapter is built on every load, so a reload after removal replaces all old
                // rows rather than updating them one by one.
                if (s.size() > 0) {
                    final RecyclerView v = (RecyclerView) findViewById(R.id.offlinevideoslist);
                    // The adapter reads s directly; positions index into this list, which nothing
                    // changes after the task ends.
                    RecyclerView.Adapter search = new RecyclerView.Adapter<VideoListCustomViewHolder>() {

                        @Override
                        public VideoListCustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                            View view = null;
                            // Inflated with attachToRoot false because the RecyclerView adds the
                            // row view itself.
                            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_layout, parent, false);
                            return new VideoListCustomViewHolder(view);
                        }

                        @Override
                        public void onBindViewHolder(final VideoListCustomViewHolder viewHolder, final int i) {
                            // Loads from the offline small-picture value, column 10, not the
                            // remote one in column 9.
                            Glide.with(getApplicationContext())
                                    .load(s.get(i).getsmallphotooffline())
                                    .into(viewHolder.videolistvideophoto_);
                            // Both branches set visibility because holders are reused: a view
                            // hidden for an empty duration must be shown again when the holder is
                            // bound to a row that has one. Location, short detail and date below
                            // follow the same rule, and a null value would throw on equals.
                            if (s.get(i).getduration().equals("")) {
                                viewHolder.videolistvideoduration_.setVisibility(View.GONE);
                            } else {
                                viewHolder.videolistvideoduration_.setVisibility(View.VISIBLE);
                                viewHolder.videolistvideoduration_.setText(s.get(i).getduration());
                            }
                            // Only "tr" picks the Turkish columns; any other language value uses
                            // the en columns.
                            if (lang.equals("tr")) {
                                viewHolder.videolistcategoryname_.setText(s.get(i).getcategoryname());
                                if (s.get(i).getlocation().equals("")) {
                                    viewHolder.videolistvideolocation_.setVisibility(View.GONE);
                                } else {
                                    viewHolder.videolistvideolocation_.setVisibility(View.VISIBLE);
                                    viewHolder.videolistvideolocation_.setText(s.get(i).getlocation());
                                }
                                viewHolder.videolistvideotitle_.setText(s.get(i).getmenutitle());
                                if (s.get(i).getshortdetail().equals("")) {
                                    viewHolder.videolistshortdetail_.setVisibility(View.GONE);
                                } else {
                                    viewHolder.videolistshortdetail_.setVisibility(View.VISIBLE);
                                    viewHolder.videolistshortdetail_.setText(s.get(i).getshortdetail());
                                }
                            } else {
                                viewHolder.videolistcategoryname_.setText(s.get(i).getencategoryname());
                                if (s.get(i).getenlocation().equals("")) {
                                    viewHolder.videolistvideolocation_.setVisibility(View.GONE);
                                } else {
                                    viewHolder.videolistvideolocation_.setVisibility(View.VISIBLE);
                                    viewHolder.videolistvideolocation_.setText(s.get(i).getenlocation());
                                }
                                viewHolder.videolistvideotitle_.setText(s.get(i).getenmenutitle());
                                if (s.get(i).getenshortdetail().equals("")) {
                                    viewHolder.videolistshortdetail_.setVisibility(View.GONE);
                                } else {
                                    viewHolder.videolistshortdetail_.setVisibility(View.VISIBLE);
                                    viewHolder.videolistshortdetail_.setText(s.get(i).getenshortdetail());
                                }
                            }
                            // A Typeface is created from the asset on every bind, in addition to
                            // the fonts set in the holder.
                            Typeface kelime = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Bold-700.ttf");
                            viewHolder.videolistvideotype_.setTypeface(kelime);
                            if (s.get(i).getdate().equals("")) {
                                viewHolder.videolistvideodate_.setVisibility(View.GONE);
                            } else {
                                viewHolder.videolistvideodate_.setVisibility(View.VISIBLE);
                                viewHolder.videolistvideodate_.setText(s.get(i).getdate());
                            }
                            // i is captured as final; it stays valid because this adapter's list
                            // never changes, and a removal builds a new adapter.
                            viewHolder.videolistframme_.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent videodetail = new Intent(getApplicationContext(), VideoDetailActivity.class);
                                    videodetail.putExtra("VideoId", s.get(i).getvideoid());
                                    startActivity(videodetail);
                                }
                            });
                            viewHolder.videolistimageButton1_.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The popup menu comes from a shared menu resource; every
                                    // action but removal is hidden here.
                                    PopupMenu popup = new PopupMenu(OfflineVideos.this, viewHolder.videolistimageButton1_);
                                    popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                                    Menu menu = popup.getMenu();
                                    MenuItem ticket = (MenuItem) menu.findItem(R.id.menu_ticket);
                                    ticket.setVisible(false);
                                    MenuItem share = (MenuItem) menu.findItem(R.id.menu_share);
                                    MenuItem rem = (MenuItem) menu.findItem(R.id.menu_rem);
                                    MenuItem fav = (MenuItem) menu.findItem(R.id.menu_fav);
                                    MenuItem remove = (MenuItem) menu.findItem(R.id.menu_remove);
                                    remove.setVisible(true);
                                    remove.setTitle(Settings.gettext("offlineremove", lang));
                                    share.setVisible(false);
                                    rem.setVisible(false);
                                    fav.setVisible(false);
                                    // Fonts are applied by index 0 to 4, so the menu needs at
                                    // least five top-level items.
                                    Settings.applyFontToMenuItem(menu.getItem(0), getApplicationContext());
                                    Settings.applyFontToMenuItem(menu.getItem(1), getApplicationContext());
                                    Settings.applyFontToMenuItem(menu.getItem(2), getApplicationContext());
                                    Settings.applyFontToMenuItem(menu.getItem(3), getApplicationContext());
                                    Settings.applyFontToMenuItem(menu.getItem(4), getApplicationContext());
                                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                        @Override
                                        public boolean onMenuItemClick(MenuItem menuItem) {
                                            if (menuItem.getItemId() == R.id.menu_remove) {
                                                // Arguments must stay in the order RemoveVideo reads
                                                // them: id first, then the row layout that it
                                                // returns on success.
                                                new RemoveVideo().execute(s.get(i).getvideoid(), viewHolder.videolistframme_);
                                            }
                                            // Returns true for any item, marking the click
                                            // handled.
                                            return true;
                                        }
                                    });
                                    popup.show();
                                }
                            });
                        }

                        @Override
                        public int getItemCount() {
                            return s.size();
                        }
                    };
                    // Vertical is already the LinearLayoutManager default; setting it makes the
                    // layout explicit.
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    v.setLayoutManager(mLayoutManager);
                    v.setAdapter(search);
                } else {
                    ((RecyclerView) findViewById(R.id.offlinevideoslist)).setAdapter(null);
                    TextView msg = (TextView) findViewById(R.id.offlinenotfound);
                    msg.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Exo2-Light-300.ttf"));
                    msg.setText(Settings.gettext("video", lang));
                }
            } catch (Exception e) {
                // Any exception while building the list shows a long toast with its message
                // instead of escaping onPostExecute.
                Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
            // Placed after the try, so touches are restored and the spinner hidden even when an
            // exception was caught.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linlaHeaderProgress.setVisibility(View.GONE);
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }
    }
}
