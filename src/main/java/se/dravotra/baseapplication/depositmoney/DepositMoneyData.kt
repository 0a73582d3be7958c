/*
 * Mutable state for one deposit form, shared with DepositMoneyViewBinder, which writes the entered
 * amount and may switch the method. By default it uses card deposit with no amount and no limits,
 * and quickDeposit is fixed when the object is built.
 */
package se.dravotra.baseapplication.depositmoney

import se.dravotra.baseapplication.depositmoney.DepositMoneyMethod.BANK_CARD_DEPOSIT_METHOD
import se.dravotra.swagger.model.DepositReply

data class DepositMoneyData(var swishData: SwishData = SwishData(),
                            var cardPaymentData: CardPaymentData = CardPaymentData(),
                            var depositAmount: String? = null,
                            var depositLimits: DepositReply? = null,
                            var depositMethod: DepositMoneyMethod = BANK_CARD_DEPOSIT_METHOD,
                            val quickDeposit: Boolean = false)
