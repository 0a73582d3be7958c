/*
 * Scroll listener that mirrors the nearest sticky holder at or above the first visible row into a
 * separate header container, then pushes that copy up as the next sticky row approaches. It needs
 * a GroupListAdapter and a LinearLayoutManager and does nothing until setHeaderContainer is
 * called. The header is a fresh view holder created and bound through the adapter, and it is
 * rebuilt only when the sticky position changes or resetHeader clears it.
 */
package se.dravotra.gui.lists;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import se.dravotra.gui.utils.ViewUtilsKt;

public class StickyHeaderDecoration extends RecyclerView.OnScrollListener {

    private ViewGroup headerContainer;
    private RecyclerView.ViewHolder headerHolder;
    /**
     * -1 means no header is shown, which forces the next bindHeader to rebuild.
     */
    private int headerPosition = -1;

    public void setHeaderContainer(ViewGroup headerContainer) {
        this.headerContainer = headerContainer;
    }

    public void resetHeader(StickyRecyclerView stickyRecyclerView) {
        headerPosition = -1;
        headerContainer.removeAllViews();
        updateHeader(stickyRecyclerView);
    }

    private int getFirstVisiblePosition(RecyclerView recyclerView) {
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /**
     * Walks upward from position and returns -1 when none is found, when position is past the end,
     * or when position is -1 because nothing is visible.
     */
    private int findPreviousSticky(GroupListAdapter adapter, int position) {
        if (adapter.getItemCount() <= position) {
            return -1;
        }
        while (position >= 0) {
            GroupListAdapter.DataHolder holder = adapter.getItemAt(position);
            if (holder.isSticky()) {
                return position;
            }
            position--;
        }
        return -1;
    }

    /**
     * Searches strictly after position.
     */
    private int findNextSticky(GroupListAdapter adapter, int position) {
        position++;
        while (position < adapter.getItemCount()) {
            GroupListAdapter.DataHolder holder = adapter.getItemAt(position);
            if (holder.isSticky()) {
                return position;
            }
            position++;
        }
        return -1;
    }

    private void bindHeader(RecyclerView recyclerView, GroupListAdapter.DataHolder holder, int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // The same position keeps the existing header view, so scrolling within one section does
        // no binding.
        if (headerPosition != position) {
            //noinspection unchecked
            headerHolder = adapter.createViewHolder(recyclerView, holder.getViewType());
            //noinspection unchecked
            adapter.bindViewHolder(headerHolder, position);
            headerPosition = position;
            headerContainer.removeAllViews();
            headerContainer.addView(headerHolder.itemView);
            headerContainer.requestLayout();
        }
    }

    private void updateHeader(RecyclerView recyclerView) {
        if (headerContainer == null) {
            return;
        }
        GroupListAdapter adapter = (GroupListAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int position = getFirstVisiblePosition(recyclerView);
        int currentHeaderPosition = findPreviousSticky(adapter, position);
        if (currentHeaderPosition < 0) {
            headerPosition = -1;
            headerContainer.removeAllViews();
            return;
        }
        bindHeader(recyclerView, adapter.getItemAt(currentHeaderPosition), currentHeaderPosition);
        // Each update starts from an unshifted header before any push-up is applied.
        headerHolder.itemView.setTranslationY(0);

        int nextHeader = findNextSticky(adapter, position);
        if (nextHeader < 0) {
            return;
        }
        View next = layoutManager.findViewByPosition(nextHeader);
        if (next == null) {
            return;
        }
        int nextY = next.getTop();
        int shiftY = 0;
        int measuredHeight = headerHolder.itemView.getHeight();
        if (measuredHeight <= 0) {
            measuredHeight = ViewUtilsKt.getViewHeightBeforeLayout(headerHolder.itemView);
        }
        // Only negative shifts are applied. With a header height of 48, a next sticky top of 30
        // gives -18, while a top of 60 gives 0. A header not yet laid out is measured instead.
        shiftY = Math.min(0, nextY - measuredHeight);
        headerHolder.itemView.setTranslationY(shiftY);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        updateHeader(recyclerView);
    }
}
