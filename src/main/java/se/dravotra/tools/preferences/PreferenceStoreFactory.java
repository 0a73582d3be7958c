/*
 * Dagger factory for PreferenceStore. Each get call builds a new store from the Logger, Gson and
 * SharedPreferences its three providers return at that moment. A store keeps no cache of its own,
 * so two stores over the same SharedPreferences see each other's writes.
 */
package se.dravotra.tools.preferences;

import dagger.internal.Factory;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import javax.inject.Provider;

import se.dravotra.tools.logging.Logger;

public final class PreferenceStoreFactory implements Factory<PreferenceStore> {
  private final Provider<Logger> loggerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SharedPreferences> prefsProvider;

  public PreferenceStoreFactory(
      Provider<Logger> loggerProvider,
      Provider<Gson> gsonProvider,
      Provider<SharedPreferences> prefsProvider) {
    this.loggerProvider = loggerProvider;
    this.gsonProvider = gsonProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override public PreferenceStore get() {
    return createStore();
  }

  public PreferenceStore createStore() {
    // The providers are asked in constructor order: logger, then Gson, then preferences.
    return new PreferenceStore(loggerProvider.get(), gsonProvider.get(), prefsProvider.get());
  }

  public static PreferenceStoreFactory create(
      Provider<Logger> loggerProvider,
      Provider<Gson> gsonProvider,
      Provider<SharedPreferences> prefsProvider) {
    return new PreferenceStoreFactory(loggerProvider, gsonProvider, prefsProvider);
  }
}
