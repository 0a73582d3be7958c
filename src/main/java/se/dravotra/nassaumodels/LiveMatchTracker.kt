/*
 * Settings for a live match tracker: the sport ids it is enabled for, plus separate flags for
 * before and after.
 */
package se.dravotra.nassaumodels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LiveMatchTracker(
  @SerializedName("enabledSports")
  val enabledSports: List<Int> = listOf(1000002, 1000003, 1000007),
  @SerializedName("enabledBefore")
  val enabledBefore: Boolean = true,
  @SerializedName("enabledAfter")
  val enabledAfter: Boolean = true
) : Serializable
