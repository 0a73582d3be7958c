/*
 * Checks DateFormatter's day words and relative times against a clock pinned to a fixed Wednesday
 * at 10:00, so words like today and tomorrow do not depend on when the test runs.
 */
package se.dravotra.tools.formatters;

import static org.junit.Assert.assertEquals;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DateFormatterTest {
    // A Wednesday.
    private static final DateTime NOW = new DateTime(2026, 12, 16, 10, 0);

    private final DateFormatter formatter = new DateFormatter(new Clock() {
        @Override
        public DateTime now() {
            return NOW;
        }
    }, RuntimeEnvironment.getApplication().getResources());

    @Test
    public void dayWordsComeThroughTheFixedStringIds() {
        // A true second argument upper-cases the day word; two days on from Wednesday gives
        // Friday.
        assertEquals("Idag 16/12", formatter.formatDay(NOW.plusHours(3), false));
        assertEquals("IMORGON 17/12", formatter.formatDay(NOW.plusDays(1), true));
        assertEquals("Fredag 18/12", formatter.formatDay(NOW.plusDays(2), false));
        // With the last flag true, the year is appended after a comma.
        assertEquals("Måndag 14/12, 2026", formatter.formatDateTime(NOW.minusDays(2), false, true));
    }

    @Test
    public void relativeTimeNamesOnlyTheNeighbouringDays() {
        // Only yesterday, today and tomorrow get a word. Today shows the time alone, and later
        // days show day/month followed by kl. and the time.
        assertEquals("Igår 21:30", formatter.formatRelativeTime(new DateTime(2026, 12, 15, 21, 30)));
        assertEquals("08:15", formatter.formatRelativeTime(new DateTime(2026, 12, 16, 8, 15)));
        assertEquals("Imorgon 18:00", formatter.formatRelativeTime(new DateTime(2026, 12, 17, 18, 0)));
        assertEquals("19/12 kl. 18:00", formatter.formatRelativeTime(new DateTime(2026, 12, 19, 18, 0)));
    }
}
