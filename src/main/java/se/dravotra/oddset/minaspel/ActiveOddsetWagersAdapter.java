/*
 * List adapter for the ongoing Oddset wagers list. The constructor passes the socket, the logger
 * and every row delegate to the base GroupListAdapter: the login prompt, wager headers, event
 * rows, summaries, system rows, dividers and spacers. It keeps the header, event and summary
 * delegates so that setListeners can later give each one its click listener and link the event
 * factory's rebinder back to this adapter.
 */
package se.dravotra.oddset.minaspel;

import se.dravotra.api.socket.SocketCore;
import se.dravotra.baseapplication.login.LoginRequiredListItem;
import se.dravotra.gui.listitems.OngoingWagerHeaderListItem;
import se.dravotra.gui.listitems.TitleDividerListItem;
import se.dravotra.gui.listitems.WagerSummaryListItem;
import se.dravotra.gui.listitems.WagerSystemHeaderDelegate;
import se.dravotra.gui.listitems.WagerSystemRowDelegate;
import se.dravotra.gui.listitems.SpaceListItems;
import se.dravotra.gui.listitems.ViewWrapperDelegate;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.sport.listitems.OddsetWagerEventListItemFactory;
import se.dravotra.tools.logging.Logger;

public class ActiveOddsetWagersAdapter extends GroupListAdapter<Object> {

    /**
     * Kept so setListeners can reach these three delegates after construction.
     */
    private final OngoingWagerHeaderListItem headerItems;
    private final OddsetWagerEventListItemFactory sportItems;
    private final WagerSummaryListItem wagerItems;

    public ActiveOddsetWagersAdapter(SocketCore socket,
                                     Logger logger,
                                     LoginRequiredListItem loginItems,
                                     OngoingWagerHeaderListItem headerItems,
                                     OddsetWagerEventListItemFactory sportItems,
                                     WagerSummaryListItem wagerItems,
                                     WagerSystemHeaderDelegate systemHeaderItems,
                                     WagerSystemRowDelegate systemSelectionItems,
                                     TitleDividerListItem dividerItems,
                                     SpaceListItems spaceItems,
                                     ViewWrapperDelegate viewWrapper) {
        super(socket, logger, loginItems, headerItems, sportItems, wagerItems, systemHeaderItems, systemSelectionItems, dividerItems, spaceItems, viewWrapper);
        this.headerItems = headerItems;
        this.sportItems = sportItems;
        this.wagerItems = wagerItems;
    }

    public void setListeners(
            GroupListAdapter.OnItemClickListener<OngoingWagerHeaderListItem.OngoingWagerHeaderViewHolder> headerClickListener,
            GroupListAdapter.OnItemClickListener<OddsetWagerEventListItemFactory.OddsetWagerEventViewHolder> sportClickListener,
            GroupListAdapter.OnItemClickListener<WagerSummaryListItem.WagerSummaryViewHolder> wagerClickListener) {

        // Done inside setListeners, not in the constructor, so the rebinder gets this adapter only
        // once setListeners has been called.
        sportItems.rebinder.setAttachedAdapter(this);
        // Each listener goes only to its own delegate; no other row type gets a listener from
        // here.
        headerItems.setItemClickListener(headerClickListener);
        sportItems.setItemClickListener(sportClickListener);
        wagerItems.setItemClickListener(wagerClickListener);
    }
}
