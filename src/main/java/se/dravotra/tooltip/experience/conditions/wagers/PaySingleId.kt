/*
 * A counter id whose name "pay_single" keys its stored value.
 */
package se.dravotra.tooltip.experience.conditions.wagers

import se.dravotra.tooltip.experience.conditions.providers.CounterId

object PaySingleId : CounterId("pay_single")
