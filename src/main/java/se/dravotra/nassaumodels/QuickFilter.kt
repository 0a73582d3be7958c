/*
 * Holds one quick filter as deserialised by Gson, with each field nullable and defaulting to null
 * when its JSON key is absent.
 */
package se.dravotra.nassaumodels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QuickFilter(
    @SerializedName("description") var description: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("sportIconId") var sportIconId: Int? = null,
    @SerializedName("filterIn") var filterIn: String? = null,
    @SerializedName("rangeFilter") var rangeFilter: String? = null,
    @SerializedName("enabled") var enabled: Boolean? = null
) : Serializable
