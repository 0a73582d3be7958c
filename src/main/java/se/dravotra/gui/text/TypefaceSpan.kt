/*
 * Applies a given Typeface to the text paint for both drawing and measuring, so layout and
 * rendering use the same font.
 */
package se.dravotra.gui.text

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * This span will emulate other typefaces if a font's style does not match `Typeface.getStyle()`
 */
class TypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {

    override fun updateDrawState(drawState: TextPaint) {
        applyTypeface(drawState)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint)
    }

    private fun applyTypeface(paint: Paint) {
        val oldStyle = paint.typeface?.style ?: 0
        val need = typeface.style
        // These are the style bits that the paint's current typeface has but the new one lacks.
        // For example, current BOLD_ITALIC with a NORMAL typeface sets fake bold and a -0.25 skew,
        // while NORMAL to BOLD sets nothing.
        val fake = oldStyle and need.inv()

        if (fake and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }

        if (fake and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }

        paint.typeface = typeface
    }
}
