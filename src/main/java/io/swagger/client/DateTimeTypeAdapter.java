/*
 * Converts Joda DateTime values to and from JSON strings for Gson. A null value is written as JSON
 * null and a JSON null is read back as null, so nullable date-time fields survive a round trip.
 */
package io.swagger.client;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import java.io.IOException;

/**
 * Gson adapter for Joda DateTime as ISO 8601 text ("2019-05-01T18:30:00.000+02:00"); the offset in
 * the text is kept.
 */
public class DateTimeTypeAdapter extends TypeAdapter<DateTime> {

    /**
     * Without withOffsetParsed the parsed instant would be moved into the default time zone and
     * the offset from the text would be lost.
     */
    private final DateTimeFormatter parser = ISODateTimeFormat.dateTimeParser().withOffsetParsed();
    private final DateTimeFormatter printer = ISODateTimeFormat.dateTime();

    @Override
    public void write(JsonWriter out, DateTime date) throws IOException {
        if (date == null) {
            out.nullValue();
        } else {
            out.value(printer.print(date));
        }
    }

    @Override
    public DateTime read(JsonReader in) throws IOException {
        // Gson's nextString fails on a null token, so the null must be consumed here first.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Text the ISO parser rejects throws IllegalArgumentException out of read, not
        // IOException.
        return parser.parseDateTime(in.nextString());
    }
}
