/*
 * A dialog page that shows the player's daily, weekly and monthly time limits from a game-limits
 * reply. Each value is formatted through TimeItem.format and falls back to "--". The success and
 * failure paths both end by showing the link to the time-limit settings.
 */
package se.dravotra.baseapplication.spelansvar

import android.content.res.Resources
import android.view.View
import android.widget.TextView
import se.dravotra.baseapplication.R
import se.dravotra.baseapplication.analytics.ExternalUrlLauncher
import se.dravotra.swagger.PlayerApi
import se.dravotra.swagger.model.GetGameLimitsReply
import se.dravotra.tools.logging.Logger
import javax.inject.Inject

class TimeLimitsPage @Inject constructor(
   private val resources: Resources,
   private val playerApi: PlayerApi,
   externalUriLauncher: ExternalUrlLauncher,
   private val logger: Logger
) : DialogPage<GetGameLimitsReply>(
   R.layout.status_dialog_page_key_value,
   R.drawable.ic_time_limit,
   R.string.time_limits_page_title,
   playerApi.getGameLimits(),
   externalUriLauncher,
   logger) {

   override fun showData(view: View, data: GetGameLimitsReply) {
      view.findViewById<TextView>(R.id.key1).setText(R.string.time_limits_page_per_day)
      view.findViewById<TextView>(R.id.key2).setText(R.string.time_limits_page_per_week)
      view.findViewById<TextView>(R.id.key3).setText(R.string.time_limits_page_per_month)

      // "--" appears when the time block, the period or a parseable integer limit is missing.
      view.findViewById<TextView>(R.id.key1Value).text = data
         .time?.day?.format(view.resources)
         ?: "--"
      view.findViewById<TextView>(R.id.key2Value).text = data
         .time?.week?.format(view.resources)
         ?: "--"
      view.findViewById<TextView>(R.id.key3Value).text = data
         .time?.month?.format(view.resources)
         ?: "--"

      bindLink(view)
   }

   override fun showLoadFailure(view: View) {
      // On failure only the first key row shows the error text, and the other rows keep their
      // layout defaults.
      view.findViewById<TextView>(R.id.key1).setText(
         R.string.status_dialog_fragment_data_failed_to_load
      )
      bindLink(view)
   }

   private fun bindLink(view: View) {
      // showLink binds to the base class's stored pageView, and the view parameter here is used
      // only for the URL string lookup.
      showLink(
         R.string.time_limits_page_link_label,
         R.string.time_limits_page_link,
         view.resources.getString(R.string.time_limits_page_link_url)
      )
   }
}
