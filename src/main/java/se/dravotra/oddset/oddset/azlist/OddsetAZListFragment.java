/*
 * Shows the A to Z list in a sticky recycler view with pull to refresh. It serves either as the
 * top-level screen, with an icon title and no toolbar, or as one sport's screen, with the sport's
 * name as title and a toolbar. The static builders put the title, color, the "arg_show_toolbar"
 * flag and, for a sport, the serialized sport into the arguments, which onCreate reads after
 * injection. The injected presenter fills the list through the view methods, and a swipe calls
 * presenter.refresh.
 */
package se.dravotra.oddset.oddset.azlist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import javax.inject.Inject;

import se.dravotra.baseapplication.BaseFragment;
import se.dravotra.baseapplication.BaseFragmentForMVP;
import se.dravotra.baseapplication.FragmentHolder;
import se.dravotra.baseapplication.Presenter;
import se.dravotra.component.ComponentProvider;
import se.dravotra.gui.lists.StickyRecyclerView;
import se.dravotra.gui.text.StyledText;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.oddset.R;
import se.dravotra.oddset.lists.OddsetDrawList;
import se.dravotra.oddset.oddset.azlist.OddsetAZListContract.AZListPresenter;
import se.dravotra.oddset.oddset.azlist.OddsetAZListContract.AZListView;
import se.dravotra.swagger.model.ApiOddsetFilteredSport;

public class OddsetAZListFragment extends BaseFragmentForMVP implements SwipeRefreshLayout.OnRefreshListener, AZListView {

    @Inject
    OddsetDrawList adapter;
    @Inject
    AZListPresenter presenter;

    /**
     * Read from the arguments; in this class it only feeds the analytics name.
     */
    private ApiOddsetFilteredSport sport;
    private boolean showToolbar;

    private Toolbar toolbar;
    private StickyRecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    public static OddsetAZListFragment newInstance(Context context) {
        final OddsetAZListFragment fragment = new OddsetAZListFragment();
        fragment.setArguments(buildToolbarArgs(context));
        return fragment;
    }

    public static Bundle buildToolbarArgs(@NonNull Context context) {
        // mutate gives this drawable its own state, so changes made while building the title do
        // not reach other users of the same resource.
        final Drawable mDrawable = ContextCompat.getDrawable(context, R.drawable.ic_alphabetic).mutate();

        final int toolbarTextColor = ViewUtilsKt.getThemedColor(context, R.attr.colorToolbarText);
        // The icon is 70 percent of the themed action bar size, truncated to an int. For example,
        // 56 gives 39.2, which becomes 39.
        final int drawableSize = (int) (ViewUtilsKt.getThemedDimenValue(context, R.attr.actionBarSize) * 0.7);

        // The title is a colored space followed by the alphabet icon, not a text name.
        final android.text.Spannable text = new StyledText.Builder(context)
                .appendColored(toolbarTextColor, " ")
                .appendDrawable(drawableSize, mDrawable)
                .build();

        // The top-level screen uses the same Oddset fragment color as the sport screens built by
        // buildArgs.
        final Bundle args = BaseFragment.newArguments(text, ContextCompat.getColor(context, R.color.oddset_fragment_color), 0);
        // There is no "arg_sport" entry here, so the presenter's sport stays null at this level
        // and getAnalyticsName gives plain "a_to_z".
        args.putBoolean("arg_show_toolbar", false);
        return args;
    }

    public static Bundle buildArgs(@NonNull Context context, @NonNull ApiOddsetFilteredSport sport) {
        final Bundle args = BaseFragment.newArguments(sport.getName(), ContextCompat.getColor(context, R.color.oddset_fragment_color), 0);
        args.putSerializable("arg_sport", sport);
        args.putBoolean("arg_show_toolbar", true);
        return args;
    }


    public static FragmentHolder createDescriptor(@NonNull Context context, @NonNull ApiOddsetFilteredSport sport) {
        return FragmentHolder.wrap(OddsetAZListFragment.class, buildArgs(context, sport));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        ((ComponentProvider) getActivity().getApplication()).getComponent().inject(this);
        // Runs after injection, so adapter and presenter are already set when the base class's
        // onCreate runs.
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        // A missing flag defaults to false, the same value the top-level arguments store.
        showToolbar = args.getBoolean("arg_show_toolbar", false);
        sport = (ApiOddsetFilteredSport) args.getSerializable("arg_sport");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.oddset_az_list_fragment, container, false);

        // Without a toolbar, the root's tag and top padding are cleared and the bar placeholder is
        // hidden, so the list starts at the top of the layout.
        if (!showToolbar) {
            root.setTag(null);
            ViewUtilsKt.setPaddingTop(root, 0);
            root.findViewById(R.id.liBarPlaceHolder).setVisibility(View.GONE);
        }

        toolbar = (Toolbar) root.findViewById(R.id.oddset_az_list_fragment_toolbar);
        ViewUtilsKt.setVisibleOrGone(toolbar, showToolbar);

        recyclerView = (StickyRecyclerView) root.findViewById(R.id.oddset_az_list_fragment_recyclerview);
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.oddset_az_list_fragment_refresh);

        return root;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setAdapter(adapter);
        recyclerView.setSupportsChangeAnimations(false);
        refreshLayout.setOnRefreshListener(this);

        // The listeners come from the presenter, so taps on sport and league rows reach its click
        // handlers.
        adapter.registerCallbacks(presenter.getSportClickListener(), presenter.getLeagueClickListener());

        addRecyclerScrollListener(recyclerView, true, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so view references are dropped here; onCreateView
        // sets them again.
        this.toolbar = null;
        this.recyclerView = null;
        this.refreshLayout = null;
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    protected Presenter<AZListView> getPresenter() {
        return presenter;
    }

    @Override
    public Toolbar getToolbar() {
        // Returns null while the toolbar is hidden, so callers get no toolbar on the top-level
        // screen even though the layout contains one.
        return showToolbar ? toolbar : null;
    }

    @Override
    public void showItems(final AZListPresenterImpl.SportsHolder items) {
        // A null holder leaves the list as it is.
        if (items != null) {
            adapter.addItems(items.getItems());
        }
    }

    @Override
    public void showEmptyState() {
    }

    @Override
    public void clearList() {
        adapter.clearItems();
    }

    @Override
    public void setRefreshing(final boolean isRefreshing) {
        refreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    public String getAnalyticsName() {
        // For example, "a_to_z" at the top level and "a_to_z_Fotboll" for a sport named Fotboll.
        return "a_to_z" + (sport != null ? "_" + sport.getName() : "");
    }
}
