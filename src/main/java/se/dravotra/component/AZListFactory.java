/*
 * Hands out the AZList presenter under its contract interface. get() goes through provide(), which
 * takes an AZListPresenterImpl from the provider on every call and passes it, with the module, to
 * the static provideAZList. That method has AppModule.provideAZList return the same object under
 * the AZListPresenter type, and it rejects a null result.
 */
package se.dravotra.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.oddset.oddset.azlist.AZListPresenterImpl;
import se.dravotra.oddset.oddset.azlist.OddsetAZListContract;

public final class AZListFactory implements Factory<OddsetAZListContract.AZListPresenter> {
  private AppModule module;

  private Provider<AZListPresenterImpl> providerProvider;

  public AZListFactory(AppModule module, Provider<AZListPresenterImpl> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static AZListFactory create(AppModule module,
      Provider<AZListPresenterImpl> providerProvider) {
    return new AZListFactory(module, providerProvider);
  }

  @Override
  public OddsetAZListContract.AZListPresenter get() {
    return provide();
  }

  public OddsetAZListContract.AZListPresenter provide() {
    return provideAZList(module, providerProvider.get());
  }

  public static OddsetAZListContract.AZListPresenter provideAZList(AppModule instance,
      AZListPresenterImpl presenter) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(instance.provideAZList(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
