package se.dravotra.tooltip;

import dagger.internal.Factory;

import android.content.res.Resources;

import javax.inject.Provider;

import se.dravotra.tools.logging.Logger;
import se.dravotra.tools.preferences.PreferenceStore;
import se.dravotra.tooltip.experience.ConditionEvaluator;
import se.dravotra.tooltip.experience.conditions.providers.Counter;

/**
 * Dagger factory that builds a new TooltipManager on every get(), reading each dependency from its
 * provider at that moment.
 */
public final class TooltipFactory implements Factory<TooltipManager> {
  private final Provider<ConditionEvaluator> experienceStore;

  private final Provider<PreferenceStore> tracker;

  private final Provider<Counter> conditionsProvider;

  private final Provider<Resources> resources;

  private final Provider<Logger> analytics;

  public TooltipFactory(
      Provider<ConditionEvaluator> experienceStore,
      Provider<PreferenceStore> tracker,
      Provider<Counter> conditionsProvider,
      Provider<Resources> resources,
      Provider<Logger> analytics) {
    this.experienceStore = experienceStore;
    this.tracker = tracker;
    this.conditionsProvider = conditionsProvider;
    this.resources = resources;
    this.analytics = analytics;
  }

  @Override
  public TooltipManager get() {
    // Arguments follow the TooltipManager constructor: evaluator, preference store, counter,
    // resources, logger. Go by the types, not the field names.
    return new TooltipManager(experienceStore.get(), tracker.get(), conditionsProvider.get(), resources.get(), analytics.get());
  }

  /**
   * Same as the constructor; takes the providers in the same order.
   */
  public static TooltipFactory create(
      Provider<ConditionEvaluator> experienceStore,
      Provider<PreferenceStore> tracker,
      Provider<Counter> conditionsProvider,
      Provider<Resources> resources,
      Provider<Logger> analytics) {
    return new TooltipFactory(experienceStore, tracker, conditionsProvider, resources, analytics);
  }
}
