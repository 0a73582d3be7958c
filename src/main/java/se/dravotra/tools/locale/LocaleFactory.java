/*
 * Dagger factory that asks LocaleModule for the Locale on each get call and rejects a null result
 * by throwing with the given message. requireLocale is static, so it can be used with a module
 * directly.
 */
package se.dravotra.tools.locale;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Locale;

public final class LocaleFactory implements Factory<Locale> {
  private final LocaleModule module;

  public LocaleFactory(LocaleModule module) {
    this.module = module;
  }

  @Override
  public Locale get() {
    return provideLocale();
  }

  public Locale provideLocale() {
    return requireLocale(module);
  }

  public static LocaleFactory create(LocaleModule module) {
    return new LocaleFactory(module);
  }

  public static Locale requireLocale(LocaleModule module) {
    return Preconditions.checkNotNull(module.resolveLocale(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
