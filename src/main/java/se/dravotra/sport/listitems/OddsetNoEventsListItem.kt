/*
 * Shows one text message as a row in a grouped list. createView inflates the message layout,
 * createViewHolder wraps it with the click listener, and bind copies the holder's string model
 * into the text view.
 */
package se.dravotra.sport.listitems

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import se.dravotra.gui.lists.GroupListAdapter.DataHolder
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener
import se.dravotra.gui.lists.GroupListAdapter2
import se.dravotra.gui.lists.GroupListViewHolder
import se.dravotra.sport.SportResources

class OddsetNoEventsListItem : GroupListAdapter2<OddsetNoEventsListItem.OddsetNoEventsViewHolder, OddsetNoEventsListItem.OddsetNoEventsModel, String>() {

    /**
     * The view type comes from the hash of the data holder class, so all message rows share one
     * type.
     */
    override fun getViewType(): Int = OddsetNoEventsModel::class.java.hashCode()

    override fun createView(context: Context, parent: ViewGroup?): View =
            LayoutInflater.from(context).inflate(SportResources.LayoutRes.list_item_oddset_no_events_message, parent, false)

    override fun createViewHolder(itemView: View): OddsetNoEventsViewHolder =
            OddsetNoEventsViewHolder(itemView, itemClickListener as OnItemClickListener<GroupListViewHolder<OddsetNoEventsModel, String>>?)

    class OddsetNoEventsModel(message: String) : DataHolder<String>(message) {

        // The id is a fixed string, so every holder of this type has the same id whatever its
        // message is.
        override fun getId(): Any = getMessageKey()

        fun getMessageKey(): String = "no_events_message"
    }

    inner class OddsetNoEventsViewHolder(itemView: View, clickListener: OnItemClickListener<GroupListViewHolder<OddsetNoEventsModel, String>>?) :
            GroupListViewHolder<OddsetNoEventsModel, String>(itemView, clickListener) {

        /**
         * The view is looked up once for each view holder, so bind only has to set the text.
         */
        private val messageView: TextView = itemView.findViewById<View>(SportResources.IdRes.oddset_no_events_message) as TextView

        override fun bind(dataHolder: OddsetNoEventsModel, position: Int, previous: OddsetNoEventsModel?) {
            val message = dataHolder.model

            messageView.text = message
        }
    }
}
