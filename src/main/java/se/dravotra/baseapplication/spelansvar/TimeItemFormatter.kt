/*
 * Turns a TimeItem's limit string into minutes-remaining text, or returns null when the item or
 * limit is missing or not an integer.
 */
package se.dravotra.baseapplication.spelansvar

import android.content.res.Resources
import se.dravotra.baseapplication.spelansvar.timelimits.TimeLimitsManager
import se.dravotra.swagger.model.TimeItem

fun TimeItem?.format(resources: Resources): String? {
   return this?.limit?.toIntOrNull()?.let {
      TimeLimitsManager.Companion.MinutesRemaining(it).format(resources)
   }
}
