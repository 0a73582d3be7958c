package se.dravotra.tooltip.experience.conditions

interface Validator<T : Condition> {
  /**
   * This is the raw test with inversion ignored; validate applies the inversion.
   */
  fun matches(condition: T): Boolean

  // The match result, flipped when the condition is inverted.
  fun validate(condition: T): Boolean {
    return matches(condition) xor condition.inverted
  }
}
