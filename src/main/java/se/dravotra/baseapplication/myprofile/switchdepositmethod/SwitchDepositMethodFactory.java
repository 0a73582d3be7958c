/*
 * Dagger factory that holds five providers and turns them into a new SwitchDepositMethodViewModel
 * on each get(). Construction is deferred: the constructor and the static create() only store
 * providers, and nothing is fetched until the instance create() runs. Each run asks every provider
 * again. Any sharing of Resources, login state, preferences, config or logger between view models
 * therefore comes only from the providers' own scoping.
 */
package se.dravotra.baseapplication.myprofile.switchdepositmethod;

import dagger.internal.Factory;

import android.content.res.Resources;

import javax.inject.Provider;

import se.dravotra.baseapplication.appconfig.SharedConfigSource;
import se.dravotra.baseapplication.state.LoginState;
import se.dravotra.tools.logging.Logger;
import se.dravotra.tools.preferences.PreferenceStore;

public final class SwitchDepositMethodFactory implements Factory<SwitchDepositMethodViewModel> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<LoginState> loginStateProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  /**
   * Holds the SharedConfigSource provider under the name appConfigProvider.
   */
  private final Provider<SharedConfigSource> appConfigProvider;

  private final Provider<Logger> loggerProvider;

  public SwitchDepositMethodFactory(Provider<Resources> resourcesProvider,
                                    Provider<LoginState> loginStateProvider,
                                    Provider<PreferenceStore> preferenceStoreProvider,
                                    Provider<SharedConfigSource> appConfigProvider,
                                    Provider<Logger> loggerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.loginStateProvider = loginStateProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.appConfigProvider = appConfigProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public SwitchDepositMethodViewModel get() {
    return create();
  }

  /**
   * Each provider's get() runs once per call, in the order resources, login state, preferences,
   * config, logger. The results go straight into the view model constructor in that order.
   */
  public SwitchDepositMethodViewModel create() {
    return new SwitchDepositMethodViewModel(
        resourcesProvider.get(),
        loginStateProvider.get(),
        preferenceStoreProvider.get(),
        appConfigProvider.get(),
        loggerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it fetches nothing from the providers.
   */
  public static SwitchDepositMethodFactory create(Provider<Resources> resourcesProvider,
                                                  Provider<LoginState> loginStateProvider,
                                                  Provider<PreferenceStore> preferenceStoreProvider,
                                                  Provider<SharedConfigSource> appConfigProvider,
                                                  Provider<Logger> loggerProvider) {
    return new SwitchDepositMethodFactory(resourcesProvider, loginStateProvider, preferenceStoreProvider, appConfigProvider, loggerProvider);
  }
}
