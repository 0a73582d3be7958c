/*
 * Builds the deposit-limits card for a grouped list. createView inflates the card layout,
 * createViewHolder wraps it in a DepositLimitsCardHolder, and getViewType ties the view type to
 * the DepositLimitsCardData class. Each DepositLimitsCardData wraps a nullable DepositReply. bind
 * either shows the incomplete-limits container or fills the day, week and month rows from that
 * reply. Clicks on the card, on each row and on the incomplete button are all handled by the
 * holder.
 */
package se.dravotra.gui.listitems

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import se.dravotra.gui.R
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.gui.lists.GroupListItemBuilder
import se.dravotra.gui.lists.GroupListViewHolder
import se.dravotra.gui.utils.setVisibleOrGone
import se.dravotra.modelutils.DepositLimitsUtil
import se.dravotra.swagger.model.DepositItem
import se.dravotra.swagger.model.DepositReply
import se.dravotra.tools.formatters.AmountFormatter

/**
 * amountFormatter turns the raw limit and remaining strings into display amounts, and
 * depositLimitsUtil decides whether a reply counts as empty.
 */
class BuilderListItemDepositLimitsCard(private val amountFormatter: AmountFormatter,
                                       private val depositLimitsUtil: DepositLimitsUtil) : GroupListItemBuilder() {

    override fun createViewHolder(itemView: View): DepositLimitsCardHolder
    {
        // The builder's listener is cast unchecked to the holder's generic listener type. It may
        // be null, which the nullable target type allows.
        return DepositLimitsCardHolder(itemView, itemClickListener as GroupListAdapter.OnItemClickListener<GroupListViewHolder<DepositLimitsCardData, DepositLimitsData>>?)
    }

    override fun getViewType(): Int
    {
        // The view type is the hash of the data-holder class, so every card built here reports the
        // same view type.
        return DepositLimitsCardData::class.java.hashCode()
    }

    override fun createView(context: Context, parent: ViewGroup?): View
    {
        return LayoutInflater.from(context).inflate(R.layout.list_item_deposit_limits_card, parent, false)
    }

    inner class DepositLimitsCardHolder(itemView: View, itemClickListener: GroupListAdapter.OnItemClickListener<GroupListViewHolder<DepositLimitsCardData, DepositLimitsData>>?) :
            GroupListViewHolder<DepositLimitsCardData, DepositLimitsData>(itemView, itemClickListener)
    {
        init
        {
            itemView.setOnClickListener(this)
        }

        override fun bind(dataHolder: DepositLimitsCardData, position: Int, previousModel: DepositLimitsCardData?)
        {
            val limitsData = dataHolder.model
            // When the util reports the limits empty, the incomplete container is shown and the
            // limits container hidden, otherwise the reverse. The two containers always get
            // opposite flags. The rows below are bound either way, with null items when
            // depositLimits is null.
            val limitsIncomplete = depositLimitsUtil.isEmpty(limitsData.depositLimits)
            itemView.findViewById<LinearLayout>(R.id.incompleteLimitsContainer).setVisibleOrGone(limitsIncomplete)
            itemView.findViewById<LinearLayout>(R.id.limitsContainer).setVisibleOrGone(!limitsIncomplete)

            val dailyDepositLimit = itemView.findViewById<TextView>(R.id.depositLimitPerDay)
            val dailyDepositRemaining = itemView.findViewById<TextView>(R.id.leftToDepositPerDay)
            bindLimit(
                    dailyDepositLimit, dailyDepositRemaining,
                    limitsData.depositLimits?.day,
                    R.string.deposit_limits_card_dayly_limit, R.string.deposit_limits_card_left_to_deposit
            )

            val weeklyDepositLimit = itemView.findViewById<TextView>(R.id.depositLimitPerWeek)
            val weeklyDepositRemaining = itemView.findViewById<TextView>(R.id.leftToDepositPerWeek)
            bindLimit(
                    weeklyDepositLimit, weeklyDepositRemaining,
                    limitsData.depositLimits?.week,
                    R.string.deposit_limits_card_weekly_limit, R.string.deposit_limits_card_left_to_deposit
            )

            val monthlyDepositLimit = itemView.findViewById<TextView>(R.id.depositLimitPerMonth)
            val monthlyDepositRemaining = itemView.findViewById<TextView>(R.id.leftToDepositPerMonth)
            bindLimit(
                    monthlyDepositLimit, monthlyDepositRemaining,
                    limitsData.depositLimits?.month,
                    R.string.deposit_limits_card_monthly_limit, R.string.deposit_limits_card_left_to_deposit
            )

            // Listeners are set on every bind rather than once in init. Since the target is always
            // this holder, repeating this is harmless.
            itemView.findViewById<RelativeLayout>(R.id.dayLimitContainer).setOnClickListener(this)
            itemView.findViewById<RelativeLayout>(R.id.weekLimitContainer).setOnClickListener(this)
            itemView.findViewById<RelativeLayout>(R.id.monthLimitContainer).setOnClickListener(this)
            itemView.findViewById<RelativeLayout>(R.id.depositLimitIncompleteButton).setOnClickListener(this)
        }

        /**
         * Fills one period row. The limit and remaining strings go through getAmountFromString
         * into the format argument of each string resource. The remaining string is also parsed to
         * a double, and the remaining text is marked activated only when that equals 0.0, e.g. "0"
         * but not "0.01".
         */
        private fun bindLimit(limitTextView: TextView, remainingTextView: TextView, depositItem: DepositItem?, limitStringId: Int, remainingStringId: Int)
        {
            val context = itemView.context
            val depositAmount = amountFormatter.getAmountFromString(depositItem?.limit)
            val remainingAmount = amountFormatter.getAmountFromString(depositItem?.remaining)
            val remainingAmountFloat = amountFormatter.parseDouble(depositItem?.remaining)

            limitTextView.text = context.getString(limitStringId, depositAmount)
            remainingTextView.text = context.getString(remainingStringId, remainingAmount)
            remainingTextView.isActivated = remainingAmountFloat == 0.0
        }

    }

    data class DepositLimitsData(
            val depositLimits: DepositReply? = null
    )

    /**
     * getId returns the constant cardType, so every instance has the same id. isSameAs reports
     * false for any other holder.
     */
    class DepositLimitsCardData(depositLimits: DepositReply?) : GroupListAdapter.DataHolder<DepositLimitsData>(
            DepositLimitsData(depositLimits))
    {
        override fun getId(): Any?
        {
            return cardType
        }

        override fun isSameAs(obj: GroupListAdapter.DataHolder<DepositLimitsData>): Boolean = false

        val cardType: String
            get() = "DepositLimitCard"
    }

    companion object
}
