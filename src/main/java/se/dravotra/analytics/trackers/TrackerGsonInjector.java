/*
 * Sets the Gson field of a CrashlyticsTracker after it has been constructed.
 */
package se.dravotra.analytics.trackers;

public final class TrackerGsonInjector {
  public static void injectGson(CrashlyticsTracker instance, com.google.gson.Gson gson) {
    instance.gson = gson;
  }
}
