/*
 * Renders one earlier meeting between two teams as an expandable list row. TeamMeetingsMatch turns
 * an ApiSearchMatch and its StatisticsSport into ready display strings through
 * SportserviceStatsUtil at construction. TeamMeetingsMatchItem wraps that model with a per-match
 * id and opts into state keeping. The holder sets the texts and mirrors the item's expanded state
 * on the expand button.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.dravotra.api.sport.model.StatisticsSport;
import se.dravotra.gui.R;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.modelutils.SportserviceStatsUtil;
import se.dravotra.swagger.model.ApiSearchMatch;

import static se.dravotra.modelutils.ValueUtil.hashCodeOfObjects;

public class TeamMeetingsMatchListItem extends GroupListAdapter2 {
    public static class TeamMeetingsMatch {
        public final Integer matchId;
        public final Integer sportId;
        final Integer itemKey;
        final String matchInfo;
        final String homeTeam;
        final String result;
        final String awayTeam;

        /**
         * Final fields force every constructor to assign them, so this one sets 0 for the numbers
         * and empty strings for the texts.
         */
        public TeamMeetingsMatch() {
            this.matchId = 0;
            this.sportId = 0;
            itemKey = 0;

            this.matchInfo = "";
            this.homeTeam = "";
            this.result = "";
            this.awayTeam = "";
        }

        /**
         * All display text is computed once here, so later binds only copy strings and do no
         * formatting. The row keeps showing what statsUtil returned when the item was built.
         */
        TeamMeetingsMatch(String keyPrefix, SportserviceStatsUtil statsUtil, ApiSearchMatch apiMatch, StatisticsSport sport) {
            matchId = apiMatch.getMatchId();
            sportId = sport.getId();
            // Including matchId in the key gives each meeting under the same prefix its own id.
            itemKey = hashCodeOfObjects(keyPrefix, matchId, "_team_meetings");

            // The sport name and the match header are joined with a single space into one info
            // line.
            matchInfo = statsUtil.getSportName(sport) + " " + statsUtil.getMatchHeader(apiMatch);
            homeTeam = statsUtil.getHomeTeamName(apiMatch);
            awayTeam = statsUtil.getAwayTeamName(apiMatch);
            result = statsUtil.getResultText(apiMatch);
        }

        /**
         * Prints each field on its own line, with itemKey under the label id.
         */
        @Override
        public String toString() {
            return "TeamMeetingsMatch{" +
                    "\n  matchId=" + matchId +
                    "\n  sportId=" + sportId +
                    "\n  id='" + itemKey + '\'' +
                    "\n  matchInfo='" + matchInfo + '\'' +
                    "\n  homeTeam='" + homeTeam + '\'' +
                    "\n  result='" + result + '\'' +
                    "\n  awayTeam='" + awayTeam + '\'' +
                    "\n}";
        }
    }

    /**
     * There is no isSameAs override here, so the DataHolder version decides content changes for
     * these items.
     */
    public static class TeamMeetingsMatchItem extends GroupListAdapter.DataHolder<TeamMeetingsMatch> {
        public TeamMeetingsMatchItem(String keyPrefix, SportserviceStatsUtil statsUtil,
                                     ApiSearchMatch apiMatch, StatisticsSport sport) {
            super(new TeamMeetingsMatch(keyPrefix, statsUtil, apiMatch, sport));
        }

        @Override
        public Object getId() {
            return getModel().itemKey;
        }

        /**
         * Returning true opts this item into DataHolder's state keeping. bind reads the expanded
         * flag through isExpanded.
         */
        @Override
        public boolean keepsState() {
            return true;
        }
    }

    public class TeamMeetingsMatchViewHolder extends GroupListViewHolder<TeamMeetingsMatchItem, TeamMeetingsMatch> {
        final TextView matchInfoView;
        final TextView homeTeamView;
        final TextView resultView;
        final TextView awayTeamView;
        final View expandButton;

        public TeamMeetingsMatchViewHolder(View itemView, GroupListAdapter.OnItemClickListener
                itemClickListener) {
            super(itemView, itemClickListener);
            matchInfoView = itemView.findViewById(R.id.team_meetings_match_info_row);
            homeTeamView = itemView.findViewById(R.id.team_meetings_match_home_team_name);
            resultView = itemView.findViewById(R.id.team_meetings_match_result);
            awayTeamView = itemView.findViewById(R.id.team_meetings_match_away_team_name);
            expandButton = itemView.findViewById(R.id.team_meetings_match_expand_button);
            // Registers the holder as the click listener for the whole row, not only for the
            // expand button.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(TeamMeetingsMatchItem item, int position, TeamMeetingsMatchItem nextItem) {
            TeamMeetingsMatch model = item.getModel();
            if (model == null) {
                return;
            }
            matchInfoView.setText(model.matchInfo);
            homeTeamView.setText(model.homeTeam);
            awayTeamView.setText(model.awayTeam);
            resultView.setText(model.result);
            // The button is activated while the item is collapsed and deactivated while it is
            // expanded, so its activated state is the inverse of isExpanded.
            expandButton.setActivated(!item.isExpanded());
        }
    }

    @Override
    public int getViewType() {
        return TeamMeetingsMatchItem.class.hashCode();
    }

    @Override
    public ViewGroup createView(Context context, ViewGroup parent) {
        return (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.list_item_sportservice_football_team_meetings_match, parent, false);
    }

    @Override
    public TeamMeetingsMatchViewHolder createViewHolder(View view) {
        return new TeamMeetingsMatchViewHolder(view, getItemClickListener());
    }
}
