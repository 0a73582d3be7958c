/*
 * Dagger factory that builds a TooltipManager. It holds five providers and only calls them inside
 * get(), in constructor order, passing the results straight to a new TooltipManager. Each get()
 * therefore creates a new manager, and whether the dependencies are shared depends on how the
 * providers are scoped. The static create only wraps the constructor.
 */
package se.dravotra.tooltip;

import dagger.internal.Factory;

import android.content.res.Resources;

import javax.inject.Provider;

import se.dravotra.tools.logging.Logger;
import se.dravotra.tools.preferences.PreferenceStore;
import se.dravotra.tooltip.experience.ConditionEvaluator;
import se.dravotra.tooltip.experience.conditions.providers.Counter;

public final class TooltipFactory implements Factory<TooltipManager> {
  /**
   * Providers are kept in place of instances, so building the factory builds no dependency.
   */
  private final Provider<ConditionEvaluator> evaluatorProvider;

  private final Provider<PreferenceStore> settingsProvider;

  private final Provider<Counter> counterProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<Logger> loggerProvider;

  public TooltipFactory(
      Provider<ConditionEvaluator> evaluatorProvider,
      Provider<PreferenceStore> settingsProvider,
      Provider<Counter> counterProvider,
      Provider<Resources> resourcesProvider,
      Provider<Logger> loggerProvider) {
    this.evaluatorProvider = evaluatorProvider;
    this.settingsProvider = settingsProvider;
    this.counterProvider = counterProvider;
    this.resourcesProvider = resourcesProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public TooltipManager get() {
    // Each provider is asked once per call, so a provider that fails here stops the manager from
    // being built.
    return new TooltipManager(evaluatorProvider.get(), settingsProvider.get(), counterProvider.get(), resourcesProvider.get(), loggerProvider.get());
  }

  public static TooltipFactory create(
      Provider<ConditionEvaluator> evaluatorProvider,
      Provider<PreferenceStore> settingsProvider,
      Provider<Counter> counterProvider,
      Provider<Resources> resourcesProvider,
      Provider<Logger> loggerProvider) {
    return new TooltipFactory(evaluatorProvider, settingsProvider, counterProvider, resourcesProvider, loggerProvider);
  }
}
