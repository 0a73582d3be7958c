/*
 * Draws one Material shape edge as a straight line broken by a triangular arrow. The arrow's
 * centre comes from the gravity's vertical and horizontal parts. Its width and height scale with
 * the interpolation factor, so 0 gives a flat edge.
 */
package se.dravotra.gui.tooltip

import android.view.Gravity
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath

internal
class TooltipArrowShape(
        private val arrowSize: Int,
        private val arrowPosition: Float,
        private val gravity: Int,
        private val pointsDown: Boolean) : EdgeTreatment() {
    public override fun getEdgePath(width: Float, end: Float, interpolation: Float, shapePath: ShapePath) {
        var end = end
        val horizontalGravity = gravity and Gravity.HORIZONTAL_GRAVITY_MASK
        // A centered arrow keeps the given position; left and right swap on the bottom edge
        when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.TOP -> when (horizontalGravity) {
                Gravity.CENTER_HORIZONTAL -> {
                }
                Gravity.LEFT -> end = arrowPosition
                else -> end = width - arrowPosition
            }
            else -> when (horizontalGravity) {
                Gravity.CENTER_HORIZONTAL -> {
                }
                Gravity.LEFT -> end = width - arrowPosition
                else -> end = arrowPosition
            }
        }
        // Tip offset is positive when pointsDown and negative otherwise; arrowSize 10 with
        // interpolation 0.5 puts the tip 5 px off the edge.
        val arrowHeight = arrowSize * if (pointsDown) 1 else -1
        shapePath.lineTo(0f, 0f)
        // The base spans arrowSize either side of end; with width 100, arrowPosition 20, top-left
        // gravity and interpolation 1, the path passes x 10, tip at 20, then 30.
        shapePath.lineTo(end - arrowSize * interpolation, 0f)
        shapePath.lineTo(end, 0f + arrowHeight * interpolation)
        shapePath.lineTo(end + arrowSize * interpolation, 0f)
        shapePath.lineTo(width, 0f)
    }
}
