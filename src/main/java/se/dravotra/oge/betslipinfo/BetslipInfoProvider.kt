/*
 * Answers betslip questions for the UI from a BetslipResponse held in a BetslipHolder, covering
 * validity, pay state, mode, odds, stakes, game counts, errors and the draws a slip touches. Each
 * method reads the holder afresh and shares no state beyond the injected formatter, draw helper
 * and resources. Most methods fall back to false, zero, an empty string or an empty list when the
 * holder, data or coupons are null. Mode codes 1, 2 and 3 drive the single, combination and system
 * branches. Stakes are summed per coupon through getCouponStake, and getFormattedTotalStake
 * formats that sum only once every amount is set.
 */
package se.dravotra.oge.betslipinfo

import android.content.res.Resources
import se.dravotra.modelutils.OddsetDrawUtil
import se.dravotra.modelutils.hashCodeOfIntegers
import se.dravotra.oge.BetslipResponseWrapper
import se.dravotra.oge.R
import se.dravotra.ogemodels.BetslipResponse
import se.dravotra.ogemodels.Coupon
import se.dravotra.ogemodels.CouponGame
import se.dravotra.ogemodels.SaveBetslipData
import se.dravotra.swagger.model.ApiOddsetDraw
import se.dravotra.swagger.model.ApiOddsetEvent
import se.dravotra.swagger.model.ApiOddsetEventOutcomeItem
import se.dravotra.tools.StringUtils
import se.dravotra.tools.betslip.BetslipHandler
import se.dravotra.tools.betslip.BetslipHolder
import se.dravotra.tools.formatters.AmountFormatter

