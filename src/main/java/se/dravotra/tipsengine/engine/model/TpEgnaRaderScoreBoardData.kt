/*
 * Holds Gson-mapped board strings and a per-board match count; either stays null when its JSON key
 * is absent.
 */
package se.dravotra.tipsengine.engine.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TpEgnaRaderScoreBoardData : Serializable {
    @SerializedName("boards")
    private val boards: List<String>? = null

    @SerializedName("numMatchesPerBoard")
    private val numMatchesPerBoard: Int? = null
}
