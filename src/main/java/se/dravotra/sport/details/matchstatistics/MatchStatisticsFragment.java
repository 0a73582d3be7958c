/*
 * Hosts the match statistics list. Dependencies are injected in onCreate, the list view is found
 * in onCreateView, and onViewCreated attaches the adapter and binds the presenter's four click
 * listeners to it. The presenter then delivers rows through showItems. A tap on either kind of
 * match row is turned into a match id, which goes to the mini stats presenter together with this
 * fragment, the list and the adapter. The list reference is dropped in onDestroyView.
 */
package se.dravotra.sport.details.matchstatistics;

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
import se.dravotra.gui.listitems.TennisTeamMeetingsItem;
import se.dravotra.gui.listitems.TeamMeetingsMatchListItem;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.StickyRecyclerView;
import se.dravotra.gui.ministats.MiniStatsPresenter;
import se.dravotra.sport.R;
import se.dravotra.sport.injection.FragmentInjectorProvider;
import se.dravotra.swagger.model.ApiDrawMatch;
import se.dravotra.tools.logging.Logger;

/**
 * MVP view for the match statistics list. Its presenter, adapter, logger and mini stats presenter
 * are package-private so MatchStatisticsInjector can assign them, and they stay null until
 * injection.
 */
public class MatchStatisticsFragment extends BaseFragmentForMVP implements MatchStatisticsContract.View{

    private StickyRecyclerView recyclerView;

    MatchStatisticsContract.Presenter presenter;
    Logger logger;
    MatchStatisticsAdapter adapter;
    MiniStatsPresenter miniStatsPresenter;

    /**
     * Packs the title string, the caller's theme and the fixed details style through
     * BaseFragment.newArguments, then stores the match under arg_draw_match. The LoaderManager
     * call turns on debug logging for every loader manager in the process, not only this
     * fragment's.
     */
    public static MatchStatisticsFragment newInstance(Resources resources, ApiDrawMatch apiDrawMatch, int themeId) {
        androidx.loader.app.LoaderManager.enableDebugLogging(true);
        MatchStatisticsFragment fragment = new MatchStatisticsFragment();
        Bundle bundle = BaseFragment.newArguments(resources.getString(R.string.oddset_details_fragment_stats), themeId, R.style.ThemeOddsetDetails);
        bundle.putSerializable("arg_draw_match", apiDrawMatch);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public String getAnalyticsName() {
        return "matchdetail_statistics";
    }

    @Override
    protected Presenter getPresenter() {
        return presenter;
    }

    /**
     * Injection comes before super.onCreate, so getPresenter already returns the injected
     * presenter when the base class's onCreate runs. The cast throws if the application does not
     * implement FragmentInjectorProvider.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((FragmentInjectorProvider) getActivity().getApplication()).getFragmentInjector().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with an inflater built from the fragment's context instead of the one passed
        // in. attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        LayoutInflater localInflater = LayoutInflater.from(getContext());
        View view = localInflater.inflate(R.layout.oddset_details_matchstats_fragment, container, false);

        recyclerView = (StickyRecyclerView) view.findViewById(R.id.oddset_details_matchstats_fragment_recyclerview);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is attached and repeats on every view creation, so a recreated
        // view is bound to the listeners the presenter supplies at that time.
        adapter.bindSources(
                presenter.getDrawSource(),
                presenter.getSelectionSource(),
                presenter.getItemSource(),
                presenter.getFooterSource()
        );
    }

    @Override
    public void showItems(List<GroupListAdapter.DataHolder<?>> items) {
        // Replaces the adapter's rows, passing false through to GroupListAdapter. If the first row
        // is visible after the update, the list is scrolled to position 0 so the top stays pinned.
        // This needs recyclerView, so it may only run between onCreateView and onDestroyView.
        adapter.setItems(items, false);
        if (recyclerView.isFirstItemVisible()) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onItemClick(TeamMeetingsMatchListItem.TeamMeetingsMatchViewHolder holder) {
        // Maps the holder back to its row and ignores rows of any other type. The match id is read
        // from the row's model and handed, with the row, to the mini stats presenter.
        GroupListAdapter.DataHolder data = adapter.getItemForViewHolder(holder);
        if (!(data instanceof TeamMeetingsMatchListItem.TeamMeetingsMatchItem))
            return;

        TeamMeetingsMatchListItem.TeamMeetingsMatchItem item = (TeamMeetingsMatchListItem.TeamMeetingsMatchItem) data;
        Integer matchId = ((TeamMeetingsMatchListItem.TeamMeetingsMatch) item.getModel()).matchId;
        miniStatsPresenter.showForMatchId(this, recyclerView, adapter, matchId, item);
    }

    @Override
    public void onItemClick(TennisTeamMeetingsItem.TennisTeamMeetingsViewHolder holder) {
        // Same flow as the other overload, but the id is taken from rowId of the tennis meeting
        // data.
        GroupListAdapter.DataHolder data = adapter.getItemForViewHolder(holder);
        if (!(data instanceof TennisTeamMeetingsItem.TennisTeamMeetingsModel))
            return;

        TennisTeamMeetingsItem.TennisTeamMeetingsModel model = (TennisTeamMeetingsItem.TennisTeamMeetingsModel) data;
        Integer id = ((TennisTeamMeetingsItem.TennisTeamMeetingsData) model.getModel()).rowId;
        miniStatsPresenter.showForMatchId(this, recyclerView, adapter, id, model);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment, which can outlive its view, does not hold the destroyed list.
        // showItems must not run again until the next onCreateView.
        recyclerView = null;
    }

}
