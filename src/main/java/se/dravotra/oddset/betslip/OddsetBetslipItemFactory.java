/*
 * Turns a betslip response into the flat, ordered list of data holders that the betslip list
 * renders; items appear in the order they are appended. buildItems picks one of two layouts. Quick
 * bets get a short list of game and amount rows with the boolean flag set to true. Every other
 * betslip gets a full list with a mode selector, system-size selectors, error rows, a
 * custom-amount tooltip before the first coupon's amount row, and system odds tables. The tooltip
 * object is built once in the constructor, so every rebuild asks tooltipManager about the same
 * instance.
 */
package se.dravotra.oddset.betslip;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import se.dravotra.baseapplication.listitems.BetAmountSettingsAdapter;
import se.dravotra.baseapplication.tooltip.TooltipAdapter;
import se.dravotra.gui.listitems.WagerSystemHeaderDelegate;
import se.dravotra.gui.listitems.WagerSystemRowDelegate;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.oddset.R;
import se.dravotra.oge.BetslipResponseWrapper;
import se.dravotra.oge.betslipinfo.BetslipInfoProvider;
import se.dravotra.ogemodels.BetslipResponse;
import se.dravotra.ogemodels.Coupon;
import se.dravotra.ogemodels.CouponGame;
import se.dravotra.sport.listitems.BetslipErrorItem;
import se.dravotra.sport.listitems.OddsetBetAmountItem;
import se.dravotra.sport.listitems.OddsetItem;
import se.dravotra.sport.listitems.OddsetModeSelectorItem;
import se.dravotra.sport.listitems.SystemTypeSelectorItem;
import se.dravotra.tools.formatters.AmountFormatter;
import se.dravotra.tooltip.TooltipManager;
import se.dravotra.tooltip.experience.conditions.providers.CountCondition;

public class OddsetBetslipItemFactory {

  private final AmountFormatter formatter;
  private final BetslipInfoProvider wagerRules;
  private final TooltipManager tooltipManager;
  private final Resources resources;
  private final TooltipManager.Tooltip customWagerTooltip;

  public OddsetBetslipItemFactory(
      BetslipInfoProvider wagerRules,
      AmountFormatter formatter,
      TooltipManager tooltipManager,
      Resources resources) {
    this.wagerRules = wagerRules;
    this.formatter = formatter;
    this.tooltipManager = tooltipManager;
    this.resources = resources;

    // The tooltip is tied to CustomAmountEvent and carries a short and a long text. It is gated by
    // a CountCondition on EditWagerAmountEvent with 1 and one on EditQuickButtonsEvent with 0 and
    // 0. withArrow receives 83 and 40dp converted to pixels through these resources.
    customWagerTooltip =
        new TooltipManager.Tooltip(
            BetAmountSettingsAdapter.CustomAmountEvent.INSTANCE,
            resources.getString(R.string.custom_wager_amount_tooltip),
            resources.getString(R.string.custom_wager_amount_tooltip_long),
            new CountCondition(BetAmountSettingsAdapter.EditWagerAmountEvent.INSTANCE, 1),
            new CountCondition(BetAmountSettingsAdapter.EditQuickButtonsEvent.INSTANCE, 0, 0))
            .withArrow(83, ViewUtilsKt.dpToPx(resources, 40f));
  }

  /**
   * Both layouts call getData().getCoupons(), so the holder must carry a response whose coupon
   * list is not null.
   */
  public List<GroupListAdapter.DataHolder<?>> buildItems(BetslipResponseWrapper holder) {
    if (holder.isQuickBet()) {
      return buildPlacedCouponItems(holder);
    } else {
      return buildOpenCouponItems(holder);
    }
  }

  private List<GroupListAdapter.DataHolder<?>> buildOpenCouponItems(BetslipResponseWrapper betslipResponseWrapper) {
    List<GroupListAdapter.DataHolder<?>> betslipItems = new ArrayList<>();
    BetslipResponse betslipResponse = betslipResponseWrapper.getData();
    Integer mode = betslipResponse.getMode();
    // A null mode skips the selector, and the list then starts with the first coupon's rows.
    if (mode != null) {
      betslipItems.add(new OddsetModeSelectorItem.ModeDataHolder(mode));
    }
    // first limits the tooltip to the first coupon. With three coupons, at most one tooltip row
    // appears, just before the first coupon's amount row.
    boolean first = true;
    for (Coupon coupon : betslipResponse.getCoupons()) {
      // Boolean.TRUE.equals treats a null system flag as false instead of throwing while unboxing.
      boolean isSystem = Boolean.TRUE.equals(coupon.getIsSystemCoupon());
      if (isSystem) {
        betslipItems.add(new SystemTypeSelectorItem.SystemTypeDataHolder(coupon.getSystemSize()));
      }
      // Coupon-level errors go after the system selector and before the coupon's game rows.
      if (wagerRules.hasCouponMessages(coupon)) {
        betslipItems.add(new BetslipErrorItem.ErrorDataHolder(coupon));
      }

      // Each game row is followed directly by its own error row, if it has one, so an error sits
      // under the game it belongs to.
      for (CouponGame game : coupon.getSelectedGames()) {
        betslipItems.add(new OddsetItem.OddsetDataHolder(game, false));
        if (wagerRules.hasGameMessages(game)) {
          betslipItems.add(new BetslipErrorItem.ErrorDataHolder(game));
        }
      }
      if (first) {

        // shouldShow is asked on every rebuild, so the tooltip row can appear or vanish between
        // rebuilds. It gets the default item margin as its first offset and zero for the other
        // two.
        if (tooltipManager.shouldShow(customWagerTooltip)) {
          betslipItems.add(
              new TooltipAdapter.TooltipItem(
                  customWagerTooltip,
                  resources.getDimensionPixelOffset(R.dimen.default_item_margin),
                  0,
                  0));
        }
        first = false;
      }
      betslipItems.add(new OddsetBetAmountItem.BetAmountData(coupon, false));

      // The odds table needs both a system coupon and a last odds index above zero. A system
      // coupon with index 0 still gets its selector and amount row, but no header or rows.
      int lastOddsIndex = wagerRules.getLastOddsIndex(coupon);
      if (isSystem && lastOddsIndex > 0) {
        betslipItems.add(new WagerSystemHeaderDelegate.WagerSystemHeaderItem(lastOddsIndex, false));
        int i = 0;
        for (double[] systemListItem : coupon.getOddsItems().getRows()) {
          // items is the row's length minus two; for example, a row of 5 values gives 3. The full
          // array is still passed, and i numbers the rows from 0 in iteration order.
          int items = systemListItem.length - 2;
          betslipItems.add(new WagerSystemRowDelegate.WagerSystemRowItem(i, items, systemListItem, formatter));
          i++;
        }
      }
    }
    return betslipItems;
  }

  /**
   * Quick-bet layout: no mode selector, errors, tooltip or system table, only each coupon's game
   * rows followed by its amount row, all built with the flag set to true.
   */
  private List<GroupListAdapter.DataHolder<?>> buildPlacedCouponItems(BetslipResponseWrapper betslipHolder) {
    List<GroupListAdapter.DataHolder<?>> betslipItems = new ArrayList<>();

    BetslipResponse betslipResponse = betslipHolder.getData();
    for (Coupon coupon : betslipResponse.getCoupons()) {

      for (CouponGame game : coupon.getSelectedGames()) {
        betslipItems.add(new OddsetItem.OddsetDataHolder(game, true));
      }
      betslipItems.add(new OddsetBetAmountItem.BetAmountData(coupon, true));
    }

    return betslipItems;
  }
}
