/*
 * Produces OddsetDrawListBuilder objects from providers of OddsetEventUtils and Resources,
 * implementing Dagger's raw Factory so get returns Object. Both providers are consulted on every
 * create, so each call constructs a new builder; the static create only wraps the constructor.
 */
package se.dravotra.oddset.oddset;

import android.content.res.Resources;

import dagger.internal.Factory;
import javax.inject.Provider;

import se.dravotra.modelutils.OddsetEventUtils;

public final class OddsetSummaryFactory implements Factory {
  private final Provider<OddsetEventUtils> eventUtilsProvider;

  private final Provider<Resources> resourcesProvider;

  public OddsetSummaryFactory(Provider<OddsetEventUtils> eventUtilsProvider,
      Provider<Resources> resourcesProvider) {
    this.eventUtilsProvider = eventUtilsProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public Object get() {
    return create();
  }

  public OddsetDrawListBuilder create() {
    return new OddsetDrawListBuilder(eventUtilsProvider.get(), resourcesProvider.get());
  }

  public static OddsetSummaryFactory create(Provider<OddsetEventUtils> eventUtilsProvider,
      Provider<Resources> resourcesProvider) {
    return new OddsetSummaryFactory(eventUtilsProvider, resourcesProvider);
  }
}
