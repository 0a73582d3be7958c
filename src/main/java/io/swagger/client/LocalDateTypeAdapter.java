/*
 * Converts Joda LocalDate values to and from JSON date strings for Gson. JSON null and Java null
 * map to each other in both directions.
 */
package io.swagger.client;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import java.io.IOException;

/**
 * Gson adapter for Joda LocalDate as ISO 8601 date text ("2019-05-01").
 */
public class LocalDateTypeAdapter extends TypeAdapter<LocalDate> {

    /**
     * One formatter both prints and parses. It requires the whole text to be a plain date, so
     * "2019-05-01T10:00" fails to parse.
     */
    private final DateTimeFormatter formatter = ISODateTimeFormat.date();

    @Override
    public void write(JsonWriter out, LocalDate date) throws IOException {
        if (date == null) {
            out.nullValue();
        } else {
            out.value(formatter.print(date));
        }
    }

    @Override
    public LocalDate read(JsonReader in) throws IOException {
        // The null token has to be consumed before returning, because nextString would otherwise
        // fail on it.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Unparseable text surfaces as IllegalArgumentException from Joda, not as IOException.
        return formatter.parseLocalDate(in.nextString());
    }
}
