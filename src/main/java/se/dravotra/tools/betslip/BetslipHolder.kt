package se.dravotra.tools.betslip

import java.io.Serializable

/**
 * Holders are Serializable, so whatever they hold must serialize too.
 */
interface BetslipHolder<BetslipResponse> : Serializable {
    fun isValid(): Boolean
    fun getMessage(): MessageObject?
    fun isPlaced(): Boolean
    fun getResponse(): BetslipResponse?
}
