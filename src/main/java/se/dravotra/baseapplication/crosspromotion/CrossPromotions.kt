/*
 * Decides whether an Oddset match also appears in an open draw of another pool product, and fills
 * a promotion bar with up to three icons for those products. The same matching rules back both
 * `hasPromotion` and `showCrossPromotions`: a draw must still accept bets, have a state id equal
 * to `ModelConstants.CODE_TWO`, and contain an event for the same match id. Each icon carries its
 * matched draw as its view tag. A click unwraps the view's context to a `FragmentActivity` and
 * dispatches on the tag type. The draw's fields, jackpot and fund are then formatted into a
 * message and a relative URL for `CrossPromotionDialog.show`. Promotions can be switched off
 * through a stored preference, which defaults to enabled.
 */
package se.dravotra.baseapplication.crosspromotion

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import org.joda.time.DateTime
import se.brarobex.pool.data.DrawRepository
import se.brarobex.pool.data.DrawRepository.Draws
import se.dravotra.baseapplication.R
import se.dravotra.gui.utils.setVisibleOrGone
import se.dravotra.modelutils.ModelConstants
import se.dravotra.swagger.model.ApiBombenDraw
import se.dravotra.swagger.model.ApiCurrentJackpot
import se.dravotra.swagger.model.ApiDrawFund
import se.dravotra.swagger.model.ApiGuaranteedJackpotItem
import se.dravotra.swagger.model.ApiMatchenDraw
import se.dravotra.swagger.model.ApiOddsetDraw
import se.dravotra.swagger.model.ApiTipsDraw
import se.dravotra.tipsengine.engine.TipsProduct
import se.dravotra.tipsengine.engine.getProductName
import se.dravotra.tools.formatters.AmountFormatter
import se.dravotra.tools.formatters.DateFormatter
import se.dravotra.tools.logging.Logger
import se.dravotra.tools.preferences.PreferenceStore
import se.dravotra.tooltip.experience.conditions.providers.CounterId
import se.dravotra.tooltip.TooltipManager.TooltipId

/**
 * Holds no per-bar state. Every call reads fresh draws and preferences from the injected
 * repository and store, so the same instance can fill several bars.
 */
