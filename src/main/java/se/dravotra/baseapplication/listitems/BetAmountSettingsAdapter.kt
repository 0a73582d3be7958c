/*
 * Shows one list row for editing four quick-bet button amounts and stores the edits in
 * BetAmountStore. Tapping a button selects it and shows a seek bar and a reset control; moving the
 * bar writes a new amount for the selected index and repaints that button. Each view holder
 * remembers which indices changed and, through one delayed Handler post, sends one analytics event
 * per changed index with its current stored amount. All rendering goes through bind, which the
 * click listeners call again after they change selectedIndex on the current item.
 */
package se.dravotra.baseapplication.listitems

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.google.android.material.button.MaterialButton
import se.dravotra.baseapplication.R
import se.dravotra.baseapplication.analytics.AnalyticsEventHelper
import se.dravotra.baseapplication.betamount.BetAmountStore
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.gui.lists.GroupListAdapter2
import se.dravotra.gui.lists.GroupListViewHolder
import se.dravotra.gui.utils.setVisibleOrGone
import se.dravotra.nassaumodels.OddsetConfig
import se.dravotra.tools.formatters.AmountFormatter
import se.dravotra.tooltip.TooltipManager.TooltipId
import se.dravotra.tooltip.experience.conditions.providers.Counter
import se.dravotra.tooltip.experience.conditions.providers.CounterId
import kotlin.math.sqrt

