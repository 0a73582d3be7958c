/*
 * Requires exactly one counted wager, with the amount and turnover thresholds left at 0.
 */
package se.dravotra.tooltip.experience.conditions.wagers

class SingleWagerCondition : WagerCondition(1, 1)
