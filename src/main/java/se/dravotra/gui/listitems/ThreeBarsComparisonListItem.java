/*
 * Builds a list row that splits one line into a left, central and right bar, each with a value and
 * an optional subtitle below it. ThreeBarsComparisonData is filled by one of three constructors:
 * from odds favourites, from a list of past matches between two teams, or from mutual meeting
 * counts. Each of them calls setValues, which also derives the row id. ThreeBarsComparisonItem
 * wraps that data for the adapter. The view holder writes the texts, then gives each bar and its
 * subtitle the same LinearLayout weight, so the three columns share the row's width in the ratio
 * of the weights.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import se.dravotra.api.sport.model.StatisticsMutuals;
import se.dravotra.api.sport.model.matchesevents.Events;
import se.dravotra.api.sport.model.odds.Favourite;
import se.dravotra.gui.Resources2;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.lists.LayoutItemBuilder;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.modelutils.EventTextFormatter;
import se.dravotra.modelutils.SportserviceStatsUtil;
import se.dravotra.modelutils.ValueUtil;
import se.dravotra.swagger.model.ApiSearchMatchContainer;
import se.dravotra.swagger.model.ApiSearchTeam;
import se.dravotra.tools.StringUtils;
import se.dravotra.tools.formatters.AmountFormatter;

public class ThreeBarsComparisonListItem extends LayoutItemBuilder {

	@Override
	public GroupListViewHolder createViewHolder(View view) {
		return createHolder(view);
	}

	@Override
	protected Object getKey() {
		return ThreeBarsComparisonItem.class;
	}

	@Override
	protected View inflateView(LayoutInflater inflater, Context context,
			ViewGroup parent) {
		return inflater.inflate(Resources2.Layout2.list_item_sportservice_three_bars_comparison, parent, false);
	}

	public ThreeBarsComparisonViewHolder createHolder(View view) {
		return new ThreeBarsComparisonViewHolder(view, getItemClickListener());
	}

	/**
	 * Mutable holder filled by its constructors. The weights only matter relative to each other,
	 * because LinearLayout shares space in proportion to them.
	 */
	static class ThreeBarsComparisonData {

		/**
		 * Set in setValues from the prefix and title, so two rows with equal prefix and title get
		 * equal ids.
		 */
		Integer id;
		String title;

		String leftValue;
		String centralValue;
		String rightValue;

		String leftSubtitle;
		String centralSubtitle;
		String rightSubtitle;

		float leftWeight;
		float centralWeight;
		float rightWeight;

		ThreeBarsComparisonData() {}

		ThreeBarsComparisonData(String prefix, Resources resources, AmountFormatter formatter,
                                EventTextFormatter textFormatter, Favourite favourite, Events event) {
			// With no favourite, the left bar gets weight 1 and shows "-", and the other two get
			// weight 0. A central weight of 0 also makes bind hide the central bar. Subtitles stay
			// null here.
			if (favourite == null) {
				setValues(prefix, null, "-", null, null, 1, 0, 0);
			} else {
				// The parsed odds become the weights, so a larger number gives a wider bar. For
				// example, odds 2.0, 3.5 and 4.0 split the space in the ratio 2 : 3.5 : 4.
				setValues(prefix, null,
						formatter.formatStringAmount(favourite.getOne()),
						formatter.formatStringAmount(favourite.getX()),
						formatter.formatStringAmount(favourite.getTwo()),
						(float) formatter.parseDouble(favourite.getOne()),
						(float) formatter.parseDouble(favourite.getX()),
						(float) formatter.parseDouble(favourite.getTwo()));
				setSubtitles(
						textFormatter.homeTeamName(event),
                        resources.getString(Resources2.Strings.builder_info_mutual_draw_match_label),
						textFormatter.awayTeamName(event)
				);
			}
		}

		ThreeBarsComparisonData(String prefix, Resources resources, SportserviceStatsUtil statsUtil,
								List<ApiSearchMatchContainer> matches, ApiSearchTeam home, ApiSearchTeam away, int rowCount) {

			// With no matches every text is null and the left bar takes the whole row (weights 1,
			// 0, 0).
			if (ValueUtil.isEmpty(matches)) {
				setValues(prefix, null, null, null, null, 1, 0, 0);
				setSubtitles(null, null, null);
			} else {
				int size = matches.size();
				// Only the first rowCount matches count; a rowCount above the size is clamped to
				// the size. subList throws for a negative rowCount.
				List<ApiSearchMatchContainer> items = matches.subList(0, Math.min(rowCount, size));

                int wins1 = statsUtil.countWins(items, home.getId());
                int wins2 = statsUtil.countWins(items, away.getId());
				int draws = statsUtil.countDraws(items);

				// one extra per outcome so that no bar gets zero weight
				float total = wins1 + wins2 + draws + 3.0f;
				// Example: 2 home wins, 0 away wins and 1 draw give total 6, so w1 = 3/6 = 0.5, w2
				// = 1/6 ≈ 0.17 and d = 2/6 ≈ 0.33.
				float w1 = (wins1 + 1.0f) / total;
				float w2 = (wins2 + 1.0f) / total;
				float d = (draws + 1.0f) / total;

				// Draws go in the middle slot, so the weights are passed as w1, d, w2 and not in
				// the order they were computed.
				setValues(prefix, null, String.valueOf(wins1), String.valueOf(draws), String.valueOf(wins2), w1, d, w2);
				setSubtitles(statsUtil.getDisplayName(home),
                        resources.getString(Resources2.Strings.builder_info_mutual_draw_match_label),
						statsUtil.getDisplayName(away));
			}
		}

		ThreeBarsComparisonData(String prefix, Resources resources, StatisticsMutuals mutuals) {
			// A null count is read as 0. When all three are 0, each bar gets weight 1/3.
			Integer wins1 = mutuals.getHomeWins(), wins2 = mutuals.getAwayWins(), draws = mutuals.getDraws(),
                    resolvedWins1 = (wins1 == null) ? 0 : wins1,
					resolvedDraws = (draws == null) ? 0 : draws,
					resolvedWins2 = (wins2 == null) ? 0 : wins2;

			float total = resolvedWins1 + resolvedWins2 + resolvedDraws + 3.0f;
			float w1 = (resolvedWins1 + 1.0f) / total;
			float w2 = (resolvedWins2 + 1.0f) / total;
			float d = (resolvedDraws + 1.0f) / total;

			// Unlike the other constructors, this one sets a title, so the id also depends on the
			// label string.
			setValues(
					prefix,
                    resources.getString(Resources2.Strings.builder_info_mutuals_mutual_meetings_label),
					String.valueOf(resolvedWins1),
					String.valueOf(resolvedDraws),
					String.valueOf(resolvedWins2),
					w1, d, w2
			);
			setSubtitles(null, null, null);
		}

		private void setValues(String prefix,
		                       String title,
							   String leftValue, String centralValue, String rightValue,
							   float leftWeight, float centralWeight, float rightWeight) {
			// In the first two constructors the title is null, so the id there depends only on the
			// prefix.
			this.id = ValueUtil.hashCodeOfObjects(prefix, title, "3xcomparison");
			this.title = title;
			this.leftValue = leftValue;
			this.centralValue = centralValue;
			this.rightValue = rightValue;
			this.leftWeight = leftWeight;
			this.centralWeight = centralWeight;
			this.rightWeight = rightWeight;
		}

		private void setSubtitles(String leftSubtitle, String centralSubtitle, String rightSubtitle) {
			this.leftSubtitle = leftSubtitle;
			this.centralSubtitle = centralSubtitle;
			this.rightSubtitle = rightSubtitle;
		}
	}

	/**
	 * Adapter wrapper around ThreeBarsComparisonData. Only the mutual-meetings constructor assigns
	 * a position.
	 */
	public static class ThreeBarsComparisonItem extends GroupListAdapter.PositionedDataHolder<ThreeBarsComparisonData> {

		public ThreeBarsComparisonItem(String prefix, Resources resources, AmountFormatter formatter,
                                       EventTextFormatter textFormatter, Favourite favourite, Events event) {
			super(new ThreeBarsComparisonData(prefix, resources, formatter, textFormatter, favourite, event));
		}

		public ThreeBarsComparisonItem(String prefix, Resources resources, SportserviceStatsUtil statsUtil,
                                       List<ApiSearchMatchContainer> matches, ApiSearchTeam home, ApiSearchTeam away, int rowCount) {

			super(new ThreeBarsComparisonData(prefix, resources, statsUtil, matches, home, away, rowCount));
		}

		public ThreeBarsComparisonItem(String prefix, Resources resources, StatisticsMutuals mutuals,
                                       int position) {
			super(new ThreeBarsComparisonData(prefix, resources, mutuals));
			setPosition(position);
		}

		@Override
		public Object getId() {
			return getModel().id;
		}
	}

	/**
	 * Looks up the seven text views once, and registers itself as the row's click handler.
	 */
	public class ThreeBarsComparisonViewHolder extends GroupListViewHolder<ThreeBarsComparisonItem, ThreeBarsComparisonData> {

		TextView title, leftBar, centralBar, rightBar, leftBarSubtitle, centralBarSubtitle, rightBarSubtitle;

		public ThreeBarsComparisonViewHolder(View view, GroupListAdapter.OnItemClickListener listener) {
			super(view, listener);

			title = (TextView) view.findViewById(Resources2.Id.comparison_title);

			leftBar = (TextView) view.findViewById(Resources2.Id.comparison_left_bar);
			centralBar = (TextView) view.findViewById(Resources2.Id.comparison_central_bar);
			rightBar = (TextView) view.findViewById(Resources2.Id.comparison_right_bar);

			leftBarSubtitle = (TextView) view.findViewById(Resources2.Id.comparison_left_bar_subtitle);
			centralBarSubtitle = (TextView) view.findViewById(Resources2.Id.comparison_central_bar_subtitle);
			rightBarSubtitle = (TextView) view.findViewById(Resources2.Id.comparison_right_bar_subtitle);

			view.setOnClickListener(this);
		}

		@Override
		public void bind(ThreeBarsComparisonItem dataHolder, int pos, ThreeBarsComparisonItem prevDataHolder) {
			ThreeBarsComparisonData data = dataHolder.getModel();
			// A null model leaves the views as the last bind set them.
			if (data != null) {
				ViewUtilsKt.setTextOrHide(title, data.title);
				ViewUtilsKt.setTextOrEmpty(title, StringUtils.toDisplayText(data.title));

				ViewUtilsKt.setTextOrHide(leftBar, data.leftValue);
				ViewUtilsKt.setTextOrHide(centralBar, data.centralValue);
				ViewUtilsKt.setTextOrHide(rightBar, data.rightValue);

				ViewUtilsKt.setTextOrHide(leftBarSubtitle, data.leftSubtitle);
				ViewUtilsKt.setTextOrHide(centralBarSubtitle, data.centralSubtitle);
				ViewUtilsKt.setTextOrHide(rightBarSubtitle, data.rightSubtitle);

				// Bars and subtitles get the same weight, so each subtitle stays under its own
				// bar.
				setBarWeight(leftBar, data.leftWeight);
				setBarWeight(centralBar, data.centralWeight);
				setBarWeight(rightBar, data.rightWeight);

				setBarWeight(leftBarSubtitle, data.leftWeight);
				setBarWeight(centralBarSubtitle, data.centralWeight);
				setBarWeight(rightBarSubtitle, data.rightWeight);

				// The central bar is hidden only at weight 0. That is the no-favourite odds case,
				// or a draw odds value that parses to 0. The smoothed counts never give 0.
				boolean centralVisible = data.centralWeight > 0;
				ViewUtilsKt.setVisibleOrGone(centralBar, centralVisible);

				boolean centralSubtitleVisible = data.centralSubtitle != null && data.centralSubtitle.length() > 0;
				// The central subtitle shows only when its bar is visible and it has text.
				ViewUtilsKt.setVisibleOrGone(centralBarSubtitle, centralVisible && centralSubtitleVisible);
			}
		}

		private void setBarWeight(View view, float weight) {
			// The cast requires each bar to be a direct child of a LinearLayout. Setting the
			// params again makes the view lay itself out with the new weight.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			layoutParams.weight = weight;
			view.setLayoutParams(layoutParams);
		}

	}

}
