/*
 * Hosts three pages in a ViewPager with a sliding tab strip: search, the Oddset list and the A–Z
 * list, in that index order. TabsAdapter hands its setFragments call index 1, and handleBack also
 * returns to index 1 before letting the base class handle back. resetState either moves to the
 * adapter's default page or, when already there, resets that page. The analytics name comes from
 * whichever page is current.
 */
package se.dravotra.oddset.oddset;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import se.dravotra.baseapplication.BaseFragment;
import se.dravotra.baseapplication.BaseFragmentPagerAdapter;
import se.dravotra.component.ComponentProvider;
import se.dravotra.gui.widget.SlidingTabLayout;
import se.dravotra.oddset.R;
import se.dravotra.oddset.oddset.azlist.OddsetAZListFragment;
import se.dravotra.tools.logging.Logger;
import se.dravotra.tools.DeviceUtil;

public class OddsetMainFragment extends BaseFragment {

    @Inject
    DeviceUtil pageTracker;

    @Inject
    Logger logger;

    private TabsAdapter pagerAdapter;

    private ViewPager pager;
    private SlidingTabLayout tabStrip;

    /**
     * Creates the fragment directly with the "Oddset Main" title, the Oddset color and theme,
     * instead of wrapping it in a FragmentHolder.
     */
    public static OddsetMainFragment newInstance(Context ctx) {
        OddsetMainFragment fragment = new OddsetMainFragment();
        fragment.setArguments(BaseFragment.newArguments("Oddset Main",
                ContextCompat.getColor(ctx, R.color.oddset_fragment_color), R.style.ThemeOddset));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ComponentProvider) getActivity().getApplication()).getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View viewer = layoutInflater.inflate(R.layout.oddset_main_fragment, container, false);

        pager = (ViewPager) viewer.findViewById(R.id.oddset_main_fragment_pager);
        tabStrip = (SlidingTabLayout) viewer.findViewById(R.id.oddset_main_fragment_title_strip);
        return viewer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter uses the child fragment manager, so the pages are nested in this fragment; a
        // new adapter is built each time the view is created.
        pagerAdapter = new TabsAdapter(getChildFragmentManager(), logger, getContext());
        pager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, three, so every page stays alive while the
        // user switches tabs.
        pager.setOffscreenPageLimit(pagerAdapter.getCount());
        pager.setCurrentItem(pagerAdapter.getDefaultPosition());
        pagerAdapter.scheduleReset();

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Reports the pager to the tracker on each page selection.
                pageTracker.trackPage(pager);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        tabStrip.setViewPager(pager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pager = null;
        tabStrip = null;
    }

    @Override
    public boolean handleBack() {
        // For example, back on the A–Z page (index 2) animates to index 1 and consumes the press;
        // on index 1 the base class decides.
        if (pager != null && pager.getCurrentItem() != 1) {
            pager.setCurrentItem(1, true);
            return true;
        }
        return super.handleBack();
    }

    @Override
    public void resetState() {
        if (pager != null) {
            // Moving to the default page is the first step; only a reset requested while already
            // on it resets that page's fragment.
            int position = pager.getCurrentItem();
            int defaultPosition = pagerAdapter.getDefaultPosition();
            if (position != defaultPosition) {
                pager.setCurrentItem(defaultPosition, true);
            } else {
                pagerAdapter.resetFragment(position);
            }
        }
    }

    @Override
    public String getAnalyticsName() {
        if (pager != null) {
            int position = pager.getCurrentItem();
            // Guards the position before asking the adapter for the fragment at that index.
            if (position < pagerAdapter.getCount()) {
                BaseFragment f = pagerAdapter.getFragment(position);
                return f.getAnalyticsName();
            }
        }
        return super.getAnalyticsName();
    }

    @Override
    public Toolbar getToolbar() {
        // No toolbar of its own; it returns null.
        return null;
    }

    /**
     * Static, so the adapter holds no reference to the enclosing fragment.
     */
    private static class TabsAdapter extends BaseFragmentPagerAdapter {

        TabsAdapter(FragmentManager fm, Logger logger, Context ctx) {
            super(fm, logger);
            List<BaseFragment> fragments = createPages(ctx);
            setFragments(fragments, 1);
        }

        private List<BaseFragment> createPages(Context ctx) {
            // Insertion order sets the indices: 0 search, 1 Oddset list, 2 A–Z list.
            List<BaseFragment> fragments = new ArrayList<>(3);
            fragments.add(OddsetSearchFragment.newInstance(ctx));
            fragments.add(OddsetFragment.newInstance(ctx));
            fragments.add(OddsetAZListFragment.newInstance(ctx));
            return fragments;
        }
    }
}
