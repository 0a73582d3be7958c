/*
 * Represents one bet decoded from JSON by Gson: its product, draw numbers, price multiplier, sales
 * amounts, one board list per game kind, and optional result or own-rows data. Only betProperties
 * and eventSelectionBoard are public. The other fields are private with no accessors in this
 * class, so Gson sets them through reflection. The class has a no-argument constructor, so Gson
 * builds the object with it and the list initializers run first.
 */
package se.dravotra.tipsengine.engine.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TpProxyBet : Serializable {

    /**
     * Flags such as FREEPLAY or SUBSCRIPTION, matched against the enum's SerializedName values.
     * The list is empty rather than null when the key is missing.
     */
    @SerializedName("betProperties")
    val betProperties: List<TpProxyBetProperties> = arrayListOf()

    /**
     * Matched by name against the TpProxyProductId constants.
     */
    @SerializedName("productId")
    private val productId: TpProxyProductId? = null

    @SerializedName("drawNum")
    private val drawNum: Int? = null

    @SerializedName("numDraws")
    private val numDraws: Int? = null

    @SerializedName("rowPriceMulti")
    private val rowPriceMulti: Int? = null

    /**
     * Amounts are kept as JSON strings, not numbers, so no numeric parsing happens here.
     */
    @SerializedName("betAmountSalesGroup1")
    private val betAmountSalesGroup1: String? = null

    @SerializedName("betAmountSalesGroup2")
    private val betAmountSalesGroup2: String? = null

    /**
     * Each board list is a var that defaults to an empty list, so a bet for one game kind leaves
     * the other lists empty.
     */
    @SerializedName("boards")
    private var boards: List<TpProxyBoard> = arrayListOf()

    @SerializedName("game1X2Boards")
    private var game1X2Boards: List<TpProxyBoard> = arrayListOf()

    @SerializedName("scoreBoards")
    private var scoreBoards: List<TpProxyBoard> = arrayListOf()

    @SerializedName("numberBoards")
    private var numberBoards: List<TpProxyBoard> = arrayListOf()

    @SerializedName("nibbleNumberBoards")
    private var nibbleNumberBoards: List<TpProxyBoard> = arrayListOf()

    @SerializedName("kenoBoards")
    private var kenoBoards: List<TpProxyBoard> = arrayListOf()

    @SerializedName("lottoBoards")
    private var lottoBoards: List<TpProxyBoard> = arrayListOf()

    @SerializedName("jokerBoards")
    private var jokerBoards: List<TpProxyBoard> = arrayListOf()

    @SerializedName("extNumberBoards")
    private var extNumberBoards: List<TpProxyBoard> = arrayListOf()

    @SerializedName("erNumberBoardData")
    private val erNumberBoardData: TpEgnaRaderNumberBoardData? = null

    @SerializedName("er1X2BoardData")
    private val er1X2BoardData: TpEgnaRader1X2BoardData? = null

    @SerializedName("erScoreBoardData")
    private val erScoreBoardData: TpEgnaRaderScoreBoardData? = null

    @SerializedName("boardData")
    private val boardData: TpProxyBoardData? = null

    @SerializedName("expBoardData")
    private val expBoardData: TpProxyBoardData? = null

    @SerializedName("expertenBoardData")
    private val expertenBoardData: TpProxyBoardData? = null

    @SerializedName("board")
    private val board: TpProxyBoard? = null

    /**
     * Public, unlike the other single board, and null when the JSON carries no such key.
     */
    @SerializedName("eventSelectionBoard")
    val eventSelectionBoard: TpProxyBoard? = null
}
