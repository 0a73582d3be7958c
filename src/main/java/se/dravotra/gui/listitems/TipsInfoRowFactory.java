/*
 * Builds tips-information header rows on the shared ListItemLabels base, using its own header
 * layout. TipsInfoRowItem stores a title and four values in LabelData, and the getters hand those
 * fields back to the base class for display. The title doubles as the item id, while content
 * comparison is delegated to LabelData.matches.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import se.dravotra.gui.Resources2;
import se.dravotra.gui.lists.GroupListAdapter;

public class TipsInfoRowFactory extends ListItemLabels<ListItemLabels.LabelData, TipsInfoRowFactory.TipsInfoRowItem> {
    @Override
    public int getViewType() {
        return TipsInfoRowItem.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        // Delegates so that both entry points return the same kind of inflated view group.
        return inflateView(context, parent);
    }

    @Override
    public ViewGroup inflateView(Context context, ViewGroup parent) {
        // The cast requires the layout's root to be a ViewGroup; any other root type would throw
        // ClassCastException.
        return (ViewGroup) LayoutInflater.from(context).inflate(Resources2.Layout2.list_item_tips_info_row_header, parent, false);
    }

    @Override
    public String getTitle(ListItemLabels.LabelData model) {
        return model.title;
    }

    @Override
    public String getFirstValue(ListItemLabels.LabelData model) {
        return model.firstValue;
    }

    @Override
    public String getSecondValue(ListItemLabels.LabelData model) {
        return model.secondValue;
    }

    @Override
    public String getThirdValue(ListItemLabels.LabelData model) {
        return model.thirdValue;
    }

    @Override
    public String getFourthValue(ListItemLabels.LabelData model) {
        return model.fourthValue;
    }

    public static class TipsInfoRowItem extends GroupListAdapter.DataHolder<ListItemLabels.LabelData> {
        public TipsInfoRowItem(String title, String first, String second, String third, String fourth) {
            super(new ListItemLabels.LabelData(title, first, second, third, fourth));
        }

        @Override
        public Object getId() {
            // Items with the same title share an id, and isSameAs below then decides whether their
            // content changed.
            return getModel().title;
        }

        @Override
        public boolean isSameAs(GroupListAdapter.DataHolder<ListItemLabels.LabelData> other) {
            ListItemLabels.LabelData myModel = getModel();
            ListItemLabels.LabelData otherModel = other.getModel();

            return myModel.matches(otherModel);
        }
    }
}
