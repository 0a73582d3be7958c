/*
 * Turns wager list items, wager detail items and an odds draw store into display values: refund
 * and participant text, amount totals, live and state flags, and whether each selection won, was
 * cancelled or what its outcome text is. Amount strings are parsed through AmountFormatter, and
 * odds item lookups go to OddsItemUtil and OddsetDrawUtil. For a store that has a SCORECAST event,
 * getScorecastResult finds the result and last-goal-scorer events through that draw's participant
 * events. The selection checks branch on hasScorecast and use that result. Most null inputs give
 * an empty string, zero, false or ColumnState.NONE instead of throwing.
 */
package se.dravotra.modelutils

import se.dravotra.api.oddset.OddsItem
import se.dravotra.api.oddset.Selection
import se.dravotra.odds.OddsDrawStore
import se.dravotra.swagger.model.ApiOddsetEvent
import se.dravotra.swagger.model.ApiOddsetEventOutcomeItem
import se.dravotra.swagger.model.ApiOxEventResultOutcome
import se.dravotra.swagger.model.ApiOxResult
import se.dravotra.swagger.model.WagerDetailsItem
import se.dravotra.swagger.model.WagerListItem
import se.dravotra.tipsengine.engine.model.TpProxyBetProperties
import se.dravotra.tools.formatters.AmountFormatter

/**
 * Helper functions for reading wager items, their amounts and their results.
 */
