/*
 * Shows a league table in a sticky RecyclerView and leaves the logic to an injected presenter.
 * newInstance packs the match, league and sport id into the arguments, and onCreate injects the
 * presenter, logger and adapter. onViewCreated attaches the adapter and the presenter's listeners.
 * The presenter then pushes complete item lists through showItems.
 */
package se.dravotra.sport.details.leaguetable;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import java.util.List;

import se.dravotra.baseapplication.BaseFragment;
import se.dravotra.baseapplication.BaseFragmentForMVP;
import se.dravotra.baseapplication.Presenter;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.StickyRecyclerView;
import se.dravotra.sport.injection.FragmentInjectorProvider;
import se.dravotra.swagger.model.ApiDrawMatch;
import se.dravotra.swagger.model.ApiLeague;
import se.dravotra.tools.logging.Logger;

public class LeagueTableFragment extends BaseFragmentForMVP implements LeagueTableContract.LeagueTableView {

	LeagueTableContract.LeagueTablePresenter presenter;
	Logger logger;
	LeagueTableAdapter adapter;

	private StickyRecyclerView recyclerView;

	public static LeagueTableFragment newInstance(
		Resources resources,
		ApiDrawMatch match,
		ApiLeague league,
		int sportId,
		int themeId
	) {
		LeagueTableFragment fragment = new LeagueTableFragment();
		Bundle args = BaseFragment.newArguments(
			resources.getString(se.dravotra.sport.SportResources.StringRes.oddset_details_fragment_table),
			themeId,
			se.dravotra.sport.SportResources.StyleRes.ThemeOddsetDetails
		);
		// These keys must match the ones read in LeagueTablePresenterImpl.restoreState; a missing
		// key gives the presenter a null league or match and a sport id of 0.
		args.putSerializable("arg_draw_match", match);
		args.putSerializable("arg_draw_league", league);
		args.putInt("arg_sport_id", sportId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Injection happens before super.onCreate so presenter, logger and adapter are already set
	 * when the base onCreate runs; the application must implement FragmentInjectorProvider or the
	 * cast throws.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		((FragmentInjectorProvider) getActivity()
			.getApplication())
			.getFragmentInjector()
			.inject(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(
		LayoutInflater inflater,
		ViewGroup container,
		Bundle savedInstanceState
	) {
		View root = LayoutInflater
			.from(this.getContext())
			.inflate(
				se.dravotra.sport.SportResources.LayoutRes.oddset_details_table_fragment,
				container,
				false
			);
		recyclerView = root.findViewById(
			se.dravotra.sport.SportResources.IdRes.oddset_details_table_fragment_recyclerview
		);
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recyclerView.setAdapter(adapter);
		recyclerView.setSupportsChangeAnimations(false);
		// Connects the adapter's selector items to the presenter's table and filter handlers, so
		// selections made in the list reach the presenter.
		adapter.bindListeners(presenter.getTableListener(), presenter.getFilterListener());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the adapter and drops the view reference while the fragment itself may stay alive.
		recyclerView.setAdapter(null);
		recyclerView = null;
	}

	@Override
	protected Presenter getPresenter() {
		return presenter;
	}

	@Override
	public void showItems(List<GroupListAdapter.DataHolder> items) {
		// Clearing first makes each call a full replacement of the list rather than an append.
		adapter.clearItems();
		adapter.addItems(items);
	}

	@Override
	public boolean handleBack() {
		return false;
	}

	@Override
	public Toolbar getToolbar() {
		return null;
	}

	@Override
	public String getAnalyticsName() {
		return "matchdetail_league";
	}

}
