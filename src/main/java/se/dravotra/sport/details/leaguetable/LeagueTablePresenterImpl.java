/*
 * Loads league tables for one league and drives the table view, keeping the chosen table name and
 * both filter values between loads. restoreState reads the league, match and sport id and records
 * the match's participants in the load result. onDataChanged requests tables for the current type
 * filter through the RequestManager, and the reply is merged into a copy of the load result.
 * onResult populates that copy with the current selections and pushes its items to the view. The
 * two listeners store new selections, then call connectSockets.
 */
package se.dravotra.sport.details.leaguetable;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import se.dravotra.api.sport.model.leaguetable.LeagueTable;
import se.dravotra.baseapplication.BasePresenter;
import se.dravotra.baseapplication.request.RequestManager;
import se.dravotra.cache.CacheManager;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.listitems.SingleSelectorListItem.SelectorData;
import se.dravotra.gui.listitems.SingleSelectorListItem.SingleSelectorViewHolder;
import se.dravotra.gui.listitems.TwoSpinnerSelectorsListItem.SpinnerOption;
import se.dravotra.gui.listitems.TwoSpinnerSelectorsListItem.SpinnerSelection;
import se.dravotra.gui.listitems.TwoSpinnerSelectorsListItem.TwoSpinnerViewHolder;
import se.dravotra.modelutils.LeagueTableUtil;
import se.dravotra.modelutils.LeagueUtil;
import se.dravotra.modelutils.MatchUtil;
import se.dravotra.sport.details.leaguetable.LeagueTableContract.LeagueTablePresenter;
import se.dravotra.sport.details.leaguetable.LeagueTableContract.LeagueTableView;
import se.dravotra.swagger.SportApi;
import se.dravotra.swagger.model.ApiDrawMatch;
import se.dravotra.swagger.model.ApiDrawParticipant;
import se.dravotra.swagger.model.ApiLeague;
import se.dravotra.swagger.model.GetLeagueTableForLeagueReply;
import se.dravotra.tools.StringUtils;
import se.dravotra.tools.logging.Logger;

