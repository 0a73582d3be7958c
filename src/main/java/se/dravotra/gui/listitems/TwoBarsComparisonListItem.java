/*
 * TwoBarsComparisonData is immutable and built in one of three ways: from a single match
 * statistic, from wins counted over recent meetings, or from mutual meeting totals. Every
 * non-empty constructor derives the id from the prefix, the title and a fixed tag.
 * TwoBarsComparisonItem wraps the data for the adapter and judges sameness with isContentSame. On
 * each bind the view holder picks the title or label view, hands the data with the builder's
 * logger and formatter to SvsBarsComparison, and fills the team subtitles.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import se.dravotra.api.sport.model.MatchStatistic;
import se.dravotra.api.sport.model.StatisticsMutuals;
import se.dravotra.gui.Resources2;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.lists.LayoutItemBuilder;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.gui.widget.SvsBarsComparison;
import se.dravotra.modelutils.SportserviceStatsUtil;
import se.dravotra.modelutils.ValueUtil;
import se.dravotra.swagger.model.ApiSearchMatchContainer;
import se.dravotra.swagger.model.ApiSearchTeam;
import se.dravotra.tools.formatters.AmountFormatter;
import se.dravotra.tools.logging.Logger;

/**
 * Row that compares two values drawn by SvsBarsComparison. The formatter and logger given here
 * are shared by every holder this builder creates.
 */
public class TwoBarsComparisonListItem extends LayoutItemBuilder {

	private final AmountFormatter formatter;
	private final Logger logger;

	@Override
	public GroupListViewHolder createViewHolder(View view) {
		return createHolder(view);
	}

	@Override
	protected Object getKey() {
		return TwoBarsComparisonItem.class;
	}

	@Override
	protected View inflateView(LayoutInflater inflater, Context context,
			ViewGroup parent) {
		return inflater.inflate(Resources2.Layout2.list_item_sportservice_two_bars_comparison, parent, false);
	}

	public TwoBarsComparisonListItem(AmountFormatter formatter, Logger logger) {
		this.formatter = formatter;
		this.logger = logger;
	}

	public TwoBarsComparisonViewHolder createHolder(View view) {
		return new TwoBarsComparisonViewHolder(view, getItemClickListener());
	}

	public static class TwoBarsComparisonData {

		final String title;
		public final String leftValue;
        public final String rightValue;
		final String leftSubtitle;
        final String rightSubtitle;
		/**
		 * In the holder, showLabel toggles the label view and showBars toggles the title view.
		 */
		final boolean showLabel;
		final boolean showBars;
		final boolean isMutualMeetings;
		public final boolean isHighlighted;
        public final Integer id;

		/**
		 * Empty row: all strings "", both flags false and id 0.
		 */
		TwoBarsComparisonData() {
            id = 0;
			title = "";
			leftValue = "";
            rightValue = "";
			leftSubtitle = "";
            rightSubtitle = "";
			showLabel = false;
			showBars = false;
			isMutualMeetings = false;
			isHighlighted = false;
		}

		TwoBarsComparisonData(String prefix, SportserviceStatsUtil statsUtil, MatchStatistic statistic,
		                      boolean showLabel, boolean showBars) {
			// A missing statistic name becomes "", so the title is never null.
			title = statistic.getName() == null ? "" : statistic.getName();
			leftValue = statsUtil.getHomeValue(statistic);
            rightValue = statsUtil.getAwayValue(statistic);
			leftSubtitle = "";
            rightSubtitle = "";
			this.showLabel = showLabel;
			this.showBars = showBars;
			isMutualMeetings = false;
			// Percentage statistics are marked highlighted.
			isHighlighted = statsUtil.isPercentage(statistic);
            id = ValueUtil.hashCodeOfObjects(prefix, title, "_two_bars_comparison");
		}

        TwoBarsComparisonData(String prefix, SportserviceStatsUtil statsUtil,
                              List<ApiSearchMatchContainer> matches, ApiSearchTeam home, ApiSearchTeam away, int rowCount) {
            // The title is always "" here, so the id depends only on the prefix.
            title = "";

            Integer wins1 = 0, wins2 = 0;

            // With no matches both win counts stay 0. Draws are not counted, because only two
            // values are shown.
            if (!ValueUtil.isEmpty(matches)) {
                int size = matches.size();
                // Only the first rowCount matches count, clamped to the list size.
                List<ApiSearchMatchContainer> items = matches.subList(0, Math.min(rowCount, size));

                wins1 = statsUtil.countWins(items, home.getId());
                wins2 = statsUtil.countWins(items, away.getId());
            }

            leftValue = wins1.toString();
            rightValue = wins2.toString();
            // The team names go under the bars. Both flags are false, so setLabels hides the title
            // and the label alike.
            leftSubtitle = statsUtil.getTeamName(home);
            rightSubtitle = statsUtil.getTeamName(away);
            showLabel = false;
            showBars = false;
            isMutualMeetings = true;
			isHighlighted = false;
            id = ValueUtil.hashCodeOfObjects(prefix, title, "_two_bars_comparison");
        }

