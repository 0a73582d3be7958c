/*
 * Scrolls the login form's NestedScrollView to the bottom when the arrow is tapped.
 */
package se.dravotra.baseapplication.login

import android.view.View
import android.widget.ImageView

import androidx.core.widget.NestedScrollView

import se.dravotra.baseapplication.R

internal class ScrollArrowClickListener(private val view: ImageView, private val fragment: BankIDLoginFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // The scroll is posted to run after the click returns, and it is skipped if the fragment's
        // view is gone by then.
        view.post {
            fragment.view?.apply {
                findViewById<NestedScrollView>(R.id.scrollview)?.fullScroll(View.FOCUS_DOWN)
            }
        }
    }
}
