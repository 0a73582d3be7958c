/*
 * Base row holder for grouped lists. It forwards view clicks and long clicks to optional
 * listeners, but only while a data holder is bound; otherwise it cancels the event with a message
 * on standard error. Subclasses render an item in bind. unbind drops socket subscriptions, clears
 * disposables and sets dataHolder to null.
 */
package se.dravotra.gui.lists

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import se.dravotra.api.socket.SocketCore

abstract class GroupListViewHolder<DataHolderType : GroupListAdapter.DataHolder<Model>, Model>(
    itemView: View,
    private val clickListener: GroupListAdapter.OnItemClickListener<GroupListViewHolder<DataHolderType, Model>>?) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnLongClickListener {

    var dataHolder: DataHolderType? = null

    private var longClickListener: GroupListAdapter.OnItemLongPressListener<GroupListViewHolder<DataHolderType, Model>>? = null

    /**
     * This constructor is for rows that also report long presses; the primary constructor leaves
     * longClickListener null.
     */
    constructor(itemView: View,
                clickListener: GroupListAdapter.OnItemClickListener<GroupListViewHolder<DataHolderType, Model>>?,
                longClickListener: GroupListAdapter.OnItemLongPressListener<GroupListViewHolder<DataHolderType, Model>>?)
            : this(itemView, clickListener) {
        this.longClickListener = longClickListener
    }

    override fun onClick(view: View) {
        clickListener?.let {
            if (dataHolder == null) {
                System.err.println("GroupListViewHolder is not bound to any DataHolder - click canceled")
            } else {
                it.onItemClicked(this, view)
            }
        }
    }

    override fun onLongClick(view: View): Boolean {
        // Returns the listener's result as the flag for a consumed long click. With no listener,
        // or while unbound, it returns false, so the event is not consumed.
        return longClickListener?.let {
            if (dataHolder == null) {
                System.err.println("GroupListViewHolder is not bound to any DataHolder - longClick canceled")
                false
            } else {
                it.onItemLongPressed(this, view)
            }
        } ?: false
    }

    abstract fun bind(dataHolder: DataHolderType, position: Int, previous: DataHolderType?)

    fun unbind(socketCore: SocketCore) {
        (dataHolder as? GroupListAdapter.SubscribableDataHolder<*>)?.let {
            // Subscriptions are dropped only for auto-subscribing holders with no pending change.
            if (it.autoSubscribe && !it.pendingChange) {
                socketCore.unsubscribe(it.subscriptions)
                it.pendingChange = false
            }
        }
        dataHolder?.let {
            it.disposables?.clear()
        }
        dataHolder = null
    }

    open fun onNewIntent(intent: Intent) { }

    open fun createActivityOptions(activity: Activity): androidx.core.app.ActivityOptionsCompat? = null
}
