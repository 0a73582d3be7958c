/*
 * Wires OddsetLeagueFragment by assigning each argument straight into a fragment field. It covers
 * logging, search, the draw list adapter, the betslip engine, the cache, click-listener building,
 * watching, a provider of list builders and details navigation. Every method is a lone assignment
 * without checks, so order is free and repeated calls overwrite.
 */
package se.dravotra.oddset.oddset;

import se.dravotra.cache.CacheManager;
import se.dravotra.oddset.minaspel.OddsetDrawItemClickListenerBuilder;
import se.dravotra.oddset.minaspel.OddsetDetailsNavigator;
import se.dravotra.oge.V8OddsetGameEngine;
import se.dravotra.search.OddsetDrawSearcher;
import se.dravotra.sport.adapters.OddsetDrawListAdapter;
import se.dravotra.sport.watching.WatchManager;
import se.dravotra.tools.logging.Logger;

import javax.inject.Provider;

public final class OddsetLeagueFragmentInjector {
  public static void injectLogger( OddsetLeagueFragment instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectSearchService( OddsetLeagueFragment instance,
      OddsetDrawSearcher searchService) {
    instance.searchService = searchService;
  }

  public static void injectListAdapter( OddsetLeagueFragment instance,
      OddsetDrawListAdapter listAdapter) {
    instance.listAdapter = listAdapter;
  }

  public static void injectBetslipStore( OddsetLeagueFragment instance,
      V8OddsetGameEngine betslipStore) {
    instance.betslipStore = betslipStore;
  }

  /**
   * The CacheManager argument is written to the cache field.
   */
  public static void injectRouter( OddsetLeagueFragment instance, CacheManager cache) {
    instance.cache = cache;
  }

  public static void injectMinaSpelHelper( OddsetLeagueFragment instance,
      OddsetDrawItemClickListenerBuilder minaSpelHelper) {
    instance.minaSpelHelper = minaSpelHelper;
  }

  public static void injectWatchingService( OddsetLeagueFragment instance,
      WatchManager watchingService) {
    instance.watchingService = watchingService;
  }

  public static void injectResultProvider( OddsetLeagueFragment instance,
      Provider<OddsetListBuilder> resultProvider) {
    instance.resultProvider = resultProvider;
  }

  public static void injectMinaSpelSettings( OddsetLeagueFragment instance,
      OddsetDetailsNavigator minaSpelSettings) {
    instance.minaSpelSettings = minaSpelSettings;
  }
}
