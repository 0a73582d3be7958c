/*
 * Shows when the player last logged in, formatted as day, month and time. Unlike the API-backed
 * pages, its content source is Observable.just(loginState), a single emission of the LoginState
 * given at construction. The page therefore shows that snapshot and fetches nothing.
 */
package se.dravotra.baseapplication.spelansvar

import android.view.View
import android.widget.TextView

import io.reactivex.Observable

import se.dravotra.baseapplication.AppResources
import se.dravotra.baseapplication.analytics.ExternalUrlLauncher
import se.dravotra.baseapplication.state.LoginState
import se.dravotra.tools.formatters.DateFormatter
import se.dravotra.tools.logging.Logger

/**
 * Page showing when the player last logged in.
 */

class LastLoginPage(
        loginState: LoginState,
        private val dateTimeFormatter: DateFormatter,
        externalUriLauncher: ExternalUrlLauncher,
        logger: Logger)
    : DialogPage<LoginState>(
        layoutResId = AppResources.LayoutResources.status_dialog_page_last_login,
        iconResId = AppResources.Drawables.ic_nav_profile,
        titleResId = AppResources.Strings.last_login_page_title,
        contentObservable = Observable.just(loginState),
        externalUriLauncher = externalUriLauncher,
        logger = logger) {
    override fun showData(root: View, data: LoginState) {

        root.run {
            // formatDayMonthTime turns the stored loginDateTime into the displayed text, and the
            // link is bound after it, as on the failure path.
            findViewById<TextView>(AppResources.IdResources.lastLogin).text =
                    dateTimeFormatter.formatDayMonthTime(data.loginDateTime)
            bindLink()
        }
    }

    override fun showLoadFailure(root: View) {
        root.run {
            // Uses the same lastLogin field as showData, replacing the timestamp with the failure
            // message.
            findViewById<TextView>(AppResources.IdResources.lastLogin)
                    .setText(AppResources.Strings.status_dialog_fragment_data_failed_to_load)
            bindLink()
        }
    }

    private fun View.bindLink() = showLink(
            text = AppResources.Strings.last_login_page_link_label,
            linkText = AppResources.Strings.last_login_page_link,
            relativeUrl = resources.getString(AppResources.Strings.last_login_page_link_url))
}
