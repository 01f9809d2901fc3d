/*
 * Saves one language code in a private SharedPreferences file, with a flag that records that a
 * code has been stored. checkValue reports the flag as "true" or "false", and getValues returns
 * the code, or null if none is stored.
 */
package com.jalvaza.bistvapp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Stores the chosen language code in the "JalvaZaLang" preferences.
 */
public class LangManagement {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = 0;
    private static final String PREF_NAME = "JalvaZaLang";
    private static final String IS_LANG = "IsLang";
    public static final String LANG = "lang";
    public LangManagement(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }
    public void createValues(String lang){
        editor.putBoolean(IS_LANG, true);
        editor.putString(LANG, lang);
        editor.commit();
    }
    public String checkValue(){
        return Boolean.toString(isLangIn()).toLowerCase();
    }
    public HashMap<String, String> getValues(){
        HashMap<String, String> lang = new HashMap<String, String>();
        lang.put(LANG, pref.getString(LANG, null));
        return lang;
    }
    public void reset(){
        editor.putString(LANG, null);
        editor.commit();
        // Clearing also removes IsLang, so checkValue returns "false" and the next
        // InfoMenuActivity start chooses a language again.
        editor.clear();
        editor.commit();
    }
    public boolean isLangIn(){
        return pref.getBoolean(IS_LANG, false);
    }
}
