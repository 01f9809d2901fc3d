// Stand-in for the app's video service (the HTTP JSON service at Settings.Service), for runs and tests here.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The service on 127.0.0.1: endpoints by name (the first path segment), the images under img/ and an HLS
 * playlist with MPEG-TS segments for each video under hls/. Each area of the service is one file that
 * registers its endpoints with {@link #on}; the list of areas is {@link #registerAreas}. State (users)
 * and seed data belong to one instance.
 */
public class StandInServer {

    /** One endpoint: the answer's body (JSON text) for a request. */
    public interface Endpoint {
        String answer(Req r) throws Exception;
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final HttpServer http;
    private final Seed seed;
    private final Users users = new Users();
    private final Media media;

    /** The areas of the service, one file each. */
    private void registerAreas() {
        Start.register(this);
        Accounts.register(this);
        Marks.register(this);
        Videos.register(this);
        Lists.register(this);
        Profile.register(this);
        Events.register(this);
        Plans.register(this);
    }

    private StandInServer(int port) throws IOException {
        File dir = home();
        seed = new Seed(new File(dir, "seed"));
        media = new Media(new File(dir, "img.png"), seed);
        registerAreas();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a service on 127.0.0.1; port 0 takes a free one. */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value for Settings.Service: "http://127.0.0.1:<port>/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The users kept by this instance (for the areas, and for test code). */
    public Users users() {
        return users;
    }

    /** The seed data of this instance (for the areas, and for test code). */
    public Seed seed() {
        return seed;
    }

    /** Registers an endpoint by the name the app puts after Settings.Service (GET or POST). */
    public void on(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** URL of a seed image name: <base>img/<name>.png. */
    public String img(String name) {
        return baseUrl() + "img/" + name + ".png";
    }

    /** URL of a video's HLS (master) playlist: <base>hls/<videoid>/index.m3u8. */
    public String hls(String videoId) {
        return baseUrl() + "hls/" + videoId + "/index.m3u8";
    }

    /** {"<name>Result": "<rows as JSON text>"}: the wrapping of the GET answers. */
    public static String wrap(String name, JsonArray rows) {
        return wrap(name, rows.toString());
    }

    /** {"<name>Result": "<value>"}, e.g. chkLogin's "true"/"false". */
    public static String wrap(String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(name + "Result", value);
        return o.toString();
    }

    /** A one-row array: the answer most endpoints give. */
    public static JsonArray one(JsonObject row) {
        JsonArray rows = new JsonArray();
        rows.add(row);
        return rows;
    }

    /** A JSON object of string values from key, value, key, value, ... */
    public static JsonObject row(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    /**
     * A video as every list of the app reads it (id, menutitle, shortcontent, _date, category, duration,
     * isloca, photo, showdate, location, future, ticket, sharesubtext, sharebodytext, isfavori, isremember),
     * in lang, with the user's marks (user may be null).
     */
    public JsonObject videoRow(JsonObject video, String lang, User user) {
        String id = Seed.str(video, "id");
        String title = Seed.text(video, "title", lang);
        JsonObject category = seed.find("catalogue", "categories", Seed.str(video, "category"));
        JsonObject row = row("id", id, "menutitle", title, "shortcontent", Seed.text(video, "short", lang),
                "_date", Seed.str(video, "date"), "category", category == null ? "" : Seed.text(category, "title", lang),
                "duration", Seed.str(video, "duration"), "isloca", Seed.str(video, "isloca"),
                "photo", img(Seed.str(video, "photo")), "showdate", "", "location", Seed.text(video, "location", lang),
                "future", Seed.str(video, "future"), "ticket", Seed.str(video, "ticket"), "sharesubtext", title);
        row.addProperty("sharebodytext", shareText(title, lang, "bis/" + Seed.str(video, "category") + "/" + id));
        row.addProperty("isfavori", String.valueOf(user != null && user.favourites.contains(id)));
        row.addProperty("isremember", String.valueOf(user != null && user.remember.contains(id)));
        return row;
    }

    /** The text a share sends: the title and the link <homelink><lang>/<path>. */
    public String shareText(String title, String lang, String path) {
        return title + " " + Seed.str(seed.area("start").getAsJsonObject("texts"), "homelink") + lang + "/" + path;
    }

    /** The rows of the videos with these ids (unknown ids are left out). */
    public JsonArray videoRows(JsonArray ids, String lang, User user) {
        JsonArray rows = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject video = seed.find("catalogue", "videos", id.getAsString());
            if (video != null) {
                rows.add(videoRow(video, lang, user));
            }
        }
        return rows;
    }

    /** A category or subcategory as the app's pickers read it (id, menutitle, photo). */
    public JsonObject categoryRow(JsonObject c, String lang) {
        return row("id", Seed.str(c, "id"), "menutitle", Seed.text(c, "title", lang), "photo", img(Seed.str(c, "photo")));
    }

    /** The photos of a page or an artist as JSON text: id, menuid (its id), smallpath (the thumbnail) and path (full size). */
    public String photoRows(JsonObject o) {
        JsonArray rows = new JsonArray();
        for (JsonElement name : o.getAsJsonArray("photos")) {
            rows.add(row("id", name.getAsString(), "menuid", Seed.str(o, "id"),
                    "smallpath", img(name.getAsString() + "-small"), "path", img(name.getAsString())));
        }
        return rows.toString();
    }

    /** A message of an area's seed (accounts, catalogue or profile) in lang. */
    public String message(String area, String name, String lang) {
        return Seed.text(seed.area(area).getAsJsonObject("messages"), name, lang);
    }

    /**
     * The sliders of a place ("home" or a category id) as the app reads them (id, menutitle, content, url,
     * photo, slidertype, playlistid, eventid, videoid, artistid): each carries one target; slidertype is
     * "" as the app decodes no slidertype codes.
     */
    public JsonArray sliderRows(String place, String lang) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : seed.list("catalogue", "sliders")) {
            JsonObject s = e.getAsJsonObject();
            if (Seed.str(s, "place").equals(place)) {
                rows.add(row("id", Seed.str(s, "id"), "menutitle", Seed.text(s, "title", lang), "content", Seed.text(s, "content", lang),
                        "url", Seed.str(s, "url"), "photo", img(Seed.str(s, "photo")), "slidertype", "",
                        "playlistid", Seed.str(s, "playlist"), "eventid", Seed.str(s, "event"), "videoid", Seed.str(s, "video"),
                        "artistid", Seed.str(s, "artist")));
            }
        }
        return rows;
    }

    /** A request: its fields from the query string (percent-decoded) or the JSON body (as sent). */
    public class Req {
        private final Map<String, String> fields;

        Req(Map<String, String> fields) {
            this.fields = fields;
        }

        /** The field as received, "" when absent. */
        public String get(String name) {
            String v = fields.get(name);
            return v == null ? "" : v;
        }

        /** A field the app URL-encodes inside its JSON body (URLEncoder: "+" is a space), decoded. */
        public String decoded(String name) {
            return decode(get(name));
        }

        /** LANG: "en" or else "tr". */
        public String lang() {
            return get("LANG").equals("en") ? "en" : "tr";
        }

        /** The signed-in user whose live session is UID, or null. */
        public User user() {
            User u = users.byUid(get("UID"));
            return u != null && u.active ? u : null;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String[] parts = path.substring(1).split("/");
            if (parts[0].equals("img") || parts[0].equals("hls")) {
                Media.File f = media.file(parts);
                send(ex, f == null ? 404 : 200, f == null ? "text/plain" : f.type, f == null ? new byte[0] : f.bytes);
                return;
            }
            Endpoint e = endpoints.get(parts[0]);
            if (e == null) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            Map<String, String> fields = query(ex.getRequestURI().getRawQuery());
            // The app's POSTs are StringEntity JSON in ISO-8859-1 with a stray "Content-Encoding: UTF-8"
            // header, which is not a compression and is ignored.
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1).trim();
            if (body.startsWith("{")) {
                for (Map.Entry<String, JsonElement> f : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    if (!f.getValue().isJsonNull()) {
                        fields.put(f.getKey(), f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : f.getValue().toString());
                    }
                }
            }
            send(ex, 200, "application/json; charset=utf-8", ascii(e.answer(new Req(fields))).getBytes(StandardCharsets.US_ASCII));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> fields = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        return fields;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s; // not form-encoded (e.g. a raw "%" in TOKEN): kept as received
        }
    }

    /** Non-ASCII as \\uXXXX escapes, so the answer reads the same in any charset the client uses. */
    private static String ascii(String json) {
        StringBuilder b = new StringBuilder(json.length());
        for (char c : json.toCharArray()) {
            if (c < 0x80) {
                b.append(c);
            } else {
                b.append(String.format("\\u%04x", (int) c));
            }
        }
        return b.toString();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** stubs/server of this checkout, found from where the compiled classes are (target/test-classes). */
    private static File home() {
        try {
            File classes = new File(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            File dir = new File(classes.getParentFile().getParentFile(), "stubs/server");
            return dir.isDirectory() ? dir : new File("stubs/server");
        } catch (Exception e) {
            return new File("stubs/server");
        }
    }

    /** Starts the service on the port given (or a free one) and prints its base URL. */
    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
    }
}
