/*
 * Reads the day, week and month limits of a DepositReply, parsing their string amounts with
 * AmountFormatter. getLowestLimit takes the plain minimum of the remaining amounts.
 * getLowestLimitType considers only the periods whose remaining amount has dropped to a threshold
 * share of their limit.
 */
package se.dravotra.modelutils

import se.dravotra.swagger.model.DepositItem
import se.dravotra.swagger.model.DepositReply
import se.dravotra.tools.formatters.AmountFormatter

class DepositLimitsUtil(private val amountFormatter: AmountFormatter) {

    /**
     * True when the reply, any period or any period's limit string is missing or empty.
     */
    fun isEmpty(reply: DepositReply?): Boolean {
        if (reply == null) {
            return true
        }
        return reply.day?.limit.isNullOrEmpty() ||
                reply.week?.limit.isNullOrEmpty() ||
                reply.month?.limit.isNullOrEmpty()
    }

    fun isLowestLimitZero(reply: DepositReply?): Boolean = getLowestLimit(reply).isZero()
    fun Double?.isZero(): Boolean = this == 0.0

    /**
     * Null when no period has reached its threshold, even if the reply itself is present.
     */
    fun getLowestLimitType(reply: DepositReply?): LimitType? = findLowestLimit(reply)?.first

    // Smallest remaining amount across the day, week and month limits
    fun getLowestLimit(reply: DepositReply?): Double? = reply?.let {
        Math.min(amountFormatter.parseDouble(it.day.remaining),
                Math.min(amountFormatter.parseDouble(it.week.remaining), amountFormatter.parseDouble(it.month.remaining)))
    }

    private fun findLowestLimit(reply: DepositReply?): Pair<LimitType, Double>? {
        reply ?: return null

        val highLimitTypeList = mutableListOf<Pair<LimitType, Double>>().apply {
            addLimitIfBelowThreshold(LimitType.DAY, reply.day)
            addLimitIfBelowThreshold(LimitType.WEEK, reply.week)
            addLimitIfBelowThreshold(LimitType.MONTH, reply.month)
        }

        // The sort is stable, so on equal remaining amounts the order day, week, month decides.
        return highLimitTypeList.asSequence().sortedWith(compareBy { it.second }).firstOrNull()
    }

    private fun MutableList<Pair<LimitType, Double>>.addLimitIfBelowThreshold(type: LimitType, item: DepositItem?) {
        item ?: return
        val limit = amountFormatter.parseDouble(item.limit)
        // Example: a limit of 1000 uses 10%, giving a threshold of 100, so 80 remaining is kept. A
        // limit of 400 uses 20%, giving a threshold of 80.
        val thresholdRatio = if (limit > 500) 0.10 else 0.20
        val threshold = limit * thresholdRatio
        val remaining = amountFormatter.parseDouble(item.remaining)
        if (remaining <= threshold) {
            add(Pair(type, remaining))
        }
    }

    companion object {
        enum class LimitType(val value: String) {
            DAY("dag"),
            WEEK("vecka"),
            MONTH("m\u00e5nad")
        }
    }
}
