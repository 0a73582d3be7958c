/*
 * Groups text content parsed by Gson: a header, a Q&A page, info pages, per-status login dialogs
 * and an abort-questions dialog.
 */
package se.dravotra.kyc

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import se.dravotra.nassaumodels.GenericInfoPages

/**
 * The two lists default to empty but stay nullable, so callers must still handle null.
 */
data class KycTexts(
    @SerializedName("header")
    val header: Header? = null,
    @SerializedName("qa")
    val qa: GenericInfoPages? = null,
    @SerializedName("infoPages")
    val infoPages: List<GenericInfoPages>? = ArrayList(),
    @SerializedName("statusLoginDialogs")
    val statusLoginDialogs: List<KycStatusDialog>? = ArrayList(),
    @SerializedName("abortQuestionsDialog")
    val abortQuestionsDialog: KycDialog? = null
) : Serializable
