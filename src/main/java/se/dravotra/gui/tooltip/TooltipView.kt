/*
 * Shows a dismissible tooltip card filled from a Tooltip record, with visibility decided by a
 * TooltipManager. Assigning data copies its text, runs refresh and can restyle the arrow
 * background. refresh shows the card only when the record is not shown and the manager allows it.
 * Tapping the card toggles the extra text, while the close button marks the record shown. The
 * lateinit tooltipTracker is read by refresh outside edit mode and by dismiss, so it must be set
 * before either runs on real data.
 */
package se.dravotra.gui.tooltip

import android.animation.Animator
import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import se.dravotra.gui.R
import se.dravotra.gui.base.AnimationProvider
import se.dravotra.tooltip.TooltipManager
import se.dravotra.tooltip.TooltipManager.Tooltip

class TooltipView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    lateinit var tooltipTracker: TooltipManager

    // The placeholder uses NotSetId, which makes refresh return early until real data is assigned.
    var data: Tooltip = Tooltip(TooltipManager.NotSetId, "", inConditions = *arrayOf())
        set(value) {
            field = value
            text = field.text
            refresh()

            // The arrow is restyled only when both its gravity and position are set. Otherwise the
            // style from the XML attributes remains.
            val arrowGravity = field.arrowGravity
            val arrowPosition = field.arrowPosition
            if (arrowGravity != null && arrowPosition != null) {
                applyArrowStyle(arrowGravity, arrowPosition)
            }
        }

    var text: CharSequence
        get() = findViewById<TextView>(R.id.list_item_tooltip_text).getText()
        set(value) {
            findViewById<TextView>(R.id.list_item_tooltip_text).setText(value)
        }

    init {
        // The cast needs an application context that implements AnimationProvider, so edit mode
        // skips it.
        if (!this.isInEditMode()) {
            (context.applicationContext as AnimationProvider).tooltipInjector.inject(this)
        }

        LayoutInflater.from(context).inflate(R.layout.tooltip_view, this)

        val ta = context.obtainStyledAttributes(attrs, R.styleable.TooltipView, 0, 0)
        // A missing attribute gives 0, which TooltipShapes treats as a bottom-edge arrow while
        // both paddings stay 0.
        val arrowGravity = ta.getInt(R.styleable.TooltipView_arrow_gravity, 0)
        val text = ta.getString(R.styleable.TooltipView_text)
        val arrowPosition = ta.getFloat(R.styleable.TooltipView_arrow_position, 0f)
        ta.recycle()

        if (text != null) {
            this.text = text
        }
        // Runs on every construction; a later data assignment carrying both arrow fields replaces
        // this background.
        applyArrowStyle(arrowGravity, arrowPosition)

        findViewById<ImageView>(R.id.list_item_tooltip_close).setOnClickListener { v -> dismiss() }
        // Tapping the tooltip toggles the extra text
        setOnClickListener { v ->
            data.isExpanded = !data.isExpanded
            findViewById<FrameLayout>(R.id.list_item_tooltip_extra_text_container).visibility = if (data.isExpanded) VISIBLE else GONE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearAnimation()
        // Clearing the listener first keeps the cancelled animation from reaching the listener set
        // in dismiss.
        animate().setListener(null).cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reattaching re-evaluates visibility and extra-text state from the current data.
        refresh()
    }

    private fun dismiss() {
        // If data already reports being shown, the close tap has no effect.
        if (!data.isShown) {

            if (!tooltipTracker.hasRecordedAction()) {
                // Show the dismiss message for a while, then fade out
                findViewById<FrameLayout>(R.id.list_item_tooltip_extra_text_container).visibility = GONE
                findViewById<ImageView>(R.id.list_item_tooltip_close).visibility = GONE

                val text = findViewById<TextView>(R.id.list_item_tooltip_text)
                text.text = parseHtml(resources.getString(R.string.tooltip_dismiss_message))

                // The end callback hides the view after the 4500 ms start delay plus the
                // platform's short animation time.
                animate()
                    .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime).toLong())
                    .setStartDelay(4500)
                    .setListener(object : Animator.AnimatorListener {
                        public override fun onAnimationStart(animation: Animator) {

                        }

                        public override fun onAnimationEnd(animation: Animator) {
                            this@TooltipView.visibility = View.GONE
                        }

                        public override fun onAnimationCancel(animation: Animator) {

                        }

                        public override fun onAnimationRepeat(animation: Animator) {

                        }
                    })
                    .start()
            } else {
                visibility = GONE
            }
            // Marked in both branches, so the manager records the dismissal even while the message
            // is still on screen.
            tooltipTracker.markShown(data)
        } else {

            return
        }
    }

    private fun applyArrowStyle(arrowGravity: Int, arrowPosition: Float) {
        val drawableBackground = findViewById<RelativeLayout>(R.id.list_item_tooltip_background)
        val background = TooltipBackgroundDrawable(context, arrowGravity, arrowPosition)
        // Left and right padding are kept; top or bottom padding equals the arrow inset on the
        // edge that carries the arrow.
        setPadding(paddingLeft, background.topPadding, paddingRight, background.bottomPadding)
        drawableBackground.background = background
    }

    fun refresh() {
        // Placeholder data leaves the inflated state untouched.
        if (data.id == TooltipManager.NotSetId) {
            return
        }

        setTag(data.id)
        if (!this.isInEditMode()) {
            // Both the shown flag and the manager's check of the record's conditions must pass,
            // otherwise the view becomes GONE. Extra-text visibility follows isExpanded, so the
            // expanded state survives a refresh.
            if (!data.isShown && tooltipTracker.canShow(data.id, *this.data.conditions)) {
                findViewById<TextView>(R.id.list_item_tooltip_extra_text).setText(parseHtml(data.longText))
                findViewById<FrameLayout>(R.id.list_item_tooltip_extra_text_container).visibility = if (data.isExpanded) VISIBLE else GONE
                findViewById<ImageView>(R.id.list_item_tooltip_close).visibility = View.VISIBLE
                this.visibility = View.VISIBLE
            } else {
                this.visibility = View.GONE
            }
        }
    }

    private fun parseHtml(text: String): Spanned {
        return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