public class LeagueTablePresenterImpl
	extends BasePresenter<LeagueTableView>
	implements RequestManager.RequestHandler<LeagueTableLoadResult>, LeagueTablePresenter {

	private static final String TAG = "d";

	private final static int DEFAULT_HOME_AWAY_FILTER = LeagueTableUtil.HomeAwayFilter.ALL.getId();
	private final static int DEFAULT_TYPE_FILTER = LeagueTableUtil.TypeFilter.FULL_TIME.getId();

	private final LeagueUtil leagueUtil;
	private final LeagueTableUtil leagueTableUtil;
	private final MatchUtil matchUtil;
	private final SportApi sportApi;
	private final Logger logger;

	/**
	 * Replaced rather than changed in place: restoreState, updateLoadResult and onResult each
	 * assign a new or returned instance.
	 */
	private LeagueTableLoadResult loadResult;

	/**
	 * Empty means no table has been chosen yet; the first onResult then takes the first table's
	 * name.
	 */
	private String tableName = "";
	private int homeAwayFilter = DEFAULT_HOME_AWAY_FILTER;
	private int typeFilter = DEFAULT_TYPE_FILTER;
	private int sportId;
	private ApiLeague league;
	private ApiDrawMatch drawMatch;

	public LeagueTablePresenterImpl(
		Context context,
		CacheManager cacheManager,
		RequestManager requestManager,
		SportApi sportApi,
		LeagueUtil leagueUtil,
		LeagueTableUtil leagueTableUtil,
		MatchUtil matchUtil,
		Logger logger
	) {
		super(context, cacheManager, requestManager, logger);
		this.leagueUtil = leagueUtil;
		this.leagueTableUtil = leagueTableUtil;
		this.matchUtil = matchUtil;
		this.sportApi = sportApi;
		this.logger = logger;
		this.loadResult = new LeagueTableLoadResult(context.getResources(), this.leagueTableUtil);
	}

	@Override
	protected void restoreState(Bundle savedInstanceState) {
		league = (ApiLeague) savedInstanceState.getSerializable("arg_draw_league");
		drawMatch = (ApiDrawMatch) savedInstanceState.getSerializable("arg_draw_match");
		sportId = savedInstanceState.getInt("arg_sport_id", 0);
		ApiDrawParticipant homeParticipant = matchUtil.getHomeParticipant(drawMatch);
		ApiDrawParticipant awayParticipant = matchUtil.getAwayParticipant(drawMatch);
		loadResult = loadResult.withParticipants(homeParticipant, awayParticipant, sportId);
	}

	@Override
	protected void onDataChanged(RequestManager requestManager) {
		logger.debug("#" + TAG + " loadData()");
		int leagueId = leagueUtil.getLeagueId(league);
		// The key includes the type filter, so each period type is its own request; for league 42
		// and a filter id of 3 it reads "42_period_type_3". The home/away filter is not sent and
		// is applied later in populate.
		String requestKey = leagueId + "_period_type_" + typeFilter;
		String periodType = leagueTableUtil.getTypeName(typeFilter);

		final LeagueTablePresenterImpl presenter = this;
		requestManager.manageRequest(
			sportApi
				.getLeagueTable(leagueId, null, periodType, null)
				.map(GetLeagueTableForLeagueReply::getLeagueTable)
				.map(list -> presenter.updateLoadResult(list)),
			requestKey,
			this,
			LeagueTableLoadResult.class,
			null
		);
	}

	/**
	 * Merges the fetched tables into the stored result, so the participants and sport id set in
	 * restoreState come along.
	 */
	private LeagueTableLoadResult updateLoadResult(List<LeagueTable> list) {
		loadResult = loadResult.withTables(list);
		return loadResult;
	}

	@Override
	public synchronized void onResult(LeagueTableLoadResult result) {
		// Populating before reading getTableName matters: populate sorts the tables, and the name
		// taken on first load is the first table in that sorted order.
		result.populate(tableName, homeAwayFilter, typeFilter);
		if (StringUtils.isEmpty(tableName)) {
			this.tableName = result.getTableName();
		}
		view.showItems(result.getItems());
		// The populated result becomes the base for the next withTables copy.
		loadResult = result;
	}
	
	@Override
	public GroupListAdapter.OnItemClickListener<TwoSpinnerViewHolder> getFilterListener() {
		final LeagueTablePresenterImpl presenter = this;
		return (vh, view) -> presenter.onFilterSelected(vh, view);
	}

	private void onFilterSelected(TwoSpinnerViewHolder spinnerViewHolder, View view) {
		SpinnerSelection selection = spinnerViewHolder.getDataHolder().getModel();
		SpinnerOption firstSelectedOption = selection.getFirstSelected();
		SpinnerOption secondSelectedOption = selection.getSecondSelected();

		// The first spinner carries the home/away id and the second the type id; both are only
		// stored here for the next request and populate.
		homeAwayFilter = firstSelectedOption.value;
		typeFilter = secondSelectedOption.value;

		connectSockets();
	}

	@Override
	public GroupListAdapter.OnItemClickListener<SingleSelectorViewHolder> getTableListener() {
		final LeagueTablePresenterImpl presenter = this;
		return (vh, view) -> presenter.onTableSelected(vh, view);
	}

	private void onTableSelected(SingleSelectorViewHolder singleSelectorViewHolder, View view) {
		SelectorData selectorData = (SelectorData) singleSelectorViewHolder.getDataHolder().getModel();
		// The selected label becomes tableName, which populate passes to findLeagueTable.
		this.tableName = selectorData.selected.label;
		connectSockets();
	}

	@Override
	public void onEmpty() {
		//Not handled
	}
}
