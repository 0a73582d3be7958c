/*
 * A counter id named "amount", read as a stored maximum by WagerCounter.
 */
package se.dravotra.tooltip.experience.conditions.wagers

import se.dravotra.tooltip.experience.conditions.providers.CounterId

object AmountId : CounterId("amount")
