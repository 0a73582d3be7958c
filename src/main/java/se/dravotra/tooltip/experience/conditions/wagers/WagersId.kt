package se.dravotra.tooltip.experience.conditions.wagers

import se.dravotra.tooltip.experience.conditions.providers.CounterId

/**
 * Key whose count is range-checked by every WagerCondition.
 */
object WagersId : CounterId("wagers")
