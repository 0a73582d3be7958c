/*
 * Builds one row of a league standings list from a TableRow and its TableRowInfo, delegating every
 * value lookup and formatting to the injected LeagueTableUtil. LeagueTableRowItem wraps the row
 * data in the adapter's data holder and exposes a key built from a prefix and unique id.
 * LeagueTableRowHolder caches the row's views once and, on each bind, styles the position badge,
 * sets the movement indicator, and fills up to seven value columns. The number and order of those
 * columns depend on the row's display mode and, for mode 1000003, on the showExtra flag.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import se.dravotra.api.sport.model.leaguetable.TableRow;
import se.dravotra.api.sport.model.leaguetable.TableRowInfo;
import se.dravotra.gui.Resources2;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.text.StyledText;
import se.dravotra.modelutils.LeagueTableUtil;
import se.dravotra.modelutils.ValueUtil;

public class LeagueTableListItem extends GroupListAdapter2 {

	/**
	 * Shared by every holder this builder creates; the holder is a non-static inner class so it
	 * can reach this instance.
	 */
	private final LeagueTableUtil leagueTableUtil;

	public LeagueTableListItem(LeagueTableUtil leagueTableUtil) {
		this.leagueTableUtil = leagueTableUtil;
	}

	@Override
	public int getViewType() {
		// The adapter uses this value to tell this row type apart, so it is derived from the item
		// class rather than from this builder class.
		return LeagueTableRowItem.class.hashCode();
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(Resources2.Layout2.list_item_sportservice_league_table_row, parent, false);
	}

	@Override
	public LeagueTableRowHolder createViewHolder(View view) {
		return new LeagueTableRowHolder(view, getItemClickListener());
	}

	/**
	 * The id comes from the prefix and uniqueId alone, so two rows built with the same pair report
	 * the same id even if their table data differs.
	 */
	public static class LeagueTableRowItem extends GroupListAdapter.DataHolder<LeagueTableRowData> {

		public LeagueTableRowItem(
			String prefix,
			int uniqueId,
			TableRow tableRow,
			TableRowInfo rowInfo,
			List<String> transitionCodes,
			boolean highlighted,
			int displayMode,
			boolean showExtra
		) {
			// The key hashes the prefix together with the unique id, so rows from different tables
			// can reuse the same uniqueId as long as their prefixes differ.
			super(
				new LeagueTableRowData(
					ValueUtil.hashCodeOfObjects(prefix, uniqueId),
					tableRow,
					rowInfo,
					transitionCodes,
					highlighted,
					displayMode,
					showExtra
				)
			);
		}

		@Override
		public Object getId() {
			return getModel().key;
		}
	}

	static class LeagueTableRowData {

		final TableRow row;
		final TableRowInfo rowInfo;
		final List<String> transitionCodes;
		public final boolean highlighted;
		final int displayMode;
		final boolean showExtra;
		/**
		 * The no-argument constructor leaves this null, so getId on such an item returns null.
		 */
		private Object key;

		LeagueTableRowData(
			Object key,
			TableRow row,
			TableRowInfo rowInfo,
			List<String> transitionCodes,
			boolean highlighted,
			int displayMode,
			boolean showExtra
		) {
			this.key = key;
			this.row = row;
			this.rowInfo = rowInfo;
			this.transitionCodes = transitionCodes;
			this.highlighted = highlighted;
			this.displayMode = displayMode;
			this.showExtra = showExtra;
		}

		/**
		 * Builds an empty placeholder: displayMode -1 falls to the default column layout when
		 * bound, and row and rowInfo are null.
		 */
		LeagueTableRowData() {
			this.row = null;
			this.rowInfo = null;
			this.transitionCodes = null;
			this.displayMode = -1;
			this.highlighted = false;
			this.showExtra = false;
		}
	}

	public class LeagueTableRowHolder extends GroupListViewHolder<LeagueTableRowItem, LeagueTableRowData> {

		private final TextView positionView;
		private final TextView nameView;
		private final ImageView indicatorView;
		private final TextView column1View;
		private final TextView column2View;
		private final TextView column3View;
		private final TextView column4View;
		private final TextView column5View;
		private final TextView column6View;
		private final TextView column7View;

		public LeagueTableRowHolder(View view, GroupListAdapter.OnItemClickListener clickListener) {
			super(view, clickListener);
			positionView = view.findViewById(Resources2.Id.list_item_table_row_pos);
			nameView = view.findViewById(Resources2.Id.list_item_table_row_name);
			indicatorView = view.findViewById(Resources2.Id.list_item_table_row_indicator);
			column1View = view.findViewById(Resources2.Id.list_item_table_row_c1);
			column2View = view.findViewById(Resources2.Id.list_item_table_row_c2);
			column3View = view.findViewById(Resources2.Id.list_item_table_row_c3);
			column4View = view.findViewById(Resources2.Id.list_item_table_row_c4);
			column5View = view.findViewById(Resources2.Id.list_item_table_row_c5);
			column6View = view.findViewById(Resources2.Id.list_item_table_row_c6);
			column7View = view.findViewById(Resources2.Id.list_item_table_row_c7);
			view.setOnClickListener(this);
		}

		@Override
		public void bind(LeagueTableRowItem holder, int position, LeagueTableRowItem prevHolder) {
			LeagueTableRowData dataHolder = holder.getModel();
			// Items without a model leave the recycled views showing whatever they were last bound
			// to.
			if (dataHolder == null) {
				return;
			}
			final TableRow leagueTableRow = dataHolder.row;
			final TableRowInfo tableRowInfo = dataHolder.rowInfo;

			// Alternates the activated state by list position, so positions 0, 2, 4 are activated
			// and 1, 3, 5 are not, letting the layout stripe rows.
			itemView.setActivated(position % 2 == 0);
			// Must run before the position text is set, because it also sets the position text
			// colour from the computed level.
			applyRowStyle(dataHolder, leagueTableRow, tableRowInfo);
			updateIndicator(tableRowInfo);

			positionView.setText(tableRowInfo == null ? "" : tableRowInfo.getPosition());

			CharSequence teamName = dataHolder.highlighted
				? new StyledText.Builder(nameView.getContext()).appendBoldText(leagueTableUtil.getTeamName(leagueTableRow))
				.build()
				: leagueTableUtil.getTeamName(leagueTableRow);
			nameView.setText(teamName);

			// Any mode other than the two listed cases uses the six-column layout below and hides
			// column 7.
			switch (dataHolder.displayMode) {
			default:
				column1View.setText(leagueTableUtil.getMatches(tableRowInfo));
				column2View.setText(leagueTableUtil.formatWins(tableRowInfo, dataHolder.displayMode));
				column3View.setText(leagueTableUtil.getDraw(tableRowInfo));
				column4View.setText(leagueTableUtil.formatLosses(tableRowInfo, dataHolder.displayMode));
				column5View.setText(leagueTableUtil.getGoalDiff(tableRowInfo));
				Spannable points = new StyledText.Builder(column6View.getContext()).appendBoldText(leagueTableUtil.getPoints(tableRowInfo)).build();
				column6View.setText(points);
				column7View.setVisibility(View.GONE);
				break;

			// Mode 1000003 always fills matches, wins and losses first. With showExtra set, an
			// overtime-win column is added and everything after it moves one column right into the
			// now visible column 7; without it, the layout ends at column 6.
			case 1000003:
				column1View.setText(leagueTableUtil.getMatches(tableRowInfo));
				column2View.setText(leagueTableUtil.formatWins(tableRowInfo, dataHolder.displayMode));
				column3View.setText(leagueTableUtil.formatLosses(tableRowInfo, dataHolder.displayMode));
				if (dataHolder.showExtra) {
					column4View.setText(leagueTableUtil.formatWinOverTime(tableRowInfo, dataHolder.displayMode));
					setModeColumnText(column5View, tableRowInfo, dataHolder.displayMode);
					setColumnText(column6View, tableRowInfo);
					setStyledColumnText(column7View, tableRowInfo);
					column7View.setVisibility(View.VISIBLE);
				} else {
					setModeColumnText(column4View, tableRowInfo, dataHolder.displayMode);
					setColumnText(column5View, tableRowInfo);
					setStyledColumnText(column6View, tableRowInfo);
					column7View.setVisibility(View.GONE);
				}
				break;

			// Mode 1000006 adds a sudden-death-win column after wins, so draws, losses, goal
			// difference and bold points shift right and column 7 is always shown.
			case 1000006:
				column1View.setText(leagueTableUtil.getMatches(tableRowInfo));
				column2View.setText(leagueTableUtil.formatWins(tableRowInfo, dataHolder.displayMode));
				column3View.setText(leagueTableUtil.getSuddenDeathWin(tableRowInfo));
				column4View.setText(leagueTableUtil.getDraw(tableRowInfo));
				column5View.setText(leagueTableUtil.formatLosses(tableRowInfo, dataHolder.displayMode));
				column6View.setText(leagueTableUtil.getGoalDiff(tableRowInfo));
				Spannable points2 = new StyledText.Builder(column7View.getContext())
					.appendBoldText(leagueTableUtil.getPoints(tableRowInfo))
					.build();
				column7View.setText(points2);
				column7View.setVisibility(View.VISIBLE);
				break;
			}
		}

		private void setModeColumnText(TextView column, TableRowInfo tableRowInfo, int displayMode) {
			column.setText(leagueTableUtil.formatLossOverTime(tableRowInfo, displayMode));
		}

		private void setColumnText(TextView column, TableRowInfo tableRowInfo) {
			column.setText(leagueTableUtil.getGoalDiff(tableRowInfo));
		}

		private void setStyledColumnText(TextView column, TableRowInfo tableRowInfo) {
			Spannable points = new StyledText.Builder(column.getContext()).appendBoldText(leagueTableUtil.getPoints(tableRowInfo)).build();
			column.setText(points);
		}

		/**
		 * The indicator is disabled only when the change text is exactly "0" and activated unless
		 * it starts with a minus. For example, "-2" gives enabled and not activated, "3" gives
		 * enabled and activated, and "0" gives disabled and activated.
		 */
		private void updateIndicator(TableRowInfo tableRowInfo) {
			String change = leagueTableUtil.getChange(tableRowInfo);
			indicatorView.setEnabled(!"0".equals(change));
			indicatorView.setActivated(!change.startsWith("-"));
		}

		/**
		 * A non-zero level, and with it the black text colour, is only possible when rowInfo is
		 * the very same object as the row's total (a reference comparison). Any other info object
		 * for the row keeps level 0 and the prominent white text.
		 */
		private void applyRowStyle(LeagueTableRowData dataHolder, TableRow leagueTableRow, TableRowInfo tableRowInfo) {
			int rowLevel = 0;
			if (leagueTableRow != null && leagueTableRow.getTotal() == tableRowInfo) {
				String transitionInfo = dataHolder.row.getTransitionInfo();
				rowLevel = leagueTableUtil.getTransitionPosition(dataHolder.transitionCodes, transitionInfo);
			}
			Drawable posBackground = positionView.getBackground();
			if (posBackground != null) {
				// mutate() gives this view its own drawable state, so setting the level does not
				// change other rows that share the same background resource.
				posBackground.mutate().setLevel(rowLevel);
				positionView.setTextColor(
					ContextCompat.getColor(
						positionView.getContext(),
						rowLevel > 0 ? Resources2.ColorIds.black : Resources2.ColorIds.text_white_prominent
					)
				);
			}
		}
	}
}
