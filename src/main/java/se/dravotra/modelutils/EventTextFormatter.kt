/*
 * Builds display strings from nullable match-event and event-list models, returning an empty
 * string (or 0 or null for sport lookups) whenever any link in the property chain is missing.
 * Single-event helpers read player, team and time fields, while Events helpers read teams, league,
 * round, sport and media. The only state is the injected Resources, so calls can come in any
 * order.
 */
package se.dravotra.modelutils

import android.content.res.Resources
import se.dravotra.api.sport.model.matchesevents.ChronologicalEvent
import se.dravotra.api.sport.model.matchesevents.Events
import se.dravotra.swagger.R
import se.dravotra.swagger.model.ApiSearchTeam
import se.dravotra.swagger.model.ApiSport
import se.dravotra.tools.hasText
import se.dravotra.tools.transform

class EventTextFormatter(private val resources: Resources) {

    /* ---------- HANDLE CHRONOLOGICALEVENTS ---------- */
    fun playerName(event: ChronologicalEvent?): String {
        return event?.player?.name ?: ""
    }

    fun playerInName(event: ChronologicalEvent?): String {
        return event?.playerIn?.name ?: ""
    }

    fun playerOutName(event: ChronologicalEvent?): String {
        return event?.playerOut?.name ?: ""
    }

    fun goalTeamName(event: ChronologicalEvent?, homeTeam: ApiSearchTeam?, awayTeam: ApiSearchTeam?): String {
        // When goalType equals ModelConstants.SECONDARY_TWO, the opposing side's name is returned,
        // matched by team id: a home id gives the away name and an away id gives the home name. If
        // neither id matches, the result is empty.
        return if (event != null && event.goalType != null && event.goalType.equals(ModelConstants.SECONDARY_TWO)) {
            when{
                event.team?.id == homeTeam?.id -> awayTeam?.name ?: ""
                event.team?.id == awayTeam?.id -> homeTeam?.name ?: ""
                else -> ""
            }
        } else {
            event?.team?.name ?: ""
        }
    }

    fun teamName(event: ChronologicalEvent?): String {
        return event?.team?.name ?: ""
    }

    fun isSameTeam(event: ChronologicalEvent?, team: ApiSearchTeam?): Boolean {
        // Ids are compared with ==, so two nulls count as equal: a null event together with a team
        // that has no id gives true.
        return event?.team?.id == team?.id
    }

    /* ---------- HANDLE EVENTS ---------- */
    fun homeTeamName(events: Events?): String {
        return events?.homeTeam?.name ?: ""
    }

    fun awayTeamName(events: Events?): String {
        return events?.awayTeam?.name ?: ""
    }

    fun leagueName(events: Events?): String {
        // The lambda appends ", " and the country name to the short name, and adds nothing when
        // the country is missing.
        return events?.league?.shortName?.transform { leagueName ->
            leagueName + (events?.league?.country?.name?.transform { ", $it" } ?: "")
        } ?: ""
    }

    /**
     * Returns the part of the league short name before the first comma.
     */
    fun leagueShortName(events: Events?): String {
        return events?.league?.shortName?.split(",")?.getOrNull(0) ?: ""
    }

    fun eventRoundText(events: Events?): String {
        return when (val eventRound = events?.eventRound) {
            // A round of "0" is treated like no round, so nothing is shown; any other value fills
            // the string resource.
            null -> ""
            "0" -> ""
            else -> {
                resources.getString(R.string.sportservice_event_util_event_round, eventRound)
            }
        }
    }

    fun sportId(events: Events?): Int {
        return events?.league?.sport?.id ?: 0
    }

    fun sport(events: Events?): ApiSport? {
        return events?.league?.sport
    }

    /* ---------- HANDLE BOTH ---------- */
    fun eventTime(event: ChronologicalEvent?): String {
        // extendedTime.time takes precedence, and plain time is used only when it is absent.
        val eventTime: String? = event?.extendedTime?.time ?: if (event?.time == null) {
            null
        } else {
            event.time
        }
        return eventTime?.let { time ->
            when {
                // The placeholder literal, "0" and "00:00" hide the time, and values with a colon
                // are shown as they are. Anything else gets a minute mark, so "45" becomes "45'".
                time == "Okänd tid" -> ""
                time == "0" -> ""
                time == "00:00" -> ""
                time.contains(':') -> time
                else -> "$time'" // to be able to handle cases when time = "0" -> shall not show; "00:00" -> shall not show; "99"-> shall show 99' etc
            }
        } ?: ""
    }

    /**
     * Gets the media channel names that have text, joined with ", ".
     */
    fun mediaNames(events: Events?): String {
        return events?.media?.filter { it?.channelName.hasText() }?.map { it?.channelName }?.joinToString(", ") ?: ""
    }
}
