// Stand-in for the app's video service: the profile area (profile fields, addresses, contact form).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A signed-in user's profile (UserProfileActivity, UserProfileEditActivity), addresses (MyAddresses,
 * NewAddress, EditAddress) and the contact page and its messages (ContactActivity), from profile.json
 * and the users' state. Saves answer [{"save","value"}] with the message in LANG.
 */
class Profile {

    /** The fields of an address as the address form sends them (all but billtype URL-encoded). */
    private static final String[] ADDRESS = {"billtype", "addresstitle", "firstname", "lastname", "phone", "address", "address2",
            "zipcode", "city", "countrycode", "state", "company", "taxnumber", "taxadministration", "tcno"};

    static void register(StandInServer s) {
        int[] lastAddress = {0};
        s.on("getUserInfo", r -> StandInServer.wrap("getUserInfo", userInfo(s, r)));
        s.on("setUserName", r -> save(s, r, "saved", () -> r.decoded("name").trim().isEmpty() ? "emptyname" : null,
                u -> u.name = r.decoded("name").trim()).toString());
        s.on("setUserSurname", r -> save(s, r, "saved", () -> r.decoded("surname").trim().isEmpty() ? "emptysurname" : null,
                u -> u.surname = r.decoded("surname").trim()).toString());
        s.on("setUserGender", r -> save(s, r, "saved", () -> genderText(s, r.get("gender"), r.lang()).isEmpty() ? "badgender" : null,
                u -> u.gender = r.get("gender")).toString());
        s.on("setUserBirthday", r -> save(s, r, "saved", () -> birthday(r.decoded("birthday")) == null ? "badbirthday" : null,
                u -> u.birthday = birthday(r.decoded("birthday"))).toString());
        s.on("getUserAddresses", r -> StandInServer.wrap("getUserAddresses", addresses(s, r)));
        s.on("getAddressFormPage", r -> StandInServer.wrap("getAddressFormPage", StandInServer.one(addressForm(s, r.lang()))));
        s.on("getAddressInfo", r -> {
            Map<String, String> a = r.user() == null ? null : r.user().addresses.get(r.get("AID"));
            JsonObject row = new JsonObject();
            for (String k : ADDRESS) {
                row.addProperty(k, a == null ? "" : a.get(k));
            }
            return StandInServer.wrap("getAddressInfo", a == null ? new JsonArray() : StandInServer.one(row));
        });
        s.on("setAddress", r -> save(s, r, "addresssaved", () -> missingField(s, r),
                u -> u.addresses.put(String.valueOf(++lastAddress[0]), address(r))).toString());
        s.on("setEditAddress", r -> save(s, r, "addresssaved",
                () -> !r.user().addresses.containsKey(r.get("AID")) ? "addressnotfound" : missingField(s, r),
                u -> u.addresses.put(r.get("AID"), address(r))).toString());
        s.on("setRemoveAddress", r -> StandInServer.wrap("setRemoveAddress", save(s, r, "addressremoved",
                () -> !r.user().addresses.containsKey(r.get("AID")) ? "addressnotfound" : null, u -> u.addresses.remove(r.get("AID")))));
        s.on("getContact", r -> StandInServer.wrap("getContact", StandInServer.one(Seed.texts(s.seed().area("profile").getAsJsonObject("contact"), r.lang()))));
        s.on("setContact", r -> contact(s, r).toString());
    }

    /** What a failed check gives: the name of its message, or null when the input is good. */
    private interface Check {
        String failure();
    }

    private interface Change {
        void apply(User u);
    }

    /**
     * One row: save "false" with the check's message (or needlogin without a session), else the
     * change is made and save "true" with the message done.
     */
    private static JsonArray save(StandInServer s, StandInServer.Req r, String done, Check check, Change change) {
        User u = r.user();
        String failure = u == null ? "needlogin" : check.failure();
        if (failure == null) {
            change.apply(u);
        }
        return StandInServer.one(StandInServer.row("save", String.valueOf(failure == null), "value", s.message("profile", failure == null ? done : failure, r.lang())));
    }

    /** The user's fields and the profile page's labels; no row without a session. */
    private static JsonArray userInfo(StandInServer s, StandInServer.Req r) {
        User u = r.user();
        if (u == null) {
            return new JsonArray();
        }
        JsonObject row = Seed.texts(s.seed().area("profile").getAsJsonObject("userinfo"), r.lang());
        for (String[] kv : new String[][] {{"LANG", r.lang()}, {"UID", u.uid}, {"name", u.name}, {"surname", u.surname},
                {"gender", u.gender}, {"gendertext", genderText(s, u.gender, r.lang())}, {"birthday", u.birthday}, {"email", u.email}}) {
            row.addProperty(kv[0], kv[1]);
        }
        return StandInServer.one(row);
    }

