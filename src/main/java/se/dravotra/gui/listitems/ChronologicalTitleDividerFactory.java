/*
 * Builds the sticky title rows that split a chronological list into groups. TitleItem wraps a
 * title string in TitleData, the factory inflates the divider layout, and TitleViewHolder writes
 * that string into its text view on bind. The same text is both what the row shows and what
 * identifies it.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.dravotra.gui.Resources2;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;

public class ChronologicalTitleDividerFactory extends GroupListAdapter2<ChronologicalTitleDividerFactory.TitleViewHolder, ChronologicalTitleDividerFactory.TitleItem,
        ChronologicalTitleDividerFactory.TitleData> {

    @Override
    public int getViewType() {
        // The view type is the hash of the item class, so every divider shares one type and any
        // divider view can be reused for any TitleItem.
        return TitleItem.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(Resources2.Layout2.list_item_sportservice_chronological_title_divider, parent, false);
    }

    public TitleViewHolder createViewHolder(View view) {
        return new TitleViewHolder(view, getItemClickListener());
    }

    public class TitleViewHolder extends GroupListViewHolder<TitleItem, TitleData> {

        private TextView titleView;

        public TitleViewHolder(View itemView, GroupListAdapter.OnItemClickListener clickListener) {
            super(itemView, clickListener);

            titleView = (TextView)itemView.findViewById(Resources2.Id.list_item_chronological_title_divider_title);
            // The holder registers itself as the row's click handler, alongside the listener it
            // passed to the superclass.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(TitleItem dataHolder, int itemViewType, TitleItem previous) {
            TitleData model  = dataHolder.getModel();
            titleView.setText(model.text);
        }
    }

    public static class TitleItem extends GroupListAdapter.DataHolder<TitleData> {
        public TitleItem(String title) {
            super(new TitleData(title));
        }

        @Override
        public Object getId() {
            // The title is the id, so two dividers with the same text count as the same item.
            return getModel().text;
        }

        @Override
        public boolean isSticky() {
            // Returns true for every divider, whatever its text.
            return true;
        }
    }

    public static class TitleData {
        final public String text;

        TitleData(String text) {

            this.text = text;
        }
    }
}
