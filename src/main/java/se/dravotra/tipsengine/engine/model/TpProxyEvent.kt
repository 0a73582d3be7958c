/*
 * Holds one event selection of a board, decoded by Gson. All fields are nullable, and odds is kept
 * as a string.
 */
package se.dravotra.tipsengine.engine.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TpProxyEvent : Serializable {
    @SerializedName("outcomeSelection")
    val outcomeSelection: Int? = null

    @SerializedName("eventType")
    val eventType: String? = null

    @SerializedName("eventNum")
    val eventNum: Int? = null

    @SerializedName("drawNum")
    val drawNum: Int? = null

    @SerializedName("odds")
    val odds: String? = null
}
