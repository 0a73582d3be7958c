package se.dravotra.swagger.model

import com.google.gson.a.c

import java.io.Serializable

/**
 * Only getPlayerHistoryCurrentReply is public. The other fields stay private.
 */
@Suppress("unused")
data class CasinoGameHistory(
    @field:c("requestId")
    private var requestId: String? = null,
    @field:c("getPlayerHistoryCurrentReply")
    val getPlayerHistoryCurrentReply: GetPlayerhistorycurrentReply? = null,
    @field:c("deviceId")
    private var deviceId: String? = null,
    @field:c("requestInfo")
    private var requestInfo: RequestInfo? = null
) : Serializable
