/*
 * Loads active wagers from the Nassau API and turns each reply into list rows. Both load methods
 * wrap the API observable with toWagerList. Its mapper fills one WagerListBuilder with wagers,
 * then draws, then draw results, and emits that builder. RequestManager runs the request under a
 * string key and hands the builder to the handler. The caller then calls buildRows or
 * buildCompactRows to get adapter rows, with one group per wager in reply order.
 */
package se.dravotra.sport.activewagers

import io.reactivex.functions.Function
import io.reactivex.Observable

import se.dravotra.baseapplication.request.ProgressCallback
import se.dravotra.baseapplication.request.RequestManager
import se.dravotra.gui.listitems.OngoingWagerHeaderListItem.OngoingWagerHeaderItem
import se.dravotra.gui.listitems.SpaceListItems.SpaceItem
import se.dravotra.gui.listitems.TitleDividerListItem.TitleDividerItem
import se.dravotra.gui.listitems.WagerSummaryListItem.WagerSummaryItem
import se.dravotra.gui.listitems.WagerSystemHeaderDelegate.WagerSystemHeaderItem
import se.dravotra.gui.listitems.WagerSystemRowDelegate.WagerSystemRowItem
import se.dravotra.gui.listitems.WinHeaderListItem.WinHeaderItem
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.gui.lists.WagerItemFactory
import se.dravotra.modelutils.OddsetDrawUtil
import se.dravotra.modelutils.WagerHelper
import se.dravotra.nassaumodels.GetActiveWagersReply
import se.dravotra.odds.OddsDrawStore
import se.dravotra.sport.SportResources
import se.dravotra.sport.listitems.OddsetWagerEventListItemFactory.OddsetWagerEventItem
import se.dravotra.swagger.NassauApi
import se.dravotra.swagger.model.ApiOddsetDraw
import se.dravotra.swagger.model.ApiOxResult
import se.dravotra.swagger.model.WagerDetailsItem
import se.dravotra.tools.formatters.AmountFormatter

