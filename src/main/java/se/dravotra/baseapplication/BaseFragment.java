/*
 * Abstract fragment base that must be created with arguments from newArguments and attached to a
 * BaseActivity acting as FragmentHost. Its data loads once per instance, when its view exists and
 * it resumes or becomes visible in a pager, and then the host is notified so it can adopt the
 * fragment's toolbar. While its view exists it sits in the activity's insets listener list to pad
 * a header tagged tag_notch, and getContext wraps the host context in the theme from the
 * arguments. Scroll listeners on an app bar or RecyclerView hide and show the toolbar, or a parent
 * fragment's, and Rx subscriptions are split between ones cleared on pause and ones cleared on
 * destroy.
 */
package se.dravotra.baseapplication;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import se.dravotra.analytics.AnalyticsEventHelper2;
import se.dravotra.analytics.GenericAnalyticsScreenView;
import se.dravotra.baseapplication.di.InjectorProvider;
import se.dravotra.cache.CacheKey;
import se.dravotra.gui.utils.ViewUtilsKt;

public abstract class BaseFragment extends Fragment implements CacheKey {

    public static final String TAG = "se.dravotra.baseapplication.c";
    /**
     * Shared by all instances for the toolbar slide animations.
     */
    public static final androidx.interpolator.view.animation.FastOutSlowInInterpolator INTERPOLATOR = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();

    protected AnalyticsEventHelper2 analytics;

    /**
     * Set in onAttach and cleared in onDetach; notifyHost needs it non-null.
     */
    protected FragmentHost coordinator;
    /**
     * Cached wrapper with the theme id it was built for; getContext rebuilds it when themeResId
     * changes.
     */
    private ContextThemeWrapper themeWrapper;
    private int themeWrapperTheme;
    /**
     * 0 means no theme override, so getContext returns the host context unchanged.
     */
    private int themeResId = 0;
    private boolean dataLoaded = false;
    /**
     * Kept as one object so onDestroyView removes the same instance that attachInsetsListener
     * added.
     */
    private OnApplyWindowInsetsListener insetsListener = this::onInsetsApplied;

    private CompositeDisposable subscriptions = new CompositeDisposable();
    private CompositeDisposable destroySubscriptions = new CompositeDisposable();

    @Override
    public String getKey() {
        // The key is the class name, so every instance of one fragment class shares a cache key.
        return getClass().getSimpleName();
    }

