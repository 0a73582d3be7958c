/*
 * Builds two-column key/value rows for sport statistics lists. KeyValueRowItem picks one of four
 * KeyValueRowData constructors: plain strings, a player's save percentage, two participants' names
 * and formations, or a match event turned into time, player, team and score text. The richer
 * variants are built as styled text through StyledText.Builder, with names and values read via
 * StatisticsUtil. The view holder only copies keyText and valueText into two text views. Each
 * row's id is hashed from the title and the key text, and a row counts as unchanged only while its
 * value text is equal.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import se.dravotra.api.sport.model.PlayerStat;
import se.dravotra.api.sport.model.StatisticsParticipant;
import se.dravotra.api.sport.model.matchesevents.ChronologicalEvent;
import se.dravotra.gui.Resources2;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.lists.LayoutItemBuilder;
import se.dravotra.gui.text.StyledText;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.modelutils.StatisticsUtil;
import se.dravotra.modelutils.ValueUtil;
import se.dravotra.swagger.model.ApiPerson;
import se.dravotra.tools.StringUtils;

public class KeyValueRowFactory extends LayoutItemBuilder<KeyValueRowFactory.KeyValueViewHolder, KeyValueRowFactory.KeyValueRowItem,
        KeyValueRowFactory.KeyValueRowData> {

    @Override
    protected Object getKey() {
        return KeyValueRowItem.class;
    }

    @Override
    protected View inflateView(LayoutInflater inflater, Context context, ViewGroup parent) {
        return inflater.inflate(Resources2.Layout2.list_item_sportservice_key_value_row, parent, false);
    }

    public KeyValueViewHolder createViewHolder(View view) {
        return new KeyValueViewHolder(view, getItemClickListener());
    }

    public class KeyValueViewHolder extends GroupListViewHolder<KeyValueRowItem, KeyValueRowData> {

        private TextView keyView;
        private TextView valueView;

        public KeyValueViewHolder(View itemView, GroupListAdapter.OnItemClickListener clickListener) {
            super(itemView, clickListener);

            keyView = (TextView)itemView.findViewById(Resources2.Id.list_item_sportservice_key);
            valueView = (TextView)itemView.findViewById(Resources2.Id.list_item_sportservice_value);

            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(KeyValueRowItem dataHolder, int itemViewType, KeyValueRowItem previous) {
            KeyValueRowData model  = dataHolder.getModel();
            this.keyView.setText(model.keyText);
            this.valueView.setText(model.valueText);
        }
    }

    /**
     * Constructors that take a position call setPosition after super; the three-argument one
     * leaves the position at the superclass default.
     */
    public static class KeyValueRowItem extends GroupListAdapter.PositionedDataHolder<KeyValueRowData> {
        /*
            Creates key value row item with string key and values
         */
        public KeyValueRowItem(String title, String key, String value) {
            super(new KeyValueRowData(title, key, value));
        }

        public KeyValueRowItem(String title, String key, String value, int position) {
            super(new KeyValueRowData(title, key, value));
            setPosition(position);
        }

        /*
            Creates key value row item with PlayerStats objects
         */
        public KeyValueRowItem(String title, Context context, PlayerStat stats, StatisticsParticipant team, StatisticsUtil statisticsUtil
                , int position) {
            super(new KeyValueRowData(title, context, stats, team, statisticsUtil));
            setPosition(position);
        }

        /*
            Creates key value row item with a statistic label as key and the values of two participants as value
         */
        public KeyValueRowItem(String title, Context context, String key, StatisticsParticipant first, StatisticsParticipant second,
                               StatisticsUtil statisticsUtil, int position) {
            super(new KeyValueRowData(title, context, key, first, second, statisticsUtil));
            setPosition(position);
        }

        public KeyValueRowItem(String title, Context context, ChronologicalEvent event, List<StatisticsParticipant> teams, boolean isSubstitution,
                               StatisticsUtil statisticsUtil, int position) {
            super(new KeyValueRowData(title, context, event, teams, isSubstitution, statisticsUtil));
            setPosition(position);
        }

        @Override
        public Object getId() {
            // The title and key text hash into the id. Changing the key therefore makes a new
            // item, while changing only the value keeps the id and is caught by isSameAs.
            return getModel().stableKey;
        }

        @Override
        public boolean isSameAs(GroupListAdapter.DataHolder<KeyValueRowData> other) {
            KeyValueRowData myModel = getModel();
            KeyValueRowData otherModel = other.getModel();

            return myModel.isSameContent(otherModel);
        }

    }

    public static class KeyValueRowData {
        final public CharSequence keyText;
        final public CharSequence valueText;
        final public Integer stableKey;

        /*
            Creates a key value row data object with String content
         */
        public KeyValueRowData(String title, String key, String value) {
            // The id hashes the title and the raw key string with the "key_value" tag that every
            // constructor uses.
            stableKey = ValueUtil.hashCodeOfObjects(title, key, "key_value");
            this.keyText = key;
            this.valueText = value;
        }

        /*
            Creates a key value row data object with PlayerStat object to translate
         */
        public KeyValueRowData(String title, Context context, PlayerStat stats, StatisticsParticipant team, StatisticsUtil statisticsUtil) {

            // The save percentage arrives as a string and has " %" appended below. For example,
            // "85" is shown as "85 %" in bold prominent color.
            String playerName = statisticsUtil.getPlayerName(stats);
            String savedAmount = statisticsUtil.getSavedGoalsPercent(stats);
            String teamName = statisticsUtil.getTeamName(team);

            // The key reads as the player's name in bold prominent color, followed by the team in
            // normal color, e.g. "Name (Team)".
            keyText = new StyledText.Builder(context)
                    .setTextColor(ContextCompat.getColor(context, Resources2.ColorIds.text_white_prominent)).appendBoldText(playerName)
                    .setTextColor(ContextCompat.getColor(context, Resources2.ColorIds.text_white_normal)).append(" (" + teamName + ")")
                    .build();

            valueText = new StyledText.Builder(context)
                    .setTextColor(ContextCompat.getColor(context, Resources2.ColorIds.text_white_prominent)).appendBoldText(savedAmount +" %").build();
            // Computed after keyText is built, because the id depends on the finished styled key.
            stableKey = ValueUtil.hashCodeOfObjects(title, keyText, "key_value");
        }

        public KeyValueRowData(String title, Context context, String key, StatisticsParticipant first, StatisticsParticipant second,
                               StatisticsUtil statisticsUtil) {

            String firstTeamName = statisticsUtil.getTeamName(first);
            String firstTeamSubTitle = statisticsUtil.getFormation(first);
            String secondTeamName = statisticsUtil.getTeamName(second);
            String secondTeamSubTitle = statisticsUtil.getFormation(second);

            // The four parts are joined with single spaces and upper-cased. For example, "Home"
            // with "4-4-2" and "Away" with "4-3-3" gives "HOME 4-4-2 AWAY 4-3-3".
            String sub = firstTeamName +" "+ firstTeamSubTitle +" "+ secondTeamName +" "+ secondTeamSubTitle;

            valueText = new StyledText.Builder(context)
                .setTextColor(ContextCompat.getColor(context, Resources2.ColorIds.white)).append(sub.toUpperCase()).build();
            // The key stays the caller's plain label; only the value is styled.
            keyText = key;
            stableKey = ValueUtil.hashCodeOfObjects(title, keyText, "key_value");
        }

        public KeyValueRowData(String title, Context context, ChronologicalEvent event, List<StatisticsParticipant> teams, boolean isSubstition,
                               StatisticsUtil statisticsUtil) {
            String homeTeam = statisticsUtil.getHomeTeamName(teams);
            String awayTeam = statisticsUtil.getAwayTeamName(teams);

            // currentTeam is compared with equals against the home and away names to choose which
            // score is emphasised, so it must be non-null in both branches.
            String currentTeam = statisticsUtil.getEventTeamFullName(event);
            StyleSpan bold = new StyleSpan(Typeface.BOLD);
            StyleSpan normal = new StyleSpan(Typeface.NORMAL);
            int textNormal = ContextCompat.getColor(context, Resources2.ColorIds.text_white_normal);
            int textProminent = ContextCompat.getColor(context, Resources2.ColorIds.text_white_prominent);
            String currHomeTeam = statisticsUtil.getResultHome(event);
            String currAwayTeam = statisticsUtil.getResultAway(event);
            // Stays empty in the first branch; only the else branch fills it.
            String activeCurTeam = "";

            // There are two layouts. With the flag set, the key lists period, time, player and
            // assists. Otherwise the key shows time, player and team, and the value is either a
            // red-card icon or the score.
            if (isSubstition) {
                String time = statisticsUtil.getEventTime(event);
                String player = statisticsUtil.getPersonName(event.getPlayer());
                String assists = "";

                // Each assist name is followed by ", ". Two assists A and B give "A, B, " before
                // trimming and "(A, B)" after. With no assists the string stays empty and no
                // parentheses are added.
                for (ApiPerson assist : event.getAssists()) {
                    assists += (statisticsUtil.getPersonName(assist) + ", ");
                }

                if (StringUtils.isNotEmpty(assists)) {
                    // Drop the trailing ", " separator
                    assists = "(" + kotlin.text.StringsKt.dropLast(assists, 2) + ")";
                }
                Integer period = event.getExtendedTime().getPeriod();
                // Periods above 2 get ":e " and lower periods ":a ", e.g. period 3 gives "3:e "
                // and period 1 gives "1:a ".
                String part = (period > 2) ? (period + ":e ") : (period + ":a ");
                // The time is followed by two spaces to separate it from the bold player name.
                keyText = new StyledText.Builder(context)
                        .setTextColor(ContextCompat.getColor(context, Resources2.ColorIds.text_white_normal)).append(part)
                        .append(time + "  ")
                        .setTextColor(ContextCompat.getColor(context, Resources2.ColorIds.text_white_prominent)).appendBoldText(player + " ")
                        .setTextColor(ContextCompat.getColor(context, Resources2.ColorIds.text_white_normal)).append(assists)
                        .build();
                // The score of the side whose name equals the event's team is bold and prominent,
                // and the other is normal. With currentTeam equal to the home name and scores "2"
                // and "1", "2" is emphasised and " - 1" is plain.
                valueText = new StyledText.Builder(context)
                        .setTextColor(currentTeam.equals(homeTeam)? textProminent : textNormal)
                        .appendStyled(currentTeam.equals(homeTeam)? bold : normal, currHomeTeam)
                        .setTextColor(textNormal).append(" - ")
                        .setTextColor(currentTeam.equals(awayTeam)? textProminent : textNormal)
                        .appendStyled(currentTeam.equals(awayTeam)? bold : normal, currAwayTeam)
                        .build();
            } else {
                // A missing player becomes a fresh ApiPerson, so the name check below runs on an
                // empty person instead of null.
                ApiPerson player = (event.getPlayer() == null)? new ApiPerson() : event.getPlayer();
                String asstTeam = statisticsUtil.getPlayerTeamName(event);
                int red = ContextCompat.getColor(context, Resources2.ColorIds.red);
                boolean ownGoal = statisticsUtil.isOwnGoal(event);
                boolean redCard = statisticsUtil.isRedCard(event);
                // mutate() keeps changes made to this icon from reaching other users of the card
                // drawable.
                Drawable icon = ContextCompat.getDrawable(context, Resources2.DrawableIds.ic_card).mutate();
                // The icon width is 24dp converted to pixels for the current screen density.
                int width = (int)ViewUtilsKt.dpToPx(context.getResources(), 24f);

                // An empty time or name adds nothing, rather than a stray "' " or space; e.g. time
                // "45" gives "45' ".
                String time = (StringUtils.isNotEmpty(event.getTime()))? (event.getTime()+"' ") : "";
                String player_name = (StringUtils.isNotEmpty(player.getName()))? (player.getName()+" ") : "";

                // The player's team name takes precedence over the event's team. The parenthesised
                // team is left out when both are empty.
                if (StringUtils.isNotEmpty(asstTeam)) {
                    activeCurTeam = "(" + asstTeam + ")";
                } else if (StringUtils.isNotEmpty(currentTeam)) {
                    activeCurTeam = "(" + currentTeam + ")";
                }

                keyText = new StyledText.Builder(context)
                    .setTextColor(ContextCompat.getColor(context, Resources2.ColorIds.text_white_normal)).append(time)
                    .setTextColor(ContextCompat.getColor(context, Resources2.ColorIds.text_white_prominent)).appendBoldText(player_name)
                    .setTextColor(ContextCompat.getColor(context, Resources2.ColorIds.text_white_normal)).append(activeCurTeam)
                    .build();
                // A red card replaces the score entirely with the card icon, drawn with red as the
                // text color.
                if (redCard) {
                    valueText = new StyledText.Builder(context).setTextColor(red).appendDrawable(width, icon).build();
                } else {
                    // Same emphasis as the first branch, except the matching side turns red
                    // instead of prominent when the event is an own goal.
                    valueText = new StyledText.Builder(context)
                            .setTextColor(currentTeam.equals(homeTeam)? (ownGoal)? red : textProminent : textNormal)
                            .appendStyled(currentTeam.equals(homeTeam)? bold : normal, currHomeTeam)
                            .setTextColor(textNormal).append(" - ")
                            .setTextColor(currentTeam.equals(awayTeam)? (ownGoal)? red : textProminent : textNormal)
                            .appendStyled(currentTeam.equals(awayTeam)? bold : normal, currAwayTeam)
                            .build();
                }
            }
            // Hashed from the finished keyText, so two events with the same title and identical
            // key text share an id.
            stableKey = ValueUtil.hashCodeOfObjects(title, keyText, "key_value");
        }

        public boolean isSameContent(KeyValueRowData other) {
            // Only the value text decides sameness, because a different key text already yields a
            // different id.
            return ValueUtil.isEqual(valueText, other.valueText);
        }
    }
}