		TwoBarsComparisonData(String prefix, Resources resources, StatisticsMutuals mutuals,
                              SportserviceStatsUtil statsUtil) {
			// The mutual-meetings label becomes the title, and showLabel makes it show in the
			// label view.
			title = resources.getString(Resources2.Strings.builder_info_mutuals_mutual_meetings_label);
			leftValue = Integer.valueOf(statsUtil.getHomeWins(mutuals)).toString();
            rightValue = Integer.valueOf(statsUtil.getAwayWins(mutuals)).toString();
			leftSubtitle = "";
            rightSubtitle = "";
			showLabel = true;
            showBars = false;
			isMutualMeetings = true;
			isHighlighted = false;
            id = ValueUtil.hashCodeOfObjects(prefix, title, "_two_bars_comparison");
		}

		/**
		 * Compares only the title, the two values and the two subtitles. The flags and id are
		 * ignored, so rows that differ only in isHighlighted count as the same. A null argument
		 * throws unless the reference checks above it match first.
		 */
		public boolean isContentSame(TwoBarsComparisonData data) {

			if (this == data) {
				return true;
			}

			if (ValueUtil.isNotEqual(title, data.title)) {
				return false;
			}

			if (ValueUtil.isNotEqual(leftValue, data.leftValue)) {
				return false;
			}

			if (ValueUtil.isNotEqual(rightValue, data.rightValue)) {
				return false;
			}

			if (ValueUtil.isNotEqual(leftSubtitle, data.leftSubtitle)) {
				return false;
			}

			if (ValueUtil.isNotEqual(rightSubtitle, data.rightSubtitle)) {
				return false;
			}

			return true;
		}

	}

	public static class TwoBarsComparisonItem extends GroupListAdapter.PositionedDataHolder<TwoBarsComparisonData> {


        /**
         * A statistic row without a position shows its name in the title view above the bars.
         */
        public TwoBarsComparisonItem(String prefix, MatchStatistic s, SportserviceStatsUtil statsUtil) {
            super(new TwoBarsComparisonData(prefix, statsUtil, s, false, true));
        }

        public TwoBarsComparisonItem(String prefix, SportserviceStatsUtil statsUtil,
                                     List<ApiSearchMatchContainer> matches, ApiSearchTeam home, ApiSearchTeam away, int rowCount) {

            super(new TwoBarsComparisonData(prefix, statsUtil, matches, home, away, rowCount));
        }

		/**
		 * With a position, the same statistic shows its name in the label view instead.
		 */
		public TwoBarsComparisonItem(String prefix, SportserviceStatsUtil statsUtil, MatchStatistic s, int position) {
			super(new TwoBarsComparisonData(prefix, statsUtil, s, true, false));
			setPosition(position);
		}

		public TwoBarsComparisonItem(String prefix, Resources resources, StatisticsMutuals mutuals,
                                     SportserviceStatsUtil statsUtil, int position) {
			super(new TwoBarsComparisonData(prefix, resources, mutuals, statsUtil));
			setPosition(position);
		}

		@Override
		public Object getId() {
			return getModel().id;
		}

		@Override
		public boolean isSameAs(GroupListAdapter.DataHolder<TwoBarsComparisonData> dataHolder) {
			return getModel().isContentSame(dataHolder.getModel());
		}
	}

	/**
	 * An inner class rather than a static one, so bind can reach the builder's formatter and
	 * logger.
	 */
	public class TwoBarsComparisonViewHolder extends GroupListViewHolder<TwoBarsComparisonItem, TwoBarsComparisonData> {

		/**
		 * Both views receive the same text, and the data's flags decide which one stays visible.
		 */
		TextView title, label, leftBarSubtitle, rightBarSubtitle;
		SvsBarsComparison bars;


        public TwoBarsComparisonViewHolder(View view, GroupListAdapter.OnItemClickListener listener) {
            super(view, listener);
            title = (TextView) view.findViewById(Resources2.Id.comparison_title);
			label = (TextView) view.findViewById(Resources2.Id.comparison_label);
			bars = (SvsBarsComparison) view.findViewById(Resources2.Id.comparison_bars);
			leftBarSubtitle = (TextView) view.findViewById(Resources2.Id.comparison_left_bar_subtitle);
			rightBarSubtitle = (TextView) view.findViewById(Resources2.Id.comparison_right_bar_subtitle);
			view.setOnClickListener(this);
		}

		@Override
		public void bind(TwoBarsComparisonItem dataHolder, int pos, TwoBarsComparisonItem prevDataHolder) {
            TwoBarsComparisonData data = dataHolder.getModel();
            if (data == null) return;

			// Handles the title and label before the bars are drawn.
			setLabels(data.title, data.showLabel, data.showBars);

			// The bars view gets the whole data object, together with the builder's shared logger
			// and formatter.
			bars.setMatch(logger, formatter, data);

			ViewUtilsKt.setTextOrHide(leftBarSubtitle, data.leftSubtitle);
			ViewUtilsKt.setTextOrHide(rightBarSubtitle, data.rightSubtitle);
		}

		private void setLabels(String s, boolean showLabel, boolean showBars) {
			ViewUtilsKt.setTextOrHide(title, s);
			ViewUtilsKt.setTextOrHide(label, s);

			// Applied after the text calls, so the two flags settle which view is shown.
			ViewUtilsKt.setVisibleOrGone(label, showLabel);
			ViewUtilsKt.setVisibleOrGone(title, showBars);
		}
	}

}
