/*
 * A GcmTaskService that gets its publish task and logger injected from the Application in onCreate
 * and, on each scheduled run, delegates to LunaPublishTask.publishPending and returns its result
 * code. If injection never happened, runs end immediately with a success code, so nothing is
 * retried.
 */
package se.dravotra.logger.luna;

import android.app.Application;

import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;

import se.dravotra.logger.luna.di.LoggerComponent;
import se.dravotra.tools.logging.Logger;

/**
 * A service that publishes all pending logging queries using the publish task.
 */
public class LunaBackgroundService extends GcmTaskService {

    /**
     * These fields are package-private so that LunaServiceInjector, in the same package, can
     * assign them.
     */
    LunaPublishTask publishTask;
    Logger logger;

    @Override
    public void onCreate() {
        super.onCreate();

        Application application = getApplication();
        // When the Application is not a LoggerComponent, both fields stay null and onRunTask takes
        // its early exit.
        if (application instanceof LoggerComponent) {
            ((LoggerComponent) getApplication()).getLunaComponent().inject(this);
        } else {
            System.err.println("Cant't start LunaBackgroundService; application doesn't implement LunaInjectorProvider");
        }

        if (logger != null) {
            logger.debug("LunaBackgroundService.onCreate");
        }
    }

    @Override
    public int onRunTask(TaskParams taskParams) {
        if (logger != null) {
            logger.debug("LunaBackgroundService.onRunTask");
        }

        if (publishTask == null) {
            System.err.println("LunaBackgroundService could not start, dependencies not injected properly!");
            // 0 is GcmNetworkManager's success code, so the task is not rescheduled on this path.
            return 0;
        }

        return publishTask.publishPending();
    } 
}
