/*
 * Builds a list row that shows one match in a left column and another in a right column.
 * TeamLastMatchModel wraps a TeamLastMatchData snapshot taken from two ApiSearchMatch objects. The
 * view holder looks up ten text views and fills the left column from the first match and the right
 * column from the second. statsUtil supplies the winner, league header, scores and team names, and
 * the winner's name and score are set in bold. The context given to the constructor is used for
 * every styled text this item builds.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.joda.time.DateTime;

import se.dravotra.gui.R;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.text.StyledText;
import se.dravotra.modelutils.SportserviceStatsUtil;
import se.dravotra.modelutils.SportserviceStatsUtil.MatchWinner;
import se.dravotra.modelutils.ValueUtil;
import se.dravotra.swagger.model.ApiLeague;
import se.dravotra.swagger.model.ApiMatchResult;
import se.dravotra.swagger.model.ApiSearchMatch;
import se.dravotra.swagger.model.ApiSearchTeam;

/**
 * Item that displays two team matches side by side.
 */
public class TeamLastMatchItem extends GroupListAdapter2 {
    /**
     * Used by the holders to create StyledText builders; this is separate from the context passed
     * to createView.
     */
    private final Context context;
    /**
     * Shared by every holder this item creates, which read it through the enclosing instance.
     */
    final SportserviceStatsUtil statsUtil;

    public TeamLastMatchItem(Context context, SportserviceStatsUtil statsUtil) {
        this.context = context;
        this.statsUtil = statsUtil;
    }

    @Override
    public int getViewType() {
        // Every row of this item has the same view type, taken from the hash of the model class.
        return TeamLastMatchModel.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return inflateView(context, parent);
    }

    @Override
    public GroupListViewHolder createViewHolder(View view) {
        return createHolder(view);
    }

