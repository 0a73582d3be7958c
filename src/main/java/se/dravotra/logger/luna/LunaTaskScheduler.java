package se.dravotra.logger.luna;

import android.content.Context;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.PeriodicTask;

import se.dravotra.tools.logging.Logger;

/**
 * Schedules the periodic background task that publishes the pending log entries.
 */
public class LunaTaskScheduler {

    private final Logger logger;

    public LunaTaskScheduler(Logger logger) {
        this.logger = logger;
    }

    /**
     * Runs on every LunaLoggerImpl construction.
     */
    public void schedule(Context context) {

        // Fetch the scheduler for this app
        GcmNetworkManager scheduler = GcmNetworkManager.getInstance(context);

        // Create the periodic job to run in the background and pass it to the scheduler
        PeriodicTask task = new PeriodicTask.Builder()
                .setService(LunaBackgroundService.class)
                .setTag("task_tag_periodic")
                .setPeriod(30L)
                .setFlex(10L)
                .setRequiredNetwork(0)
                .setPersisted(true)
                .build();

        try {
            // Failures are logged and not rethrown, so logger construction continues without a
            // scheduled upload.
            scheduler.schedule(task);
        } catch (Exception ex) {
            logger.fatal("Failed to schedule Luna task", ex);
        }
    }
}
