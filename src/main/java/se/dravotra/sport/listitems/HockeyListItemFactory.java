/*
 * Builds and binds the live-statistics row for an ice hockey match in a grouped list. The factory
 * inflates the layout and creates a HockeyViewHolder, which looks up its child widgets once. Each
 * bind reads the draw and LiveStatistics from the item's HockeyStatsData, finds the needed
 * statistics by label, and shows or hides each section depending on whether that statistic exists.
 * The holder is an inner class, so every holder uses the outer factory's formatters and helpers.
 * The goal ticker is rebuilt only when its formatted content changes.
 */
package se.dravotra.sport.listitems;

import android.content.Context;
import android.text.Spannable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import se.dravotra.api.sport.model.LiveStatistics;
import se.dravotra.api.sport.model.MatchStatistic;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.text.EventTextFormatter;
import se.dravotra.gui.text.StyledText;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.gui.widget.SvsBarsComparison;
import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.modelutils.SportserviceStatsUtil;
import se.dravotra.sport.SportResources;
import se.dravotra.sport.livewidget.LiveWidgetCircleComparison;
import se.dravotra.sport.livewidget.LiveWidgetSummary;
import se.dravotra.sport.livewidget.LiveWidgetTicker;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.tools.formatters.AmountFormatter;
import se.dravotra.tools.logging.Logger;

/**
 * The generic arguments tie the holder, item and model types together, so the adapter can pass
 * HockeyItem and HockeyStatsData to bind without casts.
 */
public class HockeyListItemFactory extends GroupListAdapter2<HockeyListItemFactory.HockeyViewHolder, HockeyListItemFactory.HockeyItem, HockeyListItemFactory.HockeyStatsData>
{
	private final OddsetDrawUtil drawModelUtils;
	private final SportserviceStatsUtil statsUtil;
	private final AmountFormatter scoreFormatter;
	private final EventTextFormatter eventTickerFormatter;
	private final Logger logger;


	public HockeyListItemFactory(OddsetDrawUtil drawModelUtils, SportserviceStatsUtil statsUtil, AmountFormatter scoreFormatter, EventTextFormatter eventTickerFormatter, Logger logger)
	{
		this.drawModelUtils = drawModelUtils;
		this.statsUtil = statsUtil;
		this.scoreFormatter = scoreFormatter;
		this.eventTickerFormatter = eventTickerFormatter;
		this.logger = logger;
	}


	@Override
	public int getViewType()
	{
		// The class hash gives a per-class int that tells this factory's rows apart from rows of
		// other factories in the same adapter.
		return HockeyItem.class.hashCode();
	}


	@Override
	public View createView(Context context, ViewGroup root)
	{
		// Passing root with attachToRoot false gives the view layout parameters from the parent
		// but leaves attaching it to the list.
		return LayoutInflater.from(context).inflate(SportResources.LayoutRes.list_item_live_widget_hockey, root, false);
	}


	@Override
	public HockeyViewHolder createViewHolder(View view)
	{
		return new HockeyViewHolder(view, getItemClickListener(), getItemLongClickListener());
	}


	/**
	 * Holds the two inputs that bind needs; if either the draw or the statistics is null, bind
	 * skips the row.
	 */
	public static class HockeyStatsData
	{
		public ApiOddsetDraw draw = null;
		public LiveStatistics statistics = null;
		/**
		 * Fixed at 0 for every instance, so every HockeyItem returns 0 from getId.
		 */
		public final Integer key = 0;


		private HockeyStatsData()
		{
		}
	}

	public static class HockeyItem extends GroupListAdapter.SubscribableDataHolder<HockeyStatsData>
	{
		@Override
		public Object getId()
		{
			return getModel().key;
		}


		@Override
		public boolean keepsState()
		{
			return false;
		}


		/**
		 * Passes a null model to the superclass, so getModel must return a HockeyStatsData before
		 * getId or bind is called.
		 */
		protected HockeyItem()
		{
			super(null);
		}
	}

	/**
	 * Non-static so the holder can reach the factory's utilities and updateTicker.
	 */
	public class HockeyViewHolder extends GroupListViewHolder<HockeyItem, HockeyStatsData>
	{
		final LiveWidgetSummary summary;

		final View comparisonsContainer;
		final LiveWidgetCircleComparison shotsComparison;
		final LiveWidgetCircleComparison missesComparison;

		final View statsContainer;
		final TextView savesText;
		final TextView penaltiesText;
		final LiveWidgetTicker goalsTicker;

		final View powerplayHeader;
		final SvsBarsComparison powerplayComparison;


		public HockeyViewHolder(View itemView, GroupListAdapter.OnItemClickListener itemClickListener, GroupListAdapter.OnItemLongPressListener itemLongClickListener)
		{
			super(itemView, itemClickListener, itemLongClickListener);
			// Views are looked up once here and reused, because a recycled holder is rebound many
			// times.
			summary = (LiveWidgetSummary)itemView.findViewById(SportResources.IdRes.live_widget_summary_hockey);
			comparisonsContainer = itemView.findViewById(SportResources.IdRes.live_widget_hockey_comparisons);
			shotsComparison = (LiveWidgetCircleComparison)itemView.findViewById(SportResources.IdRes.live_widget_hockey_comparison_shots);
			missesComparison = (LiveWidgetCircleComparison)itemView.findViewById(SportResources.IdRes.live_widget_hockey_comparison_misses);
			statsContainer = itemView.findViewById(SportResources.IdRes.live_widget_hockey_stats);
			savesText = (TextView)itemView.findViewById(SportResources.IdRes.live_widget_hockey_stats_saves);
			penaltiesText = (TextView)itemView.findViewById(SportResources.IdRes.live_widget_hockey_stats_penalties);
			goalsTicker = (LiveWidgetTicker)itemView.findViewById(SportResources.IdRes.live_widget_hockey_ticker_goals);
			powerplayHeader = itemView.findViewById(SportResources.IdRes.live_widget_hockey_bar_comparison_powerplay_header);
			powerplayComparison = (SvsBarsComparison)itemView.findViewById(SportResources.IdRes.live_widget_hockey_bar_comparison_powerplay);
		}


