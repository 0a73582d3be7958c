/*
 * Holds one board of a bet as Gson decodes it: its events, system data and selections, plus raw
 * board data. Only events is public; the rest are private and set by reflection.
 */
package se.dravotra.tipsengine.engine.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TpProxyBoard : Serializable {
    @SerializedName("events")
    val events: List<TpProxyEvent>? = null

    /**
     * Inner lists are untyped, so Gson chooses element types from the JSON itself.
     */
    @SerializedName("rSysData")
    private val rSysData: List<List<*>>? = null

    @SerializedName("systemType")
    private val systemType: List<String>? = null

    @SerializedName("rowPriceMulti")
    private val rowPriceMulti: Int? = null

    @SerializedName("participation")
    private val participation: String? = null

    @SerializedName("boardProps")
    private val boardProps: List<String>? = null

    @SerializedName("numSelections")
    private val numSelections: Int? = null

    @SerializedName("systemNum")
    private val systemNum: Int? = null

    /**
     * These are declared as List<Any>, so Gson fills them with generic values, and under Gson's
     * defaults JSON numbers arrive as Double.
     */
    @SerializedName("boardData1")
    private val boardData1: List<Any>? = null

    @SerializedName("boardData2")
    private val boardData2: List<Any>? = null

    @SerializedName("boardData")
    private val boardData: List<Any>? = null
}
