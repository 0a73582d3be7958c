/*
 * Shows a spinner row for choosing the system size of a betslip, with three fixed choices for
 * sizes 2, 3 and 4. The holder's integer becomes a choices object whose selected option is one of
 * the shared static instances. Binding fills the spinner and selects the matching entry by index.
 * When the user picks an entry, its count goes to the betslip's setSystemSize, after which the
 * betslip's getCoupons is called.
 */
package se.dravotra.sport.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.dravotra.gui.lists.GroupListAdapter.DataHolder;
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.widget.SvsSpinner;
import se.dravotra.gui.widget.SvsSpinner.SpinnerItem;
import se.dravotra.sport.R;
import se.dravotra.tools.betslip.Betslip;

public class SystemTypeSelectorItem extends GroupListAdapter2 {
    private final Betslip<?, ?> betslip;

    @Override
    public GroupListViewHolder createViewHolder(View view) {
        return newViewHolder(view);
    }

    public SystemTypeSelectorItem(Betslip<?, ?> betslip) {
        this.betslip = betslip;
    }

    @Override
    public int getViewType() {
        // The view type is the data holder class hash, which ties this adapter to
        // SystemTypeDataHolder rows.
        return SystemTypeDataHolder.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(
                R.layout.list_item_betslip_oddset_system_type_selector, parent, false);
    }

    public SystemTypeViewHolder newViewHolder(View view) {
        return new SystemTypeViewHolder(view, getItemClickListener());
    }

    /**
     * A spinner entry: the label text shown and the system size sent to the betslip.
     */
    static class SystemType {
        final String label;
        final int count;

        SystemType(String label, int count) {
            this.label = label;
            this.count = count;
        }

        /**
         * Two entries are equal when both count and label match, with a null label equal only to
         * another null label.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SystemType that = (SystemType) o;

            if (count != that.count) return false;
            return label != null ? label.equals(that.label) : that.label == null;
        }

        @Override
        public int hashCode() {
            // Hash matches equals: label hash, or 0 for null, times 31, plus count. For example, a
            // null label with count 3 gives 3.
            int result = label != null ? label.hashCode() : 0;
            result = 31 * result + count;
            return result;
        }

    }

    static class SystemTypeChoices {
        /**
         * The options are static and shared, so every choices object lists and selects the very
         * same instances.
         */
        private static SystemType dubbel = new SystemType("Dubbel - 3-6 Matcher", 2);
        private static SystemType trippel = new SystemType("Trippel - 4-6 Matcher", 3);
        private static SystemType fyrling = new SystemType("Fyrling - 5-6 Matcher", 4);
        /**
         * List order sets the spinner order: index 0 is size 2, 1 is size 3 and 2 is size 4.
         */
        final List<SystemType> options = Arrays.asList(dubbel, trippel, fyrling);
        SystemType selected;

        SystemTypeChoices(Integer count) {
            // Unboxing a null count throws. Any count other than 3 or 4 falls to the shared
            // default, so 7 selects the size 2 entry.
            switch ((int) count) {
                case 2:
                default:
                    selected = dubbel;
                    break;
                case 3:
                    selected = trippel;
                    break;
                case 4:
                    selected = fyrling;
                    break;
            }
        }
    }

    public static class SystemTypeDataHolder extends DataHolder<SystemTypeChoices> {
        public SystemTypeDataHolder(Integer model) {
            super(new SystemTypeChoices(model));
        }

        @Override
        public Object getId() { return "SystemTypeDataHolder"; }

        @Override
        public boolean isSameAs(DataHolder<SystemTypeChoices> other) {
            // Rows with the same selected size count as unchanged; labels are not compared.
            return getModel().selected.count == other.getModel().selected.count;
        }
    }

    public class SystemTypeViewHolder extends GroupListViewHolder<SystemTypeDataHolder, SystemTypeChoices> {
        private final SvsSpinner systemSpinner;

        @Override
        public void bind(SystemTypeDataHolder d, int position, SystemTypeDataHolder previous) {
            // A new item list is built on each bind, with each entry's value being its SystemType.
            List<SpinnerItem> items = new ArrayList<>();
            SystemTypeChoices systemTypes = d.getModel();
            for(SystemType t : systemTypes.options) {
                items.add(new SpinnerItem(t.label, t));
            }

            systemSpinner.setItems(items);
            // indexOf uses SystemType.equals, and since selected is always one of the listed
            // options, the index is 0, 1 or 2.
            systemSpinner.setSelection(systemTypes.options.indexOf(systemTypes.selected));
        }

        public SystemTypeViewHolder(final View view, OnItemClickListener itemClickListener) {
            super(view, itemClickListener);
            this.systemSpinner = (SvsSpinner) view.findViewById(R.id.list_item_betslip_oddset_system_type_selector_title);
            // Selecting an entry reads its SystemType back from the spinner item and passes it on.
            systemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    SpinnerItem item = (SpinnerItem)parent.getItemAtPosition(position);
                    // The cast holds because bind only adds SystemType values to the spinner
                    // items.
                    SystemType value = (SystemType) item.value;
                    onTypeSelected(value);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        private void onTypeSelected(SystemType type) {
            // The size is set first, then the betslip's getCoupons is called.
            betslip.setSystemSize(type.count);
            betslip.getCoupons();
        }
    }

}
