/*
 * Stand-in for the game's backend (not the real server): JSON helpers of the stand-in (Gson, and
 * reading the values at a dotted path such as "payload.draw.league.id").
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Json {
    static final Gson GSON = new Gson();

    private Json() {
    }

    /** All primitive values at a dotted path; arrays on the way are fanned out. */
    static List<String> values(JsonElement root, String path) {
        List<JsonElement> level = new ArrayList<>();
        level.add(root);
        for (String key : path.split("\\.")) {
            List<JsonElement> next = new ArrayList<>();
            for (JsonElement e : level) {
                for (JsonElement item : spread(e)) {
                    if (item.isJsonObject() && item.getAsJsonObject().has(key)) {
                        next.add(item.getAsJsonObject().get(key));
                    }
                }
            }
            level = next;
        }
        List<String> out = new ArrayList<>();
        for (JsonElement e : level) {
            for (JsonElement item : spread(e)) {
                if (item.isJsonPrimitive()) {
                    out.add(item.getAsString());
                }
            }
        }
        return out;
    }

    static String value(JsonElement root, String path) {
        List<String> v = values(root, path);
        return v.isEmpty() ? null : v.get(0);
    }

    /** Every string in the tree, for text search. */
    static void strings(JsonElement e, List<String> out) {
        if (e == null || e.isJsonNull()) {
            return;
        }
        if (e.isJsonPrimitive()) {
            if (e.getAsJsonPrimitive().isString()) {
                out.add(e.getAsString());
            }
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                strings(item, out);
            }
        } else {
            for (String key : e.getAsJsonObject().keySet()) {
                strings(e.getAsJsonObject().get(key), out);
            }
        }
    }

    private static Iterable<JsonElement> spread(JsonElement e) {
        if (e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        JsonArray one = new JsonArray();
        one.add(e);
        return one;
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            String k = (String) keysAndValues[i];
            if (v == null) {
                continue;
            } else if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else {
                o.addProperty(k, v.toString());
            }
        }
        return o;
    }
}
