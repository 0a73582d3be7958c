/*
 * Passes only when exactly one login has been recorded.
 */
package se.dravotra.tooltip.experience.conditions.bindings

class SingleLoginCondition : LoginCountCondition(1, 1)
