/*
 * Passes only while the login count is exactly zero.
 */
package se.dravotra.tooltip.experience.conditions.bindings

class NoLoginCondition : LoginCountCondition(0, 0)
