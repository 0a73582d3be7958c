/*
 * Pairs a status string with the dialog to show for it; status defaults to empty.
 */
package se.dravotra.kyc

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class KycStatusDialog(
    @SerializedName("status")
    val status: String = "",
    @SerializedName("dialog")
    val dialog: KycDialog? = null)
    : Serializable
