/*
 * Gives WatchFragment its dependencies by direct field assignment. They are watching, the draw
 * list adapter, click-listener building, search, a betslip callback, request handling, an
 * OddsetDrawList, details navigation and logging. Each method performs one unchecked assignment,
 * so order does not matter and repeated calls overwrite.
 */
package se.dravotra.oddset.oddset;

import se.dravotra.baseapplication.request.RequestManager;
import se.dravotra.oddset.minaspel.OddsetDrawItemClickListenerBuilder;
import se.dravotra.oddset.minaspel.OddsetDetailsNavigator;
import se.dravotra.oge.BetslipEngineCallback;
import se.dravotra.search.OddsetDrawSearcher;
import se.dravotra.sport.adapters.OddsetDrawListAdapter;
import se.dravotra.sport.watching.WatchManager;
import se.dravotra.tools.logging.Logger;

public final class WatchFragmentInjector {
  public static void injectWatchService( WatchFragment instance, WatchManager watchService) {
    // The parameter is named watchService, but the field written is watchManager.
    instance.watchManager = watchService;
  }

  public static void injectSportAdapter( WatchFragment instance,
      OddsetDrawListAdapter sportAdapter) {
    instance.sportAdapter = sportAdapter;
  }

  public static void injectMinaSpelState( WatchFragment instance,
      OddsetDrawItemClickListenerBuilder minaSpelState) {
    instance.minaSpelState = minaSpelState;
  }

  public static void injectSearchService( WatchFragment instance,
      OddsetDrawSearcher searchService) {
    instance.searchService = searchService;
  }

  public static void injectListSource( WatchFragment instance,
      BetslipEngineCallback<?, ?> listSource) {
    instance.listSource = listSource;
  }

  public static void injectDataLoader( WatchFragment instance, RequestManager dataLoader) {
    // The RequestManager goes into requestManager although the parameter is named dataLoader.
    instance.requestManager = dataLoader;
  }

  public static void injectWatchResultMapper( WatchFragment instance,
      OddsetDrawList watchResultMapper) {
    // The OddsetDrawList argument is stored in drawList.
    instance.drawList = watchResultMapper;
  }

  public static void injectMinaSpelHelper( WatchFragment instance,
      OddsetDetailsNavigator minaSpelHelper) {
    instance.minaSpelHelper = minaSpelHelper;
  }

  public static void injectLogger( WatchFragment instance, Logger logger) {
    instance.logger = logger;
  }
}
