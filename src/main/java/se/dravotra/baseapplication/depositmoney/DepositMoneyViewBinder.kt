/*
 * Binds one deposit form's views to a shared DepositMoneyData. It shows Swish or card details,
 * hides the amount field for card deposits, shows a limit warning, and wires up the pay button and
 * the amount field. A click on the pay button checks the amount against a minimum and the lowest
 * deposit limit, and reports the result through PayButtonListener. The amount watcher writes every
 * edit back into data and works out again whether paying is allowed. bind runs these steps in a
 * fixed order, so the card branch's cleared amount is in place before the button and field are
 * wired.
 */
package se.dravotra.baseapplication.depositmoney

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.button.MaterialButton
import se.dravotra.baseapplication.AppResources
import se.dravotra.baseapplication.R
import se.dravotra.baseapplication.depositmoney.DepositMoneyMethod.BANK_CARD_DEPOSIT_METHOD
import se.dravotra.baseapplication.depositmoney.DepositMoneyMethod.SWISH_DEPOSIT_METHOD
import se.dravotra.baseapplication.state.LoginState
import se.dravotra.gui.text.StyledText
import se.dravotra.gui.utils.setTextOrHide
import se.dravotra.gui.utils.setVisibleOrGone
import se.dravotra.modelutils.DepositLimitsUtil
import se.dravotra.swagger.model.DepositReply
import se.dravotra.tools.formatters.AmountFormatter
import se.dravotra.tools.preferences.PreferenceStore

private const val VISIBLE = android.view.View.VISIBLE
private const val GONE = android.view.View.GONE

/**
 * Severity codes for showWarning: WARNING activates the icon, INFO leaves it inactive.
 */
private const val INFO = 0
private const val WARNING = 1

