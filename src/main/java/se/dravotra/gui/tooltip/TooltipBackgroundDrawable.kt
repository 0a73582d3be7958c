/*
 * Builds the tooltip background as a Material shape with an arrow on its top or bottom edge,
 * filled and outlined with the theme's tooltip colours. The padding getters report how far that
 * arrow reaches in, so a host view can keep content clear of it.
 */
package se.dravotra.gui.tooltip

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import com.google.android.material.shape.MaterialShapeDrawable
import se.dravotra.gui.R
import se.dravotra.gui.utils.getThemedColor

@SuppressLint("RtlHardcoded")
class TooltipBackgroundDrawable
/**
 * The defaults put the arrow on the top edge at offset 0, with the tooltip_arrow_size dimension as
 * its inset in pixels.
 */
constructor(context: Context,
            private val gravity: Int = Gravity.TOP or Gravity.LEFT,
            arrowPosition: Float = 0f,
            arrowInset: Int = context.getResources().getDimensionPixelOffset(R.dimen.tooltip_arrow_size)) : MaterialShapeDrawable(TooltipShapes.createShape(gravity, arrowPosition, arrowInset)) {

    private var arrowInset: Int

    init {
        this.arrowInset = arrowInset

        setFillColor(ColorStateList.valueOf(context.getThemedColor(R.attr.colorTooltip)))

        setStroke(context.getResources().getDimension(R.dimen.stroke_thin), context.getThemedColor(R.attr.colorTooltipOutline))
    }

    // Only vertical gravity TOP yields the inset; every other vertical value gives 0.
    val topPadding: Int
        get() = if (gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.TOP) {
            arrowInset
        } else {
            0
        }

    val bottomPadding: Int
        get() = if (gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) {
            arrowInset
        } else {
            0
        }
}
