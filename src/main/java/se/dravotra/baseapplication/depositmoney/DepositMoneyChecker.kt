/*
 * Decides which deposit method can be used and whether a deposit may go ahead. It combines the
 * saved choice and account checks from DepositMoneyUtil, the limit checks from DepositLimitsUtil,
 * and the readiness flag of the Swish app detector. A saved method is kept only while it is still
 * available. Otherwise Swish is preferred over bank card, and UNDEFINED means neither can be used.
 */
package se.dravotra.baseapplication.depositmoney

import se.dravotra.baseapplication.depositmoney.DepositMoneyMethod.BANK_CARD_DEPOSIT_METHOD
import se.dravotra.baseapplication.depositmoney.DepositMoneyMethod.SWISH_DEPOSIT_METHOD
import se.dravotra.baseapplication.depositmoney.swish.SwishPaymentState
import se.dravotra.modelutils.DepositLimitsUtil
import se.dravotra.swagger.model.DepositReply

class DepositMoneyChecker(
    private val depositLimitsUtil: DepositLimitsUtil,
    private val depositMoneyUtil: DepositMoneyUtil,
    private val swishAppDetector: SwishPaymentState
) {

    /**
     * Example: a saved BANK_CARD with an inactive card falls through to getAvailableDepositMethod,
     * which returns SWISH_DEPOSIT_METHOD if Swish is usable.
     */
    fun getDepositMethod(): DepositMoneyMethod {
        val currentMethod = getSavedDepositMethod()

        return if (currentMethod == DepositMoneyMethod.UNDEFINED) {
            getAvailableDepositMethod()
        } else {
            currentMethod
        }
    }

    /**
     * The checks run in order and the first failure decides. isBelowLimit is true when the amount
     * exceeds the smallest remaining day, week or month limit.
     */
    fun canDeposit(depositValues: DepositReply?, amount: Double): Boolean {
        return when {
            depositLimitsUtil.isEmpty(depositValues) -> false
            depositMoneyUtil.isBelowLimit(depositValues, amount) -> false
            getDepositMethod() == DepositMoneyMethod.UNDEFINED -> false
            else -> true
        }
    }

    fun allMethodsAvailable(): Boolean {
        // UNDEFINED reaches the else branch and counts as true, so the result depends only on
        // Swish and bank card.
        return DepositMoneyMethod.values().all { depositMethod ->
            when (depositMethod) {
                SWISH_DEPOSIT_METHOD -> isSwishAvailable()
                BANK_CARD_DEPOSIT_METHOD -> depositMoneyUtil.isBankCardAvailable()
                else -> true
            }
        }
    }

    fun isSwishAppMissing(): Boolean = !swishAppDetector.isReady

    private fun getSavedDepositMethod(): DepositMoneyMethod {
        val savedDepositMethod = depositMoneyUtil.getCurrentDepositMethod()

        return when {
            savedDepositMethod == SWISH_DEPOSIT_METHOD && isSwishAvailable() -> SWISH_DEPOSIT_METHOD
            savedDepositMethod == BANK_CARD_DEPOSIT_METHOD && depositMoneyUtil.isBankCardAvailable() -> BANK_CARD_DEPOSIT_METHOD
            else -> DepositMoneyMethod.UNDEFINED
        }
    }

    private fun getAvailableDepositMethod(): DepositMoneyMethod {
        return when {
            isSwishAvailable() -> SWISH_DEPOSIT_METHOD
            depositMoneyUtil.isBankCardAvailable() -> BANK_CARD_DEPOSIT_METHOD
            else -> DepositMoneyMethod.UNDEFINED
        }
    }

    /**
     * Swish needs both a verified mobile number and a ready Swish app.
     */
    private fun isSwishAvailable(): Boolean {
        return depositMoneyUtil.isSwishAvailable() && swishAppDetector.isReady
    }
}
