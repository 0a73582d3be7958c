package se.dravotra.modelutils

import androidx.core.util.Pair
import se.dravotra.swagger.model.ApiOddsetDraw
import se.dravotra.swagger.model.ApiOddsetEvent
import se.dravotra.swagger.model.ApiOddsetEventOutcome
import se.dravotra.swagger.model.ApiOddsetEventOutcomeItem

/**
 * Contains util methods related to single ApiOddsetEvent instance
 */
class OddsetEventUtils(private val drawUtil: OddsetDrawUtil) {

    /**
     * Implementation of comparison algorithm for oddset events
     */
    private val eventComparator = Comparator<ApiOddsetEvent> { event1, event2 ->
        val groupIndexPrio1 = getGroupPriority(event1)
        // Events are ordered by group priority, then the low 12 bits of presentationPrio, then
        // subMatchIndex, then limit.
        val groupIndexPrio2 = getGroupPriority(event2)
        if (groupIndexPrio1 != groupIndexPrio2) {
            return@Comparator groupIndexPrio1.compareTo(groupIndexPrio2)
        }

        val sortOrder1 = getSortOrder(event1)
        val sortOrder2 = getSortOrder(event2)
        if (sortOrder1 != sortOrder2) {
            return@Comparator sortOrder1.compareTo(sortOrder2)
        }

        val subMatchIndex1 = event1.subMatchIndex
        val subMatchIndex2 = event2.subMatchIndex
        if (subMatchIndex1 != subMatchIndex2) {
            // compareValues puts a null before any non-null value.
            return@Comparator compareValues(subMatchIndex1, subMatchIndex2)
        }

        val limit1 = event1.limit
        val limit2 = event2.limit
        return@Comparator compareValues(limit1, limit2)
    }

    /**
     * Sort supplied list of event and return result
     */
    fun sortEvents(list: MutableList<ApiOddsetEvent>?): List<ApiOddsetEvent> {
        // The caller's list is sorted in place and returned as is. A null list gives a new empty
        // list.
        list?.apply {
            sortWith(eventComparator)
        }
        return list ?: listOf()
    }

    /**
     * Return group index as integer value from event
     */
    fun getGroupIndex(event: ApiOddsetEvent?): Int {
        if (event == null) {
            return 0
        }
        val presentationPrio = event.presentationPrio
        // Bits 12–15 of presentationPrio hold the group index (0–15), so 0x3005 gives 3. The low
        // 12 bits are read by getSortOrder, where 0x3005 gives 5.
        return (presentationPrio and 0xF000) shr 12
    }

    /**
     * Return sort order value from event
     */
    fun getSortOrder(event: ApiOddsetEvent?): Int {
        if (event == null) {
            return 0
        }
        val presentationPrio = event.presentationPrio
        return presentationPrio and 0x0FFF
    }

    /**
     * Return priority for group name
     */
    fun getGroupPriority(event: ApiOddsetEvent?): Int {
        val index = getGroupIndex(event)
        // The index selects a table row, and that row's first value is the priority. Index 3
        // yields priority 4 ("Över/Under"). An index outside the table yields 0.
        return groupNamesPrio.getOrNull(index)?.first ?: 0
    }

    /**
     * Return group name for the event
     */
    fun getGroupName(event: ApiOddsetEvent?): String {
        val index = getGroupIndex(event)
        return groupNamesPrio.getOrNull(index)?.second ?: ""
    }

    /**
     * Return event title including main description and extra info
     */
    fun getEventTitle(event: ApiOddsetEvent?): String {
        return event?.run {
            var eventName = description ?: ""
            if (!extraInfo.isNullOrEmpty()) {
                eventName = "$eventName - $extraInfo"
            }
            return eventName
        } ?: ""
    }

    /**
     * Check if the sport id of the draw marks it as a special draw
     */
    fun isSpecialDraw(draw: ApiOddsetDraw?) = drawUtil.getSportId(draw).let { sportId ->
        sportId == 1000002 || sportId == 1000003
    }

    /**
     * Filter method for outcomes of "neutral" type
     */
    val neutralOutcomeFilter = { outcome: ApiOddsetEventOutcome -> outcome.type == "Neutral" }

