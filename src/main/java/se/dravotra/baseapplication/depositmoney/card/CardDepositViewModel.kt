/*
 * View model for card deposits. depositWithCreditCard opens the deposit web page, taken from a
 * string resource, through the URL launcher. cardTransactionEvents exposes card transaction events
 * to the UI. Events pass through a PublishSubject, so a subscriber sees only events emitted after
 * it subscribes, and they are delivered on the Android main thread.
 */
package se.dravotra.baseapplication.depositmoney.card

import android.content.res.Resources
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import se.dravotra.baseapplication.R
import se.dravotra.baseapplication.analytics.ExternalUrlLauncher
import se.dravotra.baseapplication.depositmoney.DepositMoneyUtil
import se.dravotra.baseapplication.login.LoginUserSettingsManager
import se.dravotra.baseapplication.state.LoginState
import se.dravotra.swagger.PlayerApi
import se.dravotra.tools.formatters.AmountFormatter
import se.dravotra.tools.logging.Logger

class CardDepositViewModel(
    private val externalUriLauncher: ExternalUrlLauncher,
    private val amountFormatter: AmountFormatter,
    private val depositMoneyUtil: DepositMoneyUtil,
    private val loginState: LoginState,
    private val loginUserSettingsManager: LoginUserSettingsManager,
    private val launcher: ExternalUrlLauncher,
    private val playerApi: PlayerApi,
    private val resources: Resources,
    private val logger: Logger
) {
    private val cardTransactionEvent = PublishSubject.create<CardTransactionEvent>()

    /**
     * Each access builds a new chain on the same shared subject, and observeOn moves delivery to
     * the main thread.
     */
    val cardTransactionEvents: Observable<CardTransactionEvent> get() {
        return cardTransactionEvent
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun depositWithCreditCard(
        depositAmount: String,
        isNativeDepositEnabled: Boolean,
        callerId: Int) {
        logger.debug(" Proceeding to deposit with creditcard the amount: $depositAmount")
        val creditCardDepositUrl = resources.getString(R.string.my_profile_viewmodel_deposit_on_web_url)
        // Opens the page with a fixed title and true as the third argument. The amount is only
        // logged and is not passed in the URL.
        launcher.openPage(creditCardDepositUrl, "Överföringar", true)
    }

    /**
     * Only Error carries a non-zero code and an optional message. The other events use the default
     * code 0.
     */
    sealed class CardTransactionEvent(val code: Int = 0) {
        class Started() : CardTransactionEvent()
        class Completed() : CardTransactionEvent()
        class Error(code: Int, val message: String? = null) : CardTransactionEvent(code)
        class Cancelled () : CardTransactionEvent()
    }

}
