/*
 * Builds a floating CafeBar that can't be swiped away or auto-dismissed, with messageRes passed as
 * its custom view. It then zeroes the left, top and right margins of the bar's grandparent
 * container and keeps that container's bottom margin.
 */
package se.dravotra.gui.utils

import android.content.res.Resources
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.danimahardhika.cafebar.CafeBar
import se.dravotra.tools.logging.Logger

class CafeBarHelper(private val resources: Resources, private val logger: Logger) {
    fun show(activity: FragmentActivity, messageRes: Int): CafeBar {
        var cafebar = CafeBar.Builder(activity).customView(
                messageRes
        ).floating(true).swipeToDismiss(false).fitSystemWindow().autoDismiss(false).build()
        cafebar = applyMargins(cafebar)
        return cafebar
    }

    // Clears the side and top margins of the container holding the bar
    private fun applyMargins(cafeBar: CafeBar): CafeBar {
        val view = cafeBar.getView()
        // Climbs two parents from the bar's view. If either parent is missing, or the params are
        // not FrameLayout params, no margin is changed.
        val lp = (view.parent?.parent as? ViewGroup)?.layoutParams as? FrameLayout.LayoutParams
        lp?.setMargins(0, 0, 0, lp.bottomMargin)
        return cafeBar
    }

}
