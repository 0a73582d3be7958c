package se.dravotra.sport.details;

import se.dravotra.api.socket.SocketCore;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.sport.listitems.OddsetEventGroupListItem;
import se.dravotra.sport.listitems.OddsetEventListItem;
import se.dravotra.sport.listitems.OddsetNoEventsListItem;
import se.dravotra.sport.listitems.OddsetOutcomeRowListItem;
import se.dravotra.tools.logging.Logger;

/**
 * Adapter for the match info list. It keeps three of its delegates so listeners can be bound after
 * construction. The no-events item is not kept and gets no listener.
 */
public class MatchinfoAdapter extends GroupListAdapter<Void> {
    private final OddsetEventGroupListItem headerItem;
    private final OddsetEventListItem statsItem;
    private final OddsetOutcomeRowListItem eventItem;

    public MatchinfoAdapter(
            SocketCore socket,
            Logger logger,
            OddsetEventGroupListItem header,
            OddsetEventListItem statsheader,
            OddsetOutcomeRowListItem team,
            OddsetNoEventsListItem noEventsListItem) {
        super(socket,
                logger,
                header,
                statsheader,
                team,
                noEventsListItem);
        this.headerItem = header;
        this.statsItem = statsheader;
        this.eventItem = team;
    }

    /**
     * The outcome row takes both a click and a long-press listener. The header and stats items
     * take one click listener each.
     */
    public void bindListeners(GroupListAdapter.OnItemClickListener<OddsetEventGroupListItem.OddsetEventGroupViewHolder> gamePageClickListener,
                              GroupListAdapter.OnItemClickListener<OddsetEventListItem.OddsetEventViewHolder> statsClickListener,
                              GroupListAdapter.OnItemClickListener<OddsetOutcomeRowListItem.OddsetOutcomeRowViewHolder> outcomeClickListener,
                              GroupListAdapter.OnItemLongPressListener<OddsetOutcomeRowListItem.OddsetOutcomeRowViewHolder> outcomeLongClickListener) {

        headerItem.setItemClickListener(gamePageClickListener);
        statsItem.setItemClickListener(statsClickListener);
        eventItem.setItemClickListener(outcomeClickListener);
        eventItem.setItemLongClickListener(outcomeLongClickListener);
    }
}
