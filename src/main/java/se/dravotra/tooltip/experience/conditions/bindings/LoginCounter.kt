/*
 * Owns the Counter that LoginCountValidator reads; each recordLogin call adds one to the login
 * count.
 */
package se.dravotra.tooltip.experience.conditions.bindings

import se.dravotra.tooltip.experience.conditions.providers.Counter

class LoginCounter(
  internal val counter: Counter
) {

  fun recordLogin() {
    counter.increment(LoginCounterId)
  }
}