public class CrossPromotions
        @Inject
        constructor(
                private val drawDataManager: DrawRepository,
                private val amountFormatter: AmountFormatter,
                private val dateTimeFormatter: DateFormatter,
                private val settingsManager: PreferenceStore,
                private val logger: Logger,
        ) {
        // The bar's child views at indexes 0 to 2 are used as icon slots. Children from the slot
        // count upward are hidden.
        companion object {
                /** How many icons the promotion bar can handle. */
                private const val MAX_PRODUCTS_TO_SHOW: Int = 3
        }

        /** Called when user clicks on promotion icon. */
        private val clickListener =
                View.OnClickListener { view ->
                        var context: Context? = view.context
                        // Context wrappers are unwrapped down to the FragmentActivity. A context
                        // without one does not cast to FragmentActivity, and the click is ignored.
                        while (context !is FragmentActivity && context is ContextWrapper) {
                                context = context.baseContext
                        }
                        // The view tag read below is the draw object that `addIcon` stored on this
                        // icon.
                        val act = context as? FragmentActivity
                        if (act != null) {
                                showDialogFor(act, view.tag)
                        }
                }

        /** Returns if there are any promotions that can have cross promotion bar. */
        public fun hasPromotion(draw: ApiOddsetDraw): Boolean {
                // An Oddset draw without a match id can never be matched, so it reports no
                // promotion before touching the repository.
                val matchId = draw.match?.matchId ?: return false
                val draws = drawDataManager.getDraws()
                // The identity check against the `Draws.EMPTY` sentinel treats a repository that
                // has no loaded draws as having no promotions.
                if (draws === Draws.EMPTY) {
                        return false
                }

                if (!isPromotionsEnabled()) {
                        return false
                }

                // The `||` chain stops at the first product with a matching open draw. It checks
                // the same six lists that `showCrossPromotions` uses.
                return (
                        findTipsDraw(draws.stryktipsetDraws, matchId) != null ||
                                findTipsDraw(draws.europatipsetDraws, matchId) != null ||
                                findTipsDraw(draws.topptipsetFamily, matchId) != null ||
                                findTipsDraw(draws.challengeDraws, matchId) != null ||
                                findTipsDraw(draws.powerPlayDraws, matchId) != null ||
                                findBombenDraw(draws.bombenDraws, matchId) != null
                )
        }

        /**
         * Show promotion icons that should be visible for given bet.
         *
         * @param clickListener called when a promotion icon is clicked
         */
        public fun showCrossPromotions(
                draw: ApiOddsetDraw,
                crossPromotions: ViewGroup,
                clickListener: View.OnClickListener = this.clickListener,
        ) {
                drawDataManager.getJackpots()

                crossPromotions.visibility = View.VISIBLE

                // `showCount` serves as both the number of icons placed and the index of the next
                // free child slot.
                var showCount = 0
                val draws = drawDataManager.getDraws()
                val matchId = draw.match?.matchId
                if (draws !== Draws.EMPTY && matchId != null && isPromotionsEnabled()) {
                        // Products are tried in a fixed order: Stryktipset, Europatipset,
                        // Topptipset, Challenge, PowerPlay, Bomben. Because of the three-slot
                        // limit, earlier products win. If the first four all match, they fill
                        // slots 0, 1 and 2, and Challenge gets nothing.
                        val stryktipsetDraw = findTipsDraw(draws.stryktipsetDraws, matchId)
                        if (stryktipsetDraw != null) {
                                showCount +=
                                        addIcon(
                                                crossPromotions,
                                                stryktipsetDraw,
                                                R.drawable.product_icon_stryktipset,
                                                showCount,
                                                clickListener,
                                        )
                        }

                        val europatipsetDraw = findTipsDraw(draws.europatipsetDraws, matchId)
                        if (europatipsetDraw != null) {
                                showCount +=
                                        addIcon(
                                                crossPromotions,
                                                europatipsetDraw,
                                                R.drawable.product_icon_europatipset,
                                                showCount,
                                                clickListener,
                                        )
                        }

                        val topptipsetDraw = findTipsDraw(draws.topptipsetFamily, matchId)
                        if (topptipsetDraw != null) {
                                showCount +=
                                        addIcon(
                                                crossPromotions,
                                                topptipsetDraw,
                                                R.drawable.product_icon_topptipset,
                                                showCount,
                                                clickListener,
                                        )
                        }

                        val challengeDraw = findTipsDraw(draws.challengeDraws, matchId)
                        if (challengeDraw != null) {
                                showCount +=
                                        addIcon(
                                                crossPromotions,
                                                challengeDraw,
                                                R.drawable.product_icon_challenge,
                                                showCount,
                                                clickListener,
                                        )
                        }

                        val powerPlayDraw = findTipsDraw(draws.powerPlayDraws, matchId)
                        if (powerPlayDraw != null) {
                                showCount +=
                                        addIcon(
                                                crossPromotions,
                                                powerPlayDraw,
                                                R.drawable.product_icon_powerplay,
                                                showCount,
                                                clickListener,
                                        )
                        }

                        // Bomben draws are a different model type whose events sit in `events`
                        // instead of `drawEvents`, so they use their own finder.
                        val bombenDraw = findBombenDraw(draws.bombenDraws, matchId)
                        if (bombenDraw != null) {
                                showCount +=
                                        addIcon(
                                                crossPromotions,
                                                bombenDraw,
                                                R.drawable.product_icon_bomben,
                                                showCount,
                                                clickListener,
                                        )
                        }
                }

                // If three icons were placed, `hideFrom` hides children from index 3 up. If none
                // were placed, the bar is hidden and every child is set to gone.
                crossPromotions.setVisibleOrGone(showCount > 0)
                hideFrom(crossPromotions, showCount)
        }

        private fun isPromotionsEnabled(): Boolean {
                // A missing preference counts as enabled because of the `true` default.
                return settingsManager.getBoolean("promo_settings", "promos_enabled", true)
        }

        private fun hideFrom(
                crossPromotions: ViewGroup,
                from: Int,
        ) {
                // When `from` is at or beyond `childCount`, the range is empty and nothing
                // changes.
                for (i in from until crossPromotions.childCount) {
                        val child = crossPromotions.getChildAt(i)
                        child.visibility = View.GONE
                }
        }

        /** @return Number of slots used (0 or 1) */
        private fun addIcon(
                crossPromotions: ViewGroup,
                tag: Any?,
                icon: Int,
                productsShown: Int,
                onClickListener: View.OnClickListener,
        ): Int {
                // At the limit, the icon is skipped and 0 is returned. With `productsShown` equal
                // to 3, `showCount` stays at 3.
                if (productsShown >= MAX_PRODUCTS_TO_SHOW) {
                        return 0
                }

                (crossPromotions.getChildAt(productsShown) as? ImageView)
                        ?.run {
                                // Storing the draw as the tag lets the shared click listener know
                                // which product dialog to open without a separate lookup.
                                this.tag = tag
                                setImageResource(icon)
                                this.visibility = View.VISIBLE
                                this.setOnClickListener(onClickListener)
                        }
                // The slot is counted whenever the limit has not been reached, even if the child
                // at that index is missing or is not an `ImageView`.
                return 1
        }

        private fun findTipsDraw(
                draws: List<ApiTipsDraw>,
                matchId: Int,
        ): ApiTipsDraw? {
                // The first draw in list order that passes both checks is returned, so list order
                // decides between several open draws of one product.
                for (draw in draws) {
                        // A null `regCloseTime` makes the comparison false, so draws without a
                        // closing time are skipped.
                        if (draw.regCloseTime?.isAfterNow == true && draw.drawStateId == ModelConstants.CODE_TWO) {
                                val findDrawEvent =
                                        draw.drawEvents?.find { it.match?.matchId == matchId }
                                if (findDrawEvent != null) {
                                        return draw
                                }
                        }
                }
                return null
        }

        private fun findBombenDraw(
                draws: List<ApiBombenDraw>,
                matchId: Int,
        ): ApiBombenDraw? {
                for (draw in draws) {
                        // Uses the same filter as `findTipsDraw`: registration must still be open
                        // and the state must equal `ModelConstants.CODE_TWO`.
                        if (draw.regCloseTime?.isAfterNow == true && draw.drawStateId == ModelConstants.CODE_TWO) {
                                val findDrawEvent =
                                        draw.events?.find { it.match?.matchId == matchId }
                                if (findDrawEvent != null) {
                                        return draw
                                }
                        }
                }
                return null
        }

        private fun showDialogFor(
                act: FragmentActivity,
                tag: Any,
        ) {
                // Each branch looks up the jackpot for the clicked draw at click time, which may
                // be null. Tags of any other type are only logged, and no dialog opens.
                when (tag) {
                        is ApiTipsDraw -> showTipsDialog(act, tag, drawDataManager.findJackpotForTipsDraw(tag))
                        is ApiBombenDraw -> showBombenDialog(act, tag, drawDataManager.findJackpotForBombenDraw(tag))
                        is ApiMatchenDraw -> showMatchenDialog(act, tag, drawDataManager.findJackpotForMatchenDraw(tag))
                        else -> logger.error("Promotion, not matching any known draw: $tag")
                }
        }

        private fun showMatchenDialog(
                act: FragmentActivity,
                draw: ApiMatchenDraw,
                jackpot: ApiCurrentJackpot?,
        ) {
                showDialog(
                        act,
                        TipsProduct.MATCHEN.getProductName(),
                        draw.description,
                        draw.regCloseTime,
                        draw.currentNetSales,
                        draw.drawNumber,
                        jackpot,
                        draw.fund,
                )
        }

        private fun showBombenDialog(
                act: FragmentActivity,
                draw: ApiBombenDraw,
                jackpot: ApiCurrentJackpot?,
        ) {
                showDialog(
                        act,
                        TipsProduct.BOMBEN.getProductName(),
                        draw.description,
                        draw.regCloseTime,
                        draw.currentNetSales,
                        draw.drawNumber,
                        jackpot,
                        draw.fund,
                )
        }

        private fun showTipsDialog(
                act: FragmentActivity,
                draw: ApiTipsDraw,
                jackpot: ApiCurrentJackpot?,
        ) {
                // The title falls back from `productFamily` to `productName`, and then to the
                // literal "Tips". That title then drives the product checks and the URL in
                // `showDialog`.
                showDialog(
                        act,
                        draw.productFamily ?: (draw.productName ?: "Tips"),
                        draw.drawComment,
                        draw.regCloseTime,
                        draw.currentNetSale,
                        draw.drawNumber,
                        jackpot,
                        draw.fund,
                )
        }

        // Every amount parameter is a string and is passed through
        // `amountFormatter.getAmountFromString` before display.
        private fun showDialog(
                act: FragmentActivity,
                productName: String, // Title
                description: String?, // Used for challenge and bomben
                regCloseTime: DateTime,
                currentNetSale: String,
                drawNumber: Int?,
                jackpot: ApiCurrentJackpot?,
                drawFund: ApiDrawFund?,
        ) {
                // The close time is formatted twice: once as day, month and time, and once as a
                // week number for the generic message.
                val closeTime = dateTimeFormatter.formatDayMonthTime(regCloseTime)
                val weekNumber = dateTimeFormatter.formatWeekNumber(regCloseTime)
                val sale = amountFormatter.getAmountFromString(currentNetSale)
                // The product is identified by comparing the title with each product's name,
                // ignoring case, so a title such as "BOMBEN" still matches.
                val isChallenge = productName.equals(TipsProduct.CHALLENGE.getProductName(), ignoreCase = true)
                val isBomben = productName.equals(TipsProduct.BOMBEN.getProductName(), ignoreCase = true)
                val isMatchen = productName.equals(TipsProduct.MATCHEN.getProductName(), ignoreCase = true)
                val isMaltipset = productName.equals(TipsProduct.MALTIPSET.getProductName(), ignoreCase = true)

                // Challenge and Bomben use their own description as the message lead, but only
                // when that description is non-empty. Otherwise the generic format with product
                // name and week number is used.
                val message =
                        if ((isChallenge || isBomben) &&
                                description != null && description.isNotEmpty()
                        ) {
                                act.getString(
                                        R.string.promotion_dialog_description_message,
                                        description,
                                        closeTime,
                                        sale,
                                )
                        } else {
                                act.getString(R.string.promotion_dialog_message, productName, weekNumber, closeTime, sale)
                        }
                // Each optional part becomes an empty string when its data is absent, so the parts
                // can be joined unconditionally at the end.
                val jackpotText =
                        jackpot?.jackpotAmount?.let {
                                act.getString(R.string.promotion_dialog_jackpot_message, amountFormatter.getAmountFromString(it))
                        } ?: ""
                // Only the first guaranteed jackpot of type `SINGELWINNER` is shown. If there is
                // none, that part is left empty.
                val guaranteeJackpotText =
                        jackpot?.guaranteedJackpots
                                ?.find { it.guaranteedJackpotType == ApiGuaranteedJackpotItem.GuaranteedJackpotTypeEnum.SINGELWINNER }
                                ?.jackpotAmount
                                ?.let {
                                        act.getString(
                                                R.string.promotion_dialog_guarantee_jackpot_message,
                                                amountFormatter.getAmountFromString(it),
                                        )
                                } ?: ""
                // Rollover and extra money are compared as raw strings, so only the exact text
                // "0,00" counts as zero. Another spelling of zero would still be shown.
                val rolloverText =
                        drawFund?.rolloverIn?.let {
                                if (it != "0,00") {
                                        act.getString(R.string.promotion_dialog_rollover, amountFormatter.getAmountFromString(it))
                                } else {
                                        ""
                                }
                        } ?: ""

                val extraMoneyText =
                        drawFund?.extraMoney?.let {
                                if (it != "0,00") {
                                        act.getString(R.string.promotion_dialog_extramoney, amountFormatter.getAmountFromString(it))
                                } else {
                                        ""
                                }
                        } ?: ""

                // Challenge, Bomben, Matchen and Maltipset get an extra `spela/` segment in their
                // page path.
                val gaUrl =
                        if (isChallenge || isBomben || isMatchen || isMaltipset) {
                                "spela/"
                        } else {
                                ""
                        }
                // For a title outside those four and draw number 4711, the result is "/<lowercased
                // title>/4711". For Bomben it becomes "/bomben/spela/4711". A null draw number
                // leaves the path ending in a slash.
                val url = "/${productName.toLowerCase()}/$gaUrl${drawNumber ?: ""}"
                logger.debug("Promotion: Show dialog: $message, jackpot: $jackpotText, url: $url")
                // The message and the optional jackpot, guarantee, rollover and extra-money texts
                // are joined directly with no separator. Any spacing has to come from the string
                // resources.
                CrossPromotionDialog.show(act, productName, message + jackpotText + guaranteeJackpotText + rolloverText + extraMoneyText, url)
        }

        /** The tooltip for cross promotions. */
        public object CrossPromotionTooltip : TooltipId("crosspromotion")

        /** Counter condition for clicks on a promotion icon. */
        public object CrossPromotionClickedCondition : CounterId("crosspromotion_clicked")
}
