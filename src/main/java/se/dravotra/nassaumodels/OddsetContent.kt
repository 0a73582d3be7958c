/*
 * Holds the config wrappers, of which OddsetAppConfiguration.config reads only the first.
 */
package se.dravotra.nassaumodels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OddsetContent(
    @SerializedName("configs")
    var configs: List<OddsetConfigWrapper> = emptyList()
) : Serializable
