/*
 * Supplies the current time, midnight at the start of today, and Android's elapsed-realtime count,
 * so date logic has one place to ask for the time.
 */
package se.dravotra.tools.formatters;

import android.os.SystemClock;

import org.joda.time.DateTime;

public class Clock
{
    public DateTime now() {
        return new DateTime();
    }

    public DateTime today() {
        return now().withTimeAtStartOfDay();
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
