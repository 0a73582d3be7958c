/*
 * Sets up OddsetFragment by assigning each collaborator directly into a fragment field, which
 * requires those fields to be visible from this package. Each method is a single unchecked
 * assignment with no return value. Injection order therefore does not matter, a repeated call
 * overwrites, and null is stored unchanged. Two methods take an OddsetDrawListAdapter, one writing
 * listAdapter and one writing watchListAdapter. The fragment holds whatever instances the caller
 * passes to each, and nothing here forces them to be distinct.
 */
package se.dravotra.oddset.oddset;

import se.dravotra.api.socket.DrawSubscriberBuilder;
import se.dravotra.api.socket.SocketCore;
import se.dravotra.baseapplication.appconfig.OddsetConfigRepository;
import se.dravotra.cache.CacheManager;
import se.dravotra.gui.filter.FilterIconProvider;
import se.dravotra.gui.lists.WagerItemFactory;
import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.modelutils.OddsetEventUtils;
import se.dravotra.oddset.analytics.OddsetAnalyticsTracker;
import se.dravotra.oddset.minaspel.OddsetDrawItemClickListenerBuilder;
import se.dravotra.oddset.minaspel.OddsetDetailsNavigator;
import se.dravotra.oddset.settings.SettingsStore;
import se.dravotra.oge.BetslipEngineCallback;
import se.dravotra.search.OddsetDrawSearcher;
import se.dravotra.sport.adapters.OddsetDrawListAdapter;
import se.dravotra.sport.watching.WatchManager;
import se.dravotra.swagger.DrawsApi;
import se.dravotra.tools.DeviceUtil;
import se.dravotra.tools.formatters.DateFormatter;
import se.dravotra.tools.logging.Logger;
import se.dravotra.tooltip.TooltipManager;
import se.dravotra.tooltip.experience.conditions.providers.Counter;

import javax.inject.Provider;

public final class OddsetFragmentInjector {
  public static void injectSettings( OddsetFragment instance, SettingsStore settings) {
    instance.settings = settings;
  }

  public static void injectLogger( OddsetFragment instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectApiClient( OddsetFragment instance, DrawsApi apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectSearchService( OddsetFragment instance,
      OddsetDrawSearcher searchService) {
    instance.searchService = searchService;
  }

  public static void injectListAdapter( OddsetFragment instance,
      OddsetDrawListAdapter listAdapter) {
    instance.listAdapter = listAdapter;
  }

  public static void injectWatchListAdapter( OddsetFragment instance,
      OddsetDrawListAdapter watchListAdapter) {
    instance.watchListAdapter = watchListAdapter;
  }

  public static void injectDrawSportResolver( OddsetFragment instance,
      OddsetDrawUtil drawSportResolver) {
    instance.drawSportResolver = drawSportResolver;
  }

  public static void injectModelUtils( OddsetFragment instance, OddsetEventUtils modelUtils) {
    instance.modelUtils = modelUtils;
  }

  public static void injectListItemFactory( OddsetFragment instance,
      WagerItemFactory listItemFactory) {
    instance.listItemFactory = listItemFactory;
  }

  public static void injectBetslipSource( OddsetFragment instance,
      BetslipEngineCallback<?, ?> betslipSource) {
    instance.betslipSource = betslipSource;
  }

  public static void injectRefreshRegistry( OddsetFragment instance,
      CacheManager cache) {
    instance.cache = cache;
  }

  public static void injectListItemBuilder( OddsetFragment instance,
      OddsetDrawItemClickListenerBuilder listItemBuilder) {
    instance.listItemBuilder = listItemBuilder;
  }

  public static void injectFormatter( OddsetFragment instance, DateFormatter formatter) {
    instance.formatter = formatter;
  }

  /**
   * A DeviceUtil is stored under the field name dataHolder.
   */
  public static void injectDataHolder( OddsetFragment instance, DeviceUtil dataHolder) {
    instance.dataHolder = dataHolder;
  }

  public static void injectAppConfig( OddsetFragment instance, OddsetConfigRepository appConfig) {
    instance.appConfig = appConfig;
  }

  public static void injectQuickFilterIconProvider( OddsetFragment instance,
      FilterIconProvider quickFilterIconProvider) {
    instance.quickFilterIconProvider = quickFilterIconProvider;
  }

  public static void injectSocketCore( OddsetFragment instance, SocketCore socketCore) {
    instance.socketCore = socketCore;
  }

  public static void injectDrawSubscriberBuilder( OddsetFragment instance,
      DrawSubscriberBuilder drawSubscriberBuilder) {
    instance.drawSubscriberBuilder = drawSubscriberBuilder;
  }

  public static void injectWatchingService( OddsetFragment instance,
      WatchManager watchingService) {
    instance.watchingService = watchingService;
  }

  public static void injectResultProvider( OddsetFragment instance,
      Provider<OddsetListBuilder> resultProvider) {
    instance.resultProvider = resultProvider;
  }

  /**
   * The OddsetAnalyticsTracker passed here goes into oddsetTracker.
   */
  public static void injectAnalytics2( OddsetFragment instance, OddsetAnalyticsTracker oddsetTracker) {
    instance.oddsetTracker = oddsetTracker;
  }

  public static void injectMinaSpelHelper( OddsetFragment instance,
      OddsetDetailsNavigator minaSpelHelper) {
    instance.minaSpelHelper = minaSpelHelper;
  }

  public static void injectTooltipExperience( OddsetFragment instance,
      Counter tooltipExperience) {
    instance.tooltipExperience = tooltipExperience;
  }

  public static void injectTooltipCombiner( OddsetFragment instance,
      TooltipManager tooltipCombiner) {
    instance.tooltipCombiner = tooltipCombiner;
  }
}
