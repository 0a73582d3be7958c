/*
 * Shows group header rows for betting events, each with a name, a counter and an expand indicator.
 * OddsetEventGroupModel keeps a name and a count, and rebuilds a label string every time the count
 * changes. The item uses that label as its list id, so advancing a group's counter also changes
 * its identity. The view holder writes the name and count, and mirrors the item's expanded state
 * onto the button and row.
 */
package se.dravotra.sport.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.dravotra.gui.lists.GroupListAdapter.DataHolder;
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.sport.SportResources.IdRes;
import se.dravotra.sport.SportResources.LayoutRes;

public class OddsetEventGroupListItem extends GroupListAdapter2 {

    /*
      IMPLEMENTATION OF DataHolder
     */
    public static class OddsetEventGroupModel {
        @Nullable
        public final String name;

        /**
         * Private but read directly by the holder in bind, which the nested classes can do within
         * the outer class.
         */
        private int count;

        /**
         * Kept in step with name and count by setCount; it stays null only with the no-arg
         * constructor.
         */
        @Nullable
        public String label;

        /**
         * Set default group.
         * No counter
         * No label
         */
        OddsetEventGroupModel() {
            name = null;
            count = 0;
        }

        /**
         * Set custom group.
         * Has counter
         * Has label
         */
        private OddsetEventGroupModel(@NonNull String name) {
            this.name = name;
            this.count = 0;
            // Building the label here as well means a new group starts with a label of name plus
            // "0" rather than null.
            setCount(count);
        }

        /**
         * Adds one to the counter and refreshes the label, so the item's id changes from, for
         * example, "Goals3" to "Goals4".
         */
        public void advance() {
            setCount(count + 1);
        }

        public void setCount(int count) {
            this.count = count;
            // String concatenation with no separator: name "Goals" and count 3 give "Goals3", and
            // a null name gives "null3".
            this.label = name + count;
        }
    }

    public static class OddsetEventGroupItem extends DataHolder<OddsetEventGroupModel> {
        public OddsetEventGroupItem(String group) {
            super(new OddsetEventGroupModel(group));
        }

        @Override
        public boolean keepsState() {
            // Together with isSameAs returning false, the list keeps per-item state such as
            // expansion but never treats two group items as interchangeable.
            return true;
        }

        @Override
        public boolean isSameAs(DataHolder<OddsetEventGroupModel> other) {
            return false;
        }

        @Override
        public Object getId() {
            // The id is the current label, so it depends on the count at the moment it is read.
            return getModel().label;
        }
    }


    /*
      IMPLEMENTATION OF GroupListViewHolder
     */
    public class OddsetEventGroupViewHolder extends GroupListViewHolder<OddsetEventGroupItem, OddsetEventGroupModel> {
        private TextView titleView;
        private TextView countView;
        private View expandButton;

        public OddsetEventGroupViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);

            this.titleView = (TextView) itemView.findViewById(IdRes.oddset_event_group_name);
            this.countView = (TextView) itemView.findViewById(IdRes.oddset_event_group_count);
            this.expandButton = itemView.findViewById(IdRes.oddset_event_group_expand_button);

            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(OddsetEventGroupItem dataHolder, int position, OddsetEventGroupItem nextModel) {
            OddsetEventGroupModel model = dataHolder.getModel();
            // A null model leaves the row's views as they were.
            if (model == null) {
                return;
            }
            titleView.setText(model.name);
            countView.setText(String.valueOf(model.count));
            // Both flags are set when the group is collapsed, so the layout's state drawables can
            // show the collapsed look.
            expandButton.setActivated(!dataHolder.isExpanded());
            itemView.setSelected(!dataHolder.isExpanded());
        }
    }


    /*
      IMPLEMENTATION OF GroupListAdapter
     */
    @Override
    public int getViewType() {
        // The item class hash is the view-type key for group header rows.
        return OddsetEventGroupItem.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(LayoutRes.list_item_oddset_event_group, parent, false);
    }

    @Override
    public GroupListViewHolder createViewHolder(View view) {
        return newViewHolder(view);
    }

    public OddsetEventGroupViewHolder newViewHolder(View view) {
        // Header rows get only the click listener, so long presses are not passed to the adapter.
        return new OddsetEventGroupViewHolder(view, getItemClickListener());
    }
}
