/*
 * A counter key whose name serves as both the storage key and its printed form.
 */
package se.dravotra.tooltip.experience.conditions.providers

abstract class CounterId(internal val name: String) {
  override fun toString(): String {
    return name
  }
}
