/*
 * Supplies an adapter row with two spinners. SpinnerSelection holds two option lists and one
 * selected index for each, and it is the state that the row's views and listeners share. When the
 * user picks a different entry, a spinner listener writes the new index into the currently bound
 * model and then notifies the item click listener. On bind, the holder rebuilds both spinners'
 * entries from the options and restores the stored indices. Items count as the same when their
 * option lists are equal, whatever the selected indices.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import se.dravotra.gui.Resources2;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.widget.SvsSpinner;
import se.dravotra.modelutils.ValueUtil;

public class TwoSpinnerSelectorsListItem extends GroupListAdapter2 {

    @Override
    public GroupListViewHolder createViewHolder(View view) {
        return createHolder(view);
    }

    @Override
    public int getViewType() {
        // Every two-spinner row returns the same view type, so their views are recycled among such
        // rows.
        return TwoSpinnerItem.class.hashCode();
    }

    @Override
    public View createView(Context ctx, ViewGroup parent) {
        return LayoutInflater.from(ctx).inflate(Resources2.Layout2.list_item_two_spinner_selectors, parent, false);
    }

    public TwoSpinnerViewHolder createHolder(View view) {
        return new TwoSpinnerViewHolder(view, getItemClickListener());
    }

    public static class TwoSpinnerItem extends GroupListAdapter.DataHolder<SpinnerSelection> {

        public TwoSpinnerItem(String prefix, List<SpinnerOption> firstOptions, List<SpinnerOption> secondOptions, int firstSelected, int secondSelected) {
            super(new SpinnerSelection(prefix, firstOptions, secondOptions, firstSelected, secondSelected));
        }

        @Override
        public Object getId() {
            return getModel().id;
        }

        @Override
        public boolean isSameAs(GroupListAdapter.DataHolder<SpinnerSelection> dataHolder) {
            // Only the option lists are compared, so a changed selection alone is not a content
            // difference.
            return getModel().hasSameOptions(dataHolder.getModel());
        }

    }

    public static class SpinnerSelection {

        /**
         * Derived from the prefix alone, so two rows with the same prefix share an id.
         */
        private final Integer id;
        /**
         * The selected indices are not final, because the spinner listeners update them in place.
         */
        private int firstSelected;
        private int secondSelected;

        private final List<SpinnerOption> firstOptions;
        private final List<SpinnerOption> secondOptions;

        /**
         * Empty lists with both indices at 0. On this instance getFirstSelected and
         * getSecondSelected throw IndexOutOfBoundsException.
         */
        public SpinnerSelection() {
            id = 0;
            firstOptions = new ArrayList<>();
            secondOptions = new ArrayList<>();
        }

        SpinnerSelection(String prefix, List<SpinnerOption> firstOptions, List<SpinnerOption> secondOptions, int firstSelected, int secondSelected) {
            id = ValueUtil.hashCodeOfObjects(prefix, "two_spinners_selectors");
            this.firstOptions = firstOptions;
            this.secondOptions = secondOptions;
            // An index past the end falls back to 0. For example, 3 options with firstSelected 5
            // gives 0. Negative indices are kept as given.
            this.firstSelected = (firstSelected >= firstOptions.size()) ? 0 : firstSelected;
            this.secondSelected = (secondSelected >= secondOptions.size()) ? 0 : secondSelected;
        }

        public SpinnerOption getFirstSelected() {
            return firstOptions.get(firstSelected);
        }

        public SpinnerOption getSecondSelected() {
            return secondOptions.get(secondSelected);
        }

        public boolean hasSameOptions(SpinnerSelection selection) {
            // The casts pick the Object overload of isNotEqual. SpinnerOption keeps Object's
            // equals, so any element-wise comparison matches options by identity.
            if (ValueUtil.isNotEqual((Object) firstOptions, (Object) selection.firstOptions)) return false;
            if (ValueUtil.isNotEqual((Object) secondOptions, (Object) selection.secondOptions)) return false;
            return true;
        }
    }

    public static class SpinnerOption {

        /**
         * Passed to SvsSpinner.SpinnerItem as an Integer when the row is bound.
         */
        public final int value;
        public final String label;

        public SpinnerOption(int value, String label) {
            this.value = value;
            this.label = label;
        }

    }

    public class TwoSpinnerViewHolder extends GroupListViewHolder<TwoSpinnerItem, SpinnerSelection> {

        private final SvsSpinner firstSpinner, secondSpinner;

        /**
         * Both listeners are set once here. They read getDataHolder() when an event fires, so they
         * update whichever item is bound at that moment.
         */
        public TwoSpinnerViewHolder(View view, GroupListAdapter.OnItemClickListener listener) {
            super(view, listener);
            firstSpinner = (SvsSpinner) view.findViewById(Resources2.Id.list_item_first_spinner);
            secondSpinner = (SvsSpinner) view.findViewById(Resources2.Id.list_item_second_spinner);

            firstSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int id, long rowId) {
                    // The parameter named id is the selected position. Positions beyond the
                    // spinner's item count are ignored.
                    if (id >= firstSpinner.getCount()) {
                        return;
                    }
                    SvsSpinner.SpinnerItem selected = (SvsSpinner.SpinnerItem) adapterView.getItemAtPosition(id);
                    if (selected != null) {
                        SpinnerSelection model = getDataHolder().getModel();
                        // When bind calls setSelection with the stored index, the position equals
                        // the model's index, so no click is reported for restoring the selection.
                        if (id != model.firstSelected) {
                            // The model is updated before the listener runs, so the listener reads
                            // the new index.
                            model.firstSelected = id;
                            listener.onItemClicked(TwoSpinnerViewHolder.this, view);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    // No-op
                }
            });

            secondSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int id, long rowId) {
                    if (id >= secondSpinner.getCount()) {
                        return;
                    }
                    SvsSpinner.SpinnerItem selected = (SvsSpinner.SpinnerItem) adapterView.getItemAtPosition(id);
                    if (selected != null) {
                        SpinnerSelection model = getDataHolder().getModel();
                        if (id != model.secondSelected) {
                            // Same order as for the first spinner: store the new index, then
                            // notify.
                            model.secondSelected = id;
                            listener.onItemClicked(TwoSpinnerViewHolder.this, view);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    // No-op
                }
            });
        }

        @Override
        public void bind(TwoSpinnerItem item, int position, TwoSpinnerItem previousItem) {
            SpinnerSelection model = item.getModel();
            if (model == null) {
                return;
            }

            // The spinner entries are rebuilt on every bind. setItems must come before
            // setSelection so that the index refers to the new entries.
            List<SvsSpinner.SpinnerItem> firstItems = new ArrayList<>(model.firstOptions.size());
            for(SpinnerOption option : model.firstOptions) {
                firstItems.add(new SvsSpinner.SpinnerItem(option.label, Integer.valueOf(option.value)));
            }
            firstSpinner.setItems(firstItems);
            firstSpinner.setSelection(model.firstSelected);

            List<SvsSpinner.SpinnerItem> secondItems = new ArrayList<>(model.secondOptions.size());
            for(SpinnerOption option : model.secondOptions) {
                secondItems.add(new SvsSpinner.SpinnerItem(option.label, Integer.valueOf(option.value)));
            }
            secondSpinner.setItems(secondItems);
            secondSpinner.setSelection(model.secondSelected);
        }
    }


}
