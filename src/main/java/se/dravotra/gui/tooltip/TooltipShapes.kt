package se.dravotra.gui.tooltip

import android.view.Gravity
import com.google.android.material.shape.ShapePathModel

internal
object TooltipShapes {
    fun createShape(gravity: Int, arrowPosition: Float, arrowInset: Int): ShapePathModel {
        return buildShape(gravity, arrowPosition, arrowInset)
    }

    private fun buildShape(gravity: Int, arrowPosition: Float, arrowInset: Int): ShapePathModel {
        val shape = ShapePathModel()
        // pointsDown is always false here. Only TOP puts the arrow on the top edge; BOTTOM,
        // CENTER_VERTICAL and no vertical gravity all use the bottom edge.
        val arrow = TooltipArrowShape(arrowInset, arrowPosition, gravity, false)

        // The arrow goes on the top edge for top gravity, otherwise on the bottom edge
        when (gravity and Gravity.FILL_VERTICAL) {
            Gravity.TOP -> shape.setTopEdge(arrow)
            else -> shape.setBottomEdge(arrow)
        }

        return shape
    }
}
