/*
 * Static helper that writes an AnalyticsEventHelper straight into a NotificationPublisher's field.
 */
package se.dravotra.baseapplication.alarm;

import se.dravotra.baseapplication.analytics.AnalyticsEventHelper;

public final class NotificationPublisherInjector
{
    /**
     * Inject the helper into the Notification publisher.
     */
    public static void injectHelper(NotificationPublisher publisher, AnalyticsEventHelper helper)
    {
        // Replaces any helper that was already set.
        publisher.analyticsEventHelper = helper;
    }
}
