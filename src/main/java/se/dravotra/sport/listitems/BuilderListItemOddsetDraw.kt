/*
 * Builds and binds list rows for oddset draws, showing teams, results, status, three outcome odds
 * buttons, and watch and stat controls. The adapter inflates the row, creates a ViewHolder wired
 * to its click listeners, and binds each DrawItemModel through the ViewHolder, whose DisplayMode
 * decides which parts show. Each DrawItemModel subscribes to live draw updates through a
 * DrawSubscriberBuilder and asks for a rebind on each change, or leaves the adapter after a
 * pending refresh. The ViewHolder also supplies shared-element transition options and colour
 * extras for opening a detail screen from the row.
 */
package se.dravotra.sport.listitems

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import se.dravotra.api.socket.DrawDataContainer
import se.dravotra.api.socket.DrawSubscriber
import se.dravotra.api.socket.DrawSubscriberBuilder
import se.dravotra.api.socket.SocketCore
import se.dravotra.baseapplication.crosspromotion.CrossPromotions
import se.dravotra.baseapplication.listitems.DrawViewBinder
import se.dravotra.gui.transition.ColorTransition
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.gui.lists.GroupListAdapter2
import se.dravotra.gui.lists.GroupListViewHolder
import se.dravotra.gui.lists.RebindListener
import se.dravotra.gui.lists.Rebinder
import se.dravotra.gui.utils.setVisibleOrGone
import se.dravotra.gui.widget.SvsOddsButton
import se.dravotra.modelutils.OddsetDrawUtil
import se.dravotra.modelutils.OddsetEventUtils
import se.dravotra.sport.R
import se.dravotra.sport.details.SportStatBackgrounds
import se.dravotra.sport.watching.WatchManager
import se.dravotra.swagger.model.ApiOddsetDraw
import se.dravotra.swagger.model.ApiOddsetEvent
import se.dravotra.tools.betslip.Betslip

