/*
 * Hands EventsFragment its dependencies by assigning each argument straight into the fragment
 * field named like the parameter, so those fields cannot be private. Each static method writes one
 * field and does nothing else: there is no null check and no return value, and no call depends on
 * another. Calls may therefore come in any order, a null argument is stored as is, and a second
 * call to the same method overwrites the first value.
 */
package se.dravotra.oddset.oddset;

import se.dravotra.api.socket.SocketCore;
import se.dravotra.baseapplication.login.LoginUserSettingsManager;
import se.dravotra.oddset.analytics.OddsetAnalyticsTracker;
import se.dravotra.oge.V8OddsetGameEngine;
import se.dravotra.sport.details.MatchinfoAdapter;
import se.dravotra.swagger.DrawsApi;
import se.dravotra.tools.assets.AppSettings;
import se.dravotra.tools.logging.Logger;

import javax.inject.Provider;

public final class EventsFragmentInjector {
  public static void injectLogger( EventsFragment instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectOddsetApi( EventsFragment instance, DrawsApi oddsetApi) {
    instance.oddsetApi = oddsetApi;
  }

  public static void injectAdapter( EventsFragment instance, MatchinfoAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectLoginHelper( EventsFragment instance, LoginUserSettingsManager loginHelper
      ) {
    instance.loginHelper = loginHelper;
  }

  public static void injectSocket( EventsFragment instance, SocketCore socket) {
    instance.socket = socket;
  }

  public static void injectOutcomeBetslipManager( EventsFragment instance,
      V8OddsetGameEngine outcomeBetslipManager) {
    instance.outcomeBetslipManager = outcomeBetslipManager;
  }

  public static void injectOddsetTracker( EventsFragment instance,
      OddsetAnalyticsTracker oddsetTracker) {
    instance.oddsetTracker = oddsetTracker;
  }

  public static void injectStorage( EventsFragment instance, AppSettings storage) {
    instance.storage = storage;
  }

  public static void injectDataProvider( EventsFragment instance,
      Provider<OddsetDrawListBuilder> dataProvider) {
    instance.dataProvider = dataProvider;
  }
}
