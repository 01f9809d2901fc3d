// Stand-in for the app's video service: the plans area (the user's plan, the Premium pages, the card payment start).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * The signed-in user's plan (UserPlanActivity, BuyPackageActivity), the Premium pages (LocaPageActivity,
 * LocaPromotionPageActivity, the pay page of BuyPackageActivity) and the start of a card payment (getBuy),
 * from plans.json. Billing is not part of the stand-in: nothing here makes a user paid; a user's plan is
 * User.plantype, which only test code changes.
 */
class Plans {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("d.M.yyyy");

    static void register(StandInServer s) {
        s.on("getUserPlan", r -> StandInServer.wrap("getUserPlan", userPlan(s, r)));
        s.on("getLocaPage", r -> {
            JsonObject page = s.seed().area("plans").getAsJsonObject("locapage");
            JsonObject row = Seed.texts(page, r.lang());
            row.addProperty("locabackground", s.img(Seed.str(page, "locabackground")));
            JsonArray parts = new JsonArray();
            for (JsonElement e : page.getAsJsonArray("locaparts")) {
                JsonObject p = e.getAsJsonObject();
                parts.add(StandInServer.row("id", Seed.str(p, "id"), "menutitle", Seed.text(p, "title", r.lang()), "photo", s.img(Seed.str(p, "photo"))));
            }
            row.addProperty("locaparts", parts.toString());
            return StandInServer.wrap("getLocaPage", StandInServer.one(row));
        });
        s.on("getPayPage", r -> {
            JsonObject page = s.seed().area("plans").getAsJsonObject("paypage");
            JsonObject row = Seed.texts(page, r.lang());
            row.addProperty("photo", s.img(Seed.str(page, "photo")));
            JsonArray prices = new JsonArray();
            for (JsonElement e : page.getAsJsonArray("prices")) {
                prices.add(Seed.texts(e.getAsJsonObject(), r.lang()));
            }
            row.addProperty("prices", prices.toString());
            return StandInServer.wrap("getPayPage", StandInServer.one(row));
        });
        s.on("getLocaPromotion", r -> {
            JsonObject promotion = s.seed().area("plans").getAsJsonObject("promotion");
            JsonObject row = Seed.texts(promotion, r.lang());
            row.remove("changebuttontext");
            row.addProperty("checklocauser", String.valueOf(planned(r.user())));
            JsonArray campaign = new JsonArray();
            for (JsonElement e : promotion.getAsJsonArray("campainitems")) {
                campaign.add(Seed.texts(e.getAsJsonObject(), r.lang()));
            }
            row.addProperty("campainitems", campaign.toString());
            JsonArray items = new JsonArray();
            for (JsonElement e : promotion.getAsJsonArray("promotionitems")) {
                JsonObject p = e.getAsJsonObject();
                items.add(StandInServer.row("id", Seed.str(p, "id"), "menutitle", Seed.text(p, "title", r.lang()),
                        "content", Seed.text(p, "content", r.lang()), "photo", s.img(Seed.str(p, "photo")), "type", Seed.str(p, "type")));
            }
            row.addProperty("promotionitems", items.toString());
            return StandInServer.wrap("getLocaPromotion", StandInServer.one(row));
        });
        // The monthly card payment of a signed-in user without a plan: the address of the payment
        // provider's 3-D Secure page for it; nothing for anyone else.
        s.on("getBuy", r -> {
            User u = r.user();
            if (u == null || !u.plantype.equals("0")) {
                return StandInServer.wrap("getBuy", new JsonArray());
            }
            String page = s.baseUrl() + Seed.str(s.seed().area("plans").getAsJsonObject("buy"), "page3ds")
                    + "?UID=" + URLEncoder.encode(u.uid, "UTF-8") + "&LANG=" + r.lang() + "&TYPE=1";
            return StandInServer.wrap("getBuy", StandInServer.one(StandInServer.row("STATUS", "true", "URL_3DS", page)));
        });
    }

    /** checklocauser: the user has a plan. */
    static boolean planned(User user) {
        return user != null && !user.plantype.equals("0");
    }

    /**
     * The user's plan: its title, price and texts in LANG; a paid plan ("1" monthly, "2" annual) also its
     * start day (User.planstart) and the next renewal a month or a year on. Nothing without a session.
     */
    private static JsonArray userPlan(StandInServer s, StandInServer.Req r) {
        User u = r.user();
        if (u == null) {
            return new JsonArray();
        }
        String lang = r.lang();
        JsonObject plan = s.seed().find("plans", "plans", u.plantype);
        boolean paid = !u.plantype.equals("0");
        String start = paid ? u.planstart : "";
        String renewal = start.isEmpty() ? ""
                : LocalDate.parse(start, DAY).plusMonths(u.plantype.equals("2") ? 12 : 1).format(DAY);
        JsonObject row = Seed.texts(s.seed().area("plans").getAsJsonObject("plantexts"), lang);
        row.addProperty("isplan", String.valueOf(paid));
        row.addProperty("plantype", u.plantype);
        row.addProperty("plantitle", Seed.text(plan, "title", lang));
        row.addProperty("price", Seed.str(plan, "price"));
        row.addProperty("suffix", Seed.text(plan, "suffix", lang));
        row.addProperty("plantext", Seed.text(plan, "text", lang));
        row.addProperty("renewaldate", renewal);
        row.addProperty("effectivedate", start);
        return StandInServer.one(row);
    }
}
