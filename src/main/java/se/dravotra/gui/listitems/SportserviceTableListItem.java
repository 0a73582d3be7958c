/*
 * Renders a compact standings row for a team, filled from either SportserviceStatsUtil with
 * ApiSearchTeam or StatisticsUtil with StatisticsParticipant. SportserviceTableRowData does all
 * the work at construction: it resolves the team name, derives a key, and maps the TeamTable
 * fields into nine display strings according to the display mode. SportserviceTableRowHolder then
 * copies those strings into the views, bolding and showing the trailing column depending on the
 * same mode. The column order for each mode has to match the labels produced by the header row
 * builder.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.dravotra.api.sport.model.StatisticsParticipant;
import se.dravotra.api.sport.model.TeamTable;
import se.dravotra.gui.Resources2;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.lists.LayoutItemBuilder;
import se.dravotra.gui.text.StyledText;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.modelutils.SportserviceStatsUtil;
import se.dravotra.modelutils.StatisticsUtil;
import se.dravotra.modelutils.ValueUtil;
import se.dravotra.swagger.model.ApiSearchTeam;

public class SportserviceTableListItem
	extends LayoutItemBuilder {

	@Override
	protected Object getKey() {
		// The item class itself serves as the key, so all rows from this builder share one layout
		// type.
		return SportserviceTableRowItem.class;
	}

	@Override
	protected View inflateView(LayoutInflater inflater, Context context, ViewGroup parent) {
		return inflater.inflate(Resources2.Layout2.list_item_sportservice_small_table_row, parent, false);
	}

	@Override
	public SportserviceTableRowHolder createViewHolder(View view) {
		return new SportserviceTableRowHolder(view, getItemClickListener());
	}

	public static class SportserviceTableRowItem
		extends GroupListAdapter.PositionedDataHolder<SportserviceTableRowData> {

		public SportserviceTableRowItem(
			String prefix,
			SportserviceStatsUtil sportService,
			Integer displayMode,
			ApiSearchTeam searchTeam,
			TeamTable teamTable
		) {
			// This constructor sets no position, unlike the participant-based one below.
			super(new SportserviceTableRowData(prefix, sportService, displayMode, searchTeam, teamTable));
		}

		public SportserviceTableRowItem(
			String prefix,
			StatisticsUtil statistics,
			Integer displayMode,
			StatisticsParticipant participant,
			TeamTable teamTable,
			int position
		) {
			super(new SportserviceTableRowData(prefix, statistics, displayMode, participant, teamTable));
			setPosition(position);
		}

		@Override
		public Object getId() {
			return getModel().key;
		}
	}

	public class SportserviceTableRowHolder
		extends GroupListViewHolder<SportserviceTableRowItem, SportserviceTableRowData> {

		private final TextView positionView;
		private final TextView nameView;
		private final TextView column1View;
		private final TextView column2View;
		private final TextView column3View;
		private final TextView column4View;
		private final TextView column5View;
		private final TextView column6View;
		private final TextView column7View; // Only visible in mode 1000003 and 1000006

		public SportserviceTableRowHolder(View view, GroupListAdapter.OnItemClickListener clickListener) {
			super(view, clickListener);

			positionView = view.findViewById(Resources2.Id.list_item_sportservice_table_row_pos);
			nameView = view.findViewById(Resources2.Id.list_item_sportservice_table_row_name);
			column1View = view.findViewById(Resources2.Id.list_item_sportservice_table_row_c1);
			column2View = view.findViewById(Resources2.Id.list_item_sportservice_table_row_c2);
			column3View = view.findViewById(Resources2.Id.list_item_sportservice_table_row_c3);
			column4View = view.findViewById(Resources2.Id.list_item_sportservice_table_row_c4);
			column5View = view.findViewById(Resources2.Id.list_item_sportservice_table_row_c5);
			column6View = view.findViewById(Resources2.Id.list_item_sportservice_table_row_c6);
			column7View = view.findViewById(Resources2.Id.list_item_sportservice_table_row_c7);
			view.setOnClickListener(this);
		}

		@Override
		public void bind(SportserviceTableRowItem holder, int position, SportserviceTableRowItem prevHolder) {
			// Returns early on a null model, leaving the recycled views unchanged.
			SportserviceTableRowData rowData = holder.getModel();

			if (rowData == null) {
				return;
			}

			positionView.setText(rowData.position);
			nameView.setText(rowData.teamName);
			column1View.setText(rowData.played);
			column2View.setText(rowData.wins);
			column3View.setText(rowData.draws);
			column4View.setText(rowData.losses);
			column5View.setText(rowData.goalDiff);

			// Only mode 1000002 puts bold points in column 6. In modes 1000003 and 1000006, column
			// 6 holds the goal difference and the points move to column 7.
			if (rowData.mode == 1000002) {
				column6View.setText(
					new StyledText.Builder(column6View.getContext()).appendBoldText(rowData.points).build());
			} else {
				column6View.setText(rowData.points);
			}

			if (rowData.mode == 1000003 || rowData.mode == 1000006) {
				column7View.setText(
					new StyledText.Builder(column7View.getContext()).appendBoldText(rowData.extra).build());
			} else {
				column7View.setText(rowData.extra);
			}

			ViewUtilsKt.setVisibleOrGone(column7View, rowData.mode == 1000003 || rowData.mode == 1000006);
		}
	}

	/**
	 * Every display string defaults to empty, so columns a mode does not fill show blank.
	 */
	static class SportserviceTableRowData {

		String position = "";
		String teamName = "";
		String played = "";
		String wins = "";
		String draws = "";
		String losses = "";
		String goalDiff = "";
		String points = "";
		String extra = "";
		Integer key;
		int mode = -1;

		/**
		 * The key is 0 and mode -1, so the trailing column stays hidden when bound.
		 */
		SportserviceTableRowData() {
			this.key = 0;
			this.position = "";
			this.teamName = "";
			this.mode = -1;
			this.played = "";
			this.wins = "";
			this.draws = "";
			this.losses = "";
			this.goalDiff = "";
			this.points = "";
			this.extra = "";
		}

		SportserviceTableRowData(
			String prefix,
			SportserviceStatsUtil participantUtil,
			Integer displayMode,
			ApiSearchTeam team,
			TeamTable stats
		) {
			teamName = participantUtil.getDisplayName(team);
			// Rows with the same prefix and resolved team name get the same key, and therefore the
			// same id.
			key = ValueUtil.hashCodeOfObjects(prefix, teamName, "_row_data_holder");
			// This must be assigned before applyTableRow, which switches on the mode.
			mode = displayMode;
			applyTableRow(stats);
		}

		SportserviceTableRowData(
			String prefix,
			StatisticsUtil statsUtil,
			Integer displayMode,
			StatisticsParticipant participant,
			TeamTable stats
		) {
			teamName = statsUtil.getTeamNameFallback(participant);
			key = ValueUtil.hashCodeOfObjects(prefix, teamName, "_row_data_holder");
			mode = displayMode;
			applyTableRow(stats);
		}

		private void applyTableRow(TeamTable stats) {
			// A null TeamTable leaves every column, including the position, empty while the team
			// name is still shown.
			if (stats != null) {
				this.position = stats.getPosition();
				// Modes other than the three cases fill only the position.
				switch (mode) {
				case 1000002:
					played = stats.getPlayed();
					wins = stats.getWins();
					draws = stats.getDraws();
					losses = stats.getLosses();
					goalDiff = stats.getGoalDiff();
					points = stats.getPoints();
					extra = "";
					break;

				// Splits results into regulation and extra-time counts. Wins minus overtime wins
				// minus penalty wins goes in the wins slot; for example "10", "2" and "1" give
				// "7". Losses are reduced the same way into the draws slot. The
				// overtime-plus-penalty win and loss totals take the losses and goal-difference
				// slots, the goal difference moves to points, and the points go to extra.
				case 1000003:
					played = stats.getPlayed();
					wins = subtractCounts(stats.getWins(), stats.getWinOverTime(), stats.getWinPenalty());
					draws = subtractCounts(stats.getLosses(), stats.getLossOverTime(), stats.getLossPenalty());
					losses = addCounts(stats.getWinOverTime(), stats.getWinPenalty());
					goalDiff = addCounts(stats.getLossOverTime(), stats.getLossPenalty());
					points = stats.getGoalDiff();
					extra = stats.getPoints();
					break;

				// Leaves the third column blank and shifts draws, losses, goal difference and
				// points one slot right, ending with the points in extra.
				case 1000006:
					played = stats.getPlayed();
					wins = stats.getWins();
					draws = "";
					losses = stats.getDraws();
					goalDiff = stats.getLosses();
					points = stats.getGoalDiff();
					extra = stats.getPoints();
					break;

				default:
					break;
				}
			}
		}

		/**
		 * Always yields a number, even when every input is null or non-numeric (each counts as 0).
		 * The result can be negative, for example "1" minus "2" minus "0" gives "-1".
		 */
		private String subtractCounts(String from, String with, String and) {
			return String.valueOf(parseCount(from) - parseCount(with) - parseCount(and));
		}

		private String addCounts(String one, String two) {
			// Empty only when both values are null; otherwise a missing side counts as 0, so "2"
			// and null give "2".
			return one == null && two == null ? "" : String.valueOf(parseCount(one) + parseCount(two));
		}

		/**
		 * Null and unparsable text both count as 0, so a bad count never throws during binding.
		 */
		private int parseCount(String string) {
			try {
				return Integer.parseInt(string == null ? "0" : string);
			} catch (NumberFormatException ex) {
				return 0;
			}
		}
	}
}
