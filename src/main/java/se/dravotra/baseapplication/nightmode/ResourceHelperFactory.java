/*
 * Builds NightModeHelper instances for dependency injection from four providers. get and
 * createResourceHelper both construct a new helper on every call, reading each provider at that
 * moment, so nothing is cached in the factory. newFactory only wraps the constructor.
 */
package se.dravotra.baseapplication.nightmode;

import dagger.internal.Factory;

import android.content.res.Resources;

import javax.inject.Provider;

import se.dravotra.baseapplication.analytics.AnalyticsEventHelper;
import se.dravotra.tools.logging.Logger;
import se.dravotra.tools.preferences.PreferenceStore;

public final class ResourceHelperFactory implements Factory<NightModeHelper> {
  private final Provider<PreferenceStore> preferences;

  private final Provider<AnalyticsEventHelper> analyticsHelper;

  private final Provider<Resources> resources;

  private final Provider<Logger> logger;

  public ResourceHelperFactory(Provider<PreferenceStore> preferences,
      Provider<AnalyticsEventHelper> analyticsHelper, Provider<Resources> resources,
      Provider<Logger> logger) {
    this.preferences = preferences;
    this.analyticsHelper = analyticsHelper;
    this.resources = resources;
    this.logger = logger;
  }

  @Override
  public NightModeHelper get() {
    return createResourceHelper();
  }

  public NightModeHelper createResourceHelper() {
    // Arguments are passed in the NightModeHelper constructor order: preferences, analytics,
    // resources, logger.
    return new NightModeHelper(preferences.get(), analyticsHelper.get(), resources.get(), logger.get());
  }

  public static ResourceHelperFactory newFactory(Provider<PreferenceStore> preferences,
      Provider<AnalyticsEventHelper> analyticsHelper, Provider<Resources> resources,
      Provider<Logger> logger) {
    return new ResourceHelperFactory(preferences, analyticsHelper, resources, logger);
  }
}
