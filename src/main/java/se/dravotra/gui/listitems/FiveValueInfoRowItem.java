/*
 * Abstract list row that shows a title, a subtitle and three values for one model, with subclasses
 * supplying each string through the five abstract getters. createView inflates the row layout, and
 * createViewHolder wraps it in a FiveValueViewHolder that looks up the five text views once. Each
 * bind then asks the getters for fresh strings from the holder's model. FiveValueRow is a separate
 * value holder whose matches method compares rows field by field.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.dravotra.gui.R;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.utils.ViewUtilsKt;

public abstract class FiveValueInfoRowItem<Model> extends GroupListAdapter2<GroupListViewHolder<GroupListAdapter.DataHolder<Model>, Model>, GroupListAdapter.DataHolder<Model>, Model> {
    /**
     * The holder gets the adapter's item click listener so that row clicks can be forwarded to it.
     */
    public FiveValueViewHolder createHolder(View view) {
        return new FiveValueViewHolder(view, getItemClickListener());
    }


    @Override
    public View createView(Context context, ViewGroup parent) {
        return inflateView(context, parent);
    }

    @Override
    public GroupListViewHolder createViewHolder(View view) {
        return createHolder(view);
    }

    public ViewGroup inflateView(Context context, ViewGroup parent) {
        // With attachToRoot false, inflate returns the layout's own root rather than the parent,
        // so that root must be a ViewGroup or this cast fails.
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.list_item_sportservice_three_values_info_row, parent, false);
    }

    /**
     * The four getters below, with getSubtitle, are called on every bind, so they should be cheap
     * and must not keep state between rows.
     */
    public abstract String getTitle(Model model);

    public abstract String getValueOne(Model model);

    public abstract String getValueX(Model model);

    public abstract String getValueTwo(Model model);

    public abstract String getSubtitle(Model model);

    public class FiveValueViewHolder extends GroupListViewHolder<GroupListAdapter.DataHolder<Model>, Model> {

        TextView titleView;
        TextView subtitleView;
        TextView valueOneView;
        TextView valueXView;
        TextView valueTwoView;
        /**
         * All five ids must exist in the inflated layout, because findViewById returns null for a
         * missing id and bind would then throw.
         */
        public FiveValueViewHolder(View view, GroupListAdapter.OnItemClickListener itemClickListener) {
            super(view, itemClickListener);
            titleView = (TextView) view.findViewById(R.id.info_row_title);
            valueOneView = (TextView) view.findViewById(R.id.info_row_one);
            valueXView = (TextView) view.findViewById(R.id.info_row_x);
            valueTwoView = (TextView) view.findViewById(R.id.info_row_two);
            subtitleView = (TextView) view.findViewById(R.id.info_row_subtitle);

            // The holder itself is the row's click listener, so the whole row is clickable.
            view.setOnClickListener(this);
        }

        @Override
        public void bind(GroupListAdapter.DataHolder<Model> modelHolder, int position, GroupListAdapter.DataHolder<Model> previousModelHolder) {
            // The model is passed to the getters as it is, without a null check, so subclasses
            // receive whatever the holder contains.
            final Model data = modelHolder.getModel();
            titleView.setText(getTitle(data));
            valueOneView.setText(getValueOne(data));
            valueXView.setText(getValueX(data));
            valueTwoView.setText(getValueTwo(data));

            // Only the subtitle goes through setTextOrHide; the other four views are always set
            // with setText.
            ViewUtilsKt.setTextOrHide(subtitleView, getSubtitle(data));
        }
    }
    public static class FiveValueRow {
        public String valueOne, valueX, valueTwo, title, subtitle;
        FiveValueRow() {}
        public FiveValueRow (String valueOne, String valueX, String valueTwo, String title, String subtitle) {
            this.valueOne = valueOne;
            this.valueX = valueX;
            this.valueTwo = valueTwo;
            this.title = title;
            this.subtitle = subtitle;
        }
        /**
         * Null-aware comparison of all five fields: null matches only null, so a row with subtitle
         * "" does not match one with subtitle null. aData itself must not be null.
         */
        public boolean matches(FiveValueRow aData) {
            if (valueOne != null ? !valueOne.equals(aData.valueOne) : aData.valueOne != null) {
                return false;
            }
            if (valueX != null ? !valueX.equals(aData.valueX) : aData.valueX != null) {
                return false;
            }
            if (valueTwo != null ? !valueTwo.equals(aData.valueTwo) : aData.valueTwo != null) {
                return false;
            }
            if (title != null ? !title.equals(aData.title) : aData.title != null) {
                return false;
            }
            // Last check: for example, two rows equal in every value with both subtitles null
            // return true here.
            return subtitle != null ? subtitle.equals(aData.subtitle) : aData.subtitle == null;

        }
    }
}
