/*
 * Reports whether a lineup team lists any starters; any null gives false.
 */
package se.dravotra.modelutils

import se.dravotra.api.sport.model.lineups.LineupTeam

/**
 * Utility functions for LineupTeam.
 */
class LineupUtil {
    fun hasStarters(team: LineupTeam?): Boolean = team?.players?.starters?.isNotEmpty() == true
}
