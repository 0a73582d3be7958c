/*
 * Renders the Oddset bet-amount row of a betslip coupon: four quick-amount buttons, a free-text
 * amount field, a min/max warning, and either a possible-winnings summary or a system max-winnings
 * line. Amounts reach the betslip through setBetAmount. Typed input is held in pendingAmount and
 * editingCouponId, which sit on the adapter and are shared by all its view holders, until the
 * keyboard's Done action or a loss of focus commits it. Int.MIN_VALUE in editingCouponId means no
 * edit is in progress, and resetEditing restores that state after each commit. bind rewrites the
 * field with the watcher muted before it updates the warning and summary.
 */
package se.dravotra.sport.listitems

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import se.dravotra.baseapplication.betamount.BetAmountStore
import se.dravotra.baseapplication.listitems.BetAmountSettingsAdapter
import se.dravotra.gui.lists.GroupListAdapter.DataHolder
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener
import se.dravotra.gui.lists.GroupListAdapter2
import se.dravotra.gui.lists.GroupListViewHolder
import se.dravotra.gui.utils.setVisibleOrGone
import se.dravotra.gui.widget.SvsOddsTextView
import se.dravotra.nassaumodels.OddsetConfig
import se.dravotra.ogemodels.Coupon
import se.dravotra.sport.R
import se.dravotra.tools.DeviceUtil
import se.dravotra.tools.betslip.Betslip
import se.dravotra.tools.formatters.AmountFormatter
import se.dravotra.tools.logging.Logger
import se.dravotra.tooltip.experience.conditions.providers.Counter
import kotlin.math.max

