/*
 * Defines a list row that inflates a fixed empty-state layout and shows nothing item-specific. The
 * builder links itself to EmptyStateItem through getKey, inflates the layout and creates a view
 * holder whose bind does nothing, so the row shows only what the layout itself contains.
 * EmptyStateItem carries a string that doubles as its id, plus a position fixed when it is built.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import se.dravotra.gui.R;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.lists.LayoutItemBuilder;

public class EmptyStateListItem extends LayoutItemBuilder {

    @Override
    protected Object getKey() {
        // The key is the EmptyStateItem class object itself rather than an instance, so every
        // empty-state item maps to this one builder.
        return EmptyStateItem.class;
    }

    @Override
    protected View inflateView(LayoutInflater inflater, Context c, ViewGroup parent) {
        // Passing false with the parent lets the layout params resolve against the list without
        // attaching the view; the list adds the view itself.
        return inflater.inflate(R.layout.ministatistic_sportservice_empty_state, parent, false);
    }

    @Override
    public EmptyStateListItem.EmptyStateViewHolder createViewHolder(View itemView) {
        return new EmptyStateViewHolder(itemView, getItemClickListener());
    }

    public static class EmptyStateItem extends GroupListAdapter.PositionedDataHolder<String> {

        public EmptyStateItem(String data, int position) {
            super(data);
            // The position is set after super because the PositionedDataHolder constructor takes
            // only the data.
            setPosition(position);
        }

        @Override
        public Object getId() {
            // The string model is the id, so two empty-state items built with the same string
            // share an id.
            return getModel();
        }
    }

    public class EmptyStateViewHolder extends GroupListViewHolder<EmptyStateItem, String> {

        public EmptyStateViewHolder(View itemView, GroupListAdapter.OnItemClickListener listener) {
            super(itemView, listener);
        }

        /**
         * Nothing to bind; the inflated layout already holds all content.
         */
        @Override
        public void bind(EmptyStateItem listItem, int position, EmptyStateItem prev) {

        }
    }
}
