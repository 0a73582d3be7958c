/*
 * Supplies an adapter row type for a divider; its layout root is a single TextView.
 * TitleDividerItem wraps immutable TitleDividerData holding the text and two color resource ids.
 * On every bind, the holder resolves those ids with ContextCompat and applies them to the text
 * view.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import se.dravotra.gui.Resources2;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;

/**
 * List item showing a sticky, colored title divider.
 */

public class TitleDividerListItem extends GroupListAdapter2 {

	@Override
	public GroupListViewHolder createViewHolder(View view) {
		return createHolder(view);
	}

	@Override
	public int getViewType() {
		// Every divider returns the same view type, so divider views are recycled among dividers.
		return TitleDividerItem.class.hashCode();
	}

	@Override
	public View createView(Context ctx, ViewGroup parent) {
		return LayoutInflater.from(ctx).inflate(Resources2.Layout2.list_item_title_divider, parent, false);
	}

	public TitleDividerViewHolder createHolder(View view) {
		return new TitleDividerViewHolder(view, getItemClickListener());
	}

	public static class TitleDividerItem extends GroupListAdapter.DataHolder<TitleDividerData> {

		/**
		 * background and color are color resource ids, not color values, because bind passes them
		 * through ContextCompat.getColor. The id is "title_divider" followed by the prefix.
		 */
		public TitleDividerItem(String prefix, String title, int background, int color) {
			super(new TitleDividerData(("title_divider" + prefix), title, background, color));
		}

		@Override
		public Object getId() {
			return getModel().id;
		}

		@Override
		public boolean isSticky() {
			return true;
		}

		@Override
		public boolean isSameAs(GroupListAdapter.DataHolder<TitleDividerData> dataHolder) {
			// Always true, whatever the other divider's title or colors.
			return true;
		}
	}

	public static class TitleDividerData {
		public final String id;
		public final String title;
		public final int backgroundColor;
		public final int textColor;

		public TitleDividerData(String id, String title, int backgroundColor, int textColor) {
			this.id = id;
			this.title = title;
			this.backgroundColor = backgroundColor;
			this.textColor = textColor;
		}
	}

	public class TitleDividerViewHolder extends GroupListViewHolder<TitleDividerItem, TitleDividerData> {

		private TextView view;

		public TitleDividerViewHolder(View view, GroupListAdapter.OnItemClickListener listener) {
			super(view, listener);
			// The cast requires the inflated layout's root to be a TextView.
			this.view = (TextView) view;
			view.setOnClickListener(this);
		}

		@Override
		public void bind(TitleDividerItem item, int position, TitleDividerItem previousItem) {
			TitleDividerData data = item.getModel();

			Context ctx = view.getContext();

			view.setText(data.title);
			// Colors are resolved at each bind with this view's context.
			view.setBackgroundColor(ContextCompat.getColor(ctx, data.backgroundColor));
			view.setTextColor(ContextCompat.getColor(ctx, data.textColor));
		}
	}

}
