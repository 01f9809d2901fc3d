// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId (push messaging cannot be
// reached here). getToken() gives this install's token: made once at random, kept in the app's
// preferences, never null. Like Firebase it needs no context from the caller; it takes the
// running application.
package com.google.firebase.iid;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final SharedPreferences prefs;

    private FirebaseInstanceId(Application application) {
        prefs = application.getSharedPreferences("FirebaseInstanceId", 0);
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            try {
                instance = new FirebaseInstanceId((Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public synchronized String getToken() {
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).commit();
        }
        return token;
    }
}
