/*
 * Creates OddsetListBuilder instances from seven javax.inject Providers through Dagger's Factory
 * interface. The providers are stored at construction, and each one's get is called again on every
 * create. Every call therefore constructs a new OddsetListBuilder, with its own item list and
 * tooltips, from whatever the providers return at that moment. get forwards to create, and the
 * static create is shorthand for the constructor.
 */
package se.dravotra.oddset.oddset;

import android.content.res.Resources;

import dagger.internal.Factory;
import javax.inject.Provider;

import se.dravotra.api.socket.DrawSubscriberBuilder;
import se.dravotra.api.socket.SocketCore;
import se.dravotra.baseapplication.crosspromotion.CrossPromotions;
import se.dravotra.gui.lists.WagerItemFactory;
import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.tooltip.TooltipManager;

/**
 * Factory is used as a raw type, so get returns Object; callers needing the builder type call
 * create directly.
 */
public final class OddsetListBuilderFactory implements Factory {
  private final Provider<OddsetDrawUtil> drawUtilProvider;

  private final Provider<WagerItemFactory> wagerItemFactoryProvider;

  private final Provider<SocketCore> socketCoreProvider;

  private final Provider<DrawSubscriberBuilder> subscriberBuilderProvider;

  private final Provider<CrossPromotions> crossPromotionsProvider;

  private final Provider<TooltipManager> tooltipManagerProvider;

  private final Provider<Resources> resourcesProvider;

  public OddsetListBuilderFactory(
      Provider<OddsetDrawUtil> drawUtilProvider,
      Provider<WagerItemFactory> wagerItemFactoryProvider,
      Provider<SocketCore> socketCoreProvider,
      Provider<DrawSubscriberBuilder> subscriberBuilderProvider,
      Provider<CrossPromotions> crossPromotionsProvider,
      Provider<TooltipManager> tooltipManagerProvider,
      Provider<Resources> resourcesProvider) {
    this.drawUtilProvider = drawUtilProvider;
    this.wagerItemFactoryProvider = wagerItemFactoryProvider;
    this.socketCoreProvider = socketCoreProvider;
    this.subscriberBuilderProvider = subscriberBuilderProvider;
    this.crossPromotionsProvider = crossPromotionsProvider;
    this.tooltipManagerProvider = tooltipManagerProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public Object get() {
    return create();
  }

  public OddsetListBuilder create() {
    // The providers are passed in the constructor's parameter order. Nothing is cached between
    // calls, and the new builder reads its tooltip strings from the Resources it receives here.
    return new OddsetListBuilder(drawUtilProvider.get(), wagerItemFactoryProvider.get(), socketCoreProvider.get(), subscriberBuilderProvider.get(), crossPromotionsProvider.get(), tooltipManagerProvider.get(), resourcesProvider.get());
  }

  public static OddsetListBuilderFactory create(Provider<OddsetDrawUtil> drawUtilProvider,
      Provider<WagerItemFactory> wagerItemFactoryProvider,
      Provider<SocketCore> socketCoreProvider,
      Provider<DrawSubscriberBuilder> subscriberBuilderProvider,
      Provider<CrossPromotions> crossPromotionsProvider,
      Provider<TooltipManager> tooltipManagerProvider,
      Provider<Resources> resourcesProvider) {
    return new OddsetListBuilderFactory(drawUtilProvider, wagerItemFactoryProvider, socketCoreProvider, subscriberBuilderProvider, crossPromotionsProvider, tooltipManagerProvider, resourcesProvider);
  }
}
