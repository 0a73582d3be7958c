/*
 * Keeps named integer counters in the preference store under the "counter" group; both reads and
 * writes reject an id with an empty name.
 */
package se.dravotra.tooltip.experience.conditions.providers

import se.dravotra.tools.logging.Logger
import se.dravotra.tools.preferences.PreferenceStore

class Counter(
  private val settings: PreferenceStore,
  private val logger: Logger
) {

  fun getValue(id: CounterId): Int {
    val name = id.name
    require(name.isNotEmpty()) { "Not allowed to read value using blank name for Counter" }
    return settings.getInt("counter", name, 0)
  }

  fun increment(id: CounterId) {
    add(id, 1)
  }

  fun add(id: CounterId, amount: Int) {
    val name = id.name
    require(name.isNotEmpty()) { "Not allowed to add value using blank name for Counter" }
    // Reads and then writes back, so a stored 2 plus an amount of 3 is saved as 5, and a negative
    // amount lowers the value.
    val newValue = this.getValue(id) + amount
    logger.debug(
      "Add to counter \"$name\": $amount, new value: $newValue"
    )
    settings.putInt("counter", name, newValue)
  }
}
