/*
 * Shows a sticky row of three toggle buttons that choose the betslip mode: single, combo or
 * system. A click checks the chosen button, then tells the betslip about the new mode. Binding
 * only sets the checked state from the holder's mode number. The betslip is given to the adapter
 * and shared by every view holder it creates.
 */
package se.dravotra.sport.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;

import se.dravotra.gui.lists.GroupListAdapter.DataHolder;
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.sport.R;
import se.dravotra.tools.betslip.Betslip;

public class OddsetModeSelectorItem extends GroupListAdapter2 {
    /**
     * This betslip receives changeMode calls from button clicks in every row this adapter creates.
     */
    private final Betslip<?, ?> betslip;

    @Override
    public GroupListViewHolder createViewHolder(View view) {
        return newViewHolder(view);
    }

    public OddsetModeSelectorItem(Betslip<?,?> betslip) {
        this.betslip = betslip;
    }

    @Override
    public int getViewType() {
        // The view type is the data holder class hash, which ties this adapter to ModeDataHolder
        // rows.
        return ModeDataHolder.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(
                R.layout.list_item_betslip_oddset_mode_selector, parent, false);
    }

    public ModeViewHolder newViewHolder(View view) {
        return new ModeViewHolder(view, getItemClickListener());
    }

    public static class ModeDataHolder extends DataHolder<Integer> {
        public ModeDataHolder(Integer mode) {
            super(mode);
        }

        @Override
        public Object getId() { return "ModeDataHolder"; }

        /**
         * Sticky marks the row for the list base class to handle as a sticky item.
         */
        @Override
        public boolean isSticky() { return true; }

        @Override
        public boolean isSameAs(DataHolder<Integer> other) {
            // Rows with the same mode number count as unchanged.
            return getModel().equals(other.getModel());
        }
    }

    public class ModeViewHolder extends GroupListViewHolder<ModeDataHolder, Integer> {
        final MaterialButton singleButton;
        final MaterialButton comboButton;
        final MaterialButton systemButton;

        public ModeViewHolder(final View view, OnItemClickListener itemClickListener) {
            super(view, itemClickListener);
            this.singleButton = (MaterialButton) view.findViewById(R.id.list_item_betslip_mode_single);
            this.comboButton = (MaterialButton) view.findViewById(R.id.list_item_betslip_mode_combo);
            this.systemButton = (MaterialButton) view.findViewById(R.id.list_item_betslip_mode_system);

            // Each button maps to a mode number through its own handler.
            singleButton.setOnClickListener(this::onSingleClicked);
            comboButton.setOnClickListener(this::onComboClicked);
            systemButton.setOnClickListener(this::onSystemClicked);
        }

        private void onSingleClicked(View v) {
            select(1);
        }

        private void onComboClicked(View v) {
            select(2);
        }

        private void onSystemClicked(View v) {
            select(3);
        }

        /**
         * The buttons are updated before the betslip is told, so the checked state changes at once
         * whatever the betslip does next.
         */
        private void select(int mode) {
            updateChecked(mode);
            betslip.changeMode(mode);
        }

        // 1 = single, 2 = combo, 3 = system
        private void updateChecked (int mode) {
            // A mode outside 1 to 3 leaves all three buttons unchecked.
            singleButton.setChecked(mode == 1);
            comboButton.setChecked(mode == 2);
            systemButton.setChecked(mode == 3);
        }

        @Override
        public void bind(ModeDataHolder d, int position, ModeDataHolder previous) {
            Integer mode = d.getModel();
            updateChecked(mode);
        }
    }

}
