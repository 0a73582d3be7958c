/*
 * A match detail screen for one Oddset draw: a collapsing app bar with a toolbar, an optional
 * header child fragment, and a ViewPager of tabs chosen from the draw's eligibility, its match and
 * its sport id. The draw comes through an AppSettings slot stored by createArguments and read back
 * in onCreate. Between onResume and onStop a socket subscription replaces the draw with pushed
 * versions and redraws the options menu when eligibility flips, and WatchManager events also
 * redraw it. The menu shows watch or stop-watching entries from the watch state and eligibility.
 * Scrolling the app bar fades the toolbar background and shifts the alpha of the title colours.
 */
package se.dravotra.oddset.oddset;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import se.dravotra.api.socket.SocketCore;
import se.dravotra.api.socket.Subscriber;
import se.dravotra.baseapplication.BaseFragment;
import se.dravotra.baseapplication.BaseFragmentPagerAdapter;
import se.dravotra.baseapplication.FragmentHolder;
import se.dravotra.component.ComponentProvider;
import se.dravotra.gui.animation.AnimationUtil;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.gui.widget.SlidingTabLayout;
import se.dravotra.modelutils.MatchUtil;
import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.oddset.R;
import se.dravotra.sport.details.MatchinfoFragment;
import se.dravotra.sport.details.NewsFragment;
import se.dravotra.sport.details.TeamFormationFragment;
import se.dravotra.sport.details.leaguetable.LeagueTableFragment;
import se.dravotra.sport.details.matchstatistics.MatchStatisticsFragment;
import se.dravotra.sport.watching.WatchManager;
import se.dravotra.swagger.model.ApiDrawMatch;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.swagger.model.ApiSport;
import se.dravotra.swagger.model.GetOddsetDrawListReply;
import se.dravotra.tools.assets.AppSettings;
import se.dravotra.tools.logging.Logger;

public class OddsetDetailsFragment extends BaseFragment {
    private AppBarLayout appBar;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private View noInfoView;
    private View noInfoKickView;
    private View kickerContainer;

    @Inject AppSettings storage;
    @Inject Logger logger;
    @Inject OddsetDrawUtil drawHelper;
    @Inject WatchManager watchingManager;
    @Inject SocketCore socket;

    /**
     * Built in onCreate from the holder in the arguments; placed into the header container in
     * onActivityCreated.
     */
    private BaseFragment headerFragment;

    /**
     * Kept across view recreation so the tabs are created only once per fragment instance.
     */
    private TabsAdapter pagerAdapter;

    /**
     * Replaced by socket pushes; TabsAdapter keeps the draw it was built with, so pushes do not
     * change the tabs.
     */
    private ApiOddsetDraw draw;

    /**
     * Same slot scheme as EventsFragment, with its own base and counter.
     */
    private static final int drawKey = "details_fragment_draw".hashCode();
    private static final String ARG_DRAW_KEY = "arg_draw_key";
    private static final AtomicInteger nextDrawKey = new AtomicInteger(drawKey);
    /**
     * Chooses which match tabs TabsAdapter adds.
     */
    private int sportId;

    /**
     * The fragment is not created here; the holder keeps the class and arguments for later.
     */
    public static FragmentHolder newInstance(int theme, int primaryColor, ApiOddsetDraw draw, FragmentHolder header, AppSettings storage) {
        return FragmentHolder.wrap(OddsetDetailsFragment.class, createArguments(theme, primaryColor, draw, header, storage));
    }

    /**
     * Stores the draw in a fresh slot and packs its key, the sport id and the optional header into
     * the arguments.
     */
    public static Bundle createArguments(int theme, int primaryColor, ApiOddsetDraw draw, FragmentHolder header, AppSettings storage) {
        int key = nextDrawKey.incrementAndGet();
        storage.put(key, draw);

        int sportId = 0;
        // A draw with no sport or no sport id gives sportId 0, which resetAll treats like the
        // listed ids that get all five match tabs.
        if (draw.getSport() != null && draw.getSport().getId() != null) {
            sportId = draw.getSport().getId();
        }

        Bundle arguments = newArguments("", primaryColor, theme);
        arguments.putInt("arg_sport_id", sportId);
        arguments.putInt(ARG_DRAW_KEY, key);
        if (header != null) {
            arguments.putParcelable("arg_header_fragment_bundle", header);
        }
        return arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ComponentProvider cp = (ComponentProvider) getActivity().getApplication();
        cp.getComponent().inject(this);

        Bundle arguments = getArguments();
        // Missing arguments default to 0.
        sportId = arguments.getInt("arg_sport_id", 0);

        draw = storage.take(arguments.getInt(ARG_DRAW_KEY), ApiOddsetDraw.class);
        // Without a draw the host activity is finished and the rest of setup is skipped.
        if (draw == null) {
            getActivity().finish();
            return;
        }
        FragmentHolder fragmentBundle = arguments.getParcelable("arg_header_fragment_bundle");
        if (fragmentBundle != null) {
            // A header that cannot be created is logged and the screen goes on without one.
            try {
                headerFragment = fragmentBundle.newFragment();
            } catch (Exception e) {
                logger.wtf("Failed to create new instance from fragment bundle");
            }
        }

        // Needed for the watch and stop-watching menu entries.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing these lets the offset listener in setupToolbarColors notice that the view is
        // gone.
        appBar = null;
        toolbar = null;
        viewPager = null;
        tabLayout = null;
        noInfoView = null;
        noInfoKickView = null;
        kickerContainer = null;
    }

