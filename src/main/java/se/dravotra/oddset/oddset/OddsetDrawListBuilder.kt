/*
 * Turns an Oddset draw into a flat list of adapter rows: group headers, event rows and rows of up
 * to three outcomes. withDraw picks one of three layouts: groups from the draw's event group
 * descriptions when newGroupSort is true, groups by priority for special draws, or no headers
 * otherwise. Each layout clears and refills the shared items list, then passes every shown event
 * to addEventItems. addEventItems attaches the event and its outcome rows to the current header
 * and puts them in items only while that header is expanded, so call withDraw before reading
 * items.
 */
package se.dravotra.oddset.oddset

import android.content.res.Resources
import java.util.Comparator
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.modelutils.ModelConstants
import se.dravotra.modelutils.OddsetEventUtils
import se.dravotra.oddset.R
import se.dravotra.sport.listitems.OddsetEventGroupListItem
import se.dravotra.sport.listitems.OddsetEventListItem
import se.dravotra.sport.listitems.OddsetNoEventsListItem
import se.dravotra.sport.listitems.OddsetOutcomeRowListItem
import se.dravotra.swagger.model.ApiEventGroupDescription
import se.dravotra.swagger.model.ApiOddsetDraw
import se.dravotra.swagger.model.ApiOddsetEvent
import se.dravotra.swagger.model.ApiOddsetEventOutcome
import se.dravotra.swagger.model.ApiOddsetEventOutcomeItem

class OddsetDrawListBuilder(private val oddsetEventUtil: OddsetEventUtils, private val resources: Resources) {

    /**
     * Rebuilt from scratch on each withDraw call, never appended to across draws.
     */
    val items: MutableList<GroupListAdapter.DataHolder<*>> = mutableListOf()

    fun withDraw(draw: ApiOddsetDraw): OddsetDrawListBuilder {
        if (draw.newGroupSort == true) {
            buildGroupedItems(draw)
        } else if (oddsetEventUtil.isSpecialDraw(draw)) {
            buildItems(draw, specialDraw = true)
        } else {
            buildItems(draw, specialDraw = false)
        }
        return this
    }

    private fun buildGroupedItems(draw: ApiOddsetDraw) {
        items.clear()

        // Counts events across all groups, not per group, so the selected flag on headers and
        // events depends on the overall position.
        var sortIndex = 0

        // Groups named Scorecast, in any letter case, are dropped. An event linked to several
        // groups is added once under each, and no empty-list item is added here when nothing
        // matches.
        draw.eventGroupDescriptions.filterNot { it.name.equals("Scorecast", ignoreCase = true) }.forEach { group ->
            val events = eventsForGroup(draw, group).sortedWith(GroupSortComparator<ApiOddsetEvent>(group))
            val eventGroupItem = OddsetEventGroupListItem.OddsetEventGroupItem(group.name).apply {
                // Example: groups of 3 and 4 events give headers at sortIndex 0 and 3, both
                // unselected, while the second group's last two events (indexes 5 and 6) are
                // selected.
                setSelected(sortIndex >= 5)
            }
            items.add(eventGroupItem)

            for (event in events) {
                addEventItems(event, sortIndex, eventGroupItem, draw)

                sortIndex++
            }
        }
    }

    private fun eventsForGroup(draw: ApiOddsetDraw, group: ApiEventGroupDescription)
            : List<ApiOddsetEvent> {
        // A null event list yields no events, and events of type CODE_THIRTY_TWO are excluded as
        // in buildItems.
        return draw.events?.filter { event ->
            ModelConstants.CODE_THIRTY_TWO != event.eventTypeId
                    && event.eventGroups?.any { it.eventgroupId == group.id } == true
        } ?: emptyList()
    }

    private class GroupSortComparator<T>(private val description: ApiEventGroupDescription) : Comparator<T>
    {
        override fun compare(o1: T, o2: T): Int {
            // An event with no link to this group, or a null sortId, sorts as 0. It therefore
            // comes before positive sortIds, and sortedWith keeps ties in their original order.
            val sort1 = (o1 as ApiOddsetEvent).eventGroups.firstOrNull { it.eventgroupId == description.id }?.sortId
            val sort2 = (o2 as ApiOddsetEvent).eventGroups.firstOrNull { it.eventgroupId == description.id }?.sortId
            return compareValues(sort1 ?: 0, sort2 ?: 0)
        }
    }

