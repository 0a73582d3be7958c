/*
 * Reads the logged-in user's state and a stored preference to report which deposit methods are
 * usable, checks an amount against the remaining deposit limits, and builds payment requests.
 * Availability comes from LoginState: Swish needs a verified mobile status and bank card needs an
 * active card reply, and both are false when that data is null. The saved method is kept in
 * PreferenceStore under the companion's context name and key. It is read back as UNDEFINED when
 * absent.
 */
package se.dravotra.baseapplication.depositmoney

import se.dravotra.baseapplication.analytics.ExternalUrlLauncher
import se.dravotra.baseapplication.depositmoney.DepositMoneyMethod.BANK_CARD_DEPOSIT_METHOD
import se.dravotra.baseapplication.depositmoney.DepositMoneyMethod.SWISH_DEPOSIT_METHOD
import se.dravotra.baseapplication.depositmoney.DepositMoneyMethod.UNDEFINED
import se.dravotra.baseapplication.state.LoginState
import se.dravotra.swagger.model.DepositReply
import se.dravotra.swagger.model.MobileStatus
import se.dravotra.swagger.model.PaymentRequest
import se.dravotra.tools.formatters.AmountFormatter
import se.dravotra.tools.preferences.PreferenceStore

class DepositMoneyUtil(
    private val loginState: LoginState,
    private val settingsManager: PreferenceStore,
    private val amountFormatter: AmountFormatter,
    private val externalUriLauncher: ExternalUrlLauncher
) {

    /**
     * Unlike DepositMoneyChecker, this returns the saved method without re-checking its
     * availability. With nothing saved and nothing available, the result is SWISH_DEPOSIT_METHOD
     * rather than UNDEFINED.
     */
    fun resolveDepositMethod(): DepositMoneyMethod {
        val currentMethod =
            getCurrentDepositMethod().takeIf { it != DepositMoneyMethod.UNDEFINED }

        return currentMethod
            ?: defaultDepositMethod().takeIf { it != DepositMoneyMethod.UNDEFINED }
            ?: SWISH_DEPOSIT_METHOD
    }

    fun getCurrentDepositMethod(): DepositMoneyMethod =
        settingsManager.getEnum(PREFERENCE_CONTEXT_NAME, PREFERENCE_KEY_CURRENT_METHOD,
            DepositMoneyMethod.UNDEFINED, DepositMoneyMethod::class.java)

    fun getAvailableDepositMethods(): List<DepositMoneyMethod> {
        val methodAvailable = mutableListOf<DepositMoneyMethod>()
        // The list follows the enum's declaration order, and UNDEFINED is never added.
        DepositMoneyMethod.values().forEach { depositMethod ->
            when (depositMethod) {
                SWISH_DEPOSIT_METHOD -> if (isSwishAvailable()) methodAvailable.add(depositMethod)
                BANK_CARD_DEPOSIT_METHOD -> if (isBankCardAvailable()) methodAvailable.add(
                    depositMethod)
                UNDEFINED -> { /* do nothing */
                }
            }
        }
        return methodAvailable
    }

    fun isSwishAvailable(): Boolean {
        return loginState.mobileStatus?.equals(MobileStatus.MOBILE_NUMBER_STATUS_VERIFIED.status) ?: false
    }

    fun isBankCardAvailable(): Boolean = loginState.bankCardReply?.isActive ?: false

    /**
     * True when the amount is larger than the smallest remaining limit, so it flags amounts over
     * the limit, not amounts under a minimum.
     */
    fun isBelowLimit(depositValues: DepositReply?, amount: Double): Boolean {
        return !meetsMinimumAmount(depositValues, amount)
    }

    fun buildPaymentRequest(
        amount: String,
        depositType: PaymentRequest.PaymentTypeEnum): PaymentRequest? {
        // Returns null when the formatter yields an empty string, so callers must handle an amount
        // that cannot be parsed.
        val formattedAmount = amountFormatter.formatParsedAmount(amount)
        var paymentRequest: PaymentRequest?

        if (formattedAmount.isNotEmpty()) {
            paymentRequest = PaymentRequest()
            paymentRequest.setAmount(formattedAmount)
            paymentRequest.setPaymentType(depositType)
            // The return URL is built from the raw amount string, not the formatted one.
            paymentRequest.setReturnUrl(getDepositUrl(amount, depositType))
        } else {
            paymentRequest = null
        }
        return paymentRequest
    }

    private fun defaultDepositMethod(): DepositMoneyMethod = when {
        isSwishAvailable() -> SWISH_DEPOSIT_METHOD
        isBankCardAvailable() -> BANK_CARD_DEPOSIT_METHOD
        else -> DepositMoneyMethod.UNDEFINED
    }

    private fun meetsMinimumAmount(depositValues: DepositReply?, remainingAmount: Double): Boolean {
        // Example: remaining day 500, week 300 and month 1000 give 300. An amount of 400 fails
        // because 300 < 400, while exactly 300 passes.
        val minimumRemaining = minOf(
            amountFormatter.parseDouble(depositValues?.day?.remaining),
            amountFormatter.parseDouble(depositValues?.week?.remaining),
            amountFormatter.parseDouble(depositValues?.month?.remaining))

        return !(minimumRemaining < remainingAmount)
    }

    /**
     * Only card payments get a return URL: a relative path with the transfer type and amount as
     * query parameters, passed to buildUrl. Every other type gets an empty string.
     */
    private fun getDepositUrl(amount: String, depositType: PaymentRequest.PaymentTypeEnum): String {
        return when (depositType) {
            PaymentRequest.PaymentTypeEnum.CREDITCARD -> {
                val url = "/overforingar/efter-overforing?$TRANSFER_TYPE_CODE=$TRANSFER_TYPE_CARD&$AMOUNT_CODE=$amount"
                externalUriLauncher.buildUrl(url, true)
            }
            else -> ""
        }
    }

    companion object {
        const val PREFERENCE_CONTEXT_NAME = "preference_current_deposit_method_context_name"
        const val PREFERENCE_KEY_CURRENT_METHOD = "preference_key_current_deposit_method"
        const val TRANSFER_TYPE_CODE = "transferType"
        const val TRANSFER_TYPE_CARD = "creditcard"
        const val AMOUNT_CODE = "amount"
    }
}
