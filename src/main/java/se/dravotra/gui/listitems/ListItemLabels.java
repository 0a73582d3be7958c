/*
 * Binds a model to a list row that shows a title and up to four value texts. createView inflates
 * list_item_labels through inflateView, and createViewHolder wraps a view together with the item's
 * click listener. The holder finds the five text views once. On each bind it takes the model from
 * the data holder and asks the enclosing item for each text, so a subclass changes the output only
 * by overriding getters. LabelData is a separate value holder for the same five texts, with a
 * field-by-field comparison.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Objects;

import se.dravotra.gui.R;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;

/**
 * Row of a title and up to four values. Subclasses supply the texts either through getTitle and
 * the value getters, or through the 1-X-2 getters (name, one, X, two, source) that those read by
 * default. A null text hides its view.
 */
public abstract class ListItemLabels<Model, DataHolderType extends GroupListAdapter.DataHolder<Model>>
        extends GroupListAdapter2<ListItemLabels<Model, DataHolderType>.LabelsViewHolder, DataHolderType, Model> {

    /**
     * Each of the five primary getters forwards to one 1-X-2 getter, and those all return null. A
     * subclass that overrides neither set therefore shows a row with every view gone.
     */
    public String getTitle(Model model) {
        return getName(model);
    }

    public String getFirstValue(Model model) {
        return formatOne(model);
    }

    public String getSecondValue(Model model) {
        return formatX(model);
    }

    public String getThirdValue(Model model) {
        return formatTwo(model);
    }

    public String getFourthValue(Model model) {
        return getSource(model);
    }

    public String getName(Model model) {
        return null;
    }

    public String formatOne(Model model) {
        return null;
    }

    public String formatX(Model model) {
        return null;
    }

    public String formatTwo(Model model) {
        return null;
    }

    public String getSource(Model model) {
        return null;
    }

    /**
     * Inflates with attachToRoot false, so the row takes the parent's layout params without being
     * added to it. An override may supply another layout, but its root must be a ViewGroup and it
     * must declare all five list_item_labels ids, or bind fails setting text on a missing view.
     */
    public ViewGroup inflateView(Context context, ViewGroup parent) {
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.list_item_labels, parent, false);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return inflateView(context, parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public LabelsViewHolder createViewHolder(View view) {
        // The listener from getItemClickListener is cast to the holder's generic listener type
        // with no runtime check, which is why the warning is suppressed.
        return new LabelsViewHolder(view, (GroupListAdapter.OnItemClickListener) getItemClickListener());
    }

    /**
     * Inner rather than static, so bind can call the enclosing item's overridable getters.
     */
    public class LabelsViewHolder extends GroupListViewHolder<DataHolderType, Model> {
        private final TextView titleView;
        private final TextView[] valueViews;

        public LabelsViewHolder(View view, GroupListAdapter.OnItemClickListener<GroupListViewHolder<DataHolderType, Model>> listener) {
            super(view, listener);
            titleView = view.findViewById(R.id.list_item_labels_title);
            valueViews = new TextView[]{
                    view.findViewById(R.id.list_item_labels_first),
                    view.findViewById(R.id.list_item_labels_second),
                    view.findViewById(R.id.list_item_labels_third),
                    view.findViewById(R.id.list_item_labels_fourth)};
        }

        @Override
        public void bind(DataHolderType dataHolder, int position, DataHolderType previous) {
            Model model = dataHolder.getModel();
            setText(titleView, getTitle(model));
            setText(valueViews[0], getFirstValue(model));
            setText(valueViews[1], getSecondValue(model));
            setText(valueViews[2], getThirdValue(model));
            setText(valueViews[3], getFourthValue(model));
        }

        /**
         * Uses GONE rather than INVISIBLE, so hidden views take no space and the others close up.
         * Any non-null text, even an empty one, makes the view visible again.
         */
        private void setText(TextView view, String text) {
            view.setText(text);
            view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The texts of one row. The 1-X-2 names (name, one, x, two, source) are the same five texts
     * as title and the four values.
     */
    public static class LabelData {
        public final String title;
        public final String firstValue;
        public final String secondValue;
        public final String thirdValue;
        public final String fourthValue;
        public final String name;
        public final String one;
        public final String x;
        public final String two;
        public final String source;

        /**
         * Chained assignments give each 1-X-2 alias the same reference as its primary field. For
         * example, new LabelData("A", "1.5", null, "3", null) has title and name both "A", and x
         * and secondValue both null.
         */
        public LabelData(String title, String firstValue, String secondValue, String thirdValue, String fourthValue) {
            this.title = this.name = title;
            this.firstValue = this.one = firstValue;
            this.secondValue = this.x = secondValue;
            this.thirdValue = this.two = thirdValue;
            this.fourthValue = this.source = fourthValue;
        }

        /**
         * Compares only the five primary fields, which is enough because the constructor always
         * sets the aliases equal to them. Nulls compare equal, so two rows whose texts are all
         * null match, while a null argument returns false.
         */
        public boolean matches(LabelData other) {
            return other != null
                    && Objects.equals(title, other.title)
                    && Objects.equals(firstValue, other.firstValue)
                    && Objects.equals(secondValue, other.secondValue)
                    && Objects.equals(thirdValue, other.thirdValue)
                    && Objects.equals(fourthValue, other.fourthValue);
        }
    }
}
