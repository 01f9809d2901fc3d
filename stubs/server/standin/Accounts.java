// Stand-in for the app's video service: the accounts area (sign-in).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Sign-in (LoginActivity), answered from the accounts the service keeps. */
class Accounts {

    static void register(StandInServer s) {
        s.on("setLogin", r -> login(s, r).toString());
    }

    /** One element: login "true" with the session (value = uid, key), or "false" with the message in value. */
    private static JsonArray login(StandInServer s, StandInServer.Req r) {
        User u = s.users().byEmail(r.get("username"));
        String failure = u == null || !u.password.equals(r.decoded("password")) ? "loginfailed" : !u.active ? "notactive" : null;
        JsonObject row = failure == null
                ? StandInServer.row("login", "true", "id", u.key, "value", u.uid, "cm", "", "key", u.key)
                : StandInServer.row("login", "false", "id", "", "value", message(s, failure, r.lang()), "cm", "", "key", "");
        JsonArray rows = new JsonArray();
        rows.add(row);
        return rows;
    }

    /** A message of accounts.json in the request's language. */
    static String message(StandInServer s, String name, String lang) {
        return Seed.text(s.seed().area("accounts").getAsJsonObject("messages"), name, lang);
    }
}
