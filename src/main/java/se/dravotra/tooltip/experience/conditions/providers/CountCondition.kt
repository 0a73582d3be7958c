/*
 * Describes an inclusive range of accepted values for one counter; validators compare the stored
 * count against atLeastCount and atMostCount.
 */
package se.dravotra.tooltip.experience.conditions.providers

import se.dravotra.tooltip.experience.conditions.Condition

open class CountCondition @JvmOverloads constructor(
  val counterId: CounterId,
  val atLeastCount: Int = 0,
  val atMostCount: Int = Int.MAX_VALUE
) : Condition() {

  override fun toString(): String {
    return "CountCondition(" +
      "name='$counterId', " +
      "atLeastCount=$atLeastCount, " +
      "atMostCount=$atMostCount" +
      ")"
  }
}
