/*
 * Builds the section headers placed above draws and wagers in a list. An item gets either a LIVE
 * header or a header titled with its formatted day. Null is returned when the header would repeat
 * the previous one, so a run of items shares one header.
 */
package se.dravotra.gui.lists

import org.joda.time.DateTime
import se.dravotra.gui.R
import se.dravotra.gui.listitems.TitleDividerListItem.TitleDividerItem
import se.dravotra.modelutils.OddsetDrawUtil
import se.dravotra.modelutils.WagerHelper
import se.dravotra.swagger.model.ApiOddsetDraw
import se.dravotra.swagger.model.WagerDetailsItem
import se.dravotra.tools.formatters.DateFormatter

class WagerItemFactory constructor(private val drawUtil: OddsetDrawUtil, private val wagerUtil: WagerHelper, private val dateTimeFormatter: DateFormatter) {

    fun createDrawItem(draw: ApiOddsetDraw?, previousItem: TitleDividerItem?): TitleDividerItem? =
            draw?.let {
                createTimeOrLiveItem(it.id.toString(),
                        drawUtil.isVisible(it),
                        drawUtil.getMatchTime(it),
                        previousItem)
            }

    fun createWagerItem(item: WagerDetailsItem?, previousItem: TitleDividerItem?): TitleDividerItem? =
        item?.let {
            createTimeOrLiveItem(it.wagerId,
                wagerUtil.isLive(it),
                wagerUtil.getDateTime(it),
                previousItem)
        }

    fun createTimeOrLiveItem(id: String, live: Boolean, time: DateTime?, previousItem: TitleDividerItem?): TitleDividerItem? =
            if (live) {
                // Consecutive live items are recognised by the previous header's live background
                // colour, so only the first of them gets a LIVE header.
                if (previousItem?.model?.backgroundColor == R.color.live) {
                    null
                } else {
                    TitleDividerItem(id, "LIVE", R.color.live, R.color.white)
                }
            } else {
                // No header is made without a time, and none is made for an item whose day title
                // matches the previous header's title.
                time?.let {
                    val dayTitle = dateTimeFormatter.formatDay(it, true)
                    if (dayTitle != previousItem?.model?.title) {
                        createTitledItem(id, dayTitle)
                    } else {
                        null
                    }
                }
            }

    fun createTitledItem(id: String, title: String) =
            TitleDividerItem(id, title, R.color.color_secondary_surface, R.color.color_on_secondary_surface)
}
