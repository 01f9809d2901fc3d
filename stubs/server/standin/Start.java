// Stand-in for the app's video service: the start area (chkLogin, getstarting, gethome).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The session check, the start-up data (StartActivity) and the home sections (HomeActivity). */
class Start {

    static void register(StandInServer s) {
        s.on("chkLogin", r -> StandInServer.wrap("chkLogin", String.valueOf(r.user() != null)));
        s.on("getstarting", r -> StandInServer.wrap("getStarting", starting(s, r)));
        s.on("gethome", r -> StandInServer.wrap("getHome", home(s, r)));
    }

    /** One element: start.json's texts in LANG, the version check against VCODE, the play suggestion, sponsors, banners and categories. */
    private static JsonArray starting(StandInServer s, StandInServer.Req r) {
        String lang = r.lang();
        Seed seed = s.seed();
        JsonObject start = seed.area("start");
        JsonObject row = Seed.texts(start.getAsJsonObject("texts"), lang);

        JsonObject version = start.getAsJsonObject("version");
        int vcode = r.get("VCODE").matches("\\d+") ? Integer.parseInt(r.get("VCODE")) : 0;
        row.addProperty("versionchanged", String.valueOf(vcode < Integer.parseInt(Seed.str(version, "code"))));
        row.addProperty("versionforced", String.valueOf(vcode < Integer.parseInt(Seed.str(version, "mincode"))));
        row.addProperty("versionname", Seed.str(version, "name"));
        row.addProperty("versioncode", Seed.str(version, "code"));

        JsonObject play = seed.find("catalogue", "videos", Seed.str(start, "playvideo"));
        row.addProperty("playvideoid", Seed.str(play, "id"));
        row.addProperty("playvideotitle", Seed.text(play, "title", lang));

        JsonArray sponsors = new JsonArray();
        for (JsonElement e : start.getAsJsonArray("sponsors")) {
            JsonObject o = e.getAsJsonObject();
            sponsors.add(StandInServer.row("logo", s.img(Seed.str(o, "logo")), "link", Seed.str(o, "link")));
        }
        row.addProperty("sponsor", sponsors.toString());
        JsonArray banners = new JsonArray();
        for (JsonElement e : start.getAsJsonArray("banners")) {
            JsonObject o = e.getAsJsonObject();
            banners.add(StandInServer.row("banner", s.img(Seed.str(o, "banner")), "link", Seed.str(o, "link")));
        }
        row.addProperty("banner", banners.toString());
        JsonArray categories = new JsonArray();
        for (JsonElement e : seed.list("catalogue", "categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject item = s.categoryRow(c, lang);
            JsonArray subs = new JsonArray();
            for (JsonElement sub : c.getAsJsonArray("subcategories")) {
                subs.add(s.categoryRow(sub.getAsJsonObject(), lang));
            }
            item.addProperty("subcategories", subs.toString());
            categories.add(item);
        }
        row.addProperty("categories", categories.toString());

        return StandInServer.one(row);
    }

    /**
     * home.json's sections in order, each with every key HomeActivity reads and all seven lists (as JSON
     * text, "[]" when empty): the first section carries the home sliders; a row takes its videos from
     * "videos", a playlist ("playlist", also its collectionid) or the calendar ("calendar"); checklocauser
     * says whether the user has a plan.
     */
    private static JsonArray home(StandInServer s, StandInServer.Req r) {
        String lang = r.lang();
        Seed seed = s.seed();
        User user = r.user();
        String planned = String.valueOf(Plans.planned(user));
        JsonObject promotion = seed.area("plans").getAsJsonObject("promotion");
        JsonArray rows = new JsonArray();
        for (JsonElement e : seed.list("home", "sections")) {
            JsonObject sec = e.getAsJsonObject();
            boolean campaign = Seed.str(sec, "parttype").equals("3");
            JsonObject row = StandInServer.row("id", Seed.str(sec, "id"), "menutitle", Seed.text(sec, "title", lang),
                    "parttype", Seed.str(sec, "parttype"), "collectionid", Seed.str(sec, "playlist"),
                    "musictext", Seed.text(sec, "musictext", lang), "checklocauser", planned,
                    "changebuttontext", campaign ? Seed.text(promotion, "changebuttontext", lang) : "");
            for (int c = 1; c <= 3; c++) {
                for (String k : new String[]{"text", "price", "type"}) {
                    row.addProperty("column" + c + k, campaign ? Seed.text(promotion, "column" + c + k, lang) : "");
                }
            }

            JsonArray videoIds = new JsonArray();
            if (sec.has("videos")) {
                videoIds = sec.getAsJsonArray("videos");
            } else if (sec.has("playlist")) {
                videoIds = seed.find("catalogue", "playlists", Seed.str(sec, "playlist")).getAsJsonArray("videos");
            } else if (sec.has("calendar")) {
                videoIds = seed.area("catalogue").getAsJsonObject("calendar").getAsJsonArray("videos");
            }
            row.addProperty("videolist", s.videoRows(videoIds, lang, user).toString());

            JsonArray events = new JsonArray();
            for (JsonElement id : array(sec, "events")) {
                JsonObject ev = seed.find("catalogue", "events", id.getAsString());
                events.add(StandInServer.row("id", Seed.str(ev, "id"), "menutitle", Seed.text(ev, "title", lang),
                        "photo", s.img(Seed.str(ev, "bigphoto"))));
            }
            row.addProperty("eventlist", events.toString());

            JsonArray playlists = new JsonArray();
            for (JsonElement id : array(sec, "playlists")) {
                JsonObject pl = seed.find("catalogue", "playlists", id.getAsString());
                String title = Seed.text(pl, "title", lang);
                playlists.add(StandInServer.row("id", Seed.str(pl, "id"), "menutitle", title, "photo", s.img(Seed.str(pl, "photo")),
                        "buttontext", Seed.text(pl, "buttontext", lang), "sharesubtext", title,
                        "sharebodytext", s.shareText(title, lang, "playlist/" + Seed.str(pl, "id"))));
            }
            row.addProperty("playlists", playlists.toString());

            row.addProperty("sliders", (rows.size() == 0 ? s.sliderRows("home", lang) : new JsonArray()).toString());

            JsonArray dossiers = new JsonArray();
            for (JsonElement id : array(sec, "dossiers")) {
                JsonObject d = seed.find("catalogue", "dossiers", id.getAsString());
                dossiers.add(StandInServer.row("id", Seed.str(d, "id"), "menutitle", Seed.text(d, "title", lang),
                        "photo", s.img(Seed.str(d, "bigphoto")), "logo", s.img(Seed.str(d, "logo")), "video", s.hls(Seed.str(d, "video"))));
            }
            row.addProperty("bisdosya", dossiers.toString());

            JsonArray music = new JsonArray();
            for (JsonElement m : array(sec, "musicitems")) {
                JsonObject o = m.getAsJsonObject();
                music.add(StandInServer.row("photo", s.img(Seed.str(o, "photo")), "text", Seed.text(o, "text", lang)));
            }
            row.addProperty("musicitems", music.toString());

            JsonArray items = new JsonArray();
            if (campaign) {
                for (JsonElement c : promotion.getAsJsonArray("campainitems")) {
                    items.add(Seed.texts(c.getAsJsonObject(), lang));
                }
            }
            row.addProperty("campainitems", items.toString());
            rows.add(row);
        }
        return rows;
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }
}
