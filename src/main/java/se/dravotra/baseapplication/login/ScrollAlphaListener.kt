/*
 * Turns the scroll position into a fraction of the scrollable range and uses it to fade the logo,
 * arrow and buttons while fading in the gradient and enlarging the logo.
 */
package se.dravotra.baseapplication.login

import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.core.widget.NestedScrollView

import se.dravotra.baseapplication.R

internal class ScrollAlphaListener(private val view: View, private val fragment: BankIDLoginFragment) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        var maxScroll = 1

        // A floor of 1 avoids dividing by zero when the content fits. For example, a child of 3000
        // in a 1920 scroller gives 1080; scrollY 540 gives 0.5, so logo alpha is 0.5, logo scale
        // is 1.55 and arrow alpha is 0.4.
        maxScroll = Math.max(v.getChildAt(0).height - v.height, maxScroll)

        val relativeScroll = scrollY.toFloat() / maxScroll


        fragment.requireView().findViewById<ImageView>(R.id.logo).apply {
            alpha = 1 - relativeScroll
            val s1 = 1 + relativeScroll * 1.1f
            scaleX = s1
            scaleY = s1
        }

        view.findViewById<View>(R.id.gradient).alpha = relativeScroll
        view.findViewById<ImageView>(R.id.scrollArrow).alpha = (1 - relativeScroll) * 0.8f
        view.findViewById<Button>(R.id.loginButton).alpha = 1 - relativeScroll
        view.findViewById<Button>(R.id.newCustomerButton).alpha = 1 - relativeScroll
        view.findViewById<Button>(R.id.abortButton).alpha = 1 - relativeScroll
    }
}
