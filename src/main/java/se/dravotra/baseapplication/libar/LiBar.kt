/*
 * A top bar that inflates either a login or a normal layout, can hide its icons and divider, and
 * binds four support buttons to open external URLs through an injected launcher. In the normal
 * style it posts delayed animations that slide a message up and shift the differentiator sideways.
 * A companion flag then marks them done, so later bars in the process show them already hidden.
 * While attached, it registers with the hosting BaseActivity for window insets and pads the view
 * carrying the notch tag, which the bar sets on itself, by the top system inset.
 */
package se.dravotra.baseapplication.libar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import javax.inject.Inject
import se.dravotra.baseapplication.BaseActivity
import se.dravotra.baseapplication.R
import se.dravotra.baseapplication.analytics.ExternalUrlLauncher
import se.dravotra.baseapplication.di.InjectorProvider
import se.dravotra.gui.utils.setPaddingTop

class LiBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Read from attributes once; after each inflate it hides the icons and divider.
     */
    private var buttonsHidden: Boolean = false
    private var loginStyle: Boolean = false

    @Inject
    lateinit var launcher: ExternalUrlLauncher

    init {
        id = R.id.liBar

        // Skipped in the layout editor. Elsewhere the context must be an AppCompatActivity,
        // directly or inside a ContextThemeWrapper, whose application implements InjectorProvider,
        // or the casts throw.
        if (!isInEditMode) {
            val activity = if (context is ContextThemeWrapper) {
                context.baseContext as AppCompatActivity
            } else {
                context as AppCompatActivity
            }
            val app = activity.application
            (app as InjectorProvider).injector.inject(this)
        }

        val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.LiBar,
                0, 0
        )

        // Defaults to the shared value, so when the attribute is absent the bar keeps whatever an
        // earlier bar left.
        differentiatorHidden = typedArray.getBoolean(R.styleable.LiBar_differentiator_hidden, differentiatorHidden)
        buttonsHidden = typedArray.getBoolean(R.styleable.LiBar_buttons_hidden, false)
        loginStyle = typedArray.getBoolean(R.styleable.LiBar_login_style, false)
        typedArray.recycle()

        // Must follow the attribute reads, because inflation depends on loginStyle, buttonsHidden
        // and differentiatorHidden.
        inflateContent()

        tag = context.getString(R.string.tag_notch)
    }

    /**
     * Held as a field so the same instance can be removed on detach; the insets are returned
     * unchanged.
     */
    private val notchListener = OnApplyWindowInsetsListener { _: View, insets: WindowInsetsCompat? ->
        setNotchInsets(insets)
        insets
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachNotchListener()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        val viewContext = context
        // Uses the same unwrapping as attach. A host that is not a BaseActivity is skipped.
        val baseActivity = if (viewContext is ContextThemeWrapper) {
            viewContext.baseContext as? BaseActivity
        } else {
            viewContext as? BaseActivity
        }
        if (baseActivity != null) {
            baseActivity.removeInsetsListener(notchListener)
        }
    }

    private fun attachNotchListener() {
        val viewContext = context
        val baseActivity = if (viewContext is ContextThemeWrapper) {
            viewContext.baseContext as? BaseActivity
        } else {
            viewContext as? BaseActivity
        }
        if (baseActivity != null) {
            baseActivity.addInsetsListener(notchListener)
            // Applies the current insets at once instead of waiting for the listener.
            setNotchInsets(baseActivity.getWindowInsets())
        }
    }

    private fun setNotchInsets(insets: WindowInsetsCompat?) {
        // Null insets leave the padding unchanged.
        if (insets == null) {
            return
        }

        val notchTag = context.getString(R.string.tag_notch)
        findViewWithTag<View>(notchTag)?.let { it.setPaddingTop(insets.systemWindowInsetTop) }
    }

    fun resetLayout() {
        // Clears the shared flag so the new content plays its animations again.
        differentiatorHidden = false
        inflateContent()
    }

    private fun inflateContent() {
        // Clearing first lets resetLayout re-inflate without duplicating children.
        removeAllViews()

        LayoutInflater.from(context).inflate(if (loginStyle) R.layout.li_bar_login else R.layout.li_bar, this)

        if (buttonsHidden) {
            findViewById<View>(R.id.icons).visibility = View.GONE
            findViewById<View>(R.id.divider).visibility = View.GONE
        }

        // Animations and support links are only set up outside the layout editor
        if (isInEditMode) {
            return
        }
        val hideDelay = resources.getInteger(R.integer.libar_hide_delay).toLong()
        val duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        val interpolator = AccelerateDecelerateInterpolator()
        val animation = { animator: ViewPropertyAnimator -> animator.setDuration(duration).setInterpolator(interpolator).start() }

        if (!loginStyle) {
            val differentiatorMessage = findViewById<View>(R.id.differentiorMessage)
            if (differentiatorMessage != null) {
                if (differentiatorHidden) {
                    differentiatorMessage.visibility = View.GONE
                } else {
                    differentiatorMessage.postDelayed(HideOffsetRunnable(differentiatorMessage, animation, hideDelay), hideDelay)
                }
            }


            val differentior = findViewById<View>(R.id.differentior)
            if (differentior != null) {
                // The shift is 80% of the differentiator width; a 100 px width gives 80 px to the
                // right. When hidden, the differentiator is placed there at once.
                val distance = differentior.getResources().getDimension(R.dimen.differentiator_width) * 0.8f
                if (differentiatorHidden) {
                    differentior.translationX = distance
                } else {
                    differentior.postDelayed(SlideXRunnable(differentior, distance, .8f, animation, hideDelay), hideDelay)
                }
            }
        }

        bindSupportLink(R.id.spelstopp, R.string.spelstopp_url, R.string.spelstopp_title, true)
        bindSupportLink(R.id.gamingBudget, R.string.gaming_budget_url, R.string.gaming_budget_title, true)
        bindSupportLink(R.id.selftest, R.string.selftest_url, R.string.selftest_title, false)
        bindSupportLink(R.id.spelpaus24, R.string.spelpaus24_url, R.string.spelpaus_24_title, false)

        // Set after every inflate outside the editor, so the animations play once per process
        // until resetLayout.
        differentiatorHidden = true
    }

    private fun bindSupportLink(buttonId: Int, urlResId: Int, titleResId: Int, showDialog: Boolean) {
        // The URL and title strings are read when the button is clicked.
        findViewById<View>(buttonId).setOnClickListener { launcher.openExternalUrl(context.getString(urlResId), context.getString(titleResId)) }
    }

    companion object {

        /**
         * Shared by every LiBar instance, so one bar's inflate decides how later bars start.
         */
        private var differentiatorHidden: Boolean = false
    }
}
