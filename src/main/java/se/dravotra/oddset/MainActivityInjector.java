/*
 * Static setters that write dependencies straight into MainActivity's non-private fields, one
 * field per method. No setter checks for null or depends on another, so they can run in any order.
 * All of them must have run before MainActivity reads the fields. Several parameter names differ
 * from the field they fill, so match by the assignment, not by the method name.
 */
package se.dravotra.oddset;

import se.dravotra.baseapplication.analytics.AnalyticsEventHelper;
import se.dravotra.baseapplication.analytics.AnalyticsUserHelper;
import se.dravotra.baseapplication.cookies.CookieDisclaimer;
import se.dravotra.baseapplication.kyc.KYC;
import se.dravotra.baseapplication.login.LoginManager;
import se.dravotra.baseapplication.notifications.NotificationBuilder;
import se.dravotra.baseapplication.spelansvar.StatusDialogManager;
import se.dravotra.baseapplication.state.LoginState;
import se.dravotra.debounce.SessionListener;
import se.dravotra.modelutils.WagerCounterUtil;
import se.dravotra.oddset.analytics.OddsetAnalyticsTracker;
import se.dravotra.oge.BetslipEngineCallback;
import se.dravotra.sport.watching.WatchManager;
import se.dravotra.swagger.PlayerApi;
import se.dravotra.tools.betslip.BetslipRepository;
import se.dravotra.tools.formatters.AmountFormatter;
import se.dravotra.tools.logging.Logger;
import se.dravotra.tools.preferences.PreferenceStore;
import se.dravotra.update.AppUpdateManager;

public final class MainActivityInjector {

  public static void setLogger(MainActivity mainActivity, Logger logger) {
    mainActivity.logger = logger;
  }

  public static void setLoginState(MainActivity mainActivity, LoginState loginState) {
    mainActivity.loginState = loginState;
  }

  public static void setLoginManager(MainActivity mainActivity, LoginManager loginManager) {
    mainActivity.loginManager = loginManager;
  }

  public static void setAmountFormatter(MainActivity mainActivity, AmountFormatter amountFormatter
  ) {
    mainActivity.amountFormatter = amountFormatter;
  }

  /**
   * The field is spelled cookiesDisclaimer, with an s.
   */
  public static void setCookieDisclaimer(MainActivity mainActivity, CookieDisclaimer cookiesDisclaimer
  ) {
    mainActivity.cookiesDisclaimer = cookiesDisclaimer;
  }

  public static void setNotificationBuilder(MainActivity mainActivity,
      NotificationBuilder notificationBuilder) {
    mainActivity.notificationBuilder = notificationBuilder;
  }

  /**
   * The wildcard types let any betslip engine callback be stored; it lands in the field oge.
   */
  public static void setOgeService(MainActivity mainActivity, BetslipEngineCallback<?,?> ogeHandler) {
    mainActivity.oge = ogeHandler;
  }

  public static void setAppUpdateManager(MainActivity mainActivity, AppUpdateManager appUpdateManager
  ) {
    mainActivity.appUpdateManager = appUpdateManager;
  }

  public static void setWatchManager(MainActivity mainActivity, WatchManager watchManager) {
    mainActivity.watchManager = watchManager;
  }

  /**
   * A BetslipRepository, kept in the field paymentManager.
   */
  public static void setPaymentManager(MainActivity mainActivity,
      BetslipRepository paymentManager) {
    mainActivity.paymentManager = paymentManager;
  }

  public static void setPlayerApi(MainActivity mainActivity, PlayerApi playerApi) {
    mainActivity.playerApi = playerApi;
  }

  /**
   * The WagerCounterUtil is kept in the field playerApiUtil.
   */
  public static void setPlayerApiUtil(MainActivity mainActivity,
      WagerCounterUtil playerApiUtil) {
    mainActivity.playerApiUtil = playerApiUtil;
  }

  public static void setKyc(MainActivity mainActivity, KYC kyc) {
    mainActivity.kyc = kyc;
  }

  public static void setSessionExpiredHandler(MainActivity mainActivity,
      SessionListener sessionExpiredHandler) {
    mainActivity.sessionExpiredHandler = sessionExpiredHandler;
  }

  public static void setAnalyticsUserPropertyHelper(MainActivity mainActivity,
      AnalyticsUserHelper analyticsUserPropertyHelper) {
    mainActivity.analyticsUserPropertyHelper = analyticsUserPropertyHelper;
  }

  /**
   * The Oddset tracker goes into analyticsEventHelper. The next setter writes the separate field
   * baseAnalyticsEventHelper, so the two setters never overwrite each other.
   */
  public static void setOddsetAnalyticsTracker(MainActivity mainActivity,
      OddsetAnalyticsTracker oddsetAnalyticsTracker) {
    mainActivity.analyticsEventHelper = oddsetAnalyticsTracker;
  }

  public static void setAnalyticsEventHelper(MainActivity mainActivity,
      AnalyticsEventHelper baseAnalyticsEventHelper) {
    mainActivity.baseAnalyticsEventHelper = baseAnalyticsEventHelper;
  }

  public static void setStatusDialogManager(MainActivity mainActivity,
      StatusDialogManager statusDialogManager) {
    // Writes the field statusDialogManager2.
    mainActivity.statusDialogManager2 = statusDialogManager;
  }

  public static void setSettingsManager(MainActivity mainActivity,
      PreferenceStore settingsManager) {
    // The PreferenceStore goes into the field settingsManager.
    mainActivity.settingsManager = settingsManager;
  }
}
