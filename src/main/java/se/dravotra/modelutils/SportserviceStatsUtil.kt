/*
 * Turns sport-service model objects (match results, team tables, live statistics, form lists) into
 * display strings, symbols and counts. Null input falls back to an empty string, zero, false or a
 * dash. Most result-based methods go through findFinalResult, which picks the result flagged final
 * and otherwise the one of type 18; getWinner, getResultText, getResultSymbol, getTeamScore and
 * getAverage all build on it. getResultSymbol emits the "V"/"O"/"F" letters that countPoints and
 * getFormRating score. The class holds no mutable state, only the injected formatters and
 * matchUtil.
 */
package se.dravotra.modelutils

import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import org.joda.time.DateTime
import se.dravotra.api.sport.model.LiveStatistics
import se.dravotra.api.sport.model.MatchPeriodStatistics
import se.dravotra.api.sport.model.MatchStatistic
import se.dravotra.api.sport.model.StatisticsMutuals
import se.dravotra.api.sport.model.StatisticsSport
import se.dravotra.api.sport.model.TeamTable
import se.dravotra.init.model.Status
import se.dravotra.swagger.model.ApiDrawMatch
import se.dravotra.swagger.model.ApiDrawParticipant
import se.dravotra.swagger.model.ApiLeague
import se.dravotra.swagger.model.ApiMatchResult
import se.dravotra.swagger.model.ApiSearchMatch
import se.dravotra.swagger.model.ApiSearchMatchContainer
import se.dravotra.swagger.model.ApiSearchTeam
import se.dravotra.swagger.model.GetTeamLastMatchesReply
import se.dravotra.tools.StringUtils
import se.dravotra.tools.formatters.AmountFormatter
import se.dravotra.tools.formatters.DateFormatter

