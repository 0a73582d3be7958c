/*
 * Builds a BetslipInfoProvider for Dagger from three providers of its dependencies. get() asks
 * each provider for a value on every call and constructs a new BetslipInfoProvider each time, so
 * this factory on its own never hands out the same instance twice. create is only a static route
 * to the constructor.
 */
package se.dravotra.oge.betslipinfo;

import dagger.internal.Factory;

import android.content.res.Resources;

import javax.inject.Provider;

import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.tools.formatters.AmountFormatter;

public final class BetslipPresenterFactory implements Factory<BetslipInfoProvider> {
  private final Provider<AmountFormatter> formatterProvider;

  private final Provider<OddsetDrawUtil> modelUtilsProvider;

  private final Provider<Resources> resourcesProvider;

  public BetslipPresenterFactory(
      Provider<AmountFormatter> formatterProvider,
      Provider<OddsetDrawUtil> modelUtilsProvider,
      Provider<Resources> resourcesProvider) {
    this.formatterProvider = formatterProvider;
    this.modelUtilsProvider = modelUtilsProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public BetslipInfoProvider get() {
    return new BetslipInfoProvider(
        formatterProvider.get(), modelUtilsProvider.get(), resourcesProvider.get());
  }

  public static BetslipPresenterFactory create(
      Provider<AmountFormatter> formatterProvider,
      Provider<OddsetDrawUtil> modelUtilsProvider,
      Provider<Resources> resourcesProvider) {
    return new BetslipPresenterFactory(formatterProvider, modelUtilsProvider, resourcesProvider);
  }
}
