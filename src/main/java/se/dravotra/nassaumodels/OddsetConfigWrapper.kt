/*
 * Pairs an optional id with an optional OddsetConfig, and both stay null when their keys are
 * absent.
 */
package se.dravotra.nassaumodels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OddsetConfigWrapper(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("config")
    var config: OddsetConfig? = null
) : Serializable
