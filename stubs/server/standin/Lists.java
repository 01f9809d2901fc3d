// Stand-in for the app's video service: the lists area (category lists, search, playlists, artists, calendar, favourites, history).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The video lists of the catalogue and of a signed-in user, in the request's language. */
class Lists {

    static void register(StandInServer s) {
        s.on("getCategoriesVideos", r -> category(s, r).toString());
        s.on("getSearch", r -> search(s, r).toString());
        s.on("getPlaylist", r -> StandInServer.wrap("getPlaylist", playlist(s, r)));
        s.on("getArtist", r -> StandInServer.wrap("getArtist", artist(s, r)));
        s.on("getCalendar", r -> {
            JsonObject c = s.seed().area("catalogue").getAsJsonObject("calendar");
            JsonObject row = StandInServer.row("menutitle", Seed.text(c, "title", r.lang()), "shorttext", Seed.text(c, "text", r.lang()));
            row.addProperty("videos", s.videoRows(c.getAsJsonArray("videos"), r.lang(), r.user()).toString());
            return StandInServer.wrap("getCalendar", StandInServer.one(row));
        });
        s.on("getUserFavVideos", r -> {
            User u = r.user();
            JsonArray ids = new JsonArray();
            if (u != null) {
                u.favourites.forEach(ids::add);
            }
            return StandInServer.wrap("getUserFavVideos", s.videoRows(ids, r.lang(), u));
        });
        s.on("getUserHistoryVideos", r -> StandInServer.wrap("getUserHistoryVideos", history(s, r)));
    }