class ActiveWagersLoader(private val nassauApi: NassauApi,
                         private val requestManager: RequestManager,
                         private val drawUtil: OddsetDrawUtil,
                         private val wagerUtil: WagerHelper,
                         private val dividerUtil: WagerItemFactory,
                         private val amountFormatter: AmountFormatter) {

    /**
     * Builds a win header over an empty WagerDetailsItem, so it carries no wager data.
     */
    fun createBetItem(): WinHeaderItem {
        return WinHeaderItem(WagerDetailsItem(), true)
    }

    /**
     * Wraps a new WagerDetailsItem in an OddsDrawStore for a header row; the item holds only the
     * given description and the fixed wagerId "id".
     */
    fun createWagerItem(desc: String): OngoingWagerHeaderItem {
        val item = WagerDetailsItem()
        item.description = desc
        item.wagerId = "id"
        val compound = OddsDrawStore(item, wagerUtil)
        return OngoingWagerHeaderItem(compound)
    }

    fun loadActiveWagers(handler: RequestManager.PagedRequestHandler<WagerListBuilder>, size: Int, after: String?, callback: ProgressCallback?) {
        val apiRequest = nassauApi.getActiveWagers(after, size)
        val wagerRequest = toWagerList(apiRequest)
        // The first page has no sort key; following pages are keyed by it
        if (after == null) {
            requestManager.manageRequest(wagerRequest, "minaSpelActiveWagersList", handler, WagerListBuilder::class.java, callback)
        } else {
            // Each later page gets its own key, e.g. after = "k9" gives
            // "minaSpelActiveWagersList:k9", so pages are tracked apart from the first and from
            // each other.
            requestManager.managePagedRequest(wagerRequest, "minaSpelActiveWagersList:" + after, handler, WagerListBuilder::class.java, callback)
        }
    }

    fun loadWagerDetails(selectedWagerId: String, handler: RequestManager.RequestHandler<WagerListBuilder>, callback: ProgressCallback?) {
        // The key includes the wager id, e.g. "wagerDetails:42", so details requests for different
        // wagers are tracked separately.
        val requestId = "wagerDetails:" + selectedWagerId
        val apiRequest = nassauApi.getActiveWager(selectedWagerId)
        val wagerRequest = toWagerList(apiRequest)
        requestManager.manageRequest(wagerRequest, requestId, handler, WagerListBuilder::class.java, callback)
    }

    /**
     * A new builder is made per request and the mapper keeps it. If the observable emits more than
     * one reply, each reply is added to the same builder, and the builder is emitted again.
     */
    private fun toWagerList(apiRequest: Observable<GetActiveWagersReply>): Observable<WagerListBuilder> {
        val builder = WagerListBuilder(drawUtil, wagerUtil, dividerUtil, amountFormatter)
        return apiRequest.flatMap(WagerResponseMapper(builder))
    }

    private class WagerResponseMapper(private val builder: WagerListBuilder) : Function<GetActiveWagersReply, Observable<WagerListBuilder>> {

        override fun apply(reply: GetActiveWagersReply): Observable<WagerListBuilder> {
            return populate(reply)
        }

        fun populate(reply: GetActiveWagersReply): Observable<WagerListBuilder> {
            // Stores the reply's last paging sort key in selectedWagerId. Wagers must go in before
            // draws and results, because those are applied only to compounds already in the
            // builder.
            builder.selectedWagerId = reply.getLastPagingSortKey()
            builder.addCompounds(reply.wagers)
            builder.applyDraws(reply.draws)
            builder.applyOxResults(reply.drawResults)
            return Observable.just(builder)
        }

    }

    /**
     * Collects wagers as OddsDrawStore compounds keyed by wagerId and builds the adapter rows from
     * them. header holds the last divider added by the most recent non-compact build.
     */
    class WagerListBuilder(private val drawUtil: OddsetDrawUtil,
                           private val wagerUtil: WagerHelper,
                           private val dividerUtil: WagerItemFactory,
                           private val amountFormatter: AmountFormatter) {
        var header: TitleDividerItem? = null
            private set
        var selectedWagerId: String? = null
        /**
         * Insertion order gives row order; a repeated wagerId replaces the stored compound but
         * keeps its first position.
         */
        private val compounds = LinkedHashMap<String, OddsDrawStore>()

        fun addCompounds(list: List<WagerDetailsItem>?) {
            if (list != null) {
                for (item in list) {
                    val compound = OddsDrawStore(item, wagerUtil)
                    compounds.put(compound.wagerDetails.wagerId, compound)
                }
            }
        }

        /**
         * Indexes draws by drawNumber, with the last one winning on duplicates, and gives one
         * shared map to every compound. A null list still hands each compound an empty map.
         */
        fun applyDraws(list: List<ApiOddsetDraw>?) {
            val draws = LinkedHashMap<Int, ApiOddsetDraw>()
            if (list != null) {
                for (draw in list) {
                    draws.put(draw.drawNumber, draw)
                }
            }
            for (compound in compounds.values) {
                compound.setDraws(draws)
            }
        }

        fun applyOxResults(list: List<ApiOxResult>?) {
            val results = LinkedHashMap<Int, ApiOxResult>()
            if (list != null) {
                for (result in list) {
                    // Results without a draw number are dropped; as with draws, one map instance
                    // is shared by all compounds.
                    if (result.drawNumber != null) {
                        results.put(result.drawNumber, result)
                    }
                }
            }
            for (compound in compounds.values) {
                compound.oxResults = results
            }
        }

        fun buildRows(startHeader: TitleDividerItem?): List<GroupListAdapter.DataHolder<*>> {
            return buildRowList(false, false, startHeader)
        }

        /**
         * withWinHeader adds a WinHeaderItem above each wager; this is the only header compact
         * rows can have.
         */
        fun buildCompactRows(withWinHeader: Boolean): List<GroupListAdapter.DataHolder<*>> {
            return buildRowList(true, withWinHeader, null)
        }

        // Compact lists skip the divider headers and the trailing spacer, but show system rows for editable wagers
        private fun buildRowList(compact: Boolean, withWinHeader: Boolean, startHeader: TitleDividerItem?): List<GroupListAdapter.DataHolder<*>> {
            val list = ArrayList<GroupListAdapter.DataHolder<*>>()
            // Reset on each build so dividers start from the caller's header, not one left by a
            // previous build.
            header = startHeader
            for (compound in compounds.values) {
                if (compact && withWinHeader) {
                    list.add(WinHeaderItem(compound.wagerDetails))
                } else if (!compact) {
                    // createWagerItem is given the last header added. A non-null result is added
                    // and becomes the header passed for the next wager; a null one adds nothing.
                    val newHeader = dividerUtil.createWagerItem(compound.wagerDetails, header)
                    if (newHeader != null) {
                        list.add(newHeader)
                        header = newHeader
                    }
                }
                list.add(OngoingWagerHeaderItem(compound, compact.not()))
                // A scorecast wager gets one event item for the whole wager. Otherwise there is
                // one item per event index, and none when getEvents is empty, since 0..-1 is an
                // empty range.
                if (wagerUtil.hasScorecast(compound)) {
                    list.add(OddsetWagerEventItem(compound, drawUtil, true))
                } else {
                    for (i in 0..wagerUtil.getEvents(compound.wagerDetails).size -1) {
                        list.add(OddsetWagerEventItem(compound, i, drawUtil, true))
                    }
                }
                list.add(WagerSummaryItem(compound, compact))
                if (compact) {
                    if (wagerUtil.isEditable(compound.wagerDetails)) {
                        list.add(WagerSystemHeaderItem(compound, true, wagerUtil))
                        // One system row per selection index, from 0 to getSelectionCount - 1.
                        for (i in 0..wagerUtil.getSelectionCount(compound.wagerDetails) -1) {
                            list.add(WagerSystemRowItem(compound, i, true, wagerUtil, amountFormatter))
                        }
                    }
                } else {
                    // The spacer id is the wager id plus "space", e.g. "123space", so it is unique
                    // per wager.
                    list.add(SpaceItem(compound.wagerDetails.wagerId + "space", SportResources.Dimens.spacing_24px))
                }
            }
            return list
        }
    }
}
