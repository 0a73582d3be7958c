/*
 * Describes a dialog's title, body, button labels and link, all nullable, so any key absent from
 * the JSON leaves its field null.
 */
package se.dravotra.kyc

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can use.
 */
data class KycDialog(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("body")
    val body: String? = null,
    @SerializedName("cancelButton")
    val cancelButton: String? = null,
    @SerializedName("logoutButton")
    val logoutButton: String? = null,
    @SerializedName("answerButton")
    val answerButton: String? = null,
    @SerializedName("acceptButton")
    val acceptButton: String? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("linkInfoPagesId")
    val linkInfoPagesId: String? = null)
    : Serializable
