/*
 * Holds the data for one league table load and turns it into the ordered list of rows the adapter
 * shows. The presenter builds instances through withParticipants and withTables, each of which
 * returns a modified copy and leaves the receiver as it was. It then calls populate with the
 * chosen table name and filters, and reads getItems and getTableName. populate rebuilds the items
 * list from scratch on each call.
 */
package se.dravotra.sport.details.leaguetable;

import static se.dravotra.modelutils.ValueUtil.doesNotContain;
import static se.dravotra.tools.StringUtils.isNotEmpty;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import se.dravotra.api.sport.model.leaguetable.LeagueTable;
import se.dravotra.api.sport.model.leaguetable.TableRow;
import se.dravotra.api.sport.model.leaguetable.TableRowInfo;
import se.dravotra.baseapplication.AppResources;
import se.dravotra.gui.GuiResources;
import se.dravotra.gui.listitems.CompetitionLegendFactory.CompetitionLegendItem;
import se.dravotra.gui.listitems.LeagueTableHeaderFactory.LeagueTableHeaderItem;
import se.dravotra.gui.listitems.LeagueTableListItem.LeagueTableRowItem;
import se.dravotra.gui.listitems.SingleSelectorListItem.SingleSelectorItem;
import se.dravotra.gui.listitems.SpaceListItems.SpaceItem;
import se.dravotra.gui.listitems.TwoSpinnerSelectorsListItem.SpinnerOption;
import se.dravotra.gui.listitems.TwoSpinnerSelectorsListItem.TwoSpinnerItem;
import se.dravotra.gui.lists.GroupListAdapter.DataHolder;
import se.dravotra.modelutils.LeagueTableUtil;
import se.dravotra.swagger.model.ApiDrawParticipant;

class LeagueTableLoadResult {

	private final static int ALL_FILTER_ID = LeagueTableUtil.HomeAwayFilter.ALL.getId();
	private final static int HOME_FILTER_ID = LeagueTableUtil.HomeAwayFilter.HOME.getId();
	private final static int AWAY_FILTER_ID = LeagueTableUtil.HomeAwayFilter.AWAY.getId();

	private final static int FULL_TIME_ID = LeagueTableUtil.TypeFilter.FULL_TIME.getId();
	private final static int FIRST_HALF_TIME_ID = LeagueTableUtil.TypeFilter.FIRST_HALF_TIME.getId();
	private final static int SECOND_HALF_TIME_ID = LeagueTableUtil.TypeFilter.SECOND_HALF_TIME.getId();
	private final static int FORM_ID = LeagueTableUtil.TypeFilter.FORM.getId();

	private final Resources resources;
	private final LeagueTableUtil leagueTableUtil;

	/**
	 * These stay null until withParticipants has run, and while null no row is highlighted.
	 */
	private Integer homeTeamId;
	private Integer awayTeamId;
	private int sportId;
	private List<LeagueTable> leagueTables = new ArrayList<>();
	private List<DataHolder> items = new ArrayList<>();

	LeagueTableLoadResult(Resources resources, LeagueTableUtil leagueTableUtil) {
		this.resources = resources;
		this.leagueTableUtil = leagueTableUtil;
	}

	/**
	 * The copy shares the same leagueTables list object rather than a duplicate, and gets a fresh
	 * empty items list, so items from a populated instance never carry over.
	 */
	private LeagueTableLoadResult copy() {
		LeagueTableLoadResult result = new LeagueTableLoadResult(resources, leagueTableUtil);
		result.homeTeamId = this.homeTeamId;
		result.awayTeamId = this.awayTeamId;
		result.sportId = this.sportId;
		result.leagueTables = this.leagueTables;
		return result;
	}

	LeagueTableLoadResult withParticipants(ApiDrawParticipant homeParticipant, ApiDrawParticipant awayParticipant, int sportId) {
		synchronized (this) {
			LeagueTableLoadResult result = copy();
			// A missing participant becomes -1, which highlights only a row whose team id is -1.
			result.homeTeamId = homeParticipant == null ? Integer.valueOf(-1) : homeParticipant.getId();
			result.awayTeamId = awayParticipant == null ? Integer.valueOf(-1) : awayParticipant.getId();
			result.sportId = sportId;
			return result;
		}
	}

