/*
 * Reads a per-counter maximum from the preference store under the "maxValue" group, keyed by the
 * counter id's name, and rejects an id with an empty name.
 */
package se.dravotra.tooltip.experience.conditions

import se.dravotra.tooltip.experience.conditions.providers.CounterId
import se.dravotra.tools.preferences.PreferenceStore

open class MaxValueStore(
  private val settings: PreferenceStore
) {

  fun readMaxValue(id: CounterId): Int {
    val name = id.name
    require(name.isNotEmpty()) { "Not allowed to read max value before name is set" }
    return settings.getInt("maxValue", name, 0)
  }
}
