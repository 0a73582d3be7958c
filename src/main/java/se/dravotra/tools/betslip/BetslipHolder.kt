/*
 * Declares a serializable wrapper around a betslip response, its messages and its quick-bet flag.
 */
package se.dravotra.tools.betslip

import java.io.Serializable

interface BetslipHolder<BetslipResponse> : Serializable {
    val data: BetslipResponse?
    val dataObject: Any?
    val isQuickBet: Boolean
    val messages: MessageObject?
    fun isEmpty(): Boolean
}
