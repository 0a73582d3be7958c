/*
 * Narrows a keyed league map to the selected keys, and flattens league ids out of API sports.
 */
package se.dravotra.search.searchfilters

import se.dravotra.swagger.model.ApiOddsetFilteredSport

class LeagueSelector {

    fun filterLeagues(leagues: Map<Int, LeagueFilterModel>, selection: List<Int>): Map<Int, LeagueFilterModel> {
        // An empty selection means no filtering, and the same map instance is returned, not a
        // copy.
        if (selection.isEmpty()) return leagues

        val result = mutableMapOf<Int, LeagueFilterModel>()
        leagues.entries.forEach {
            // contains scans the list, so the cost grows with the number of leagues times the size
            // of the selection.
            if (selection.contains(it.key)) {
                result[it.key] = it.value
            }
        }
        return result
    }

    /**
     * Ids come out in sport order, then league order, and duplicates are kept.
     */
    fun collectLeagueIds(sports: List<ApiOddsetFilteredSport>): ArrayList<Int> {
        val leagueIds = arrayListOf<Int>()
        sports.forEach { sport ->
            sport.leagues.forEach { league ->
                leagueIds.add(league.id)
            }
        }
        return leagueIds
    }
}
