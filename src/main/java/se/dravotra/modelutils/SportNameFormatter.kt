package se.dravotra.modelutils

import se.dravotra.swagger.model.ApiSport

/**
 *
 * Formats the names of a sport according to a fixed set of rules.
 *
 */
class SportNameFormatter {

    /**
     * A null sport or missing name gives an empty string, never null.
     */
    fun sportName(sport: ApiSport?): String {
        return sport?.name ?: ""
    }
}
