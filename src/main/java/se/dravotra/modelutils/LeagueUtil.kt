/*
 * Null-tolerant accessors that turn league models into display strings, ids, counts and diamond
 * flags, falling back to empty strings, zero or false when the league or a field is missing.
 * Diamond checks look ids up in a set built from the sport configuration.
 */
package se.dravotra.modelutils

import se.dravotra.swagger.model.ApiLeague
import se.dravotra.swagger.model.ApiOddsetFilteredLeague

/**
 * Utility functions for ApiLeague.
 */
class LeagueUtil(val sportConfiguration: se.dravotra.nassaumodels.DiamondLeagues) {

    /**
     * Built from the configured list on the first diamond check and reused by every later check.
     */
    private val diamondIds: Set<Int> by lazy { sportConfiguration.diamondLeagues.toSet() }

    fun getCountryCode(league: ApiOddsetFilteredLeague?): String = league?.countryIsoCode ?: ""

    fun getLeagueName(league: ApiOddsetFilteredLeague?): String = league?.name ?: ""

    fun getLeagueDisplayName(league: ApiLeague?): String = league?.name ?: league?.shortName ?: ""

    fun getLeagueId(league: ApiLeague?): Int = league?.id ?: 0

    /**
     * Matches on either the league id or its unique league id; a null league makes both sides
     * null, which are not in the set, so it gives false.
     */
    fun isDiamondLeague(league: ApiLeague?): Boolean = league?.id in diamondIds || league?.uniqueLeagueId in diamondIds

    fun getRemainingCount(league: ApiOddsetFilteredLeague?): String {
        val total = league?.drawCount ?: 0
        val flagged = league?.liveDrawCount ?: 0
        // Example: drawCount 10 and liveDrawCount 3 give "7"; if the live count equals or exceeds
        // the total, the result is blank.
        val remaining = (total - flagged).coerceAtLeast(0)
        return if (remaining > 0) remaining.toString() else ""
    }

    fun getLiveCount(league: ApiOddsetFilteredLeague?): String = league?.liveDrawCount?.takeIf { it > 0 }?.toString() ?: ""

    fun isDiamondLeagueFiltered(league: ApiOddsetFilteredLeague?): Boolean = league?.id in diamondIds
}
