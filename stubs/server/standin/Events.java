// Stand-in for the app's video service: the events area (events, dossiers, about pages, partners).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Events and their pages (EventDetailActivity, EventDetailPageActivity), dossiers and their pages
 * (BisDosyaActivity, BisDosyaPagesActivity), the about pages (InfoMenuActivity, ContentDetailActivity)
 * and the partners (OurPartnersActivity), from catalogue.json. An unknown Id gives an empty list.
 */
class Events {

    static void register(StandInServer s) {
        s.on("getEvent", r -> StandInServer.wrap("getEvent", item(s, r, "events", "eventpages")));
        s.on("getEventPages", r -> StandInServer.wrap("getEventPages", page(s, r, "events")));
        s.on("getBisDosya", r -> StandInServer.wrap("getBisDosya", item(s, r, "dossiers", "bisdosyapages")));
        s.on("getBisDosyaPages", r -> StandInServer.wrap("getBisDosyaPages", page(s, r, "dossiers")));
        s.on("getContentList", r -> {
            JsonArray rows = new JsonArray();
            for (JsonElement c : s.seed().list("catalogue", "contents")) {
                rows.add(content(s, c.getAsJsonObject(), r.lang()));
            }
            return StandInServer.wrap("getContentList", rows);
        });
        s.on("getContents", r -> {
            JsonObject c = s.seed().find("catalogue", "contents", r.get("Id"));
            return StandInServer.wrap("getContents", c == null ? new JsonArray() : StandInServer.one(content(s, c, r.lang())));
        });
        s.on("getPartners", r -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.seed().list("catalogue", "partners")) {
                JsonObject p = e.getAsJsonObject();
                rows.add(StandInServer.row("id", Seed.str(p, "id"), "menutitle", Seed.text(p, "title", r.lang()),
                        "photo", s.img(Seed.str(p, "photo")), "link", Seed.str(p, "link")));
            }
            return StandInServer.wrap("getPartners", rows);
        });
    }

    /** An event or dossier by Id with its texts and its pages (upid, id, menutitle) under pagesKey. */
    private static JsonArray item(StandInServer s, StandInServer.Req r, String list, String pagesKey) {
        JsonObject o = s.seed().find("catalogue", list, r.get("Id"));
        if (o == null) {
            return new JsonArray();
        }
        String lang = r.lang();
        JsonObject row = StandInServer.row("id", Seed.str(o, "id"), "menutitle", Seed.text(o, "title", lang),
                "shortcontent", Seed.text(o, "short", lang), "bigphoto", s.img(Seed.str(o, "bigphoto")),
                "logo", s.img(Seed.str(o, "logo")), "webpage", Seed.str(o, "webpage"), "photocopy", Seed.text(o, "photocopy", lang));
        JsonArray pages = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("pages")) {
            JsonObject p = e.getAsJsonObject();
            pages.add(StandInServer.row("upid", Seed.str(o, "id"), "id", Seed.str(p, "id"), "menutitle", Seed.text(p, "title", lang)));
        }
        row.addProperty(pagesKey, pages.toString());
        return StandInServer.one(row);
    }

    /** A page (by its Id) of an event or dossier: its text, photos and videos with the user's marks. */
    private static JsonArray page(StandInServer s, StandInServer.Req r, String list) {
        for (JsonElement e : s.seed().list("catalogue", list)) {
            for (JsonElement pe : e.getAsJsonObject().getAsJsonArray("pages")) {
                JsonObject p = pe.getAsJsonObject();
                if (Seed.str(p, "id").equals(r.get("Id"))) {
                    JsonObject row = StandInServer.row("upid", Seed.str(e.getAsJsonObject(), "id"), "id", Seed.str(p, "id"),
                            "menutitle", Seed.text(p, "title", r.lang()), "content", Seed.text(p, "content", r.lang()),
                            "photos", s.photoRows(p));
                    row.addProperty("videos", s.videoRows(p.getAsJsonArray("videos"), r.lang(), r.user()).toString());
                    return StandInServer.one(row);
                }
            }
        }
        return new JsonArray();
    }

    /** An about page: id, type ("content" or "partner"), pagename, konum, menutitle, content, photos. */
    private static JsonObject content(StandInServer s, JsonObject c, String lang) {
        return StandInServer.row("id", Seed.str(c, "id"), "type", Seed.str(c, "type"), "pagename", Seed.str(c, "pagename"),
                "konum", Seed.str(c, "konum"), "menutitle", Seed.text(c, "title", lang), "content", Seed.text(c, "content", lang),
                "photos", s.photoRows(c));
    }
}
