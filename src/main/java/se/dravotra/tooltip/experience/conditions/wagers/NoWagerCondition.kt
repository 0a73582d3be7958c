/*
 * Requires a wagers count of exactly zero, with the amount and turnover thresholds left at 0.
 */
package se.dravotra.tooltip.experience.conditions.wagers

class NoWagerCondition : WagerCondition(0, 0)
