/*
 * Reads the counter's current value and checks that it lies in the condition's inclusive range;
 * for example, the range 1..1 accepts only a count of 1.
 */
package se.dravotra.tooltip.experience.conditions.providers

import se.dravotra.tools.logging.Logger
import se.dravotra.tooltip.experience.conditions.Validator

open class CountConditionValidator(
  private val counter: Counter,
  private val logger: Logger
) : Validator<CountCondition> {

  override fun matches(condition: CountCondition): Boolean {
    val count = counter.getValue(condition.counterId)
    logger.debug("validate condition $condition; count = $count")
    return count >= condition.atLeastCount && count <= condition.atMostCount
  }
}
