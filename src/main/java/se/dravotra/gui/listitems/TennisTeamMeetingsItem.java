/*
 * Builds a list row for one match in a team meeting, showing a header, both team names and both
 * scores. Unlike TeamLastMatchItem, the bold or normal styling is worked out once, when
 * TennisTeamMeetingsData is built from the match and its sport. The view holder only copies the
 * prepared text into its views and sets the expand button from the model's expanded state. The
 * model's id is a key derived from the packet id and the match id.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.dravotra.api.sport.model.StatisticsSport;
import se.dravotra.gui.R;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.text.StyledText;
import se.dravotra.modelutils.SportserviceStatsUtil;
import se.dravotra.modelutils.SportserviceStatsUtil.MatchWinner;
import se.dravotra.modelutils.ValueUtil;
import se.dravotra.swagger.model.ApiSearchMatch;

public class TennisTeamMeetingsItem extends GroupListAdapter2 {
    @Override
    public int getViewType() {
        // Every row of this item has the same view type, taken from the hash of the model class.
        return TennisTeamMeetingsModel.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return inflateView(context, parent);
    }

    public TennisTeamMeetingsViewHolder createHolder(View view) {
        return new TennisTeamMeetingsViewHolder(view, getItemClickListener());
    }

    @Override
    public GroupListViewHolder createViewHolder(View view) {
        return createHolder(view);
    }

    public ViewGroup inflateView(Context context, ViewGroup parent) {
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.list_item_sportservice_tennis_team_meetings_match, parent, false);
    }

    /**
     * Immutable, already styled text for one row, together with the ids it was built from.
     */
    public static class TennisTeamMeetingsData {
        public final Integer rowId;
        public final Integer sportId;
        final Integer key;
        final String header;
        final CharSequence homeTeamName;
        final CharSequence homeResult;
        final CharSequence awayResult;
        final CharSequence awayTeamName;

        /**
         * Empty instance: all three ids are 0 and every text is the empty string.
         */
        public TennisTeamMeetingsData() {
            rowId = sportId = key = 0;
            header = "";
            homeTeamName = "";
            homeResult = "";
            awayResult = "";
            awayTeamName = "";
        }

        /**
         * match and sport are both dereferenced at once, so neither may be null, and the context
         * is used by every StyledText builder below.
         */
        TennisTeamMeetingsData(Context context, String packetId, SportserviceStatsUtil statsUtil, ApiSearchMatch match, StatisticsSport sport) {
            // rowId holds the raw match id, while key also includes the packet id and is the value
            // returned as the list id.
            rowId = match.getMatchId();
            sportId = sport.getId();
            key = ValueUtil.hashCodeOfObjects(packetId, rowId, "team_meetings_match");
            // For example, a sport name "Tennis" and a match header "Final" give the header
            // "Tennis Final".
            header = statsUtil.getSportName(sport) + " " + statsUtil.getMatchHeader(match);
            MatchWinner winner = statsUtil.getWinner(match.getResult());
            // One span is made for each side and passed to both that side's name and its score, so
            // a name and its score always share one weight.
            StyleSpan home = styleFor(winner, MatchWinner.HOME);
            StyleSpan away = styleFor(winner, MatchWinner.AWAY);

            homeTeamName = new StyledText.Builder(context).appendStyled(home, statsUtil.getHomeTeamName(match)).build();
            awayTeamName = new StyledText.Builder(context).appendStyled(away, statsUtil.getAwayTeamName(match)).build();
            homeResult = new StyledText.Builder(context).appendStyled(home, statsUtil.getHomeScore(match.getResult())).build();
            awayResult = new StyledText.Builder(context).appendStyled(away, statsUtil.getAwayScore(match.getResult())).build();
        }

        /**
         * Bold for the side that won; for example, winner AWAY gives NORMAL for the home side and
         * BOLD for the away side, and any other winner value gives NORMAL for both.
         */
        private StyleSpan styleFor(MatchWinner winner, MatchWinner homeOrAway) {
            if (winner == homeOrAway) {
                return new StyleSpan(Typeface.BOLD);
            } else {
                return new StyleSpan(Typeface.NORMAL);
            }
        }
    }

    public static class TennisTeamMeetingsModel extends GroupListAdapter.DataHolder<TennisTeamMeetingsData> {
        public TennisTeamMeetingsModel(Context context, String packetId, SportserviceStatsUtil statsUtil, ApiSearchMatch match, StatisticsSport sport) {
            super(new TennisTeamMeetingsData(context, packetId, statsUtil, match, sport));
        }

        @Override
        public Object getId() {
            // The row is identified by key, not by rowId, so the same match in another packet gets
            // another id.
            return getModel().key;
        }

        @Override
        public boolean keepsState() {
            return true;
        }
    }

    public class TennisTeamMeetingsViewHolder extends GroupListViewHolder<TennisTeamMeetingsModel, TennisTeamMeetingsData> {
        final TextView infoRow;
        final TextView homeTeamView;
        final TextView homeResultView;
        final TextView awayResultView;
        final TextView awayTeamView;
        /**
         * Kept as a plain View, since only its activated state is changed.
         */
        final View expandButton;

        public TennisTeamMeetingsViewHolder(View view, GroupListAdapter.OnItemClickListener itemClickListener) {
            super(view, itemClickListener);
            infoRow = (TextView) view.findViewById(R.id.tennis_team_meetings_match_info_row);
            homeTeamView = (TextView) view.findViewById(R.id.tennis_team_meetings_match_home_team_name);
            homeResultView = (TextView) view.findViewById(R.id.tennis_team_meetings_match_home_result);
            awayResultView = (TextView) view.findViewById(R.id.tennis_team_meetings_match_away_result);
            awayTeamView = (TextView) view.findViewById(R.id.tennis_team_meetings_match_away_team_name);
            expandButton = view.findViewById(R.id.tennis_team_meetings_match_expand_button);
            // The holder itself is the row's click listener, so the whole row is clickable.
            view.setOnClickListener(this);
        }

        @Override
        public void bind(TennisTeamMeetingsModel item, int position, TennisTeamMeetingsModel previousItem) {
            final TennisTeamMeetingsData data = item.getModel();
            // With null data the method returns early, so a recycled view keeps its earlier
            // content.
            if (data == null) {
                return;
            }

            infoRow.setText(data.header);
            homeTeamView.setText(data.homeTeamName);
            awayTeamView.setText(data.awayTeamName);
            homeResultView.setText(data.homeResult);
            awayResultView.setText(data.awayResult);
            // The button is activated while the item is collapsed and deactivated once the item is
            // expanded.
            expandButton.setActivated(!item.isExpanded());
        }
    }
}
