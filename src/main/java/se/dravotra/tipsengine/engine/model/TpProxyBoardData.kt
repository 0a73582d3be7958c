/*
 * Holds event results as untyped nested lists, decoded from JSON by Gson.
 */
package se.dravotra.tipsengine.engine.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TpProxyBoardData : Serializable {
    @SerializedName("eventResults")
    private val eventResults: List<List<*>>? = null
}
