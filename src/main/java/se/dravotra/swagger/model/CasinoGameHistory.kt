/*
 * Wraps a player's current game-history reply together with request and device details for Gson
 * mapping and Java serialization.
 */
package se.dravotra.swagger.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only the reply is publicly readable; the other fields are private.
 */
@Suppress("unused")
data class CasinoGameHistory(
    @field:SerializedName("requestId")
    private var requestId: String? = null,
    @field:SerializedName("getPlayerHistoryCurrentReply")
    val getPlayerHistoryCurrentReply: GetPlayerhistorycurrentReply? = null,
    @field:SerializedName("deviceId")
    private var deviceId: String? = null,
    @field:SerializedName("requestInfo")
    private var requestInfo: RequestInfo? = null
) : Serializable
