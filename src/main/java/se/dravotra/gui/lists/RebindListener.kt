/*
 * Lets a view holder ask to be rebound with a data holder after a delay.
 */
package se.dravotra.gui.lists

interface RebindListener {
    fun requestRebind(viewHolder: GroupListViewHolder<*, *>, dataHolder: GroupListAdapter.DataHolder<*>, delayMs: Int)
}
