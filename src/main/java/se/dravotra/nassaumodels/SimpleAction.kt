/*
 * Holds a titled link action from JSON. The visibility check shows it only when enabled is exactly
 * true, so an explicit null hides it.
 */
package se.dravotra.nassaumodels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SimpleAction(
    @SerializedName("title") var title: String? = null,
    @SerializedName("url") var url: String? = null,
    @SerializedName("enabled") val enabled: Boolean? = true,
    @SerializedName("excludeFromApps") var excludeFromApps: List<String>? = arrayListOf()
) : Serializable
