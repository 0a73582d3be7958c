/*
 * Shows a cookie notice in a bar from CafeBarHelper using the simple snackbar layout, until the
 * user accepts it. show first checks shouldShow, then fills the body with styled text whose link
 * opens the cookie page through ExternalUrlLauncher. It also wires the dismiss button to store
 * acceptance in PreferenceStore before closing the bar. The stored boolean flag is the only state,
 * so once it reads true, later calls to show do nothing.
 */
package se.dravotra.baseapplication.cookies

import android.content.Context
import android.content.res.Resources
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import se.dravotra.baseapplication.AppResources
import se.dravotra.baseapplication.analytics.ExternalUrlLauncher
import se.dravotra.gui.text.StyledText
import se.dravotra.gui.utils.CafeBarHelper
import se.dravotra.tools.preferences.PreferenceStore

class CookieDisclaimer(
        private val snackbarUtil: CafeBarHelper,
        private val externalUriLauncher: ExternalUrlLauncher,
        private val resources: Resources,
        private val settingsManager: PreferenceStore
) {
    /**
     * Only the dismiss button writes the flag, so a bar closed any other way leaves shouldShow
     * true and the bar appears again on the next call.
     */
    fun show(activity: FragmentActivity) {
        if (shouldShow()) {
            val cafeBarSnackbar = snackbarUtil.show(activity, AppResources.LayoutResources.simple_snackbar)
            val snackbarView = cafeBarSnackbar.view

            val messageContainer = snackbarView.findViewById<TextView>(AppResources.IdResources.simple_snackbar_body)
            messageContainer.text = buildMessage(activity)

            val simple_snackbar_body = snackbarView.findViewById<TextView>(AppResources.IdResources.simple_snackbar_body)
            // LinkMovementMethod lets the link span built by buildMessage respond to taps; without
            // it the link text is shown but does nothing.
            simple_snackbar_body.movementMethod = LinkMovementMethod.getInstance()

            val dismissButton = snackbarView.findViewById<Button>(AppResources.IdResources.simple_snackbar_dismiss_button)
            dismissButton.text = snackbarView.resources.getString(AppResources.Strings.cookies_disclamer_dismiss_button_label)
            snackbarView.findViewById<Button>(AppResources.IdResources.simple_snackbar_dismiss_button).setOnClickListener {
                saveAccepted()
                cafeBarSnackbar.dismiss()
            }
            cafeBarSnackbar.show()
        }
    }

    /**
     * Appends the plain body text and then the linkable phrase in the link colour. A tap reads the
     * cookie URL string at that moment and passes it to the launcher with the "cookie_disclaimer"
     * tag.
     */
    private fun buildMessage(context: Context): CharSequence {
        return StyledText.Builder(context)
                .appendPlainText(context.getString(AppResources.Strings.cookies_disclamer_body))
                .appendLink(
                        AppResources.Strings.cookies_disclamer_linkable_text,
                        AppResources.Colors.link,
                        AppResources.Strings.cookies_disclamer_link,
                        true, View.OnClickListener {
                    val url = context.getString(AppResources.Strings.cookies_disclamer_link)
                    externalUriLauncher.openPage(url, "cookie_disclaimer")
                })
                .build()
    }

    /**
     * A flag that was never stored reads as the false default, so the notice counts as not
     * accepted until saveAccepted has run.
     */
    fun shouldShow(): Boolean {
        return !settingsManager.getBoolean(COOKIE_STORAGE_NAME, COOKIE_PREF_NAME, false)
    }

    private fun saveAccepted() {
        settingsManager.putBoolean(COOKIE_STORAGE_NAME, COOKIE_PREF_NAME, true)
    }

    companion object {
        /**
         * Storage and key names of the acceptance flag; renaming either makes stored acceptances
         * unreadable, so the notice would show again.
         */
        private const val COOKIE_STORAGE_NAME = "cookie_disclaimer"
        private const val COOKIE_PREF_NAME = "pref_has_been_accepted"
    }
}
