/*
 * Keeps a Logger and an ExternalUrlLauncher, both supplied once through the constructor and held
 * in final fields.
 */
package se.dravotra.baseapplication.tracking;

import se.dravotra.baseapplication.analytics.ExternalUrlLauncher;
import se.dravotra.tools.logging.Logger;

public class EventTracker {

    private final Logger logger;
    private final ExternalUrlLauncher urlLauncher;

    public EventTracker(Logger logger, ExternalUrlLauncher urlLauncher) {
        this.logger = logger;
        this.urlLauncher = urlLauncher;
    }
}
