/*
 * Exposes the stored maximum for AmountId and the counter value for TurnoverId, and each property
 * read calls through to the store again.
 */
package se.dravotra.tooltip.experience.conditions.wagers

import se.dravotra.tooltip.experience.conditions.MaxValueStore
import se.dravotra.tooltip.experience.conditions.providers.Counter

class WagerCounter(
  private val counter: Counter,
  private val maxValue: MaxValueStore
) {

  val maxAmount: Int
    get() = maxValue.readMaxValue(AmountId)

  val turnoverAmount: Int
    get() = counter.getValue(TurnoverId)
}
