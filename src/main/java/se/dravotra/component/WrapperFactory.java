/*
 * Each get() reads a Logger from its provider and passes it to NetworkModule.provideCacheManager,
 * which wraps it in a new CacheManager, so every call yields a distinct cache manager. The null
 * check cannot fire, because the module's constructor call never returns null.
 */
package se.dravotra.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.cache.CacheManager;
import se.dravotra.tools.logging.Logger;

/**
 * Factory for CacheManager, despite the class name; delegates to NetworkModule.provideCacheManager.
 */
public final class WrapperFactory implements Factory<CacheManager> {
  private final NetworkModule module;

  private final Provider<Logger> loggerProvider;

  public WrapperFactory(NetworkModule module, Provider<Logger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public CacheManager get() {
    return provide();
  }

  public CacheManager provide() {
    return provideCacheManager(module, loggerProvider.get());
  }

  public static WrapperFactory create(NetworkModule module, Provider<Logger> loggerProvider) {
    return new WrapperFactory(module, loggerProvider);
  }

  public static CacheManager provideCacheManager(NetworkModule instance, Logger logger) {
    return Preconditions.checkNotNull(instance.provideCacheManager(logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
