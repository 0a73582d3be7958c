/*
 * List adapter for the rows of a single Oddset wager's details. The constructor passes a win
 * header, an ongoing wager header, event rows, wager summaries, system header and row delegates,
 * spacers and a view wrapper to the base GroupListAdapter. Only the event and summary delegates
 * are kept, so that setListeners can give them their click listeners.
 */
package se.dravotra.oddset.minaspel;

import se.dravotra.api.socket.SocketCore;
import se.dravotra.gui.listitems.OngoingWagerHeaderListItem;
import se.dravotra.gui.listitems.SpaceListItems;
import se.dravotra.gui.listitems.ViewWrapperDelegate;
import se.dravotra.gui.listitems.WagerSummaryListItem;
import se.dravotra.gui.listitems.WagerSystemHeaderDelegate;
import se.dravotra.gui.listitems.WagerSystemRowDelegate;
import se.dravotra.gui.listitems.WinHeaderListItem;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.sport.listitems.OddsetWagerEventListItemFactory;
import se.dravotra.tools.logging.Logger;

public class OddsetWagersAdapter extends GroupListAdapter<Void> {

    /**
     * The header delegates are not kept, so no header listener can be set through this class.
     */
    private final OddsetWagerEventListItemFactory sportItems;
    private final WagerSummaryListItem wagerItems;

    public OddsetWagersAdapter(SocketCore socket,
                               Logger logger,
                               WinHeaderListItem headerWins,
                               OngoingWagerHeaderListItem header,
                               OddsetWagerEventListItemFactory sportItems,
                               WagerSummaryListItem wagerItems,
                               WagerSystemHeaderDelegate systemHeaderItems,
                               WagerSystemRowDelegate systemSelectionItems,
                               SpaceListItems spaceItems,
                               ViewWrapperDelegate viewWrapper) {
        super(socket, logger, headerWins, header, sportItems, wagerItems, systemHeaderItems, systemSelectionItems, spaceItems, viewWrapper);
        this.sportItems = sportItems;
        this.wagerItems = wagerItems;
    }

    public void setListeners(
            GroupListAdapter.OnItemClickListener<OddsetWagerEventListItemFactory.OddsetWagerEventViewHolder> sportClickListener,
            GroupListAdapter.OnItemClickListener<WagerSummaryListItem.WagerSummaryViewHolder> wagerClickListener) {
        // Unlike ActiveOddsetWagersAdapter.setListeners, this does not link the event rebinder to
        // the adapter.
        sportItems.setItemClickListener(sportClickListener);
        wagerItems.setItemClickListener(wagerClickListener);
    }
}
