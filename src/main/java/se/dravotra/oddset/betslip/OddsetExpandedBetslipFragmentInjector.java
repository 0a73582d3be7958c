/*
 * Static setters that write each dependency into the matching package-private field of
 * OddsetExpandedBetslipFragment. No setter checks for null or depends on another. The fragment
 * reads these fields only after its onCreate injection, so each setter must have run by then.
 */
package se.dravotra.oddset.betslip;

import se.dravotra.baseapplication.betamount.BetAmountStore;
import se.dravotra.oddset.analytics.OddsetAnalyticsTracker;
import se.dravotra.oge.BetslipEngineCallback;
import se.dravotra.tools.logging.Logger;
import se.dravotra.tooltip.experience.conditions.providers.Counter;

public final class OddsetExpandedBetslipFragmentInjector {

  public static void setBetslipAdapter(OddsetExpandedBetslipFragment oddsetExpandedBetslipFragment,
      OddsetBetslipItemList betslipAdapter) {
    oddsetExpandedBetslipFragment.betslipAdapter = betslipAdapter;
  }

  public static void setBetslipItemFactory(
      OddsetExpandedBetslipFragment oddsetExpandedBetslipFragment,
      OddsetBetslipItemFactory betslipItemFactory) {
    oddsetExpandedBetslipFragment.betslipItemFactory = betslipItemFactory;
  }

  public static void setWagerResponseHandler(
      OddsetExpandedBetslipFragment oddsetExpandedBetslipFragment,
      OddsetAnalyticsTracker oddsetTracker) {
    // Despite the method name, this stores the analytics tracker in oddsetTracker. onPaymentResult
    // and the delete handler call that tracker.
    oddsetExpandedBetslipFragment.oddsetTracker = oddsetTracker;
  }

  public static void setLogger(OddsetExpandedBetslipFragment oddsetExpandedBetslipFragment,
      Logger logger) {
    oddsetExpandedBetslipFragment.logger = logger;
  }

  public static void setOgeService(OddsetExpandedBetslipFragment oddsetExpandedBetslipFragment,
      BetslipEngineCallback<?,?> ogeService) {
    oddsetExpandedBetslipFragment.ogeService = ogeService;
  }

  /**
   * The fragment observes this store between onCreate and onDestroy.
   */
  public static void setStateObservable(OddsetExpandedBetslipFragment oddsetExpandedBetslipFragment,
      BetAmountStore stateObservable) {
    oddsetExpandedBetslipFragment.stateObservable = stateObservable;
  }

  public static void setTooltipConditions(
      OddsetExpandedBetslipFragment oddsetExpandedBetslipFragment, Counter tooltipConditions) {
    // onPaymentResult increments this Counter for single, combo and system payments.
    oddsetExpandedBetslipFragment.tooltipConditions = tooltipConditions;
  }
}
