/*
 * Base fragment that shows a betslip as a list with a footer whose single button acts as login,
 * pay or deposit, depending on login state, balance and stake. Streams subscribed in onResume
 * drive all rendering through updateBetslip, which caches the latest holder in lastHolder so
 * login, balance and quick-deposit events can re-render it later. A bet is paid in stages: pay()
 * asks the betslip for a pay message, showPayMessage shows a confirmation dialog, onAccept starts
 * the prepared wager, and handlePaymentResult closes the progress dialog and reports the outcome.
 * lastPreparedWager and payAfterLogin survive recreation through the saved instance state.
 * Subclasses supply the adapter, the list rows and the reaction to a finished payment.
 */
package se.dravotra.baseapplication.betslip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.io.Serializable
import se.dravotra.baseapplication.BaseActivity
import se.dravotra.baseapplication.BaseFragment
import se.dravotra.baseapplication.R
import se.dravotra.baseapplication.di.ViewModelFactory
import se.dravotra.baseapplication.depositmoney.DepositMoneyChecker
import se.dravotra.baseapplication.depositmoney.DepositMoneyMethod
import se.dravotra.baseapplication.depositmoney.DepositMoneyUtil
import se.dravotra.baseapplication.depositmoney.quickdeposit.QuickDepositViewModel
import se.dravotra.baseapplication.dialogs.DialogListener
import se.dravotra.baseapplication.dialogs.GenericSvsDialogFragment
import se.dravotra.baseapplication.dialogs.helper.DialogHelper
import se.dravotra.baseapplication.kyc.KYC
import se.dravotra.baseapplication.kyc.KycQuestionnaireLogic
import se.dravotra.baseapplication.login.LoginManager
import se.dravotra.baseapplication.login.LoginUserSettingsManager
import se.dravotra.baseapplication.spelansvar.StatusDialogManager
import se.dravotra.baseapplication.spelpaus.SpelpausManager
import se.dravotra.baseapplication.state.LoginState
import se.dravotra.gui.animation.AnimationUtil
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.gui.lists.StickyRecyclerView
import se.dravotra.gui.utils.setVisibleOrGone
import se.dravotra.modelutils.DepositLimitsUtil
import se.dravotra.swagger.PlayerApi
import se.dravotra.tools.StringUtils
import se.dravotra.tools.betslip.Betslip
import se.dravotra.tools.betslip.BetslipHandler
import se.dravotra.tools.betslip.BetslipHolder
import se.dravotra.tools.betslip.BetslipRepository
import se.dravotra.tools.betslip.PaymentResult
import se.dravotra.tools.events.SingleEvent
import se.dravotra.tools.logging.Logger

/**
 * Generic over the payment response type of the betslip. Implements DialogListener so the
 * confirmation dialog named DIALOG_PLACE_BET can report accept, abort and close back here.
 */
abstract class AbstractExpandedBetslipFragment<ResponseType> : BaseFragment(), DialogListener {
    /**
     * The lateinit collaborators are never assigned in this class, so they must be set before
     * onCreate/onResume run; reading an unassigned one throws
     * UninitializedPropertyAccessException.
     */
    lateinit var statusDialogManager: StatusDialogManager

    lateinit var spelpausManager: SpelpausManager
    lateinit var kyc: KYC

    /**
     * Computes total stake, errors, formatted price, pay permission and visible-draw state for a
     * holder; every footer value in updateBetslip comes from it.
     */
    lateinit var betslipHandler: BetslipHandler<ResponseType>
    lateinit var kycUtil: KycQuestionnaireLogic
    lateinit var depositMoneyUtil: DepositMoneyUtil
    /**
     * Decides whether a quick deposit covers the missing amount and whether the Swish app is
     * missing.
     */
    lateinit var quickDepositMoneyUtil: DepositMoneyChecker
    lateinit var depositLimitsUtil: DepositLimitsUtil
    lateinit var playerApi: PlayerApi
    lateinit var logger: Logger
    /**
     * Used once in onActivityCreated to obtain the activity-scoped QuickDepositViewModel.
     */
    lateinit var factory: ViewModelFactory<QuickDepositViewModel>

    /**
     * Assigned in onActivityCreated, which runs before onResume, so the observer registration and
     * updateBetslip can rely on it.
     */
    private lateinit var quickDepositViewModel: QuickDepositViewModel

