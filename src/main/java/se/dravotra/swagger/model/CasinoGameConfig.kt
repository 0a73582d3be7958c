package se.dravotra.swagger.model

import com.google.gson.a.c

import java.io.Serializable

/**
 * Serializable lets instances pass through Java serialization. Every field is a String, boxed
 * number or Boolean, so all are serializable. Non-null strings default to empty and isLive to
 * false.
 */
data class CasinoGameConfig(
    @field:c("providerGameId")
    private var providerGameId: String = "",
    @field:c("opsGameId")
    private var opsGameId: String? = null,
    @field:c("providerGameIdMobile")
    private var providerGameIdMobile: String? = null,
    @field:c("opsGameIdMobile")
    private var opsGameIdMobile: String? = null,
    @field:c("clientStartType")
    private var clientStartType: String = "",
    @field:c("clientHeight")
    private var clientHeight: Int? = null,
    @field:c("clientWidth")
    private var clientWidth: Int? = null,
    @field:c("seoDescription")
    private var seoDescription: String? = null,
    @field:c("seoKeywords")
    private var seoKeywords: String? = null,
    @field:c("rtp")
    private var rtp: Double? = null,
    @field:c("winLines")
    private var winLines: Int? = null,
    @field:c("jackpotId")
    private var jackpotId: String = "",
    @field:c("isLive")
    private var isLive: Boolean = false,
    private var openingHours: String? = null,
    private var betslips: String? = null,
    @field:c("volatility")
    private var volatility: Int? = null
) : Serializable
