/*
 * Dagger factory that wraps the PreferenceStore from its provider in a new MaxValueStore on every
 * get(); create wraps the constructor.
 */
package se.dravotra.tooltip.experience.conditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.tools.preferences.PreferenceStore;

public final class TrackerConditionFactory implements Factory<MaxValueStore> {
  private final Provider<PreferenceStore> settingsProvider;

  public TrackerConditionFactory(Provider<PreferenceStore> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public MaxValueStore get() {
    // The provider is asked on each call, not when the factory is built.
    return new MaxValueStore(settingsProvider.get());
  }

  public static TrackerConditionFactory create(Provider<PreferenceStore> settingsProvider) {
    return new TrackerConditionFactory(settingsProvider);
  }
}
