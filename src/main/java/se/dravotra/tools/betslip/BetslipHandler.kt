package se.dravotra.tools.betslip

/**
 * Every query takes the holder as an argument, so one handler can serve many holders of the same
 * response type.
 */
interface BetslipHandler<ResponseType> {
    fun formatLabel(holder: BetslipHolder<ResponseType>, title: String): String
    fun isAvailable(holder: BetslipHolder<ResponseType>): Boolean
    fun isEditable(holder: BetslipHolder<ResponseType>): Boolean
    fun isCancellable(holder: BetslipHolder<ResponseType>): Boolean
    fun isPlaceable(holder: BetslipHolder<ResponseType>): Boolean
    fun isSettled(holder: BetslipHolder<ResponseType>): Boolean
    fun isWinner(holder: BetslipHolder<ResponseType>): Boolean
    /**
     * Stake, winnings and odds are plain Doubles, so no currency or rounding is carried with them.
     */
    fun getStake(holder: BetslipHolder<ResponseType>): Double
    fun getWinnings(holder: BetslipHolder<ResponseType>): Double
    fun getOdds(holder: BetslipHolder<ResponseType>): Double
    fun getStatus(holder: BetslipHolder<ResponseType>): String
    fun getCount(holder: BetslipHolder<ResponseType>): Int
    fun isMultiple(holder: BetslipHolder<ResponseType>): Boolean
    fun getTitle(holder: BetslipHolder<ResponseType>): String
    fun isReadOnly(holder: BetslipHolder<ResponseType>): Boolean
}
