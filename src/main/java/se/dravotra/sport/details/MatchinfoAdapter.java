/*
 * Match-info list adapter that registers group, event, outcome-row and no-events row delegates
 * with the GroupListAdapter base. It keeps the first three so click handlers can be attached after
 * construction. Callers build it with the delegates and then call bindListeners to wire the group,
 * event and outcome-row handlers. The no-events delegate gets no listener from this class.
 */
package se.dravotra.sport.details;

import se.dravotra.api.socket.SocketCore;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.sport.listitems.OddsetEventGroupListItem;
import se.dravotra.sport.listitems.OddsetEventListItem;
import se.dravotra.sport.listitems.OddsetNoEventsListItem;
import se.dravotra.sport.listitems.OddsetOutcomeRowListItem;
import se.dravotra.tools.logging.Logger;

public class MatchinfoAdapter extends GroupListAdapter<Void> {
    /**
     * These are the same instances passed to the base constructor. Keeping them means a listener
     * set here reaches the delegates that actually render the rows.
     */
    private final OddsetEventGroupListItem groupItem;
    private final OddsetEventListItem eventItem;
    private final OddsetOutcomeRowListItem outcomeRowItem;

    public MatchinfoAdapter(
            SocketCore socket,
            Logger logger,
            OddsetEventGroupListItem groupListItem,
            OddsetEventListItem eventListItem,
            OddsetOutcomeRowListItem outcomeRowListItem,
            OddsetNoEventsListItem noEventsListItem) {
        super(socket,
                logger,
                groupListItem,
                eventListItem,
                outcomeRowListItem,
                noEventsListItem);
        this.groupItem = groupListItem;
        this.eventItem = eventListItem;
        this.outcomeRowItem = outcomeRowListItem;
    }

    /**
     * The outcome row takes both a click and a long-press listener. The group and event items
     * take one click listener each.
     */
    public void bindListeners(GroupListAdapter.OnItemClickListener<OddsetEventGroupListItem.OddsetEventGroupViewHolder> groupClickListener,
                              GroupListAdapter.OnItemClickListener<OddsetEventListItem.OddsetEventViewHolder> eventClickListener,
                              GroupListAdapter.OnItemClickListener<OddsetOutcomeRowListItem.OddsetOutcomeRowViewHolder> outcomeClickListener,
                              GroupListAdapter.OnItemLongPressListener<OddsetOutcomeRowListItem.OddsetOutcomeRowViewHolder> outcomeLongClickListener) {

        // Each listener goes onto its delegate, not onto individual rows.
        groupItem.setItemClickListener(groupClickListener);
        eventItem.setItemClickListener(eventClickListener);
        outcomeRowItem.setItemClickListener(outcomeClickListener);
        outcomeRowItem.setItemLongClickListener(outcomeLongClickListener);
    }
}
