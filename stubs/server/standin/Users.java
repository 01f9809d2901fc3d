// Stand-in for the app's video service: its accounts, sessions and outgoing mail, in memory.
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The accounts of one server instance, their live sessions (uid to user), mails sent and contact messages. */
public class Users {
    private final List<User> all = new ArrayList<>();
    private final Map<String, User> sessions = new HashMap<>();
    private int issued;
    /** Mails the service would have sent: to, subject, body. */
    public final List<String[]> mails = new ArrayList<>();
    /** Contact form messages: UID ("" for guests) and the form's fields. */
    public final List<Map<String, String>> messages = new ArrayList<>();

    /** A new account, not active yet, with its session uid and key. */
    public synchronized User add(String email, String password) {
        User u = new User(token(email), hex(digest("key:" + email)).substring(0, 16), email, password);
        all.add(u);
        sessions.put(u.uid, u);
        return u;
    }

    /** The user whose live session is uid, or null (unknown or replaced uid). */
    public synchronized User byUid(String uid) {
        return sessions.get(uid);
    }

    /** The account with this e-mail (case ignored), or null. */
    public synchronized User byEmail(String email) {
        for (User u : all) {
            if (u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    /** Gives the user a new session uid; the old one is no longer live. */
    public synchronized String renewUid(User u) {
        sessions.remove(u.uid);
        u.uid = token(u.email);
        sessions.put(u.uid, u);
        return u.uid;
    }

    /** A base64 token like the service's UIDs (it may hold "+", "/"), different for each issue. */
    private String token(String email) {
        return Base64.getEncoder().encodeToString(java.util.Arrays.copyOf(digest("uid:" + (++issued) + ":" + email), 18));
    }

    private static byte[] digest(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }
}
