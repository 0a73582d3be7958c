package se.dravotra.tooltip.experience.conditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.tools.preferences.PreferenceStore;

/**
 * Dagger factory that builds a new MaxValueStore on each get(), backed by the PreferenceStore the
 * provider returns at that time.
 */
public final class TrackerConditionFactory implements Factory<MaxValueStore> {
  private final Provider<PreferenceStore> trackerProvider;

  public TrackerConditionFactory(Provider<PreferenceStore> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public MaxValueStore get() {
    return new MaxValueStore(trackerProvider.get());
  }

  public static TrackerConditionFactory create(Provider<PreferenceStore> trackerProvider) {
    return new TrackerConditionFactory(trackerProvider);
  }
}
