/*
 * Turns sport statistics, participants, chronological match events and player stats into display
 * strings and flags, returning empty text, false or 0 where data is missing. Status checks are
 * delegated to matchUtil, person names to playerUtil and parsing of possession values to
 * amountFormatter. Several team-name getters read the same team fields and differ only in which of
 * shortName, mediumName and name they try first. Apart from normalizePossession, which rewrites
 * the object it is given, the methods keep no state and read only their arguments.
 */
package se.dravotra.modelutils

import se.dravotra.api.sport.model.MatchStatistic
import se.dravotra.api.sport.model.PlayerStat
import se.dravotra.api.sport.model.Statistics
import se.dravotra.api.sport.model.StatisticsParticipant
import se.dravotra.api.sport.model.matchesevents.ChronologicalEvent
import se.dravotra.swagger.model.ApiPerson
import se.dravotra.tools.formatters.AmountFormatter
import se.dravotra.tools.orNull

class StatisticsUtil(
    private val matchUtil: MatchUtil,
    private val playerUtil: PersonNameFormatter,
    private val amountFormatter: AmountFormatter
) {

    /**
     * The result comes wholly from matchUtil's check on the statistics' sport and status.
     */
    fun isFinished(statistics: Statistics) =
        matchUtil.isSportLiveScoreEnabled(statistics.sport, statistics.status)

    fun isInPlay(statistics: Statistics) =
        matchUtil.isSportDrawEnabled(statistics.sport, statistics.status)

    /**
     * True if any of home wins, draws or away wins is positive; missing statistics or mutuals
     * count as no history.
     */
    fun hasMutualHistory(statistics: Statistics?) =
        statistics?.mutuals?.run { homeWins > 0 || draws > 0 || awayWins > 0 } ?: false

    fun getHomeParticipant(statistics: Statistics?): StatisticsParticipant? =
        findParticipant(statistics?.participants, StatisticsParticipant.Type.HOME)

    fun getAwayParticipant(statistics: Statistics?): StatisticsParticipant? =
        findParticipant(statistics?.participants, StatisticsParticipant.Type.AWAY)

    /**
     * Returns the first participant whose type matches; a null type matches only a participant
     * whose type is also null.
     */
    fun findParticipant(participants: List<StatisticsParticipant>?, type: StatisticsParticipant.Type?): StatisticsParticipant? =
        participants?.find { it.type == type }

    fun getParticipantTeamName(participants: List<StatisticsParticipant>, type: StatisticsParticipant.Type) =
        getTeamName(findParticipant(participants, type))

    /**
     * Order here is shortName, mediumName, name; getTeamNameFallback tries the same fields as
     * mediumName, name, shortName.
     */
    fun getTeamName(participant: StatisticsParticipant?) =
        with(participant?.team) {
            if (this != null)
                (shortName ?: mediumName ?: name) ?: ""
            else
                ""
        }

    fun getTeamNameFallback(participant: StatisticsParticipant?) =
        with(participant?.team) {
            if (this != null)
                (mediumName ?: name ?: shortName) ?: ""
            else
                ""
        }

    /**
     * Reads only the team's shortName, with no fallback to the other name fields.
     */
    fun getTeamFullName(participant: StatisticsParticipant?) = participant?.team?.shortName ?: ""

    fun getFormation(participant: StatisticsParticipant?) = participant?.formation ?: ""

    /**
     * Same lookup as findParticipant, but the result is passed through getTeamFullName, so only
     * shortName is returned.
     */
    fun getHomeTeamName(participants: List<StatisticsParticipant>?) =
        getTeamFullName(participants?.find { it.type == StatisticsParticipant.Type.HOME })

    fun getAwayTeamName(participants: List<StatisticsParticipant>?) =
        getTeamFullName(participants?.find { it.type == StatisticsParticipant.Type.AWAY })

    fun getPlayerInName(event: ChronologicalEvent?) = event?.playerIn?.name ?: ""

    fun getPlayerOutName(event: ChronologicalEvent?) = event?.playerOut?.name ?: ""

    fun getEventTeamName(event: ChronologicalEvent?) =
        with(event?.team) {
            if (this != null)
                // The reverse of getTeamName's order: full name first, shortName last.
                name ?: mediumName ?: shortName
            else
                null
        } ?: ""

    fun getPlayerTeamName(event: ChronologicalEvent?) = event?.playerTeam?.shortName ?: ""

    fun getEventTeamFullName(event: ChronologicalEvent?) = event?.team?.shortName ?: ""

    fun getResultHome(event: ChronologicalEvent?) =
        event?.result?.split(*charArrayOf())?.firstOrNull()?.trim() ?: ""

    fun getResultAway(event: ChronologicalEvent?) =
        event?.result?.split(*charArrayOf())?.getOrNull(1)?.trim() ?: ""

    fun getPersonName(person: ApiPerson?) = playerUtil.formatAbbreviatedName(person)

    fun getEventTime(event: ChronologicalEvent?) = event?.extendedTime?.time ?: ""

    fun getMinuteLabel(event: ChronologicalEvent?) = event?.time?.orNull { "$it'" } ?: ""

    fun getPeriodSuffix(event: ChronologicalEvent?, sportId: Int) =
        if (sportId == 1000002 || sportId == 1000003) {
            when (event?.extendedTime?.period) {
                1 -> ""
                2 -> ""
                3 -> ""
                else -> ""
            }
        } else ""

    /**
     * Own goals are recognised solely by goalType equal to ModelConstants.SECONDARY_TWO.
     */
    fun isOwnGoal(event: ChronologicalEvent?) = event?.goalType == ModelConstants.SECONDARY_TWO

    fun isRedCard(event: ChronologicalEvent?) =
        event?.run {
            type == "card" && (colour == "red" || colour == "Gult/r\u00f6tt")
        } == true

    fun getPlayerName(stat: PlayerStat?) = stat?.player?.name ?: ""

    fun getSavedGoalsPercent(stat: PlayerStat?) = stat?.matchSavedGoalsPercent ?: ""

    /**
     * A missing sport yields 0, which matches neither id tested in getPeriodSuffix.
     */
    fun getSportId(statistics: Statistics?) = statistics?.sport?.id ?: 0

    /**
     * Only a row named "bollinnehav", in any letter case, is changed: both sides are divided by
     * 100 in place, so a parsed 55.0 becomes "0.55". Every other row is returned untouched, and
     * the same instance is always returned.
     */
    fun normalizePossession(matchStatistic: MatchStatistic): MatchStatistic {
        return with(matchStatistic) {
            if ("bollinnehav".equals(name, true)) {
                val homeValue = amountFormatter.parseDouble(home)
                val awayValue = amountFormatter.parseDouble(away)
                home = (homeValue / 100).toString()
                away = (awayValue / 100).toString()
            }
            this
        }
    }
}
