/*
 * Stores video records in a local SQLite table named videos and returns them as string maps keyed
 * by column name. The static column-name strings are used for the schema, the ContentValues writes
 * and the map keys, so one spelling links all three. addvideo inserts a row, editvideo and
 * deletevideo find rows by the videoid column, detailvideo reads one row by the generated id, and
 * offlinevideos returns every row; getRowCount and resetTables count or empty the table. Each
 * public method opens the database through SQLiteOpenHelper on demand, and onCreate builds the
 * table the first time that happens.
 */
package com.jalvaza.bistvapp.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * SQLiteOpenHelper caches the opened database; calling close on it, as most methods here do, drops
 * that cache, so the next getWritableDatabase or getReadableDatabase opens the file again.
 */
public class Database  extends SQLiteOpenHelper{

    /**
     * The helper compares this number with the version stored in the file; a higher value makes it
     * call onUpgrade instead of onCreate on the next open.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Name of the database file in the app's private database directory; a different name makes
     * the helper create a fresh, empty file under that name.
     */
    private static final String DATABASE_NAME = "jalvaza";
    private static final String TABLE_NAME = "videos";
    /**
     * These column names are non-final statics read when each statement or ContentValues is built.
     * Each one names the column in CREATE TABLE, the ContentValues key and the key in maps
     * returned to callers, so renaming one changes all three but not the column in a file that
     * already exists.
     */
    private static String video_id = "id";
    /**
     * Declared INTEGER in the schema, but addvideo passes it as a String; SQLite's INTEGER
     * affinity stores numeric text such as "42" as the integer 42. There is no UNIQUE constraint
     * on it, so two addvideo calls with the same value make two rows.
     */
    private static String video_videoid = "videoid";
    private static String video_uid = "uid";
    private static String video_categoryname = "categoryname";
    private static String video_en_categoryname = "en_categoryname";
    private static String video_menutitle = "menutitle";
    private static String video_en_menutitle = "en_menutitle";
    private static String video_bigphoto = "bigphoto";
    private static String video_bigphotooffline = "bigphotooffline";
    private static String video_smallphoto = "smallphoto";
    private static String video_smallphotooffline = "smallphotooffline";
    private static String video_shortdetail = "shortdetail";
    private static String video_en_shortdetail = "en_shortdetail";
    private static String video_detailtitle = "detailtitle";
    private static String video_en_detailtitle = "en_detailtitle";
    private static String video_detail = "detail";
    private static String video_en_detail = "en_detail";
    private static String video_abouttitle = "abouttitle";
    private static String video_en_abouttitle = "en_abouttitle";
    private static String video_about = "about";
    private static String video_en_about = "en_about";
    private static String video_workdetailtitle = "workdetailtitle";
    private static String video_en_workdetailtitle = "en_workdetailtitle";
    private static String video_workdetail = "workdetail";
    private static String video_en_workdetail = "en_workdetail";
    private static String video_videourl = "videourl";
    private static String video_videolocalurl = "videolocalurl";
    private static String video_location = "location";
    private static String video_en_location = "en_location";
    private static String video_readmoretext = "readmoretext";
    private static String video_en_readmoretext = "en_readmoretext";
    private static String video_readlesstext = "readlesstext";
    private static String video_en_readlesstext = "en_readlesstext";
    private static String video_locaalertbtnagain = "locaalertbtnagain";
    private static String video_en_locaalertbtnagain = "en_locaalertbtnagain";
    private static String video_duration = "duration";
    /**
     * The column and map key are "_date", not "date", so callers reading the returned maps must
     * use the underscored key.
     */
    private static String video_date = "_date";
    private static String video_download_day = "download_day";
    private static String video_download_month = "download_month";
    private static String video_download_year = "download_year";
    private static String video_offlinetimeday = "offlinetimeday";
    private static String video_offlinetimeday_day = "offlinetimeday_day";
    private static String video_offlinetimeday_month = "offlinetimeday_month";
    private static String video_offlinetimeday_year = "offlinetimeday_year";

