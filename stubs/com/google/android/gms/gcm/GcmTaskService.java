/*
 * Stand-in for Google Play services' GcmTaskService (com.google.android.gms.gcm is no longer
 * served): a service that GcmNetworkManager starts for each run of a scheduled task; it calls
 * onRunTask on a background thread and stops when the run ends.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class GcmTaskService extends Service {
    static final String EXTRA_TAG = "tag";

    public abstract int onRunTask(TaskParams params);

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        final String tag = intent == null ? null : intent.getStringExtra(EXTRA_TAG);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    onRunTask(new TaskParams(tag));
                } finally {
                    stopSelf(startId);
                }
            }
        }, "GcmTaskService-" + tag).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