    /** The label of a gender id (maleid/femaleid of profile.json), "" for any other value. */
    private static String genderText(StandInServer s, String gender, String lang) {
        JsonObject info = s.seed().area("profile").getAsJsonObject("userinfo");
        return gender.isEmpty() ? "" : gender.equals(Seed.str(info, "maleid")) ? Seed.text(info, "maletext", lang)
                : gender.equals(Seed.str(info, "femaleid")) ? Seed.text(info, "femaletext", lang) : "";
    }

    /** A past date "d.m.yyyy" (zeros allowed) as "d.m.yyyy" without them, or null. */
    private static String birthday(String text) {
        String[] p = text.split("\\.");
        try {
            LocalDate d = LocalDate.of(Integer.parseInt(p[2]), Integer.parseInt(p[1]), Integer.parseInt(p[0]));
            return p.length == 3 && d.isBefore(LocalDate.now()) ? d.getDayOfMonth() + "." + d.getMonthValue() + "." + d.getYear() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The user's addresses: id, title, the bill type's label and the address on one line. */
    private static JsonArray addresses(StandInServer s, StandInServer.Req r) {
        JsonArray rows = new JsonArray();
        if (r.user() == null) {
            return rows;
        }
        JsonObject form = s.seed().area("profile").getAsJsonObject("addressform");
        for (Map.Entry<String, Map<String, String>> e : r.user().addresses.entrySet()) {
            Map<String, String> a = e.getValue();
            JsonObject country = country(s, a.get("countrycode"));
            List<String> parts = new ArrayList<>();
            for (String part : new String[] {a.get("address"), a.get("address2"), (a.get("zipcode") + " " + a.get("city")).trim(),
                    a.get("state"), Seed.text(country, "title", r.lang())}) {
                if (!part.isEmpty()) {
                    parts.add(part);
                }
            }
            rows.add(StandInServer.row("id", e.getKey(), "title", a.get("addresstitle"),
                    "billtypetext", Seed.text(form, a.get("billtype").equals("2") ? "corporatetext" : "individualtext", r.lang()),
                    "address", String.join(", ", parts)));
        }
        return rows;
    }

    /** The form's labels and its countries (as JSON text), one row. */
    private static JsonObject addressForm(StandInServer s, String lang) {
        JsonObject row = Seed.texts(s.seed().area("profile").getAsJsonObject("addressform"), lang);
        JsonArray countries = new JsonArray();
        for (JsonElement e : s.seed().list("profile", "countries")) {
            countries.add(Seed.texts(e.getAsJsonObject(), lang));
        }
        row.addProperty("countries", countries.toString());
        return row;
    }

    private static JsonObject country(StandInServer s, String shortcode) {
        for (JsonElement e : s.seed().list("profile", "countries")) {
            if (Seed.str(e.getAsJsonObject(), "shortcode").equals(shortcode)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * "addressmissing" when a field the bill type needs is empty (title, names, phone, address, city,
     * a known country, and the ID number for "1" or the company and tax fields for "2"), else null.
     */
    private static String missingField(StandInServer s, StandInServer.Req r) {
        String billtype = r.get("billtype");
        List<String> needed = new ArrayList<>(Arrays.asList("addresstitle", "firstname", "lastname", "phone", "address", "city"));
        needed.addAll(Arrays.asList(billtype.equals("2") ? new String[] {"company", "taxadministration", "taxnumber"} : new String[] {"tcno"}));
        for (String k : needed) {
            if (r.decoded(k).trim().isEmpty()) {
                return "addressmissing";
            }
        }
        boolean typed = billtype.equals("1") || billtype.equals("2");
        return typed && country(s, r.decoded("countrycode")) != null ? null : "addressmissing";
    }

    private static Map<String, String> address(StandInServer.Req r) {
        Map<String, String> a = new LinkedHashMap<>();
        for (String k : ADDRESS) {
            a.put(k, r.decoded(k).trim());
        }
        return a;
    }

    /** Keeps a message with all four fields and a valid e-mail: send and sended "true"; else "false" with the error. */
    private static JsonArray contact(StandInServer s, StandInServer.Req r) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("UID", r.get("UID"));
        boolean empty = false;
        for (String k : new String[] {"name", "email", "subject", "message"}) {
            m.put(k, r.decoded(k).trim());
            empty |= m.get(k).isEmpty();
        }
        boolean sent = !empty && m.get("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
        String value = sent ? s.message("profile", "contactsent", r.lang()) : empty ? s.message("profile", "contactempty", r.lang()) : s.message("accounts", "bademail", r.lang());
        if (sent) {
            s.users().messages.add(m);
        }
        return StandInServer.one(StandInServer.row("send", String.valueOf(sent), "sended", String.valueOf(sent), "value", value));
    }
}
