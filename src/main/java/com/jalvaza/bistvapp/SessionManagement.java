package com.jalvaza.bistvapp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Stores the login (the server's UID token and the user key) in the "JalvaZaSession" preferences.
 */
public class SessionManagement {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = 0;
    private static final String PREF_NAME = "JalvaZaSession";
    private static final String IS_LOGIN = "IsLoggedIn";
    public static final String KEY_UID = "uid";
    public static final String KEY_KEY = "key";
    public SessionManagement(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }
    public void createLoginSession(String uid, String key){
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_UID, uid);
        editor.putString(KEY_KEY, key);
        editor.commit();
    }
    /**
     * Returns the literal text "true" or "false", not a boolean. Some callers compare it with ==.
     */
    public String checkLogin(){
        return isLoggedIn() ? "true" : "false";
    }
    public HashMap<String, String> getUserDetails(){
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_UID, pref.getString(KEY_UID, null));
        user.put(KEY_KEY, pref.getString(KEY_KEY, null));
        return user;
    }
    /**
     * Only clears the stored login. Every caller starts its next screen itself.
     */
    public void logoutUser(){
        editor.clear();
        editor.commit();
    }
    public boolean isLoggedIn(){
        return pref.getBoolean(IS_LOGIN, false);
    }
}
