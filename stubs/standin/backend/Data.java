/*
 * Stand-in for the game's backend (not the real server): the data it answers from, read from the
 * JSON files of one folder (the setting "standin.data"; a sample set ships in stubs/standin/data).
 * A file that is changed on disk is read again, and the socket side pushes what changed.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Data {
    private final File folder;
    private final Map<String, JsonElement> files = new HashMap<>();
    private final Map<String, Long> stamps = new HashMap<>();

    public Data(File folder) {
        this.folder = folder;
        if (!folder.isDirectory()) {
            throw new IllegalArgumentException("Stand-in data folder not found: " + folder.getAbsolutePath());
        }
        reloadChanged();
    }

    public File getFolder() {
        return folder;
    }

    /** Reads every *.json file that is new or changed since the last read; true if any was. */
    public synchronized boolean reloadChanged() {
        boolean changed = false;
        File[] list = folder.listFiles((dir, name) -> name.endsWith(".json"));
        if (list == null) {
            return false;
        }
        for (File f : list) {
            String name = f.getName().substring(0, f.getName().length() - ".json".length());
            long stamp = f.lastModified() ^ f.length();
            Long old = stamps.get(name);
            if (old != null && old == stamp) {
                continue;
            }
            try {
                String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                files.put(name, resolveTimes(JsonParser.parseString(text), Instant.now()));
                stamps.put(name, stamp);
                changed = true;
            } catch (IOException | RuntimeException e) {
                // A file caught half-written is read again on the next check.
            }
        }
        return changed;
    }

    /**
     * A string "now", "now+2h", "now-1d", "now+30m" (s, m, h, d) anywhere in a file stands for that
     * instant, written as ISO date-time in Stockholm time, so the sample draws stay in the future.
     */
    static JsonElement resolveTimes(JsonElement e, Instant now) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolveTimes(a.get(i), now));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                m.setValue(resolveTimes(m.getValue(), now));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE.matcher(e.getAsString());
            if (m.matches()) {
                long amount = m.group(1) == null ? 0 : Long.parseLong(m.group(2)) * ("-".equals(m.group(1)) ? -1 : 1);
                long seconds = amount * UNITS.get(m.group(3) == null ? "s" : m.group(3));
                return new JsonPrimitive(isoTime(now.plusSeconds(seconds)));
            }
        }
        return e;
    }

    private static final Pattern RELATIVE = Pattern.compile("now(?:([+-])(\\d+)([smhd]))?");
    private static final Map<String, Long> UNITS = Map.of("s", 1L, "m", 60L, "h", 3600L, "d", 86400L);
    static final ZoneId ZONE = ZoneId.of("Europe/Stockholm");

    static String isoTime(Instant t) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(t.atZone(ZONE));
    }

    /** A copy of the element at a dotted path in a file, e.g. get("sport", "matches.101.events"). */
    public synchronized JsonElement get(String file, String path) {
        JsonElement e = files.get(file);
        if (e != null && path != null) {
            for (String key : path.split("\\.")) {
                if (e == null || !e.isJsonObject()) {
                    return JsonNull.INSTANCE;
                }
                e = e.getAsJsonObject().get(key);
            }
        }
        return e == null ? JsonNull.INSTANCE : e.deepCopy();
    }

    public JsonObject object(String file, String path) {
        JsonElement e = get(file, path);
        return e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    public JsonArray array(String file, String path) {
        JsonElement e = get(file, path);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
