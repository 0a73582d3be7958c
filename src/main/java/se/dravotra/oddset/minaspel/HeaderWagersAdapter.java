/*
 * List adapter for the finished wagers list. It is built from a login prompt delegate, a finished
 * wager header delegate, a divider delegate and a view wrapper, all handed to the base
 * GroupListAdapter. It keeps the header delegate so that setListener can attach the click listener
 * for those rows.
 */
package se.dravotra.oddset.minaspel;

import se.dravotra.api.socket.SocketCore;
import se.dravotra.baseapplication.login.LoginRequiredListItem;
import se.dravotra.gui.listitems.FinishedWagerListItem;
import se.dravotra.gui.listitems.TitleDividerListItem;
import se.dravotra.gui.listitems.ViewWrapperDelegate;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.tools.logging.Logger;

public class HeaderWagersAdapter extends GroupListAdapter<Void> {

    private final FinishedWagerListItem header;

    public HeaderWagersAdapter(SocketCore socket,
                               Logger logger,
                               LoginRequiredListItem loginItems,
                               FinishedWagerListItem headerItems,
                               TitleDividerListItem dividerItems,
                               ViewWrapperDelegate viewWrapper) {

        super(socket, logger, loginItems, headerItems, dividerItems, viewWrapper);
        this.header = headerItems;
    }

    /**
     * Only the finished wager header rows receive this listener.
     */
    public void setListener(GroupListAdapter.OnItemClickListener<FinishedWagerListItem.ViewHolder> listener) {
        header.setItemClickListener(listener);
    }
}