    private fun buildItems(draw: ApiOddsetDraw, specialDraw: Boolean) {
        // Only special draws are reordered; otherwise events keep the draw's order.
        val events = if (specialDraw) oddsetEventUtil.sortEvents(draw.events) else draw.events

        items.clear()

        var sortIndex = 0
        var prevEvent: ApiOddsetEvent? = null
        var eventGroupItem: OddsetEventGroupListItem.OddsetEventGroupItem? = null
        for (currentEvent: ApiOddsetEvent in events) {
            if (ModelConstants.CODE_THIRTY_TWO == currentEvent.eventTypeId) {
                continue
            }

            if (specialDraw) {
                //Add group headers then events
                val prevGroupPriority = oddsetEventUtil.getGroupPriority(prevEvent)
                val groupPriority = oddsetEventUtil.getGroupPriority(currentEvent)
                // A header starts at the first shown event and whenever the priority differs from
                // the previous one. prevEvent also advances past all-zero-odds events, so a header
                // can end up with no events under it.
                val newGroup = eventGroupItem == null || prevGroupPriority != groupPriority

                if (newGroup) {
                    eventGroupItem = OddsetEventGroupListItem.OddsetEventGroupItem(
                            oddsetEventUtil.getGroupName(currentEvent)).apply {
                        setSelected(sortIndex >= 5)
                    }
                    items.add(eventGroupItem)
                }
            }

            //Events with all zero odds are not added to the list
            if (!oddsetEventUtil.isAllZeroOdds(currentEvent)) {
                addEventItems(currentEvent, sortIndex, eventGroupItem, draw)

                sortIndex++
            }

            prevEvent = currentEvent
        }

        // Zero means no event was added; headers created for all-zero-odds events may still sit
        // above this item.
        if (sortIndex == 0) {
            //No open events found to show empty list item
            items.add(OddsetNoEventsListItem.OddsetNoEventsModel(
                    resources.getString(R.string.events_fragment_no_events_open)))
        }
    }

    private fun addEventItems(event: ApiOddsetEvent, sortIndex: Int, group: OddsetEventGroupListItem.OddsetEventGroupItem?, draw: ApiOddsetDraw) {
        // The header label becomes the event's tag, or null when there are no headers.
        val tag = group?.model?.label
        OddsetEventListItem.OddsetEventModel(event, tag).apply { setSelected(sortIndex >= 5) }
                .also {
                    if (group != null) {
                        group.addChild(it)
                        if (group.isExpanded) {
                            items.add(it)
                        }

                        group.model.advance()
                    } else {
                        items.add(it)
                    }
                }

        // Picks how outcomes are laid out. Only the home-win branch passes showFullOutcome as
        // true, and a null result from addDrawItem adds no outcome rows.
        if (oddsetEventUtil.hasHomeWinSelection(event)) {
            val drawItem = oddsetEventUtil.addDrawItem(event)
            drawItem?.let { addOutcomeItems(draw, event, it, group, items, false) }
        } else if (oddsetEventUtil.hasHomeWin(event)) {
            addOutcomeItems(draw, event, oddsetEventUtil.buildMixedOutcome(event), group, items, true)
        } else if (oddsetEventUtil.isOutcomeSelectable(event)) {
            addOutcomeItems(draw, event, oddsetEventUtil.flattenWithPadding(event), group, items, false)
        } else {
            addOutcomeItems(draw, event, oddsetEventUtil.flattenOutcomes(event), group, items, false)
        }
    }

    private fun addOutcomeItems(draw: ApiOddsetDraw,
                                event: ApiOddsetEvent,
                                calculatedOutcome: ApiOddsetEventOutcome,
                                group: OddsetEventGroupListItem.OddsetEventGroupItem?,
                                items: MutableList<GroupListAdapter.DataHolder<*>>,
                                showFullOutcome: Boolean) {
        // The event row already added stays even when its outcome rows are skipped here.
        if(oddsetEventUtil.isZeroOddsOutcome(calculatedOutcome)){
            return
        }
        var index = 0
        val groupName = group?.model?.name

        // Rows under headers with the same name share an id, and ungrouped rows use 0.
        val stableGroupId = groupName?.hashCode() ?: 0

        // Example: seven outcome items give rows starting at 0, 3 and 6, and the last row holds a
        // single outcome.
        while (index < calculatedOutcome.items.size) {

            val outcomeItems = calculatedOutcome.items

            val item = createOutcomeItem(stableGroupId, draw, event, outcomeItems, index, showFullOutcome)
            // Rows always become children of the header so they belong to it even while it is
            // collapsed. They enter items only when it is expanded or there is no header.
            group?.addChild(item)

            if (group == null || group.isExpanded) {
                items.add(item)
            }

            // Each row holds up to three outcomes
            index += 3
        }
    }

    private fun createOutcomeItem(stableGroupId: Int,
                                  draw: ApiOddsetDraw,
                                  event: ApiOddsetEvent,
                                  outcomeItems: List<ApiOddsetEventOutcomeItem>,
                                  idx: Int,
                                  showFullOutcome: Boolean): OddsetOutcomeRowListItem.OddsetOutcomeRowItem {
        val outcome1 = outcomeItems[idx]
        // Slots past the end of the list stay null, so a row may show fewer than three outcomes.
        val outcome2 = if (outcomeItems.size > idx + 1) outcomeItems[idx + 1] else null
        val outcome3 = if (outcomeItems.size > idx + 2) outcomeItems[idx + 2] else null

        val o = OddsetOutcomeRowListItem.OddsetOutcomeRowModel(
                stableGroupId,
                idx,
                draw,
                event,
                outcome1,
                outcome2,
                outcome3,
                showFullOutcome)
        return OddsetOutcomeRowListItem.OddsetOutcomeRowItem(o)
    }

    companion object
}
