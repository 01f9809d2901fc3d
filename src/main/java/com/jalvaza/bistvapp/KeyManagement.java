/*
 * Saves and reads back one video's playback state as strings in a private SharedPreferences file,
 * with a boolean flag that marks that a full set has been written. createValues writes every field
 * and the flag together, and updateseekto changes only the position. getValues returns all five
 * fields as a map, and reset removes everything, the flag included.
 */
package com.jalvaza.bistvapp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps one video state (id, URL, seek position, two titles) as strings in the "JalvaZaKey"
 * preferences.
 */
public class KeyManagement {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = 0;
    private static final String PREF_NAME = "JalvaZaKey";
    private static final String IS_VALUE = "IsVal";
    public static final String VIDEO_ID = "vid";
    public static final String VIDEO_URL = "vidurl";
    public static final String VIDEO_SEEKTO = "seekto";
    public static final String VIDEO_TITLE1 = "title1";
    public static final String VIDEO_TITLE2 = "title2";
    /**
     * The editor is created once and reused by every write method.
     */
    public KeyManagement(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }
    public void createValues(String vid,String vidurl,String seekto,String title1,String title2){
        editor.putBoolean(IS_VALUE, true);
        editor.putString(VIDEO_ID, vid);
        editor.putString(VIDEO_URL, vidurl);
        editor.putString(VIDEO_SEEKTO, seekto);
        editor.putString(VIDEO_TITLE1, title1);
        editor.putString(VIDEO_TITLE2, title2);
        editor.commit();
    }
    /**
     * Leaves the flag untouched, so on its own this call does not make checkValue report "true".
     */
    public void updateseekto(String seekto){
        editor.putString(VIDEO_SEEKTO, seekto);
        editor.commit();
    }
    /**
     * Returns "true" or "false" as text, for callers that compare strings.
     */
    public String checkValue(){
        return Boolean.toString(isValIn()).toLowerCase();
    }
    public HashMap<String, String> getValues(){
        HashMap<String, String> lang = new HashMap<String, String>();
        // Keys that are not stored map to null.
        lang.put(VIDEO_ID, pref.getString(VIDEO_ID, null));
        lang.put(VIDEO_URL, pref.getString(VIDEO_URL, null));
        lang.put(VIDEO_SEEKTO, pref.getString(VIDEO_SEEKTO, null));
        lang.put(VIDEO_TITLE1, pref.getString(VIDEO_TITLE1, null));
        lang.put(VIDEO_TITLE2, pref.getString(VIDEO_TITLE2, null));
        return lang;
    }
    public void reset(){
        editor.putString(VIDEO_ID, null);
        editor.putString(VIDEO_URL, null);
        editor.putString(VIDEO_SEEKTO, null);
        editor.putString(VIDEO_TITLE1, null);
        editor.putString(VIDEO_TITLE2, null);
        editor.commit();
        // clear followed by commit removes every key in the file, IsVal included, so isValIn
        // returns false afterwards.
        editor.clear();
        editor.commit();
    }
    public boolean isValIn(){
        return pref.getBoolean(IS_VALUE, false);
    }
}
