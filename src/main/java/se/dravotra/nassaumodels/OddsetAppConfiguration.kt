/*
 * Root of the parsed configuration: content holds the config wrappers, and config exposes one of
 * them.
 */
package se.dravotra.nassaumodels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OddsetAppConfiguration(
    @SerializedName("content")
    var content: OddsetContent = OddsetContent()
) : Serializable {
    /**
     * Returns a new default OddsetConfig when configs is empty or the first wrapper has no config,
     * and ignores later wrappers.
     */
    val config : OddsetConfig
        get() = content.configs.firstOrNull()?.config ?: OddsetConfig()
}
