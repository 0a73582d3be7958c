package se.dravotra.logger.luna.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() creates a new LunaComponent from a new builder, using the provided base URL.
 */
public final class LoggerFactory implements Factory<LunaComponent> {
  private final LoggerModule module;

  private final Provider<LunaComponent.Builder> builderProvider;

  private final Provider<String> baseUrlProvider;

  public LoggerFactory(LoggerModule module, Provider<LunaComponent.Builder> builderProvider,
      Provider<String> baseUrlProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public LunaComponent get() {
    // The base URL is read on every call, so a changed URL yields a component pointing at a
    // different URL.
    return proxyCreateLunaComponent(module, builderProvider.get(), baseUrlProvider.get());
  }

  public static LoggerFactory create(LoggerModule module,
      Provider<LunaComponent.Builder> builderProvider, Provider<String> baseUrlProvider) {
    return new LoggerFactory(module, builderProvider, baseUrlProvider);
  }

  public static LunaComponent proxyCreateLunaComponent(LoggerModule instance, LunaComponent.Builder builder, String baseUrl) {
    return Preconditions.checkNotNull(instance.createLunaComponent(builder, baseUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
