// Stand-in for the app's video service: the marks area (favourites, watch-later, plays).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Set;

/** A signed-in user's favourite and watch-later (remember) marks, and the plays that make the history. */
class Marks {

    static void register(StandInServer s) {
        s.on("getUserRememberFavori", r -> {
            User u = r.user();
            String vid = r.get("VID");
            return StandInServer.wrap("getUserRememberFavori", StandInServer.one(StandInServer.row(
                    "fav", String.valueOf(u != null && u.favourites.contains(vid)),
                    "rem", String.valueOf(u != null && u.remember.contains(vid)))));
        });
        s.on("setUserFavori", r -> StandInServer.wrap("setUserFavori", toggle(s, r, r.user() == null ? null : r.user().favourites, "fav")));
        s.on("setUserRemember", r -> StandInServer.wrap("setUserRemember", toggle(s, r, r.user() == null ? null : r.user().remember, "rem")));
        s.on("setVideoPlay", r -> {
            boolean known = s.seed().find("catalogue", "videos", r.get("VID")) != null;
            if (known && r.user() != null) {
                r.user().history.add(new String[] {r.get("VID"), String.valueOf(System.currentTimeMillis())});
            }
            return StandInServer.wrap("setVideoPlay", StandInServer.one(StandInServer.row("show", String.valueOf(known), "value", known ? "" : s.message("catalogue", "notfound", r.lang()))));
        });
    }

    /** Adds the video to the marks, or takes it off when it is there; needs a session and a known video. */
    private static JsonArray toggle(StandInServer s, StandInServer.Req r, Set<String> marks, String kind) {
        String vid = r.get("VID");
        if (marks == null || s.seed().find("catalogue", "videos", vid) == null) {
            return StandInServer.one(StandInServer.row("save", "false", "added", "false", "value", s.message("catalogue", marks == null ? "needlogin" : "notfound", r.lang())));
        }
        boolean added = marks.add(vid) || !marks.remove(vid);
        return StandInServer.one(StandInServer.row("save", "true", "added", String.valueOf(added), "value", s.message("catalogue", kind + (added ? "added" : "removed"), r.lang())));
    }
}
