/*
 * Builds and binds list rows for finished wagers. createView inflates the row layout,
 * createViewHolder wraps it in a ViewHolder that looks up its five subviews once, and bind fills
 * them from the WagerListItem held in a FinishedWagerData. The formatters and WagerHelper given to
 * the constructor supply the displayed amounts, dates, participant text, stake checks and refund
 * text. When a row opens another screen, createActivityOptions and onNewIntent tie the title view
 * to the shared transition name, and bind gives each row's views names that are unique per wager.
 */
package se.dravotra.gui.listitems

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import se.dravotra.gui.Resources2
import se.dravotra.gui.transition.ColorTransition
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.gui.lists.GroupListItemBuilder
import se.dravotra.gui.lists.GroupListViewHolder
import se.dravotra.modelutils.WagerHelper
import se.dravotra.swagger.model.WagerListItem

class FinishedWagerListItem(private val amountFormatter: se.dravotra.tools.formatters.AmountFormatter,
                            private val dateTimeFormatter: se.dravotra.tools.formatters.DateFormatter,
                            private val wagerUtil: WagerHelper) : GroupListItemBuilder() {

    /**
     * Hash of the data holder class, so every instance of this builder reports the same view type
     * within a run.
     */
    override fun getViewType(): Int = FinishedWagerData::class.java.hashCode()

    override fun createView(context: Context,
                           group: ViewGroup?): View {
        val inflater = LayoutInflater.from(context)
        val row = inflater.inflate(Resources2.Layout2.mina_spel_finished_item, group, false)
        return row
    }

    /**
     * The builder's generic click listener is cast to this holder's listener type; only the
     * listener class is checked at runtime, not its type arguments.
     */
    override fun createViewHolder(view: View) = ViewHolder(view, itemClickListener as GroupListAdapter.OnItemClickListener<GroupListViewHolder<FinishedWagerData, WagerListItem>>)

    inner class ViewHolder(view: View, clickListener: GroupListAdapter.OnItemClickListener<GroupListViewHolder<FinishedWagerData, WagerListItem>>)
		: GroupListViewHolder<FinishedWagerData, WagerListItem>(view, clickListener) {

		// Views are looked up once per holder and reused on every later bind.
		private val titleView: TextView = view.findViewById<TextView>(Resources2.Id.mina_spel_item_title)
		private val infoView: TextView = view.findViewById<TextView>(Resources2.Id.mina_spel_item_info)
        private val alertView: TextView = view.findViewById<TextView>(Resources2.Id.mina_spel_item_alert)
        private val statusTextView: TextView = view.findViewById<TextView>(Resources2.Id.mina_spel_item_status_text)
		private val winStatusView: ImageView = view.findViewById<ImageView>(Resources2.Id.mina_spel_item_win_status)

        // Pairs the title view with the shared transition-name string, so the opened screen must
        // use the same name for the animation to match.
        override fun createActivityOptions(activity: Activity): ActivityOptionsCompat {
            return ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                    Pair<View, String>(titleView, activity.getString(Resources2.Strings.transition_wager_title)))
        }

        // Hands the title view and the same transition-name string to
        // ColorTransition.putColorExtra, which adds its extras to the outgoing intent.
        override fun onNewIntent(intent: Intent) {
            val context = itemView.context
            println("SharedElementTransition, addTransitionExtras...")
            ColorTransition.putColorExtra(intent, titleView, context.getString(Resources2.Strings.transition_wager_title))
        }

        // The prefixes keep the panel and title names distinct per row, e.g. wager id "42" gives
        // "panel42" and "title42".
        private fun setTransitionNames(wagerId: String) {
            itemView.setTransitionName("panel" +wagerId)
            titleView.setTransitionName("title" + wagerId)
        }

        // Fills every view on each call, so nothing from an earlier binding of a recycled holder
        // survives.
        override fun bind(dataHolder: FinishedWagerData, position: Int, previous: FinishedWagerData?) {
			val listItem = dataHolder.model
            val wagerId = listItem.wagerId
            setTransitionNames(wagerId)
            // The holder itself is the click handler, which forwards to the listener passed at
            // construction.
            itemView.setOnClickListener(this)

            titleView.text = this@FinishedWagerListItem.wagerUtil.getParticipantsText(listItem)

			val context = itemView.context
            val amount = amountFormatter.getAmountFromStringDefault(listItem.betAmount)
            val drawTime = dateTimeFormatter.formatDayMonthTime(listItem.properties.time)
            val completedOn = dateTimeFormatter.formatDayMonthTime(listItem.completedOn)
            // The template receives three arguments in this order: formatted bet amount, draw
            // time, completion time.
            val infoText = context.getString(Resources2.Strings.list_item_finished_wager_info_text, amount, drawTime, completedOn)
            infoView.text = infoText

            // Win amount
            val hasStake = wagerUtil.hasStake(listItem)
            // Computed once and used both for the status text and for the icon level below.
            val isRefundOrOnlyStake = wagerUtil.isRefundOnly(listItem)
            // With a stake the formatted win amount is shown; otherwise a refund text if
            // refund-only, else a no-win text.
            if (hasStake) {
                statusTextView.text = amountFormatter.getAmountFromStringDefault(listItem.winAmount)
            } else {
                statusTextView.setText(if (isRefundOrOnlyStake) Resources2.Strings.list_item_finished_wager_refund
                else Resources2.Strings.list_item_finished_wager_nowin)
            }
            // Set on each bind so the status shows regardless of the layout's default visibility.
            statusTextView.setVisibility(View.VISIBLE)

            // Refundstatus
			val level =
				if (isRefundOrOnlyStake) 0
				else if (!hasStake) 1
				else 2
            // Refund-only takes priority: it gives level 0 even when hasStake is true; no stake
            // gives 1; a stake without refund-only gives 2.
            winStatusView.setImageLevel(level)

            // Refund alert
            val status = this@FinishedWagerListItem.wagerUtil.getRefundText(listItem)

            alertView.text = status
            // An empty refund text hides the alert with GONE, so it takes no space in the row.
            alertView.setVisibility(if (status.length > 0) View.VISIBLE else View.GONE)

		}
	}

	/**
	 * Row identity is the wager id of the wrapped WagerListItem.
	 */
	class FinishedWagerData(wagerListItem: WagerListItem) : GroupListAdapter.DataHolder<WagerListItem>(wagerListItem) {
        override fun getId() = wagerId

        val wagerId: String
            get() = model.wagerId
    }

}
