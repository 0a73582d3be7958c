/*
 * Holds the pause, test and limit link strings for a legal bar, each empty by default.
 */
package se.dravotra.nassaumodels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LegalBarInfo(
  @SerializedName("pauseLink")
  val pauseLink: String = "",
  @SerializedName("testLink")
  val testLink: String = "",
  @SerializedName("limitLink")
  val limitLink: String = ""
) : Serializable
