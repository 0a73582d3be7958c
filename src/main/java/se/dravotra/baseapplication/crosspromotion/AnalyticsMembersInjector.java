/*
 * Writes an ExternalUrlLauncher directly into a CrossPromotionDialog's launcher field.
 */
package se.dravotra.baseapplication.crosspromotion;

import se.dravotra.baseapplication.analytics.ExternalUrlLauncher;

public final class AnalyticsMembersInjector
{
    public static void injectLauncher(CrossPromotionDialog instance,
            ExternalUrlLauncher launcher)
    {
        instance.launcher = launcher;
    }
}
