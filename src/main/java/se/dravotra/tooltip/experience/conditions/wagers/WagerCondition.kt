/*
 * A count condition on the wagers counter that also carries minimum wager-amount and turnover
 * thresholds for WagerValidator; unlike CountCondition, atMostCount here defaults to 0.
 */
package se.dravotra.tooltip.experience.conditions.wagers

import se.dravotra.tooltip.experience.conditions.providers.CountCondition

open class WagerCondition(
  atLeastCount: Int = 0,
  atMostCount: Int = 0,
  val biggerWagerThan: Int = 0,
  val turnoverMoreThan: Int = 0
) : CountCondition(
  WagersId,
  atLeastCount,
  atMostCount
) {
  override fun toString(): String {
    return "PlacedBetCondition" +
      "(biggerWagerThan=$biggerWagerThan, turnoverMoreThan=$turnoverMoreThan):" +
      super.toString()
  }
}