    /**
     * Holder captured from paymentManager when the user accepts the confirmation dialog, then
     * passed to onPaymentResult. It is saved in the instance state via a cast to Serializable, so
     * a non-null holder that is not Serializable throws ClassCastException there.
     */
    private var lastPreparedWager: BetslipHolder<*>? = null
    /**
     * Last holder rendered by updateBetslip. Login, balance and quick-deposit events re-render it;
     * while it is null those events change nothing.
     */
    private var lastHolder: BetslipHolder<ResponseType>? = null
    /**
     * Set by startLogin and read once by updateBetslip: when a logged-in render with enough
     * balance follows, pay() runs automatically. Every other footer branch clears it, so a later
     * unrelated render cannot trigger a payment.
     */
    private var payAfterLogin: Boolean = false
    /**
     * Source of the holder streams; it also starts pay-message preparation and resets the
     * ongoing-payment flag.
     */
    lateinit var betslip: Betslip<*, *>

    /**
     * Installed when the deposit amount is below the limit, so a tap on the disabled-looking
     * button does nothing and no earlier listener stays attached.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View) {}
    }

    lateinit var loginState: LoginState
    lateinit var loginUserSettingsManager: LoginUserSettingsManager
    lateinit var paymentManager: BetslipRepository
    lateinit var loginManager: LoginManager
    /**
     * The same instance is attached to the list in onViewCreated and refilled in updateBetslip and
     * refreshAdapter.
     */
    protected abstract val adapter: GroupListAdapter<*>;

    /**
     * The view model is keyed to the activity, so other fragments of that activity share it; the
     * activity must be attached here or the !! throws.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        quickDepositViewModel = factory.getViewModel(activity!!, QuickDepositViewModel::class.java)
    }

    /**
     * The host must be a BaseActivity, otherwise the cast throws. On first creation the two
     * restored fields keep their defaults of null and false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as BaseActivity).setFadeOnFinish(true)

        // Restore instance state.
        if (savedInstanceState != null) {
            // A missing key yields null, which the nullable cast accepts.
            lastPreparedWager = savedInstanceState.getSerializable(KEY_LAST_PREPARED_WAGER) as BetslipHolder<*>?
            payAfterLogin = savedInstanceState.getBoolean(KEY_PAY_AFTER_LOGIN)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        return LayoutInflater.from(context).inflate(R.layout.expanded_betslip_fragment, container, false)
    }

    /**
     * Writes the same two keys that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(KEY_LAST_PREPARED_WAGER, lastPreparedWager as Serializable?)
        outState.putBoolean(KEY_PAY_AFTER_LOGIN, payAfterLogin)
        super.onSaveInstanceState(outState)
    }

    /**
     * Wires the adapter and sticky header once per view; later renders only change the adapter's
     * items.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup adapter.
        val recyclerView = requireView().findViewById<StickyRecyclerView>(R.id.expanded_betslip_fragment_recyclerview)
        recyclerView.setAdapter(adapter)

        // Disable animations on item changes.
        recyclerView.setSupportsChangeAnimations(false)

        // Setup list header.
        recyclerView.setStickyHeader(requireView().findViewById<RelativeLayout>(R.id.expanded_betslip_fragment_list_sticky))
    }

    /**
     * Registers four streams and the quick-deposit observer, each delivered on the main thread
     * because the handlers touch views. Stream errors are only logged; the handlers stop receiving
     * after an error.
     */
    override fun onResume() {
        super.onResume()

        // Pay-message holders reach showPayMessage only when this KYC check passes; otherwise
        // pay() still requests a pay message but this fragment shows no confirmation dialog for
        // it.
        if (kycUtil.isZeroOneOrBlank(kyc.status)) {
            // Subscribe to pay message updates.
            addSubscription(betslip.observeBetslipWrappers()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { this.showPayMessage(it) },
                    Consumer { e: Throwable -> logger.fatal("Failed to get pay errorMessage", e) }
                ))
        }

