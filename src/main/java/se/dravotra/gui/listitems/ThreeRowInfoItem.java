/*
 * Abstract list row with a title and two info lines, built on LayoutItemBuilder. Subclasses choose
 * the layout through getLayoutResId and supply the three texts. The inflateView hook inflates that
 * layout, and ThreeRowViewHolder looks up three fixed ids in it, so any layout a subclass returns
 * must contain them. ThreeValueRow is a separate value holder whose id depends only on a type hash
 * and the title, while its matches method compares the displayed content.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.dravotra.gui.R;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.lists.LayoutItemBuilder;
import se.dravotra.modelutils.ValueUtil;

/**
 * Item that displays three texts: a title and two info rows.
 * <p>
 * Note that this item automatically makes the view clickable
 */
public abstract class ThreeRowInfoItem<Model> extends LayoutItemBuilder<GroupListViewHolder<GroupListAdapter.DataHolder<Model>, Model>, GroupListAdapter.DataHolder<Model>, Model> {
    @Override
    public GroupListViewHolder createViewHolder(View view) {
        return createHolder(view);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, Context context, ViewGroup parent) {
        // The parent is used only for layout parameters; the list attaches the returned view
        // itself.
        return inflater.inflate(getLayoutResId(), parent, false);
    }

    public abstract CharSequence getTitle(Model model);

    public abstract CharSequence getInfoOne(Model model);

    public abstract CharSequence getInfoTwo(Model model);

    /**
     * Returns the layout resource id to inflate
     *
     * @return the used layout resource id
     */
    protected abstract int getLayoutResId();

    /**
     * Declared final, so every subclass uses this holder and its fixed view ids.
     */
    public final ThreeRowViewHolder createHolder(View view) {
        return new ThreeRowViewHolder(view, getItemClickListener());
    }

    public final class ThreeRowViewHolder extends GroupListViewHolder<GroupListAdapter.DataHolder<Model>, Model> {
        private final TextView titleView;
        private final TextView infoOneView;
        private final TextView infoTwoView;

        public ThreeRowViewHolder(View view, GroupListAdapter.OnItemClickListener itemClickListener) {
            super(view, itemClickListener);
            // Each subclass layout must contain these three ids, because findViewById returns null
            // for a missing id and bind would then throw.
            titleView = (TextView) view.findViewById(R.id.info_row_title);
            infoOneView = (TextView) view.findViewById(R.id.info_row_one);
            infoTwoView = (TextView) view.findViewById(R.id.info_row_two);

            view.setOnClickListener(this);
        }

        @Override
        public void bind(GroupListAdapter.DataHolder<Model> modelHolder, int position, GroupListAdapter.DataHolder<Model> previousModelHolder) {
            Model model = modelHolder.getModel();
            // A null model skips binding, so a recycled view keeps its earlier text.
            if (model == null) {
                return;
            }
            final CharSequence infoOne = getInfoOne(model);
            final CharSequence infoTwo = getInfoTwo(model);
            titleView.setText(getTitle(model));
            infoOneView.setText(infoOne);
            infoTwoView.setText(infoTwo);
        }
    }

    /**
     * rowId depends only on typeHash and title, so a row keeps its id while its info texts change,
     * and matches is what detects that change.
     */
    final static class ThreeValueRow {
        final String title, infoOne, infoTwo;
        final Integer rowId;

        ThreeValueRow(Integer typeHash, String title, String infoOne, String infoTwo) {
            // For example, two rows with the same typeHash and the title "Goals" get the same
            // rowId even if their info lines differ.
            this.rowId = ValueUtil.hashCodeOfObjects(typeHash, "_3_columns_row_", title);
            this.title = title;
            this.infoOne = infoOne;
            this.infoTwo = infoTwo;
        }

        /**
         * Compares only the three texts, with null matching only null; rowId is not compared. A
         * non-identical aData must not be null.
         */
        public boolean matches(ThreeValueRow aData) {
            if (this == aData) {
                return true;
            }

            if (title != null ? !title.equals(aData.title) : aData.title != null) {
                return false;
            }

            if (infoOne != null ? !infoOne.equals(aData.infoOne) : aData.infoOne != null) {
                return false;
            }

            return infoTwo != null ? infoTwo.equals(aData.infoTwo) : aData.infoTwo == null;

        }
    }

}
