/*
 * Fills OddsetSearchFragment's collaborators by assigning each argument straight into a fragment
 * field. They cover search history and search service, list adapters and factories, the game
 * engine, socket and subscriber builder, watching, the cache, analytics, details navigation and a
 * provider of list builders. Each method is a single assignment with no checks, so methods can run
 * in any order, null is stored as is, and a repeated call keeps the last value. Several field
 * names differ from the method names, so the field written is the one to follow when tracing a
 * dependency.
 */
package se.dravotra.oddset.oddset;

import se.dravotra.api.socket.DrawSubscriberBuilder;
import se.dravotra.api.socket.SocketCore;
import se.dravotra.cache.CacheManager;
import se.dravotra.gui.lists.WagerItemFactory;
import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.oddset.analytics.OddsetAnalyticsTracker;
import se.dravotra.oddset.minaspel.OddsetDrawItemClickListenerBuilder;
import se.dravotra.oddset.minaspel.OddsetDetailsNavigator;
import se.dravotra.oge.V8OddsetGameEngine;
import se.dravotra.search.OddsetDrawSearcher;
import se.dravotra.search.SearchHistory;
import se.dravotra.sport.adapters.OddsetDrawListAdapter;
import se.dravotra.sport.watching.WatchManager;
import se.dravotra.tools.DeviceUtil;
import se.dravotra.tools.logging.Logger;

import javax.inject.Provider;

public final class OddsetSearchFragmentInjector {
  public static void injectLogger( OddsetSearchFragment instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectSearchHistory( OddsetSearchFragment instance,
      SearchHistory searchHistory) {
    // The SearchHistory is written to the field history.
    instance.history = searchHistory;
  }

  public static void injectSearchService( OddsetSearchFragment instance,
      OddsetDrawSearcher searchService) {
    instance.searchService = searchService;
  }

  public static void injectSportAdapter( OddsetSearchFragment instance,
      OddsetDrawListAdapter sportAdapter) {
    instance.sportAdapter = sportAdapter;
  }

  public static void injectMinaSpelState( OddsetSearchFragment instance,
      OddsetDrawItemClickListenerBuilder minaSpelState) {
    instance.minaSpelState = minaSpelState;
  }

  public static void injectModelUtils( OddsetSearchFragment instance,
      OddsetDrawUtil modelUtils) {
    instance.modelUtils = modelUtils;
  }

  public static void injectListAdapterFactory( OddsetSearchFragment instance,
      WagerItemFactory listAdapterFactory) {
    instance.listAdapterFactory = listAdapterFactory;
  }

  public static void injectOddsetDrawService( OddsetSearchFragment instance,
      V8OddsetGameEngine oddsetDrawService) {
    instance.oddsetDrawService = oddsetDrawService;
  }

  public static void injectAnalyticsTracker( OddsetSearchFragment instance,
      CacheManager cache) {
    instance.cache = cache;
  }

  public static void injectSocketCore( OddsetSearchFragment instance, SocketCore socketCore) {
    instance.socketCore = socketCore;
  }

  public static void injectDrawSubscriberBuilder( OddsetSearchFragment instance,
      DrawSubscriberBuilder drawSubscriberBuilder) {
    instance.drawSubscriberBuilder = drawSubscriberBuilder;
  }

  public static void injectWatchService( OddsetSearchFragment instance,
      WatchManager watchService) {
    instance.watchService = watchService;
  }

  public static void injectBetslipController( OddsetSearchFragment instance,
      DeviceUtil betslipController) {
    instance.betslipController = betslipController;
  }

  public static void injectSearchResultProvider( OddsetSearchFragment instance,
      Provider<OddsetListBuilder> searchResultProvider) {
    instance.searchResultProvider = searchResultProvider;
  }

  public static void injectSearchLogger( OddsetSearchFragment instance,
      OddsetAnalyticsTracker searchLogger) {
    instance.searchLogger = searchLogger;
  }

  public static void injectMinaSpelHelper( OddsetSearchFragment instance,
      OddsetDetailsNavigator minaSpelHelper) {
    instance.minaSpelHelper = minaSpelHelper;
  }
}
