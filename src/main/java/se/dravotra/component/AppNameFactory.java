/*
 * On each get(), supplies a String from AppModule.getAppKey, not from getAppName. A null key would
 * throw a NullPointerException with the fixed message.
 */
package se.dravotra.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppNameFactory implements Factory<String> {
  private final AppModule module;

  public AppNameFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provide();
  }

  public String provide() {
    return provideAppName(module);
  }

  public static AppNameFactory create(AppModule module) {
    return new AppNameFactory(module);
  }

  public static String provideAppName(AppModule instance) {
    return Preconditions.checkNotNull(instance.getAppKey(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
