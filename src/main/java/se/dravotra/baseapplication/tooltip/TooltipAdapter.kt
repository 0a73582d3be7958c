/*
 * Shows TooltipManager.Tooltip models as rows of a GroupListAdapter2 list. createView inflates the
 * row layout, createViewHolder wraps it in a TooltipViewHolder, and bind pushes each TooltipItem's
 * tooltip into the row's TooltipView. Each TooltipItem carries its tooltip plus an offset and
 * vertical padding that bind applies to the row.
 */
package se.dravotra.baseapplication.tooltip

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import se.dravotra.baseapplication.AppResources
import se.dravotra.gui.lists.GroupListAdapter.DataHolder
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener
import se.dravotra.gui.lists.GroupListAdapter2
import se.dravotra.gui.lists.GroupListViewHolder
import se.dravotra.gui.tooltip.TooltipView
import se.dravotra.tooltip.TooltipManager

class TooltipAdapter : GroupListAdapter2<GroupListViewHolder<TooltipAdapter.TooltipItem, TooltipManager.Tooltip>, TooltipAdapter.TooltipItem, TooltipManager.Tooltip>() {

    override fun getViewType(): Int {
        // Every TooltipItem row shares this one view type, taken from the class object's hash.
        return TooltipItem::class.java.hashCode()
    }

    override fun createViewHolder(view: View): GroupListViewHolder<TooltipItem, TooltipManager.Tooltip> {
        return newViewHolder(view)
    }

    override fun createView(context: Context, parent: ViewGroup?): View {
        // attachToRoot is false, so the parent only supplies layout params and the row is returned
        // unattached.
        return LayoutInflater.from(context).inflate(AppResources.LayoutResources.list_item_tooltip, parent, false)
    }

    inner class TooltipViewHolder(itemView: View, listener: OnItemClickListener<GroupListViewHolder<TooltipItem, TooltipManager.Tooltip>>?) : GroupListViewHolder<TooltipItem, TooltipManager.Tooltip>(itemView, listener) {

        private val tooltipView: TooltipView = itemView.findViewById(AppResources.IdResources.list_item_tooltip)

        override fun bind(dataHolder: TooltipItem, position: Int, previous: TooltipItem?) {
            tooltipView.data = dataHolder.model
            // The offset is kept as a keyed tag on the row, so code holding only the view can read
            // it back.
            itemView.setTag(AppResources.IdResources.tooltipOffset, dataHolder.offset)
            // Only the vertical padding comes from the item. For example, paddingTop 8 and
            // paddingBottom 0 keep the layout's left and right padding.
            itemView.setPadding(itemView.paddingLeft, dataHolder.paddingTop, itemView.paddingRight, dataHolder.paddingBottom)
        }
    }

    /**
     * getId returns the tooltip's own TooltipId, so an item's identity follows the tooltip, not
     * the offset or padding.
     */
    class TooltipItem(tooltip: TooltipManager.Tooltip, val offset: Int, val paddingTop: Int, val paddingBottom: Int) : DataHolder<TooltipManager.Tooltip>(tooltip) {
        override fun getId(): Any =
            tooltipId

        val tooltipId: TooltipManager.TooltipId
            get() = model.id
    }

    fun newViewHolder(itemView: View): TooltipViewHolder {
        // Passes the adapter's itemClickListener, which may be null, cast to the holder's listener
        // type.
        return TooltipViewHolder(itemView, itemClickListener as OnItemClickListener<GroupListViewHolder<TooltipItem, TooltipManager.Tooltip>>?)
    }
}
