// Stand-in for the Crashlytics SDK (com.crashlytics.android:crashlytics, not served by Maven Central):
// only the members the app calls. It sends nothing; each call is written to the Android log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }

    public static void setString(String key, String value) {
        Log.i(TAG, key + "=" + value);
    }

    public static void setInt(String key, int value) {
        Log.i(TAG, key + "=" + value);
    }

    public static void setLong(String key, long value) {
        Log.i(TAG, key + "=" + value);
    }

    public static void setBool(String key, boolean value) {
        Log.i(TAG, key + "=" + value);
    }

    public static void setFloat(String key, float value) {
        Log.i(TAG, key + "=" + value);
    }

    public static void setDouble(String key, double value) {
        Log.i(TAG, key + "=" + value);
    }
}