class DepositMoneyViewBinder(
        internal val context: Context,
        private val loginState: LoginState,
        private val settingsManager: PreferenceStore,
        internal val amountFormatter: AmountFormatter,
        internal val depositMoneyUtil: DepositMoneyChecker,
        internal val depositLimitsUtil: DepositLimitsUtil
) {
    /**
     * Can be called again for the same views; bindAmountInput removes the earlier watcher, and
     * each call replaces the click listener with one that captures the new data.
     */
    fun bind(
            paymentIconImageView: ImageView,
            swishPhoneNumberTextView: TextView,
            cardNumberTextView: TextView,
            warningContainer: ViewGroup,
            payButton: TextView,
            depositMoneyEditText: EditText,
            data: DepositMoneyData,
            payButtonClickListener: PayButtonListener,
            quickDeposit: Boolean
    ) {
        when (data.depositMethod) {
            SWISH_DEPOSIT_METHOD -> {
                bindSwishInfo(paymentIconImageView, swishPhoneNumberTextView, data.swishData.mobileNumber)
            }
            BANK_CARD_DEPOSIT_METHOD -> {
                bindCardInfo(paymentIconImageView, cardNumberTextView, data.cardPaymentData)
            }
            else -> {
            }
        }
        // Card deposits are made on an external page, so no amount is entered here
        if (data.depositMethod == BANK_CARD_DEPOSIT_METHOD) {
            depositMoneyEditText.visibility = View.GONE
            // Set to empty rather than null so the pay click is not dropped by the null guard in
            // the click listener.
            data.depositAmount = ""
            (payButton as? MaterialButton)?.icon = ResourcesCompat.getDrawable(payButton.resources, AppResources.Drawables.ic_external_link, null)
        } else {
            depositMoneyEditText.visibility = View.VISIBLE
            (payButton as? MaterialButton)?.icon = null
        }

        // The warning reads the limits from loginState, while enabling and the click checks read
        // data.depositLimits.
        updateLimitWarning(loginState.depositReply, warningContainer)
        bindPayButton(payButton, warningContainer, payButtonClickListener, data)
        bindAmountInput(data, depositMoneyEditText, payButton, quickDeposit)
    }

    private fun bindSwishInfo(imageView: ImageView, textView: TextView, mobileNumber: String) {
        imageView.setImageResource(AppResources.Drawables.swish_logo)
        textView.text = StyledText.Builder(context)
                .appendPlainText(context.getString(AppResources.Strings.depositcard_swish_mobile_number))
                .appendBoldText(mobileNumber)
                .build()
    }

    private fun bindCardInfo(imageView: ImageView, textView: TextView, cardPaymentData: CardPaymentData) {
        imageView.setImageResource(AppResources.Drawables.ic_visa_mastercard)
        textView.setTextOrHide(
                if (cardPaymentData.isActive) {
                    context.getString(AppResources.Strings.depositcard_bankcard_set, cardPaymentData.cardnumber)
                } else {
                    context.getString(AppResources.Strings.depositcard_bankcard_not_set)
                }
        )
    }

    private fun updateLimitWarning(reply: DepositReply?, group: ViewGroup) {
        if (depositLimitsUtil.isEmpty(reply)) {
            group.visibility = GONE
        } else {
            showLimitStatus(depositLimitsUtil.getLowestLimitType(reply),
                    depositLimitsUtil.getLowestLimit(reply),
                    group)
        }
    }


    private fun bindPayButton(payButton: TextView, warningContainer: ViewGroup, payButtonListener: PayButtonListener, data: DepositMoneyData) {
        // Initial enabled state; the amount watcher updates it after each edit.
        payButton.isEnabled = isPayEnabled(data, depositLimitsUtil.isLowestLimitZero(data.depositLimits))
        payButton.setOnClickListener { view ->
            val amount = data.depositAmount ?: return@setOnClickListener
            // Card deposits skip the amount and limit checks entirely.
            if (data.depositMethod == BANK_CARD_DEPOSIT_METHOD) {
                warningContainer.visibility = View.GONE
                // Disabling the button blocks repeat clicks until the watcher or a later bind
                // enables it again.
                view.isEnabled = false
                payButtonListener.onWarningCleared()
            } else {
                val amountAsLong = amountFormatter.parseDouble(amount)
                // A missing lowest limit becomes 0.0, so with non-empty limits any amount of 25 or
                // more counts as too high.
                val limit = depositLimitsUtil.getLowestLimit(data.depositLimits) ?: 0.0
                val isLimitsEmpty = depositLimitsUtil.isEmpty(data.depositLimits)
                // Empty limits are reported as the limit being reached, before the amount is
                // looked at.
                if (isLimitsEmpty) {
                    payButtonListener.onLimitReached()
                } else {
                    // For example, with a limit of 300: "10" shows the too-low warning, "500"
                    // calls onAmountExceedsLimit(300.0), and "100" clears the warning and reports
                    // onWarningCleared.
                    val isAmountToLow = (amountAsLong < MIN_DEPOSIT_AMOUNT)
                    val isAmountToHigh = (amountAsLong > limit)
                    when {
                        isAmountToLow -> {
                            warningContainer.showWarning(WARNING,
                                    context
                                            .getString(AppResources.Strings.depositcard_amount_too_low_warning))
                        }
                        isAmountToHigh -> {
                            payButtonListener.onAmountExceedsLimit(limit)
                        }
                        else -> {
                            warningContainer.visibility = View.GONE
                            view.isEnabled = false
                            payButtonListener.onWarningCleared()
                        }
                    }
                }
            }
        }
    }


    interface PayButtonListener {
        fun onLimitReached()
        fun onAmountExceedsLimit(limit: Double)
        fun onWarningCleared()
    }

    private fun bindAmountInput(data: DepositMoneyData, text: EditText, payButton: TextView, quickDeposit: Boolean) {
        // The watcher is kept on the field itself, since one binder binds several fields.
        (text.getTag(R.id.depositmoney_enter_amount) as? TextWatcher)?.let { text.removeTextChangedListener(it) }
        // The old watcher is removed before this early return, so a field bound with empty limits
        // keeps no watcher, and its text and pay state are left as they were.
        val isLimitsEmpty = depositLimitsUtil.isEmpty(data.depositLimits)
        val lowestLimitZero = depositLimitsUtil.isLowestLimitZero(data.depositLimits)
        if (isLimitsEmpty) {
            return
        }
        // The stored amount is restored before the new watcher is attached, so it does not fire
        // for this text.
        text.setText(data.depositAmount)
        // Consumes the IME "next" action
        text.setOnEditorActionListener { _, actionId, _ ->
            actionId == EditorInfo.IME_ACTION_NEXT
        }
        // Every edit is copied into data.depositAmount. afterTextChanged then enables or disables
        // the button, using the zero-limit result captured when the field was bound.
        val amountWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                data.depositAmount = s.toString()
            }

            override fun afterTextChanged(s: Editable) {
                // In quick deposit mode the method is read again on each edit, which can switch
                // the rules used by isPayEnabled and the click listener.
                if (quickDeposit) {
                    data.depositMethod = depositMoneyUtil.getDepositMethod()
                }
                payButton.isEnabled = isPayEnabled(data, lowestLimitZero)
            }
        }
        text.setTag(R.id.depositmoney_enter_amount, amountWatcher)
        text.addTextChangedListener(amountWatcher)
    }

    /**
     * For card deposits, paying is allowed unless the lowest limit is zero, whatever the amount.
     * For other methods it needs a non-empty amount and a lowest limit that is not zero, and for
     * Swish no pending transaction. For example, Swish with "100" and a pending transaction is
     * disabled.
     */
    private fun isPayEnabled(data: DepositMoneyData, isLowestLimitZero: Boolean): Boolean {
        if (data.depositMethod == BANK_CARD_DEPOSIT_METHOD) {
            return !isLowestLimitZero
        }
        return !(data.depositAmount.isNullOrEmpty()
                || isLowestLimitZero
                || (data.depositMethod == SWISH_DEPOSIT_METHOD
                && data.swishData.isTransactionPending))

    }

    /**
     * A null type hides the group. A zero amount shows the limit-reached warning; otherwise the
     * info text shows the amount truncated to an integer, so 149.9 is shown as 149.
     */
    private fun showLimitStatus(type: DepositLimitsUtil.Companion.LimitType?, amount: Double?, group: ViewGroup) {
        group.setVisibleOrGone(type != null)
        if (type != null) {
            val string = type.value
            // isZero is an extension supplied by depositLimitsUtil and is brought into scope with
            // with.
            if (with(depositLimitsUtil) { amount.isZero() }) {
                group.showWarning(WARNING, context.getString(AppResources.Strings.depositcard_reached_the_limit_warning))
            } else {
                val closeToTheLimitWarning = StyledText.Builder(context)
                        .appendPlainText(context.getString(AppResources.Strings.depositcard_close_to_the_limit_warning, string))
                        .appendBoldText(amountFormatter.formatInt(amount?.toInt() ?: 0))
                        .build()
                group.showWarning(INFO, closeToTheLimitWarning)
            }
        }
    }

    /**
     * Looks up the icon, text and inner container inside the receiver group and makes only the
     * inner container visible; the group's own visibility is not changed.
     */
    private fun ViewGroup.showWarning(i: Int, sequence: CharSequence) {
        val icon: ImageView = findViewById(AppResources.IdResources.depositmoney_close_to_limit_warning_icon)
        icon.isActivated = i == WARNING
        val text: TextView = findViewById(AppResources.IdResources.depositmoney_close_to_limit_warning)
        text.text = sequence
        val closeToLimitContainer: LinearLayout = findViewById(AppResources.IdResources.depositmoney_close_to_limit_container)
        closeToLimitContainer.visibility = VISIBLE
    }

    companion object {
        private const val MIN_DEPOSIT_AMOUNT = 25
    }
}