    /**
     * One element for CID (a category or a subcategory): its videos that match every filterid/value
     * pair of "filter", its sliders, the filters (each with the options its videos have) and the
     * picker (the parent category and its subcategories); [] for an unknown CID.
     */
    private static JsonArray category(StandInServer s, StandInServer.Req r) {
        String cid = r.get("CID");
        String lang = r.lang();
        JsonObject parent = null;
        JsonObject category = null;
        for (JsonElement e : s.seed().list("catalogue", "categories")) {
            JsonObject c = e.getAsJsonObject();
            for (JsonElement sub : c.getAsJsonArray("subcategories")) {
                if (Seed.str(sub.getAsJsonObject(), "id").equals(cid)) {
                    category = sub.getAsJsonObject();
                    parent = c;
                }
            }
            if (Seed.str(c, "id").equals(cid)) {
                category = c;
                parent = c;
            }
        }
        JsonArray rows = new JsonArray();
        if (category == null) {
            return rows;
        }
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement e : s.seed().list("catalogue", "videos")) {
            JsonObject v = e.getAsJsonObject();
            if (Seed.str(v, "category").equals(cid) || Seed.str(v, "subcategory").equals(cid)) {
                videos.add(v);
            }
        }
        List<String> chosen = new ArrayList<>();
        if (!r.get("filter").isEmpty()) {
            for (JsonElement c : JsonParser.parseString(r.get("filter")).getAsJsonArray()) {
                chosen.add(Seed.str(c.getAsJsonObject(), "filterid") + "/" + Seed.str(c.getAsJsonObject(), "value"));
            }
        }
        JsonArray videoRows = new JsonArray();
        for (JsonObject v : videos) {
            boolean match = true;
            for (String c : chosen) {
                JsonObject f = s.seed().find("catalogue", "filters", c.substring(0, c.indexOf('/')));
                match &= f != null && values(v, Seed.str(f, "field")).contains(c.substring(c.indexOf('/') + 1));
            }
            if (match) {
                videoRows.add(s.videoRow(v, lang, r.user()));
            }
        }
        JsonArray filters = new JsonArray();
        for (JsonElement e : s.seed().list("catalogue", "filters")) {
            JsonObject f = e.getAsJsonObject();
            String field = Seed.str(f, "field");
            JsonArray options = new JsonArray();
            for (JsonObject o : options(s, f)) {
                String id = Seed.str(o, "id");
                boolean used = false;
                for (JsonObject v : videos) {
                    used |= values(v, field).contains(id);
                }
                if (used) {
                    options.add(StandInServer.row("id", id, "menutitle", Seed.text(o, field.equals("artists") ? "name" : "title", lang),
                            "genre", Seed.text(o, "genre", lang), "ispage", Seed.str(o, "ispage"),
                            "selected", String.valueOf(chosen.contains(Seed.str(f, "id") + "/" + id))));
                }
            }
            if (options.size() > 0) {
                JsonObject row = StandInServer.row("id", Seed.str(f, "id"), "menutitle", Seed.text(f, "title", lang));
                row.addProperty("artists", options.toString());
                filters.add(row);
            }
        }
        JsonArray subcategories = new JsonArray();
        if (parent.getAsJsonArray("subcategories").size() > 0) {
            subcategories.add(s.categoryRow(parent, lang));
            for (JsonElement sub : parent.getAsJsonArray("subcategories")) {
                subcategories.add(s.categoryRow(sub.getAsJsonObject(), lang));
            }
        }
        JsonObject row = StandInServer.row("id", cid, "menutitle", Seed.text(category, "title", lang));
        row.addProperty("videolist", videoRows.toString());
        row.addProperty("sliders", s.sliderRows(cid, lang).toString());
        row.addProperty("filters", filters.toString());
        row.addProperty("subcategories", subcategories.toString());
        rows.add(row);
        return rows;
    }

    /** The options of a filter: the catalogue's artists for "artists", else its own list. */
    private static List<JsonObject> options(StandInServer s, JsonObject filter) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray from = Seed.str(filter, "field").equals("artists") ? s.seed().list("catalogue", "artists") : filter.getAsJsonArray("options");
        from.forEach(o -> list.add(o.getAsJsonObject()));
        return list;
    }

    /** A video's values for a filter field: the year of its date for "year", else the ids in its list. */
    private static List<String> values(JsonObject video, String field) {
        List<String> values = new ArrayList<>();
        if (field.equals("year")) {
            String date = Seed.str(video, "date");
            values.add(date.substring(date.lastIndexOf('.') + 1));
        } else {
            video.getAsJsonArray(field).forEach(e -> values.add(e.getAsString()));
        }
        return values;
    }

    /**
     * One element: the videos (title, short text) and artists (name, genre) whose texts in LANG
     * contain the decoded searchtext, case ignored; a blank text finds nothing. "text" is the
     * results label, or the not-found text when nothing is found.
     */
    private static JsonArray search(StandInServer s, StandInServer.Req r) {
        String lang = r.lang();
        Locale locale = new Locale(lang);
        String text = r.decoded("searchtext").trim();
        String q = text.toLowerCase(locale);
        JsonArray videos = new JsonArray();
        JsonArray artists = new JsonArray();
        if (!q.isEmpty()) {
            for (JsonElement e : s.seed().list("catalogue", "videos")) {
                JsonObject v = e.getAsJsonObject();
                if ((Seed.text(v, "title", lang) + "\n" + Seed.text(v, "short", lang)).toLowerCase(locale).contains(q)) {
                    videos.add(s.videoRow(v, lang, r.user()));
                }
            }
            for (JsonElement e : s.seed().list("catalogue", "artists")) {
                JsonObject a = e.getAsJsonObject();
                if ((Seed.text(a, "name", lang) + "\n" + Seed.text(a, "genre", lang)).toLowerCase(locale).contains(q)) {
                    artists.add(StandInServer.row("id", Seed.str(a, "id"), "menutitle", Seed.text(a, "name", lang),
                            "genre", Seed.text(a, "genre", lang), "ispage", Seed.str(a, "ispage"), "selected", "false",
                            "photo", s.img(Seed.str(a, "photo"))));
                }
            }
        }
        int count = videos.size() + artists.size();
        JsonObject row = StandInServer.row("searchtext", text, "count", String.valueOf(count), "text", count > 0
                ? Seed.text(s.seed().area("catalogue").getAsJsonObject("search"), "text", lang)
                : Seed.text(s.seed().area("start").getAsJsonObject("texts"), "notfoundtext", lang));
        row.addProperty("videolist", videos.toString());
        row.addProperty("artists", artists.toString());
        return StandInServer.one(row);
    }

    /** The playlist Id: its title, text and videos; [] when unknown. */
    private static JsonArray playlist(StandInServer s, StandInServer.Req r) {
        JsonObject p = s.seed().find("catalogue", "playlists", r.get("Id"));
        if (p == null) {
            return new JsonArray();
        }
        JsonObject row = StandInServer.row("id", Seed.str(p, "id"), "menutitle", Seed.text(p, "title", r.lang()), "shortcontent", Seed.text(p, "short", r.lang()));
        row.addProperty("video", s.videoRows(p.getAsJsonArray("videos"), r.lang(), r.user()).toString());
        return StandInServer.one(row);
    }

    /** The artist Id: texts, photos (thumbnail and full size) and the videos naming the artist; [] when unknown. */
    private static JsonArray artist(StandInServer s, StandInServer.Req r) {
        String lang = r.lang();
        JsonObject a = s.seed().find("catalogue", "artists", r.get("Id"));
        if (a == null) {
            return new JsonArray();
        }
        JsonObject page = s.seed().area("catalogue").getAsJsonObject("artistpage");
        JsonObject row = StandInServer.row("id", Seed.str(a, "id"), "menutitle", Seed.text(a, "name", lang), "detail", Seed.text(a, "detail", lang),
                "genre", Seed.text(a, "genre", lang), "photo", s.img(Seed.str(a, "photo")), "photocopy", Seed.text(a, "photocopy", lang),
                "biyografitext", Seed.text(page, "biyografitext", lang), "videobuttontext", Seed.text(page, "videobuttontext", lang));
        row.addProperty("photos", s.photoRows(a));
        JsonArray videos = new JsonArray();
        for (JsonElement e : s.seed().list("catalogue", "videos")) {
            JsonObject v = e.getAsJsonObject();
            if (v.getAsJsonArray("artists").contains(a.get("id"))) {
                videos.add(s.videoRow(v, lang, r.user()));
            }
        }
        row.addProperty("videos", videos.toString());
        return StandInServer.one(row);
    }

    /** The user's played videos, newest first, each once with the time of its last play as showdate. */
    private static JsonArray history(StandInServer s, StandInServer.Req r) {
        User u = r.user();
        JsonArray rows = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (int i = u == null ? -1 : u.history.size() - 1; i >= 0; i--) {
            String[] play = u.history.get(i);
            JsonObject v = s.seed().find("catalogue", "videos", play[0]);
            if (v != null && !seen.contains(play[0])) {
                seen.add(play[0]);
                JsonObject row = s.videoRow(v, r.lang(), u);
                row.addProperty("showdate", new SimpleDateFormat("dd.MM.yyyy HH:mm").format(new Date(Long.parseLong(play[1]))));
                rows.add(row);
            }
        }
        return rows;
    }
}
