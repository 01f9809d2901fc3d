// Stand-in for the app's video service: the video page area (getVideoDetails, getVideoDetailsOffline).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * The video page (VideoDetailActivity) and the data of an offline copy. A Premium (isloca) video
 * plays in full for users with a plan; others get its preview, the first segment. Offline copies
 * are for users with a plan, of downloadable videos, and expire after the video's offlinedays.
 */
class Videos {

    static void register(StandInServer s) {
        s.on("getVideoDetails", r -> StandInServer.wrap("getVideoDetails", details(s, r)));
        s.on("getVideoDetailsOffline", r -> StandInServer.wrap("getVideoDetailsOffline", offline(s, r)));
    }

    /** One element for a known Id (none else): the video in LANG with its lists as JSON text. */
    private static JsonArray details(StandInServer s, StandInServer.Req r) {
        Seed seed = s.seed();
        JsonArray rows = new JsonArray();
        JsonObject v = seed.find("catalogue", "videos", r.get("Id"));
        if (v == null) {
            return rows;
        }
        String lang = r.lang();
        String id = Seed.str(v, "id");
        User user = r.user();
        JsonObject row = s.videoRow(v, lang, user);
        JsonObject page = Seed.texts(seed.area("catalogue").getAsJsonObject("videopage"), lang);
        for (String key : page.keySet()) {
            row.add(key, page.get(key));
        }
        JsonObject category = seed.find("catalogue", "categories", Seed.str(v, "category"));
        String subname = "";
        for (JsonElement sub : category.getAsJsonArray("subcategories")) {
            if (Seed.str(sub.getAsJsonObject(), "id").equals(Seed.str(v, "subcategory"))) {
                subname = Seed.text(sub.getAsJsonObject(), "title", lang);
            }
        }
        boolean full = !Seed.str(v, "isloca").equals("true") || Plans.planned(user);
        String url = Seed.str(v, "future").equals("true") ? "" : full ? s.hls(id) : s.hls(id).replace("index.m3u8", "preview.m3u8");
        JsonObject more = StandInServer.row("categoryid", Seed.str(category, "id"), "categoryname", Seed.text(category, "title", lang),
                "subcategoryid", Seed.str(v, "subcategory"), "subcategoryname", subname,
                "bigphoto", s.img(Seed.str(v, "photo")), "smallphoto", s.img(Seed.str(v, "photo")),
                "shortdetail", Seed.text(v, "short", lang), "about", Seed.text(v, "about", lang),
                "workdetail", Seed.text(v, "workdetail", lang), "program", Seed.text(v, "program", lang),
                "detail", Seed.text(v, "detail", lang), "videourl", url, "isdownloaded", Seed.str(v, "downloadable"),
                "startdate", Seed.text(v, "startdate", lang), "checklocauser", String.valueOf(Plans.planned(user)));
        for (String key : more.keySet()) {
            row.add(key, more.get(key));
        }

        JsonArray events = new JsonArray();
        for (JsonElement e : seed.list("catalogue", "events")) {
            JsonObject ev = e.getAsJsonObject();
            if (lists(ev.getAsJsonArray("pages"), id)) {
                events.add(StandInServer.row("id", Seed.str(ev, "id"), "menutitle", Seed.text(ev, "title", lang),
                        "photo", s.img(Seed.str(ev, "bigphoto"))));
            }
        }
        row.addProperty("events", events.toString());

        JsonArray related = new JsonArray();
        for (JsonElement e : seed.list("catalogue", "videos")) {
            JsonObject o = e.getAsJsonObject();
            if (Seed.str(o, "category").equals(Seed.str(v, "category")) && !Seed.str(o, "id").equals(id)) {
                related.add(Seed.str(o, "id"));
            }
        }
        row.addProperty("relatedvideos", s.videoRows(related, lang, user).toString());

        JsonArray artists = new JsonArray();
        for (JsonElement a : v.getAsJsonArray("artists")) {
            JsonObject artist = seed.find("catalogue", "artists", a.getAsString());
            artists.add(StandInServer.row("id", a.getAsString(), "menutitle", Seed.text(artist, "name", lang),
                    "genre", Seed.text(artist, "genre", lang), "ispage", Seed.str(artist, "ispage"), "selected", "false"));
        }
        for (JsonElement c : v.getAsJsonArray("credits")) {
            artists.add(StandInServer.row("id", "", "menutitle", Seed.text(c.getAsJsonObject(), "name", lang),
                    "genre", Seed.text(c.getAsJsonObject(), "genre", lang), "ispage", "false", "selected", "false"));
        }
        row.addProperty("artists", artists.toString());

        JsonArray programs = new JsonArray();
        JsonArray chapters = v.getAsJsonArray("chapters");
        for (int i = 0; i < chapters.size(); i++) {
            JsonObject c = chapters.get(i).getAsJsonObject();
            programs.add(StandInServer.row("id", String.valueOf(i + 1), "videoid", id, "menutitle", Seed.text(c, "title", lang),
                    "detail", Seed.text(c, "detail", lang), "duration", Seed.str(c, "start")));
        }
        row.addProperty("programs", programs.toString());
        row.addProperty("logos", logos(s, v.getAsJsonArray("logos"), id, lang).toString());
        row.addProperty("sponsorlogos", logos(s, v.getAsJsonArray("sponsorlogos"), id, lang).toString());

        JsonArray playlists = new JsonArray();
        for (JsonElement e : seed.list("catalogue", "playlists")) {
            JsonObject pl = e.getAsJsonObject();
            if (lists(pl, id)) {
                playlists.add(StandInServer.row("id", Seed.str(pl, "id"), "menutitle", Seed.text(pl, "title", lang),
                        "photo", s.img(Seed.str(pl, "photo")), "buttontext", Seed.text(pl, "buttontext", lang)));
            }
        }
        row.addProperty("playlist", playlists.toString());
        rows.add(row);
        return rows;
    }

