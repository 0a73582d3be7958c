/*
 * Assigns an ExternalUrlLauncher to a LiBar's launcher field through a single static call.
 */
package se.dravotra.baseapplication.libar;

import se.dravotra.baseapplication.analytics.ExternalUrlLauncher;

public final class LiBarAnalyticsBinder {
    public static void setLauncher(LiBar bar, ExternalUrlLauncher launcher) {
        bar.launcher = launcher;
    }
}
