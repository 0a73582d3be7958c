/*
 * Checks conditions by fetching, for each one, a validator keyed by its runtime class and running
 * it.
 */
package se.dravotra.tooltip.experience

import javax.inject.Provider
import se.dravotra.tools.logging.Logger
import se.dravotra.tooltip.experience.conditions.Condition
import se.dravotra.tooltip.experience.conditions.Validator

class ConditionEvaluator(
  private val validators: Map<Class<*>, @JvmSuppressWildcards Provider<Validator<*>>>,
  private val logger: Logger
) {

  // True only when every condition passes its validator.
  fun evaluate(
    vararg conditions: Condition
  ): Boolean {
    // Stops at the first failing condition, and an empty argument list yields true.
    return conditions.find { !validate(it) } == null
  }

  @Suppress("UNCHECKED_CAST", "ComplexCondition")
  private fun validate(condition: Condition): Boolean {
    // The lookup matches the exact class, so a subclass with no map entry of its own gets no
    // validator and fails.
    val validator = validators[condition.javaClass]?.get() as? Validator<Condition>?
    if (validator == null) {
      logger.wtf("No validator found for condition ${condition.javaClass}, did you forget to provide a validator in your dagger module?")
    }
    return validator != null && validator.validate(condition)
  }

  companion object
}
