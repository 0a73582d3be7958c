package se.dravotra.gui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import se.dravotra.gui.R;

/**
 * To be used with ViewPager to provide a tab indicator component which give constant feedback as to
 * the user's scroll progress.
 * <p>
 * To use the component, simply add it to your view hierarchy. Then in your
 * {@link android.app.Activity} or Fragment call
 * {@link #setViewPager(ViewPager)} providing it the ViewPager this layout is being used for.
 * <p>
 * The colors can be customized in two ways. The first and simplest is to provide an array of colors
 * via {@link #setSelectedIndicatorColors(int...)}. The
 * alternative is via the {@link TabColorizer} interface which provides you complete control over
 * which color is used for any individual position.
 * <p>
 * The views used as tabs can be customized by calling {@link #setTabIds(int, int, int)},
 * providing the layout ID of your custom layout.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Allows complete control over the colors drawn in the tab layout. Set with
     * {@link #setCustomTabColorizer(SlidingTabLayout.TabColorizer)}.
     */
    public interface TabColorizer {

        /**
         * @return return the color of the indicator used when SlidingTabLayout is attached to the ViewPager at {@code position}.
         */
        int getIndicatorColor(int position);

    }

    private final SlidingTabStrip tabStrip;

    private int tabLayoutResId;
    private int titleResId;
    private int iconResId;

    private final boolean dynamicGravity;
    private final boolean tabFill;

    private int tabPadding;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private ViewPager viewPager;
    private InternalPageListener internalPageListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        // The tab layout id here is a local that shadows the field. The field is only set through
        // setTabIds below.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabsLayout, 0, 0);
        int tabLayoutResId = ta.getResourceId(R.styleable.SlidingTabsLayout_tab_layout, 0);
        dynamicGravity = ta.getBoolean(R.styleable.SlidingTabsLayout_dynamic_gravity, false);
        tabFill = ta.getBoolean(R.styleable.SlidingTabsLayout_tab_fill, false);
        ta.recycle();

        // A custom layout from XML is bound to the platform text1/icon ids. With no layout
        // attribute, every tab falls back to createDefaultTabView.
        if (tabLayoutResId != 0) {
            setTabIds(tabLayoutResId, android.R.id.text1, android.R.id.icon);
        }

        // Scroll inset for every tab except an unscrolled first one, in pixels. At density 2 this
        // is 48px.
        tabPadding = (int) (24 * getResources().getDisplayMetrics().density);

        // The strip is the only direct child, so every tab index equals its child index in the
        // strip.
        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Set the custom {@link TabColorizer} to be used.
     * <p>
     * If you only require simple custmisation then you can use
     * {@link #setSelectedIndicatorColors(int...)} to achieve
     * similar effects.
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }

    /**
     * Sets the colors to be used for tab indicators as the user scrolls.
     *
     * @see #setCustomTabColorizer(TabColorizer)
     * @see #setDividerColors(int...)
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    /**
     * Sets the colors to be used for tab dividers.
     *
     * @see #setCustomTabColorizer(TabColorizer)
     * @see #setSelectedIndicatorColors(int...)
     */
    public void setDividerColors(int... colors) {
        tabStrip.setDividerColors(colors);
    }

    /**
     * Set the {@link ViewPager.OnPageChangeListener} interface to be used with {@link ViewPager},
     * to be able to be notified of changes to the currently selected page.
     *
     * @param listener listener to set
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Set the resource IDs of the layout which should be used to inflate the tabs. Use {@code 0}
     * to set the provided default tab layout. If you set a custom tab layout it can provide the
     * following:
     * <ul>
     * <li>A {@link TextView} for the tab title</li>
     * <li>An {@link ImageView} for the tab icon</li>
     * </ul>
     *
     * @param tabLayoutResId    Layout ID to be used.
     * @param tabTextViewResId  ID of the {@link TextView} in {@code tabLayoutResId}.
     * @param tabImageViewResId ID of the {@link ImageView} in {@code tabLayoutResId}.
     */
    public void setTabIds(int tabLayoutResId, int tabTextViewResId, int tabImageViewResId) {
        this.tabLayoutResId = tabLayoutResId;
        this.titleResId = tabTextViewResId;
        this.iconResId = tabImageViewResId;
    }

    /**
     * Sets the associated view pager. Note that the assumption here is that the pager content
     * (number of tabs and tab titles) does not change after this call has been made.
     *
     * @param viewPager the associated ViewPager
     */
    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed first, so passing null leaves an empty strip and no pager.
        tabStrip.removeAllViews();
        if (this.viewPager != null && internalPageListener != null) {
            this.viewPager.removeOnPageChangeListener(internalPageListener);
        }
        internalPageListener = null;
        this.viewPager = viewPager;
        if (viewPager != null) {
            InternalPageListener pageListener = new InternalPageListener();
            internalPageListener = pageListener;
            viewPager.addOnPageChangeListener(pageListener);
            // Tabs must exist before updateSelectedTab(0), because it looks the tab up by child
            // index.
            populateTabStrip();
            pageListener.updateSelectedTab(0);
        }
    }

    /**
     * Create a default view to be used for tabs. This is called if a custom tab view is not set via
     * {@link #setTabIds(int, int, int)}.
     */
    protected TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTypeface(Typeface.DEFAULT_BOLD);

        // Gives the default tab a pressed state from the theme's selectableItemBackground.
        if (Build.VERSION.SDK_INT >= 11) {
            // If we're running on Honeycomb or newer, then we can use the Theme's
            // selectableItemBackground to ensure that the View has a pressed state
            TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
                    outValue, true);
            textView.setBackgroundResource(outValue.resourceId);
        }

        if (Build.VERSION.SDK_INT >= 14) {
            // If we're running on ICS or newer, enable all-caps to match the Action Bar tab style
            textView.setAllCaps(true);
        }

        // 16dp on all sides. At density 3 this is 48px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);

        return textView;
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        final TabClickListener tabClickListener = new TabClickListener();

        // The adapter count is read on every iteration. The tab set is built once, so later
        // changes to pager content are not reflected.
        for (int i = 0; i < adapter.getCount(); i++) {
            final TextView tabTitleView;
            final ImageView tabImageView;
            View tabView = null;
            // A custom layout is inflated with the strip as parent but not attached. The strip
            // adds it below with its own LayoutParams.
            if (tabLayoutResId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabLayoutResId, tabStrip, false);
                tabTitleView = (TextView) tabView.findViewById(titleResId);
                tabImageView = (ImageView) tabView.findViewById(iconResId);
            } else {
                tabTitleView = null;
                tabImageView = null;
            }

            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }

            // When no title view id resolves, a root that is itself a TextView is used as the
            // title.
            TextView textView = tabTitleView;
            if (textView == null && TextView.class.isInstance(tabView)) {
                textView = (TextView) tabView;
            }

            ImageView imageView = tabImageView;
            if (imageView == null && ImageView.class.isInstance(tabView)) {
                imageView = (ImageView) tabView;
            }

            if (textView != null) {
                textView.setText(adapter.getPageTitle(i));
                textView.setMaxLines(1);
                // The first tab is left-aligned, the last right-aligned, the rest centred. With a
                // single tab the left rule wins.
                if (dynamicGravity)
                    textView.setGravity(i == 0 ? Gravity.LEFT | Gravity.CENTER_VERTICAL
                            : i == adapter.getCount() - 1 ? Gravity.RIGHT | Gravity.CENTER_VERTICAL
                            : Gravity.CENTER);
            }

            if (imageView != null) {
                // An icon is only set when the adapter implements SpanProvider and returns a
                // non-null resource for this position.
                if (SpanProvider.class.isAssignableFrom(adapter.getClass())) {
                    Integer drawableId = ((SpanProvider) adapter).getSpanForPosition(i);
                    if (drawableId != null) {
                        imageView.setImageResource(drawableId);
                    }
                }
            }

            // Weight 1 makes tabs share the width when either dynamicGravity or tabFill is set.
            // Otherwise each tab wraps its content.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, (dynamicGravity || tabFill) ? 1 : 0);

            // One listener is shared by all tabs. It finds the tab index by identity in the strip.
            tabView.setOnClickListener(tabClickListener);

            tabStrip.addView(tabView, lp);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (viewPager != null) {
            // Restores the scroll position for the pager's current page, which may have changed
            // while detached.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Scroll horizontally to the tab position when necessary.
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();

        // Out-of-range indices and an empty strip are ignored rather than thrown.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        final View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            final int width = tabStrip.getWidth();
            // Before layout the strip width is 0, so nothing is scrolled.
            if (width == 0) {
                return;
            }

            // The target is the tab's left edge plus the offset, in strip pixels.

            // Only an unscrolled first tab scrolls to exactly 0. Every other case is pulled back
            // by tabPadding.
            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= tabPadding;
            }

            scrollTo(targetScrollX, 0);
        }
    }

    private class InternalPageListener implements ViewPager.OnPageChangeListener {
        private int scrollState;
        private View selectedTab;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = tabStrip.getChildCount();
            // Positions outside the built tab set are ignored, so a pager with more pages than
            // tabs does not fail.
            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
                return;
            }

            tabStrip.onViewPagerPageChanged(position, positionOffset);

            View selectedTitle = tabStrip.getChildAt(position);
            // Converts the page fraction into pixels of the current tab. For example, 0.5 of a
            // 200px tab gives 100.
            int extraOffset = (selectedTitle != null) ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
            scrollToTab(position, extraOffset);

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Remembered so onPageSelected can tell a settled selection from one made mid-scroll.
            scrollState = state;

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            updateSelectedTab(position);

            // During a drag or settle, onPageScrolled already updates the strip and scroll, so
            // this only runs when the pager is idle.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        /**
         * Exactly one tab is activated at a time. A position outside the strip leaves none
         * activated.
         */
        public void updateSelectedTab(int position) {
            if (selectedTab != null) {
                selectedTab.setActivated(false);
            }
            selectedTab = (position >= 0 && position < tabStrip.getChildCount()) ? tabStrip.getChildAt(position) : null;
            if (selectedTab != null) {
                selectedTab.setActivated(true);
            }
        }
    }

    private class TabClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                if (v == tabStrip.getChildAt(i)) {
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

}
