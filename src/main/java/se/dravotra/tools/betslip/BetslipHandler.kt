/*
 * Declares read-only queries that a caller can ask about a BetslipHolder: state flags, odds,
 * stake, mode text, game count and errors. Most methods accept a null holder, but getErrorText and
 * isPayAllowed require a non-null one.
 */
package se.dravotra.tools.betslip

/**
 * ResponseType matches the holder's data type, so one handler reads one kind of response.
 */
interface BetslipHandler<ResponseType> {
    fun hasVisibleDraw(responseHolder: BetslipHolder<ResponseType>?): Boolean
    fun isValid(responseHolder: BetslipHolder<ResponseType>?): Boolean
    fun isPayEnabled(responseHolder: BetslipHolder<ResponseType>?): Boolean
    fun hasNoCoupons(betslip: BetslipHolder<ResponseType>?): Boolean
    fun isSystemMode(responseHolder: BetslipHolder<ResponseType>?): Boolean
    fun isSingleBet(betslip: BetslipHolder<ResponseType>?): Boolean
    fun getTotalOdds(responseHolder: BetslipHolder<ResponseType>?): Double
    fun getLastSystemOdds(betslip: BetslipHolder<ResponseType>?): Double
    fun getTotalStake(responseHolder: BetslipHolder<ResponseType>?): Double
    fun getFormattedTotalStake(responseHolder: BetslipHolder<ResponseType>?, def: String): String
    fun getModeText(responseHolder: BetslipHolder<ResponseType>?): String
    fun getGameCount(responseHolder: BetslipHolder<ResponseType>?): Int
    fun hasErrors(betslip: BetslipHolder<ResponseType>?): Boolean
    fun getErrorText(betslip: BetslipHolder<ResponseType>): String
    fun isPayAllowed(betslip: BetslipHolder<ResponseType>): Boolean
}
