/*
 * Shows the player's current play totals for week, month and year on the shared key/value dialog
 * page, fed by playerApi.getCasinoGameHistory(). It follows the same pattern as the deposit page:
 * showData writes three labels and three formatted values, showLoadFailure puts a failure message
 * in the first label, and both bind the history link afterwards.
 */
package se.dravotra.baseapplication.spelansvar

import android.view.View
import android.widget.TextView

import se.dravotra.baseapplication.AppResources
import se.dravotra.baseapplication.analytics.ExternalUrlLauncher
import se.dravotra.swagger.PlayerApi
import se.dravotra.swagger.model.CasinoGameHistory
import se.dravotra.swagger.model.GetPlayerhistorycurrentReply
import se.dravotra.tools.formatters.AmountFormatter
import se.dravotra.tools.logging.Logger

/**
 * Page showing the player's current play history per week, month and year.
 */

class HistoryPage(
        playerApi: PlayerApi,
        val amountFormatter: AmountFormatter,
        externalUriLauncher: ExternalUrlLauncher,
        logger: Logger)
    : DialogPage<CasinoGameHistory>(
        layoutResId = AppResources.LayoutResources.status_dialog_page_key_value,
        iconResId = AppResources.Drawables.ic_history,
        titleResId = AppResources.Strings.history_page_title,
        contentObservable = playerApi.getCasinoGameHistory(),
        externalUriLauncher = externalUriLauncher,
        logger = logger) {
    override fun showData(root: View, data: CasinoGameHistory) {

        // A missing nested reply is replaced by a default-constructed one, so the rows below read
        // through it instead of handling a null reply separately.
        val history = data.getPlayerHistoryCurrentReply ?: GetPlayerhistorycurrentReply()

        // Totals here are Ints formatted with formatInt, and a null total or a null all gives
        // "--"; for example, week 500 with month null shows the formatted 500 and then "--".
        fun Int?.format() = this?.run { amountFormatter.formatInt(this) } ?: "--"

        root.run {

            findViewById<TextView>(AppResources.IdResources.key1).setText(AppResources.Strings.history_page_week)
            findViewById<TextView>(AppResources.IdResources.key2).setText(AppResources.Strings.history_page_month)
            findViewById<TextView>(AppResources.IdResources.key3).setText(AppResources.Strings.history_page_year)

            findViewById<TextView>(AppResources.IdResources.key1Value).text = history.all?.week.format()
            findViewById<TextView>(AppResources.IdResources.key2Value).text = history.all?.month.format()
            findViewById<TextView>(AppResources.IdResources.key3Value).text = history.all?.year.format()

            bindLink()
        }
    }

    /**
     * As on the deposit page, only key1 shows the failure text, and the link is still bound.
     */
    override fun showLoadFailure(root: View) {
        root.run {
            findViewById<TextView>(AppResources.IdResources.key1).setText(AppResources.Strings.status_dialog_fragment_data_failed_to_load)
            bindLink()
        }
    }

    private fun View.bindLink() = showLink(
            text = AppResources.Strings.history_page_link_label,
            linkText = AppResources.Strings.history_page_link,
            relativeUrl = resources.getString(AppResources.Strings.history_page_link_url))
}
