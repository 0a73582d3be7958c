/*
 * Shows a spinner row for picking one option, built either from a match's statistics periods or
 * from a list of league tables. SelectorData builds the option list and the initial selection in
 * its constructor. On each bind, the view holder turns those options into SvsSpinner items and
 * selects the current one. When the user picks a different option, the holder writes it into the
 * same SelectorData and notifies the click listener. Item identity is a hash of the caller's key,
 * and sameness compares only the option lists.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import se.dravotra.api.sport.model.MatchPeriodStatistics;
import se.dravotra.api.sport.model.MatchStatistic;
import se.dravotra.api.sport.model.leaguetable.LeagueTable;
import se.dravotra.gui.R;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.widget.SvsSpinner;
import se.dravotra.modelutils.StatisticsPeriod;
import se.dravotra.modelutils.ValueUtil;
import se.dravotra.tools.StringUtils;

public class SingleSelectorListItem extends GroupListAdapter2 {

    @Override
    public int getViewType() {
        return SingleSelectorItem.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.list_item_single_selector, parent, false);
    }

    @Override
    public SingleSelectorViewHolder createViewHolder(View itemView) {
        return new SingleSelectorViewHolder(itemView, getItemClickListener());
    }

    public static class SelectorOption {
        /**
         * Text shown in the spinner.
         */
        public final String label;
        /**
         * Matched against the requested selection and compared to detect a change of choice.
         */
        public final String value;

        public SelectorOption() {
            this.label = "";
            this.value = "";
        }

        SelectorOption(String aLabel, String aValue) {
            this.label = aLabel;
            this.value = aValue;
        }
    }

    public static class SelectorData {

        public SelectorOption selected;
        final List<SelectorOption> options = new ArrayList<>();
        /**
         * The hash of the caller key and "single_selector"; the no-argument constructor uses 0
         * instead.
         */
        private final Integer key;

        public SelectorData() {
            this.key = 0;
        }

        SelectorData(String key, Resources r, final MatchPeriodStatistics stats, int action) {
            this.key = ValueUtil.hashCodeOfObjects(key, "single_selector");

            // With null stats, the option list stays empty and selected stays null.
            if (stats != null) {
                // The action number becomes its decimal string and is selected only if a period's
                // toString() equals it exactly.
                String selectedValue = String.valueOf(action);

                // Options are added in a fixed order: period 1, 2, 3, overtime, then total. A
                // period with empty stats is skipped because addOption returns null, and
                // selectIfMatch ignores null.
                selectIfMatch(selectedValue,
                        addOption(stats.getPeriod1Stats(),
                                r.getString(R.string.builder_list_item_single_selector_period1),
                                StatisticsPeriod.PERIOD_1.toString()));

                selectIfMatch(selectedValue,
                        addOption(stats.getPeriod2Stats(),
                            r.getString(R.string.builder_list_item_single_selector_period2),
                            StatisticsPeriod.PERIOD_2.toString()));

                selectIfMatch(selectedValue,
                        addOption(stats.getPeriod3Stats(),
                                r.getString(R.string.builder_list_item_single_selector_period3),
                                StatisticsPeriod.PERIOD_3.toString()));

                selectIfMatch(selectedValue,
                        addOption(stats.getOvertimeStats(),
                                r.getString(R.string.builder_list_item_single_selector_overtime),
                                StatisticsPeriod.OVERTIME.toString()));

                selectIfMatch(selectedValue,
                        addOption(stats.getTotalStats(),
                                r.getString(R.string.builder_list_item_single_selector_total),
                                StatisticsPeriod.TOTAL.toString()));

                // If no period matched, the last added option is used, which is total when it has
                // stats; with no options, lastOrNull leaves selected null.
                if(selected == null) {
                    selected = kotlin.collections.CollectionsKt.lastOrNull(options);
                }
            }
        }

        SelectorData(String key, List<LeagueTable> aLeagues, String aSelectedLeague) {
            this.key = ValueUtil.hashCodeOfObjects(key, "single_selector");

            // Each league's name is both label and value. If two leagues share the requested name,
            // the later one becomes selected because the loop does not stop on a match.
            for(LeagueTable league: aLeagues) {
                final String leagueAlias = league.getName();
                final SelectorOption option = new SelectorOption(leagueAlias, leagueAlias);
                options.add(option);

                if(option.value.equals(aSelectedLeague)) {
                    selected = option;
                }
            }

            // Falls back to the first league; an empty list leaves selected null.
            if(selected == null) {
                selected = kotlin.collections.CollectionsKt.firstOrNull(options);
            }
        }

        private void selectIfMatch(String selectedValue, SelectorOption option) {
            if(option == null) {
                return;
            }

            if(StringUtils.isEmpty(selectedValue)) {
                return;
            }

            if(Objects.equals(selectedValue, option.value)) {
                this.selected = option;
            }
        }

        @Nullable
        private SelectorOption addOption(List<MatchStatistic> stats, String label, String value) {
            if (ValueUtil.isNotEmpty(stats)) {
                SelectorOption option = new SelectorOption(label, value);
                options.add(option);
                return option;
            }
            return null;
        }

        public boolean sameOptions(SelectorData model) {
            // Only the option lists are compared; the selected option is not part of this check.
            return ValueUtil.isEqual(options, model.options);
        }
    }

    public static class SingleSelectorItem extends GroupListAdapter.DataHolder<SelectorData> {

        public SingleSelectorItem(String key, Resources r, final MatchPeriodStatistics stats, int action) {
                super(new SelectorData(key, r, stats, action));
        }

        public SingleSelectorItem(String key, List<LeagueTable> aLeagues, String aSelectedLeague) {
            super(new SelectorData(key, aLeagues, aSelectedLeague));
        }

        @Override
        public Object getId() {
            return getModel().key;
        }

        @Override
        public boolean isSameAs(GroupListAdapter.DataHolder<SelectorData> other) {
            // Two items count as the same when their options match, even if they hold different
            // selections.
            return getModel().sameOptions(other.getModel());
        }
    }

    public class SingleSelectorViewHolder extends GroupListViewHolder<SingleSelectorListItem.SingleSelectorItem, SelectorData> {

        private final SvsSpinner selector;

        public SingleSelectorViewHolder(View itemView, GroupListAdapter.OnItemClickListener listener) {
            super(itemView, listener);

            selector = itemView.findViewById(R.id.list_item_single_selector);
            // The listener is attached once, and on each callback it reads the holder's current
            // data through getDataHolder(), so it follows whatever item was bound last.
            selector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    SvsSpinner.SpinnerItem selected = (SvsSpinner.SpinnerItem) parent.getItemAtPosition(position);
                    if (selected == null) {
                        return;
                    }

                    SelectorData data = getDataHolder().getModel();
                    SelectorOption option = (SelectorOption) selected.value;
                    SelectorOption oldSelected = data.selected;
                    // bind's setSelection can trigger this callback with the option already held
                    // in data.selected. Comparing values keeps that from being reported as a user
                    // change.
                    boolean selectionChanged = ValueUtil.isNotEqual(option.value, oldSelected.value);

                    if (selectionChanged) {
                        // The selection is stored in the shared SelectorData before the listener
                        // runs, so the listener sees the new choice.
                        data.selected = option;

                        GroupListAdapter.OnItemClickListener l = listener;
                        if (l != null) {
                            l.onItemClicked(SingleSelectorViewHolder.this, view);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        @Override
        public void bind(SingleSelectorListItem.SingleSelectorItem listItem, int position, SingleSelectorItem prev) {
            List<SvsSpinner.SpinnerItem> adapterList = new ArrayList<>();
            SelectorData data = listItem.getModel();

            // With no model, the spinner keeps the items from its previous binding.
            if (data == null) {
                return;
            }

            // Each spinner item carries its SelectorOption as its value, which onItemSelected
            // casts back.
            for (SelectorOption option : data.options) {
                adapterList.add(new SvsSpinner.SpinnerItem(option.label, option));
            }

            selector.setItems(adapterList);
            // selected is one of the instances in options, so indexOf finds its position in the
            // list that was just set.
            selector.setSelection(data.options.indexOf(data.selected));
        }
    }
}
