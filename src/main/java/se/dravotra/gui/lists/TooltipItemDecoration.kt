/*
 * Pushes a row down by the Int stored in its R.id.tooltipOffset view tag; rows without such a tag
 * get the default empty offsets.
 */
package se.dravotra.gui.lists

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import se.dravotra.gui.R

class TooltipItemDecoration: RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        ((view.getTag(R.id.tooltipOffset) as? Int)?.let { offset ->
            outRect.top = offset
        }) ?: super.getItemOffsets(outRect, view, parent, state)
    }
}