		@Override
		public void bind(HockeyItem item, int position, HockeyItem previousItem)
		{
			bindStatistics(item.getModel().draw, item.getModel().statistics);
		}


		public void bindStatistics(ApiOddsetDraw draw, LiveStatistics statistics)
		{
			// Returning early leaves whatever a previous bind put in the views.
			if (draw == null || statistics == null)
			{
				return;
			}

			Context context = itemView.getContext();

			List<MatchStatistic> stats = statistics.getMatchStatistics();

			summary.bindSummary(drawModelUtils,statsUtil, draw, statistics);

			// Each statistic is matched by its exact label in the list; a label that is not
			// present yields null, which hides the matching part below.
			MatchStatistic shots = statsUtil.findStatistic("Skott p\u00e5 m\u00e5l",stats);
			MatchStatistic misses = statsUtil.findStatistic("Missade skott",stats);
			MatchStatistic saves = statsUtil.findStatistic("R\u00e4ddningsprocent",stats);
			MatchStatistic penalties = statsUtil.findStatistic("Utv. minuter",stats);

			// One found statistic is enough to show the container. For example, with only
			// penalties present the container is visible, the shots and misses comparisons receive
			// null, and the saves text is hidden.
			boolean hasStatistics = shots != null || misses != null || saves != null || penalties != null;
			ViewUtilsKt.setVisibleOrGone(comparisonsContainer, hasStatistics);

			// When nothing is found the container is hidden, and its children keep their old
			// content rather than being reset.
			if (hasStatistics)
			{
				shotsComparison.setStatistic(statsUtil, scoreFormatter, shots, "Skott p\u00e5 m\u00e5l", draw.getId());
				missesComparison.setStatistic(statsUtil, scoreFormatter, misses, "Missade skott", draw.getId());
				bindSavesAndPenalties(context, saves, penalties);
			}

			MatchStatistic powerplay = statsUtil.findStatistic("Powerplaym\u00e5l",stats);

			// The header and bars are toggled together, so the header never shows without its
			// bars.
			if (powerplay != null)
			{
				powerplayHeader.setVisibility(View.VISIBLE);
				powerplayComparison.setVisibility(View.VISIBLE);

				powerplayComparison.setStatistic(logger,scoreFormatter,powerplay);
			} else
			{
				powerplayHeader.setVisibility(View.GONE);
				powerplayComparison.setVisibility(View.GONE);
			}

			// The returned pair holds the formatted goal text and a count; updateTicker uses the
			// count to decide the ticker's visibility.
			Pair<Spannable, Integer> goals = eventTickerFormatter.formatGoals(context,statistics.getMatchEvents(), 1000003);
			updateTicker(goalsTicker, context.getString(SportResources.StringRes.list_item_live_widget_hockey_goals), goals);
		}

		private void bindSavesAndPenalties(Context context, MatchStatistic saves, MatchStatistic penalties)
		{
			// Both texts use the same prominent white, resolved once per call from the context.
			int white = ContextCompat.getColor(context, SportResources.ColorRes.text_white_prominent);
			if (saves != null)
			{
				// Saves are formatted as percentages, while the penalty minutes below are shown as
				// the raw strings from the statistic.
				String homeSaves = scoreFormatter.formatPercent(saves.getHome());
				String awaySaves = scoreFormatter.formatPercent(saves.getAway());

				// The text reads "home | away" on the first line with the condensed bold label
				// beneath it.
				Spannable text = new StyledText.Builder(context)
					.appendColor(white)
					.append(homeSaves)
					.append(" | ")
					.append(awaySaves)
					.append("\n")
					.appendCondensedBoldText(context.getString(SportResources.StringRes.list_item_live_widget_hockey_save_percentages))
					.build();

				ViewUtilsKt.setTextOrHide(savesText, text);

			} else
			{
				// A missing statistic hides the view, so text left from an earlier bind is not
				// shown.
				savesText.setVisibility(View.GONE);
			}

			if (penalties != null)
			{
				String homePenalties = penalties.getHome();
				String awayPenalties = penalties.getAway();

				Spannable text = new StyledText.Builder(context)
					.appendColor(white)
					.append(homePenalties)
					.append(" | ")
					.append(awayPenalties)
					.append("\n")
					.appendCondensedBoldText(context.getString(SportResources.StringRes.list_item_live_widget_hockey_penalies_minutes))
					.build();

				ViewUtilsKt.setTextOrHide(penaltiesText, text);
			} else
			{
				penaltiesText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Does nothing when the ticker already shows the same content, so rebinding does not reset it
	 * each time.
	 */
	private void updateTicker(LiveWidgetTicker ticker, String text, Pair<Spannable, Integer> data)
	{
		// The tag pairs the count with the text's string form, and Pair equality compares both
		// parts. For example, a stored tag of (2, "A B") and new data giving (2, "A B") changes
		// nothing, while (3, "A B C") updates the ticker.
		Pair<Integer, String> key = new Pair<>(data.second, String.valueOf(data.first));
		if (!key.equals(ticker.getTag()))
		{
			ticker.setTag(key);
			ticker.setTicker(text, data.first);
			// A count of 0 hides the ticker; any other count shows it.
			ViewUtilsKt.setVisibleOrGone(ticker, data.second.intValue() != 0);
		}
	}
}