    @Override
    public void onStop() {
        // Paired with the subscribe in onResume.
        socket.unsubscribe(drawSubscriber);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        socket.subscribe(drawSubscriber);
        // Any watch event redraws the menu, whichever draw it concerns.
        addSubscription(
                watchingManager.getEvents()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onWatchingChanged)
        );
        // Catches watch changes made while this screen was not resumed.
        refreshOptionsMenu();
    }

    private void onWatchingChanged(WatchManager.DrawEvent change) throws Exception {
        refreshOptionsMenu();
    }

    private final Subscriber<GetOddsetDrawListReply> drawSubscriber = new Subscriber<GetOddsetDrawListReply>() {
        @Override
        public void update(GetOddsetDrawListReply model) {
            handleReply(model);
        }

        @Override
        public Class<GetOddsetDrawListReply> getModelClass() {
            return GetOddsetDrawListReply.class;
        }

        @Override
        public String getSubscriptionPath() {
            // Read at subscribe time, so a draw replaced by a push gives its own id.
            ApiOddsetDraw currentDraw = draw;
            Integer id = currentDraw == null ? 0 : currentDraw.getId();
            // A missing draw is recorded and the path is still built with id 0, giving
            // "/draw/oddset/draws/0/list".
            if (id == 0) {
                logger.recordException("OddsetDetailsFragment lost track of draw id", new IllegalStateException("OddsetDetailsFragment lost track of draw id"));
            }
            return "/draw/oddset/draws/:drawId/list".replace(":drawId", String.valueOf(id));
        }

        @Override
        public String getAlias() {
            return "OddsetDetailsFragment:draw_subscription";
        }

        @Override
        public boolean shouldSendInitialUpdates() {
            return false;
        }

        // Menu visibility depends on eligibility, so the menu is redrawn only when the pushed
        // draw's eligibility differs from the old one; for example true before and false after
        // makes a watch entry visible.
        public void handleReply(GetOddsetDrawListReply reply) {
            boolean wasEligible = drawHelper.isEligible(draw);
            // The draw is always replaced, so onSaveInstanceState stores the latest one.
            draw = reply.getDraw();
            boolean isEligible = drawHelper.isEligible(draw);
            if (isEligible == wasEligible) {
                // ignore
                return;
            }
            refreshOptionsMenu();
        }
    };

    private void refreshOptionsMenu() {
        Activity a = getActivity();
        // getActivity is null while detached, so the redraw is skipped then.
        if (a != null) {
            a.invalidateOptionsMenu();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Puts the current draw back under the same key for a recreated instance.
        storage.put(getArguments().getInt(ARG_DRAW_KEY), draw);
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater lfi = LayoutInflater.from(getContext());
        View v = lfi.inflate(R.layout.oddset_details_fragment, container, false);

        appBar = (AppBarLayout) v.findViewById(R.id.oddset_details_fragment_appbarlayout);
        toolbar = (Toolbar) v.findViewById(R.id.oddset_details_fragment_toolbar);
        viewPager = (ViewPager) v.findViewById(R.id.oddset_details_fragment_pager);
        tabLayout = (SlidingTabLayout) v.findViewById(R.id.oddset_details_fragment_title_strip);
        noInfoView = v.findViewById(R.id.oddset_details_fragment_no_info);
        noInfoKickView = v.findViewById(R.id.oddset_details_fragment_no_info_kick);
        kickerContainer = v.findViewById(R.id.oddset_details_fragment_kicker_container);

        // Needs appBar and toolbar, so it runs after they are looked up.
        setupToolbarColors();

        return v;
    }

    private void setupToolbarColors() {
        // The losing side is greyed: with a HOME winner showAway is false and the subtitle, which
        // holds the away team name, uses grey_400, while the title stays white.
        MatchUtil.MatchWinner winner = drawHelper.getWinner(draw);
        final boolean showHome = winner != MatchUtil.MatchWinner.AWAY;
        final boolean showAway = winner != MatchUtil.MatchWinner.HOME;

        Context context = appBar.getContext();
        // Masking keeps only the RGB bytes so an alpha byte can be ORed in on top.
        final int white = ContextCompat.getColor(context, R.color.white) & 0x00FFFFFF;
        final int grey400 = ContextCompat.getColor(context, R.color.grey_400) & 0x00FFFFFF;
        final int grey800 = ContextCompat.getColor(context, R.color.grey_800) & 0x00FFFFFF;
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (toolbar == null) {
                // view destroyed
                return;
            }

            // The offset runs from 0 when fully expanded to minus the scroll range when collapsed,
            // so alphaFloat goes from 0 to 1; with a range of 300 and offset -150 it is 0.5.
            float f = (float) verticalOffset / appBarLayout.getTotalScrollRange();
            float perc = f + 1f;
            float alphaFloat = 1f - perc;
            // Rounds to the nearest step and moves it into the alpha byte: 0.5 gives 128, that is
            // 0x80 in the top byte.
            int alpha = ((int) ((alphaFloat * 255f) + 0.5f)) << 24;
            int titleColor = alpha | (showHome ? white : grey400);
            int subtitleColor = alpha | (showAway ? white : grey400);

            toolbar.setTitleTextColor(titleColor);
            toolbar.setSubtitleTextColor(subtitleColor);

            // The toolbar background uses the same alpha: see-through when expanded, solid
            // grey_800 when collapsed.
            applyToolbarAlpha(grey800, alphaFloat);
        });
    }

    private void applyToolbarAlpha(int grey800, float alphaFloat) {
        int toolbarBgAlpha = ((int) ((alphaFloat * 255f) + 0.5f)) << 24;
        toolbar.setBackgroundColor(grey800 | toolbarBgAlpha);

        // reset text children to be fully-opaque always
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View childView = toolbar.getChildAt(i);
            if (childView instanceof TextView) {
                childView.setAlpha(1f);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On recreation the child fragment manager brings back the header itself, so it is only
        // added when there is no saved state.
        if (headerFragment != null && savedInstanceState == null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.oddset_detail_fragment_match_header, headerFragment)
                    .commit();
        }

        // Keeps the toolbar drawn above the header placed into the same layout.
        toolbar.bringToFront();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Title and subtitle are the texts whose colours the offset listener changes.
        toolbar.setTitle(drawHelper.getDisplayName(draw));
        toolbar.setSubtitle(drawHelper.getAwayTeamName(draw));

        setupViewPager();
    }

    @Override
    public void applyNotchInset(WindowInsetsCompat value) {
        logger.debug("set details fragment toolbar notch padding");

        // Null insets are skipped; otherwise the top system inset becomes the toolbar's top
        // padding.
        if (value != null) {
            final int nc = value.getSystemWindowInsetTop();
            ViewUtilsKt.setPaddingTop(toolbar, nc);
        }
    }

    private void setupViewPager() {
        logger.debug("OddsetDetailsFragment.setupViewPager, (pagerAdapter == null): " + (pagerAdapter == null));
        // The adapter is built once per fragment instance. When the view is recreated, the
        // existing adapter is reattached and the default tab and the reset are not repeated. The
        // no-info view shows only when the draw yields zero tabs, e.g. an eligible draw with no
        // match.
        if (pagerAdapter == null) {
            pagerAdapter = new TabsAdapter(this.getChildFragmentManager(), drawHelper, draw, sportId);
            viewPager.setAdapter(pagerAdapter);
            int tabCount = pagerAdapter.getCount();
            viewPager.setCurrentItem(pagerAdapter.getDefaultPosition());
            pagerAdapter.scheduleReset();
        }
        else {
            viewPager.setAdapter(pagerAdapter);
        }
        ViewUtilsKt.setVisibleOrGone(noInfoView, pagerAdapter.getCount() == 0);
        // The no-info kick view collapses the app bar and reveals the kicker container.
        noInfoKickView.setOnClickListener(this::onNoInfoKickClicked);

        // Bound after the adapter is set so the tab strip reads the current pages.
        tabLayout.setViewPager(viewPager);
    }

    private void onNoInfoKickClicked(View v) {
        // Collapses with animation, fades out the no-info view and shows the kicker container.
        appBar.setExpanded(false, true);
        AnimationUtil.fadeOut(noInfoView, R.integer.anim_default_fade_out);
        kickerContainer.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.oddset_details_fragment_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Eligible draws show neither entry; otherwise watched draws show stop watching and the
        // rest show watch.
        boolean eligible = drawHelper.isEligible(draw);
        boolean watched = watchingManager.isWatched(draw);

        MenuItem watchMenuItem = menu.findItem(R.id.oddset_details_fragment_menu_watch);
        watchMenuItem.setVisible(!watched && !eligible);
        MenuItem dontWatchMenuItem = menu.findItem(R.id.oddset_details_fragment_menu_dont_watch);
        dontWatchMenuItem.setVisible(watched && !eligible);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.oddset_details_fragment_menu_watch || item.getItemId() == R.id.oddset_details_fragment_menu_dont_watch) {
            boolean watched = watchingManager.isWatched(draw);
            boolean eligible = drawHelper.isEligible(draw);

            // Toggling is allowed when the draw is watched or not eligible; an eligible, unwatched
            // draw is left as is, but the menu is still redrawn.
            boolean valid = watched || !eligible;

            if (valid) {
                watchingManager.toggleWatch(draw, getContext());
            }
            refreshOptionsMenu();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getAnalyticsName() {
        // Reports the current tab's name; with no view or an index outside the pages it falls back
        // to the base name.
        if (viewPager != null) {
            int currentItem = viewPager.getCurrentItem();
            if (currentItem < pagerAdapter.getCount()) {
                return pagerAdapter.getFragment(currentItem).getAnalyticsName();
            }
        }
        return super.getAnalyticsName();
    }

    /**
     * Uses the outer fragment's logger, storage and resources; the page list is built once, in the
     * constructor.
     */
    private class TabsAdapter extends BaseFragmentPagerAdapter {
        private final OddsetDrawUtil drawHelper;
        private final ApiOddsetDraw draw;
        private final int sportId;

        TabsAdapter(androidx.fragment.app.FragmentManager fragmentManager, OddsetDrawUtil helper, ApiOddsetDraw draw, int sportId) {
            super(fragmentManager, logger);
            this.drawHelper = helper;
            this.draw = draw;
            this.sportId = sportId;

            List<BaseFragment> fragments = resetAll();
            setFragments(fragments, checkFragments(fragments));
        }

        /**
         * Finds the last index of the odds tab and of the match info tab and returns the smaller;
         * a type not found leaves its index at 0, so with the lists resetAll builds, where an
         * EventsFragment can only be first, the result is 0.
         */
        private int checkFragments(List<BaseFragment> fragments) {
            int matchTab = 0;
            int oddsTab = 0;

            for (int i = 0; i < fragments.size(); i++) {
                BaseFragment fragment = fragments.get(i);
                if (fragment instanceof EventsFragment) {
                    oddsTab = i;
                }
                if (fragment instanceof MatchinfoFragment) {
                    matchTab = i;
                }
            }

            return Math.min(oddsTab, matchTab);
        }

        /**
         * An odds tab first when the draw is not eligible, then match tabs only when the draw has
         * a match and its sport id is listed below; an eligible draw without a match yields zero
         * tabs.
         */
        private List<BaseFragment> resetAll() {
            List<BaseFragment> fragments = new ArrayList<>();

            ApiDrawMatch match;

            logger.debug("Details::Sport id: " + sportId);

            Resources r = getResources();
            ApiSport sport = draw == null ? null : draw.getSport();
            if (draw != null && !drawHelper.isEligible(draw)) {
                // Stores the draw in the odds tab's own slot.
                fragments.add(EventsFragment.newInstance(r, draw, storage));
            }

            match = draw == null ? null : draw.getMatch();
            if (match == null) {
                return fragments;
            }

            // Unlisted ids add no match tabs; 1000007 gets two, the other listed ids five, so a
            // non-eligible draw with a match and id 1000007 gives three pages: odds, match info
            // and statistics.
            switch (sportId) {
                default:
                    break;
                case 0:
                case 1000002:
                case 1000003:
                case 1000006:
                    fragments.add(MatchinfoFragment.newInstance(r, match, sport, 0));
                    fragments.add(MatchStatisticsFragment.newInstance(r, match, 0));
                    fragments.add(TeamFormationFragment.newInstance(r, match, 0));
                    fragments.add(LeagueTableFragment.newInstance(r, match, draw == null ? null : draw.getLeague(), sportId, 0));
                    fragments.add(NewsFragment.newInstance(r, match, 0));
                    break;
                case 1000007:
                    fragments.add(MatchinfoFragment.newInstance(r, match, sport, 0));
                    fragments.add(MatchStatisticsFragment.newInstance(r, match, 0));
                    break;
            }

            return fragments;
        }
    }
}