    /** Whether the object's "videos" (or, for a list of pages, any page's) hold the id. */
    private static boolean lists(JsonElement o, String id) {
        if (o.isJsonArray()) {
            for (JsonElement page : o.getAsJsonArray()) {
                if (lists(page, id)) {
                    return true;
                }
            }
            return false;
        }
        for (JsonElement v : o.getAsJsonObject().getAsJsonArray("videos")) {
            if (v.getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray logos(StandInServer s, JsonArray seedLogos, String id, String lang) {
        JsonArray rows = new JsonArray();
        for (int i = 0; i < seedLogos.size(); i++) {
            JsonObject l = seedLogos.get(i).getAsJsonObject();
            rows.add(StandInServer.row("id", String.valueOf(i + 1), "videoid", id, "logo", s.img(Seed.str(l, "logo")),
                    "link", Seed.str(l, "link"), "menutitle", Seed.text(l, "title", lang)));
        }
        return rows;
    }

    /**
     * One element for a signed-in user with a plan and a downloadable, released video (none else):
     * each text in Turkish (plain key) and English (en_ key) whatever LANG, the download date (today)
     * and the end date of the copy (today + offlinedays; "" parts when it has none).
     */
    private static JsonArray offline(StandInServer s, StandInServer.Req r) {
        JsonArray rows = new JsonArray();
        JsonObject v = s.seed().find("catalogue", "videos", r.get("Id"));
        if (v == null || !Plans.planned(r.user()) || !Seed.str(v, "downloadable").equals("true") || Seed.str(v, "future").equals("true")) {
            return rows;
        }
        String id = Seed.str(v, "id");
        JsonObject page = s.seed().area("catalogue").getAsJsonObject("videopage");
        JsonObject category = s.seed().find("catalogue", "categories", Seed.str(v, "category"));
        JsonObject row = StandInServer.row("videoid", id, "bigphoto", s.img(Seed.str(v, "photo")), "smallphoto", s.img(Seed.str(v, "photo")),
                "videourl", s.hls(id), "duration", Seed.str(v, "duration"), "_date", Seed.str(v, "date"));
        Object[][] texts = {{"categoryname", category, "title"}, {"menutitle", v, "title"}, {"shortdetail", v, "short"},
                {"detailtitle", page, "detailtitle"}, {"detail", v, "detail"}, {"abouttitle", page, "abouttitle"}, {"about", v, "about"},
                {"workdetailtitle", page, "workdetailtitle"}, {"workdetail", v, "workdetail"}, {"location", v, "location"},
                {"readmoretext", page, "readmoretext"}, {"readlesstext", page, "readlesstext"}, {"locaalertbtnagain", page, "locaalertbtnagain"}};
        for (Object[] t : texts) {
            row.addProperty((String) t[0], Seed.text((JsonObject) t[1], (String) t[2], "tr"));
            row.addProperty("en_" + t[0], Seed.text((JsonObject) t[1], (String) t[2], "en"));
        }
        LocalDate today = LocalDate.now();
        String days = Seed.str(v, "offlinedays");
        LocalDate end = days.isEmpty() ? null : today.plusDays(Integer.parseInt(days));
        row.addProperty("download_day", String.valueOf(today.getDayOfMonth()));
        row.addProperty("download_month", String.valueOf(today.getMonthValue()));
        row.addProperty("download_year", String.valueOf(today.getYear()));
        row.addProperty("offlinetimeday", days);
        row.addProperty("offlinetimeday_day", end == null ? "" : String.valueOf(end.getDayOfMonth()));
        row.addProperty("offlinetimeday_month", end == null ? "" : String.valueOf(end.getMonthValue()));
        row.addProperty("offlinetimeday_year", end == null ? "" : String.valueOf(end.getYear()));
        rows.add(row);
        return rows;
    }
}
