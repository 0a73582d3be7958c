/*
 * Base type for conditions; inverted makes Validator.validate flip the match result.
 */
package se.dravotra.tooltip.experience.conditions

abstract class Condition(val inverted: Boolean = false)
