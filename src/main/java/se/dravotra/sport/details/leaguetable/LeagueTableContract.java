/*
 * Defines the two sides of the league table screen. The presenter supplies click listeners for the
 * table selector and the two filter spinners, and the view only receives a finished list of rows
 * to display.
 */
package se.dravotra.sport.details.leaguetable;

import java.util.List;

import se.dravotra.baseapplication.MvpView;
import se.dravotra.gui.lists.GroupListAdapter.DataHolder;

public interface LeagueTableContract {
	interface LeagueTablePresenter extends se.dravotra.baseapplication.Presenter<LeagueTableView> {

		se.dravotra.gui.lists
			.GroupListAdapter
			.OnItemClickListener<se.dravotra.gui.listitems.SingleSelectorListItem.SingleSelectorViewHolder>
		getTableListener();

		se.dravotra.gui.lists
			.GroupListAdapter
			.OnItemClickListener<se.dravotra.gui.listitems.TwoSpinnerSelectorsListItem.TwoSpinnerViewHolder>
		getFilterListener();

	}

	interface LeagueTableView extends MvpView {

		void showItems(List<DataHolder> items);

	}

}