	LeagueTableLoadResult withTables(List<LeagueTable> leagueTables) {
		synchronized (this) {
			LeagueTableLoadResult result = copy();
			// A null reply becomes an empty list, so the later isEmpty and size checks do not
			// fail.
			result.leagueTables = leagueTables == null ? new ArrayList<>() : leagueTables;
			return result;
		}
	}

	void populate(String tableName, int homeAwayFilter, int typeFilter) {
		items.clear();
		// The sorted list is kept, so getTableName afterwards reports the first table in this
		// order.
		leagueTables = leagueTableUtil.sortTablesByRowCount(leagueTables);
		LeagueTable table = leagueTableUtil.findLeagueTable(leagueTables, tableName);
		List<TableRow> tableRows = leagueTableUtil.sortTableRows(table, homeAwayFilter);
		final List<String> legend = new ArrayList<>();
		// The table object's string form makes up the id prefix; the suffixes 1 to 4 keep the
		// spacer ids distinct from one another.
		String tableId = "sportservice_league_table_" + table;

		addSpacer(tableId + "1", AppResources.DimenRes.spacing_24px);

		// The table selector appears only when there are at least two tables to pick from. With
		// one table the list runs spacer, filters, spacer, header and rows, spacer, legend.
		if (leagueTables.size() >= 2) {
			addTableTitle(tableId, leagueTables, tableName);
			addSpacer(tableId + "2", AppResources.DimenRes.spacing_12px);
		}

		addFilters(tableId, homeAwayFilter, typeFilter);

		addSpacer(tableId + "3", AppResources.DimenRes.spacing_24px);
		// addRows fills legend as a side effect, which is why addLegend must come after it.
		addRows(tableId, tableRows, legend, homeAwayFilter);

		addSpacer(tableId + "4", AppResources.DimenRes.spacing_24px);
		addLegend(legend, tableId);

	}

	List<DataHolder> getItems() {
		return items;
	}

	String getTableName() {
		// Returns the first table's name, or an empty string when there are no tables or the first
		// is null.
		return !leagueTables.isEmpty() && leagueTables.get(0) != null ? leagueTables.get(0).getName() : "";
	}

	private void addTableTitle(String tableId, List<LeagueTable> leagueTables, String tableName) {
		items.add(new SingleSelectorItem(tableId, leagueTables, tableName));
	}

	private void addLegend(List<String> legend, String tableId) {
		// Each entry's rank comes from its position in legend, which holds the transition texts in
		// the order the rows first showed them.
		int index = 0;
		for (String transitionInfo : legend) {
			int transitionRank = leagueTableUtil.getTransitionRank(legend, index++);
			items.add(new CompetitionLegendItem(tableId, transitionInfo, transitionRank));
		}
	}

	private void addSpacer(String id, int resource) {
		items.add(new SpaceItem(id, resource));
	}

	/**
	 * The header and every row must agree on the win-over-time column, so the rows are scanned
	 * once to decide it before the header and one item per row are added.
	 */
	private void addRows(String tableId, List<TableRow> tableRows, List<String> legend, int homeAwayFilter) {
		boolean addWinOverTimeColumn = false;
		for (TableRow tableRow : tableRows) {
			TableRowInfo rowInfo = leagueTableUtil.selectRowInfo(tableRow, homeAwayFilter);
			String winOverTime = leagueTableUtil.formatWinOverTime(rowInfo, sportId);
			if (isNotEmpty(winOverTime)) {
				addWinOverTimeColumn = true;
				// One non-empty value is enough to turn the column on, so the scan stops there.
				break;
			}
		}

		LeagueTableHeaderItem headerItem = new LeagueTableHeaderItem(tableId, sportId, addWinOverTimeColumn);
		items.add(headerItem);
		int rowNum = 0;
		for (TableRow tableRow : tableRows) {
			boolean isHomeTeam = homeTeamId != null && homeTeamId.equals(tableRow.getTeamId());
			boolean isAwayTeam = awayTeamId != null && awayTeamId.equals(tableRow.getTeamId());
			boolean isTeamToHighlight = isHomeTeam || isAwayTeam;
			String legendString = tableRow.getTransitionInfo();
			// Each distinct non-empty transition text is added once; the same legend list is
			// handed to every row item while it is still growing.
			if (isNotEmpty(legendString) && doesNotContain(legend, legendString)) {
				legend.add(legendString);
			}
			TableRowInfo rowInfo = leagueTableUtil.selectRowInfo(tableRow, homeAwayFilter);
			items.add(new LeagueTableRowItem(tableId, rowNum++, tableRow, rowInfo, legend, isTeamToHighlight, sportId, addWinOverTimeColumn));
		}
	}

