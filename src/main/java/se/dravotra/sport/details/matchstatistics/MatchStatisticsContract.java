/*
 * Defines the MVP pair for the match statistics list. The presenter pushes ready-built rows to the
 * view through showItems and supplies four click listeners, which the view binds to its adapter.
 * The view in turn receives taps on two kinds of match row.
 */
package se.dravotra.sport.details.matchstatistics;

import java.util.List;

import se.dravotra.baseapplication.MvpView;
import se.dravotra.gui.listitems.TennisTeamMeetingsItem;
import se.dravotra.gui.listitems.TeamMeetingsMatchListItem;
import se.dravotra.gui.listitems.SingleSelectorListItem;
import se.dravotra.gui.listitems.TwoSpinnerSelectorsListItem;
import se.dravotra.gui.lists.GroupListAdapter;

public interface MatchStatisticsContract {

    interface View extends MvpView {

        void showItems(List<GroupListAdapter.DataHolder<?>> items);
        /**
         * The two overloads are told apart by holder type, resolved at compile time, so a listener
         * typed to either holder can call onItemClick directly.
         */
        void onItemClick(TennisTeamMeetingsItem.TennisTeamMeetingsViewHolder holder);
        void onItemClick(TeamMeetingsMatchListItem.TeamMeetingsMatchViewHolder holder);
    }

    interface Presenter extends se.dravotra.baseapplication.Presenter<View> {

        GroupListAdapter.OnItemClickListener<TwoSpinnerSelectorsListItem.TwoSpinnerViewHolder> getDrawSource();
        GroupListAdapter.OnItemClickListener<TeamMeetingsMatchListItem.TeamMeetingsMatchViewHolder> getSelectionSource();
        GroupListAdapter.OnItemClickListener<TennisTeamMeetingsItem.TennisTeamMeetingsViewHolder> getItemSource();
        GroupListAdapter.OnItemClickListener<SingleSelectorListItem.SingleSelectorViewHolder> getFooterSource();
    }
}
