/*
 * Supplies ConfirmRcMessagesApi to Dagger by pairing a fixed NetworkModule with a lazily fetched
 * ApiComponent and returning what the module's provider method builds. create() and the
 * constructor do the same thing, and the static provider method lets callers skip the instance.
 */
package se.dravotra.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.swagger.ConfirmRcMessagesApi;

public final class ConfirmRcMessagesApiFactory implements Factory<ConfirmRcMessagesApi> {
  private final NetworkModule module;

  private final Provider<ApiComponent> provider;

  public ConfirmRcMessagesApiFactory(NetworkModule module, Provider<ApiComponent> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ConfirmRcMessagesApi get() {
    // No caching: every get() fetches the ApiComponent again and calls the module again.
    return provideConfirmRcMessagesApi(module, provider.get());
  }

  public static ConfirmRcMessagesApiFactory create(NetworkModule module, Provider<ApiComponent> provider) {
    return new ConfirmRcMessagesApiFactory(module, provider);
  }

  /**
   * Built by provideConfirmRcMessagesApi on the module. Returning null there throws NullPointerException
   * here.
   */
  public static ConfirmRcMessagesApi provideConfirmRcMessagesApi(NetworkModule instance, ApiComponent apiComponent) {
    return Preconditions.checkNotNull(instance.provideConfirmRcMessagesApi(apiComponent), "Cannot return null from a non-@Nullable @Provides method");
  }
}
