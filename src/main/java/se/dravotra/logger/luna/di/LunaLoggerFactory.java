/*
 * Supplies the LunaSender. get() pulls a LunaComponent and an event-sink Logger from their
 * providers and passes both to LoggerModule.buildLunaLogger through proxyBuildLunaLogger, which
 * rejects a null result.
 */
package se.dravotra.logger.luna.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.logger.luna.LunaSender;
import se.dravotra.tools.logging.Logger;

public final class LunaLoggerFactory implements Factory<LunaSender> {
  private final LoggerModule module;

  private final Provider<LunaComponent> componentProvider;

  private final Provider<Logger> sinkProvider;

  public LunaLoggerFactory(LoggerModule module, Provider<LunaComponent> componentProvider,
      Provider<Logger> sinkProvider) {
    this.module = module;
    this.componentProvider = componentProvider;
    this.sinkProvider = sinkProvider;
  }

  @Override
  public LunaSender get() {
    // Both providers are called on every get(), although buildLunaLogger only uses the component
    // and returns component.getService().
    return proxyBuildLunaLogger(module, componentProvider.get(), sinkProvider.get());
  }

  public static LunaLoggerFactory create(LoggerModule module,
      Provider<LunaComponent> componentProvider, Provider<Logger> sinkProvider) {
    return new LunaLoggerFactory(module, componentProvider, sinkProvider);
  }

  public static LunaSender proxyBuildLunaLogger(LoggerModule instance, LunaComponent component,
      Logger eventSink) {
    return Preconditions.checkNotNull(instance.buildLunaLogger(component, eventSink), "Cannot return null from a non-@Nullable @Provides method");
  }
}
