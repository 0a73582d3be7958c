/*
 * Returns the value of an event's first additional info described "Underlag", otherwise empty
 * text.
 */
package se.dravotra.modelutils

import se.dravotra.api.sport.model.matchesevents.Events

class EventInfoUtil {
    fun findUnderlag(event: Events?): String {
        return event?.additionalInfos?.firstOrNull { it.description == "Underlag" }?.value ?: ""
    }
}
