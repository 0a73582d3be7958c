package se.dravotra.logger.luna.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() creates a new LunaComponent from a new builder, using the tag as that component's
 * base URL.
 */
public final class LoggerFactory implements Factory<LunaComponent> {
  private final LoggerModule module;

  private final Provider<LunaComponent.Builder> builderProvider;

  private final Provider<String> tagProvider;

  public LoggerFactory(LoggerModule module, Provider<LunaComponent.Builder> builderProvider,
      Provider<String> tagProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.tagProvider = tagProvider;
  }

  @Override
  public LunaComponent get() {
    // The tag is read on every call, so a changed tag yields a component pointing at a different
    // URL.
    return proxyCreateLogger(module, builderProvider.get(), tagProvider.get());
  }

  public static LoggerFactory create(LoggerModule module,
      Provider<LunaComponent.Builder> builderProvider, Provider<String> tagProvider) {
    return new LoggerFactory(module, builderProvider, tagProvider);
  }

  public static LunaComponent proxyCreateLogger(LoggerModule instance, LunaComponent.Builder builder, String tag) {
    return Preconditions.checkNotNull(instance.createLogger(builder, tag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
