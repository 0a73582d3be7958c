/*
 * Shows a live football statistics widget as one list row, bound to a draw and its live
 * statistics. The row has a summary, three comparison circles looked up by statistic name, and two
 * tickers for goals and substitutions. The four formatters passed in are kept on the adapter and
 * shared by every view holder it creates. Each ticker caches its last count and text in its view
 * tag, so an unchanged ticker is not rebound.
 */
package se.dravotra.sport.listitems;

import android.content.Context;
import android.text.Spannable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import se.dravotra.api.sport.model.LiveStatistics;
import se.dravotra.api.sport.model.MatchStatistic;
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener;
import se.dravotra.gui.lists.GroupListAdapter.OnItemLongPressListener;
import se.dravotra.gui.lists.GroupListAdapter.SubscribableDataHolder;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.text.EventTextFormatter;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.modelutils.SportserviceStatsUtil;
import se.dravotra.sport.R;
import se.dravotra.sport.livewidget.LiveWidgetCircleComparison;
import se.dravotra.sport.livewidget.LiveWidgetSummary;
import se.dravotra.sport.livewidget.LiveWidgetTicker;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.tools.formatters.AmountFormatter;

public class LiveWidgetFootballItem extends GroupListAdapter2 {
    /**
     * These formatting helpers are used while binding; summary and comparison circles use the
     * first two, and tickers use the other two.
     */
    private final OddsetDrawUtil matchFormatter;
    private final SportserviceStatsUtil statsUtil;
    private final AmountFormatter numberFormatter;
    private final EventTextFormatter pairFormatter;

    @Override
    public GroupListViewHolder createViewHolder(View view) {
        return newViewHolder(view);
    }

    public LiveWidgetFootballItem(OddsetDrawUtil matchFormatter, SportserviceStatsUtil statsUtil,
                                  AmountFormatter numberFormatter, EventTextFormatter pairFormatter) {
        this.matchFormatter = matchFormatter;
        this.statsUtil = statsUtil;
        this.numberFormatter = numberFormatter;
        this.pairFormatter = pairFormatter;
    }

    @Override
    public int getViewType() {
        // The view type comes from the data holder class hash, which links this adapter to
        // FootballDataHolder rows.
        return FootballDataHolder.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(
                R.layout.list_item_live_widget_football,
                parent, false);
    }

    public FootballViewHolder newViewHolder(View view) {
        return new FootballViewHolder(view, getItemClickListener(), getItemLongClickListener());
    }

    /**
     * The draw and statistics start as null, and the row draws nothing until both are set.
     */
    public static class FootballStatsData {
        public ApiOddsetDraw draw = null;
        public LiveStatistics statistics = null;
        /**
         * A constant 0 serves as the row id, so there is at most one distinct id for this kind of
         * row.
         */
        public final Integer placeholder = 0;

        private FootballStatsData() {
        }
    }

    public static class FootballDataHolder extends SubscribableDataHolder<FootballStatsData> {
        @Override
        public Object getId() {
            return getModel().placeholder;
        }

        @Override
        public boolean keepsState() {
            // Returning false tells the list base class that this row keeps no state of its own.
            return false;
        }

        protected FootballDataHolder() {
            // The holder starts with a null model; bind and getId both dereference the model, so
            // one must be set before either runs.
            super(null);
        }
    }

    public class FootballViewHolder extends GroupListViewHolder<FootballDataHolder, FootballStatsData> {
        final LiveWidgetSummary summary;
        final View comparisonsGroup;
        final LiveWidgetCircleComparison possessionCircle;
        final LiveWidgetCircleComparison shotsCircle;
        final LiveWidgetCircleComparison endingsCircle;
        final LiveWidgetTicker goalsTicker;
        final LiveWidgetTicker substitutionsTicker;

