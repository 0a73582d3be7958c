/*
 * Drives a quick deposit dialog by keeping one QuickDepositData snapshot built from LoginState and
 * DepositMoneyChecker, republishing it on quickDepositLiveData and reporting outcomes as one-shot
 * actions on dialogEventLiveData. Pay button callbacks start either a Swish payment through
 * SwishTransactionManager or a card payment through CardDepositViewModel, both tagged with
 * QUICK_DEPOSIT. The init block subscribes to both managers' event streams and ignores any event
 * carrying another tag. A successful payment compares the login balance with depositLimit and
 * posts ConfirmDeposit or InsufficientBalance, while a failure clears the amount and posts a
 * restart action for the current method. All subscriptions are dropped in onCleared.
 */
package se.dravotra.baseapplication.depositmoney.quickdeposit

import android.content.res.Resources
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import se.dravotra.baseapplication.R
import se.dravotra.baseapplication.analytics.ExternalUrlLauncher
import se.dravotra.baseapplication.depositmoney.CardPaymentData
import se.dravotra.baseapplication.depositmoney.DepositMoneyChecker
import se.dravotra.baseapplication.depositmoney.DepositMoneyData
import se.dravotra.baseapplication.depositmoney.DepositMoneyMethod
import se.dravotra.baseapplication.depositmoney.DepositMoneyViewBinder
import se.dravotra.baseapplication.depositmoney.SwishData
import se.dravotra.baseapplication.depositmoney.card.CardDepositViewModel
import se.dravotra.baseapplication.depositmoney.card.CardDepositViewModel.CardTransactionEvent
import se.dravotra.baseapplication.depositmoney.quickdeposit.QuickDepositViewModel.QuickDepositAction.AmountTooHighDismissed
import se.dravotra.baseapplication.depositmoney.quickdeposit.QuickDepositViewModel.QuickDepositAction.ConfirmAmount
import se.dravotra.baseapplication.depositmoney.quickdeposit.QuickDepositViewModel.QuickDepositAction.ConfirmDeposit
import se.dravotra.baseapplication.depositmoney.quickdeposit.QuickDepositViewModel.QuickDepositAction.InsufficientBalance
import se.dravotra.baseapplication.depositmoney.quickdeposit.QuickDepositViewModel.QuickDepositAction.ShowDialog
import se.dravotra.baseapplication.depositmoney.quickdeposit.QuickDepositViewModel.QuickDepositAction.StartBankCardDeposit
import se.dravotra.baseapplication.depositmoney.quickdeposit.QuickDepositViewModel.QuickDepositAction.StartSwishDeposit
import se.dravotra.baseapplication.depositmoney.swish.SwishResultListener
import se.dravotra.baseapplication.depositmoney.swish.SwishTransactionManager
import se.dravotra.baseapplication.depositmoney.swish.SwishTransactionManager.SwishTransactionEvent
import se.dravotra.baseapplication.dialogs.DialogListener
import se.dravotra.baseapplication.dialogs.helper.DialogHelper
import se.dravotra.baseapplication.state.LoginState
import se.dravotra.baseapplication.state.LoginState.EmitReason.BALANCE_UPDATED
import se.dravotra.baseapplication.state.LoginState.EmitReason.BANKCARD_UPDATED
import se.dravotra.baseapplication.state.LoginState.EmitReason.DEPOSIT_LIMITS_UPDATED
import se.dravotra.tools.events.SingleEvent
import se.dravotra.tools.logging.Logger