class BuilderListItemOddsetDraw(private val drawUtil: OddsetDrawUtil,
                                private val eventUtil: OddsetEventUtils,
                                private val watchManager: WatchManager,
                                private val dataPopulator: DrawViewBinder,
                                private val oge: Betslip<*, *>,
                                private val promotor: CrossPromotions,
                                private val sportBackgroundUtil: SportStatBackgrounds,
                                val rebinder: Rebinder) : GroupListAdapter2<BuilderListItemOddsetDraw.ViewHolder, BuilderListItemOddsetDraw.DrawItemModel, DrawDataContainer>() {

    /**
     * Cast once at construction; it throws ClassCastException if the given Rebinder does not also
     * implement RebindListener. The result is handed to DrawViewBinder on every bind.
     */
    var binder: RebindListener = rebinder as RebindListener

    /**
     * The hash code of the DrawItemModel class is fixed for the running process, so every row from
     * this builder reports the same view type.
     */
    override fun getViewType() = DrawItemModel::class.java.hashCode()

    override fun createView(context: Context, parent: ViewGroup?): View {
        // Passing parent with attachToRoot false lets the inflated row take layout params from the
        // parent without being added to it.
        return LayoutInflater.from(context)
                .inflate(R.layout.list_item_oddset_draw, parent, false)
    }

    override fun createViewHolder(itemView: View): ViewHolder {
        // The adapter's listeners are cast to the types this holder expects; a null listener
        // passes through as null.
        return ViewHolder(itemView, itemClickListener as GroupListAdapter.OnItemClickListener<GroupListViewHolder<DrawItemModel, DrawDataContainer>>?, itemLongClickListener as GroupListAdapter.OnItemLongPressListener<GroupListViewHolder<DrawItemModel, DrawDataContainer>>?)
    }

    /**
     * NORMAL shows control buttons and odds, HEADER hides both odds and control buttons, and PROMO
     * hides cross promotions and applies the promo card layout.
     */
    enum class DisplayMode {
        NORMAL, HEADER, PROMO
    }

    /**
     * Binds one of the three odds buttons to the outcome at index 0, 1 or 2 of the event. The
     * button is selected only when that outcome exists and the betslip already holds it; a missing
     * outcome still goes to the button as null and leaves it unselected.
     */
    private fun bindButton(betButton: SvsOddsButton, draw: ApiOddsetDraw, event: ApiOddsetEvent, index: Int, model: GroupListAdapter.DataHolder<*>?) {
        val item = eventUtil.getOutcomeItem(event, index)
        betButton.bind(draw, event, item, model)
        betButton.isSelected = item != null && oge.matchesOutcome(draw, event, item)
    }

    /**
     * Caches all row views once per holder, so binding a recycled row only updates them.
     */
    inner class ViewHolder(itemView: View,
                           onItemClickListener: GroupListAdapter.OnItemClickListener<GroupListViewHolder<DrawItemModel, DrawDataContainer>>?,
                           onItemLongClickListener: GroupListAdapter.OnItemLongPressListener<GroupListViewHolder<DrawItemModel, DrawDataContainer>>?)
        : GroupListViewHolder<DrawItemModel, DrawDataContainer>(itemView, onItemClickListener, onItemLongClickListener) {

        val ministatToggle = itemView.findViewById<View>(R.id.list_item_oddset_match_ministat_toggle)
        val betButton1 = itemView.findViewById<SvsOddsButton>(R.id.list_item_oddset_match_bet_button_1)
        val betButton2 = itemView.findViewById<SvsOddsButton>(R.id.list_item_oddset_match_bet_button_2)
        val betButton3 = itemView.findViewById<SvsOddsButton>(R.id.list_item_oddset_match_bet_button_3)

        val eventCount = itemView.findViewById<TextView>(R.id.list_item_oddset_match_event_count)
        val infoContainer = itemView.findViewById<View>(R.id.list_item_oddset_match_info_container)
        val controlButtons = itemView.findViewById<View>(R.id.list_item_oddset_match_control_buttons)
        val itemDetails = itemView.findViewById<View>(R.id.list_item_oddset_match_item_details)

        private val leagueDiamond = itemView.findViewById<View>(R.id.list_item_oddset_league_diamond)
        private val leagueInfo = itemView.findViewById<TextView>(R.id.list_item_oddset_match_league_info)
        private val homeName = itemView.findViewById<TextView>(R.id.list_item_oddset_match_home_name)
        private val awayName = itemView.findViewById<TextView>(R.id.list_item_oddset_match_away_name)
        private val homeResult = itemView.findViewById<TextView>(R.id.list_item_oddset_match_hom_result)
        private val awayResult = itemView.findViewById<TextView>(R.id.list_item_oddset_match_away_result)
        private val statusView = itemView.findViewById<TextView>(R.id.list_item_oddset_match_status)

        /**
         * Holds the three odds buttons; it is hidden when the draw has no flagged event or the row
         * is a header.
         */
        val betsView = itemView.findViewById<View>(R.id.list_item_oddset_match_bets)
        private val liveView = itemView.findViewById<TextView>(R.id.list_item_oddset_match_live)
        private val whenView = itemView.findViewById<TextView>(R.id.list_item_oddset_match_when)
        private val tvIcon = itemView.findViewById<View>(R.id.list_item_oddset_match_tv_icon)

        val watchIndicator = itemView.findViewById<View>(R.id.list_item_oddset_match_watch_indicator)

        private val crossPromotions = itemView.findViewById<ViewGroup>(R.id.list_item_oddset_cross_promotions)

        /**
         * Shown only in promo mode, when the card and its image replace the row's normal
         * background.
         */
        private val promoBackground = itemView.findViewById<CardView>(R.id.promoBackground)
        private val promoBackgroundImage = promoBackground.findViewById<ImageView>(R.id.promoBackgroundImage)

        init {
            // The holder itself handles every click, so clicks on the row, toggle, buttons, count
            // and watch indicator all reach the same handler; long presses are registered only on
            // the odds buttons.
            itemView.setOnClickListener(this)
            ministatToggle.setOnClickListener(this)
            betButton1.setOnClickListener(this)
            betButton2.setOnClickListener(this)
            betButton3.setOnClickListener(this)
            eventCount.setOnClickListener(this)
            watchIndicator.setOnClickListener(this)

            betButton1.setOnLongClickListener(this)
            betButton2.setOnLongClickListener(this)
            betButton3.setOnLongClickListener(this)
        }

        /**
         * Builds a scene transition from the row's views that are visible, each paired with the
         * transition name stored in string resources.
         */
        override fun createActivityOptions(activity: Activity): ActivityOptionsCompat? {
            return ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                    *filterVisible(
                            Pair(leagueInfo, activity.getString(R.string.transition_match_league)),
                            Pair(liveView, activity.getString(R.string.transition_match_details_live)),
                            Pair(tvIcon, activity.getString(R.string.transition_match_details_tv)),
                            Pair(whenView, activity.getString(R.string.transition_match_details_when)),
                            Pair(eventCount, activity.getString(R.string.transition_match_details_count)),
                            Pair(homeName, activity.getString(R.string.transition_match_name_home)),
                            Pair(awayName, activity.getString(R.string.transition_match_name_away)),
                            Pair(homeResult, activity.getString(R.string.transition_match_result_home)),
                            Pair(statusView, activity.getString(R.string.transition_match_status)),
                            Pair(awayResult, activity.getString(R.string.transition_match_result_away))
                    ))
        }

        /**
         * Keeps only pairs whose view is VISIBLE; views that are INVISIBLE, GONE or null are
         * dropped. For example, with the TV icon gone, nine of the ten pairs reach the transition.
         */
        private fun filterVisible(vararg pss: Pair<View, String>): Array<Pair<View, String>> {
            val pairs: MutableList<Pair<View, String>> = mutableListOf()
            for (ps in pss) {
                if (ps.first?.visibility == View.VISIBLE) {
                    pairs.add(ps)
                }
            }
            return pairs.toTypedArray()
        }

        /**
         * Writes the current colour of each view into the intent under the same name used for its
         * transition, whether or not the view is visible.
         */
        override fun onNewIntent(intent: Intent) {
            val context = itemView.context

            ColorTransition.putColorExtra(intent, leagueInfo, context.getString(R.string.transition_match_league))
            ColorTransition.putColorExtra(intent, liveView, context.getString(R.string.transition_match_details_live))
            ColorTransition.putColorExtra(intent, tvIcon, context.getString(R.string.transition_match_details_tv))
            ColorTransition.putColorExtra(intent, whenView, context.getString(R.string.transition_match_details_when))
            ColorTransition.putColorExtra(intent, eventCount, context.getString(R.string.transition_match_details_count))
            ColorTransition.putColorExtra(intent, homeName, context.getString(R.string.transition_match_name_home))
            ColorTransition.putColorExtra(intent, awayName, context.getString(R.string.transition_match_name_away))
            ColorTransition.putColorExtra(intent, homeResult, context.getString(R.string.transition_match_result_home))
            ColorTransition.putColorExtra(intent, awayResult, context.getString(R.string.transition_match_result_away))
            ColorTransition.putColorExtra(intent, statusView, context.getString(R.string.transition_match_status))
        }

        /**
         * Appends the row's id to each name so no two rows share one. A draw with id 42 at
         * position 3 gives "match_league42:3"; a row without a draw gets the suffix ":".
         */
        private fun applyTransitionNames(id: String) {
            infoContainer.transitionName = "left_side_content" + id
            leagueInfo.transitionName = "match_league" + id
            liveView.transitionName = "match_details_live" + id
            tvIcon.transitionName = "match_details_tv" + id
            whenView.transitionName = "match_details_when" + id
            eventCount.transitionName = "match_details_count" + id
            homeName.transitionName = "match_name_home" + id
            awayName.transitionName = "match_name_away" + id
            homeResult.transitionName = "match_result_home" + id
            awayResult.transitionName = "match_result_away" + id
            statusView.transitionName = "match_status" + id
        }

        /**
         * Re-enables the row on every bind, since a recycled view may have been disabled.
         */
        override fun bind(dataHolder: DrawItemModel, position: Int, previous: DrawItemModel?) {
            itemView.isEnabled = true

            val draw = dataHolder.model.draw
            // The stat toggle is activated when the item is collapsed, that is, when it is not
            // expanded.
            bind(draw, !dataHolder.isExpanded, dataHolder, dataHolder.displayMode)

            applyTransitionNames(if (draw != null) draw.id.toString() + ":" + position else ":")
        }

        /**
         * Returns without touching any view when the draw is null, so a recycled row keeps its
         * previous contents and tag.
         */
        fun bind(draw: ApiOddsetDraw?, collapsed: Boolean, model: GroupListAdapter.DataHolder<*>?, mode: DisplayMode) {
            if (draw == null) {
                return
            }
            // Fills the shared match fields first; the calls below then overwrite only league
            // info, status and the parts that depend on mode.
            dataPopulator.bind(itemView.context, draw, leagueDiamond, homeName, awayName, homeResult, awayResult, eventCount,
                    liveView, whenView, tvIcon, this, model, binder)

            dataPopulator.bindLeagueInfo(draw, leagueInfo)
            dataPopulator.bindMatchStatus(draw, statusView)

            if (mode == DisplayMode.PROMO) {
                crossPromotions.visibility = View.GONE
            } else {
                promotor.showCrossPromotions(draw, crossPromotions)
            }

            // Odds are shown only for the draw's flagged event; without one, the three buttons
            // stay hidden whatever the mode.
            val flaggedEvent = drawUtil.findFlaggedEvent(draw)

            if (flaggedEvent != null && mode != DisplayMode.HEADER) {
                betsView.visibility = View.VISIBLE
                bindButton(betButton1, draw, flaggedEvent, 0, model)
                bindButton(betButton2, draw, flaggedEvent, 1, model)
                bindButton(betButton3, draw, flaggedEvent, 2, model)
            } else {
                betsView.visibility = View.GONE
            }

            // PROMO and HEADER both hide the control buttons; only NORMAL sets up the stat toggle
            // and the watch indicator.
            if (mode == DisplayMode.PROMO) {
                applyPromoLayout(draw)
            } else if (mode == DisplayMode.HEADER) {
                controlButtons.visibility = View.GONE
            } else {
                controlButtons.visibility = View.VISIBLE
                // The stat toggle shows only for sports that the draw util reports as special.
                ministatToggle.setVisibleOrGone(drawUtil.isSpecialSport(draw))
                ministatToggle.isActivated = collapsed

                // subscribable states
                val eligible = drawUtil.isEligible(draw)
                val watched = watchManager.isWatched(draw)

                watchIndicator.isActivated = watched
                // The indicator is disabled only for a draw that is eligible but not yet watched;
                // a watched draw or an ineligible one leaves it enabled.
                watchIndicator.isEnabled = watched || !eligible
            }
            // Set last so that click handling can read the bound draw from the row; it is skipped
            // when the draw is null.
            itemView.setTag(R.id.key_data_model_item, draw)
        }

        /**
         * Changes the row's own background, width and padding in place, because promo rows are
         * drawn as cards.
         */
        private fun applyPromoLayout(draw: ApiOddsetDraw) {
            itemView.background = null

            val displayWidth = itemView.resources.displayMetrics.widthPixels
            // The card takes 85 percent of the screen width, so a 1080-pixel display gives 918
            // pixels.
            val itemWidth = (displayWidth * 0.85f).toInt()
            itemView.layoutParams.width = itemWidth
            val itemPadding = itemView.resources.getDimensionPixelSize(R.dimen.hot_promotion_item_padding)
            // Vertical padding is twice the horizontal padding, giving extra space above and below
            // the card.
            itemView.setPadding(itemPadding, itemPadding * 2, itemPadding, itemPadding * 2)
            controlButtons.visibility = View.GONE

            promoBackground.visibility = View.VISIBLE

            val cardElevation = promoBackground.resources.getDimension(R.dimen.spacing_12px)
            promoBackground.cardElevation = cardElevation
            // Raising the info container to the card's elevation keeps it drawn above the card
            // background.
            infoContainer.elevation = cardElevation

            val background = sportBackgroundUtil.getStatBackground(draw, "")
            // A result of 0 means no background resource, so a plain grey fill is used instead.
            if (background == 0) {
                promoBackgroundImage.setImageDrawable(ColorDrawable(
                        ContextCompat.getColor(itemView.context, R.color.grey_700)))
            } else {
                promoBackgroundImage.setImageResource(background)
            }
        }
    }

    /**
     * Wraps the draw in a DrawDataContainer, which the ViewHolder reads as model.draw. When
     * refreshPending is true, modelUtil must not be null.
     */
    class DrawItemModel(draw: ApiOddsetDraw?,
                        private val modelUtil: OddsetDrawUtil?,
                        private val socket: SocketCore?,
                        drawSubscriberBuilder: DrawSubscriberBuilder,
                        private var refreshPending: Boolean) :
            GroupListAdapter.SubscribableDataHolder<DrawDataContainer>(DrawDataContainer(draw)) {

        /**
         * Reports that the item keeps state, and uses the draw's id as its identity.
         */
        override fun keepsState() = true
        override fun getId() = model.draw.id

        /**
         * Read on each bind; it stays NORMAL unless a caller sets it before the row is bound.
         */
        var displayMode = DisplayMode.NORMAL;

        init {
            // Follows live updates of the draw; a pending refresh removes the item once the draw is no longer closed
            drawSubscriberBuilder.buildDrawSubscriber(model, true, object : DrawSubscriber.DrawSubscriptionListener {
                override fun notifyUpdated() {
                    val draw = model.draw
                    // Because of the short-circuit, modelUtil is dereferenced only while a refresh
                    // is pending. Clearing the flag first means the item is removed only once.
                    if (refreshPending && !modelUtil!!.isClosed(draw)) {
                        refreshPending = false;
                        removeFromAdapter()
                    } else {
                        // Any other update, including all updates once the flag is cleared, asks
                        // the adapter to rebind this item.
                        notifyChanged()
                    }
                }

                override fun subscriberAdded(subscriber: DrawSubscriber) {
                    // Each subscriber the builder creates is recorded on the holder, so it can
                    // later be removed through the socket.
                    addSubscription(subscriber)
                }

                override fun subscriberRemoved(subscriber: DrawSubscriber) {
                    removeSubscription(subscriber, socket)
                }
            })
        }

    }

    /**
     * Empty, but it gives the class a Companion object that extension members can target.
     */
    companion object
}