    fun isOutcomeSelectable(event: ApiOddsetEvent?): Boolean {
        var result = true
        event?.also {
            // With no event or no eventTypeId, outcomes stay selectable.
            when (event.eventTypeId) {
                null -> Unit
                // Type 1 is blocked only when the first item of the first outcome is described
                // "1".
                1 -> when (event.outcomes?.firstOrNull()?.items?.firstOrNull()?.description) {
                    "1" -> result = false
                    else -> Unit
                }
                6, 12 -> result = true
                5 -> result = false
                else -> if (countOutcomeItems(event) <= 2) {
                    result = false
                }
            }
        }
        return result
    }

    private fun countOutcomeItems(event: ApiOddsetEvent): Int {
        var itemCount = 0
        // Null outcome entries and null item lists count as zero items.
        event.outcomes?.forEach { itemCount += it?.items?.size ?: 0 }
        return itemCount
    }

    /**
     * Check if all items of all outcome zero
     */
    fun isAllZeroOdds(event: ApiOddsetEvent) = event.outcomes?.asSequence()?.all { isZeroOddsOutcome(it) } ?: true

    /**
     * Check if all items of the outcome have zero odds
     */
    fun isZeroOddsOutcome(outcome: ApiOddsetEventOutcome?) = outcome?.items?.asSequence()?.all {
        // Odds are compared as the literal comma-decimal string. Null odds do not count as zero
        // here. An event or outcome with no items counts as all zero.
        it?.odds == "0,00"
    } ?: true

    /**
     * Method to filter out only those items that have non-zero odds
     */
    private val nonZeroOddsItemFilter = { item: ApiOddsetEventOutcomeItem -> item.odds != null && item.odds != "0,00" }

    /**
     * Filter methods for outcomes of home win, draw and away win type
     */
    private val homeWinFilter = { outcome: ApiOddsetEventOutcome -> outcome.type == "HomeWin" }

    private val drawFilter = { outcome: ApiOddsetEventOutcome -> outcome.type == "Draw" }

    private val awayWinFilter = { outcome: ApiOddsetEventOutcome -> outcome.type == "AwayWin" }

    /**
     * Check if the event has selection for home win
     */
    fun hasHomeWinSelection(event: ApiOddsetEvent?): Boolean {
        // Check that the event is not of type 3
        val isGeneralOutcome = event?.eventTypeId != 3

        // Check if the same selection is offered the "traditional" way of 1-x-2
        val isNeutralOutcomeWith1X2Apperance by lazy {
            // Being lazy, the outcomes are only scanned when the event is not type 3. The check
            // passes when the neutral outcome has exactly two items and the first starts with "1".
            val neutralOutcome = event?.outcomes?.firstOrNull(neutralOutcomeFilter)
            neutralOutcome?.items?.run {
                this.size == 2 && this.getOrNull(0)?.description?.startsWith("1") == true
            } ?: false
        }

        return isGeneralOutcome && isNeutralOutcomeWith1X2Apperance
    }

    /**
     * Add a new outcome item to the first outcome with type "Neutral"
     */
    fun addDrawItem(event: ApiOddsetEvent?): ApiOddsetEventOutcome? {
        val outcome = event?.outcomes?.firstOrNull(neutralOutcomeFilter)
                ?.apply {
                    val item = ApiOddsetEventOutcomeItem()
                    item.description = "X"
                    item.enabled = false
                    item.odds = "0,00"
                    item.outcomeNumber = 0
                    // This mutates the event's own outcome. Inserting at 1 places "X" between the
                    // first two items, so [1, 2] becomes [1, X, 2]. It needs at least one item
                    // already present. With no neutral outcome, nothing is added and null is
                    // returned.
                    this.items?.add(1, item)
                }
        return outcome
    }

    /**
     * Check if the event has selection for home win
     */
    fun hasHomeWin(event: ApiOddsetEvent?): Boolean {
        // Only types 2 and 3 can report a home win.
        return (event?.eventTypeId == 3 ||
                event?.eventTypeId == 2) &&
                event?.outcomes?.firstOrNull(homeWinFilter) != null
    }

