/*
 * FragmentPagerAdapter over an array of BaseFragments that a subclass supplies through
 * setFragments, reporting each page's title and span from its fragment. instantiateItem stores the
 * fragment the manager actually returns in the array, so getFragment, resetFragment and the
 * delayed refresh reach the instances the pager shows. getItemPosition always returns
 * POSITION_NONE, so ViewPager treats every item as changed on notifyDataSetChanged. Positions at
 * or above count throw IllegalStateException.
 */
package se.dravotra.baseapplication;

import android.os.Handler;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import se.dravotra.gui.widget.SpanProvider;
import se.dravotra.tools.logging.Logger;

/**
 * Reusable PagerAdapter, to use with Fragments
 */

public abstract class BaseFragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter
    implements SpanProvider {
    private final Logger logger;

    private static final String TAG = "e";

    /**
     * Size of the fragments array, the upper bound in every position check.
     */
    private int count;
    private BaseFragment[] fragments;
    private int defaultPosition;

    protected BaseFragmentPagerAdapter(FragmentManager fragmentManager, Logger logger) {
        super(fragmentManager);
        // Starts with no pages until a subclass calls setFragments; the logger is assigned after
        // this call.
        setFragments(new ArrayList<BaseFragment>(), 0);
        this.logger = logger;
    }

    @Override public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override public CharSequence getPageTitle(int position) {
        if (position >= count) {
            throw new IllegalStateException("Received wrong position for fragment in viewpager: " + position);
        }
        return fragments[position].getFragmentTitle();
    }

    @Override public Integer getSpanForPosition(int position) {
        if (position >= count) {
            throw new IllegalStateException("Received wrong position for fragment in viewpager: " + position);
        }
        return fragments[position].getTitleResId();
    }

    public final BaseFragment getFragment(int position) {
        if (position >= count) {
            throw new IllegalStateException("Received wrong position for fragment: " + position);
        }
        return fragments[position];
    }

    @Override public final Object instantiateItem(final ViewGroup container, final int position) {
        // The fragment manager's instance is cast to BaseFragment and replaces the array entry for
        // this position.
        BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
        if (position >= count) {
            throw new IllegalStateException("Received wrong position for fragment in viewpager: " + position);
        }
        fragments[position] = fragment;
        return fragment;
    }

    @Override public final int getCount() {
        return count;
    }

    @Override public final int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public int getDefaultPosition() {
        return this.defaultPosition;
    }

    public void resetFragment(int i) {
        BaseFragment fragment = getFragment(i);
        // Exceptions from resetState are recorded, wrapped with the position, page count and
        // default position, instead of propagating.
        if (fragment != null) {
            try {
                fragment.resetState();
            } catch (Exception e) {
                String exceptionMessage = "Exception while resetting fragment.\n" +
                    " position required:" + i + "\n" +
                    " viewPagerSize:" + count + "\n" +
                    " defaultPosition: " + defaultPosition;
                logger.recordException("BaseFragmentPagerAdapter: reset fragment exception", new IllegalStateException(exceptionMessage, e));
            }
        }
    }

    public void scheduleReset() {
        // resetAll runs 1500 ms later on the looper of the calling thread; each call schedules
        // another run.
        new Handler().postDelayed(this::resetAll, 1500);
    }

    private void resetAll() {
        for (BaseFragment fragment : fragments) {
            // refreshData loads only fragments that have not loaded yet.
            fragment.refreshData();
        }
    }

    protected final void setFragments(List<BaseFragment> fragments, int defaultPosition) {
        // A null list is rejected before its size is read; the list is copied into a new array,
        // and count follows its size.
        checkFragments(fragments);
        this.fragments = new BaseFragment[fragments.size()];
        fragments.toArray(this.fragments);
        this.defaultPosition = defaultPosition;
        this.count = fragments.size();
    }

    private void checkFragments(List<BaseFragment> fragments) {
        if (fragments == null) {
            throw new IllegalArgumentException("You need to provide a non-null list of fragments to the view pager adapter");
        }
    }

}
