/*
 * Returns the count of the first active wager counter, or empty text when there is none.
 */
package se.dravotra.modelutils

import se.dravotra.swagger.model.GetActiveWagerCountersReply

class WagerCounterUtil {
    fun getFirstCounterCount(reply: GetActiveWagerCountersReply?) =
            reply?.activeWagerCounters?.getOrNull(0)?.count ?: ""
}
