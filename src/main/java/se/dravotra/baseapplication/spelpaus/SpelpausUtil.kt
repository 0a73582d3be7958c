/*
 * Turns exclusion replies into a `SpelpausStatus` and builds the message text shown for each
 * status. `createStatus` checks its inputs in a fixed priority. It tries the all-excluded flag
 * first, then a total exclusion with an expiry, then a vertical list whose size equals the number
 * of `ExclusionGroup` values, and finally a list containing this app's own group id. The message
 * builders either format a string resource with the expiry date and group description, or assemble
 * styled text whose clickable links open external URLs. Each styled message starts from a builder
 * obtained from the provider on that call.
 */
package se.dravotra.baseapplication.spelpaus

import android.content.res.Resources
import android.text.Spannable
import android.view.View
import javax.inject.Provider
import org.joda.time.DateTime
import se.dravotra.baseapplication.R
import se.dravotra.baseapplication.analytics.ExternalUrlLauncher
import se.dravotra.gui.text.StyledText
import se.dravotra.swagger.model.TotalExclusionReply
import se.dravotra.swagger.model.VerticalExclusionReply
import se.dravotra.tools.formatters.DateFormatter

/**
 * Utility class for handling details in spelpaus-related features
 */
class SpelpausUtil(
    private val resources: Resources,
    private val dateTimeFormatter: DateFormatter,
    private val externalUriLauncher: ExternalUrlLauncher,
    private val customSpanBuilder: Provider<StyledText.Builder>
) {
    /**
     * The app's own exclusion group id is read once from resources and compared with
     * `VerticalExclusionReply.exclusionGroup`.
     */
    private val exclusionGroupId: String = resources.getString(R.string.spelpaus_exclusion_group_id)

    fun createStatus(
        allExcluded: Boolean?,
        reply: TotalExclusionReply?,
        list: List<VerticalExclusionReply>?
    ): SpelpausStatus? {
        // Earlier branches win. For example, `allExcluded = true` gives NotApplicable even when
        // the reply has an expiry, and a list of 2 entries without this app's group id gives null.
        return when {
            isAllExcluded(allExcluded) -> SpelpausStatus.NotApplicable
            hasTotalExclusion(reply) -> SpelpausStatus.SPELPAUS_ALL(formatDate(reply?.expiry))
            // With four groups, a list of 4 entries counts as excluded from everything and takes
            // its expiry from the first entry only.
            isAllGroupsExcluded(list) -> SpelpausStatus.SPELPAUS_24(formatDate(list?.firstOrNull()?.expiry))
            // `hasVerticalExclusion` has already confirmed that an entry with this app's group id
            // exists, so the lookup finds it.
            hasVerticalExclusion(list) -> findVerticalStatus(list)
            else -> null
        }
    }

    fun buildNotApplicableMessage(): Spannable {
        // Builds the text as plain text, link, plain text, link, with both links coloured by
        // `R.color.link`.
        return customSpanBuilder.get()
            .appendPlainText(resources.getString(R.string.spelpaus_na_message_non_clickable_part))
            .appendLink(
                R.string.spelpaus_na_message_clickable_part,
                R.color.link,
                R.string.spelpaus_na_message_clickable_part_url,
                true,
                View.OnClickListener {
                    // The first link opens its resource URL as is.
                    externalUriLauncher.openExternalUrl(
                        resources.getString(R.string.spelpaus_na_message_clickable_part_url),
                        "spelpaus"
                    )
                }
            )
            .appendPlainText(resources.getString(R.string.spelpaus_na_message_non_clickable_part_2))
            .appendLink(
                R.string.spelpaus_na_message_clickable_part_2,
                R.color.link,
                R.string.spelpaus_na_message_clickable_part_2_url,
                true,
                View.OnClickListener {
                    // Unlike the first link, this URL is passed through `buildUrl` before it is
                    // opened.
                    externalUriLauncher.openExternalUrl(
                        externalUriLauncher.buildUrl(resources.getString(R.string.spelpaus_na_message_clickable_part_2_url)),
                        "spelpaus"
                    )
                }
            )
            .build()
    }

    fun buildAllMessage(expiryDateTimeFormatted: String): CharSequence {
        // The expiry date is formatted into the leading plain text, followed by a single link.
        return customSpanBuilder.get()
            .appendPlainText(resources.getString(R.string.spelpaus_all_message_non_clickable_part, expiryDateTimeFormatted))
            .appendLink(
                R.string.spelpaus_all_message_clickable_part,
                R.color.link,
                R.string.spelpaus_all_message_clickable_part_url,
                true,
                View.OnClickListener {
                    externalUriLauncher.openExternalUrl(
                        resources.getString(R.string.spelpaus_all_message_clickable_part_url),
                        "spelpaus"
                    )
                }
            )
            .build()
    }

    fun buildTwentyFourHourMessage(expiryDateTimeFormatted: String): CharSequence {
        // Plain text with no links, with the expiry date formatted into the resource.
        return resources.getString(R.string.spelpaus_24_message, expiryDateTimeFormatted)
    }

    fun buildVerticalMessage(
        groupDescription: String,
        expiryDateTimeFormatted: String
    ): CharSequence {
        // The resource receives the group description first and the expiry date second.
        return resources.getString(R.string.spelpaus_vertical_message, groupDescription, expiryDateTimeFormatted)
    }

    private fun findVerticalStatus(list: List<VerticalExclusionReply>?): SpelpausStatus.SPELPAUS_VERTICAL? {
        // Look up the exclusion of this app's own exclusion group.
        return list?.firstOrNull { it.exclusionGroup == exclusionGroupId }?.let {
            // Only the first entry matching this app's group id is used.
            val expiryDate = formatDate(it.expiry)
            // The description is empty if the configured id matches no `ExclusionGroup`.
            val groupDescription = ExclusionGroup.getById(exclusionGroupId)
                ?.let { group -> resources.getString(group.groupDescriptionRes) } ?: ""
            SpelpausStatus.SPELPAUS_VERTICAL(groupDescription, expiryDate)
        }
    }

    /**
     * A null flag counts as not excluded.
     */
    private fun isAllExcluded(allExcluded: Boolean?) = allExcluded ?: false

    private fun hasTotalExclusion(reply: TotalExclusionReply?) = reply?.expiry != null

    /**
     * Only lists with 1 to 3 entries qualify when there are four groups. A full-size list is
     * handled earlier as SPELPAUS_24, and null or empty lists give false.
     */
    private fun hasVerticalExclusion(list: List<VerticalExclusionReply>?) = list
        ?.takeIf { it.isNotEmpty() && it.size < ExclusionGroup.values().size }
        ?.any { it.exclusionGroup == exclusionGroupId }
        ?: false

    /**
     * Compares only the count, not which groups are listed, and a null list gives false.
     */
    private fun isAllGroupsExcluded(list: List<VerticalExclusionReply>?) = list?.size == ExclusionGroup.values().size

    private fun formatDate(time: DateTime?): String = dateTimeFormatter.formatDateTime(time, false, false)
}
