// Stand-in for the app's video service: one account it keeps in memory.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** An account: its session (uid, key), sign-in data, profile, plan and marks. */
public class User {
    /** The session token the app sends as UID; a new one replaces it on a password change. */
    public String uid;
    /** The fixed key the app stores beside uid (it names the user's offline folder). */
    public final String key;
    public String email;
    /** As received (decoded where the app URL-encodes it). */
    public String password;
    public boolean active;
    public String name = "";
    public String surname = "";
    /** "" or the profile's ids: "1" male, "2" female. */
    public String gender = "";
    /** "d.m.yyyy" or "". */
    public String birthday = "";
    /** "0" no plan, "1" monthly, "2" annual. Only test code sets a paid plan. */
    public String plantype = "0";
    /** "d.M.yyyy", the day a paid plan began (set with plantype, by test code only), or "". */
    public String planstart = "";
    /** Video ids. */
    public final Set<String> favourites = new LinkedHashSet<>();
    public final Set<String> remember = new LinkedHashSet<>();
    /** Plays, oldest first: video id and the time of the play (ms). */
    public final List<String[]> history = new ArrayList<>();
    /** Address id to its fields as the address form sends them. */
    public final Map<String, Map<String, String>> addresses = new LinkedHashMap<>();

    User(String uid, String key, String email, String password) {
        this.uid = uid;
        this.key = key;
        this.email = email;
        this.password = password;
    }
}
