package se.dravotra.tools.betslip

import io.reactivex.Observable

/**
 * The betslip engine as the app drives it (implemented by oge/V8OddsetGameEngine).
 */
interface Betslip<Holder : BetslipHolder<*>, Response> {

    /**
     * Emits the betslip itself once its engine is ready.
     */
    fun betslipStream(): Observable<Betslip<Holder, Response>>
    val isBetting: Boolean
    val buildVersion: String

    fun observeWrappers(): Observable<Holder>
    fun observeBetslipWrappers(): Observable<Holder>
    fun matchesOutcome(draw: Any?, event: Any?, outcome: Any?): Boolean

    fun saveBetslipState()
    fun restoreSavedBetslip()
    fun pause()
    fun getCoupons()
    fun clearCoupons()
    fun resetBetting()
    fun changeMode(mode: Int?)
    fun setSystemSize(size: Int?)
    fun setBetAmount(couponId: Int?, amount: Int?)
    fun getPayMessage()
    fun setPaymentOngoingFalse()
}
