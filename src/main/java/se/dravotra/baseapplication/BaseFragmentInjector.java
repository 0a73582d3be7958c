/*
 * Static setter that assigns the analytics helper to a BaseFragment's protected field.
 */
package se.dravotra.baseapplication;

import se.dravotra.analytics.AnalyticsEventHelper2;

public final class BaseFragmentInjector {

    public static void injectAnalytics(BaseFragment instance, AnalyticsEventHelper2 value) {
        instance.analytics = value;
    }
}