class BetAmountSettingsAdapter(private val amountFormatter: AmountFormatter,
                               private val oddsetConfig: OddsetConfig,
                               private val betAmountSettings: BetAmountStore,
                               private val analyticsEventHelper: AnalyticsEventHelper,
                               private val counter: Counter)
  : GroupListAdapter2<BetAmountSettingsAdapter.BetAmountViewHolder, BetAmountSettingsAdapter.BetAmountItem, String>()
{
  companion object

  /**
   * Counter and tooltip ids; the adapter itself increments only EditWagerAmountEvent.
   */
  object EditWagerAmountEvent : CounterId("edit_custom_wager_amount")
  object EditQuickButtonsEvent : CounterId("edit_custom_quick_buttons")
  object CustomAmountEvent : TooltipId("custom_amount")

  /**
   * selectedIndex is the chosen button (0..3) or -1 when none is chosen, which keeps the seek bar
   * and reset hidden.
   */
  class BetAmountItem(var selectedIndex: Int = -1) : GroupListAdapter.DataHolder<String>("")
  {
    override fun getId(): Any
    {
      return key
    }

    /**
     * Returning false makes every comparison report a different item.
     */
    override fun isSameAs(other: GroupListAdapter.DataHolder<String>): Boolean
    {
      return false
    }

    /**
     * A fixed value, so every BetAmountItem returns the same id.
     */
    val key: Int
      get() = 927351
  }

  override fun getViewType(): Int
  {
    // One view type per class, derived from the class object's hash.
    return BetAmountItem::class.java.hashCode()
  }

  override fun createView(context: Context, parent: ViewGroup?): View
  {
    return LayoutInflater.from(context).inflate(R.layout.list_item_betslip_oddset_bet_amount_settings, parent, false)
  }

  override fun createViewHolder(itemView: View): BetAmountViewHolder
  {
    // The adapter's generic listener is cast to the holder-specific type and may be null.
    return BetAmountViewHolder(itemView, itemClickListener as GroupListAdapter.OnItemClickListener<GroupListViewHolder<BetAmountItem, String>>?)
  }

  inner class BetAmountViewHolder internal constructor(itemView: View, clickListener: GroupListAdapter.OnItemClickListener<GroupListViewHolder<BetAmountItem, String>>?) : GroupListViewHolder<BetAmountItem, String>(itemView, clickListener)
  {
    private val button1: MaterialButton
    private val button2: MaterialButton
    private val button3: MaterialButton
    private val button4: MaterialButton
    private val seekBar: SeekBar
    private val reset: View
    /**
     * One flag per button; set by seek bar moves, cleared when the report runs.
     */
    private val amountChanged = booleanArrayOf(false, false, false, false)
    /**
     * Kept as a single instance so the posted Runnable is the same object on every post.
     */
    private val reportAction = { flushChangedAmounts() }
    private var reportScheduled: Boolean = false

    init
    {
      button1 = itemView.findViewById(R.id.list_item_betslip_oddset_bet_amount_settings_1)
      button2 = itemView.findViewById(R.id.list_item_betslip_oddset_bet_amount_settings_2)
      button3 = itemView.findViewById(R.id.list_item_betslip_oddset_bet_amount_settings_3)
      button4 = itemView.findViewById(R.id.list_item_betslip_oddset_bet_amount_settings_4)
      seekBar = itemView.findViewById(R.id.list_item_betslip_oddset_bet_amount_settings_seekbar)
      reset = itemView.findViewById(R.id.list_item_betslip_oddset_bet_amount_settings_reset)
      seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener
      {
        override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean)
        {
          val bettingItem = dataHolder
          val selectedIndex = bettingItem?.selectedIndex ?: -1
          // Only user drags with a selection write to the store; bind sets progress itself with
          // fromUser false, so rebinding never overwrites a stored amount.
          if (fromUser && selectedIndex >= 0)
          {
            betAmountSettings.setBetAmount(selectedIndex, amountForProgress(progress))
            updateButton(selectedIndex)

            if (selectedIndex < amountChanged.size)
            {
              amountChanged[selectedIndex] = true
              scheduleAmountReport()
            }
          }
        }

        override fun onStartTrackingTouch(bar: SeekBar?)
        {
        }

        override fun onStopTrackingTouch(bar: SeekBar?)
        {
        }
      })

      // Shared by all four buttons; indexOfButton maps the tapped view back to 0..3.
      val clickListener = View.OnClickListener { v ->
        val bettingItem = dataHolder
        if (bettingItem != null)
        {
          val selectedIndex: Int = indexOfButton(v)
          // Tapping the already selected button deselects it (-1); tapping another moves the
          // selection.
          bettingItem.selectedIndex = if (selectedIndex == bettingItem.selectedIndex) -1 else selectedIndex
          if (bettingItem.selectedIndex >= 0)
          {
            counter.increment(EditWagerAmountEvent)
          }
          bindItem(bettingItem)
        }
      }

      button1.setOnClickListener(clickListener)
      button2.setOnClickListener(clickListener)
      button3.setOnClickListener(clickListener)
      button4.setOnClickListener(clickListener)

      reset.setOnClickListener {
        val bettingItem = dataHolder
        if (bettingItem != null)
        {
          bettingItem.selectedIndex = -1
          // Clears stored amounts so buttons fall back to the config defaults on the following
          // bind.
          betAmountSettings.clearBetAmounts(0..4)
          bindItem(bettingItem)
        }
      }
    }

    // Reports the edited amounts once, 5 seconds after the first change.
    private fun scheduleAmountReport()
    {
      if (!reportScheduled)
      {
        reportScheduled = true
        Handler().postDelayed(reportAction, 5000)
      }
    }

    /**
     * Runs on the posted callback; clearing reportScheduled first lets the next change schedule a
     * new report.
     */
    private fun flushChangedAmounts()
    {
      reportScheduled = false
      for (i in amountChanged.indices)
      {
        if (amountChanged[i])
        {
          // Reads the latest stored value, so several drags on one button yield one event with the
          // final amount.
          val amount = betAmountSettings.getBetAmount(i, 0)
          analyticsEventHelper.trackCustomWagerAmount(i, amount)
        }
        amountChanged[i] = false
      }
    }

    private fun bindItem(bettingItem: BetAmountItem)
    {
      bind(bettingItem, 0, null)
    }

    override fun bind(dataHolder: BetAmountItem, position: Int, oldNewData: BetAmountItem?)
    {
      // Selection drives visibility: with selectedIndex -1 the reset and seek bar are gone.
      val expanded = dataHolder.selectedIndex >= 0
      reset.setVisibleOrGone(expanded)
      seekBar.setVisibleOrGone(expanded)

      // getOrNull covers selectedIndex -1 or an index past the configured list, giving 0.
      val defaultAmount = oddsetConfig.betButtons.buttonAmounts.getOrNull(dataHolder.selectedIndex) ?: 0

      // When collapsed the bar is parked at 0; when expanded it reflects the stored or default
      // amount.
      seekBar.progress = if (expanded)
        progressFromAmount(betAmountSettings.getBetAmount(dataHolder.selectedIndex, defaultAmount))
      else
        0

      updateButton(0)
      updateButton(1)
      updateButton(2)
      updateButton(3)
    }

    private fun updateButton(index: Int)
    {
      val button = buttonAt(index)
      if (button != null)
      {
        val bettingItem = dataHolder
        // Selected and checked state both follow the item's selectedIndex, so at most one button
        // shows as chosen.
        button.isSelected = bettingItem != null && index == bettingItem.selectedIndex
        button.isChecked = button.isSelected

        // Label shows the stored amount, or the configured default for that index when none is
        // stored.
        button.text = amountFormatter.formatInt(betAmountSettings.getBetAmount(index, oddsetConfig.betButtons.buttonAmounts[index]))
      }
    }

    private fun buttonAt(index: Int): MaterialButton?
    {
      when (index)
      {
        0 -> return button1
        1 -> return button2
        2 -> return button3
        3 -> return button4
      }
      return null
    }

    private fun indexOfButton(view: View): Int
    {
      if (view === button1)
      {
        return 0
      }
      if (view === button2)
      {
        return 1
      }
      if (view === button3)
      {
        return 2
      }
      // Any view other than the four buttons gives -1.
      return if (view === button4) 3 else -1
    }

    // The seek bar progress (0..100) maps quadratically onto the allowed amount range.
    private fun progressFromAmount(amount: Int): Int
    {
      val min = oddsetConfig.betButtons.minimumBet
      val max = oddsetConfig.betButtons.maximumBet
      // Inverse of amountForProgress: with min 10 and max 1000, amount 250 gives sqrt(240 * 10000
      // / 990) = sqrt(2424.2), so 49. An amount below min makes the root NaN, which converts to 0.
      return sqrt(((amount - min) * 10000.0 / (max - min))).toInt().coerceIn(0, 100)
    }

    private fun amountForProgress(progress: Int): Int
    {
      val min = oddsetConfig.betButtons.minimumBet
      val max = oddsetConfig.betButtons.maximumBet
      // Squaring progress gives finer control at low amounts: with min 10, max 1000 and progress
      // 50, 2500 * 990 / 10000 = 247 in integer math, so amount is 257.
      val amount = min + (progress * progress * (max - min) / 10000)
      val step = stepForAmount(amount)
      // Rounds down to the step and clamps: 257 has step 25, 257 % 25 = 7, giving 250.
      return (amount - amount % step).coerceIn(min, max)
    }

    /**
     * Branches are tested in order, so boundary values take the smaller step: 50 gives 5 and 150
     * gives 10.
     */
    private fun stepForAmount(amount: Int) = when (amount)
    {
      in 0..50 -> 5
      in 50..150 -> 10
      in 150..500 -> 25
      else -> 50
    }
  }
}
