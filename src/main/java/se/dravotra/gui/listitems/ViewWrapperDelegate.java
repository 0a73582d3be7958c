/*
 * Shows any ready-made `View` as a row in the grouped list. `ViewWrapperItem` holds the view
 * together with a clipping flag and a height parameter, and `getDataHolderForView` stores one item
 * on the view's tag so repeated calls reuse it. `createView` makes an empty `LinearLayout`
 * container. `bind` detaches the wrapped view from any earlier parent, clears the container and
 * adds the view. When an item turns clipping off, the holder also turns it off on the container's
 * parent and keeps it off through an attach-state listener. It stores that listener so the next
 * bind can remove it.
 */
package se.dravotra.gui.listitems;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import se.dravotra.gui.R;
import se.dravotra.gui.lists.GroupListAdapter.DataHolder;
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;

public class ViewWrapperDelegate extends GroupListAdapter2 {

	@Override
	public int getViewType() {
		// The item class's hash code is the view type, shared by every instance of this delegate.
		return ViewWrapperItem.class.hashCode();
	}

	public ViewWrapperHolder newHolder(View itemView) {
		return new ViewWrapperHolder(itemView, getItemClickListener());
	}

	public static class ViewWrapperHolder extends GroupListViewHolder<ViewWrapperItem, View> {

		/**
		 * This is the listener added by the last bind whose item had clipping off; it is null
		 * after a bind whose item had clipping on.
		 */
		private View.OnAttachStateChangeListener clipListener;

		public ViewWrapperHolder(View itemView, OnItemClickListener clickListener) {
			super(itemView, clickListener);
		}

		@Override
		public void bind(ViewWrapperItem item, int position, ViewWrapperItem previousItem) {
			itemView.setOnClickListener(this);

			View view = item.getModel();
			// A null model returns before the container is cleared, so the container keeps its old
			// child.
			if (view == null) return;

			// A view can have only one parent, so `addView` would throw `IllegalStateException` if
			// the view were still attached to another container.
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}

			((ViewGroup) itemView).removeAllViews();

			((ViewGroup) itemView).setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, item.heightParam));
			// Layout params the wrapped view already has are kept; only missing ones get full
			// width and the item's height.
			if (view.getLayoutParams() == null) {
				view.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, item.heightParam));
			}

			((ViewGroup) itemView).addView(view);


			// On rebind, the old listener is dropped, and if the new item clips, clipping is
			// switched back on for the current parent.
			if (clipListener != null) {
				itemView.removeOnAttachStateChangeListener(clipListener);
				clipListener = null;
				if (item.clipChildren && itemView.getParent() != null) {
					((ViewGroup) itemView.getParent()).setClipChildren(true);
				}
			}
			((ViewGroup) itemView).setClipChildren(item.clipChildren);
			if (!item.clipChildren) {
				((ViewGroup) itemView).setClipChildren(false);
				if (itemView.getParent() != null) {
					((ViewGroup) (itemView.getParent())).setClipChildren(false);
				}
				// Clipping on the parent follows attachment: it is turned off on attach and back
				// on on detach, so a parent the container leaves gets clipping restored.
				clipListener = new View.OnAttachStateChangeListener() {
					@Override
					public void onViewAttachedToWindow(View v) {
						if (v.getParent() != null) {
							((ViewGroup) v.getParent()).setClipChildren(false);
						}
					}

					@Override
					public void onViewDetachedFromWindow(View v) {
						if (v.getParent() != null) {
							((ViewGroup) v.getParent()).setClipChildren(true);
						}
					}
				};
				itemView.addOnAttachStateChangeListener(clipListener);
			}
		}
	}

	public static ViewWrapperItem wrap(View view) {
		return new ViewWrapperItem(view);
	}

	/**
	 * The one holder that wraps the given view, made on first use and kept on the view.
	 */
	public static ViewWrapperItem getDataHolderForView(View view) {
		// The item is cached on the view under `key_data_model_item`, so the same view always maps
		// to the same holder object.
		ViewWrapperItem item = (ViewWrapperItem) view.getTag(R.id.key_data_model_item);
		if (item == null) {
			item = wrap(view);
			view.setTag(R.id.key_data_model_item, item);
		}
		return item;
	}

	public static class ViewWrapperItem extends DataHolder<View> {
		/**
		 * Items made with the one-argument constructor clip and wrap their content; the
		 * three-argument constructor overrides both.
		 */
		private boolean clipChildren = true;
		private int heightParam = WRAP_CONTENT;

		public ViewWrapperItem(View model) {
			super(model);
		}

		public ViewWrapperItem(View model, boolean clipChildren, int heightParam) {
			super(model);
			this.clipChildren = clipChildren;
			this.heightParam = heightParam;
		}

		@Override
		public Object getId() {
			// The id is the wrapped view's hash code, so two items wrapping the same view share an
			// id.
			return getModel().hashCode();
		}

		@Override
		public int mapPosition(int localPosition) {
			// Local positions are passed through unchanged.
			return localPosition;
		}
	}

	@Override
	public GroupListViewHolder createViewHolder(View itemView) {
		return newHolder(itemView);
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		// This is a plain container; `bind` replaces its layout params using the item's height
		// parameter.
		LinearLayout v = new LinearLayout(context);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
		v.setLayoutParams(lp);
		return v;
	}
}
