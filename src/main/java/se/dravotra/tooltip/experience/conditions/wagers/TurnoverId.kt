/*
 * A counter id named "turnover", whose value WagerCounter exposes as turnoverAmount.
 */
package se.dravotra.tooltip.experience.conditions.wagers

import se.dravotra.tooltip.experience.conditions.providers.CounterId

object TurnoverId : CounterId("turnover")
