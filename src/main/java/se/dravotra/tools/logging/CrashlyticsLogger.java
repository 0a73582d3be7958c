/*
 * Logger implementation in which only wtf, fatal and recordException do anything, while the
 * verbose, debug, info, warn and error calls are dropped. wtf and fatal go to Android's Log.wtf
 * under one tag. recordException first hands the message to the injected hook, then reports the
 * throwable to Crashlytics.
 */
package se.dravotra.tools.logging;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Logger that sends recorded exceptions to Crashlytics
 */
public class CrashlyticsLogger implements Logger {

    private static final String TAG = "AppLogger";
    private final LogTag tag = null;
    private final CrashlyticsHook callback;
    protected final Gson gson;

    public CrashlyticsLogger(CrashlyticsHook callback) {
        this.callback = callback;
        this.gson = new GsonBuilder().serializeNulls().create();
    }

    @Override
    public void wtf(String message) {
        Log.wtf(TAG, message);
    }

    @Override
    public void verbose(String msg) {
    }

    @Override
    public void verbose(String msg, Throwable e) {
    }

    @Override
    public void debug(String msg) {
    }

    @Override
    public void info(String msg) {
    }

    @Override
    public void warn(String msg) {
    }

    @Override
    public void error(String msg) {
    }

    @Override
    public void fatal(String msg, Throwable t) {
        Log.wtf(TAG, msg, t);
    }

    @Override
    public void recordException(String msg, Throwable t) {

        // The hook runs before the Crashlytics call and is told the entry is not verbose; an
        // exception thrown by the hook is not caught here.
        callback.log(msg, false);

        // Exceptions raised while reporting are caught and written with Log.e, so a reporting
        // failure does not reach the caller.
        try {
            com.crashlytics.android.Crashlytics.logException(t);
        } catch (Exception ex) {
            Log.e(TAG, "omg: Failed to send exception log to crashlytics", ex);
        }
    }
}
