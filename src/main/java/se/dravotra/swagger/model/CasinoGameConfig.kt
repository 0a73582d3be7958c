/*
 * Holds the configuration of one casino game as a Serializable data class whose private fields
 * Gson maps from JSON keys, with separate desktop and mobile game identifiers.
 */
package se.dravotra.swagger.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin gives this class a no-argument constructor and absent
 * JSON keys keep those defaults; openingHours and betslips have no SerializedName and map by field
 * name under Gson's default naming policy.
 */
data class CasinoGameConfig(
    @field:SerializedName("providerGameId")
    private var providerGameId: String = "",
    @field:SerializedName("opsGameId")
    private var opsGameId: String? = null,
    @field:SerializedName("providerGameIdMobile")
    private var providerGameIdMobile: String? = null,
    @field:SerializedName("opsGameIdMobile")
    private var opsGameIdMobile: String? = null,
    @field:SerializedName("clientStartType")
    private var clientStartType: String = "",
    @field:SerializedName("clientHeight")
    private var clientHeight: Int? = null,
    @field:SerializedName("clientWidth")
    private var clientWidth: Int? = null,
    @field:SerializedName("seoDescription")
    private var seoDescription: String? = null,
    @field:SerializedName("seoKeywords")
    private var seoKeywords: String? = null,
    @field:SerializedName("rtp")
    private var rtp: Double? = null,
    @field:SerializedName("winLines")
    private var winLines: Int? = null,
    @field:SerializedName("jackpotId")
    private var jackpotId: String = "",
    @field:SerializedName("isLive")
    private var isLive: Boolean = false,
    private var openingHours: String? = null,
    private var betslips: String? = null,
    @field:SerializedName("volatility")
    private var volatility: Int? = null
) : Serializable
