/*
 * Defines the two sides of the A to Z screen. The presenter drives the view by clearing it,
 * showing rows or the empty state, and toggling the refresh spinner. The view asks the presenter
 * for refreshes and for the click listeners of sport and league rows.
 */
package se.dravotra.oddset.oddset.azlist;

import se.dravotra.baseapplication.MvpView;
import se.dravotra.baseapplication.Presenter;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.oddset.azlist.AzLeagueItemBuilder;
import se.dravotra.oddset.azlist.SportItemBuilder;

public interface OddsetAZListContract {
    interface AZListView extends MvpView {

        void showItems(AZListPresenterImpl.SportsHolder items);

        void showEmptyState();

        void setRefreshing(boolean isRefreshing);

        void clearList();
    }

    interface AZListPresenter extends Presenter<AZListView> {

        void refresh();

        GroupListAdapter.OnItemClickListener<SportItemBuilder.SportViewHolder> getSportClickListener();

        GroupListAdapter.OnItemClickListener<AzLeagueItemBuilder.LeagueViewHolder> getLeagueClickListener();

    }
}