    public void popBackStack() {
        // Finishes the host activity after its transition; the fragment back stack is untouched.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.supportFinishAfterTransition();
        }
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A screen view is tracked only while the fragment is added, visible, not being
            // removed and attached to an activity; loading is tried whenever it becomes visible,
            // and loadDataOnce checks for a view itself.
            if (isAdded() && isVisible() && !isRemoving()
                && getActivity() != null) {
                analytics.trackScreenView(new GenericAnalyticsScreenView(getActivity(), getClass().getSimpleName(), getAnalyticsName()));
            }
        }
        if (isVisibleToUser) {
            loadDataOnce();
        }
    }

    /**
     * Disposed at the next onPause; addDestroySubscription keeps a subscription until onDestroy.
     */
    protected void addSubscription(Disposable subscription) {
        subscriptions.add(subscription);
    }

    protected void addDestroySubscription(Disposable subscription) {
        destroySubscriptions.add(subscription);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        destroySubscriptions.clear();
    }

    @Override public void onResume() {
        super.onResume();
        loadDataOnce();
    }

    @Override public void onPause() {
        // Subscriptions are disposed before super.onPause.
        subscriptions.clear();
        super.onPause();
    }

    /**
     * Has effect only while the data is not yet loaded, since dataLoaded is never reset.
     */
    public void refreshData() {
        loadDataOnce();
    }

    /**
     * Empty hook; BaseFragmentPagerAdapter.resetFragment calls it and records any exception it
     * throws.
     */
    public void resetState() {}

    private void notifyHost() {
        // Requires the fragment to be attached, otherwise coordinator is null.
        coordinator.onFragmentReady(this);
    }

    /**
     * dataLoaded is never reset, so onLoadData and notifyHost run at most once per instance. While
     * getView() is null this returns early with the flag still false, so a later call can load.
     */
    private void loadDataOnce() {
        if (getView() == null) return;
        if (!dataLoaded) {
            Log.d(TAG, getClass().getSimpleName() + ": loadData");
            // The flag is set before onLoadData, so a call to refreshData from inside onLoadData
            // cannot load a second time.
            dataLoaded = true;
            onLoadData();
            notifyHost();
        }
    }

    /**
     * Hook that runs before the host is notified, so the host sees its results.
     */
    public void onLoadData() {

    }

    /**
     * May return null; the callers here check for null before using the toolbar.
     */
    public abstract Toolbar getToolbar();

    /**
     * Null by default; the pager adapter returns it from getSpanForPosition.
     */
    public Integer getTitleResId() {
        return null;
    }

    /**
     * Null by default; passed into screen-view tracking.
     */
    public String getAnalyticsName() {
        return null;
    }

    public void notifyToolbarHidden() {
        FragmentActivity activity = getActivity();
        // Only a HeaderHost activity is told; animateHide is called with false.
        if (activity instanceof HeaderHost) {
            ((HeaderHost) activity).animateHide(false);
        }
    }

    public void notifyToolbarShown() {
        FragmentActivity activity = getActivity();
        if (activity instanceof HeaderHost) {
            ((HeaderHost) activity).animateShow(false);
        }
    }

    public void addAppBarScrollListener(final AppBarLayout appBarLayout, final boolean notifyListener, final boolean animateOnScroll) {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Integer.MIN_VALUE marks that no offset has been seen yet, so the first callback only
            // records the offset.
            int lastOffset = Integer.MIN_VALUE;
            boolean lastScrollingDown = false;

            @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (lastOffset != Integer.MIN_VALUE) {
                    // The app bar offset falls as it collapses: last -10 and new -30 give delta
                    // 20, scrolling down, which hides.
                    int delta = lastOffset - verticalOffset;
                    if (delta == 0) return;
                    boolean scrollingDown = delta > 0;
                    // Acts only when the direction flips; lastScrollingDown starts false, so the
                    // first downward move hides and a first upward move does nothing.
                    if (scrollingDown != lastScrollingDown) {
                        if (scrollingDown) {
                            hideOnScroll(notifyListener, animateOnScroll);
                        } else {
                            showOnScroll(notifyListener, animateOnScroll);
                        }
                    }
                    lastScrollingDown = scrollingDown;
                }
                lastOffset = verticalOffset;
            }
        });
    }

    public void addRecyclerScrollListener(final RecyclerView recyclerView, final boolean notifyListener, final boolean animateOnScroll) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set when dragging starts without a LinearLayoutManager; the next onScrolled then
            // acts whatever the direction.
            boolean scrolledBeforeLoad = false;
            boolean lastScrollingDown = false;

            @Override public void onScrollStateChanged(RecyclerView r, int newState) {
                RecyclerView.Adapter adapter = r.getAdapter();
                if (adapter == null) return;

                RecyclerView.LayoutManager layoutManager = r.getLayoutManager();
                LinearLayoutManager llm = (layoutManager instanceof LinearLayoutManager) ? (LinearLayoutManager) layoutManager : null;
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (llm != null) {
                        int lastVisible = llm.findLastCompletelyVisibleItemPosition();
                        // Dragging while the last item is fully visible hides at once, since the
                        // list cannot move further down.
                        if (lastVisible == adapter.getItemCount() - 1) {
                            hideOnScroll(notifyListener, animateOnScroll);
                        }
                    } else {
                        scrolledBeforeLoad = true;
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Coming to rest with the first item fully visible shows the toolbar.
                    if (llm != null && llm.findFirstCompletelyVisibleItemPosition() == 0) {
                        showOnScroll(notifyListener, animateOnScroll);
                    }
                }
            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean scrollingDown = dy > 0;
                // For example, dy 12 after an upward scroll hides; a following dy 5 is the same
                // direction and does nothing. When the direction flips with dy 0 neither branch
                // runs, but the direction is still recorded.
                if (scrolledBeforeLoad || scrollingDown != lastScrollingDown) {
                    if (dy > 0) {
                        hideOnScroll(notifyListener, animateOnScroll);
                    } else if (dy < 0) {
                        showOnScroll(notifyListener, animateOnScroll);
                    }
                    scrolledBeforeLoad = false;
                }
                lastScrollingDown = scrollingDown;
            }
        });
        Toolbar toolbar = getToolbar();
        if (animateOnScroll && toolbar != null) {
            // With animateOnScroll the toolbar starts activated, meaning shown, so the first hide
            // animates.
            toolbar.setActivated(true);
        }
    }

    private void hideOnScroll(boolean notifyListener, boolean animateOnScroll) {
        if (animateOnScroll) {
            hideToolbar();
        }
        if (notifyListener) {
            notifyToolbarHidden();
        }
    }

    private void showOnScroll(boolean notifyListener, boolean animateOnScroll) {
        if (animateOnScroll) {
            showToolbar();
        }
        if (notifyListener) {
            notifyToolbarShown();
        }
    }

    private ViewPropertyAnimator toolbarAnimator() {
        // 300 ms with no delay; callers must have a non-null toolbar.
        return getToolbar().animate().setDuration(300).setInterpolator(INTERPOLATOR).setStartDelay(0);
    }

    public void hideToolbar() {
        Toolbar toolbar = getToolbar();
        // Activated means shown: hiding slides the toolbar up by its height and clears the flag.
        // With no toolbar, or one already hidden, the request passes to a parent BaseFragment, so
        // nested fragments drive the parent's toolbar.
        if (toolbar != null && toolbar.isActivated()) {
            toolbarAnimator().translationY(-toolbar.getHeight()).start();
            toolbar.setActivated(false);
        } else {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof BaseFragment && parentFragment != this) {
                ((BaseFragment) parentFragment).hideToolbar();
            }
        }
    }

    public void showToolbar() {
        Toolbar toolbar = getToolbar();
        // Mirror of hideToolbar: slides back to 0 and sets the flag, otherwise passes to a parent
        // BaseFragment.
        if (toolbar != null && !toolbar.isActivated()) {
            toolbarAnimator().translationY(0).start();
            toolbar.setActivated(true);
        } else {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof BaseFragment && parentFragment != this) {
                ((BaseFragment) parentFragment).showToolbar();
            }
        }
    }

    public int getThemeResId() {
        return themeResId;
    }

    @Override public Context getContext() {
        // With themeResId 0 the host context is returned; otherwise a wrapper is reused until the
        // theme id differs from the one it was built with.
        int themeResId = getThemeResId();
        if (themeResId != 0) {
            if (themeWrapper == null || themeWrapperTheme != themeResId) {
                themeWrapper = new ContextThemeWrapper(super.getContext(), themeResId);
                themeWrapperTheme = themeResId;
            }
            return themeWrapper;
        }
        return super.getContext();
    }

    /**
     * @param title fragment title
     * @return Bundle to send into setArguments beforehand
     */
    public static Bundle newArguments(CharSequence title, int themeResId, int flags) {
        Bundle args = new Bundle();
        // arg_fragment_setup set to true is what onCreate requires; a theme id of 0 means no theme
        // override.
        args.putCharSequence("arg_fragment_title", title);
        args.putInt("arg_fragment_theme", themeResId);
        args.putBoolean("arg_fragment_setup", true);
        return args;
    }

    /**
     * Reads the saved state when there is one, otherwise getArguments(). Either bundle must carry
     * arg_fragment_setup as true, or IllegalStateException is thrown. onSaveInstanceState(Bundle)
     * writes both keys back for this reason.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((InjectorProvider) getActivity().getApplication()).getInjector().inject(this);
        // Saved state takes precedence over arguments; onSaveInstanceState writes both keys, so a
        // restored fragment passes the check.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        if (args == null || !args.getBoolean("arg_fragment_setup")) {
            throw new IllegalStateException("BaseFragment has not been initialized properly, call setupBaseFragment(..) on your fragment before using it.");
        }
        // Missing theme key means 0, no override.
        themeResId = args.getInt("arg_fragment_theme", 0);
    }

    @Override public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Transition names and the title from the arguments are set before the insets listener is
        // attached.
        applyTransitionNames(v);
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(getFragmentTitle());
        }
        attachInsetsListener();
    }

    private void attachInsetsListener() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.addInsetsListener(insetsListener);
            // The stored activity insets are applied at once, since the root dispatch may have
            // happened before this view existed; null insets are skipped.
            applyNotchInset(baseActivity.getWindowInsets());
        }
    }

    private WindowInsetsCompat onInsetsApplied(View v, WindowInsetsCompat insets) {
        applyNotchInset(insets);
        return insets;
    }

    public void applyNotchInset(WindowInsetsCompat windowInsets) {
        // Does nothing when the insets or the view are null, or when no view is tagged tag_notch.
        if (windowInsets != null) {
            View rootView = getView();
            if (rootView != null) {
                View header = rootView.findViewWithTag(getString(R.string.tag_notch));
                if (header != null) {
                    ViewUtilsKt.setPaddingTop(header, windowInsets.getSystemWindowInsetTop());
                }
            }
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener added in onViewCreated, so the activity stops calling into a
        // fragment without a view.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).removeInsetsListener(insetsListener);
        }
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires a BaseActivity, a stronger check than the FragmentHost test in onAttach.
        if (!(getActivity() instanceof BaseActivity)) {
            throw new IllegalArgumentException("BaseFragment must be attached to a BaseActivity. Fragment title: " +
                getFragmentTitle() +
                ", activity: " + getActivity());
        }
    }

    /**
     * The context must implement FragmentHost. It becomes coordinator, which notifyHost calls and
     * onDetach() clears.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentHost) {
            this.coordinator = (FragmentHost) context;
        } else {
            throw new IllegalStateException("BaseFragment must be attached to an activity implementing FragmentCoordinator");
        }
    }

    @Override public void onStart() {
        super.onStart();

    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes back the keys that onCreate reads, so restoring from this bundle keeps the theme.
        outState.putBoolean("arg_fragment_setup", true);
        outState.putInt("arg_fragment_theme", themeResId);
    }

    @Override public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

    }

    @Override public void onDetach() {
        super.onDetach();
        coordinator = null;
    }

    public CharSequence getFragmentTitle() {
        Bundle args = getArguments();
        // Read from the arguments only; null when there are none or the key is missing.
        return args != null ? args.getCharSequence("arg_fragment_title") : null;
    }

    public boolean handleBack() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // A non-empty child back stack is popped and back counts as handled; otherwise the
        // activity handles it.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    private void applyTransitionNames(View v) {

        int[] viewIds = getTransitionViewIds();
        String[] transitionNames = getTransitionNames();

        // Ids and names are paired by index, and are used only when both arrays exist and have
        // equal length; ids not found in the view are skipped.
        if (viewIds != null && transitionNames != null && viewIds.length == transitionNames.length) {
            for (int i = 0; i < viewIds.length; i++) {
                final View view = v.findViewById(viewIds[i]);
                final String transitionName = transitionNames[i];
                if (view != null) {
                    ViewCompat.setTransitionName(view, transitionName);
                }
            }
        }

    }

    /**
     * Null by default, so no transition names are set.
     */
    public int[] getTransitionViewIds() {
        return null;
    }

    public String[] getTransitionNames() {
        return null;
    }

    public int getThemeColor(int attrResId) {
        // Resolved against getContext(), so the theme override from the arguments applies.
        return ViewUtilsKt.getThemedColor(getContext(), attrResId);
    }


    public int getThemeDimensionOffset(int dimenAttr) {
        TypedValue typedValue = new TypedValue();
        // Same pattern as BaseActivity.getThemeColor but through the themed context; returns 0
        // when the attribute is not set.
        TypedArray arr = getContext()
            .obtainStyledAttributes(typedValue.data, new int[]{dimenAttr});
        int dimen = arr.getDimensionPixelOffset(0, 0);
        arr.recycle();
        return dimen;
    }

}