    /**
     * Creating the helper does not touch the file; the database is opened, and onCreate run if
     * needed, only at the first getWritableDatabase or getReadableDatabase call.
     */
    public Database(Context context)
    {
        super(context, DATABASE_NAME, null,DATABASE_VERSION);
    }

    /**
     * Column order in the statement below fixes the positions detailvideo reads by index: id is 0,
     * videoid 1, uid 2, and so on down to offlinetimeday_year at 43, 44 columns in all.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // onCreate runs only when the "jalvaza" file does not exist yet. Editing this statement
        // changes nothing on devices that already have the file unless DATABASE_VERSION is raised
        // and onUpgrade rebuilds the table.
        db.execSQL("CREATE TABLE " + TABLE_NAME + "("
        + video_id + " INTEGER PRIMARY KEY AUTOINCREMENT,"
        + video_videoid + " INTEGER,"
        + video_uid + " TEXT,"
        + video_categoryname + " TEXT,"
        + video_en_categoryname + " TEXT,"
        + video_menutitle + " TEXT,"
        + video_en_menutitle + " TEXT,"
        + video_bigphoto + " TEXT,"
        + video_bigphotooffline + " TEXT,"
        + video_smallphoto + " TEXT,"
        + video_smallphotooffline + " TEXT,"
        + video_shortdetail + " TEXT,"
        + video_en_shortdetail + " TEXT,"
        + video_detailtitle + " TEXT,"
        + video_en_detailtitle + " TEXT,"
        + video_detail + " TEXT,"
        + video_en_detail + " TEXT,"
        + video_abouttitle + " TEXT,"
        + video_en_abouttitle + " TEXT,"
        + video_about + " TEXT,"
        + video_en_about + " TEXT,"
        + video_workdetailtitle + " TEXT,"
        + video_en_workdetailtitle + " TEXT,"
        + video_workdetail + " TEXT,"
        + video_en_workdetail + " TEXT,"
        + video_videourl + " TEXT,"
        + video_videolocalurl + " TEXT,"
        + video_location + " TEXT,"
        + video_en_location + " TEXT,"
        + video_readmoretext + " TEXT,"
        + video_en_readmoretext + " TEXT,"
        + video_readlesstext + " TEXT,"
        + video_en_readlesstext + " TEXT,"
        + video_locaalertbtnagain + " TEXT,"
        + video_en_locaalertbtnagain + " TEXT,"
        + video_duration + " TEXT,"
        + video_date + " TEXT,"
        + video_download_day + " TEXT,"
        + video_download_month + " TEXT,"
        + video_download_year + " TEXT,"
        + video_offlinetimeday + " TEXT,"
        + video_offlinetimeday_day + " TEXT,"
        + video_offlinetimeday_month + " TEXT,"
        + video_offlinetimeday_year + " TEXT"
        +")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion)
    {

    }

    /**
     * Removes every row whose videoid column equals the argument, not the row with that generated
     * id; zero, one or several rows may go, since videoid is not unique. A value with no match
     * deletes nothing and raises no error.
     */
    public void deletevideo(int videoid)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // The value is a bound argument, and SQLite applies the column's INTEGER affinity to it,
        // so String.valueOf(7) gives "7", which matches a stored 7.
        db.delete(TABLE_NAME,video_videoid + " = ?", new String[]{String.valueOf(videoid)});
        db.close();
    }

    /**
     * Inserts one new row from 43 strings, one per column after id and in schema order; id comes
     * from AUTOINCREMENT. All parameters are positional Strings, so swapping two at a call site
     * still compiles and fills the wrong columns. A null argument is stored as SQL NULL.
     */
    public  void addvideo(    String videoid,
                              String uid,
                              String categoryname,
                              String en_categoryname,
                              String menutitle,
                              String en_menutitle,
                              String bigphoto,
                              String bigphotooffline,
                              String smallphoto,
                              String smallphotooffline,
                              String shortdetail,
                              String en_shortdetail,
                              String detailtitle,
                              String en_detailtitle,
                              String detail,
                              String en_detail,
                              String abouttitle,
                              String en_abouttitle,
                              String about,
                              String en_about,
                              String workdetailtitle,
                              String en_workdetailtitle,
                              String workdetail,
                              String en_workdetail,
                              String videourl,
                              String videolocalurl,
                              String location,
                              String en_location,
                              String readmoretext,
                              String en_readmoretext,
                              String readlesstext,
                              String en_readlesstext,
                              String locaalertbtnagain,
                              String en_locaalertbtnagain,
                              String duration,
                              String date,
                              String download_day,
                              String download_month,
                              String download_year,
                              String offlinetimeday,
                              String offlinetimeday_day,
                              String offlinetimeday_month,
                              String offlinetimeday_year
    )
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(video_videoid, videoid);
        values.put(video_uid, uid);
        values.put(video_categoryname, categoryname);
        values.put(video_en_categoryname, en_categoryname);
        values.put(video_menutitle, menutitle);
        values.put(video_en_menutitle, en_menutitle);
        values.put(video_bigphoto, bigphoto);
        values.put(video_bigphotooffline, bigphotooffline);
        values.put(video_smallphoto, smallphoto);
        values.put(video_smallphotooffline, smallphotooffline);
        values.put(video_shortdetail, shortdetail);
        values.put(video_en_shortdetail, en_shortdetail);
        values.put(video_detailtitle, detailtitle);
        values.put(video_en_detailtitle, en_detailtitle);
        values.put(video_detail, detail);
        values.put(video_en_detail, en_detail);
        values.put(video_abouttitle, abouttitle);
        values.put(video_en_abouttitle, en_abouttitle);
        values.put(video_about, about);
        values.put(video_en_about, en_about);
        values.put(video_workdetailtitle, workdetailtitle);
        values.put(video_en_workdetailtitle, en_workdetailtitle);
        values.put(video_workdetail, workdetail);
        values.put(video_en_workdetail, en_workdetail);
        values.put(video_videourl, videourl);
        values.put(video_videolocalurl, videolocalurl);
        values.put(video_location, location);
        values.put(video_en_location, en_location);
        values.put(video_readmoretext, readmoretext);
        values.put(video_en_readmoretext, en_readmoretext);
        values.put(video_readlesstext, readlesstext);
        values.put(video_en_readlesstext, en_readlesstext);
        values.put(video_locaalertbtnagain, locaalertbtnagain);
        values.put(video_en_locaalertbtnagain, en_locaalertbtnagain);
        values.put(video_duration, duration);
        values.put(video_date, date);
        values.put(video_download_day, download_day);
        values.put(video_download_month, download_month);
        values.put(video_download_year, download_year);
        values.put(video_offlinetimeday, offlinetimeday);
        values.put(video_offlinetimeday_day, offlinetimeday_day);
        values.put(video_offlinetimeday_month, offlinetimeday_month);
        values.put(video_offlinetimeday_year, offlinetimeday_year);
        // insert also returns the new generated id, the key detailvideo looks rows up by; this
        // method does not pass it back to the caller.
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    /**
     * Looks up one row by the generated id column, not by videoid, and returns it as a map keyed
     * by column name without the id itself. When no row has that id, the result is an empty map
     * rather than null.
     */
    public  HashMap<String,String> detailvideo(int id)
    {
        HashMap<String,String>  list = new HashMap<String,String>();
        // id is an int, so the concatenated WHERE text is only digits with an optional minus sign,
        // for example "SELECT * FROM videos WHERE id=5".
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + video_id + "=" + id;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null );
        // moveToFirst returns false on an empty result; the count check below, not that return
        // value, decides whether any column is read.
        cursor.moveToFirst();
        if(cursor.getCount() > 0)
        {
            // Columns are read by position, so these indices must match the CREATE TABLE order:
            // videoid is 1, and bigphotooffline, read further down, is 8 because it follows
            // bigphoto at 7. Adding or reordering a schema column shifts every later index.
            list.put(video_videoid,cursor.getString(1));
            list.put(video_uid,cursor.getString(2));
            list.put(video_categoryname,cursor.getString(3));
            list.put(video_en_categoryname,cursor.getString(4));
            list.put(video_menutitle,cursor.getString(5));
            list.put(video_en_menutitle,cursor.getString(6));
            list.put(video_bigphoto,cursor.getString(7));
            list.put(video_smallphoto,cursor.getString(9));
            list.put(video_shortdetail,cursor.getString(11));
            list.put(video_en_shortdetail,cursor.getString(12));
            list.put(video_detailtitle,cursor.getString(13));
            list.put(video_en_detailtitle,cursor.getString(14));
            list.put(video_detail,cursor.getString(15));
            list.put(video_en_detail,cursor.getString(16));
            list.put(video_abouttitle,cursor.getString(17));
            list.put(video_en_abouttitle,cursor.getString(18));
            list.put(video_about,cursor.getString(19));
            list.put(video_en_about,cursor.getString(20));
            list.put(video_workdetailtitle,cursor.getString(21));
            list.put(video_en_workdetailtitle,cursor.getString(22));
            list.put(video_workdetail,cursor.getString(23));
            list.put(video_en_workdetail,cursor.getString(24));
            list.put(video_videourl,cursor.getString(25));
            list.put(video_videolocalurl,cursor.getString(26));
            list.put(video_location,cursor.getString(27));
            list.put(video_en_location,cursor.getString(28));
            list.put(video_readmoretext,cursor.getString(29));
            list.put(video_en_readmoretext,cursor.getString(30));
            list.put(video_readlesstext,cursor.getString(31));
            list.put(video_en_readlesstext,cursor.getString(32));
            list.put(video_locaalertbtnagain,cursor.getString(33));
            list.put(video_en_locaalertbtnagain,cursor.getString(34));
            // These two are put out of schema order; a HashMap keeps no insertion order, so only
            // each key's pairing with its index matters.
            list.put(video_bigphotooffline,cursor.getString(8));
            list.put(video_smallphotooffline,cursor.getString(10));
            // From duration on, indices run 35 to 43, the last column; an index of 44 or above
            // would throw, since the row has 44 columns.
            list.put(video_duration,cursor.getString(35));
            list.put(video_date,cursor.getString(36));
            list.put(video_download_day,cursor.getString(37));
            list.put(video_download_month,cursor.getString(38));
            list.put(video_download_year,cursor.getString(39));
            list.put(video_offlinetimeday,cursor.getString(40));
            list.put(video_offlinetimeday_day,cursor.getString(41));
            list.put(video_offlinetimeday_month,cursor.getString(42));
            list.put(video_offlinetimeday_year,cursor.getString(43));
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Returns every row, in the order SQLite yields them because the query has no ORDER BY, each
     * as a map from column name to text. Unlike detailvideo, each map also holds the "id" key,
     * because all columns are copied by name. An empty table gives an empty list.
     */
    public ArrayList<HashMap<String,String>> offlinevideos()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME,null);
        ArrayList<HashMap<String,String>> wordList  = new ArrayList<HashMap<String, String>>();
        // moveToFirst both checks for rows and moves to the first one; the do-while then stops
        // when moveToNext returns false after the last row.
        if(cursor.moveToFirst())
        {
            do{
                HashMap<String, String> map = new HashMap<String, String>();
                for(int i=0 ; i< cursor.getColumnCount();i++)
                {
                    // getString turns the integer id and videoid into decimal text, so 12 becomes
                    // "12", and returns null for NULL columns, so map values may be null.
                    map.put(cursor.getColumnName(i), cursor.getString(i));
                }
                wordList.add(map);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return  wordList;
    }

    /**
     * Overwrites every column except id and videoid on rows whose videoid equals the first
     * argument; the parameter order matches addvideo. If no row has that videoid, nothing is
     * inserted or changed; if several rows share it, all get the same values.
     */
    public void editvideo(      String videoid,
                                String uid,
                                String categoryname,
                                String en_categoryname,
                                String menutitle,
                                String en_menutitle,
                                String bigphoto,
                                String bigphotooffline,
                                String smallphoto,
                                String smallphotooffline,
                                String shortdetail,
                                String en_shortdetail,
                                String detailtitle,
                                String en_detailtitle,
                                String detail,
                                String en_detail,
                                String abouttitle,
                                String en_abouttitle,
                                String about,
                                String en_about,
                                String workdetailtitle,
                                String en_workdetailtitle,
                                String workdetail,
                                String en_workdetail,
                                String videourl,
                                String videolocalurl,
                                String location,
                                String en_location,
                                String readmoretext,
                                String en_readmoretext,
                                String readlesstext,
                                String en_readlesstext,
                                String locaalertbtnagain,
                                String en_locaalertbtnagain,
                                String duration,
                                String date,
                                String download_day,
                                String download_month,
                                String download_year,
                                String offlinetimeday,
                                String offlinetimeday_day,
                                String offlinetimeday_month,
                                String offlinetimeday_year
            )
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // videoid is not put into values, so the key used for matching stays unchanged by this
        // call.
        values.put(video_uid, uid);
        values.put(video_categoryname, categoryname);
        values.put(video_en_categoryname, en_categoryname);
        values.put(video_menutitle, menutitle);
        values.put(video_en_menutitle, en_menutitle);
        values.put(video_bigphoto, bigphoto);
        values.put(video_bigphotooffline, bigphotooffline);
        values.put(video_smallphoto, smallphoto);
        values.put(video_smallphotooffline, smallphotooffline);
        values.put(video_shortdetail, shortdetail);
        values.put(video_en_shortdetail, en_shortdetail);
        values.put(video_detailtitle, detailtitle);
        values.put(video_en_detailtitle, en_detailtitle);
        values.put(video_detail, detail);
        values.put(video_en_detail, en_detail);
        values.put(video_abouttitle, abouttitle);
        values.put(video_en_abouttitle, en_abouttitle);
        values.put(video_about, about);
        values.put(video_en_about, en_about);
        values.put(video_workdetailtitle, workdetailtitle);
        values.put(video_en_workdetailtitle, en_workdetailtitle);
        values.put(video_workdetail, workdetail);
        values.put(video_en_workdetail, en_workdetail);
        values.put(video_videourl, videourl);
        values.put(video_videolocalurl, videolocalurl);
        values.put(video_location, location);
        values.put(video_en_location, en_location);
        values.put(video_readmoretext, readmoretext);
        values.put(video_en_readmoretext, en_readmoretext);
        values.put(video_readlesstext, readlesstext);
        values.put(video_en_readlesstext, en_readlesstext);
        values.put(video_locaalertbtnagain, locaalertbtnagain);
        values.put(video_en_locaalertbtnagain, en_locaalertbtnagain);
        values.put(video_duration, duration);
        values.put(video_date, date);
        values.put(video_download_day, download_day);
        values.put(video_download_month, download_month);
        values.put(video_download_year, download_year);
        values.put(video_offlinetimeday, offlinetimeday);
        values.put(video_offlinetimeday_day, offlinetimeday_day);
        values.put(video_offlinetimeday_month, offlinetimeday_month);
        values.put(video_offlinetimeday_year, offlinetimeday_year);
        // The match uses a bound argument as in deletevideo, so numeric text such as "7" compares
        // equal to a stored 7.
        db.update(TABLE_NAME, values, video_videoid + " = ?", new String[]{String.valueOf(videoid)});
    }

    /**
     * Counts rows by running a full SELECT and asking the cursor for its size, which makes SQLite
     * step through the whole result; an empty table gives 0.
     */
    public  int getRowCount()
    {
        String countQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int rowCount = cursor.getCount();
        db.close();
        cursor.close();
        return rowCount;
    }

    /**
     * Deletes every row, since a null where clause matches all, but keeps the table. Because id
     * uses AUTOINCREMENT, SQLite remembers the highest id in sqlite_sequence, so rows added later
     * get ids above any deleted one instead of starting again at 1.
     */
    public void  resetTables()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME,null,null);
        db.close();
    }
}
