/*
 * A counter id whose name "login" keys the stored login count.
 */
package se.dravotra.tooltip.experience.conditions.bindings

import se.dravotra.tooltip.experience.conditions.providers.CounterId

object LoginCounterId : CounterId("login")
