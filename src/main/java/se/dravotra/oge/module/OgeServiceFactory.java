/*
 * Supplies a V8OddsetGameEngine by resolving nine providers and passing their values, in parameter
 * order, to OgeModule.createGameEngine. The constructor and create only store the module and the
 * providers, and no dependency is resolved until get() runs. Every call to get() resolves all nine
 * again and builds a fresh engine through the module. The static proxy calls the same module
 * method with values a caller already holds. In both paths Preconditions.checkNotNull turns a null
 * engine into a NullPointerException carrying the fixed message.
 */
package se.dravotra.oge.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import javax.inject.Provider;

import se.dravotra.oge.DrawSubscriptionCollection;
import se.dravotra.oge.V8OddsetGameEngine;
import se.dravotra.oge.analytics.OgeVersionTracker;
import se.dravotra.oge.betslipinfo.BetslipInfoProvider;
import se.dravotra.oge.factory.OgeUpdater;
import se.dravotra.search.OddsetDrawSearcher;
import se.dravotra.tools.logging.Logger;
import se.dravotra.tools.preferences.PreferenceStore;

public final class OgeServiceFactory implements Factory<V8OddsetGameEngine> {
  private final OgeModule module;

  /**
   * The Context is passed on unchanged to the engine constructor by the module.
   */
  private final Provider<Context> contextProvider;

  private final Provider<com.google.gson.Gson> gsonProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Supplies the BetslipInfoProvider that createGameEngine receives as its fourth argument.
   */
  private final Provider<BetslipInfoProvider> formatterProvider;

  private final Provider<DrawSubscriptionCollection> drawSubscriptionsProvider;

  private final Provider<PreferenceStore> storeProvider;

  private final Provider<OddsetDrawSearcher> searchServiceProvider;

  private final Provider<OgeUpdater> ogeUpdaterProvider;

  private final Provider<OgeVersionTracker> versionTrackerProvider;

  /**
   * Every provider has a distinct type, so passing them out of order fails to compile rather than
   * mixing up dependencies.
   */
  public OgeServiceFactory(
      OgeModule module,
      Provider<Context> contextProvider,
      Provider<com.google.gson.Gson> gsonProvider,
      Provider<Logger> loggerProvider,
      Provider<BetslipInfoProvider> formatterProvider,
      Provider<DrawSubscriptionCollection> drawSubscriptionsProvider,
      Provider<PreferenceStore> storeProvider,
      Provider<OddsetDrawSearcher> searchServiceProvider,
      Provider<OgeUpdater> ogeUpdaterProvider,
      Provider<OgeVersionTracker> versionTrackerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.loggerProvider = loggerProvider;
    this.formatterProvider = formatterProvider;
    this.drawSubscriptionsProvider = drawSubscriptionsProvider;
    this.storeProvider = storeProvider;
    this.searchServiceProvider = searchServiceProvider;
    this.ogeUpdaterProvider = ogeUpdaterProvider;
    this.versionTrackerProvider = versionTrackerProvider;
  }

  @Override
  public V8OddsetGameEngine get() {
    // Arguments are evaluated left to right, so the context provider is read first and the version
    // tracker provider last, and an exception from any of them stops the engine from being built.
    return Preconditions.checkNotNull(
        module.createGameEngine(
            contextProvider.get(),
            gsonProvider.get(),
            loggerProvider.get(),
            formatterProvider.get(),
            drawSubscriptionsProvider.get(),
            storeProvider.get(),
            searchServiceProvider.get(),
            ogeUpdaterProvider.get(),
            versionTrackerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only forwards to the constructor, with the same argument order.
   */
  public static OgeServiceFactory create(
      OgeModule module,
      Provider<Context> contextProvider,
      Provider<com.google.gson.Gson> gsonProvider,
      Provider<Logger> loggerProvider,
      Provider<BetslipInfoProvider> formatterProvider,
      Provider<DrawSubscriptionCollection> drawSubscriptionsProvider,
      Provider<PreferenceStore> storeProvider,
      Provider<OddsetDrawSearcher> searchServiceProvider,
      Provider<OgeUpdater> ogeUpdaterProvider,
      Provider<OgeVersionTracker> versionTrackerProvider) {
    return new OgeServiceFactory(
        module,
        contextProvider,
        gsonProvider,
        loggerProvider,
        formatterProvider,
        drawSubscriptionsProvider,
        storeProvider,
        searchServiceProvider,
        ogeUpdaterProvider,
        versionTrackerProvider);
  }

  /** Proxies {@link OgeModule#createGameEngine(Context, com.google.gson.Gson, Logger, BetslipInfoProvider, DrawSubscriptionCollection, PreferenceStore, OddsetDrawSearcher, OgeUpdater, OgeVersionTracker)}. */
  public static V8OddsetGameEngine proxyCreateGameEngine(
      OgeModule instance,
      Context context,
      com.google.gson.Gson gson,
      Logger logger,
      BetslipInfoProvider formatter,
      DrawSubscriptionCollection drawSubscriptions,
      PreferenceStore store,
      OddsetDrawSearcher searchService,
      OgeUpdater ogeUpdater,
      OgeVersionTracker versionTracker) {
    // No provider is involved, so the engine is built from exactly the values given.
    return Preconditions.checkNotNull(
        instance.createGameEngine(
            context, gson, logger, formatter, drawSubscriptions, store, searchService, ogeUpdater, versionTracker),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
