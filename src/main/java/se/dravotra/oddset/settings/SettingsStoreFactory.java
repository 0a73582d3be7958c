/*
 * Dagger factory that builds a separate SettingsStore on every get() from a PreferenceStore pulled
 * from the injected provider at that moment.
 */
package se.dravotra.oddset.settings;

import dagger.internal.Factory;

public final class SettingsStoreFactory implements Factory<se.dravotra.oddset.settings.SettingsStore> {

  private final javax.inject.Provider<se.dravotra.tools.preferences.PreferenceStore> providerProvider;

  public SettingsStoreFactory(javax.inject.Provider<se.dravotra.tools.preferences.PreferenceStore> providerProvider) {

    this.providerProvider = providerProvider;
  }

  @Override
  public SettingsStore get() {
    return createSettingsStore();
  }

  public SettingsStore createSettingsStore() {
    // Each call constructs a new SettingsStore, whose constructor loads the stored settings again
    // rather than reusing an earlier instance.
    return new SettingsStore(providerProvider.get());
  }

  public static SettingsStoreFactory create(javax.inject.Provider<se.dravotra.tools.preferences.PreferenceStore> providerProvider) {
    return new SettingsStoreFactory(providerProvider);
  }
}