class QuickDepositViewModel(
    private val loginState: LoginState,
    private val quickDepositMoneyUtil: DepositMoneyChecker,
    val swishTransactionManager: SwishTransactionManager,
    private val swishAppStarter: SwishResultListener,
    val cardPaymentManager: CardDepositViewModel,
    val resources: Resources,
    val externalUriLauncher: ExternalUrlLauncher,
    val logger: Logger
) : ViewModel() {
    /**
     * Carries the whole snapshot wrapped in a new QuickDepositUpdate, and is set only by
     * updateQuickDepositData, not by the initial fill in init.
     */
    val quickDepositLiveData: MutableLiveData<QuickDepositUpdate> =
        MutableLiveData<QuickDepositUpdate>()
    /**
     * setValue keeps only the latest action, so an observer that is inactive between two posts
     * sees only the second one.
     */
    val dialogEventLiveData: MutableLiveData<SingleEvent<QuickDepositAction>> =
        MutableLiveData<SingleEvent<QuickDepositAction>>()
    /**
     * Starts empty and is filled in place by initQuickDepositData during init;
     * updateQuickDepositData later replaces it with a copy, so earlier QuickDepositUpdate values
     * keep the old defaultData object.
     */
    private var quickDepositData: QuickDepositData = QuickDepositData(DepositMoneyData(), false)
    private val disposables = CompositeDisposable()
    /**
     * Compared with the login balance once a payment succeeds; while it stays at 0.0, any
     * non-negative balance leads to ConfirmDeposit.
     */
    private var depositLimit = 0.0
    /**
     * Set only when ConfirmDeposit is posted and cleared by consumePendingConfirm, so a caller
     * sees each confirmation once.
     */
    private var pendingConfirm = false
    val amountTooHighDialogListener: DialogListener = object : DialogListener {
        override fun onClose(name: String?) {
            postAction(AmountTooHighDismissed)
        }
    }
    /**
     * Closing this dialog opens the deposit limits page, whose URL comes from string resources,
     * tagged "set_deposit_limits".
     */
    val depositLimitsNotSetDialogListener: DialogListener = object : DialogListener {
        override fun onClose(name: String?) {
            val url: String = resources.getString(R.string.my_profile_viewmodel_set_deposit_limits_url)
            externalUriLauncher.openPage(
                url,
                "set_deposit_limits",
                true
            )
        }
    }
    val quickDepositListener: DepositMoneyViewBinder.PayButtonListener = object : DepositMoneyViewBinder.PayButtonListener {
        // The amount is cleared before the dialog is shown, so no stale amount can be paid from
        // it.
        override fun onLimitReached() {
            clearDepositAmount()
            postAction(ShowDialog(QUICK_PAYMENT_DIALOG_NAME))
        }

        // Both actions go out through setValue in sequence; an observer that is active gets
        // ShowDialog first and then ConfirmAmount with the rejected amount, for example 5000.0.
        override fun onAmountExceedsLimit(amount: Double) {
            clearDepositAmount()
            postAction(ShowDialog(QUICK_PAYMENT_DIALOG_NAME))
            postAction(ConfirmAmount(amount))
        }

        // Pays the stored amount with the stored method; a null amount falls back to "0,00", and
        // UNDEFINED or any other method does nothing.
        override fun onWarningCleared() {
            val depositMoneyData: DepositMoneyData = quickDepositData.defaultData

            when (depositMoneyData.depositMethod) {
                DepositMoneyMethod.SWISH_DEPOSIT_METHOD -> swishTransactionManager.startSwish(
                    depositMoneyData.depositAmount ?: "0,00",
                    QUICK_DEPOSIT
                )
                // The quick payment dialog is shown again before the card deposit starts, and the
                // QUICK_DEPOSIT tag lets the resulting card events pass
                // handleCardTransactionEvent.
                DepositMoneyMethod.BANK_CARD_DEPOSIT_METHOD -> {
                    postAction(ShowDialog(QUICK_PAYMENT_DIALOG_NAME))
                    cardPaymentManager.depositWithCreditCard(
                        depositMoneyData.depositAmount ?: "0,00",
                        true,
                        QUICK_DEPOSIT
                    )
                }
                else -> Unit
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Ends the Swish, card and login state subscriptions added in init.
        disposables.clear()
    }

    init {
        // Runs before the subscriptions, so the data is filled before any event handler can read
        // it.
        initQuickDepositData()
        // An error terminates this RxJava subscription, so after failDeposit resets the dialog no
        // further Swish events reach this view model.
        swishTransactionManager.observeEvents()
                .subscribe(
                    Consumer(::handleSwishTransactionEvent),
                    object : Consumer<Throwable> {
                        override fun accept(throwable: Throwable) {
                            failDeposit()
                            logger.recordException(
                                "Error while observing Swish transaction events in quick payment dialog",
                                throwable
                            )
                        }
                    }
                ).let(disposables::add)

        cardPaymentManager.cardTransactionEvents
                .subscribe(
                    Consumer(::handleCardTransactionEvent),
                    object : Consumer<Throwable> {
                        override fun accept(throwable: Throwable) {
                            failDeposit()
                            logger.recordException(
                                "Error while observing bank card transaction events in quick payment dialog",
                                throwable
                            )
                        }
                    }
                ).let(disposables::add)

        // Login state errors are only logged; unlike the payment streams, they do not reset the
        // deposit.
        loginState.getDebouncedStateEvents()
                .subscribe(
                    Consumer(::onLoginStateChanged),
                    object : Consumer<Throwable> {
                        override fun accept(throwable: Throwable) {
                            logger.recordException("Failed to get login state", throwable)
                        }
                    }
                ).let(disposables::add)
    }

    fun setDepositLimit(depositLimit: Double) {
        this.depositLimit = depositLimit
    }

    // Returns whether a confirmation is pending and resets the flag
    fun consumePendingConfirm(): Boolean {
        val pending: Boolean = pendingConfirm
        pendingConfirm = false
        return pending
    }

    /**
     * Rebuilds the snapshot with copy, so the entered amount and the Swish pending flag survive;
     * with no bankCardReply, the card fields become "", "" and false.
     */
    fun updateQuickDepositData() {
        val depositMoneyData: DepositMoneyData = quickDepositData.defaultData
        val swishData: SwishData = depositMoneyData.swishData.copy(
            mobileNumber = loginState.mobileNumber ?: ""
        )
        val cardPaymentData: CardPaymentData = depositMoneyData.cardPaymentData.copy(
            cardnumber = loginState.bankCardReply?.cardNumber ?: "",
            cardId = loginState.bankCardReply?.cardId ?: "",
            isActive = loginState.bankCardReply?.isActive ?: false
        )
        quickDepositData = quickDepositData.copy(
            defaultData = depositMoneyData.copy(
                depositLimits = loginState.depositReply,
                swishData = swishData,
                cardPaymentData = cardPaymentData,
                depositMethod = quickDepositMoneyUtil.getDepositMethod()
            ),
            isSwitchDepMethodEnabled = quickDepositMoneyUtil.allMethodsAvailable()
        )
        // Only this path publishes to quickDepositLiveData; the in-place changes made by
        // failDeposit and the payment handlers are not posted.
        postQuickDepositData(QuickDepositUpdate(quickDepositData))
    }

    /**
     * Both listeners are registered with DialogHelper under their dialog names, so the host
     * activity must call this for the close callbacks to run.
     */
    fun bindDialogListeners(context: FragmentActivity) {
        DialogHelper.createDialog(
            context,
            AMOUNT_TOO_HIGH_DIALOG_NAME,
            amountTooHighDialogListener
        )
        DialogHelper.createDialog(
            context,
            DEPOSIT_LIMITS_NOT_SET_DIALOG_NAME,
            depositLimitsNotSetDialogListener
        )
    }

    fun showQuickPaymentDialog(manager: FragmentManager) {
        // Uses the same tag that ShowDialog actions carry.
        QuickDepositFragment().show(manager, QUICK_PAYMENT_DIALOG_NAME)
    }

    /**
     * Mutates the initial snapshot in place and posts nothing, since observers cannot be attached
     * yet while the constructor runs.
     */
    private fun initQuickDepositData() {
        val depositMoneyData: DepositMoneyData = quickDepositData.defaultData
        val swishData = SwishData()
        swishData.isTransactionPending = false
        swishData.mobileNumber = loginState.mobileNumber ?: ""
        depositMoneyData.swishData = swishData
        val cardPaymentData = CardPaymentData()
        cardPaymentData.cardId = loginState.bankCardReply?.cardId ?: ""
        cardPaymentData.cardnumber = loginState.bankCardReply?.cardNumber ?: ""
        cardPaymentData.isActive = loginState.bankCardReply?.isActive ?: false
        depositMoneyData.cardPaymentData = cardPaymentData
        depositMoneyData.depositAmount = ""
        depositMoneyData.depositMethod = quickDepositMoneyUtil.getDepositMethod()
        depositMoneyData.depositLimits = loginState.depositReply
        // Switching between methods is enabled only when the checker reports every method as
        // available.
        quickDepositData.isSwitchDepMethodEnabled = quickDepositMoneyUtil.allMethodsAvailable()
    }

    private fun onLoginStateChanged(state: LoginState) {
        // Only balance, bank card and deposit limit changes rebuild the snapshot; every other emit
        // reason is ignored.
        when (state.lastEmitReason) {
            BALANCE_UPDATED,
            BANKCARD_UPDATED,
            DEPOSIT_LIMITS_UPDATED -> updateQuickDepositData()
            else -> Unit
        }
    }

    private fun handleCardTransactionEvent(event: CardTransactionEvent) {
        // Card events started by other flows share this stream, so the tag check keeps them out of
        // the quick deposit state.
        if (event.code != QUICK_DEPOSIT) {
            return
        }
        // Only Completed moves on to the balance check; Started, Cancelled and Error are logged
        // and reset the deposit, and any other event type is ignored.
        if (event is CardTransactionEvent.Started) {
            logger.recordException(
                "Quick payment initialization error",
                IllegalStateException("Quick payment with bank card can't continue on external browser. Initialization error!")
            )
            failDeposit()
        } else if (event is CardTransactionEvent.Cancelled) {
            logger.recordException(
                "Quick payment transaction error",
                IllegalStateException("Quick payment transaction (bank card) failed!")
            )
            failDeposit()
        } else if (event is CardTransactionEvent.Completed) {
            onDepositAmountChecked()
        } else if (event is CardTransactionEvent.Error) {
            logger.recordException(
                "Quick payment transaction error",
                IllegalStateException("Quick payment transaction should never show the confirmation dialog")
            )
            failDeposit()
        }
    }

    private fun handleSwishTransactionEvent(event: SwishTransactionEvent) {
        // Swish events from other starters are dropped before logging.
        if (event.starterId != QUICK_DEPOSIT) {
            return
        }
        logger.debug("handleSwishTransactionEvent: $event")
        // Initiated starts polling; Failed and Error reset the deposit; Succeeded runs the balance
        // check.
        if (event is SwishTransactionEvent.PaymentInitiatedEvent) {
            startSwishTransaction(event, event.starterId)
        } else if (event is SwishTransactionEvent.PaymentFailedEvent) {
            failDeposit()
        } else if (event is SwishTransactionEvent.PaymentErrorEvent) {
            failDeposit()
        } else if (event is SwishTransactionEvent.PaymentSucceededEvent) {
            onDepositAmountChecked()
        }
    }

    private fun failDeposit() {
        clearDepositAmount()
        // The pending flag is cleared whether the failure came from Swish or from card payment.
        quickDepositData.defaultData.swishData.isTransactionPending = false
        when (quickDepositData.defaultData.depositMethod) {
            DepositMoneyMethod.SWISH_DEPOSIT_METHOD -> postAction(StartSwishDeposit)
            DepositMoneyMethod.BANK_CARD_DEPOSIT_METHOD -> postAction(StartBankCardDeposit)
            // UNDEFINED is only logged, so no restart action reaches the dialog.
            DepositMoneyMethod.UNDEFINED -> logger.recordException(
                "Undefined deposit method",
                IllegalStateException("Quick payment: undefined deposit method.")
            )
            else -> Unit
        }
    }

    private fun onDepositAmountChecked() {
        clearDepositAmount()
        quickDepositData.defaultData.swishData.isTransactionPending = false
        // Example: a balance of 500.0 against a limit of 200.0 posts ConfirmDeposit, 150.0 posts
        // InsufficientBalance, and an equal balance counts as enough.
        if (loginState.balanceAmount >= depositLimit) {
            pendingConfirm = true
            postAction(ConfirmDeposit)
        } else {
            postAction(InsufficientBalance)
        }
    }

    private fun startSwishTransaction(
        event: SwishTransactionEvent.PaymentInitiatedEvent,
        eventId: Int
    ) {
        swishAppStarter.onResult(
            "",
            ""
        )
        // Marked pending before polling starts; failDeposit or onDepositAmountChecked clear it
        // again.
        quickDepositData.defaultData.swishData.isTransactionPending = true
        // Polls with the event's own starterId, which the filter above guarantees is
        // QUICK_DEPOSIT, so the polling results pass the same filter.
        swishTransactionManager.startPolling(event.paymentRef, eventId)
    }

    private fun clearDepositAmount() {
        quickDepositData.defaultData.depositAmount = ""
    }

    private fun postQuickDepositData(quickDepositUpdate: QuickDepositUpdate) {
        quickDepositLiveData.setValue(quickDepositUpdate)
    }

    private fun postAction(action: QuickDepositAction) {
        // Each action gets its own SingleEvent wrapper and replaces the previous value.
        dialogEventLiveData.setValue(SingleEvent(action))
    }

    /**
     * defaultData is a val, but the handlers change its fields in place; isSwitchDepMethodEnabled
     * is written by both init and update.
     */
    data class QuickDepositData(
        val defaultData: DepositMoneyData,
        var isSwitchDepMethodEnabled: Boolean
    )

    class QuickDepositUpdate(val quickDepData: QuickDepositData)

    sealed class QuickDepositAction {
        object AmountTooHighDismissed : QuickDepositAction()
        object CloseDialog : QuickDepositAction()
        object StartBankCardDeposit : QuickDepositAction()
        object StartSwishDeposit : QuickDepositAction()
        object ConfirmDeposit : QuickDepositAction()
        object InsufficientBalance : QuickDepositAction()
        /**
         * Names the dialog that the view should show, here always the quick payment dialog.
         */
        class ShowDialog(val dialogName: String) : QuickDepositAction()
        /**
         * Carries the amount that exceeded the limit, since the stored amount has already been
         * cleared.
         */
        class ConfirmAmount(val amount: Double) : QuickDepositAction()
    }

    companion object {
        // Identifies transactions started from the quick deposit flow
        private const val QUICK_DEPOSIT = 10_001
        private const val QUICK_PAYMENT_DIALOG_NAME = "quick_payment_dialog_name"
        private const val AMOUNT_TOO_HIGH_DIALOG_NAME = "amount_too_high_dialog_name"
        private const val DEPOSIT_LIMITS_NOT_SET_DIALOG_NAME = "deposit_limits_not_set_dialog_name"
    }
}
