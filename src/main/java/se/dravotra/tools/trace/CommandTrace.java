package se.dravotra.tools.trace;

import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Times named commands. start and stop bracket one run of a command; report logs the duration of
 * the last finished run of that name once. A stop without a start records nothing.
 */
public final class CommandTrace {
    private static final String TAG = "CommandTrace";
    private static final Map<String, Long> startTimes = new HashMap<>();
    private static final Map<String, Long> durations = new HashMap<>();

    private CommandTrace() {
    }

    public static synchronized void start(String name) {
        startTimes.put(name, System.nanoTime());
    }

    public static synchronized void stop(String name) {
        final Long startTime = startTimes.remove(name);
        if (startTime != null) {
            durations.put(name, System.nanoTime() - startTime);
        }
    }

    public static synchronized void report(String name) {
        final Long duration = durations.remove(name);
        if (duration != null) {
            // Nanoseconds shown as milliseconds with three decimals.
            Log.d(TAG, name + ": " + String.format(Locale.US, "%.3f ms", duration / 1_000_000.0));
        }
    }
}
