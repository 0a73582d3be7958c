/*
 * Base for list item builders: a subclass supplies a view type id, inflates the row view and wraps
 * it in a view holder, and can read the listeners held here when it creates holders.
 */
package se.dravotra.gui.lists

import android.content.Context
import android.view.View
import android.view.ViewGroup

abstract class GroupListAdapter2<ViewHolderType : GroupListViewHolder<DataHolderType, Model>, DataHolderType : GroupListAdapter.DataHolder<Model>, Model> {

    abstract fun getViewType(): Int

    abstract fun createView(context: Context, group: ViewGroup?): View

    abstract fun createViewHolder(view: View): ViewHolderType

    var itemClickListener: GroupListAdapter.OnItemClickListener<ViewHolderType>? = null

    var itemLongClickListener: GroupListAdapter.OnItemLongPressListener<ViewHolderType>? = null
}
