/*
 * Dagger factory that hands out the UrlFilter made by LocaleModule. The result is checked on every
 * call, so a null from the module fails at once with a NullPointerException instead of travelling
 * on.
 */
package se.dravotra.tools.locale;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import se.dravotra.tools.url.UrlFilter;

public final class ConfigFactory implements Factory<UrlFilter> {
  private LocaleModule module;

  public ConfigFactory(LocaleModule module) {
    this.module = module;
  }

  @Override
  public UrlFilter get() {
    return provideUrlFilter();
  }

  public UrlFilter provideUrlFilter() {
    return requireUrlFilter(module);
  }

  public static UrlFilter requireUrlFilter(LocaleModule instance) {
    return Preconditions.checkNotNull(instance.createUrlFilter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