        public FootballViewHolder(View view, OnItemClickListener onItemClickListener, OnItemLongPressListener onItemLongPressListener) {
            super(view, onItemClickListener, onItemLongPressListener);
            this.summary = (LiveWidgetSummary) view.findViewById(R.id.live_widget_summary_football);
            this.comparisonsGroup = view.findViewById(R.id.live_widget_football_comparisons);
            this.possessionCircle = (LiveWidgetCircleComparison) view.findViewById(R.id.live_widget_football_comparison_posession);
            this.shotsCircle = (LiveWidgetCircleComparison) view.findViewById(R.id.live_widget_football_comparison_shots);
            this.endingsCircle = (LiveWidgetCircleComparison) view.findViewById(R.id.live_widget_football_comparison_endings);
            this.goalsTicker = (LiveWidgetTicker) view.findViewById(R.id.live_widget_football_ticker_goals);
            this.substitutionsTicker = (LiveWidgetTicker) view.findViewById(R.id.live_widget_football_ticker_substitutions);
        }

        @Override
        public void bind(FootballDataHolder d, int position, FootballDataHolder previous) {
            updateStats(d.getModel().draw, d.getModel().statistics);
        }

        public void updateStats(ApiOddsetDraw draw, LiveStatistics stats) {
            // If either value is missing, the method returns before touching any view, so the
            // views keep whatever they showed last.
            if (draw == null || stats == null)
                return;

            Context context = itemView.getContext();
            List<MatchStatistic> statistics = stats.getMatchStatistics();

            summary.bindSummary(matchFormatter, statsUtil, draw, stats);

            // Statistics are looked up by their display name as it appears in the data; any of the
            // three may come back null.
            MatchStatistic possession = statsUtil.findStatistic("Bollinnehav", statistics);
            MatchStatistic shots = statsUtil.findStatistic("Skott på mål", statistics);
            MatchStatistic endings = statsUtil.findStatistic("Avslut", statistics);
            // The comparison block is shown if at least one of the three statistics exists. Each
            // circle then gets its statistic even when it is null, together with the name and the
            // draw id.
            boolean hasStats = possession != null || shots != null || endings != null;
            ViewUtilsKt.setVisibleOrGone(comparisonsGroup, hasStats);
            if (hasStats) {
                possessionCircle.setStatistic(statsUtil, numberFormatter, possession, "Bollinnehav", draw.getId());
                shotsCircle.setStatistic(statsUtil, numberFormatter, shots, "Skott på mål", draw.getId());
                endingsCircle.setStatistic(statsUtil, numberFormatter, endings, "Avslut", draw.getId());
            }

            // Each formatter returns the styled text as first and the number of entries as second;
            // updateTicker uses that number to decide visibility.
            Pair<Spannable, Integer> substitutions = pairFormatter.formatEvents(context, stats.getPlayerChanges());
            updateTicker(substitutionsTicker, context.getString(R.string.list_item_live_widget_football_substitutions), substitutions);

            // The numeric argument is passed to formatGoals as it stands.
            Pair<Spannable, Integer> goals = pairFormatter.formatGoals(context, stats.getMatchEvents(), 1000002);
            updateTicker(goalsTicker, context.getString(R.string.list_item_live_widget_football_goals), goals);
        }
    }

    // Only rebinds the ticker when its count or text changed; hidden when there is nothing to show
    private void updateTicker(LiveWidgetTicker ticker, String title, Pair<Spannable, Integer> tagAndText) {
        // The count and text are kept as the view tag. The first call always binds because the
        // tag starts empty.
        Pair<Integer, String> key = new Pair<>(tagAndText.second, String.valueOf(tagAndText.first));
        // Pair equality compares both count and text. For example, the same two goals rendered the
        // same way skip rebinding, while a third goal or a text change rebinds. A tag of any other
        // type never matches.
        if (!key.equals(ticker.getTag())) {
            ticker.setTag(key);
            ticker.setTicker(title, tagAndText.first);
            // The ticker stays visible for any nonzero count.
            ViewUtilsKt.setVisibleOrGone(ticker, !tagAndText.second.equals(0));
        }
    }
}