class SportserviceStatsUtil(
    private val dateTimeFormatter: DateFormatter,
    private val amountFormatter: AmountFormatter,
    private val matchUtil: MatchUtil
) {

    enum class MatchWinner {
        UNKNOWN,
        DRAW,
        HOME,
        AWAY
    }

    /**
     * Scores are strings, so both are parsed before comparing; e.g. "2" and "1" give HOME. A
     * non-numeric score such as an empty string gives UNKNOWN, and so does a missing final result.
     */
    fun getWinner(results: List<ApiMatchResult>?): MatchWinner = findFinalResult(results)?.let {
        try {
            val homeScore = it.home.toInt()
            val awayScore = it.away.toInt()
            when {
                homeScore > awayScore -> MatchWinner.HOME
                homeScore < awayScore -> MatchWinner.AWAY
                else -> MatchWinner.DRAW
            }
        } catch (e: NumberFormatException) {
            MatchWinner.UNKNOWN
        }
    } ?: MatchWinner.UNKNOWN

    /**
     * Returns the raw score string, so it can be non-numeric; it is empty only when no final
     * result is found.
     */
    fun getHomeScore(results: List<ApiMatchResult>?): String = findFinalResult(results)?.home ?: ""

    fun getAwayScore(results: List<ApiMatchResult>?): String = findFinalResult(results)?.away ?: ""

    /**
     * Counts every result flagged final, not only the one findFinalResult would pick. A win is
     * counted when the home score is higher and teamId is the home team, or the away score is
     * higher and teamId is not the home team. For example, a final 3-1 with teamId as home adds
     * one.
     */
    fun countWins(matches: List<ApiSearchMatchContainer>?, teamId: Int): Int {
        var wins = 0

        matches?.forEach { container ->
            val match = container.match
            val playingHome = if (match.homeTeam.id == teamId) 1 else 0

            match.result.forEach { result ->
                if (result.finalResult) {
                    val homeScore = NumberUtil.parseIntOrZero(result.home)
                    val awayScore = NumberUtil.parseIntOrZero(result.away)

                    if (homeScore > awayScore && playingHome != 0) wins++
                    if (homeScore < awayScore && playingHome == 0) wins++
                }
            }
        }
        return wins
    }

    /**
     * Uses the same parsing as countWins and counts each final result whose two parsed scores are
     * equal, whichever team played.
     */
    fun countDraws(matches: List<ApiSearchMatchContainer>?): Int {
        var draws = 0
        matches?.forEach { container ->
            val match = container.match
            match.result.forEach { result ->
                if (result.finalResult) {
                    val homeScore = NumberUtil.parseIntOrZero(result.home)
                    val awayScore = NumberUtil.parseIntOrZero(result.away)
                    if (homeScore == awayScore) {
                        draws++
                    }
                }
            }
        }
        return draws
    }

    fun getHomeWins(statisticsMutuals: StatisticsMutuals?): Int = statisticsMutuals?.homeWins ?: 0

    fun getAwayWins(statisticsMutuals: StatisticsMutuals?): Int = statisticsMutuals?.awayWins ?: 0

    fun getTeamName(team: ApiSearchTeam?): String = team?.name ?: ""

    /**
     * Prefers mediumName, then name, then shortName, and is empty only when all three are null.
     */
    fun getDisplayName(team: ApiSearchTeam?): String =
        team?.run { mediumName ?: name ?: shortName } ?: ""

    fun getHomeTeamName(match: ApiSearchMatch?): String = match?.homeTeam?.mediumName ?: ""

    fun getAwayTeamName(match: ApiSearchMatch?): String = match?.awayTeam?.mediumName ?: ""

    /**
     * Formats the final result as "home - away", and gives "- -" when there is none.
     */
    fun getResultText(match: ApiSearchMatch?): String =
        findFinalResult(match?.result)?.run { "$home - $away" } ?: "- -"

    /**
     * Needs both score strings to be non-empty, so a final result with one blank side counts as no
     * result.
     */
    fun hasResult(match: ApiSearchMatch?): Boolean =
        findFinalResult(match?.result)?.let { finalResult ->
            StringUtils.isNotNullOrEmpty(finalResult.home) && StringUtils.isNotNullOrEmpty(finalResult.away)
        } ?: false

    fun getSportName(sport: StatisticsSport?): String = sport?.name ?: ""

    fun getSportId(liveStatistics: LiveStatistics?): Int = liveStatistics?.sport?.id ?: 0

    /**
     * Position arrives as a string; a missing or non-numeric value becomes 0.
     */
    fun getTablePosition(team: TeamTable?): Int = team?.position?.toIntOrNull() ?: 0

    fun filterByHomeTeam(teamId: Int, matches: List<ApiSearchMatchContainer>?) =
        matches?.filter { it.match?.homeTeam?.id == teamId } ?: emptyList()

    fun filterByAwayTeam(teamId: Int, matches: List<ApiSearchMatchContainer>?) =
        matches?.filter { it.match?.awayTeam?.id == teamId } ?: emptyList()

    fun getHomeParticipant(drawMatch: ApiDrawMatch?): ApiDrawParticipant =
        matchUtil.findHomeParticipant(drawMatch) ?: ApiDrawParticipant()

    fun getAwayParticipant(drawMatch: ApiDrawMatch?): ApiDrawParticipant =
        matchUtil.findAwayParticipant(drawMatch) ?: ApiDrawParticipant()

    fun hasMatchStatistics(liveStatistics: LiveStatistics?) =
        liveStatistics?.matchStatistics?.isNotEmpty() ?: false

    /**
     * Lowercases with the default locale before capitalizing, then turns every space into ": ", so
     * a two-word display becomes a "word: word" label.
     */
    fun formatStatisticName(status: Status?): String =
        status?.display?.lowercase(Locale.getDefault())
            ?.let { StringUtils.capitalize(it) }
            ?.replace(" ", ": ") ?: ""

    /**
     * Period 0 and any unrecognized period both map to totalStats; only the four named period
     * constants select a narrower list.
     */
    fun getPeriodStats(statistics: MatchPeriodStatistics?, playedMatchPeriod: Int): List<MatchStatistic> {
        return statistics?.let {
            when (playedMatchPeriod) {
                ModelConstants.TERTIARY_ONE -> it.period1Stats
                ModelConstants.TERTIARY_TWO -> it.period2Stats
                ModelConstants.TERTIARY_THREE -> it.period3Stats
                ModelConstants.ZERO -> it.totalStats
                ModelConstants.TERTIARY_FOUR -> it.overtimeStats
                else -> it.totalStats
            }
        } ?: emptyList()
    }

    /**
     * Catches any exception, not only parse failures, and null also yields the default.
     */
    fun parseIntOr(value: String?, default: Int): Int {
        return try {
            value?.toInt() ?: default
        } catch (exception: Exception) {
            default
        }
    }

    /**
     * The "card" count adds "Red" and "Gult/rött" events; yellow cards are counted separately by
     * getHomeYellowCount.
     */
    fun getHomeCardCount(statistic: LiveStatistics?): Int =
        countCards(statistic, statistic?.homeTeam?.id, "Red") +
            countCards(statistic, statistic?.homeTeam?.id, "Gult/rött")

    fun getHomeYellowCount(statistic: LiveStatistics?): Int =
        countCards(statistic, statistic?.homeTeam?.id, "Yellow")

    fun getAwayCardCount(statistic: LiveStatistics?): Int =
        countCards(statistic, statistic?.awayTeam?.id, "Red") +
            countCards(statistic, statistic?.awayTeam?.id, "Gult/rött")

    fun getAwayYellowCount(statistic: LiveStatistics?): Int =
        countCards(statistic, statistic?.awayTeam?.id, "Yellow")

    /**
     * Colour and type must match exactly, case included. If teamId is null, only events whose team
     * or team id is null are counted.
     */
    private fun countCards(statistic: LiveStatistics?, teamId: Int?, cardColor: String): Int {
        val matchEvents = statistic?.matchEvents ?: emptyList()
        val filteredEvents = matchEvents.filter {
            it.team?.id == teamId &&
                it.type == "card" &&
                it.colour == cardColor
        }
        return filteredEvents.size
    }

    fun findStatistic(statName: String, statistics: List<MatchStatistic>?): MatchStatistic? =
        statistics?.firstOrNull { it.name == statName }

    fun getStatisticName(statistic: MatchStatistic?): String = statistic?.name ?: ""

    fun getHomeValue(statistic: MatchStatistic?): String = statistic?.home ?: ""

    fun getAwayValue(statistic: MatchStatistic?): String = statistic?.away ?: ""

    fun isPercentage(statistic: MatchStatistic?): Boolean = statistic?.percentage ?: false

    /**
     * The result is "V" when the given team is on the winning side, "F" when it is not (a null
     * teamId included), "O" for a draw, and "-" when no winner can be found. Because UNKNOWN is
     * handled first, the else branch only sees DRAW.
     */
    fun getResultSymbol(teamId: Int?, match: ApiSearchMatch?): String {
        val matchWinner = getWinner(match?.result)
        val homeTeamId = getHomeTeamId(match)
        val awayTeamId = getAwayTeamId(match)
        return if (matchWinner == MatchWinner.UNKNOWN) {
            "-"
        } else when (matchWinner) {
            MatchWinner.HOME -> if (teamId != null && homeTeamId == teamId) "V" else "F"
            MatchWinner.AWAY -> if (teamId != null && awayTeamId == teamId) "V" else "F"
            else -> "O"
        }
    }

    /**
     * Divides the points by the maximum possible (3 per counted match) and buckets the share into
     * -2..2. For example, V,O,F,V with timeRange 5 gives 7/12 ≈ 0.58, which rates 0. An empty list
     * or a timeRange of 0 gives 0/0 = NaN; every comparison is then false, so the result is 0.
     */
    fun getFormRating(formList: List<String>, timeRange: Int): Int {
        val points = countPoints(formList, timeRange)
        val percentage = points.toFloat() / (min(timeRange, formList.size) * 3)
        return when {
            percentage < 0.2 -> -2
            percentage >= 0.2 && percentage < 0.4 -> -1
            percentage >= 0.4 && percentage < 0.6 -> 0
            percentage >= 0.6 && percentage < 0.8 -> 1
            percentage >= 0.8 -> 2
            else -> 0
        }
    }

    fun getLastMatches(lastMatchesReply: GetTeamLastMatchesReply?) = lastMatchesReply?.result ?: emptyList()

    /**
     * Averages the team's final-result score. Matches where getTeamScore returns null add nothing
     * and are removed from the divisor, and max(…, 1) avoids a zero divisor when all are bad. For
     * example, scores 2, null and 1 give 3/2 = 1.5, which is then formatted by amountFormatter. A
     * null list returns "0,00" directly.
     */
    fun getAverage(teamId: Int?, matches: List<ApiSearchMatchContainer>?): String {
        val numMatches = matches?.size ?: return "0,00"

        var total = 0
        var nbrBadMatches = 0
        matches.forEach { container ->
            val teamScore = getTeamScore(container, teamId)
            total += teamScore ?: run {
                nbrBadMatches++
                0
            }
        }
        val sum = total / max(numMatches - nbrBadMatches, 1).toFloat()
        return amountFormatter.formatStringAmount(sum.toString())
    }

    /**
     * Adds the "short name: " prefix only when the short name is non-empty, then appends the start
     * time formatted by dateTimeFormatter.
     */
    fun getLeagueHeader(league: ApiLeague?, startTime: DateTime?): String {
        val leagueShortName = league?.shortName ?: ""
        val dateTime = dateTimeFormatter.formatDateTime(startTime, false, false)
        val leagueHeader = if (StringUtils.isNotNullOrEmpty(leagueShortName)) "$leagueShortName: " else ""
        return leagueHeader + dateTime
    }

    /**
     * Same layout as getLeagueHeader, but uses the full league name, prefixed through
     * StringUtils.applyIfNotEmpty.
     */
    private fun getMatchNormalHeader(league: ApiLeague?, startTime: DateTime?): String {
        val dateTime = dateTimeFormatter.formatDateTime(startTime, false, false)
        val tempHeader = league?.name?.let { StringUtils.applyIfNotEmpty(it) { "$it: " } } ?: ""
        return tempHeader + dateTime
    }

    fun getMatchHeader(match: ApiSearchMatch?): String {
        return getMatchNormalHeader(match?.league, match?.startTime)
    }

    /**
     * An out-of-range index selects a fresh empty container. defaultMatch is returned when the
     * list is null or when the selected container's match is null.
     */
    fun getMatchOrDefault(
        matches: List<ApiSearchMatchContainer>?,
        index: Int,
        defaultMatch: ApiSearchMatch
    ) = matches?.let {
        val validIndex = index in 0..matches.lastIndex
        val matchObject = if (validIndex) matches[index] else ApiSearchMatchContainer()
        matchObject.match
    } ?: defaultMatch

    /**
     * Missing team ids become -1, so a match without team data can only match a teamId of -1. The
     * home side is checked first. The result is null when there is no final result, when the team
     * is on neither side, or when its score is not numeric.
     */
    fun getTeamScore(matchContainer: ApiSearchMatchContainer, teamId: Int?): Int? {
        val homeTeamId = matchContainer.match?.homeTeam?.id ?: -1
        val awayTeamId = matchContainer.match?.awayTeam?.id ?: -1

        return findFinalResult(matchContainer.match?.result)?.let {
            when {
                teamId != null && teamId == homeTeamId -> it.home?.toIntOrNull()
                teamId != null && teamId == awayTeamId -> it.away?.toIntOrNull()
                else -> null
            }
        }
    }

    /**
     * Only the first min(timeRange, size) entries are summed: "V" scores 3, "O" scores 1 and any
     * other letter scores 0.
     */
    fun countPoints(formList: List<String>, timeRange: Int): Int {
        return formList.subList(0, min(timeRange, formList.size)).fold(0) { acc, status ->
            acc + when (status) {
                "O" -> 1
                "V" -> 3
                else -> 0
            }
        }
    }

    /**
     * The -1 fallback keeps a missing team from equalling a real team id in getResultSymbol.
     */
    private fun getHomeTeamId(match: ApiSearchMatch?): Int = match?.homeTeam?.id ?: -1
    private fun getAwayTeamId(match: ApiSearchMatch?): Int = match?.awayTeam?.id ?: -1

    // Falls back to the result of type 18 when no result is marked as final.
    private fun findFinalResult(matchResults: List<ApiMatchResult>?): ApiMatchResult? =
        matchResults?.firstOrNull { it.finalResult == true } ?: matchResults?.firstOrNull { it.type == 18 }
}
