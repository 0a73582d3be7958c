/*
 * When run, slides the view up by its full height, read at that moment, and hands the animator to
 * the supplied function to set timing and start it.
 */
package se.dravotra.baseapplication.libar

import android.view.View
import android.view.ViewPropertyAnimator

internal class HideOffsetRunnable(private val view: View, private val animation: (animator: ViewPropertyAnimator) -> Unit, private val delay: Long) : Runnable {

    override fun run() {
        animation(view.animate().translationY(-view.height.toFloat()))
    }
}
