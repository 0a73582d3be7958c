/*
 * Accepts a wager condition when the generic range check passes and the stored maximum amount and
 * the turnover both reach its thresholds.
 */
package se.dravotra.tooltip.experience.conditions.wagers

import se.dravotra.tooltip.experience.conditions.Validator
import se.dravotra.tooltip.experience.conditions.providers.CountConditionValidator

class WagerValidator(
  private val wagerCounter: WagerCounter,
  private val validator: CountConditionValidator
) : Validator<WagerCondition> {

  override fun matches(condition: WagerCondition): Boolean {
    // Because these values are lazy, each store is read only if the earlier checks in the && chain
    // pass.
    val maxAmount by lazy(
      { wagerCounter.maxAmount }
    )
    val turnoverAmount by lazy(
      { wagerCounter.turnoverAmount }
    )
    // Both thresholds compare with >=, so a maximum of 100 meets biggerWagerThan = 100.
    return validator.matches(condition) && maxAmount >= condition.biggerWagerThan &&
      turnoverAmount >= condition.turnoverMoreThan
  }
}
