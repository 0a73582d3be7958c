package se.dravotra.gui.listitems;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import se.dravotra.gui.R;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.modelutils.ValueUtil;

/**
 * List items containing nothing else but a vertical space view, to be used as a separator
 * or similar.
 */
public class SpaceListItems extends GroupListAdapter2 {

    @Override
    public GroupListViewHolder createViewHolder(View view) {
        return newViewHolder(view);
    }

    @Override
    public int getViewType() {
        // Every SpaceItem maps to this one view type, so all space rows share the same recycled
        // views.
        return SpaceItem.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        // Starts with zero height; bind sets the real height per item, while the bottom margin of
        // one line width is the same for every row.
        View v = new View(context);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        layoutParams.bottomMargin = context.getResources().getDimensionPixelOffset( R.dimen.line_width );
        v.setLayoutParams( layoutParams );
        return v;
    }

    public SpaceViewHolder newViewHolder(View inflateView) {
        return new SpaceViewHolder(inflateView, getItemClickListener());
    }

    /**
     * The data required to display the separator view.
     */
    static class SpaceData {
        public final Integer key; // unique key
        public final int height; // a resource ID (DimenRes) or 0 for "no height"
        public final int backgroundColor; // a color resource ID or -1 for no background

        /**
         * Key 0, no height and no background.
         */
        SpaceData() {
            this.key = 0;
            this.height = 0;
            this.backgroundColor = -1;
        }

        SpaceData(String uniqueName, int height) {
            // Keyed by the name only, so two spaces with the same uniqueName get the same id
            // whatever their height or color.
            this.key = ValueUtil.hashCodeOfObjects("space", uniqueName);
            this.height = height;
            this.backgroundColor = -1;
        }

        SpaceData(String uniqueName, int height, int backgroundColor) {
            this.key = ValueUtil.hashCodeOfObjects("space", uniqueName);
            this.height = height;
            this.backgroundColor = backgroundColor;
        }

        /**
         * Returns true when height and background color are both equal, and false when either
         * differs. The key is not compared.
         */
        public boolean isSameAs(SpaceData other) {
            if (ValueUtil.isNotEqual(height, other.height)) return false;
            if (ValueUtil.isNotEqual(backgroundColor, other.backgroundColor)) return false;
            return true;
        }
    }


    /**
     * The data holder for a space view with a given height and an optional
     * background color.
     */
    public static class SpaceItem extends GroupListAdapter.DataHolder<SpaceData> {

        public SpaceItem(String uniqueName, int height, int backgroundColor) {
            super( new SpaceData(uniqueName, height, backgroundColor) );
        }

        public SpaceItem(String uniqueName, int height) {
            super( new SpaceData(uniqueName, height) );
        }

        @Override
        public Object getId() {
            return getModel().key;
        }

        @Override
        public boolean isSameAs(GroupListAdapter.DataHolder<SpaceData> other) {
            // True exactly when the two models match in height and color.
            return getModel().isSameAs(other.getModel());
        }

    }

    /**
     * The view holder used to display the separator view
     */
    public class SpaceViewHolder extends GroupListViewHolder<SpaceItem, SpaceData> {

        public SpaceViewHolder(View itemView, GroupListAdapter.OnItemClickListener itemClickListener) {
            super(itemView, itemClickListener);
            itemView.setOnClickListener( this );
        }

        @Override
        public void bind(SpaceItem dataHolder, int position, SpaceItem previousHolder) {
            SpaceData data = dataHolder.getModel();
            // A holder without a model keeps the height and color last bound to this recycled
            // view.
            if (data == null) return;
            // Resource ID 0 is never looked up, since it is not a valid resource ID; it gives a
            // zero-height row.
            int height = data.height == 0 ? 0 : itemView.getResources().getDimensionPixelSize( data.height );

            ViewGroup.LayoutParams l = itemView.getLayoutParams();
            l.width = ViewGroup.LayoutParams.MATCH_PARENT;
            l.height = height;
            // -1 means transparent. Any other value is resolved as a color resource ID, not used
            // as a raw color.
            itemView.setBackgroundColor(data.backgroundColor == -1 ? Color.TRANSPARENT : androidx.core.content.ContextCompat.getColor(itemView.getContext(), data.backgroundColor) );
        }

    }

}
