/*
 * Holds the top level of a decoded wager, which is a nullable list of bets plus private integer
 * metadata that Gson sets.
 */
package se.dravotra.tipsengine.engine.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TpProxyWager : Serializable {
    @SerializedName("bagType")
    private val bagType: Int? = null

    @SerializedName("crc")
    private val crc: Int? = null

    @SerializedName("bets")
    val bets: List<TpProxyBet>? = null

    @SerializedName("marketInfo")
    private val marketInfo: Int? = null
}