	private void addFilters(String tableId, int homeAwayFilter, int typeFilter) {
		final List<SpinnerOption> homeAwayFilterOptions = buildHomeAwayFilters();
		final List<SpinnerOption> typeFilterOptions = buildTypeFilters();
		final int homeAwaySelectedIndex = indexOfFilter(homeAwayFilter, homeAwayFilterOptions);
		final int typeSelectedIndex = indexOfFilter(typeFilter, typeFilterOptions);
		items.add(new TwoSpinnerItem(tableId, homeAwayFilterOptions, typeFilterOptions, homeAwaySelectedIndex, typeSelectedIndex));
	}

	/**
	 * Returns the position of the option whose value equals filter, or -1 when none does, for
	 * example when a half-time type id is passed for a sport that offers no half-time options.
	 */
	private int indexOfFilter(int filter, List<SpinnerOption> spinnerOptions) {
		int index = 0;
		for (SpinnerOption option : spinnerOptions) {
			if (option.value == filter) {
				return index;
			}
			index++;
		}
		return -1;
	}

	/**
	 * Builds two options, full time and form, or four with first and second half between them.
	 * With four options form sits at index 3 instead of 1.
	 */
	private List<SpinnerOption> buildTypeFilters() {
		// The half-time filters are only offered for sport 1000002.
		final List<SpinnerOption> filters = new ArrayList<>();
		filters.add(new SpinnerOption(FULL_TIME_ID, resources.getString(GuiResources.StringRes.league_table_load_result_full_time)));

		if (sportId == 1000002) {
			SpinnerOption firstHalf = new SpinnerOption(FIRST_HALF_TIME_ID, resources.getString(GuiResources.StringRes.league_table_load_result_first_half_time));
			SpinnerOption secondHalf = new SpinnerOption(SECOND_HALF_TIME_ID, resources.getString(GuiResources.StringRes.league_table_load_result_second_half_time));
			filters.add(firstHalf);
			filters.add(secondHalf);
		}

		filters.add(new SpinnerOption(FORM_ID, resources.getString(GuiResources.StringRes.league_table_load_result_form)));
		return filters;
	}

	/**
	 * All is always first; home and away are added only when some table carries that info, giving
	 * one to three options.
	 */
	private List<SpinnerOption> buildHomeAwayFilters() {
		final List<SpinnerOption> filters = new ArrayList<>();
		final SpinnerOption all = new SpinnerOption(ALL_FILTER_ID, resources.getString(GuiResources.StringRes.league_table_load_result_all));
		filters.add(all);
		if (leagueTableUtil.hasHomeInfo(leagueTables)) {
			filters.add(new SpinnerOption(HOME_FILTER_ID, resources.getString(GuiResources.StringRes.league_table_load_result_home)));
		}
		if (leagueTableUtil.hasAwayInfo(leagueTables)) {
			filters.add(new SpinnerOption(AWAY_FILTER_ID, resources.getString(GuiResources.StringRes.league_table_load_result_away)));
		}
		return filters;
	}

	@Override
	public String toString() {
		return "LeagueTableLoadResult{"
			+ "homeTeamId=" + homeTeamId
			+ ", awayTeamId=" + awayTeamId
			+ ", leagueTables=" + leagueTables
			+ '}';
	}

}