class BetslipInfoProvider(
    private val amountFormatter: AmountFormatter,
    private val drawUtil: OddsetDrawUtil,
    private val resources: Resources
) : BetslipHandler<BetslipResponse> {

    /**
     * Returns true as soon as any selected game on any coupon has a draw that the draw helper
     * reports visible; a null at any level just skips that branch.
     */
    override fun hasVisibleDraw(responseHolder: BetslipHolder<BetslipResponse>?): Boolean {
        responseHolder?.data?.coupons?.forEach {
            it.selectedGames?.forEach {
                if (drawUtil.isVisible(it.selectedDraw)) return true
            }
        }

        return false
    }

    override fun isValid(responseHolder: BetslipHolder<BetslipResponse>?): Boolean {
        return responseHolder?.data?.isValid ?: false
    }

    override fun isPayEnabled(responseHolder: BetslipHolder<BetslipResponse>?): Boolean {
        return responseHolder?.data?.enablePay ?: false
    }

    /**
     * Hashes the per-coupon game counts, the mode and the coupon count together. Two slips in the
     * same mode with coupons of 2 and 3 games get the same value whatever the picks, so changing a
     * pick within a game leaves it unchanged.
     */
    fun calculateSignature(betslip: BetslipHolder<BetslipResponse>?): Int {
        return hashCodeOfIntegers(
            (betslip?.data?.coupons?.map { it.selectedGames?.size } ?: emptyList()).hashCode(),
            betslip?.data?.mode,
            betslip?.data?.coupons?.size
        )
    }

    override fun hasNoCoupons(betslip: BetslipHolder<BetslipResponse>?): Boolean {
        // A null holder, data or coupon list gives false, so only an actual empty list counts as
        // having no coupons.
        return betslip?.data?.coupons?.isEmpty() ?: false
    }

    override fun isSystemMode(responseHolder: BetslipHolder<BetslipResponse>?): Boolean {
        return responseHolder?.data?.mode == 3
    }

    override fun isSingleBet(betslip: BetslipHolder<BetslipResponse>?): Boolean {
        // Mode 2 is always single; mode 1 is single only with exactly one coupon, so mode 1 with
        // three coupons gives false.
        return if (betslip?.data?.mode == 2) {
            true
        } else betslip?.data?.mode == 1 && betslip.data?.coupons?.size == 1
    }

    override fun getTotalOdds(responseHolder: BetslipHolder<BetslipResponse>?): Double {
        return responseHolder?.data?.totalOdds?.toDouble() ?: 0.0
    }

    override fun getLastSystemOdds(betslip: BetslipHolder<BetslipResponse>?): Double {
        // Reads the second-to-last value in the last row of the last coupon's odds table, so a row
        // of 5 entries yields index 3. A row shorter than 2 makes getOrNull return null, which
        // gives 0.0.
        return betslip?.data?.coupons?.lastOrNull()
            ?.oddsItems?.rows?.lastOrNull()?.let { it.getOrNull(it.size - 2) }
            ?.toDouble()
            ?: 0.0
    }

    override fun getTotalStake(responseHolder: BetslipHolder<BetslipResponse>?): Double {
        return responseHolder?.data?.coupons?.sumOf { coupon ->
            getCouponStake(coupon)
        } ?: 0.0
    }

    override fun getFormattedTotalStake(
        responseHolder: BetslipHolder<BetslipResponse>?,
        def: String
    ): String {
        // Returns def unless the response says all bet amounts are set, so a partial total is not
        // shown.
        return if (responseHolder?.data?.isAllBetAmountsSet == true) {
            amountFormatter.getAmountFromDouble(getTotalStake(responseHolder), "kr")
        } else def
    }

    override fun getModeText(responseHolder: BetslipHolder<BetslipResponse>?): String {
        val response = responseHolder?.data
        return when (response?.mode) {
            // Mode 1 picks the plural text when more than one coupon exists.
            1 -> resources.getString(
                if ((response.coupons?.size ?: 0) > 1) {
                    R.string.betslip_mode_singles
                } else R.string.betslip_mode_single
            )
            2 -> resources.getString(R.string.betslip_mode_combo)
            // System mode prefers the server-supplied coupon description and uses the generic text
            // only when it is null.
            3 -> response.couponDescription
                ?: resources.getString(R.string.betslip_mode_system)

            else -> ""
        }
    }

    override fun getGameCount(responseHolder: BetslipHolder<BetslipResponse>?): Int {
        val response = responseHolder?.data
        return when (response?.mode) {
            // Mode 1 counts coupons, while modes 2 and 3 count the games on the last coupon only.
            1 -> response.coupons?.size ?: 0
            2, 3 -> response.coupons?.lastOrNull()?.selectedGames?.size ?: 0
            else -> 0
        }
    }

    override fun hasErrors(betslip: BetslipHolder<BetslipResponse>?): Boolean {
        return !betslip?.data?.betslipErrors.isNullOrEmpty()
    }

    override fun getErrorText(betslip: BetslipHolder<BetslipResponse>): String {
        // Joins the error strings with a double-quote separator; a null error list gives an empty
        // string.
        return betslip.data?.betslipErrors?.let { StringUtils.join(it, "\"") } ?: ""
    }

    override fun isPayAllowed(betslip: BetslipHolder<BetslipResponse>): Boolean {
        return betslip.data?.enablePay ?: false
    }

    fun matchesGame(
        draw: ApiOddsetDraw?,
        event: ApiOddsetEvent?,
        outcome: ApiOddsetEventOutcomeItem?,
        game: CouponGame?
    ): Boolean {
        val selectedDraw = game?.selectedDraw
        val selectedEvent = game?.selectedEvent
        // All six identifiers must match. Null equals null here, so a null game compared with a
        // null draw, event and outcome matches.
        return selectedDraw?.categoryId == draw?.categoryId
                && selectedDraw?.id == draw?.id
                && selectedDraw?.drawNumber == draw?.drawNumber
                && selectedEvent?.eventId == event?.eventId
                && selectedEvent?.eventNumber == event?.eventNumber
                && game?.selectedOutcome?.outcomeNumber == outcome?.outcomeNumber
    }

    fun getDraws(betslipResponse: BetslipResponseWrapper?): List<ApiOddsetDraw> {
        // distinctBy keeps the first draw seen for each draw id, in coupon order.
        return betslipResponse?.data?.coupons?.flatMap { coupon ->
            coupon.selectedGames.mapNotNull { it.selectedDraw }
        }?.distinctBy { it.id } ?: listOf()
    }

    fun getDrawIds(betslipResponse: BetslipResponseWrapper?): List<Int> {
        return betslipResponse?.data?.coupons?.flatMap { coupon ->
            coupon.selectedGames.mapNotNull { it.selectedDraw?.id }
        }?.distinct() ?: listOf()
    }

    fun getSaveGameIds(response: SaveBetslipData?): List<Int> {
        return response?.coupons?.flatMap { coupon ->
            coupon.selectedGames.mapNotNull { it.drawId }
        }?.distinct() ?: listOf()
    }

    fun getLastOddsIndex(coupon: Coupon?): Int {
        // Gives 0 when isSystemCoupon is null. Otherwise it gives the second-to-last index of the
        // last odds row, the same position getLastSystemOdds reads, so a row of 4 entries gives 2.
        return if (coupon?.isSystemCoupon == null) 0
        else coupon.oddsItems?.rows?.lastOrNull()?.size?.minus(2) ?: 0
    }

    fun hasGameMessages(game: CouponGame?): Boolean = !game?.couponGameErrors.isNullOrEmpty()

    fun hasCouponMessages(coupon: Coupon?): Boolean = !coupon?.couponErrors.isNullOrEmpty()

    fun getCouponStake(coupon: Coupon): Double {
        // A system coupon's stake is its total price and any other coupon's is its bet amount; a
        // null amount counts as 0.0.
        return if (coupon.isSystemCoupon == true) {
            coupon.totalPrice
        } else {
            coupon.betAmount
        }?.toDouble() ?: 0.0
    }
}
