/*
 * When run, animates the view's horizontal offset to the given translation, letting the supplied
 * function set duration and interpolator and start it.
 */
package se.dravotra.baseapplication.libar

import android.view.View
import android.view.ViewPropertyAnimator

internal class SlideXRunnable(private val view: View, private val translation: Float, private val factor: Float, private val animation: (animator: ViewPropertyAnimator) -> Unit, private val duration: Long) : Runnable {

    override fun run() {
        animation(view.animate().translationX(translation))
    }
}