    /**
     * Build artificial "mixed" outcome from three outcome types: home win, draw and away win
     */
    fun buildMixedOutcome(event: ApiOddsetEvent?): ApiOddsetEventOutcome {
        val resultOutcome = ApiOddsetEventOutcome()
        resultOutcome.items = arrayListOf()

        // Items with null or zero odds are dropped before pairing, so row positions shift past
        // removed items.
        val homeWinItems = event?.outcomes?.firstOrNull(homeWinFilter)?.items?.filter(nonZeroOddsItemFilter)
        val drawItems = event?.outcomes?.firstOrNull(drawFilter)?.items?.filter(nonZeroOddsItemFilter)
        val awayWinItems = event?.outcomes?.firstOrNull(awayWinFilter)?.items?.filter(nonZeroOddsItemFilter)

        val maxSize = maxOf(homeWinItems?.size ?: 0, drawItems?.size ?: 0, awayWinItems?.size ?: 0)
        // The result is laid out in rows of three, home/draw/away. Shorter lists are padded with
        // null. For example, with 2 home, 1 draw and 2 away items the result is [h0, d0, a0, h1,
        // null, a1].
        for (i in 0 until maxSize) {
            resultOutcome.items.add(homeWinItems?.getOrNull(i))
            resultOutcome.items.add(drawItems?.getOrNull(i))
            resultOutcome.items.add(awayWinItems?.getOrNull(i))
        }

        return resultOutcome
    }

    /**
     * Flatten all outcome into one without adding any artificial items
     */
    fun flattenOutcomes(event: ApiOddsetEvent?): ApiOddsetEventOutcome {
        val resultOutcome = ApiOddsetEventOutcome()
        resultOutcome.items = arrayListOf()

        event?.outcomes?.forEach { each -> each.items?.also { resultOutcome.items.addAll(it) } }

        return resultOutcome
    }

    /**
     * Flatten all outcomes into one, keeping only items with non-zero odds, each followed by two empty slots
     */
    fun flattenWithPadding(event: ApiOddsetEvent?): ApiOddsetEventOutcome {
        val resultOutcome = ApiOddsetEventOutcome()
        resultOutcome.items = arrayListOf()

        event?.outcomes?.forEach { each ->
            each.items?.also {
                it.filter(nonZeroOddsItemFilter).forEach { item ->
                    resultOutcome.items.add(item)
                    // Each kept item fills a full three-slot row on its own.
                    resultOutcome.items.add(null)
                    resultOutcome.items.add(null)
                }
            }
        }

        return resultOutcome
    }

    /**
     * Method to retrieve item from the event. Method requires know column where to look for.
     * @param event event where to look for outcome items
     * @param columnIndex index of the column in resulting view that contains necessary index
     * @return first item from the corresponding outcome
     */
    fun getOutcomeItem(event: ApiOddsetEvent?, columnIndex: Int): ApiOddsetEventOutcomeItem? {
        val outcomes = event?.outcomes
        val outcomesCount = outcomes?.size ?: 0

        // With several outcomes the column selects the outcome. With one, the column maps to the
        // item described "1", "X" or "2". An out-of-range column gives null when there are several
        // outcomes.
        return if (outcomesCount > 1) {
            outcomes?.getOrNull(columnIndex)?.items?.firstOrNull()
        } else {
            val title = when (columnIndex) {
                0 -> "1"
                1 -> "X"
                2 -> "2"
                else -> ""
            }
            outcomes?.firstOrNull()?.items?.firstOrNull { title == it.description }
        }
    }

    fun getEventName(event: ApiOddsetEvent?) = event?.description ?: ""

    fun getItemName(item: ApiOddsetEventOutcomeItem?) = item?.description ?: ""

    companion object {
        // Group indexes with names and priorities
        private val groupNamesPrio = listOf(
                Pair(0, ""),
                Pair(1, "Mest populära"),
                Pair(2, "Matchspel"),
                Pair(4, "Över/Under"),
                Pair(5, "Exakt antal mål"),
                Pair(6, "Handicap"),
                Pair(9, "Resultat"),
                Pair(10, "Målskytt"),
                Pair(12, "Scorecast"),
                Pair(13, "Specialare"),
                Pair(3, "Vinnare"),
                Pair(8, "3-vägs handicap"),
                Pair(7, "2-vägs handicap"),
                Pair(11, "Head-to-head"),
                Pair(14, ""),
                Pair(15, "")
        )
    }
}
