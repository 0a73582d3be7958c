/*
 * Holds header text with a title, body and optional link, mapped from JSON keys by Gson.
 */
package se.dravotra.kyc

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Header(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("body")
    val body: String = "",
    @SerializedName("link")
    val link: String? = null)
    : Serializable
