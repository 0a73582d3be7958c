package se.dravotra.tools

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Opens and closes the soft keyboard. The input method manager is taken from the view's own
 * context, so it belongs to the window the view is shown in.
 */
class DeviceUtil {

    private fun inputMethodManager(view: View): InputMethodManager? =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

    /**
     * Asks for the keyboard for the view, which is expected to have focus.
     */
    fun showKeyboard(view: View) {
        inputMethodManager(view)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Closes the keyboard of the window the view is attached to. A detached view has no window
     * token, and then nothing happens.
     */
    fun hideKeyboard(view: View) {
        inputMethodManager(view)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Called when a pager switches page: the keyboard opened for input on the previous page is
     * closed.
     */
    fun trackPage(pager: View) {
        hideKeyboard(pager)
    }
}
