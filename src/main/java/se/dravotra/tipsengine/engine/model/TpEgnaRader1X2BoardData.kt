/*
 * Holds two fields that Gson fills from JSON: an optional simple-rows flag and a list of board
 * strings.
 */
package se.dravotra.tipsengine.engine.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TpEgnaRader1X2BoardData : Serializable {
    @SerializedName("simpleRowsOnly")
    private val simpleRowsOnly: Boolean? = null

    @SerializedName("boards")
    private val boards: List<String>? = null
}