        // Subscribe to betslip updates.
        addSubscription(betslip.observeWrappers()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { holder -> this.updateBetslip(holder as BetslipHolder<ResponseType>) },
                Consumer { e: Throwable -> logger.fatal("Failed to update betslip", e) }
            ))

        // Subscribe to pay result.
        addSubscription(paymentManager.observeUpdates()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { paymentResult -> this.handlePaymentResult(paymentResult!!) },
                Consumer<Throwable> { e: Throwable -> logger.fatal("Failed to get pay paymentResult", e) }
            ))

        // Subscription to handle LOGIN_STATE_CHANGED.
        addSubscription(loginState.getDebouncedStateEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { event -> this.onLoginStateChanged(event!!) },
                Consumer<Throwable> { e: Throwable -> logger.fatal("Failed to observe login state", e) }
            ))

        // observeForever is not tied to a lifecycle, so onPause must remove the same observer
        // instance or events would keep arriving while paused.
        quickDepositViewModel.dialogEventLiveData.observeForever(quickDepositObserver)

        // Uses the same dialog name that showPayMessage gives the confirmation dialog, with this
        // fragment as its listener.
        GenericSvsDialogFragment.reattachExisting(activity, this, DIALOG_PLACE_BET)
    }

    /**
     * Balance, bank-card and deposit-limit updates re-render only when logged in, with a deposit
     * reply and a cached holder, because showDepositAction reads both. A login change re-renders
     * with any cached holder so the footer flips between the login and pay buttons. Other reasons
     * are ignored.
     */
    private fun onLoginStateChanged(state: LoginState) {
        logger.debug("onLoginStateChanged()")
        when (state.lastEmitReason) {
            LoginState.EmitReason.BALANCE_UPDATED, LoginState.EmitReason.BANKCARD_UPDATED, LoginState.EmitReason.DEPOSIT_LIMITS_UPDATED -> if (state.isLoggedIn && state.depositReply != null && lastHolder != null) {
                updateBetslip(lastHolder!!)
            }

            // On login or logout the footer switches between the login and pay buttons.
            LoginState.EmitReason.LOGIN_STATE_CHANGED -> if (lastHolder != null) {
                updateBetslip(lastHolder!!)
            }
            else -> {}

        }
    }

    /**
     * Undoes the observeForever registration from onResume.
     */
    override fun onPause() {
        super.onPause()

        quickDepositViewModel.dialogEventLiveData.removeObserver(this.quickDepositObserver)
    }

    /**
     * Kept as one field so onPause removes exactly the instance that onResume registered; a fresh
     * lambda would not match.
     */
    private val quickDepositObserver =
        Observer<SingleEvent<QuickDepositViewModel.QuickDepositAction>> { event ->
            handleQuickDepositEvent(
                event!!
            )
        }

    /**
     * Looked up on every access; requireView throws once the view is destroyed.
     */
    protected val recyclerView: RecyclerView
        get() {
            return requireView().findViewById<StickyRecyclerView>(R.id.expanded_betslip_fragment_recyclerview)
        }

    /**
     * RecyclerView throws IllegalStateException if notified while computing layout, so the refresh
     * is skipped in that case and is not retried.
     */
    fun refreshAdapter() {
        if (!recyclerView.isComputingLayout()) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Renders the footer and list from one holder. Order matters: the holder is cached first for
     * later replays, the deposit limit and the shared warning are reset before the button branch
     * may change them, and the list items are replaced last.
     */
    private fun updateBetslip(betslip: BetslipHolder<ResponseType>) {
        lastHolder = betslip
        // Set the quick deposit view model to set bounds on maximum deposits.
        val sum = betslipHandler.getTotalStake(betslip)
        // The total stake bounds the quick-deposit amount.
        quickDepositViewModel.setDepositLimit(sum)

        // Show/hide error text.
        val hasErrors = betslipHandler.hasErrors(betslip)
        // The error row is hidden when there are no errors; its text is only refreshed while it is
        // shown.
        requireView().findViewById<View>(R.id.expanded_betslip_fragment_error).setVisibleOrGone(hasErrors)
        if (hasErrors) {
            val errorBody = requireView().findViewById<View>(R.id.expanded_betslip_fragment_error)
                .findViewById<TextView>(R.id.list_item_betslip_error_text)
            errorBody.text = betslipHandler.getErrorText(betslip)
        }

        // Set price.
        val priceUnformatted = getString(R.string.expanded_betslip_fragment_pick_bet_amount)
        // The resource string serves as the template for the formatted total.
        val price = betslipHandler.getFormattedTotalStake(betslip, priceUnformatted)
        requireView().findViewById<TextView>(R.id.expanded_betslip_fragment_footer_price).text = price

        requireView().findViewById<TextView>(R.id.expanded_betslip_fragment_footer_user_balance).text =
            loginState.getFormattedBalance()
        // Hidden on every render; only the below-limit branch of showDepositAction shows it again.
        requireView().findViewById<LinearLayout>(R.id.expanded_betslip_fragment_footer_warning).visibility =
            View.GONE

        // Set loggedIn state.
        val isLoggedIn = loginState.isLoggedIn
        // Balance and its title are hidden while logged out.
        requireView().findViewById<View>(R.id.expanded_betslip_fragment_footer_user_balance).setVisibleOrGone(
            isLoggedIn
        )
        requireView().findViewById<View>(R.id.expanded_betslip_fragment_footer_user_balance_title).setVisibleOrGone(
            isLoggedIn
        )

        // Strictly greater: with a stake of 150 and a balance of 100 the deposit action is shown
        // for a missing 50, while a stake of 100 with a balance of 100 shows the pay button.
        val shouldShowQuickDeposit = sum > loginState.balanceAmount
        // A pending pay-after-login is dropped in the deposit case; after a quick deposit the
        // ConfirmDeposit event calls pay() itself.
        if (isLoggedIn && shouldShowQuickDeposit) {
            showDepositAction(sum)
            payAfterLogin = false
        } else if (isLoggedIn) {
            showPayButton(betslip)
            // The flag is cleared before pay() so a render caused by the payment cannot pay a
            // second time.
            if (payAfterLogin) {
                payAfterLogin = false
                pay()
            }
        } else {
            showLoginButton(betslip)
            payAfterLogin = false
        }

        adapter.setItems(buildItems(betslip), false)
    }

    /**
     * Shakes the balance by 30% of its height on the first render that needs a deposit; the
     * activated flag marks it as already shaken until a login or pay render clears it. Then picks
     * the button's click action from the deposit checks.
     */
    private fun showDepositAction(sum: Double) {
        val balanceActive =
            requireView().findViewById<TextView>(R.id.expanded_betslip_fragment_footer_user_balance).isActivated()
        if (!balanceActive) {
            AnimationUtil.shake(
                requireView().findViewById(R.id.expanded_betslip_fragment_footer_user_balance),
                requireView().findViewById<View>(R.id.expanded_betslip_fragment_footer_user_balance).height * 0.3f
            )
            requireView().findViewById<TextView>(R.id.expanded_betslip_fragment_footer_user_balance)
                .setActivated(true)
        }

        // Amount difference: positive number means the amount of money deposit required for the transaction to finalize.
        val amountDiff = sum - loginState.balanceAmount
        val depositReply = loginState.depositReply

        // When a quick deposit can cover the difference, the button opens the quick payment
        // dialog.
        if (quickDepositMoneyUtil.canDeposit(depositReply, amountDiff)) {
            setDepositAction(View.OnClickListener { this.openQuickPayment() })
        } else {
            val availableMethods = depositMoneyUtil.getAvailableDepositMethods()
            // True only when Swish is the one and only available method.
            val swishBusiness =
                availableMethods.size == 1 && availableMethods[0] == DepositMoneyMethod.SWISH_DEPOSIT_METHOD

            // Checks run in this order: limits not set, amount below the limit, no methods,
            // Swish-only; the first match chooses the action.
            if (depositLimitsUtil.isEmpty(depositReply)) {
                setDepositAction(View.OnClickListener { this.showDepositLimitsNotSetDialog() })
            } else if (depositMoneyUtil.isBelowLimit(depositReply, amountDiff)) {
                // The below-limit case disables the button after setDepositAction enabled it and
                // shows the footer warning.
                setDepositAction(NoOpClickListener)
                requireView().findViewById<Button>(R.id.expanded_betslip_fragment_footer_pay_button)
                    .setEnabled(false)
                requireView().findViewById<LinearLayout>(R.id.expanded_betslip_fragment_footer_warning).visibility =
                    View.VISIBLE
            } else if (availableMethods.isEmpty()) {
                setDepositAction(View.OnClickListener { this.showPaymentMethodsNotInitializedDialog() })
            } else if (swishBusiness) {
                // With Swish as the only method, a tap shows the install dialog only when the app
                // is missing.
                if (quickDepositMoneyUtil.isSwishAppMissing()) {
                    setDepositAction(View.OnClickListener { this.showSwishAppNotInstalledDialog() })
                }
            }
        }
    }

    /**
     * A tap starts login; clearing the activated flag lets the next deposit render shake the
     * balance again.
     */
    private fun showLoginButton(betslip: BetslipHolder<ResponseType>) {
        updatePayButtonTitle(betslip)

        requireView().findViewById<Button>(R.id.expanded_betslip_fragment_footer_pay_button).setOnClickListener { this.startLogin() }

        requireView().findViewById<TextView>(R.id.expanded_betslip_fragment_footer_user_balance).setActivated(false)
    }

    /**
     * Same as showLoginButton but the tap starts payment.
     */
    private fun showPayButton(betslip: BetslipHolder<ResponseType>) {
        updatePayButtonTitle(betslip)

        requireView().findViewById<Button>(R.id.expanded_betslip_fragment_footer_pay_button).setOnClickListener { this.pay() }

        requireView().findViewById<TextView>(R.id.expanded_betslip_fragment_footer_user_balance).setActivated(false)
    }

    /**
     * Enables the button explicitly, since pay(), startLogin() or an earlier below-limit render
     * may have left it disabled.
     */
    private fun setDepositAction(onClickListener: View.OnClickListener) {
        val payButton = requireView().findViewById<Button>(R.id.expanded_betslip_fragment_footer_pay_button)
        payButton.text = getString(R.string.expanded_betslip_fragment_pay_button_deposit_money_title)
        payButton.setEnabled(true)
        payButton.setOnClickListener(onClickListener)
    }

    /**
     * An empty formatted stake selects the title without a price. The button is enabled only for a
     * non-null holder that the handler allows to pay.
     */
    private fun updatePayButtonTitle(holder: BetslipHolder<ResponseType>?) {
        val price = betslipHandler.getFormattedTotalStake(holder, "")
        val title = if (StringUtils.isNotEmpty(price)) getString(
            R.string.expanded_betslip_fragment_pay_button_title_price_set,
            price
        ) else getString(
            R.string.expanded_betslip_fragment_pay_button_title
        )

        requireView().findViewById<Button>(R.id.expanded_betslip_fragment_footer_pay_button).text = title
        requireView().findViewById<Button>(R.id.expanded_betslip_fragment_footer_pay_button)
            .setEnabled(holder != null && betslipHandler.isPayAllowed(holder))
    }

    /**
     * Does nothing when the fragment is not attached to an activity.
     */
    private fun openQuickPayment() {
        val activity = this.activity
        if (activity != null) {
            quickDepositViewModel.showQuickPaymentDialog(activity.supportFragmentManager)
        }
    }

    /**
     * toInt() truncates the shown maximum, e.g. 2500.75 appears as 2500. Button events go to the
     * view model's listener, not to this fragment.
     */
    private fun showAmountTooHighDialog(maxAmount: Double) {
        val activity = this.activity
        if (activity != null) {
            val dialogHelper = DialogHelper
            val iconRes = R.drawable.ic_info_outline
            val title = resources.getString(R.string.quick_deposit_viewmodel_amount_too_high_title)
            val body = resources.getString(R.string.quick_deposit_viewmodel_amount_too_high_body, maxAmount.toInt())
            val closeText = resources.getString(R.string.quick_deposit_viewmodel_amount_too_high_title_close_button)
            dialogHelper.showDialog(
                activity = activity,
                title = title,
                message = body,
                iconRes = iconRes,
                name = "amount_too_high_dialog_name",
                closeText = closeText,
                listener = quickDepositViewModel.amountTooHighDialogListener
            )
        }
    }

    /**
     * Buttons are stacked vertically and reported to the view model's listener.
     */
    private fun showDepositLimitsNotSetDialog() {
        val activity = this.activity
        if (activity != null) {
            val dialogHelper = DialogHelper
            val iconRes = R.drawable.ic_money
            val title = resources.getString(R.string.quick_deposit_viewmodel_set_deposit_limits_dialog_title)
            val body = resources.getString(R.string.quick_deposit_viewmodel_set_deposit_limits_dialog_body)
            val acceptText = resources.getString(R.string.quick_deposit_viewmodel_set_deposit_limits_dialog_abort_button)
            val closeText = resources.getString(R.string.quick_deposit_viewmodel_set_deposit_limits_dialog_close_button)

            dialogHelper.showDialog(
                activity = activity,
                title = title,
                message = body,
                acceptText = acceptText,
                iconRes = iconRes,
                name = "deposit_limits_not_set_dialog_name",
                closeText = closeText,
                buttonsOrientation = LinearLayout.VERTICAL,
                listener = quickDepositViewModel.depositLimitsNotSetDialogListener
            )
        }
    }

    /**
     * Informational only: no listener, so closing it triggers nothing here.
     */
    private fun showPaymentMethodsNotInitializedDialog() {
        val activity = this.activity
        if (activity != null) {
            val dialogHelper = DialogHelper
            val iconRes = R.drawable.ic_deposit
            val title = resources.getString(R.string.quick_deposit_viewmodel_init_payment_methods_dialog_title)
            val body = resources.getString(R.string.quick_deposit_viewmodel_init_payment_methods_dialog_message)
            val closeText = resources.getString(R.string.quick_deposit_viewmodel_ok_close_button)
            dialogHelper.showDialog(
                activity = activity,
                title = title,
                message = body,
                iconRes = iconRes,
                name = "payment_methods_not_initialized_dialog_name",
                closeText = closeText,
                listener = null
            )
        }
    }

    /**
     * Informational only, like the payment-methods dialog.
     */
    private fun showSwishAppNotInstalledDialog() {
        val activity = this.activity
        if (activity != null) {
            val dialogHelper = DialogHelper
            val iconRes = R.drawable.ic_deposit
            val title = resources.getString(R.string.quick_deposit_viewmodel_swish_app_not_installed_dialog_title)
            val body = resources.getString(R.string.quick_deposit_viewmodel_swish_app_not_installed_dialog_message)
            val closeText = resources.getString(R.string.quick_deposit_viewmodel_ok_close_button)
            dialogHelper.showDialog(
                activity = activity,
                title = title,
                message = body,
                iconRes = iconRes,
                name = "swish_app_not_initialized_dialog_name",
                closeText = closeText,
                listener = null
            )
        }
    }

    /**
     * The body shows the balance as formatted at the moment the dialog opens.
     */
    private fun showTransactionSuccessDialog() {
        val activity = this.activity

        activity?.let {
            val dialogHelper = DialogHelper
            val iconRes = R.drawable.ic_check
            val title = getString(R.string.quick_deposit_viewmodel_transaction_success_dialog_title)
            val body = getString(R.string.quick_deposit_viewmodel_transaction_success_dialog_body, loginState.getFormattedBalance())
            val closeText = getString(R.string.quick_deposit_viewmodel_transaction_success_dialog_button)

            dialogHelper.showDialog(
                activity = it,
                title = title,
                message = body,
                iconRes = iconRes,
                closeText = closeText,
                listener = null
            )
        }
    }

    /**
     * Shares its dialog name with the bank-card failure dialog.
     */
    private fun showSwishTransactionFailDialog() {
        val activity = this.activity
        if (activity != null) {
            val dialogHelper = DialogHelper

            val iconRes = R.drawable.ic_warning
            val title = resources.getString(R.string.quick_deposit_viewmodel_transaction_fail_dialog_title)
            val body = resources.getString(R.string.quick_deposit_viewmodel_swish_transaction_fail_dialog_message)
            val closeText = resources.getString(R.string.quick_deposit_viewmodel_ok_close_button)

            dialogHelper.showDialog(
                activity = activity,
                title = title,
                message = body,
                iconRes = iconRes,
                name = "transaction_fail_dialog_name",
                closeText = closeText,
                listener = null
            )
        }
    }

    /**
     * Shares its dialog name with the Swish failure dialog.
     */
    private fun showBankCardTransactionFailDialog() {
        activity?.let {
            val dialogHelper = DialogHelper

            val iconRes = R.drawable.ic_warning
            val title = resources.getString(R.string.quick_deposit_viewmodel_transaction_fail_dialog_title)
            val body = resources.getString(R.string.quick_deposit_viewmodel_bankcard_transaction_fail_dialog_message)
            val closeText = resources.getString(R.string.quick_deposit_viewmodel_ok_close_button)

            dialogHelper.showDialog(
                activity = it,
                title = title,
                message = body,
                iconRes = iconRes,
                name = "transaction_fail_dialog_name",
                closeText = closeText,
                listener = null
            )
        }
    }

    /**
     * Does nothing when the fragment is not attached to an activity.
     */
    private fun dismissDialog(dialogName: String) {
        val activity = this.activity
        activity?.let {
            val dialogHelper = DialogHelper
            dialogHelper.dismissDialog(activity, dialogName)
        }
    }

    /**
     * consume() yields each action at most once for this observer. When it yields nothing, the
     * view model's dialog listeners are rebound to the activity instead. Most completion actions
     * close the quick payment dialog and re-render the cached holder, so the footer reflects the
     * new balance before the follow-up dialog or payment.
     */
    private fun handleQuickDepositEvent(event: SingleEvent<out QuickDepositViewModel.QuickDepositAction>) {
        val action = event.consume()
        if (action == null) {
            activity?.let {
                quickDepositViewModel.bindDialogListeners(it)
            }
        } else if (action is QuickDepositViewModel.QuickDepositAction.ConfirmAmount) {
            showAmountTooHighDialog(action.amount)
        } else if (action is QuickDepositViewModel.QuickDepositAction.ShowDialog) {
            // A ShowDialog action here only dismisses the dialog it names.
            dismissDialog(action.dialogName)
        } else if (action == QuickDepositViewModel.QuickDepositAction.AmountTooHighDismissed) {
            openQuickPayment()
        } else if (action == QuickDepositViewModel.QuickDepositAction.CloseDialog) {
            if (lastHolder != null) {
                updateBetslip(lastHolder!!)
            }
        } else if (action == QuickDepositViewModel.QuickDepositAction.ConfirmDeposit) {
            // After a confirmed deposit the bet continues straight into payment.
            dismissDialog("quick_payment_dialog_name")
            if (lastHolder != null) {
                updateBetslip(lastHolder!!)
            }
            pay()
        } else if (action == QuickDepositViewModel.QuickDepositAction.InsufficientBalance) {
            dismissDialog("quick_payment_dialog_name")
            if (lastHolder != null) {
                updateBetslip(lastHolder!!)
            }
            showTransactionSuccessDialog()
        } else if (action == QuickDepositViewModel.QuickDepositAction.StartSwishDeposit) {
            dismissDialog("quick_payment_dialog_name")
            if (lastHolder != null) {
                updateBetslip(lastHolder!!)
            }
            showSwishTransactionFailDialog()
        } else if (action == QuickDepositViewModel.QuickDepositAction.StartBankCardDeposit) {
            dismissDialog("quick_payment_dialog_name")
            if (lastHolder != null) {
                updateBetslip(lastHolder!!)
            }
            showBankCardTransactionFailDialog()
        }
    }

    /**
     * The button stays disabled until the next render re-enables it via updatePayButtonTitle; the
     * flag makes that render pay automatically.
     */
    private fun startLogin() {
        requireView().findViewById<Button>(R.id.expanded_betslip_fragment_footer_pay_button).setEnabled(false)

        payAfterLogin = true
        loginManager.showLogin(activity)
    }

    /**
     * Disabled to block repeated taps; showPayMessage enables it again when the prepared holder
     * arrives.
     */
    private fun pay() {
        requireView().findViewById<Button>(R.id.expanded_betslip_fragment_footer_pay_button).setEnabled(false)
        startPayment()
    }

    /**
     * When a spelpaus status is active, the spelpaus screen is shown instead and no pay message is
     * requested.
     */
    private fun startPayment() {
        if (spelpausManager.hasSpelpausStatus()) {
            activity?.let {
                spelpausManager.showForActivity(it)
            }
        } else {
            betslip.getPayMessage()
        }
    }

    /**
     * Receives the prepared holder, stores it on paymentManager for showPaymentInProgress to pick
     * up, and shows the confirmation dialog.
     */
    private fun showPayMessage(holder: BetslipHolder<*>) {
        requireView().findViewById<Button>(R.id.expanded_betslip_fragment_footer_pay_button).setEnabled(true)

        // Store prepared holder for later (when showing pay result / error).
        paymentManager.holder = holder

        val activity = this.activity
        activity?.let {
            // Closes any confirmation already shown, so only one dialog with this name is open.
            DialogHelper.dismissDialog(activity, DIALOG_PLACE_BET)
        }

        val message = holder.messages
        // Without messages no dialog is shown, though the holder is still stored.
        if (message != null) {
            val title: String
            val iconRes: Int

            // A pending quick-deposit confirm switches to the success title and appends the new
            // balance on its own line; the message list is modified in place.
            if (quickDepositViewModel.consumePendingConfirm()) {
                //We have a successful quick deposit.
                iconRes = R.drawable.ic_check
                title = getString(R.string.expanded_betslip_fragment_pay_dialog_title_with_deposit_successfull)
                message.messages.add(
                    "<br/>" + getString(
                        R.string.expanded_betslip_fragment_pay_dialog_new_balance,
                        loginState.getFormattedBalance()
                    )
                )
            } else {
                iconRes = R.drawable.ic_creditcard
                title = message.title
            }

            // Has abort and accept but no close button; its name makes onAccept start the payment.
            val fragment = GenericSvsDialogFragment()
            fragment.applyMessage(message)
            fragment.title = title
            fragment.iconRes = iconRes
            fragment.closeText = null
            fragment.abortText = getString(R.string.expanded_betslip_fragment_pay_dialog_abort_button)
            fragment.acceptText = getString(R.string.expanded_betslip_fragment_pay_dialog_accept_button)
            fragment.dialogName = DIALOG_PLACE_BET
            fragment.attachListener(this@AbstractExpandedBetslipFragment)

            this.activity?.let {
                fragment.show(it.supportFragmentManager)
            }
        }
    }

    /**
     * Moves the stored holder into lastPreparedWager, shows a non-cancelable progress dialog, then
     * starts the wager. The countdown is 15000 ms when a draw is visible, otherwise
     * Integer.MAX_VALUE ms, about 24.8 days.
     */
    private fun showPaymentInProgress() {
        lastPreparedWager = paymentManager.holder

        if (lastPreparedWager != null) {
            val longClear = betslipHandler.hasVisibleDraw(
                lastPreparedWager as? BetslipHolder<ResponseType>
            )
            val dialog = GenericSvsDialogFragment()
            dialog.iconRes = R.drawable.ic_creditcard
            dialog.title = getString(R.string.dialog_header_payment_in_progress)
            dialog.message = getString(R.string.dialog_text_payment_in_progress)
            dialog.countdownMillis = if (longClear) 15000 else Integer.MAX_VALUE
            dialog.dialogName = DIALOG_BET_IN_PROGRESS
            dialog.setCancelable(false)

            activity?.let {
                dialog.show(it.supportFragmentManager)
            }
        }

        // The result arrives through paymentManager.observeUpdates in handlePaymentResult.
        paymentManager.payPreparedWager()
    }

    /**
     * A present payment updates the balance with the reported amount and hands the prepared holder
     * to the subclass. The progress dialog is closed for every result, and a non-empty label is
     * shown as an HTML error alert.
     */
    private fun handlePaymentResult(data: PaymentResult<*>) {
        if (data.payment != null) {
            loginState.updateBalance(data.amount)

            onPaymentResult(lastPreparedWager, data)
        }

        GenericSvsDialogFragment.dismissExisting(activity, DIALOG_BET_IN_PROGRESS)

        // Update UI on response.
        val error = data.label
        logger.debug("Pay result, error: $error")
        if (StringUtils.isNotEmpty(error)) {
            // Show error.
            val dialog = GenericSvsDialogFragment()
            dialog.iconRes = R.drawable.ic_close
            dialog.title = getString(R.string.expanded_betslip_fragment_pay_error_dialog_title)
            dialog.setErrorHtml(error)
            dialog.alert = true
            dialog.dialogName = DIALOG_PLACE_BET_ERROR
            dialog.closeText = getString(R.string.expanded_betslip_fragment_pay_error_dialog_ok_button)
            activity?.let {
                dialog.show(it.supportFragmentManager)
            }
        }
    }

    /**
     * Called only when the result carries a payment; the holder may be null, for example if no
     * holder was stored before accept.
     */
    protected abstract fun onPaymentResult(holder: BetslipHolder<*>?, data: PaymentResult<*>)

    /**
     * Rows for the list, rebuilt on every updateBetslip.
     */
    protected abstract fun buildItems(betslip: BetslipHolder<*>): List<GroupListAdapter.DataHolder<*>>;

    /**
     * Any dialog reporting abort through this listener cancels the ongoing payment, whatever its
     * name.
     */
    override fun onAbort(dialogName: String?) {
        logger.debug("DIALOG: dialogAborted: $dialogName")
        // Cancel payment.
        abortPayment()
    }

    /**
     * Only the confirmation dialog starts payment; other accepted dialogs are just logged.
     */
    override fun onAccept(dialogName: String?) {
        logger.debug("DIALOG: dialogAccepted: $dialogName")
        if (DIALOG_PLACE_BET == dialogName) {
            showPaymentInProgress()
        }
    }

    /**
     * Closing any dialog through this listener cancels the ongoing payment.
     */
    override fun onClose(dialogName: String?) {
        logger.debug("DIALOG: dialogClosed: $dialogName")
        // User has closed a dialog - abort on-going payment.
        abortPayment()
    }

    /**
     * Only clears the betslip's ongoing-payment flag; the dialogs are closed by their own actions.
     */
    private fun abortPayment() {
        logger.debug("Cancel wager")
        betslip.setPaymentOngoingFalse()
    }

    companion object {
        /**
         * Bundle keys shared by onSaveInstanceState and onCreate.
         */
        private const val KEY_LAST_PREPARED_WAGER = "key_last_prepared_wager"
        private const val KEY_PAY_AFTER_LOGIN = "key_pay_after_login"

        /**
         * Used by showPayMessage, reattachExisting in onResume and onAccept, which must agree on
         * it.
         */
        private const val DIALOG_PLACE_BET = "dialog_place_bet" // Confirmation before placing a bet.
        private const val DIALOG_PLACE_BET_ERROR = "dialog_place_bet_error" // When error placing a bet.
        private const val DIALOG_BET_IN_PROGRESS = "dialog_bet_in_progress" // When waiting for response.
    }
}
