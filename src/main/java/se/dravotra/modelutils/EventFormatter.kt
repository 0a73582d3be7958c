/*
 * Turns match event data into display text and filtered event lists, reading localized strings
 * from the Android Resources passed to the constructor. Period names depend on the league's sport
 * id and the event's period, group headers on the event type string, and goal labels on goal type
 * constants. The list helpers filter by sport, period 99, event type codes or missing penalty
 * details. No state besides resources is kept, so calls can come in any order, and missing input
 * gives "" or an empty list, except that filterEventsBySport returns null for a null list.
 */
package se.dravotra.modelutils

import android.content.res.Resources
import se.dravotra.api.sport.model.ExtendedTime
import se.dravotra.api.sport.model.matchesevents.ChronologicalEvent
import se.dravotra.api.sport.model.matchesevents.Events
import se.dravotra.swagger.SwaggerResources.StringResources
import se.dravotra.swagger.model.ApiSport

class EventFormatter(private val resources: Resources) {
    fun formatPeriodName(events: Events?, event: ChronologicalEvent?): String {
        return when (event) {
            null -> ""
            else -> {
                // A missing extended time or period returns "" before the sport is even looked at.
                val period = event.extendedTime?.period ?: return ""
                // The `return ""` inside the subject exits the whole function when the league,
                // sport or id is missing.
                when (events?.league?.sport?.id ?: return "") {
                    // tennis
                    1000007 -> if (1 <= period && 5 >= period)
                        // Periods 1 to 5 share one format string that takes the number, so period
                        // 3 is passed as 3; 0 or 6 give "".
                        resources.getString(StringResources.event_period_name_tennis_1_to_5, period)
                    else ""

                    // hockey
                    1000003 -> when (period) {
                        1 -> resources.getString(StringResources.event_period_name_hockey_1)
                        2 -> resources.getString(StringResources.event_period_name_hockey_2)
                        3 -> resources.getString(StringResources.event_period_name_hockey_3)
                        99 -> resources.getString(StringResources.event_period_name_hockey_99)
                        else -> if (4 <= period && Int.MAX_VALUE >= period)
                            resources.getString(StringResources.event_period_name_hockey_4_and_above, period)
                        else ""
                    }

                    // football
                    1000002 -> when (period) {
                        1 -> resources.getString(StringResources.event_period_name_football_1)
                        2 -> resources.getString(StringResources.event_period_name_football_2)
                        3 -> resources.getString(StringResources.event_period_name_football_3)
                        // Period 4 has no branch and falls to "".
                        5 -> resources.getString(StringResources.event_period_name_football_5)
                        99 -> resources.getString(StringResources.event_period_name_football_99)
                        else -> ""
                    }

                    else -> ""
                }
            }
        }
    }

    fun hasPeriodChanged(newExtendedTime: ExtendedTime?, oldExtendedTime: ExtendedTime?): Boolean {
        // With no old value no change is reported; losing the new value counts as a change; two
        // null periods compare equal.
        return if (oldExtendedTime == null) false
        else if (newExtendedTime == null) true
        else oldExtendedTime.period != newExtendedTime.period
    }

    fun goalTypeLabel(event: ChronologicalEvent?): String {
        val goalType = event?.goalType
        return when {
            // Only the penalty and powerplay constants produce a label; everything else gives "".
            goalType == ModelConstants.ZERO ||
                    goalType == ModelConstants.SECONDARY_ZERO -> ""

            goalType == ModelConstants.SECONDARY_ONE -> resources.getString(StringResources.event_goal_type_name_penalty)
            goalType == ModelConstants.SECONDARY_THREE -> resources.getString(StringResources.event_goal_type_name_powerplay)
            else -> ""
        }
    }

    fun groupHeader(event: ChronologicalEvent?): String {
        // A null event or type returns ""; two type strings share the goal header.
        return when (event?.type ?: return "") {
            "penalty" -> resources.getString(StringResources.events_penalty_group_header)
            "card" -> resources.getString(StringResources.events_card_group_header)
            "goal", "penalty_goal_custom_type" ->
                resources.getString(StringResources.events_goal_group_header)

            "substitution" -> resources.getString(StringResources.events_substitution_group_header)
            else -> ""
        }
    }

    fun colour(event: ChronologicalEvent?): String = event?.colour ?: ""

    fun filterEventsBySport(
        chronologicalEvents: List<ChronologicalEvent>?,
        sport: ApiSport?
    ): List<ChronologicalEvent>? {
        // Tennis keeps every event
        return if (sport?.id == 1000007) chronologicalEvents
        else chronologicalEvents?.filter {
            // Every other sport, including a null sport, drops events with either code.
            it.eventType != ModelConstants.QUATERNARY_FOUR &&
                    it.eventType != ModelConstants.CODE_FIVE
        }
    }

    fun goalsWithoutLastPeriod(events: Events?): List<ChronologicalEvent> {
        // Goals with no extended time are kept, since a null period is not 99.
        return events?.goals?.filter { it.extendedTime?.period != 99 } ?: emptyList()
    }

    fun chronologicalEventsOfPeriod99(events: Events?): List<ChronologicalEvent> {
        // Events with no extended time are excluded, since their period is null.
        return events?.chronologicalList?.filter {
            (it.eventType == ModelConstants.CODE_TWENTY_ONE ||
                    it.eventType == ModelConstants.CODE_TWENTY_TWO) &&
                    it.extendedTime?.period == 99
        } ?: emptyList()
    }

    fun penaltiesWithPlayer(events: Events?): List<ChronologicalEvent> {
        // A null player counts as an empty name, so such penalties are dropped.
        return events?.penalties?.filter { !it.penaltyLength.isNullOrEmpty() && !it.player?.name.isNullOrEmpty() } ?: emptyList()
    }
}
