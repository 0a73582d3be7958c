/*
 * Turns one MatchStatistic into a list row that shows a title, the home and away values as text,
 * and a circle comparison drawn from the same numbers. CircleComparisonData is built once per
 * statistic. CircleComparisonItem wraps it for the adapter and supplies its id and its change
 * check. CircleComparisonViewHolder copies the data into the inflated row views on bind. The outer
 * class reports the view type and creates both the row layout and its holder.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.dravotra.api.sport.model.MatchStatistic;
import se.dravotra.gui.R;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.widget.SvsCircleComparisonView;

import static se.dravotra.modelutils.ValueUtil.firstNonNull;
import static se.dravotra.modelutils.ValueUtil.hashCodeOfObjects;
import static se.dravotra.modelutils.ValueUtil.isNotEqual;
import static se.dravotra.modelutils.ValueUtil.parseFloatOr;

public class CircleComparisonListItem extends GroupListAdapter2 {
    static class CircleComparisonData {
        String title;
        String leftValue;
        String rightValue;

        Float leftPercent;
        Float rightPercent;

        Integer resourceId;

        CircleComparisonData() {
        }

        /**
         * The display strings keep the raw home and away text and add a percent sign only when
         * getPercentage gives true. The float fields are parsed from the same raw text, so a home
         * value of "45" is shown as "45%" but still feeds 45.0 to the circle.
         */
        public CircleComparisonData(String resourcePrefix, MatchStatistic statistic) {
            title = firstNonNull(statistic.getName(), "");
            String home = firstNonNull(statistic.getHome(), "0");
            String away = firstNonNull(statistic.getAway(), "0");
            boolean isPercentage = firstNonNull(statistic.getPercentage(), false);
            leftValue = isPercentage ? home + "%" : home;
            rightValue = isPercentage ? away + "%" : away;

            // Each side is parsed with 0f passed as the fallback, so the circle gets a number even
            // when the text cannot be read.
            leftPercent = parseFloatOr(home, 0f);
            rightPercent = parseFloatOr(away, 0f);
            // The id is built only from the prefix, the title and a constant, not from the values.
            // A statistic whose numbers change therefore keeps its id, and isSameAs reports the
            // change.
            resourceId = hashCodeOfObjects(resourcePrefix, title, "circle_comparison");
        }

        /**
         * Compares only the displayed fields and skips resourceId, because getId already covers
         * identity.
         */
        public boolean isSameAs(CircleComparisonData model) {
            if (isNotEqual(title, model.title)) return false;
            if (isNotEqual(leftValue, model.leftValue)) return false;
            if (isNotEqual(rightValue, model.rightValue)) return false;
            if (isNotEqual(leftPercent, model.leftPercent)) return false;
            if (isNotEqual(rightPercent, model.rightPercent)) return false;
            return true;
        }
    }

    public static class CircleComparisonItem extends GroupListAdapter.DataHolder<CircleComparisonData> {
        public CircleComparisonItem(String resourcePrefix, MatchStatistic statistic) {
            super(new CircleComparisonData(resourcePrefix, statistic));
        }

        @Override
        public Object getId() {
            return getModel().resourceId;
        }

        @Override
        public boolean isSameAs(GroupListAdapter.DataHolder<CircleComparisonData> newItemData) {
            return getModel().isSameAs(newItemData.getModel());
        }
    }

    public class CircleComparisonViewHolder extends GroupListViewHolder<CircleComparisonItem, CircleComparisonData> {
        TextView titleView;
        TextView leftValueView;
        TextView rightValueView;
        SvsCircleComparisonView comparisonView;

        public CircleComparisonViewHolder(View itemView, GroupListAdapter.OnItemClickListener itemClickListener) {
            super(itemView, itemClickListener);
            titleView = itemView.findViewById(R.id.hockey_circle_comparison_view_title);
            leftValueView = itemView.findViewById(R.id.circle_comparison_view_left_value);
            rightValueView = itemView.findViewById(R.id.circle_comparison_view_right_value);

            comparisonView = itemView.findViewById(R.id.circle_comparison_view);
        }

        @Override
        public void bind(CircleComparisonItem item, int position, CircleComparisonItem nextItem) {
            CircleComparisonData data = item.getModel();
            if (data == null) {
                return;
            }

            // The no-argument constructor leaves the boxed Float fields null, so each one is
            // wrapped in firstNonNull with 0f before it reaches the view.
            comparisonView.setValues(firstNonNull(data.leftPercent, 0f), firstNonNull(data.rightPercent, 0f), data.resourceId);
            titleView.setText(data.title);
            leftValueView.setText(data.leftValue);
            rightValueView.setText(data.rightValue);
        }
    }

    @Override
    public int getViewType() {
        // The value comes from the class object's hash, so every CircleComparisonItem reports the
        // same view type.
        return CircleComparisonItem.class.hashCode();
    }

    @Override
    public ViewGroup createView(Context context, ViewGroup parent) {
        // Passing the parent with attachToRoot false lets the layout params resolve against the
        // list without adding the row to it. The cast only works if the layout's root is a
        // ViewGroup.
        return (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.list_item_sportservice_football_circle_comparison, parent, false);
    }

    @Override
    public CircleComparisonViewHolder createViewHolder(View view) {
        return new CircleComparisonViewHolder(view, getItemClickListener());
    }
}
