// Stand-in for the app's video service: the accounts area (register, activation, sign-in, passwords).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Register (RegisterActivity), activation (ActivationSend and the link in the activation mail),
 * sign-in (LoginActivity), forgotten password (ForgetPasswordActivity) and change password
 * (ChangePasswordActivity), answered from the accounts the service keeps. Mails go to
 * {@link Users#mails}: the activation mail carries a link to the "activate" GET of this service.
 */
class Accounts {

    static void register(StandInServer s) {
        // Activation code of the link to its account; one code per account, kept after use.
        Map<String, User> codes = new ConcurrentHashMap<>();
        s.on("setLogin", r -> login(s, r).toString());
        s.on("getUserSavePage", r -> page(s, r, "getUserSavePage", "savepage"));
        s.on("setUser", r -> one(s, r, "save", saveUser(s, r, codes), "registered").toString());
        s.on("getUserActivationCodePage", r -> page(s, r, "getUserActivationCodePage", "activationpage"));
        s.on("setActivationPage", r -> one(s, r, "send", resend(s, r, codes), "activationsent").toString());
        s.on("activate", r -> {
            User u = codes.get(r.get("code"));
            String name = u == null ? "badlink" : u.active ? "alreadyactive" : "activated";
            if (u != null) {
                u.active = true;
            }
            return StandInServer.wrap("activate", s.message("accounts", name, r.lang()));
        });
        s.on("getUserForgotPasswordPage", r -> page(s, r, "getUserForgotPasswordPage", "forgotpage"));
        s.on("setForgotPassword", r -> one(s, r, "send", forgot(s, r), "resetsent").toString());
        s.on("setPassword", r -> changePassword(s, r).toString());
    }

    /** One element: login "true" with the session (value = uid, key), or "false" with the message in value. */
    private static JsonArray login(StandInServer s, StandInServer.Req r) {
        User u = s.users().byEmail(r.get("username"));
        String failure = u == null || !u.password.equals(r.decoded("password")) ? "loginfailed" : !u.active ? "notactive" : null;
        JsonObject row = failure == null
                ? StandInServer.row("login", "true", "id", u.key, "value", u.uid, "cm", "", "key", u.key)
                : StandInServer.row("login", "false", "id", "", "value", s.message("accounts", failure, r.lang()), "cm", "", "key", "");
        return StandInServer.one(row);
    }

    /** A page's texts of accounts.json in LANG (the register page's photo as an image URL), wrapped. */
    private static String page(StandInServer s, StandInServer.Req r, String name, String key) {
        JsonObject row = Seed.texts(s.seed().area("accounts").getAsJsonObject(key), r.lang());
        if (row.has("photo")) {
            row.addProperty("photo", s.img(row.get("photo").getAsString()));
        }
        return StandInServer.wrap(name, StandInServer.one(row));
    }

    /**
     * A new inactive account from the form (fields URL-encoded, chk the consent box) and its
     * activation mail; the message name of the refusal, or null when saved.
     */
    private static String saveUser(StandInServer s, StandInServer.Req r, Map<String, User> codes) {
        String email = r.decoded("email").trim();
        String password = r.decoded("password");
        String refusal = r.decoded("name").trim().isEmpty() || r.decoded("surname").trim().isEmpty() || email.isEmpty()
                || password.isEmpty() ? "emptyfield" : !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "bademail"
                : password.length() < 6 ? "shortpassword" : s.users().byEmail(email) != null ? "emailused"
                : !r.get("chk").equals("true") ? "noconsent" : null;
        if (refusal == null) {
            User u = s.users().add(email, password);
            u.name = r.decoded("name").trim();
            u.surname = r.decoded("surname").trim();
            activationMail(s, u, r.lang(), codes);
        }
        return refusal;
    }

    /** Sends the activation mail again to an account that is not active yet. */
    private static String resend(StandInServer s, StandInServer.Req r, Map<String, User> codes) {
        User u = s.users().byEmail(r.decoded("email").trim());
        String refusal = r.decoded("email").trim().isEmpty() ? "emptyfield" : u == null ? "unknownemail" : u.active ? "alreadyactive" : null;
        if (refusal == null) {
            activationMail(s, u, r.lang(), codes);
        }
        return refusal;
    }

    /** Gives the account a new password and mails it. */
    private static String forgot(StandInServer s, StandInServer.Req r) {
        User u = s.users().byEmail(r.decoded("email").trim());
        String refusal = r.decoded("email").trim().isEmpty() ? "emptyfield" : u == null ? "unknownemail" : null;
        if (refusal == null) {
            String chars = "abcdefghjkmnpqrstuvwxyz23456789";
            StringBuilder password = new StringBuilder();
            SecureRandom random = new SecureRandom();
            for (int i = 0; i < 8; i++) {
                password.append(chars.charAt(random.nextInt(chars.length())));
            }
            u.password = password.toString();
            mail(s, u, "reset", r.lang(), u.password);
        }
        return refusal;
    }

    /** One element: change "true" with the new session uid in newUID, or "false" with the message. */
    private static JsonArray changePassword(StandInServer s, StandInServer.Req r) {
        User u = r.user();
        String password = r.decoded("password");
        String refusal = u == null ? "needlogin" : r.decoded("currentpassword").isEmpty() || password.isEmpty() ? "emptyfield"
                : !u.password.equals(r.decoded("currentpassword")) ? "wrongcurrent"
                : !password.equals(r.decoded("passwordagain")) ? "passwordmismatch" : password.length() < 6 ? "shortpassword" : null;
        String newUid = "";
        if (refusal == null) {
            u.password = password;
            newUid = s.users().renewUid(u);
        }
        JsonArray rows = new JsonArray();
        rows.add(StandInServer.row("change", String.valueOf(refusal == null),
                "value", s.message("accounts", refusal == null ? "passwordchanged" : refusal, r.lang()), "newUID", newUid));
        return rows;
    }

    private static void activationMail(StandInServer s, User u, String lang, Map<String, User> codes) {
        String code = null;
        for (Map.Entry<String, User> e : codes.entrySet()) {
            if (e.getValue() == u) {
                code = e.getKey();
            }
        }
        if (code == null) {
            code = UUID.randomUUID().toString().replace("-", "");
            codes.put(code, u);
        }
        mail(s, u, "activation", lang, s.baseUrl() + "activate?code=" + code + "&LANG=" + lang);
    }

    /** Keeps the mail the service would send: its subject and body from accounts.json, the body ending in the value. */
    private static void mail(StandInServer s, User u, String kind, String lang, String value) {
        JsonObject mails = s.seed().area("accounts").getAsJsonObject("mails");
        synchronized (s.users()) {
            s.users().mails.add(new String[] {u.email, Seed.text(mails, kind + "subject", lang), Seed.text(mails, kind + "body", lang) + " " + value});
        }
    }

    /** One element {flag: "true"/"false", value}: the message of the success, or of the refusal when there is one. */
    private static JsonArray one(StandInServer s, StandInServer.Req r, String flag, String refusal, String success) {
        JsonArray rows = new JsonArray();
        rows.add(StandInServer.row(flag, String.valueOf(refusal == null), "value", s.message("accounts", refusal == null ? success : refusal, r.lang())));
        return rows;
    }
}
