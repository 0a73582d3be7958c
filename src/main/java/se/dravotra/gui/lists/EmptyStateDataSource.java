/*
 * Inflates an empty-state layout once, in the constructor, fills or removes its header and body
 * text, and exposes it as the only item of a one-element list. Every call to getViewDataHolders
 * returns that same list, so the same view instance is reused.
 */
package se.dravotra.gui.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import se.dravotra.gui.R;
import se.dravotra.gui.listitems.ViewWrapperDelegate;

/**
 * Provides a single view data holder showing an empty state view. The header and body
 * texts are removed from the view when their resource IDs are 0.
 */
public class EmptyStateDataSource implements ViewDataHolderProvider {

    private final List<GroupListAdapter.DataHolder> viewDataHolders;

    public EmptyStateDataSource(Context context, int headerTextRes, int bodyTextRes) {
        // Inflated with a null root, so it gets no layout params from a parent; the next line sets
        // MATCH_PARENT for both width and height instead.
        final ViewGroup emptyStateView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.empty_state_view, null, false);
        emptyStateView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ));

        TextView emptyStateViewHeader = (TextView) emptyStateView.findViewById(R.id.empty_state_view_header);
        // A resource id of 0 removes the header from the layout entirely rather than leaving an
        // empty TextView.
        if( headerTextRes == 0 ) emptyStateView.removeView(emptyStateViewHeader);
        else emptyStateViewHeader.setText(headerTextRes);
        TextView emptyStateViewBody = (TextView) emptyStateView.findViewById(R.id.empty_state_view_body);
        if( bodyTextRes == 0 ) emptyStateView.removeView(emptyStateViewBody);
        else emptyStateViewBody.setText(bodyTextRes);

        // Collections.singletonList is unmodifiable, so callers cannot add or remove items from
        // it.
        this.viewDataHolders = Collections.singletonList(new ViewWrapperDelegate.ViewWrapperItem(emptyStateView, true, -1));
    }

    @Override
    public List<GroupListAdapter.DataHolder> getViewDataHolders() {
        return viewDataHolders;
    }

}
