package se.dravotra.modelutils

import se.dravotra.swagger.model.ApiOddsetFilteredSport

/**
 *
 * Formats the names of a sport according to a fixed set of rules.
 *
 */
class OddsetSportFormatter {

    fun sportName(sport: ApiOddsetFilteredSport?): String {
        return sport?.name ?: ""
    }

    fun differenceText(sport: ApiOddsetFilteredSport?): String {
        // Draws that are not live, floored at zero, so 5 draws with 2 live gives "3". A result of
        // zero gives empty text.
        val difference = Math.max((sport?.drawCount ?: 0) - (sport?.liveDrawCount ?: 0), 0)
        return if (difference > 0) difference.toString() else ""
    }

    fun positiveCountText(sport: ApiOddsetFilteredSport?): String {
        // Only a positive live count is shown. Null or zero gives empty text.
        val count = sport?.liveDrawCount
        return if (count != null && count > 0) count.toString() else ""
    }
}
