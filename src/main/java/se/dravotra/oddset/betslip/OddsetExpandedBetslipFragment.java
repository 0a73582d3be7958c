/*
 * Oddset screen for the expanded betslip. After injection it builds its rows through
 * OddsetBetslipItemFactory and rebuilds them whenever the bet amount store notifies it. A tap on a
 * game row's delete button removes that outcome through the betslip engine. Payments are recorded
 * in analytics and in tooltip counters. onCreate must inject before touching any field, and
 * onDestroy removes the observer that onCreate added.
 */
package se.dravotra.oddset.betslip;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import se.dravotra.baseapplication.betamount.BetAmountStore;
import se.dravotra.baseapplication.betslip.AbstractExpandedBetslipFragment;
import se.dravotra.component.ComponentProvider;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.nassaumodels.WagerResponse;
import se.dravotra.oddset.R;
import se.dravotra.oddset.analytics.OddsetAnalyticsTracker;
import se.dravotra.oge.BetslipEngineCallback;
import se.dravotra.oge.BetslipResponseWrapper;
import se.dravotra.ogemodels.BetslipResponse;
import se.dravotra.ogemodels.CouponGame;
import se.dravotra.sport.listitems.OddsetItem;
import se.dravotra.tools.betslip.BetslipHolder;
import se.dravotra.tools.betslip.BetslipItem;
import se.dravotra.tools.logging.Logger;
import se.dravotra.tooltip.experience.conditions.providers.Counter;
import se.dravotra.tooltip.experience.conditions.wagers.PayComboId;
import se.dravotra.tooltip.experience.conditions.wagers.PaySingleId;
import se.dravotra.tooltip.experience.conditions.wagers.PaySystemId;

public class OddsetExpandedBetslipFragment extends AbstractExpandedBetslipFragment<BetslipResponse> implements Observer {

  OddsetBetslipItemList betslipAdapter;
  OddsetBetslipItemFactory betslipItemFactory;
  BetAmountStore stateObservable;
  OddsetAnalyticsTracker oddsetTracker;
  Logger logger;
  Counter tooltipConditions;

  /**
   * Mode seen at the last build. It starts at -1, so the first non-null mode always counts as a
   * change and clears focus.
   */
  private int lastStatus = -1;

  BetslipEngineCallback<?, ?> ogeService;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((ComponentProvider) getActivity().getApplication()).getComponent().inject(this);
    // Every click on a game row lands here; onDeleteClicked filters by view id.
    betslipAdapter.bindClickListener(this::onDeleteClicked);
    // Paired with deleteObserver in onDestroy, so the store stops calling a destroyed fragment.
    stateObservable.addObserver(this);
  }

  private void onDeleteClicked(OddsetItem.OddsetViewHolder holder, View view) {
    // Only the delete button counts; taps on any other view of the row are ignored.
    if (view.getId() == R.id.list_item_betslip_oddset_delete) {
      trackCouponGame(holder.getDataHolder().getModel());
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    stateObservable.deleteObserver(this);
  }

  @Override
  public void update(Observable o, Object arg) {
    refreshAdapter();
  }

  @Override
  protected void onPaymentResult(BetslipHolder betslipHolder, BetslipItem betslipItem) {
    Object payment = betslipItem.getPayment();
    // Both the payment and the holder must be the Oddset types. Otherwise the purchase is only
    // logged, not tracked.
    if (payment instanceof WagerResponse && betslipHolder instanceof BetslipResponseWrapper) {

      BetslipResponseWrapper betslipResponseWrapper = (BetslipResponseWrapper) betslipHolder;
      oddsetTracker.trackPurchase(betslipResponseWrapper, (WagerResponse) payment);
      // Mode 1 with exactly one coupon counts as a single payment, mode 2 as combo and mode 3 as
      // system. Mode 1 with two coupons, any other mode, or a null mode increments nothing, but
      // the purchase is still tracked above.
      if (Integer.valueOf(1).equals(betslipResponseWrapper.getData().getMode())
          && betslipResponseWrapper.getData().getCoupons().size() == 1) {
        tooltipConditions.increment(PaySingleId.INSTANCE);
      } else if (Integer.valueOf(2).equals(betslipResponseWrapper.getData().getMode())) {
        tooltipConditions.increment(PayComboId.INSTANCE);
      } else if (Integer.valueOf(3).equals(betslipResponseWrapper.getData().getMode())) {
        tooltipConditions.increment(PaySystemId.INSTANCE);
      }

    } else {
      // Also reached when the payment is a WagerResponse but the holder is some other type; the
      // logged name is then the WagerResponse class.
      logger.wtf("Don't know how to track purchases of type: " + payment.getClass().getName());
    }
  }

  private void trackCouponGame(CouponGame model) {
    // Removes the outcome from the betslip engine before tracking, using the draw, event and
    // outcome held by the tapped game row.
    ogeService.onOutcomeRemoved(model.getSelectedDraw(), model.getSelectedEvent(), model.getSelectedOutcome());
    oddsetTracker.trackRemoveFromCoupon();
  }

  @Override
  protected List<GroupListAdapter.DataHolder<?>> buildItems(BetslipHolder holder) {
    // Unchecked cast: any holder other than a BetslipResponseWrapper throws ClassCastException
    // here.
    BetslipResponseWrapper betslipResponseWrapper = (BetslipResponseWrapper) holder;
    // Runs before the new rows are built, so focus is dropped whenever the mode changes.
    clearFocusOnStatusChange(betslipResponseWrapper);
    return betslipItemFactory.buildItems(betslipResponseWrapper);
  }

  private void clearFocusOnStatusChange(BetslipResponseWrapper betslipResponseWrapper) {
    BetslipResponse response = betslipResponseWrapper.getData();
    if (response != null) {
      Integer newStatus = response.getMode();
      // lastStatus is an int, so newStatus is unboxed and values are compared: modes 1 then 1 keep
      // focus, 1 then 2 clear it. A null mode leaves lastStatus as it was.
      if (newStatus != null && lastStatus != newStatus) {
        lastStatus = newStatus;
        getRecyclerView().clearFocus();
      }
    }
  }

  @Override
  protected GroupListAdapter getAdapter() {
    return betslipAdapter;
  }

  @Override
  public Toolbar getToolbar() {
    return null;
  }
}
