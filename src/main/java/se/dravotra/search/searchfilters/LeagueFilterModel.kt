/*
 * A serializable league filter entry that pairs a sport with an API league.
 */
package se.dravotra.search.searchfilters

import se.dravotra.swagger.model.ApiOddsetFilteredLeague
import java.io.Serializable

data class LeagueFilterModel(
    private val sportId: Int,
    val sportName: String,
    val apiLeague: ApiOddsetFilteredLeague
) : Serializable {

    constructor() : this(0, "", ApiOddsetFilteredLeague())

    /**
     * Example: sportId 2 and league id 5 give 2*31+5 = 67. Throws if the league id is null.
     */
    fun leagueKey(): Int {
        return (sportId * 31) + apiLeague.id!!
    }
}