    public ViewGroup inflateView(Context context, ViewGroup parent) {
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.list_item_sportservice_team_last_match, parent, false);
    }

    public TeamLastMatchViewHolder createHolder(View view) {
        return new TeamLastMatchViewHolder(view, getItemClickListener());
    }

    /**
     * Immutable snapshot of two matches: fields without a "second" prefix belong to the first
     * match (left column), the others to the second match (right column).
     */
    static class TeamLastMatchData {
        final DateTime date, secondDate;
        final ApiSearchTeam homeTeam, awayTeam, secondHomeTeam, awayTeamSecond;
        final List<ApiMatchResult> homeResults, secondResults;
        final Integer rowId;
        final ApiLeague league, secondLeague;
        /**
         * Empty instance: every reference is null and rowId is 0.
         */
        TeamLastMatchData() {
            date = secondDate = null;
            league = secondLeague = null;
            homeTeam = awayTeam = secondHomeTeam = awayTeamSecond = null;
            homeResults = secondResults = null;
            rowId = 0;
        }

        /**
         * A null match is replaced by an empty ApiSearchMatch, so the getters below can always be
         * called; that column is then filled from the empty object's values.
         */
        TeamLastMatchData(String packetId, ApiSearchMatch lastMatch, ApiSearchMatch secondLastMatch) {
            if (lastMatch == null) {
                lastMatch = new ApiSearchMatch();
            }
            if (secondLastMatch == null) {
                secondLastMatch = new ApiSearchMatch();
            }
            // The id combines the packet id and both match ids; its trailing string differs from
            // the ones used by the other items in this package.
            rowId = ValueUtil.hashCodeOfObjects(packetId, lastMatch.getMatchId(), secondLastMatch.getMatchId(), "_team_last_match");
            date = lastMatch.getStartTime();
            league = lastMatch.getLeague();
            homeTeam = lastMatch.getHomeTeam();
            awayTeam = lastMatch.getAwayTeam();
            homeResults = lastMatch.getResult();

            secondDate = secondLastMatch.getStartTime();
            secondLeague = secondLastMatch.getLeague();
            secondHomeTeam = secondLastMatch.getHomeTeam();
            awayTeamSecond = secondLastMatch.getAwayTeam();
            secondResults = secondLastMatch.getResult();
        }
    }

    /**
     * Each of the ten text views is read once here, so every id must exist in the team last match
     * layout.
     */
    public class TeamLastMatchViewHolder extends GroupListViewHolder<TeamLastMatchModel, TeamLastMatchData> {
        final TextView leftInfoRow;
        final TextView leftHomeTeam;
        final TextView leftHomeScore;
        final TextView leftAwayTeam;
        final TextView leftAwayScore;
        final TextView rightInfoRow;
        final TextView rightHomeTeam;
        final TextView rightHomeScore;
        final TextView rightAwayTeam;
        final TextView rightAwayScore;

        public TeamLastMatchViewHolder(View view, GroupListAdapter.OnItemClickListener itemClickListener) {
            super(view, itemClickListener);

            leftInfoRow = (TextView) view.findViewById(R.id.last_match_left_col_info_row);
            leftHomeTeam = (TextView) view.findViewById(R.id.last_match_left_col_home_team);
            leftHomeScore = (TextView) view.findViewById(R.id.last_match_left_col_home_team_score);
            leftAwayTeam = (TextView) view.findViewById(R.id.last_match_left_col_away_team);
            leftAwayScore = (TextView) view.findViewById(R.id.last_match_left_col_away_team_score);

            rightInfoRow = (TextView) view.findViewById(R.id.last_match_right_col_info_row);
            rightHomeTeam = (TextView) view.findViewById(R.id.last_match_right_col_home_team);
            rightHomeScore = (TextView) view.findViewById(R.id.last_match_right_col_home_team_score);
            rightAwayTeam = (TextView) view.findViewById(R.id.last_match_right_col_away_team);
            rightAwayScore = (TextView) view.findViewById(R.id.last_match_right_col_away_team_score);
        }

        @Override
        public void bind(TeamLastMatchModel item, int position, TeamLastMatchModel previousItem) {
            final TeamLastMatchData data = item.getModel();
            // With a null snapshot the method returns early, so a recycled view keeps the text it
            // showed before.
            if (data == null) {
                return;
            }

            bindLeft(data);
            bindRight(data);
        }

        private void bindLeft(final TeamLastMatchData data) {
            // The winner is computed once per column and shared by the score and team styling, so
            // the bold name and the bold score always fall on the same side.
            final MatchWinner left = statsUtil.getWinner(data.homeResults);
            setHeader(leftInfoRow, data.league, data.date);
            setScores(left, data.homeResults, leftHomeScore, leftAwayScore);
            setTeams(left, data.homeTeam, data.awayTeam, leftHomeTeam, leftAwayTeam);
        }

        private void bindRight(final TeamLastMatchData data) {
            final MatchWinner right = statsUtil.getWinner(data.secondResults);
            setHeader(rightInfoRow, data.secondLeague, data.secondDate);
            setScores(right, data.secondResults, rightHomeScore, rightAwayScore);
            setTeams(right, data.secondHomeTeam, data.awayTeamSecond, rightHomeTeam, rightAwayTeam);
        }

        private void setHeader(TextView view, ApiLeague league, DateTime date) {
            view.setText(statsUtil.getLeagueHeader(league, date));
        }

        /**
         * The home view gets statsUtil's home score and the away view its away score, both from
         * the same result list.
         */
        private void setScores(MatchWinner winner, List<ApiMatchResult> results, TextView home, TextView away) {
            CharSequence homeScore = formatScore(winner, statsUtil.getHomeScore(results), MatchWinner.HOME);
            CharSequence awayScore = formatScore(winner, statsUtil.getAwayScore(results), MatchWinner.AWAY);
            home.setText(homeScore);
            away.setText(awayScore);
        }

        /**
         * Bold when the winner is the side being formatted: with winner HOME, the home score is
         * bold and the away score plain; any other winner value leaves both plain.
         */
        private CharSequence formatScore(MatchWinner winner, String score, MatchWinner homeOrAway) {
            StyledText.Builder builder = new StyledText.Builder(context);
            if (winner == homeOrAway) {
                builder.appendBoldText(score);
            } else {
                builder.appendPlainText(score);
            }
            return builder.build();
        }

        /**
         * Both names start as plain strings, and only the winning side is replaced by bold styled
         * text; if neither side won, both stay plain.
         */
        private void setTeams(MatchWinner winner, ApiSearchTeam home, ApiSearchTeam away, TextView homeView, TextView awayView) {
            String homeName = statsUtil.getDisplayName(home);
            CharSequence homeText = homeName;
            String awayName = statsUtil.getDisplayName(away);
            CharSequence awayText = awayName;

            if (winner == MatchWinner.HOME) {
                homeText = new StyledText.Builder(context).appendBoldText(homeName).build();
            } else if (winner == MatchWinner.AWAY) {
                awayText = new StyledText.Builder(context).appendBoldText(awayName).build();
            }

            homeView.setText(homeText);
            awayView.setText(awayText);
        }
    }

    public static class TeamLastMatchModel extends GroupListAdapter.DataHolder<TeamLastMatchData> {
        /**
         * All three arguments go straight into TeamLastMatchData, where null matches are allowed.
         */
        public TeamLastMatchModel(String packetId, ApiSearchMatch lastMatch, ApiSearchMatch secondLastMatch) {
            super(new TeamLastMatchData(packetId, lastMatch, secondLastMatch));
        }

        @Override
        public Object getId() {
            // The list identifies the row by the id derived from the packet and both match ids.
            return getModel().rowId;
        }
    }
}
