package se.dravotra.nassaumodels

/**
 * Implementations return league ids as plain Ints, like diamondLeagueIds.
 */
interface DiamondLeagues {
    fun getDiamondLeagues(): List<Int>
}
