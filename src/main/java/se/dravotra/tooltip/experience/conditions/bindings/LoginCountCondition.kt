/*
 * A count condition on the login counter; by default any count from 0 to Int.MAX_VALUE passes.
 */
package se.dravotra.tooltip.experience.conditions.bindings

import se.dravotra.tooltip.experience.conditions.providers.CountCondition

open class LoginCountCondition @JvmOverloads constructor(
  atLeastCount: Int = 0,
  atMostCount: Int = Int.MAX_VALUE
): CountCondition(
  LoginCounterId,
  atLeastCount,
  atMostCount
)
