/*
 * Wraps GroupListAdapter for the league table list and gives it the header, row, legend, selector
 * and spacer item types that the table screen shows. The two selector items are also kept locally,
 * so bindListeners can attach the presenter's click listeners to them after construction.
 */
package se.dravotra.sport.details.leaguetable;

import se.dravotra.api.socket.SocketCore;
import se.dravotra.gui.listitems.CompetitionLegendFactory;
import se.dravotra.gui.listitems.LeagueTableHeaderFactory;
import se.dravotra.gui.listitems.LeagueTableListItem;
import se.dravotra.gui.listitems.SingleSelectorListItem;
import se.dravotra.gui.listitems.SpaceListItems;
import se.dravotra.gui.listitems.TwoSpinnerSelectorsListItem;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.tools.logging.Logger;

public class LeagueTableAdapter extends GroupListAdapter<Void> {

	private final TwoSpinnerSelectorsListItem twoSpinnerItem;
	private final SingleSelectorListItem singleSelectorItem;

	public LeagueTableAdapter(
		SocketCore socketCore,
		Logger logger,
		SingleSelectorListItem singleSelectorItem,
		TwoSpinnerSelectorsListItem twoSpinnerItem,
		LeagueTableHeaderFactory headerFactory,
		LeagueTableListItem listItem,
		CompetitionLegendFactory legendFactory,
		SpaceListItems spaceItems
	) {
		// The base adapter receives every item type in this order. The same selector instances are
		// stored below, so the listeners set in bindListeners land on the very objects the base
		// adapter was given.
		super(
			socketCore,
			logger,
			headerFactory,
			listItem,
			legendFactory,
			twoSpinnerItem,
			singleSelectorItem,
			spaceItems
		);
		this.twoSpinnerItem = twoSpinnerItem;
		this.singleSelectorItem = singleSelectorItem;
	}

	public void bindListeners(GroupListAdapter.OnItemClickListener<SingleSelectorListItem.SingleSelectorViewHolder> tableSelectorListener, GroupListAdapter.OnItemClickListener<TwoSpinnerSelectorsListItem.TwoSpinnerViewHolder> filterSelectorListener
	) {
		singleSelectorItem.setItemClickListener(tableSelectorListener);
		twoSpinnerItem.setItemClickListener(filterSelectorListener);
	}

}
