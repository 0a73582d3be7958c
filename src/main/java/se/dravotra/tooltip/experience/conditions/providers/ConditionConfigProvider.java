package se.dravotra.tooltip.experience.conditions.providers;

import dagger.internal.Factory;
import javax.inject.Provider;
import se.dravotra.tools.logging.Logger;
import se.dravotra.tools.preferences.PreferenceStore;

/**
 * Dagger factory for Counter; nothing is resolved until get or build is called.
 */
public final class ConditionConfigProvider implements Factory<Counter> {
  private final Provider<PreferenceStore> configProvider;

  private final Provider<Logger> contextProvider;

  @Override 
  public Counter get() {
    return build();
  }

  public ConditionConfigProvider(Provider<PreferenceStore> configProvider,
                                 Provider<Logger> contextProvider) {
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  public Counter build() {
    // A fresh Counter per call; whether the store and logger are shared depends on how their
    // providers are bound.
    return new Counter(configProvider.get(), contextProvider.get());
  }

  public static ConditionConfigProvider of(Provider<PreferenceStore> configProvider,
                                           Provider<Logger> contextProvider) {
    return new ConditionConfigProvider(configProvider, contextProvider);
  }
}
