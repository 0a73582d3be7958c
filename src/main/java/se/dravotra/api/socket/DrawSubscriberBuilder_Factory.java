/*
 * Dagger factory for DrawSubscriberBuilder. It holds providers for the draw util, the socket core,
 * the draws API and the logger, and it resolves them only when a builder is requested. get() draws
 * from the providers, while newInstance() takes ready values and skips them.
 */
package se.dravotra.api.socket;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.swagger.DrawsApi;
import se.dravotra.tools.logging.Logger;

public final class DrawSubscriberBuilder_Factory implements Factory<DrawSubscriberBuilder> {
  private final Provider<OddsetDrawUtil> drawUtilProvider;

  private final Provider<SocketCore> socketCoreProvider;

  private final Provider<DrawsApi> drawApiProvider;

  private final Provider<Logger> loggerProvider;

  public DrawSubscriberBuilder_Factory(
      Provider<OddsetDrawUtil> drawUtilProvider,
      Provider<SocketCore> socketCoreProvider,
      Provider<DrawsApi> drawApiProvider,
      Provider<Logger> loggerProvider) {
    this.drawUtilProvider = drawUtilProvider;
    this.socketCoreProvider = socketCoreProvider;
    this.drawApiProvider = drawApiProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Each call resolves all four providers and returns a new builder; whether those builders share
   * the same dependency objects depends on how the providers are scoped.
   */
  @Override
  public DrawSubscriberBuilder get() {
    return new DrawSubscriberBuilder(
        drawUtilProvider.get(),
        socketCoreProvider.get(),
        drawApiProvider.get(),
        loggerProvider.get());
  }

  /**
   * Only stores the providers; no dependency is resolved until get() is called.
   */
  public static DrawSubscriberBuilder_Factory create(
      Provider<OddsetDrawUtil> drawUtilProvider,
      Provider<SocketCore> socketCoreProvider,
      Provider<DrawsApi> drawApiProvider,
      Provider<Logger> loggerProvider) {
    return new DrawSubscriberBuilder_Factory(
        drawUtilProvider, socketCoreProvider, drawApiProvider, loggerProvider);
  }

  /**
   * Builds directly from the values passed in, with no provider involved.
   */
  public static DrawSubscriberBuilder newInstance(
      OddsetDrawUtil drawUtil, SocketCore socketCore, DrawsApi drawApi, Logger logger) {
    return new DrawSubscriberBuilder(drawUtil, socketCore, drawApi, logger);
  }
}
