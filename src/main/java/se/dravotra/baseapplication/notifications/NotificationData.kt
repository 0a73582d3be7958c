/*
 * Holds everything needed to build one notification as a single serializable value, including an
 * optional serializable payload that travels with it.
 */
package se.dravotra.baseapplication.notifications

import java.io.Serializable

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

import se.dravotra.baseapplication.AppResources

data class NotificationData(
        val id: Int,
        val title: String,
        val htmlBody: String,
        val summary: String,
        @DrawableRes val smallIcon: Int,
        @DrawableRes val bigIcon: Int,
        @ColorInt val color: Int,
        val channelId: String,
        val groupKey: String,
        val payload: Serializable? = null)
    : Serializable

{
    // Shorter form that fills in the visual fields: the app's notification drawable as small icon,
    // 0 as big icon and the fixed colour constant below, while the other arguments pass through in
    // order.
    constructor(id: Int,
                title: String,
                htmlBody: String,
                summary: String,
                channelId: String,
                groupKey: String,
                payload: Serializable? = null)
            : this(
            id,
            title,
            htmlBody,
            summary,
            AppResources.Drawables.ic_oddset_notif,
            0,
            // default notification colour (RGB)
            0xA00813,
            channelId,
            groupKey,
            payload)
}
