/*
 * Configures Gson to write joda DateTime values as ISO-8601 strings in UTC, and provides the
 * batching helpers the publish task uses. tryAdd accumulates stored JSON snippets under a length
 * cap, and joinJsonArray wraps the accepted snippets into a single JSON array body.
 */
package se.dravotra.logger.luna;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import se.dravotra.logger.luna.model.Envelope;

public class LunaJsonSerializer {
    private final Gson gson;

    public LunaJsonSerializer() {
        // The formatter is pinned to UTC, so every timestamp is printed with a zero offset
        // whatever the DateTime's own zone.
        final DateTimeFormatter formatter = ISODateTimeFormat.dateTime().withZoneUTC();
        final JsonSerializer<DateTime> dateTimeSerializer = new JsonSerializer<DateTime>() {
            @Override
            public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(formatter.print(src));
            }
        };

        gson = new GsonBuilder()
            .registerTypeAdapter(DateTime.class, dateTimeSerializer)
            .create();
    }

    /**
     * Recomputes the sum from the list on every call; no running count is kept.
     */
    private int totalLength(List<String> jsonArrayItems) {
        int totalLength = 0;
        for (String json : jsonArrayItems) {
            totalLength += json.length();
        }
        return totalLength;
    }

    public boolean tryAdd(List<String> jsonArrayItems, String body, int maxTotalItemLength) {
        int totalLength = totalLength(jsonArrayItems);
        boolean success = true;

        // The test is strict and ignores the brackets and commas added later. Items totaling 3900
        // characters plus a 50-character body against a cap of 3950 are rejected, and a body at or
        // above the cap is rejected even for an empty list.
        if (totalLength + body.length() < maxTotalItemLength) {
            jsonArrayItems.add(body);
        } else {
            success = false;
        }

        return success;
    }

    /**
     * Assumes each item is already a valid JSON value; an empty list yields "[]".
     */
    public String joinJsonArray(List<String> jsonArrayItems) {

        StringBuilder sb = new StringBuilder();
        sb.append('[');

        boolean isFirst = true;
        for (String json : jsonArrayItems) {
            if (!isFirst) {
                sb.append(',');
            }
            sb.append(json);
            isFirst = false;
        }
        sb.append(']');

        return sb.toString();
    }

    public String toJson(Envelope envelope) {
        return gson.toJson(envelope);
    }

}