class WagerHelper(private val amountFormatter: AmountFormatter,
                  private val propertiesUtil: OddsItemUtil,
                  private val drawUtil: OddsetDrawUtil) {


    /**
     * Each refund becomes the product name (or nothing), the cancelled-round text, a newline and
     * the formatted amount with the refund suffix. Entries are joined with joinToString's default
     * ", " separator. A null item, null refunds or an empty list all give "".
     */
    fun getRefundText(item: WagerListItem?): String {
        return item?.refunds?.joinToString { refund ->
            StringBuilder()
                    .append(refund.productName ?: "")
                    .append("omgång inställd.\n")
                    .append(amountFormatter.getAmountFromString(refund.amount))
                    .append(" återbetalas")
                    .toString()
        } ?: ""
    }

    /**
     * Only an explicit true counts, so a null item or a null flag reads as not live.
     */
    fun isLive(item: WagerDetailsItem?) = item?.isLive == true

    /**
     * Only the first bet's properties are checked, and any one of the four live property values is
     * enough; a missing bet or property list gives false.
     */
    fun hasLivePropertyBet(item: WagerDetailsItem?): Boolean {

        return item?.wager?.bets?.firstOrNull()
                ?.betProperties?.any {
                    when (it) {
                        TpProxyBetProperties.LIVESPEL,
                        TpProxyBetProperties.LIVE_PREMATCH_COMB,
                        TpProxyBetProperties.EXTDEF_LIVE_EV,
                        TpProxyBetProperties.OWNDEF_LIVE_EV -> true
                        else -> false
                    }
                } ?: false
    }

    /**
     * Reads the completed flag, so null counts as false.
     */
    fun isCashedOut(item: WagerDetailsItem?) = item?.completed == true

    fun getDateTime(item: WagerDetailsItem?) = item?.matchStartTime

    /**
     * Tests winAmount, not a stake field: true only when it parses above zero, and false when the
     * item or amount is null.
     */
    fun hasStake(item: WagerListItem?) =
            item?.winAmount?.let { amountFormatter.parseDouble(it) > 0 } ?: false

    /**
     * Example: refunds "50" and "25" sum to 75.0; with winAmount null the win total is 0.0, so the
     * result is true. Any win above zero, or no refunds at all, gives false.
     */
    fun isRefundOnly(item: WagerListItem?): Boolean {
        val refundTotal = item?.refunds?.sumByDouble { refund ->
            amountFormatter.parseDouble(refund.amount)
        } ?: 0.0
        val winTotal = item?.winAmount?.let(amountFormatter::parseDouble) ?: 0.0

        return refundTotal > 0.0 && winTotal == 0.0
    }

    fun hasWinItems(item: WagerDetailsItem?) = item?.wins?.isNotEmpty() == true

    fun hasRefundItems(item: WagerDetailsItem?) = item?.refunds?.isNotEmpty() == true

    /**
     * The sum is truncated by toInt, so refunds 12.5 and 10.0 give 22.5, which becomes 22; null
     * refunds give 0.
     */
    fun getRefundTotal(item: WagerDetailsItem?) = item?.refunds?.fold(0.0) { total, winItem ->
        total + amountFormatter.parseDouble(winItem.amount)
    }?.toInt() ?: 0

    /**
     * Same fold and truncation as getRefundTotal, over the wins list.
     */
    fun getWinTotal(item: WagerDetailsItem?) = item?.wins?.fold(0.0) { total, winItem ->
        total + amountFormatter.parseDouble(winItem.amount)
    }?.toInt() ?: 0

    /**
     * Examples: "A" and "B" give "A\nB"; "A" and "A" give "A"; null and "B" give "B"; null and
     * null are equal and give "".
     */
    fun getParticipantsText(item: WagerListItem?): String {
        val equal = item?.description == item?.extraDescription
        // Elvis binds tighter than the comparison, so each side reads as (length ?: 0) > 0, and
        // the newline appears only when both texts are non-empty.
        val newLine = if ((item?.description?.length ?: 0 > 0) && (item?.extraDescription?.length ?: 0 > 0)) "\n" else ""
        return if (equal) {
            item?.description ?: ""
        } else {
            (item?.description ?: "") + newLine + (item?.extraDescription ?: "")
        }
    }

    /**
     * Returns the system-wager flag; null reads as false.
     */
    fun isEditable(item: WagerDetailsItem?) = item?.isSystemWager == true

    /**
     * Events of the first bet's selection board, in board order; getColumnState indexes this list
     * by column, and any null link gives an empty list.
     */
    fun getEvents(item: WagerDetailsItem?) = item?.wager?.bets?.firstOrNull()
            ?.eventSelectionBoard?.events ?: emptyList()

    fun getSystemSize(item: WagerDetailsItem?) = item?.rowCount ?: 0

    /**
     * Counting is delegated to propertiesUtil, which receives the properties even when they are
     * null.
     */
    fun getSelectionCount(item: WagerDetailsItem?) = propertiesUtil.getOddsItemCount(item?.properties)

    fun getOddsItem(item: WagerDetailsItem?, row: Int) =
            propertiesUtil.getSortedOddsItem(item?.properties, row)

    /**
     * The map is keyed by draw number; within that draw only the first event with the number is
     * used, and only its first outcome is returned. Any missing link returns null.
     */
    fun findOutcome(map: LinkedHashMap<Int, ApiOxResult>?,
                    drawNumber: Int?,
                    eventNumber: Int): ApiOxEventResultOutcome? {
        return map
                ?.get(drawNumber)
                ?.events
                ?.firstOrNull { it.eventNumber == eventNumber }
                ?.outcomes
                ?.firstOrNull()
    }

    /**
     * True when any event in the store has event type "SCORECAST"; a null store or event list
     * gives false.
     */
    fun hasScorecast(store: OddsDrawStore?) = store?.events?.any {
        "SCORECAST" == it.eventType
    } ?: false

    fun getScorecastResult(store: OddsDrawStore?): ScorecastResult {
        // The first SCORECAST event names the draw and the event whose participant events link
        // each sub-bet to a regular event of that same draw.
        val scorecastEvent = store?.events?.firstOrNull { "SCORECAST" == it.eventType }

        val scorecastDrawNumber = scorecastEvent?.drawNum
        // A null draw number or a draw missing from the store leaves every later lookup null, so
        // all four result fields come out null.
        val scorecastResultDraw = scorecastDrawNumber?.let { store?.getDrawById(it) }
        val scorecastResultDrawEvents = scorecastResultDraw?.events
        val scorecastResultEventNumber = scorecastEvent?.eventNum
        val scorecastResultParticipantEvents = scorecastResultEventNumber?.let {
            scorecastResultDrawEvents?.firstOrNull {
                it.eventNumber == scorecastResultEventNumber
            }?.participantEvents
        }

        // The RESULTAT event's number is matched against participant event numbers, not draw event
        // numbers, to reach its regularEventNumber.
        val resultEvent = store?.events?.firstOrNull { "RESULTAT" == it.eventType }

        val resultEventNumber = resultEvent?.eventNum
        val resultRegularEventNumber = resultEventNumber?.let {
            scorecastResultParticipantEvents?.firstOrNull {
                it.eventNumber == resultEventNumber
            }?.regularEventNumber
        }
        // The regular event number is then looked up among the scorecast draw's own events to get
        // the real result event.
        val resultRegularEvent = resultRegularEventNumber?.let { regularEventNumber ->
            scorecastResultDrawEvents?.firstOrNull {
                it.eventNumber == regularEventNumber
            }
        }

        // Runs whenever a RESULTAT event exists, even if the regular event was not found, and
        // passes the stored outcome selection.
        val resultOutcome = resultEvent?.let { event ->
            drawUtil.findOutcomeItem(resultRegularEvent, event.outcomeSelection)
        }

        // The last-goal-scorer event goes through the same participant-to-regular-event path as
        // the result event above.
        val lastGoalEvent = store?.events?.firstOrNull { "SISTA_MALSKYTT" == it.eventType }

        val lastGoalEventNumber = lastGoalEvent?.eventNum
        val lastScorerRegularEventNumber = lastGoalEventNumber?.let {
            scorecastResultParticipantEvents?.firstOrNull {
                it.eventNumber == lastGoalEventNumber
            }?.regularEventNumber
        }
        val lastScorerEvent = lastScorerRegularEventNumber?.let { regularEventNumber ->
            scorecastResultDrawEvents?.firstOrNull {
                it.eventNumber == regularEventNumber
            }
        }

        val lastScorerOutcome = lastGoalEvent?.let { event ->
            drawUtil.findOutcomeItem(lastScorerEvent, event.outcomeSelection)
        }

        // Each field can be null on its own, so a found result event does not imply a found
        // last-scorer event.
        return ScorecastResult(
                resultRegularEvent, resultOutcome,
                lastScorerEvent, lastScorerOutcome)
    }

    /**
     * For a scorecast, eventIndex is ignored and the cancelled flag of the whole result draw is
     * used. Otherwise only the result event matching the indexed event's draw and event number is
     * checked. Either way, a missing result gives false.
     */
    fun isSelectionCancelled(store: OddsDrawStore?, eventIndex: Int): Boolean {
        if (hasScorecast(store)) {
            val scorecast = getScorecastResult(store)

            return store
                    ?.oxResults
                    ?.get(scorecast.resultEvent?.drawNumber)
                    ?.cancelled
                    ?: false
        } else {
            val event = store?.getEvent(eventIndex)

            return store?.oxResults
                    ?.get(event?.drawNum)
                    ?.events
                    ?.firstOrNull { resultEvent ->
                        resultEvent.eventNumber == event?.eventNum
                    }
                    ?.cancelled ?: false
        }
    }

    /**
     * For a scorecast, the two outcome descriptions are joined with ", " only when both are
     * non-empty. For example, "X" and "Y" give "X, Y", while "X" and "" give "X". Otherwise the
     * indexed event's first result outcome description is used, or "" when there is none.
     */
    fun getSelectionOutcomeText(store: OddsDrawStore?, eventIndex: Int): String {
        if (hasScorecast(store)) {
            val scorecast = getScorecastResult(store)

            val resultOutcomeText = store?.oxResults
                    ?.get(scorecast.resultEvent?.drawNumber)
                    ?.events
                    ?.firstOrNull { resultEvent ->
                        resultEvent.eventNumber == scorecast.resultEvent?.eventNumber
                    }
                    ?.outcomes
                    ?.firstOrNull()
                    ?.description ?: ""

            val lastScorerOutcomeText = store?.oxResults
                    ?.get(scorecast.lastGoalEvent?.drawNumber)
                    ?.events
                    ?.firstOrNull { resultEvent ->
                        resultEvent.eventNumber == scorecast.lastGoalEvent?.eventNumber
                    }
                    ?.outcomes
                    ?.firstOrNull()
                    ?.description ?: ""

            val spacer = if (resultOutcomeText.isNotEmpty() && lastScorerOutcomeText.isNotEmpty()) ", " else ""
            return "$resultOutcomeText$spacer$lastScorerOutcomeText"
        } else {
            val event = store?.getEvent(eventIndex)

            return store?.oxResults
                    ?.get(event?.drawNum)
                    ?.events
                    ?.firstOrNull { resultEvent ->
                        resultEvent.eventNumber == event?.eventNum
                    }
                    ?.outcomes
                    ?.firstOrNull()
                    ?.description ?: ""
        }

    }

    /**
     * A scorecast counts as won only when both the result outcome and the last-scorer outcome
     * appear among their results. Otherwise any result outcome equal to the indexed event's
     * outcomeSelection wins; a missing result gives false.
     */
    fun isSelectionWon(store: OddsDrawStore?, eventIndex: Int): Boolean {
        if (hasScorecast(store)) {
            val scorecast = getScorecastResult(store)

            val resultOutcomeMatch = store
                    ?.oxResults
                    ?.get(scorecast.resultEvent?.drawNumber)
                    ?.events
                    ?.firstOrNull { resultEvent ->
                        resultEvent.eventNumber == scorecast.resultEvent?.eventNumber
                    }
                    ?.outcomes
                    ?.any { outcome ->
                        scorecast.resultOutcome?.outcomeNumber == outcome.outcomeNumber
                    } ?: false

            val lastScorerOutcomeMatch = store
                    ?.oxResults
                    ?.get(scorecast.lastGoalEvent?.drawNumber)
                    ?.events
                    ?.firstOrNull { resultEvent ->
                        resultEvent.eventNumber == scorecast.lastGoalEvent?.eventNumber
                    }
                    ?.outcomes
                    ?.any { outcome ->
                        scorecast.lastGoalOutcome?.outcomeNumber == outcome.outcomeNumber
                    } ?: false

            return resultOutcomeMatch && lastScorerOutcomeMatch
        } else {
            val event = store?.getEvent(eventIndex)

            return store?.oxResults
                    ?.get(event?.drawNum)
                    ?.events
                    ?.firstOrNull { resultEvent ->
                        resultEvent.eventNumber == event?.eventNum
                    }
                    ?.outcomes
                    ?.any { outcome ->
                        outcome.outcomeNumber == event?.outcomeSelection
                    } ?: false
        }
    }

    /**
     * Example: an event with outcomeSelection 1 and a result outcome of 1 gives CORRECT, and a
     * result of 2 gives INCORRECT. With no result for that draw yet, the column is SELECTED. With
     * no event at the column, no odds item or no matching selection, the column is NONE.
     */
    fun getColumnState(item: WagerDetailsItem?,
                       oddsItem: OddsItem?,
                       resultMap: LinkedHashMap<Int, ApiOxResult>?,
                       column: Int): ColumnState {

        val event = getEvents(item).getOrNull(column)

        if (event == null || oddsItem == null) {
            return ColumnState.NONE
        }

        // Check that the selection is relevant
        val selection = oddsItem
                .selections
                ?.firstOrNull { selectionItem: Selection ->
                    selectionItem.drawNumber == event.drawNum
                            && selectionItem.eventNumber == event.eventNum
                            && selectionItem.outcomeNumber == event.outcomeSelection
                } ?: return ColumnState.NONE


        // The filter above makes selection.eventNumber equal to event.eventNum, so this looks up
        // the same event.
        val result = findOutcome(
                resultMap,
                event.drawNum,
                selection.eventNumber)

        if (result != null) {
            // Only the first outcome of the result is compared, since findOutcome returns just
            // that one.
            return if (event.outcomeSelection == result.outcomeNumber)
                ColumnState.CORRECT
            else
                ColumnState.INCORRECT
        }

        return ColumnState.SELECTED
    }


    /**
     * Holds the four scorecast lookups, any of which may be null, and gives them value equality
     * like a data class.
     */
    class ScorecastResult(
            val resultEvent: ApiOddsetEvent?,
            val resultOutcome: ApiOddsetEventOutcomeItem?,
            val lastGoalEvent: ApiOddsetEvent?,
            val lastGoalOutcome: ApiOddsetEventOutcomeItem?) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ScorecastResult) return false

            if (resultEvent != other.resultEvent) return false
            if (resultOutcome != other.resultOutcome) return false
            if (lastGoalEvent != other.lastGoalEvent) return false
            if (lastGoalOutcome != other.lastGoalOutcome) return false

            return true
        }

        /**
         * Mixes the four field hashes with factor 31 and uses 0 for null, so it agrees with
         * equals.
         */
        override fun hashCode(): Int {
            var result = resultEvent?.hashCode() ?: 0
            result = 31 * result + (resultOutcome?.hashCode() ?: 0)
            result = 31 * result + (lastGoalEvent?.hashCode() ?: 0)
            result = 31 * result + (lastGoalOutcome?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Scorecast(resultEvent=$resultEvent, resultOutcome=$resultOutcome, lastGoalEvent=$lastGoalEvent, lastGoalOutcome=$lastGoalOutcome)"
        }
    }
}
