/*
 * Stand-in for Google Play services' GcmNetworkManager (com.google.android.gms.gcm is no longer
 * served): schedules periodic tasks on the main looper and starts the task's GcmTaskService at the
 * end of each period. Scheduling a tag again replaces its earlier schedule.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class GcmNetworkManager {
    private static GcmNetworkManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> scheduled = new HashMap<>();

    private GcmNetworkManager(Context context) {
        this.context = context;
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new GcmNetworkManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void schedule(final PeriodicTask task) {
        final long periodMillis = task.periodSeconds * 1000L;
        Runnable run = new Runnable() {
            @Override
            public void run() {
                context.startService(new Intent(context, task.service).putExtra(GcmTaskService.EXTRA_TAG, task.tag));
                handler.postDelayed(this, periodMillis);
            }
        };
        Runnable previous = scheduled.put(task.tag, run);
        if (previous != null) {
            handler.removeCallbacks(previous);
        }
        handler.postDelayed(run, periodMillis);
    }
}
