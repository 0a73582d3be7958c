/*
 * Checks count conditions against the Counter held by LoginCounter, reusing the generic range
 * check unchanged.
 */
package se.dravotra.tooltip.experience.conditions.bindings

import se.dravotra.tools.logging.Logger
import se.dravotra.tooltip.experience.conditions.providers.CountConditionValidator

class LoginCountValidator(
  loginCounter: LoginCounter,
  logger: Logger
) : CountConditionValidator(loginCounter.counter, logger)
