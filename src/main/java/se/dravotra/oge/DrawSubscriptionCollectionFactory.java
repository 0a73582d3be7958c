/*
 * Dagger factory that creates a new DrawSubscriptionCollection on every get(), taking the socket,
 * subscriber builder and logger from three injected providers at that moment. The static create
 * method only stores the providers, and nothing is resolved until get or createCollection runs.
 */
package se.dravotra.oge;

import dagger.internal.Factory;

public final class DrawSubscriptionCollectionFactory implements Factory<se.dravotra.oge.DrawSubscriptionCollection> {

  private final javax.inject.Provider<se.dravotra.api.socket.SocketCore> socketProvider;

  private final javax.inject.Provider<se.dravotra.api.socket.DrawSubscriberBuilder> subscriberBuilderProvider;

  private final javax.inject.Provider<se.dravotra.tools.logging.Logger> loggerProvider;

  /**
   * The providers are stored as given without null checks, so a null provider fails only when
   * get() is called.
   */
  public DrawSubscriptionCollectionFactory(
      javax.inject.Provider<se.dravotra.api.socket.SocketCore> socketProvider,
      javax.inject.Provider<se.dravotra.api.socket.DrawSubscriberBuilder> subscriberBuilderProvider,
      javax.inject.Provider<se.dravotra.tools.logging.Logger> loggerProvider) {

    this.socketProvider = socketProvider;
    this.subscriberBuilderProvider = subscriberBuilderProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DrawSubscriptionCollection get() {
    return createCollection();
  }

  public DrawSubscriptionCollection createCollection() {
    // Each provider is queried once per call, in socket, builder, logger order. Whether
    // collections share one socket depends on what the socket provider returns.
    return new DrawSubscriptionCollection(socketProvider.get(), subscriberBuilderProvider.get(), loggerProvider.get());
  }

  public static DrawSubscriptionCollectionFactory create(
      javax.inject.Provider<se.dravotra.api.socket.SocketCore> socketProvider,
      javax.inject.Provider<se.dravotra.api.socket.DrawSubscriberBuilder> subscriberBuilderProvider,
      javax.inject.Provider<se.dravotra.tools.logging.Logger> loggerProvider) {
    return new DrawSubscriptionCollectionFactory(socketProvider, subscriberBuilderProvider, loggerProvider);
  }
}
