/*
 * Builds a list row holding a single button whose text and enabled state come from a ButtonModel.
 * Only the button, not the row, is registered with the holder for clicks. Each
 * TransparentButtonData uses the model's count as its id.
 */
package se.dravotra.gui.listitems

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import se.dravotra.gui.R
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.gui.lists.GroupListItemBuilder
import se.dravotra.gui.lists.GroupListViewHolder
import se.dravotra.gui.utils.setTextOrHide

/** TransparentButton item*/
class BuilderListItemTransparentButton : GroupListItemBuilder() {

    override fun createViewHolder(itemView: View): TransparentButtonHolder
    {
        // The cast targets a non-nullable listener type, so itemClickListener must be set before
        // holders are created, or the cast throws.
        return TransparentButtonHolder(itemView, itemClickListener as GroupListAdapter.OnItemClickListener<GroupListViewHolder<TransparentButtonData, ButtonModel>>)
    }

    override fun getViewType(): Int
    {
        return TransparentButtonData::class.java.hashCode()
    }

    override fun createView(context: Context, parent: ViewGroup?): View
    {
        return LayoutInflater.from(context).inflate(R.layout.list_item_tranparent_button, parent, false)
    }

    inner class TransparentButtonHolder(itemView: View, itemClickListener: GroupListAdapter.OnItemClickListener<GroupListViewHolder<TransparentButtonData, ButtonModel>>) : GroupListViewHolder<TransparentButtonData, ButtonModel>(itemView, itemClickListener)
    {
        init { itemView.findViewById<Button>(R.id.button).setOnClickListener(this) }

        override fun bind(dataHolder: TransparentButtonData, position: Int, previousModel: TransparentButtonData?)
        {
            val model = dataHolder.model
            // The title goes through setTextOrHide. isEnabled follows model.enabled, so a disabled
            // button keeps its text but does not dispatch taps.
            itemView.findViewById<Button>(R.id.button).setTextOrHide(model.title)
            itemView.findViewById<Button>(R.id.button).isEnabled = model.enabled
        }
    }

    class TransparentButtonData(data: ButtonModel) : GroupListAdapter.DataHolder<ButtonModel>(data)
    {
        /**
         * The id is model.count: buttons built with count 0 and 1 get ids 0 and 1, and buttons
         * sharing a count share an id.
         */
        override fun getId(): Any?
        {
            return count
        }

        override fun isSameAs(obj: GroupListAdapter.DataHolder<ButtonModel>): Boolean = false

        val count: Int
            get() = model.count
    }
    /**
     * count is fixed at construction, while title and enabled are var and can change later.
     */
    class ButtonModel(var title: String = "unit test",
                      val count: Int = 0,
                      var enabled: Boolean = true )
}
