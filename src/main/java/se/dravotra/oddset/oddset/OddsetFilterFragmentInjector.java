/*
 * Fills OddsetFilterFragment's fields with a logger, the draws API client, a date formatter and a
 * clock, the league filter adapter and the analytics tracker. Each method performs one unchecked
 * assignment, so calls do not depend on each other's order and later calls overwrite earlier ones.
 */
package se.dravotra.oddset.oddset;

import se.dravotra.oddset.analytics.OddsetAnalyticsTracker;
import se.dravotra.swagger.DrawsApi;
import se.dravotra.tools.formatters.Clock;
import se.dravotra.tools.formatters.DateFormatter;
import se.dravotra.tools.logging.Logger;

public final class OddsetFilterFragmentInjector {
  public static void injectLogger( OddsetFilterFragment instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectApiClient( OddsetFilterFragment instance, DrawsApi apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectDateFormatter( OddsetFilterFragment instance,
      DateFormatter dateFormatter) {
    instance.dateFormatter = dateFormatter;
  }

  public static void injectDateProvider( OddsetFilterFragment instance, Clock dateProvider) {
    instance.dateProvider = dateProvider;
  }

  public static void injectAdapter( OddsetFilterFragment instance, LeagueFilterListAdapter adapter
      ) {
    instance.adapter = adapter;
  }

  /**
   * Despite the method name, the OddsetAnalyticsTracker argument is written to the oddsetTracker
   * field.
   */
  public static void injectFilterSaver( OddsetFilterFragment instance,
      OddsetAnalyticsTracker oddsetTracker) {
    instance.oddsetTracker = oddsetTracker;
  }
}
