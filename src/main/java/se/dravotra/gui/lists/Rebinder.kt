/*
 * Schedules repeating rebinds of list rows on a Handler. pendingRebinds holds at most one
 * RebindTask per view holder. Every delayMs the task tells the attached adapter that the item
 * changed. It repeats until a request with another data holder replaces it or the row's view
 * leaves the window.
 */
package se.dravotra.gui.lists

import android.os.Handler
import android.view.View
import se.dravotra.tools.logging.Logger

class Rebinder(private val logger: Logger): RebindListener {

    var attachedAdapter: GroupListAdapter<Any>? = null

    private val pendingRebinds = HashMap<GroupListViewHolder<*, *>, RebindTask>()

    /**
     * Handler() binds to the looper of the creating thread, so a Rebinder has to be created on a
     * thread with a Looper.
     */
    private val handler = Handler()

    override fun requestRebind(viewHolder: GroupListViewHolder<*, *>, dataHolder: GroupListAdapter.DataHolder<*>, delayMs: Int) {
        // A missing adapter is only logged: the task is still scheduled, and run skips the
        // notification while no adapter is attached.
        if (attachedAdapter == null) { logger.wtf("Rebinder is not attached to any GroupListAdapter, failed to rebind viewHolder: " + viewHolder.javaClass + ", attach the adapter in the appropriate ListItemBuilder") }
        pendingRebinds[viewHolder]?.let {
            if (it.dataHolder === dataHolder) {
                // The same data holder is already scheduled, keep the existing task
                return
            } else {
                it.cancel()
            }
        }
        pendingRebinds[viewHolder] = RebindTask(viewHolder, dataHolder, delayMs)
    }

    inner class RebindTask(private val viewHolder: GroupListViewHolder<*, *>, val dataHolder: GroupListAdapter.DataHolder<*>, private val delayMs: Int): Runnable {

        private val detachListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) { /* Ignore */ }
            override fun onViewDetachedFromWindow(v: View?) { cancel() }
        }

        init {
            viewHolder.itemView.addOnAttachStateChangeListener(detachListener)
            handler.postDelayed(this, delayMs.toLong())
        }

        fun cancel() {
            handler.removeCallbacks(this)
            viewHolder.itemView.removeOnAttachStateChangeListener(detachListener)
            pendingRebinds.remove(viewHolder)
        }

        override fun run() {
            attachedAdapter?.notifyItemChangedAt(dataHolder)
            handler.postDelayed(this, delayMs.toLong())
        }

    }

}
