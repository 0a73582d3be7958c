/*
 * Betting limits and preset bet button amounts, mapped from JSON by Gson through the serialized
 * field names.
 */
package se.dravotra.nassaumodels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All parameters have defaults, so Kotlin adds a no-argument constructor, and keys missing from
 * the JSON keep these values.
 */
class BetButtons(
  @SerializedName("minimumBet")
  val minimumBet: Int = 10,
  @SerializedName("maximumBet")
  val maximumBet: Int = 500,
  @SerializedName("buttonAmounts")
  val buttonAmounts: List<Int> = listOf(10, 50, 100, 200),
  @SerializedName("useDynamicButtonAmount")
  val useDynamicButtonAmount: Boolean = false
) : Serializable
