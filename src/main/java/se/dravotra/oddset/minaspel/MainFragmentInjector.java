/*
 * Static setters that fill MinaSpelMainFragment's fields with a logger, a DeviceUtil, an
 * ExternalUrlLauncher and a WatchManager. Method names do not always match the field they set:
 * injectNavigator sets deviceUtil and injectAnalytics sets externalUriLauncher.
 */
package se.dravotra.oddset.minaspel;

import se.dravotra.baseapplication.analytics.ExternalUrlLauncher;
import se.dravotra.sport.watching.WatchManager;
import se.dravotra.tools.DeviceUtil;
import se.dravotra.tools.logging.Logger;

public final class MainFragmentInjector {

    public static void injectLogger(MinaSpelMainFragment instance, Logger logger) {
        instance.logger = logger;
    }

    public static void injectNavigator(MinaSpelMainFragment target, DeviceUtil router) {
        target.deviceUtil = router;
    }

    public static void injectAnalytics(MinaSpelMainFragment target, ExternalUrlLauncher launcher) {
        target.externalUriLauncher = launcher;
    }

    public static void injectWatching(MinaSpelMainFragment target, WatchManager watching) {
        target.watchManager = watching;
    }
}
