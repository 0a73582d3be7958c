/*
 * Builds one hockey row from three home/away statistics: shots, missed shots and saves.
 * HockeyShotsData copies the raw strings out of whichever statistics are given. HockeyShotsItem
 * wraps that data with a per-prefix id and a content check. HockeyShotsViewHolder draws shots and
 * missed shots as two circle comparisons with their counts, plus a coloured saves line. The holder
 * is an inner class because bind uses the stats util and amount formatter passed to the outer
 * constructor.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import se.dravotra.api.sport.model.MatchStatistic;
import se.dravotra.gui.R;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.text.StyledText;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.gui.widget.SvsCircleComparisonView;
import se.dravotra.modelutils.SportserviceStatsUtil;
import se.dravotra.tools.StringUtils;
import se.dravotra.tools.formatters.AmountFormatter;

import static se.dravotra.modelutils.ValueUtil.hashCodeOfObjects;
import static se.dravotra.modelutils.ValueUtil.isNotEqual;

public class HockeyShotsListItem extends GroupListAdapter2 {
    private final SportserviceStatsUtil statsUtil;
    private final AmountFormatter formatter;

    public HockeyShotsListItem(SportserviceStatsUtil statsUtil, AmountFormatter formatter) {
        this.statsUtil = statsUtil;
        this.formatter = formatter;
    }

    static class HockeyShotsData {
        String homeShots;
        String awayShots;

        String homeMissedShots;
        String awayMissedShots;

        String homeSaves;
        String awaySaves;

        Integer itemKey;

        HockeyShotsData() {
        }

        public HockeyShotsData(String keyPrefix, MatchStatistic shots, MatchStatistic missedShots, MatchStatistic
                saves) {
            // Any of the three statistics may be null. Its pair of fields then stays null and is
            // left for bind to handle, through parseIntOr for the circles and the emptiness check
            // for saves.
            if (shots != null) {
                homeShots = shots.getHome();
                awayShots = shots.getAway();
            }
            if (missedShots != null) {
                homeMissedShots = missedShots.getHome();
                awayMissedShots = missedShots.getAway();
            }
            if (saves != null) {
                homeSaves = saves.getHome();
                awaySaves = saves.getAway();
            }

            // The key uses only the prefix and a constant, so all hockey shot items with the same
            // prefix share one id, and a data refresh keeps that id.
            itemKey = hashCodeOfObjects(keyPrefix, "hockey_shots");
        }

        /**
         * Checks all six raw strings. itemKey is left out because getId already covers identity.
         */
        public boolean isSameAs(HockeyShotsData model) {
            if (isNotEqual(homeShots, model.homeShots)) return false;
            if (isNotEqual(awayShots, model.awayShots)) return false;
            if (isNotEqual(homeMissedShots, model.homeMissedShots)) return false;
            if (isNotEqual(awayMissedShots, model.awayMissedShots)) return false;
            if (isNotEqual(homeSaves, model.homeSaves)) return false;
            if (isNotEqual(awaySaves, model.awaySaves)) return false;
            return true;
        }
    }

    public static class HockeyShotsItem extends GroupListAdapter.DataHolder<HockeyShotsData> {
        public HockeyShotsItem(String keyPrefix, MatchStatistic shots, MatchStatistic missedShots, MatchStatistic
                saves) {
            super(new HockeyShotsData(keyPrefix, shots, missedShots, saves));
        }

        @Override
        public Object getId() {
            return getModel().itemKey;
        }

        @Override
        public boolean isSameAs(GroupListAdapter.DataHolder<HockeyShotsData> newItemData) {
            return getModel().isSameAs(newItemData.getModel());
        }
    }

    public class HockeyShotsViewHolder extends GroupListViewHolder<HockeyShotsItem, HockeyShotsData> {
        final TextView leftShotsView;
        final TextView rightShotsView;

        final TextView leftMissedShotsView;
        final TextView rightMissedShotsView;

        final SvsCircleComparisonView shotsComparisonView;
        final SvsCircleComparisonView missedShotsComparisonView;

        final TextView savesView;

        public HockeyShotsViewHolder(View itemView, GroupListAdapter.OnItemClickListener
                itemClickListener) {
            super(itemView, itemClickListener);

            leftShotsView = itemView.findViewById(R.id.circle_shots_left_value);
            rightShotsView = itemView.findViewById(R.id.circle_shots_right_value);

            leftMissedShotsView = itemView.findViewById(R.id.circle_missed_shots_left_value);
            rightMissedShotsView = itemView.findViewById(R.id.circle_missed_shots_right_value);

            shotsComparisonView = itemView.findViewById(R.id.circle_shots_comparison_view);
            missedShotsComparisonView = itemView.findViewById(R.id.circle_missed_shots_comparison_view);
            savesView = itemView.findViewById(R.id.hockey_circle_comparison_view_saves_values);
        }

        @Override
        public void bind(HockeyShotsItem item, int position, HockeyShotsItem nextItem) {
            HockeyShotsData data = item.getModel();
            if (data == null) {
                return;
            }

            showShots(data);
            showMissedShots(data);
            showSaves(data);
        }

        /**
         * The line is hidden only when both save values are empty. If just one side is empty, the
         * line is still built and that side is formatted from its empty value.
         */
        private void showSaves(HockeyShotsData data) {
            if (StringUtils.isEmpty(data.homeSaves) && StringUtils.isEmpty(data.awaySaves)) {
                // Holders are rebound with new items, so the view is set to gone here rather than
                // left as an earlier bind set it.
                ViewUtilsKt.setVisibleOrGone(savesView, false);
                return;
            }

            Context context = savesView.getContext();
            String leftSaves = formatter.formatStringAmount(data.homeSaves);
            String rightSaves = formatter.formatStringAmount(data.awaySaves);

            // Each appendColor comes right before the text it colours. Home saves use the
            // prominent colour; the divider and away saves use the right comparison bar colour.
            // The saved-shots label, on its own line, uses the normal text colour.
            Spannable savesText = new StyledText.Builder(context)
                    .appendColor(ContextCompat.getColor(context, R.color.text_white_prominent)).append(leftSaves)
                    .appendColor(ContextCompat.getColor(context, R.color.sportservice_background_right_comparison_bar)).append(" | ")
                    .append(rightSaves).append("\n")
                    .appendColor(ContextCompat.getColor(context, R.color.text_white_normal))
                    .append(context.getString(R.string.builder_list_item_hockey_saved_shots_label))
                    .build();

            ViewUtilsKt.setTextOrHide(savesView, savesText);
        }

        private void showShots(HockeyShotsData data) {
            // Counts are parsed with 0 as the fallback, and the labels show the parsed number
            // rather than the raw text. For example, a raw "12" becomes 12 in both the circle and
            // the label.
            Integer leftShots = statsUtil.parseIntOr(data.homeShots, 0);
            Integer rightShots = statsUtil.parseIntOr(data.awayShots, 0);

            shotsComparisonView.setValues(leftShots, rightShots, data.itemKey);

            leftShotsView.setText(String.valueOf(leftShots));
            rightShotsView.setText(String.valueOf(rightShots));
        }

        private void showMissedShots(HockeyShotsData data) {
            Integer leftMissedShots = statsUtil.parseIntOr(data.homeMissedShots, 0);
            Integer rightMissedShots = statsUtil.parseIntOr(data.awayMissedShots, 0);
            missedShotsComparisonView.setValues(leftMissedShots, rightMissedShots, data.itemKey);
            leftMissedShotsView.setText(String.valueOf(leftMissedShots));
            rightMissedShotsView.setText(String.valueOf(rightMissedShots));
        }
    }

    @Override
    public int getViewType() {
        // The value comes from the class object's hash, so every HockeyShotsItem reports the same
        // view type.
        return HockeyShotsItem.class.hashCode();
    }

    @Override
    public ViewGroup createView(Context context, ViewGroup parent) {
        // Passing the parent with attachToRoot false lets the layout params resolve without adding
        // the row to the parent. The cast assumes the layout's root is a ViewGroup.
        return (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.list_item_sportservice_hockey_shots_comparison, parent, false);
    }

    @Override
    public HockeyShotsViewHolder createViewHolder(View view) {
        return new HockeyShotsViewHolder(view, getItemClickListener());
    }
}
