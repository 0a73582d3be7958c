/*
 * Orders a sport's leagues by name, returning an empty list when the sport or its league list is
 * null.
 */
package se.dravotra.modelutils

import se.dravotra.swagger.model.ApiOddsetFilteredLeague
import se.dravotra.swagger.model.ApiOddsetFilteredSport

class OddsetLeagueSorter {

    fun getSortedLeagues(sport: ApiOddsetFilteredSport?): List<ApiOddsetFilteredLeague> {
        return sport?.leagues?.sortedWith(OddsetLeagueComparator()) ?: emptyList()
    }

    class OddsetLeagueComparator : Comparator<ApiOddsetFilteredLeague> {
        /**
         * compareValues ranks a null name before any text.
         */
        override fun compare(a: ApiOddsetFilteredLeague, b: ApiOddsetFilteredLeague) = compareValues(a.name, b.name)
    }
}
