/*
 * Assigns the analytics session field of a DialogActivity directly, which works because that field
 * is package-private.
 */
package se.dravotra.baseapplication.dialogs;

import se.dravotra.analytics.AnalyticsEventHelper2;

public final class DialogAnalyticsInjector {
  public static void injectAnalytics(DialogActivity instance, AnalyticsEventHelper2 analyticsSession) {
    instance.analyticsSession = analyticsSession;
  }
}
