/*
 * Shows the goal averages of the home and the away team over their latest matches in one row.
 * TeamGoalAverageData keeps both team ids and the match lists after takeFirst has cut them to
 * count. TeamGoalAverageItem wraps the data with a per-prefix id and a check on the match lists.
 * On each bind, the holder asks the SportserviceStatsUtil from the outer constructor to turn each
 * team's list into an average text.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import se.dravotra.gui.R;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.modelutils.SportserviceStatsUtil;
import se.dravotra.swagger.model.ApiSearchMatchContainer;

import static se.dravotra.modelutils.ValueUtil.hashCodeOfObjects;
import static se.dravotra.modelutils.ValueUtil.isNotEqual;
import static se.dravotra.modelutils.ValueUtil.takeFirst;

public class TeamGoalAverageListItem extends GroupListAdapter2 {

    final SportserviceStatsUtil statsUtil;

    public TeamGoalAverageListItem(SportserviceStatsUtil statsUtil) {
        this.statsUtil = statsUtil;
    }

    static class TeamGoalAverageData {
        final Integer itemKey;

        final int homeTeamId;
        final int awayTeamId;

        final List<ApiSearchMatchContainer> homeMatches;
        final List<ApiSearchMatchContainer> awayMatches;

        /**
         * All fields are final, so this constructor must assign every one: key 0, team ids -1 and
         * empty lists.
         */
        public TeamGoalAverageData() {
            itemKey = 0;
            homeTeamId = -1;
            awayTeamId = -1;

            homeMatches = new ArrayList<>();
            awayMatches = new ArrayList<>();
        }

        /**
         * homeTeamId and awayTeamId arrive boxed and are stored in int fields. A null id therefore
         * throws NullPointerException during unboxing here.
         */
        TeamGoalAverageData(String keyPrefix, Integer homeTeamId, Integer awayTeamId, List<ApiSearchMatchContainer> homeMatches,
                            List<ApiSearchMatchContainer> awayMatches, int count) {
            itemKey = hashCodeOfObjects(keyPrefix, "_goal_average");

            this.homeTeamId = homeTeamId;
            this.awayTeamId = awayTeamId;

            // Both lists go through takeFirst with the same count. With count 5, for example, a
            // list of 8 home matches and a list of 3 away matches are each passed with 5.
            this.homeMatches = takeFirst(homeMatches, count);
            this.awayMatches = takeFirst(awayMatches, count);
        }

        /**
         * Only the two match lists are compared, and the casts select an Object-typed isNotEqual.
         * Team ids are not compared, so a change of team id alone is not reported as a content
         * change.
         */
        public boolean isSameAs(TeamGoalAverageData model) {
            if (isNotEqual((Object) homeMatches, (Object) model.homeMatches)) return false;
            if (isNotEqual((Object) awayMatches, (Object) model.awayMatches)) return false;
            return true;
        }
    }

    public static class TeamGoalAverageItem extends GroupListAdapter.DataHolder<TeamGoalAverageData> {
        public TeamGoalAverageItem(String keyPrefix, Integer homeTeamId, Integer awayTeamId, List<ApiSearchMatchContainer> homeMatches,
                                   List<ApiSearchMatchContainer> awayMatches, int count) {
            super(new TeamGoalAverageData(keyPrefix, homeTeamId, awayTeamId, homeMatches, awayMatches, count));
        }

        @Override
        public Object getId() {
            return getModel().itemKey;
        }

        @Override
        public boolean isSameAs(GroupListAdapter.DataHolder<TeamGoalAverageData> newItemData) {
            return getModel().isSameAs(newItemData.getModel());
        }
    }

    public class TeamGoalAverageViewHolder extends GroupListViewHolder<TeamGoalAverageItem, TeamGoalAverageData> {
        final TextView homeGoalAverageView;
        final TextView awayGoalAverageView;

        public TeamGoalAverageViewHolder(View itemView, GroupListAdapter.OnItemClickListener itemClickListener) {
            super(itemView, itemClickListener);
            homeGoalAverageView = itemView.findViewById(R.id.latest_match_home_team_goal_average);
            awayGoalAverageView = itemView.findViewById(R.id.latest_match_away_team_goal_average);
        }

        @Override
        public void bind(TeamGoalAverageItem item, int position, TeamGoalAverageItem nextItem) {
            TeamGoalAverageData data = item.getModel();
            if (data == null) {
                return;
            }

            // The averages are computed by statsUtil on every bind rather than stored in the data.
            // Each call gets the team id together with that team's match list.
            String homeGoalAverage = statsUtil.getAverage(data.homeTeamId, data.homeMatches);
            String awayGoalAverage = statsUtil.getAverage(data.awayTeamId, data.awayMatches);

            homeGoalAverageView.setText(homeGoalAverage);
            awayGoalAverageView.setText(awayGoalAverage);
        }
    }

    @Override
    public int getViewType() {
        return TeamGoalAverageItem.class.hashCode();
    }

    @Override
    public ViewGroup createView(Context context, ViewGroup parent) {
        return (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.list_item_sportservice_team_last_match_goal_average, parent, false);
    }

    @Override
    public TeamGoalAverageViewHolder createViewHolder(View view) {
        return new TeamGoalAverageViewHolder(view, getItemClickListener());
    }
}
