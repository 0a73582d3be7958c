/*
 * Gives a participant's name or display name, the latter trying shortName, code, mediumName, then
 * name, and empty text when null.
 */
package se.dravotra.modelutils

import se.dravotra.swagger.model.ApiDrawParticipant

class DrawParticipantUtil {
    fun getParticipantName(participant: ApiDrawParticipant?) = participant?.name ?: ""

    fun getParticipantDisplayName(participant: ApiDrawParticipant?) =
        participant?.run {
            shortName ?: code ?: mediumName
        } ?: participant?.name ?: ""
}
