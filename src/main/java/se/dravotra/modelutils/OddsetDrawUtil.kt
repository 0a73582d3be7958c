/*
 * Null-tolerant helpers over an odds draw: ordering, state checks, result and name extraction and
 * event lookup. Many helpers pass the draw's match and sport to MatchUtil and return its answer.
 * Ordering and unpriced, open and closed checks are computed here from the draw's own fields.
 */
package se.dravotra.modelutils

import org.joda.time.DateTime
import se.dravotra.swagger.model.ApiDrawMatch
import se.dravotra.swagger.model.ApiMatchResult
import se.dravotra.swagger.model.ApiOddsetDraw
import se.dravotra.swagger.model.ApiOddsetEvent
import se.dravotra.swagger.model.ApiOddsetEventOutcomeItem

/**
 * Utility functions for ApiOddsetDraw.
 */
open class OddsetDrawUtil(
    private val matchUtil: MatchUtil
) {
    /**
     * Each selector sorts false before true, so draws with match status 25 go last, then invisible
     * draws after visible ones. Ties are broken by close time, with a missing time replaced by
     * `now`, then match start (null first), league id and draw id.
     */
    private val drawOrder: Comparator<ApiOddsetDraw> = compareBy<ApiOddsetDraw>(
        { it.match?.statusId == 25 },
        { !isVisible(it) },
        { it.regCloseTime ?: now },
        { it.match?.matchStart },
        { it.league?.id ?: 0 },
        { it.id ?: 0 }
    )

    companion object {
        // Captured once when the companion is first used, so missing close times are compared with
        // that fixed instant, not the current time.
        val now = DateTime()
    }

    /**
     * Returns a new list holding every input draw, ordered by drawOrder.
     */
    fun filterActive(draws: List<ApiOddsetDraw>): List<ApiOddsetDraw> = draws.sortedWith(drawOrder)

    /**
     * True when the draw has a match and no outcome item has odds other than "0,00". A draw with a
     * match but no events therefore counts as unpriced.
     */
    fun isUnpriced(draw: ApiOddsetDraw?): Boolean = draw != null &&
        draw.match != null &&
        !(draw.events?.any { it?.outcomes?.any { outcome -> outcome?.items?.any { item -> item.odds != "0,00" } ?: false } ?: false } ?: false)

    /**
     * The early return makes a null draw or null state id give false.
     */
    fun isOpen(draw: ApiOddsetDraw?): Boolean { return (draw?.drawStateId ?: return false) > ModelConstants.CODE_TWO }

    /**
     * A null draw is closed, because it is neither open nor unpriced.
     */
    fun isClosed(draw: ApiOddsetDraw?): Boolean = !isOpen(draw) && !isUnpriced(draw)

    fun hasPositiveCount(draw: ApiOddsetDraw?): Boolean = (draw?.relatedLiveDrawNumber ?: 0) > 0

    fun isSpecialSport(draw: ApiOddsetDraw?): Boolean = draw?.match != null && getSportId(draw) in setOf(1000002, 1000003, 1000007)

    /**
     * Compares with the clock at each call, unlike the fixed `now`.
     */
    fun isStarted(draw: ApiOddsetDraw?): Boolean = draw?.regCloseTime?.isBeforeNow == true

    fun getMatchTime(draw: ApiOddsetDraw?): org.joda.time.DateTime? = draw?.match?.matchStart

    fun isAvailable(draw: ApiOddsetDraw?): Boolean = matchUtil.isLiveScoreEnabled(draw?.match, draw?.sport)

    open fun isEligible(draw: ApiOddsetDraw?): Boolean = matchUtil.isSuddenDeathEnabled(draw?.match, draw?.sport)

    fun isMatchPlayable(draw: ApiOddsetDraw?): Boolean = matchUtil.isSpecialSport(draw?.match)

    fun getResultFirst(draw: ApiOddsetDraw?): String = findKeyResult(draw)?.home ?: ""

    fun getResultSecond(draw: ApiOddsetDraw?): String = findKeyResult(draw)?.away ?: ""

    /**
     * Returns the first result in list order whose type is in the set. The order of the set does
     * not rank the types.
     */
    private fun findKeyResult(draw: ApiOddsetDraw?): ApiMatchResult? = draw?.match?.result?.find { it.type in setOf(20, 18, 9, 4, 11, 10, 2) }

    fun getMatchResultText(draw: ApiOddsetDraw?): String = draw?.match?.result?.find { it.type == 20 }?.rawResult ?: ""

    fun isVisible(draw: ApiOddsetDraw?): Boolean = draw != null &&
        ModelConstants.PRIMARY_TWO == draw.categoryId &&
        (draw.match == null || matchUtil.isDrawEnabled(draw.match, draw.sport))

    fun hasLiveDraw(draw: ApiOddsetDraw?): Boolean = draw?.hasLiveDraw == true

    fun hasMedia(draw: ApiOddsetDraw?): Boolean = draw?.media?.isNotEmpty() == true

    fun findEvent(draw: ApiOddsetDraw?, eventNumber: Int): ApiOddsetEvent? = draw?.events?.find { it.eventNumber == eventNumber }

    /**
     * Returns the first matching item, scanning outcomes and then items in order. A null
     * outcomeNumber matches items whose number is null.
     */
    fun findOutcomeItem(event: ApiOddsetEvent?, outcomeNumber: Int?): ApiOddsetEventOutcomeItem? =
        event?.outcomes?.flatMap { outcome ->
            outcome?.items?.filter { item -> item?.outcomeNumber == outcomeNumber } ?: emptyList()
        }?.firstOrNull()

    fun getMatch(draw: ApiOddsetDraw?): ApiDrawMatch? = draw?.match

    fun getSport(draw: ApiOddsetDraw?): se.dravotra.swagger.model.ApiSport? = draw?.sport

    fun getMatchId(draw: ApiOddsetDraw?): Int = draw?.match?.matchId ?: 0

    open fun getSportId(draw: ApiOddsetDraw?): Int = draw?.sport?.id ?: 0

    open fun getLeagueId(draw: ApiOddsetDraw?): Int = draw?.league?.id ?: 0

    open fun getWinner(draw: ApiOddsetDraw?): MatchUtil.MatchWinner = matchUtil.getWinner(draw?.match, draw?.sport)

    /**
     * Returns status text only for codes 23 through 28 inclusive; any other code, including the
     * default 0, gives null.
     */
    fun getStatusText(draw: ApiOddsetDraw?): String? = if (getStatusCode(draw) in 23..28) draw?.match?.status else null

    fun getStatusCode(draw: ApiOddsetDraw?): Int = draw?.match?.statusId ?: 0

    fun isMatchLive(draw: ApiOddsetDraw?): Boolean = matchUtil.isLive(draw?.match, draw?.sport)

    fun getStatusLabel(draw: ApiOddsetDraw?): String = matchUtil.getStatusText(draw?.match, draw?.sport) ?: ""

    /**
     * Example: eventCount 5 gives "+5"; 0, a negative count or null gives "".
     */
    fun getSignedPositiveText(draw: ApiOddsetDraw?): String = draw?.eventCount?.let { if (it > 0) "+$it" else "" } ?: ""

    fun getDisplayName(draw: ApiOddsetDraw?): String {
        val name = draw?.match?.let { matchUtil.getHomeName(it) }
        // Falls back to the draw description when the home name is null or blank.
        return if (name.isNullOrBlank()) draw?.description ?: "" else name
    }

    fun getHomeTeamName(draw: ApiOddsetDraw?): String = matchUtil.getHomeName(draw?.match)
    
    fun getAwayTeamName(draw: ApiOddsetDraw?): String = matchUtil.getAwayName(draw?.match)
    
    fun getMatchLabel(draw: ApiOddsetDraw?): String = matchUtil.getAwayShortName(draw?.match) ?: ""

    /**
     * Returns the first event flagged as a list event, or null.
     */
    fun findFlaggedEvent(draw: ApiOddsetDraw?): ApiOddsetEvent? = draw?.events?.find { it?.isListEvent == true }
}
