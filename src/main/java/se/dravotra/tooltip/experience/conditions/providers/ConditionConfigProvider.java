/*
 * Builds a Counter for Dagger from a PreferenceStore and a Logger fetched through their Providers.
 * The condition factories in the other packages take this type as their dependency. Construction
 * is deferred to build, so each get or build yields a new Counter.
 */
package se.dravotra.tooltip.experience.conditions.providers;

import dagger.internal.Factory;
import javax.inject.Provider;
import se.dravotra.tools.logging.Logger;
import se.dravotra.tools.preferences.PreferenceStore;

public final class ConditionConfigProvider implements Factory<Counter> {
  private final Provider<PreferenceStore> settingsProvider;

  private final Provider<Logger> loggerProvider;

  @Override 
  public Counter get() {
    return build();
  }

  public ConditionConfigProvider(Provider<PreferenceStore> settingsProvider,
                                 Provider<Logger> loggerProvider) {
    this.settingsProvider = settingsProvider;
    this.loggerProvider = loggerProvider;
  }

  public Counter build() {
    // Providers are resolved here rather than in the constructor, so the store and logger are
    // obtained on each call.
    return new Counter(settingsProvider.get(), loggerProvider.get());
  }

  public static ConditionConfigProvider of(Provider<PreferenceStore> settingsProvider,
                                           Provider<Logger> loggerProvider) {
    return new ConditionConfigProvider(settingsProvider, loggerProvider);
  }
}
