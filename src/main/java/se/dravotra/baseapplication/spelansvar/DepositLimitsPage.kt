/*
 * Shows the player's day, week and month deposit limits on a shared key/value dialog page. The
 * page hands playerApi.getGameLimits() to DialogPage as its content source and overrides two
 * hooks: showData fills the labels and amounts from the reply, and showLoadFailure writes a
 * failure message into the first label. Both hooks end by binding the same link, so the link
 * appears whatever the outcome.
 */
package se.dravotra.baseapplication.spelansvar

import android.view.View
import android.widget.TextView

import se.dravotra.baseapplication.AppResources
import se.dravotra.baseapplication.analytics.ExternalUrlLauncher
import se.dravotra.swagger.PlayerApi
import se.dravotra.swagger.model.GetGameLimitsReply
import se.dravotra.tools.formatters.AmountFormatter
import se.dravotra.tools.logging.Logger

/**
 * Page showing the player's deposit limits per day, week and month.
 */

class DepositLimitsPage(
        playerApi: PlayerApi,
        val amountFormatter: AmountFormatter,
        externalUriLauncher: ExternalUrlLauncher,
        logger: Logger)
    : DialogPage<GetGameLimitsReply>(
        layoutResId = AppResources.LayoutResources.status_dialog_page_key_value,
        iconResId = AppResources.Drawables.ic_money,
        titleResId = AppResources.Strings.deposit_page_title,
        contentObservable = playerApi.getGameLimits(),
        externalUriLauncher = externalUriLauncher,
        logger = logger) {
    override fun showData(root: View, data: GetGameLimitsReply) {

        // Local formatter for nullable amount strings: a present value goes through
        // amountFormatter.getAmountFromString, while null, from a missing deposit, period or limit
        // anywhere in the safe-call chain, shows as "--".
        fun String?.format() = this?.run { amountFormatter.getAmountFromString(this) } ?: "--"

        root.run {
            findViewById<TextView>(AppResources.IdResources.key1).setText(AppResources.Strings.deposit_page_per_day)
            findViewById<TextView>(AppResources.IdResources.key2).setText(AppResources.Strings.deposit_page_per_week)
            findViewById<TextView>(AppResources.IdResources.key3).setText(AppResources.Strings.deposit_page_per_month)

            findViewById<TextView>(AppResources.IdResources.key1Value).text = data.deposit?.day?.limit.format()
            findViewById<TextView>(AppResources.IdResources.key2Value).text = data.deposit?.week?.limit.format()
            findViewById<TextView>(AppResources.IdResources.key3Value).text = data.deposit?.month?.limit.format()

            bindLink()
        }
    }

    /**
     * Only the first label receives the failure text, and the other rows keep whatever the layout
     * defines.
     */
    override fun showLoadFailure(root: View) {
        root.run {
            findViewById<TextView>(AppResources.IdResources.key1).setText(AppResources.Strings.status_dialog_fragment_data_failed_to_load)
            bindLink()
        }
    }

    /**
     * Label and link text are passed as string resource IDs, but the relative URL is resolved to a
     * string through the view's resources before showLink is called.
     */
    private fun View.bindLink() = showLink(
            text = AppResources.Strings.deposit_page_link_label,
            linkText = AppResources.Strings.deposit_page_link,
            relativeUrl = resources.getString(AppResources.Strings.deposit_page_link_url))
}
