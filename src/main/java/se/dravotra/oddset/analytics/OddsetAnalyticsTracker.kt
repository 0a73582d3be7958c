/*
 * Turns app actions (first launch, filters, search, coupon edits and placed wagers) into named
 * analytics events with string or numeric params, and hands each one to trackEvent from the base
 * helper. Two flags in the preference store, first open and first bet, read as true until stored
 * and are set to false after the first event that reads them, so only the earliest launch and
 * purchase report it. Purchase tracking matches each successful wager to its coupon in the betslip
 * response by coupon id and adds one item bundle per selected game. Null inputs end most calls
 * without sending anything.
 */
package se.dravotra.oddset.analytics

import android.os.Bundle
import dagger.Lazy
import se.dravotra.analytics.Analytics
import se.dravotra.analytics.AnalyticsEventHelper2
import se.dravotra.analytics.Event
import se.dravotra.modelutils.ModelConstants
import se.dravotra.nassaumodels.WagerResponse
import se.dravotra.oge.BetslipResponseWrapper
import se.dravotra.search.searchfilters.LeagueSearchFilter
import se.dravotra.search.searchfilters.SearchFilter
import se.dravotra.swagger.model.ApiOddsetFilteredSport
import se.dravotra.tools.formatters.DateFormatter
import se.dravotra.tools.preferences.PreferenceStore

/**
 * Tracker for events and params in Google Analytics
 */
class OddsetAnalyticsTracker(analytics: Lazy<Analytics>,
                             private val settingsManager: PreferenceStore,
                             private val dateTimeFormatter: DateFormatter)
    : AnalyticsEventHelper2(analytics) {

    companion object

    fun trackInitialOpen() {
        // Defaults to true when never stored, so a fresh install sends first_open "yes" and every
        // later call sends "no".
        val firstOpen = settingsManager.getBoolean("ga_settings_context_name", "ga_settings_first_open", true)
        trackEvent(Event("initial_open").putParam("first_open", if (firstOpen) "yes" else "no"))
        if (firstOpen) {
            settingsManager.putBoolean("ga_settings_context_name", "ga_settings_first_open", false)
        }
    }

    fun trackLocalNotificationOpen() {
        trackEvent(Event("local_notification_open"))
    }

    fun trackAdvancedFilter(filter: LeagueSearchFilter) {
        val filterType = filter.filterType
        // A live filter has no date, so the middle field of the options string is empty and the
        // type is followed by two commas.
        val timeString = when (filterType) {
            SearchFilter.FilterType.LIVE -> ""
            else -> dateTimeFormatter.formatLongDate(filter.fromDate)
        }
        // distinct lists a sport once even when several of its leagues are selected.
        val sportsString = filter.selectedLeagueFilters.values.map { it.sportName }.distinct()
        val optionsString = filterType.getFilterTypeString() + "," + timeString + "," + sportsString.joinToString(separator = ",")
        trackEvent(Event("filter_advanced").putParam("filter_options", optionsString))
    }

    fun trackAToZFilter(sport: ApiOddsetFilteredSport?) {
        // A null sport sends nothing, while a sport with a null name sends "n/a".
        sport ?: return

        trackEvent(Event("filter_a_to_z")
                .putParam("filter_options", sport.name ?: "n/a"))
    }

    fun trackQuickFilter(type: String?) {
        type ?: return

        trackEvent(Event("filter_quick")
                .putParam("filter_type", type))
    }

    fun trackSearch(searchTerm: String?) {
        searchTerm ?: return

        // An empty search term is not tracked.
        if (searchTerm.isNotEmpty()) {
            trackEvent(Event("search_performed")
                    .putParam("search_term", searchTerm))
        }
    }

    /**
     * Sends one event per successful wager; a null response or a null wager list sends nothing.
     */
    fun trackPurchase(betslipResponse: BetslipResponseWrapper?, wagerResponse: WagerResponse?) {
        betslipResponse ?: return
        wagerResponse ?: return

        wagerResponse.successfulWagers?.let { wagers ->
            for (wager in wagers) {
                // Read for each wager, and it is cleared before the loop moves on, so only the
                // first wager of the first purchase carries "true".
                val firstBet = settingsManager.getBoolean("ga_settings_context_name", "ga_settings_first_bet", true)

                val transactionId = wager.wagerId ?: "n/a"
                // Missing amount gives -1.0 and missing coupon id gives -1; if no coupon has that
                // id, games_in_bet is -1 and no items are added.
                val betAmount = wager.couponPayAmount?.toDouble() ?: -1.0
                val couponID = wager.couponId ?: -1
                val coupon =  betslipResponse.data?.coupons?.firstOrNull { it.id == couponID }

                val gamesInBet = coupon?.numberOfBets ?: -1

                // Compared in lowercase, so "Trippelsystem" maps to "system"; any other
                // description, or a null one, gives "n/a".
                val betType = when (betslipResponse.data?.couponDescription?.toLowerCase()) {
                    "singel", "singlar" -> "single"
                    "dubbelsystem", "trippelsystem", "fyrlingsystem" -> "system"
                    "kombo" -> "kombo"
                    else -> "n/a"
                }

                val event = Event("ecommerce_purchase").apply {
                    putParam("transaction_id", transactionId)
                    putParam("value", betAmount)
                    putParam("currency", "SEK")
                    putParam("games_in_bet", gamesInBet)
                    putParam("bet_type", betType)
                    putParam("first_bet", firstBet.toString())
                }

                val items = ArrayList<Bundle>()
                coupon?.let { coup ->
                    coup.selectedGames?.let { selectedGames ->
                        for (game in selectedGames) {
                            val bundle = Bundle()

                            // A null game, or one without a selected draw, still adds a bundle
                            // with price, currency and quantity but no item_id or item_name.
                            game?.selectedDraw?.let { selectedDraw ->
                                val id = selectedDraw.id?.toString() ?: "n/a"
                                bundle.putString("item_id", id)

                                if (selectedDraw.categoryId == ModelConstants.PRIMARY_TWO) {
                                    bundle.putString("item_name", "Oddset Live")
                                } else {
                                    bundle.putString("item_name", "Oddset Mixen")
                                }
                            }

                            // Every item gets the coupon's whole bet amount, or 0.0 when it is
                            // missing, not a per-game share.
                            val betAmount = coup.betAmount?.toDouble() ?: 0.0
                            bundle.putDouble("price", betAmount)

                            bundle.putString("currency", "SEK")

                            bundle.putLong("quantity", 1L)

                            items.add(bundle)
                        }
                    }
                }
                // The items param is left out when no coupon matched or it has no selected games.
                if (items.isNotEmpty()) {
                    event.putParam("items", items)
                }

                // Cleared before trackEvent, so the next wager in this same loop already reads
                // false.
                if (firstBet) {
                    settingsManager.putBoolean("ga_settings_context_name", "ga_settings_first_bet", false)
                }

                trackEvent(event)
            }
        }
    }

    fun trackRemoveFromCoupon() {
        trackEvent(Event("remove_from_coupon"))
    }

    fun trackAddToCoupon() {
        trackEvent(Event("add_to_coupon"))
    }

    fun trackQuickAddToCoupon() {
        trackEvent(Event("quick_add_to_coupon"))
    }
}
