/*
 * Builds and binds a tennis live-statistics row with the two participant names and up to five stat
 * rows. Each bind looks up five statistics by fixed label in the match's statistics list. A found
 * statistic makes its row visible and binds it; a missing one hides that row. If none of the five
 * is found, the whole item view is hidden, so a match without any of these statistics takes no
 * space in the list.
 */
package se.dravotra.sport.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import se.dravotra.api.sport.model.LiveStatistics;
import se.dravotra.api.sport.model.MatchStatistic;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.modelutils.SportserviceStatsUtil;
import se.dravotra.sport.SportResources;
import se.dravotra.sport.livewidget.LiveWidgetMatchStatRow;
import se.dravotra.swagger.model.ApiOddsetDraw;

public class TennisListItemFactory extends GroupListAdapter2<TennisListItemFactory.TennisViewHolder, TennisListItemFactory.TennisItem, TennisListItemFactory.TennisStatsData>
{
	/**
	 * Used only to read the home and away participant names from the draw.
	 */
	private final  OddsetDrawUtil participantNames;
	private final SportserviceStatsUtil statsUtil;


	public TennisListItemFactory(OddsetDrawUtil participantNames, SportserviceStatsUtil statsUtil)
	{
		this.participantNames = participantNames;
		this.statsUtil = statsUtil;
	}


	@Override
	public int getViewType()
	{
		// The class hash serves as the view-type int that tells these rows apart from other
		// factories' rows.
		return TennisItem.class.hashCode();
	}


	@Override
	public View createView(Context context, ViewGroup root)
	{
		return LayoutInflater.from(context).inflate(SportResources.LayoutRes.list_item_live_widget_tennis, root, false);
	}


	@Override
	public TennisViewHolder createViewHolder(View view)
	{
		return new TennisViewHolder(view, getItemClickListener(), getItemLongClickListener());
	}


	public static class TennisStatsData
	{
		public ApiOddsetDraw draw = null;
		public LiveStatistics statistics = null;
		/**
		 * Fixed at 0, so every TennisItem returns 0 from getId.
		 */
		public final Integer key = 0;


		private TennisStatsData()
		{
		}
	}

	public static class TennisItem extends GroupListAdapter.SubscribableDataHolder<TennisStatsData>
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
		 * Passes a null model to the superclass, so a TennisStatsData must be supplied before
		 * getId or bind is called.
		 */
		protected TennisItem()
		{
			super(null);
		}
	}

	public class TennisViewHolder extends GroupListViewHolder<TennisItem, TennisStatsData>
	{
		final View participantsView;
		final TextView homeParticipantText;
		final TextView awayParticipantText;
		final LiveWidgetMatchStatRow statRow1;
		final LiveWidgetMatchStatRow statRow2;
		final LiveWidgetMatchStatRow statRow3;
		final LiveWidgetMatchStatRow statRow4;
		final LiveWidgetMatchStatRow statRow5;


		/**
		 * The five rows are filled in bindStatistics in a fixed label order, row 1 through row 5.
		 */
		public TennisViewHolder(View itemView, GroupListAdapter.OnItemClickListener itemClickListener, GroupListAdapter.OnItemLongPressListener itemLongClickListener)
		{
			super(itemView, itemClickListener, itemLongClickListener);
			participantsView = itemView.findViewById(SportResources.IdRes.live_widget_tennis_participants);
			homeParticipantText = (TextView)itemView.findViewById(SportResources.IdRes.live_widget_tennis_home_participant);
			awayParticipantText = (TextView)itemView.findViewById(SportResources.IdRes.live_widget_tennis_away_participant);
			statRow1 = (LiveWidgetMatchStatRow)itemView.findViewById(SportResources.IdRes.list_item_live_widget_tennis_stat1);
			statRow2 = (LiveWidgetMatchStatRow)itemView.findViewById(SportResources.IdRes.list_item_live_widget_tennis_stat2);
			statRow3 = (LiveWidgetMatchStatRow)itemView.findViewById(SportResources.IdRes.list_item_live_widget_tennis_stat3);
			statRow4 = (LiveWidgetMatchStatRow)itemView.findViewById(SportResources.IdRes.list_item_live_widget_tennis_stat4);
			statRow5 = (LiveWidgetMatchStatRow)itemView.findViewById(SportResources.IdRes.list_item_live_widget_tennis_stat5);
		}


		@Override
		public void bind(TennisItem item, int position, TennisItem previousItem)
		{
			bindStatistics(item.getModel().draw, item.getModel().statistics);
		}


		public void bindStatistics(ApiOddsetDraw draw, LiveStatistics statistics)
		{
			// Any early return leaves the views as a previous bind set them, including the item's
			// own visibility.
			if (draw == null || statistics == null)
			{
				return;
			}

			List<MatchStatistic> stats = statistics.getMatchStatistics();

			// A statistics object without a stats list is treated the same as no statistics.
			if (stats == null) return;

			homeParticipantText.setText(participantNames.getHomeTeamName(draw));
			awayParticipantText.setText(participantNames.getAwayTeamName(draw));

			// Uses |= rather than ||, so the right side is always evaluated and every row is bound
			// or hidden even after one is found. For example, if row 1 is found and row 2 is
			// missing, row 2 is still hidden and the item stays visible.
			boolean hasStatistics = false;

			hasStatistics |= bindStatRow(statRow1, statsUtil.findStatistic("Vunna breakbollar", stats));
			hasStatistics |= bindStatRow(statRow2, statsUtil.findStatistic("Max antal vunna po\u00e4ng i f\u00f6ljd", stats));
			hasStatistics |= bindStatRow(statRow3, statsUtil.findStatistic("Max antal vunna game i f\u00f6ljd", stats));
			hasStatistics |= bindStatRow(statRow4, statsUtil.findStatistic("Servepo\u00e4ng vunna", stats));
			hasStatistics |= bindStatRow(statRow5, statsUtil.findStatistic("Servegame vunna", stats));

			ViewUtilsKt.setVisibleOrGone(itemView, hasStatistics);
		}

		/**
		 * Returns whether the row is shown, which feeds the item-level visibility above.
		 */
		private boolean bindStatRow(LiveWidgetMatchStatRow statRow, MatchStatistic statistic)
		{
			if (statistic != null)
			{
				statRow.setVisibility(View.VISIBLE);
				statRow.bindStatistic(statsUtil, statistic);
				return true;
			} else
			{
				statRow.setVisibility(View.GONE);
				return false;
			}
		}
	}
}
