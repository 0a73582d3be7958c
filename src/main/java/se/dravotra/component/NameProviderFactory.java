/*
 * Supplies a NamedItem from AppModule.provideAppConfigNameProvider. Each get() calls the module
 * again, and the supplier it gets back returns the fixed display name from getAppName. A lambda
 * expression never evaluates to null, so this null check cannot fire.
 */
package se.dravotra.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import se.dravotra.baseapplication.appconfig.NamedItem;

public final class NameProviderFactory implements Factory<NamedItem> {
  private final AppModule module;

  public NameProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NamedItem get() {
    return provide();
  }

  public NamedItem provide() {
    return provideNameProvider(module);
  }

  public static NameProviderFactory create(AppModule module) {
    return new NameProviderFactory(module);
  }

  public static NamedItem provideNameProvider(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideAppConfigNameProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