class OddsetBetAmountItem(
    private val amountFormatter: AmountFormatter,
    private val betslip: Betslip<*, *>,
    private val deviceUtil: DeviceUtil,
    private val oddsetConfig: OddsetConfig,
    private val betAmountSettings: BetAmountStore,
    private val counter: Counter,
    private val logger: Logger
) : GroupListAdapter2<OddsetBetAmountItem.BetAmountViewHolder, OddsetBetAmountItem.BetAmountData, Coupon>() {

    /**
     * Last integer parsed from typed text, or 0 when the text is not a valid Int (for example ""
     * or a value too large for Int). It is kept on the adapter, not the holder, so a rebind can
     * show it again.
     */
    private var pendingAmount = 0

    /**
     * Id of the coupon whose field is being typed into, with Int.MIN_VALUE meaning none. Null is a
     * separate value: because null != Int.MIN_VALUE, every check below treats it as an active
     * edit.
     */
    private var editingCouponId: Int? = Int.MIN_VALUE

    /**
     * Every row of this item shares one view type, taken from the data class's hash code.
     */
    override fun getViewType() = BetAmountData::class.java.hashCode()

    override fun createView(context: Context, group: ViewGroup?): View =
        LayoutInflater.from(context).inflate(
            R.layout.list_item_betslip_oddset_bet_amount,
            group,
            false
        )

    /**
     * Narrows the adapter's click listener to the holder type; a null listener stays null.
     */
    override fun createViewHolder(itemView: View) = BetAmountViewHolder(itemView, itemClickListener as OnItemClickListener<GroupListViewHolder<BetAmountData, Coupon>>?)

    inner class BetAmountViewHolder(
        itemView: View,
        clickListener: OnItemClickListener<GroupListViewHolder<BetAmountData, Coupon>>?
    ) : GroupListViewHolder<BetAmountData, Coupon>(itemView, clickListener) {

        private val fixedAmountButton1: MaterialButton =
            itemView.findViewById<MaterialButton>(R.id.list_item_betslip_oddset_bet_amount_1)
        private val fixedAmountButton2: MaterialButton =
            itemView.findViewById<MaterialButton>(R.id.list_item_betslip_oddset_bet_amount_2)
        private val fixedAmountButton3: MaterialButton =
            itemView.findViewById<MaterialButton>(R.id.list_item_betslip_oddset_bet_amount_3)
        private val fixedAmountButton4: MaterialButton =
            itemView.findViewById<MaterialButton>(R.id.list_item_betslip_oddset_bet_amount_4)
        private val amountInput: EditText =
            itemView.findViewById<EditText>(R.id.list_item_betslip_oddset_bet_amount_input)
        private val warningView: View = itemView.findViewById<View>(R.id.list_item_betslip_oddset_bet_amount_warning)
        private val warningText: TextView = itemView.findViewById<TextView>(R.id.list_item_betslip_oddset_bet_amount_warning_text)

        private val summarySection: View = itemView.findViewById<View>(R.id.list_item_betslip_oddset_bet_amount_summary_section)

        private val possibleWinningsText: TextView = itemView.findViewById<TextView>(R.id.list_item_betslip_oddset_bet_amount_possible_winnings)
        private val totalOddsView: SvsOddsTextView = itemView
            .findViewById<SvsOddsTextView>(R.id.list_item_betslip_oddset_bet_amount_total_odds)
            .apply {
                this.setLargeIndicator(true)
            }

        private val systemSection: View = itemView.findViewById<View>(R.id.list_item_betslip_oddset_bet_amount_system_section)
        private val systemMaxWinningsText: TextView = itemView.findViewById<TextView>(R.id.list_item_betslip_oddset_bet_amount_system_max_possible_winnings)

        // Read from the config on each access, so a bind always uses the current limits.
        private val minAmount: Int get() = oddsetConfig.betButtons.minimumBet

        private val maxAmount: Int get() = oddsetConfig.betButtons.maximumBet

        // Kept so the previous watcher can be removed on rebind; otherwise a recycled holder would
        // stack watchers, each tied to an older coupon.
        private var amountWatcher: TextWatcher? = null

        // Set to false while the code writes the field itself, so onTextChanged does not take that
        // text for user typing.
        private var textWatchEnabled = true

        val isTextWatchEnabled get() = textWatchEnabled

        override fun bind(dataHolder: BetAmountData, position: Int, prev: BetAmountData?) {

            // Refilled on every bind with the current minimum and maximum.
            warningText.text = warningText.resources.getString(
                R.string.builder_list_item_betslip_bet_amount_warning_text,
                minAmount,
                maxAmount
            )

            val coupon = dataHolder.model
            // True whenever an edit is active, including the null case.
            if (editingCouponId == null || editingCouponId != Int.MIN_VALUE) {
                // Drop a pending edit that belongs to another coupon
                if (editingCouponId != coupon.id && amountInput.hasFocus()) {
                    editingCouponId = Int.MIN_VALUE
                }
            }
            // Field text and listeners come first, so the warning and summary are applied to a
            // field that already shows this coupon's amount.
            bindListeners(coupon)
            updateWarning(coupon)
            bindSummary(dataHolder, coupon)
        }

        private fun bindListeners(coupon: Coupon) {
            bindAmounts(coupon)
            // Drops the watcher that captured the previously bound coupon before a new one is
            // attached.
            amountInput.removeTextChangedListener(amountWatcher)
            amountWatcher = createAmountWatcher(coupon)
            amountInput.addTextChangedListener(amountWatcher)
            amountInput.setOnEditorActionListener { _, actionId, _ ->
                onEditorDone(actionId)
            }
            amountInput.setOnFocusChangeListener { _, hasFocus ->

                logger.debug("BET: onFocusChange, hasFocus: $hasFocus")
                when {
                    // Gaining focus empties the field with the watcher muted, so the clear alone
                    // does not start an edit or change pendingAmount.
                    hasFocus -> {
                        textWatchEnabled = false
                        amountInput.setText("")
                        textWatchEnabled = true
                        deviceUtil.showKeyboard(amountInput)
                    }
                    else -> {
                        when {
                            // On focus loss an active edit is committed. For example, typing "75"
                            // sets pendingAmount to 75 and editingCouponId to this coupon, and
                            // blurring then sends setBetAmount(id, 75) and increments the counter.
                            editingCouponId == null || Int.MIN_VALUE != editingCouponId -> {
                                updateBetslipAmount(editingCouponId, pendingAmount)
                                counter.increment(BetAmountSettingsAdapter.EditQuickButtonsEvent)
                            }
                            // Without an edit, the field is restored from the coupon. A null
                            // betAmount throws here.
                            coupon.betAmount!! > 0 -> amountInput.setText(coupon.betAmount.toString())
                            else -> amountInput.setText("")
                        }
                        // The restore above runs with the watcher enabled and records an edit, so
                        // the reset must come after it to return to the no-edit state.
                        resetEditing()
                        deviceUtil.hideKeyboard(amountInput)
                    }
                }
            }
            fixedAmountButton1.setOnClickListener { view -> applyFixedAmount(view, coupon) }
            fixedAmountButton2.setOnClickListener { view -> applyFixedAmount(view, coupon) }
            fixedAmountButton3.setOnClickListener { view -> applyFixedAmount(view, coupon) }
            fixedAmountButton4.setOnClickListener { view -> applyFixedAmount(view, coupon) }
        }

        private fun applyFixedAmount(view: View, coupon: Coupon) {
            // Focus is moved and cleared, and editing is reset, so an in-progress typed edit is
            // finished before the fixed amount is sent.
            view.requestFocusFromTouch()
            view.clearFocus()
            resetEditing()

            val amount = getFixedAmount(view)
            val sameAmount = amount == coupon.betAmount
            // Tapping the button that already matches the coupon's amount sends -1 instead. For
            // example, with betAmount 50 and a tapped 50 button, setBetAmount(id, -1) is called.
            val sanitizedAmount = if (sameAmount) -1 else amount
            updateBetslipAmount(coupon.id, sanitizedAmount)
        }

        private fun createAmountWatcher(coupon: Coupon): TextWatcher =
            object : TextWatcher {
                override fun afterTextChanged(s: Editable) {}
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(
                    text: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    when {
                        // Only user typing counts; programmatic writes arrive while the flag is
                        // false.
                        isTextWatchEnabled -> {
                            // Removes the warning state while the user types; updateWarning sets
                            // it again on the next bind.
                            amountInput.isActivated = false
                            editingCouponId = coupon.id
                            logger.debug("BET: onTextChanged: \"$text\", viewholder: ${this@BetAmountViewHolder.hashCode()}, editingCouponId: $editingCouponId")
                            // For example, "250" gives 250, while "" or "12a" gives 0.
                            pendingAmount = try {
                                text.toString().toInt()
                            } catch (ex: NumberFormatException) {
                                0
                            }
                        }
                    }
                }
            }

        // Done commits an active edit and returns true to consume the action; any other action, or
        // Done without an edit, returns false and leaves the IME's default handling.
        private fun onEditorDone(actionId: Int): Boolean =
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    when {
                        editingCouponId == null || Int.MIN_VALUE != editingCouponId -> {
                            logger.debug("BET: setOnEditorActionListener: DONE")
                            updateBetslipAmount(editingCouponId, pendingAmount)
                            resetEditing()

                            true
                        }
                        else -> false
                    }
                }
                else -> false
            }

        private fun resetEditing() {
            // Clearing focus may fire the focus listener, which can commit before the id and
            // amount are reset here.
            amountInput.clearFocus()
            editingCouponId = Int.MIN_VALUE
            pendingAmount = 0
        }

        private fun updateWarning(coupon: Coupon) {
            val amount = coupon.betAmount!!
            // Zero means no bet and shows no warning. With a minimum of 10 and a maximum of 1000,
            // 5 and 1500 warn, while 0 and 10 do not. A null amount throws.
            val shouldShowWarning = (0 < amount && amount < minAmount) || amount > maxAmount
            warningView.setVisibleOrGone(shouldShowWarning)
            amountInput.isActivated = shouldShowWarning
        }

        private fun bindSummary(dataHolder: BetAmountData, coupon: Coupon) {
            // isSystemCoupon is nullable, and null is treated as a non-system coupon.
            if (true == coupon.isSystemCoupon) {
                summarySection.visibility = View.GONE
                systemSection.visibility = View.VISIBLE

                // A negative value is clamped to 0 before formatting; a null value throws.
                val maxPossibleWin = max(0.0, coupon.highestPossibleWin!!)
                val currency = "kr"
                val max = amountFormatter.getAmountFromDouble(maxPossibleWin, currency)

                systemMaxWinningsText.text = max
            } else {
                summarySection.visibility = View.VISIBLE
                systemSection.visibility = View.GONE

                // The totalOdds string is parsed and formatted again so it matches the formatter's
                // output.
                val odds = amountFormatter.formatDouble(amountFormatter.parseDouble(coupon.totalOdds))

                val possibleWin = max(0.0, coupon.possibleWin!!)
                val currency = "kr"
                val amount = amountFormatter.getAmountFromDouble(possibleWin, currency)
                possibleWinningsText.text = possibleWinningsText.resources.getString(
                    R.string.builder_list_item_betslip_bet_amount_possible_winnings,
                    amount
                )
                // The row id is passed along with the odds text.
                totalOddsView.setOddsWithId(odds, dataHolder.id)
            }
        }

        private fun bindAmounts(coupon: Coupon) {
            val couponAmount: Int? = coupon.betAmount
            bindFixedButton(fixedAmountButton1, couponAmount)
            bindFixedButton(fixedAmountButton2, couponAmount)
            bindFixedButton(fixedAmountButton3, couponAmount)
            bindFixedButton(fixedAmountButton4, couponAmount)

            // Muted for the setText calls below, and re-enabled at the end of this method.
            textWatchEnabled = false

            // When this coupon is the one being edited, the typed amount is shown instead of the
            // stored one, so a rebind during typing keeps the user's input.
            val amount: Int? = when (coupon.id) {
                editingCouponId -> {
                    // Only return the pending amount if it's for the same coupon
                    logger.debug("BET: setup. replacing currently edited value for coupon: $editingCouponId with $pendingAmount")
                    pendingAmount
                }
                else -> coupon.betAmount
            }

            // An amount of 0 or less shows an empty field. A null coupon amount throws here.
            if (amount!! > 0) {
                val text = amount.toString()
                amountInput.setText(text)
                when {
                    amountInput.hasFocus() -> {
                        logger.debug("BET: setup: \"$text\"")
                        // While focused, the cursor is placed after the rewritten text so typing
                        // continues at the end.
                        amountInput.setSelection(text.length)
                    }
                }
            } else {
                amountInput.setText("")
            }

            textWatchEnabled = true
        }

        private fun bindFixedButton(button: MaterialButton, couponAmount: Int?) {
            val amount = getFixedAmount(button)
            button.text = amountFormatter.formatInt(amount!!)
            // The button is checked only when its amount equals the coupon's amount.
            button.isChecked = amount == couponAmount
        }

        private fun getFixedAmount(view: View): Int? {
            // The configured amounts are used only when there are exactly four; otherwise the
            // built-in list of four applies.
            val buttons = oddsetConfig.betButtons.buttonAmounts.let {
                if (it.size != 4) listOf(10, 50, 100, 200) else it
            }

            // Buttons are matched by view reference. Each index returns the stored amount for that
            // slot, with the config value as the default. Any other view throws.
            return when (view) {
                fixedAmountButton1 -> betAmountSettings.getBetAmount(0, buttons[0])
                fixedAmountButton2 -> betAmountSettings.getBetAmount(1, buttons[1])
                fixedAmountButton3 -> betAmountSettings.getBetAmount(2, buttons[2])
                fixedAmountButton4 -> betAmountSettings.getBetAmount(3, buttons[3])
                else -> throw IllegalStateException("No fixed bet amount available for view")
            }
        }

        private fun updateBetslipAmount(couponId: Int?, amount: Int?) =
            betslip.setBetAmount(couponId, amount)
    }

    /**
     * The locked flag only affects the row id.
     */
    class BetAmountData(coupon: Coupon, private val locked: Boolean) :
        DataHolder<Coupon>(coupon) {

        /**
         * Separates the open and locked rows of one coupon. For example, id 5 with locked
         * gives 5 * 31 + 2465527 + 1 = 2465683. Large ids wrap in Int arithmetic.
         */
        override fun getId(): Int =
            model.id!! * 31 + 2465527 + if (locked) 1 else 0

        /**
         * Rows count as the same when bet amount, total odds and system flag match. Other fields,
         * such as possible winnings, are not compared.
         */
        override fun isSameAs(other: DataHolder<Coupon>): Boolean {
            val isBothSystem = true == model.isSystemCoupon
            val isOtherSystem = true == other.model.isSystemCoupon

            return model.betAmount == other.model.betAmount &&
                    model.totalOdds == other.model.totalOdds &&
                    isBothSystem == isOtherSystem
        }
    }

    companion object
}
