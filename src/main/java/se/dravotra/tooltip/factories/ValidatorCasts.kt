/*
 * Upcasts concrete validators to Validator<*>, the element type that ConditionEvaluator's map
 * expects, with each function returning its argument unchanged. Several functions share an
 * argument type, so one validator class is handed out under several names; for example,
 * LoginCountValidator goes through asLoginValidator, asSingleLoginValidator and
 * asNoLoginValidator, and WagerValidator goes through three functions as well.
 */
package se.dravotra.tooltip.factories

import se.dravotra.tooltip.experience.conditions.Validator
import se.dravotra.tooltip.experience.conditions.bindings.LoginCountValidator
import se.dravotra.tooltip.experience.conditions.providers.CountConditionValidator
import se.dravotra.tooltip.experience.conditions.wagers.WagerValidator

open class ValidatorCasts {
  fun asCountValidator(validator: CountConditionValidator): Validator<*> {
    return validator
  }

  fun asLoginValidator(validator: LoginCountValidator): Validator<*> {
    return validator
  }

  fun asSingleLoginValidator(validator: LoginCountValidator): Validator<*> {
    return validator
  }

  fun asNoLoginValidator(validator: LoginCountValidator): Validator<*> {
    return validator
  }

  fun asWagerValidator(validator: WagerValidator): Validator<*> {
    return validator
  }

  fun asSingleWagerValidator(validator: WagerValidator): Validator<*> {
    return validator
  }

  fun asNoWagerValidator(validator: WagerValidator): Validator<*> {
    return validator
  }
}
