/*
 * Group list adapter for the news list. It registers the news filter, title divider and view
 * wrapper delegates with the base class. It keeps the news filter delegate so a click handler can
 * be set on it later through bindListener.
 */
package se.dravotra.sport.details;

import se.dravotra.api.socket.SocketCore;
import se.dravotra.gui.listitems.NewsFilterDelegate;
import se.dravotra.gui.listitems.TitleDividerItem;
import se.dravotra.gui.listitems.ViewWrapperDelegate;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.tools.logging.Logger;

public class NewsAdapter extends GroupListAdapter<Void> {
    private final NewsFilterDelegate listItem;

    public NewsAdapter(SocketCore socket,
                       Logger logger,
                       NewsFilterDelegate newsFilterDelegate,
                       TitleDividerItem titleDividerItem,
                       ViewWrapperDelegate viewWrapperDelegate) {
        super(socket,
                logger,
                newsFilterDelegate,
                titleDividerItem,
                viewWrapperDelegate);

        this.listItem = newsFilterDelegate;
    }

    /**
     * Only news filter rows get a listener; divider and wrapper rows stay without one.
     */
    public void bindListener(GroupListAdapter.OnItemClickListener<NewsFilterDelegate.NewsFilterHolder> listListener) {
        listItem.setItemClickListener(listListener);
    }
}
