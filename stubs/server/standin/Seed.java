// Stand-in for the app's video service: the seed data it answers from (stubs/server/seed/*.json).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * The seed files by area name (start, home, catalogue, accounts, profile, plans), loaded per server
 * instance. A text in two languages is an object {"tr": "...", "en": "..."}; every other value is a
 * string, an object or a list. Lists of things have an "id" on each item.
 */
public class Seed {
    private final Map<String, JsonObject> areas = new HashMap<>();

    Seed(File dir) throws IOException {
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            throw new IOException("no seed in " + dir);
        }
        for (File f : files) {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            areas.put(f.getName().replace(".json", ""), JsonParser.parseString(text).getAsJsonObject());
        }
    }

    /** The whole seed file of an area, e.g. area("start"). */
    public JsonObject area(String name) {
        return areas.get(name);
    }

    /** A list of an area, e.g. list("catalogue", "videos"). */
    public JsonArray list(String area, String key) {
        return areas.get(area).getAsJsonArray(key);
    }

    /** The item of a list whose "id" is id, or null. */
    public JsonObject find(String area, String key, String id) {
        for (JsonElement e : list(area, key)) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A plain value, "" when absent. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A text in lang ("tr"/"en") when it has two languages, else the plain value; "" when absent. */
    public static String text(JsonObject o, String key, String lang) {
        JsonElement e = o.get(key);
        if (e != null && e.isJsonObject()) {
            return str(e.getAsJsonObject(), lang);
        }
        return str(o, key);
    }

    /** The texts and plain values of an object (e.g. a page's labels) as one row of strings in lang; its lists are left out. */
    public static JsonObject texts(JsonObject o, String lang) {
        JsonObject row = new JsonObject();
        for (String key : o.keySet()) {
            if (!o.get(key).isJsonArray()) {
                row.addProperty(key, text(o, key, lang));
            }
        }
        return row;
    }
}
