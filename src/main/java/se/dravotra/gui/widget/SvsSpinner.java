/*
 * Spinner that fills itself from SpinnerItem arrays or lists through an ArrayAdapter. The
 * closed-view layout comes from a styleable attribute, from setLayout or from a default, and every
 * setItems variant uses the platform's simple_spinner_dropdown_item for drop-down rows. Each item
 * shows its label through toString and carries an arbitrary value object.
 */
package se.dravotra.gui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.List;

import se.dravotra.gui.Resources2;

public class SvsSpinner extends AppCompatSpinner {
    private static final int defaultItemLayout = Resources2.Layout2.default_spinner_item;
    private int itemLayout = defaultItemLayout;

    public SvsSpinner(Context context) {
        this(context, null);
    }

    public SvsSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SvsSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, Resources2.Styleable.SvsSpinner, 0, 0);
        // The attribute overrides the default layout only when it is set.
        itemLayout = attributes.getResourceId(Resources2.Styleable.SvsSpinner_itemLayout, itemLayout);
        attributes.recycle();
    }

    public void setLayout(int resourceId) {
        // Affects only later setItems calls; an adapter already set keeps its layout.
        this.itemLayout = resourceId;
    }

    public void setItems(SvsSpinner.SpinnerItem... items) {
        // This ArrayAdapter constructor puts each item's toString into the layout, so the layout's
        // root has to be a TextView.
        ArrayAdapter<SvsSpinner.SpinnerItem> adapter = new ArrayAdapter<>(getContext(), itemLayout, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }

    public void setItems(List<SpinnerItem> items) {
        ArrayAdapter<SvsSpinner.SpinnerItem> adapter = new ArrayAdapter<>(getContext(), itemLayout, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }

    /**
     * Sets the items but leaves the last one out of the adapter's count, so it is not displayed.
     */
    public void setItemsHideLast(List<SpinnerItem> items){
        ArrayAdapter<SvsSpinner.SpinnerItem> adapter =
                new ArrayAdapter<SvsSpinner.SpinnerItem>(getContext(), itemLayout, items){
                    @Override
                    public int getCount() {
                        // The hidden item stays in the adapter's list and is still returned by
                        // getItem for its index.
                        return super.getCount() -1; // the last item is not displayed
                    }
                };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }

    /**
     * Pairs the label the spinner shows with the value the caller reads back from the selected
     * item.
     */
    public static class SpinnerItem {
        public final String label;
        public final Object value;

        public SpinnerItem(String label, Object value) {
            this.label = label;
            this.value = value;
        }

        @Override
        public String toString() {
            // ArrayAdapter fills each row's TextView with this text.
            return label;
        }
    }
}
