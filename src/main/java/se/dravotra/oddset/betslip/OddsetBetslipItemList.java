/*
 * Betslip list adapter that passes its eight row delegates to GroupListAdapter. It keeps the
 * OddsetItem delegate so a click listener can be attached later. Until bindClickListener is
 * called, game-row clicks have no listener, and no other delegate is given one here.
 */
package se.dravotra.oddset.betslip;

import se.dravotra.api.socket.SocketCore;
import se.dravotra.baseapplication.tooltip.TooltipAdapter;
import se.dravotra.gui.listitems.WagerSystemHeaderDelegate;
import se.dravotra.gui.listitems.WagerSystemRowDelegate;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.sport.listitems.BetslipErrorItem;
import se.dravotra.sport.listitems.OddsetBetAmountItem;
import se.dravotra.sport.listitems.OddsetItem;
import se.dravotra.sport.listitems.OddsetModeSelectorItem;
import se.dravotra.sport.listitems.SystemTypeSelectorItem;
import se.dravotra.tools.logging.Logger;

public class OddsetBetslipItemList extends GroupListAdapter<Object> {

  private final OddsetItem oddsetItem;

  public OddsetBetslipItemList(
      SocketCore core,
      Logger logger,
      OddsetItem oddsetItem,
      OddsetBetAmountItem oddsetBetAmountItem,
      OddsetModeSelectorItem oddsetModeSelectorItem,
      SystemTypeSelectorItem systemTypeSelectorItem,
      WagerSystemHeaderDelegate wagerSystemHeaderDelegate,
      WagerSystemRowDelegate wagerSystemRowItem,
      BetslipErrorItem betslipErrorItem,
      TooltipAdapter tooltipAdapter) {

    // The eight delegates match the eight data holder kinds that OddsetBetslipItemFactory emits,
    // one each.
    super(core, logger, oddsetItem, oddsetBetAmountItem, oddsetModeSelectorItem,
        systemTypeSelectorItem, wagerSystemHeaderDelegate, wagerSystemRowItem,
        betslipErrorItem, tooltipAdapter);
    // Kept because bindClickListener reaches into this delegate after construction.
    this.oddsetItem = oddsetItem;
  }

  /**
   * Points the delegate's rebinder at this adapter, then sets the click listener. Both
   * live on the delegate, so another adapter binding the same delegate replaces them.
   */
  public void bindClickListener(OnItemClickListener<OddsetItem.OddsetViewHolder> onClickListener) {
    oddsetItem.rebinder.setAttachedAdapter(this);
    oddsetItem.setItemClickListener(onClickListener);
  }
}
