/*
 * A vertical RecyclerView that installs its own layout manager and item decorations, keeps a
 * header pinned through a StickyHeaderDecoration, and offers helpers for refreshing visible rows
 * and checking whether the ends are visible. setStickyHeader needs an adapter to be set first,
 * since the listener setup registers an observer on getAdapter(). The header is reset after
 * removals, after full data changes and when the item count changes, and the decoration also gets
 * scroll events. Detaching from the window clears the adapter.
 */
package se.dravotra.gui.lists;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import se.dravotra.gui.R;

/**
 * RecyclerView that provides the "sticky header" with a scroller that uses its own scroll
 * speed setting.
 */
public class StickyRecyclerView extends RecyclerView {

    public StickyRecyclerView(Context context) {
        super(context);
        initialize();
    }

    public StickyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public StickyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * Field initializers run right after super(...) returns, so stickyHeader already exists when
     * initialize() runs.
     */
    private StickyHeaderDecoration stickyHeader = new StickyHeaderDecoration();

    private void initialize() {
        // Tells RecyclerView that adapter changes never change this view's own size, so item
        // changes need no full layout request.
        setHasFixedSize(true);
        // In the layout editor preview the layout manager and decorations are skipped.
        if( !isInEditMode() ){
            setLayoutManager(new LinearLayoutManagerWithSmoothScroller(getContext()));
            // The line width is negated, e.g. 2 px becomes -2.
            int negativeTopSpacing = -getContext().getResources().getDimensionPixelSize(R.dimen.line_width);
            addItemDecoration( new TopSpacingDecoration(negativeTopSpacing) );
            addItemDecoration(new TooltipItemDecoration());
        }
    }

    /**
     * Has no effect unless the current animator is a SimpleItemAnimator.
     */
    public void setSupportsChangeAnimations( boolean supportsChangeAnimations ){
        ItemAnimator itemAnimator = getItemAnimator();
        if( itemAnimator instanceof androidx.recyclerview.widget.SimpleItemAnimator){
            ((androidx.recyclerview.widget.SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(supportsChangeAnimations);
        }
    }

    public boolean getSupportsChangeAnimations(){
        ItemAnimator itemAnimator = getItemAnimator();
        if( itemAnimator instanceof androidx.recyclerview.widget.SimpleItemAnimator){
            return ((androidx.recyclerview.widget.SimpleItemAnimator) itemAnimator).getSupportsChangeAnimations();
        }
        // Reports true when there is no SimpleItemAnimator, so a later setter call keeps change
        // animations on.
        return true;
    }

    /**
     * Rebinds only the rows on screen; nothing happens if there is no LinearLayoutManager or no
     * visible row.
     */
    public void notifyVisibleItemsChanged(){
        LayoutManager layoutManager = getLayoutManager();
        if( layoutManager instanceof LinearLayoutManager ){
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            int p = llm.findFirstVisibleItemPosition();
            if( p != NO_POSITION ){
                // Both ends are counted; e.g. p 3 and a last visible position of 7 notify five
                // items.
                int count = llm.findLastVisibleItemPosition() - p + 1;
                getAdapter().notifyItemRangeChanged ( p, count );
            }
        }
    }

    /**
     * Each call registers another data observer and another scroll listener, so it is meant to run
     * once per adapter.
     */
    public void setStickyHeader(ViewGroup headerContainer){
        stickyHeader.setHeaderContainer(headerContainer);
        setupStickyHeaderListeners();
    }

    public void setupStickyHeaderListeners(){
        // The flag is read before the animator is replaced, so the new DefaultItemAnimator, itself
        // a SimpleItemAnimator, gets the same setting.
        boolean supportsChangeAnimations = getSupportsChangeAnimations();
        setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator(){
            @Override
            public void onRemoveFinished(RecyclerView.ViewHolder holder) {
                // Resets the header once a removal animation has finished, so it matches the rows
                // that are left.
                stickyHeader.resetHeader(StickyRecyclerView.this);
            }
        });
        setSupportsChangeAnimations(supportsChangeAnimations);

        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {

            // Starts at -1, which no real item count can equal, so the first range change always
            // resets the header.
            private int itemCount = -1;

            @Override
            public void onChanged() {
                stickyHeader.resetHeader(StickyRecyclerView.this);
            }

            // Inserts and moves do not reset the header.
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
            }

            @Override
            public void onItemRangeMoved(int positionStart, int itemCount, int toPosition) {
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                stickyHeader.resetHeader(StickyRecyclerView.this);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                final Adapter adapter = getAdapter();
                if( adapter == null ) return;
                int count = adapter.getItemCount();
                // Resets only when the adapter's getItemCount() differs from the last one this
                // observer saw.
                if( this.itemCount != count ) {
                    this.itemCount = count;
                    stickyHeader.resetHeader(StickyRecyclerView.this);
                }
            }
        };
        getAdapter().registerAdapterDataObserver(observer);

        addOnScrollListener(stickyHeader);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        System.out.println("StickyRecyclerView, onDetachedFromWindow: " + this );
        // Clearing the adapter on detach means a reattached view shows nothing until an adapter is
        // set again.
        setAdapter( null );
    }

    public boolean isLastItemVisible() {
        Adapter adapter = getAdapter();
        LayoutManager layoutManager = getLayoutManager();
        if( layoutManager instanceof LinearLayoutManager ){
            // Uses the last completely visible row, while isFirstItemVisible accepts a partly
            // visible first row.
            int p = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            if( p != NO_POSITION && p == adapter.getItemCount() - 1 ) return true;
        }
        return false;
    }

    public boolean isFirstItemVisible() {
        LayoutManager layoutManager = getLayoutManager();
        if( layoutManager instanceof LinearLayoutManager ){
            int p = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            if( p != NO_POSITION && p == 0) return true;
        }
        return false;
    }

    /**
     * Vertical linear layout manager whose smooth scroller uses its own scroll speed:
     * slower when scrolling to the first item, depending on the number of children.
     */
    public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

        /**
         * Set in smoothScrollToPosition before the scroller is created and read by
         * calculateSpeedPerPixel.
         */
        private float scrollSpeed;

        public LinearLayoutManagerWithSmoothScroller(Context context) {
            // Vertical and not reversed, so position 0 is at the top.
            super(context, LinearLayoutManager.VERTICAL, false);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            // Position 0 gets 100 divided by findFirstCompletelyVisibleItemPosition(), taken as at
            // least 1 to avoid division by zero; e.g. 4 gives 25. Any other target uses 175.
            scrollSpeed = position == 0 ? 100f / Math.max(1, findFirstCompletelyVisibleItemPosition() ) : 175f;
            SmoothScroller scroller = new SmoothScroller(StickyRecyclerView.this.getContext());
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }

        private class SmoothScroller extends androidx.recyclerview.widget.LinearSmoothScroller {

            public SmoothScroller(Context context) {
                super(context);
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the layout manager, which gives the direction towards the target.
                return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The result is milliseconds per pixel, so larger values scroll more slowly; e.g.
                // 175 at 400 dpi gives 0.4375 ms, about 437 ms for 1000 px. For position 0, a
                // higher first visible index lowers the value and speeds the scroll.
                return scrollSpeed / displayMetrics.densityDpi;
            }

        }
    }

}
