/*
 * An image view whose alpha follows its state. Disabled wins over activated, which wins over
 * normal. The three alpha values come from styled attributes, with defaults of 0.3, 1.0 and 0.68.
 * Alpha is recomputed once after construction and again on every setEnabled or setActivated call.
 */
package se.dravotra.gui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import se.dravotra.gui.R

open class ImageViewAlphaState @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var activatedAlpha = 1.0f
    private var normalAlpha = 0.68f
    private var disabledAlpha = 0.3f

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ImageViewAlphaState, 0, 0)
        normalAlpha = a.getDimension(R.styleable.ImageViewAlphaState_normal, normalAlpha)
        activatedAlpha = a.getDimension(R.styleable.ImageViewAlphaState_activated, activatedAlpha)
        disabledAlpha = a.getDimension(R.styleable.ImageViewAlphaState_disabled, disabledAlpha)
        a.recycle()
        updateAlpha()
        drawableStateChanged()
    }

    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        updateAlpha()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateAlpha()
    }

    private fun updateAlpha() {
        // Enabled is checked first, so a view that is both disabled and activated gets
        // disabledAlpha, which is 0.3 with the defaults.
        this.alpha = if (!isEnabled) {
            System.out.println("alpha: disabled")
            disabledAlpha
        } else if (isActivated) {
            System.out.println("alpha: activated")
            activatedAlpha
        } else {
            System.out.println("alpha: normal")
            normalAlpha
        }
    }

}
