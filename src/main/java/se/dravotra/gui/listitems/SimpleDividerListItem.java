/*
 * Draws a thin divider row whose background comes from a color resource, with 0 meaning
 * transparent. SimpleDividerItem wraps a DividerData built from a caller key and a color resource
 * id, and the view holder resolves that color against the row's context at bind time.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import se.dravotra.gui.R;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;

public class SimpleDividerListItem extends GroupListAdapter2 {

    @Override
    public int getViewType() {
        // All divider rows share one view type taken from the item class hash.
        return SimpleDividerItem.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.list_item_simple_divider, parent, false);
    }

    @Override
    public SimpleDividerViewHolder createViewHolder(View itemView) {
        return new SimpleDividerViewHolder(itemView, getItemClickListener());
    }

    public static class SimpleDividerItem extends GroupListAdapter.DataHolder<DividerData> {
        public SimpleDividerItem(String key, @ColorRes int color) {
            // The suffix keeps divider ids apart from other items built from the same key; for
            // example, key "odds" gives id "oddssimple_divider".
            super(new DividerData(key + "simple_divider", color));
        }

        @Override
        public Object getId() {
            return getModel().key;
        }
    }

    public static class DividerData {

        /**
         * A color resource id, not an ARGB value; it is resolved in bind.
         */
        public final int color;
        public final String key;

        public DividerData(String key, @ColorRes int color) {
            this.color = color;
            this.key = key;
        }
    }

    public class SimpleDividerViewHolder extends GroupListViewHolder<SimpleDividerItem, DividerData> {

        private final View dividerView;

        public SimpleDividerViewHolder(View itemView, GroupListAdapter.OnItemClickListener listener) {
            super(itemView, listener);
            this.dividerView = itemView.findViewById(R.id.view_divider);
        }

        @Override
        public void bind(SimpleDividerItem listItem, int position, SimpleDividerItem prev) {
            DividerData model = listItem.getModel();
            // Zero is never a valid resource id, so it is treated as transparent instead of being
            // looked up; any other value is resolved with ContextCompat for the view's context.
            dividerView.setBackgroundColor(model.color == 0 ?
                    Color.TRANSPARENT : 
                    ContextCompat.getColor(itemView.getContext(), model.color));
        }
    }
}
