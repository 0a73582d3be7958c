/*
 * Holds one Gson-mapped list of board strings, left null when the key is absent.
 */
package se.dravotra.tipsengine.engine.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TpEgnaRaderNumberBoardData : Serializable {
    @SerializedName("boards")
    private val boards: List<String>? = null
}
