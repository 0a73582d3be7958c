/*
 * Builds a title divider row in which the whole inflated view is one TextView, showing a title on
 * a background colour chosen per model. The model's data holds the title, a colour resource id and
 * a row id derived from the packet id and the title. The model reports itself as sticky, and the
 * view holder sets the text and resolves the colour on each bind.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import se.dravotra.gui.R;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.modelutils.ValueUtil;

public class TitleDividerItem extends GroupListAdapter2 {
    @Override
    public int getViewType() {
        // Every row of this item has the same view type, taken from the hash of the model class.
        return TitleDividerModel.class.hashCode();
    }

    public TitleDividerViewHolder createHolder(View view) {
        return new TitleDividerViewHolder(view, getItemClickListener());
    }


    @Override
    public View createView(Context context, ViewGroup parent) {
        // The layout's root must be a TextView, because the holder casts the whole view to one.
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_sportservice_title_divider, parent, false);
        return v;
    }

    @Override
    public GroupListViewHolder createViewHolder(View view) {
        return createHolder(view);
    }

    public class TitleDividerViewHolder extends GroupListViewHolder<TitleDividerModel, TitleDividerData> {
        private TextView titleView;

        public TitleDividerViewHolder(View view, GroupListAdapter.OnItemClickListener itemClickListener) {
            super(view, itemClickListener);
            // The root view itself is the title view, so there is no findViewById lookup.
            titleView = (TextView) view;
            view.setOnClickListener(this);
        }

        @Override
        public void bind(TitleDividerModel item, int position, TitleDividerModel previousItem) {
            final TitleDividerData data = item.getModel();
            titleView.setText(data.title);
            // colorRes is a colour resource id resolved against the view's context; an id with no
            // matching colour makes getColor throw.
            titleView.setBackgroundColor(ContextCompat.getColor(titleView.getContext(), data.colorRes));
        }
    }

    public static class TitleDividerModel extends GroupListAdapter.DataHolder<TitleDividerData> {
        public TitleDividerModel(String packetId, String subTitle, final int colorRes) {
            super(new TitleDividerData(packetId, subTitle, colorRes));
        }

        @Override
        public Object getId() {
            // The list identifies the divider by the id derived from the packet and the title.
            return getModel().rowId;
        }

        @Override
        public boolean isSticky() {
            return true;
        }
    }

    public static class TitleDividerData {
        public final Integer rowId;
        public final String title;
        public final int colorRes;

        TitleDividerData(String packetId, String title, final int colorRes) {
            // The colour is not part of the id, so two dividers with the same title in the same
            // packet get the same rowId even when their colours differ.
            this.rowId = ValueUtil.hashCodeOfObjects(packetId, title, "_title_divider");
            this.title = title;
            this.colorRes = colorRes;
        }
    }
}
