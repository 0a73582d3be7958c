/*
 * Shows an integer setting in a grouped list as a title, a subtitle and up to four toggle buttons.
 * ToggleDataHolder pairs the setting with its options and maps between a stored value and a button
 * index. ToggleViewHolder first shows one button per option, then attaches a checked listener,
 * then checks the button for the stored value. When the user checks another button, the listener
 * writes that option's value back through PreferenceStore and reports a click.
 */
package se.dravotra.gui.listitems

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.google.android.material.button.MaterialButtonToggleGroup
import se.dravotra.gui.R
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.gui.lists.GroupListAdapter2
import se.dravotra.gui.lists.GroupListViewHolder
import se.dravotra.tools.logging.Logger
import se.dravotra.tools.preferences.PreferenceStore
import se.dravotra.tools.settings.SettingUI

class BuilderListItemSettingsMultiToggle(
    private val settingsManager: PreferenceStore,
    private val logger: Logger)
    : GroupListAdapter2<BuilderListItemSettingsMultiToggle.ToggleViewHolder,
    BuilderListItemSettingsMultiToggle.ToggleDataHolder, SettingUI<Int, *>>() {

    /**
     * Uses the hash of the ToggleDataHolder class object, so every item from this builder shares
     * one view type within a run.
     */
    override fun getViewType(): Int = ToggleDataHolder::class.java.hashCode()

    override fun createView(context: Context, group: ViewGroup?): View =
        LayoutInflater.from(context).inflate(R.layout.list_item_settings_multi_toggle, group, false)

    override fun createViewHolder(view: View): ToggleViewHolder = newViewHolder(view)

    fun newViewHolder(itemView: View): ToggleViewHolder {
        // itemClickListener has to be set before holders are created, because a null value fails
        // this cast to ToggleViewHolder's non-null listener type.
        @Suppress("UNCHECKED_CAST")
        val clickListener = itemClickListener as GroupListAdapter.OnItemClickListener<GroupListViewHolder<ToggleDataHolder, SettingUI<Int, *>>>
        return ToggleViewHolder(itemView, clickListener)
    }

    inner class ToggleViewHolder(
        itemView: View,
        clickListener: GroupListAdapter.OnItemClickListener<GroupListViewHolder<ToggleDataHolder, SettingUI<Int, *>>>)
        : GroupListViewHolder<ToggleDataHolder, SettingUI<Int, *>>(itemView, clickListener) {

        private val titleView = itemView.findViewById<TextView>(R.id.list_item_settings_multi_toggle_title)
        private val toggleGroup = itemView.findViewById<MaterialButtonToggleGroup>(R.id.list_item_settings_multi_toggle_group)
        private val subtitleView = itemView.findViewById<TextView>(R.id.list_item_settings_multi_toggle_subtitle)
        private var clickEnabled = true

        init {
            toggleGroup.setOnClickListener(this)
        }

        /**
         * Buttons are trimmed first, so the button checked in bindData is one that is still shown
         * in the group.
         */
        override fun bind(dataHolder: ToggleDataHolder, position: Int, previous: ToggleDataHolder?) {
            bindButtons(dataHolder)
            // Both flags keep their initial values, since their setters are private and never
            // called, so the listener is attached again on every bind.
            if (dataHolder.listenerPending && !dataHolder.listenerAttached) {
                bindClickListener(dataHolder)
            }
            bindData(dataHolder)
        }

        private fun bindButtons(dataHolder: ToggleDataHolder) {
            val optionCount = dataHolder.options.size
            // Walks backwards over every button; buttons without an option are hidden, not removed.
            // With 2 options and 4 buttons, buttons 3 and 2 are hidden and 1 and 0 get titles.
            for (i in toggleGroup.childCount - 1 downTo 0) {
                val button = toggleGroup.getChildAt(i) as Button
                if (optionCount > i) {
                    button.visibility = View.VISIBLE
                    button.text = dataHolder.options[i].title
                } else {
                    button.visibility = View.GONE
                }
            }
        }

        private fun bindClickListener(dataHolder: ToggleDataHolder) {
            val preference = dataHolder.model
            // The store loads the preference here, before bindData reads model.value later in the
            // same bind.
            settingsManager.load(preference)
            // Clearing first keeps a single listener on the group, so a recycled row never writes
            // into the preference of an item it showed earlier.
            toggleGroup.clearOnButtonCheckedListeners()
            toggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
                if (isChecked) {
                    // Goes from button id to index to value: with option values 10, 20 and 30,
                    // checking multi_toggle_2 gives index 1 and saves 20; an unknown id maps to
                    // index 0.
                    preference.value = dataHolder.valueAtIndex(indexOfButtonId(checkedId))
                    settingsManager.save(preference)
                    if (clickEnabled) {
                        this.onClick(itemView)
                    }
                } else {
                    // An uncheck is answered by checking the button for the stored value again, so
                    // the group keeps showing the saved selection.
                    bindData(dataHolder)
                }
            }
        }

        private fun bindData(dataHolder: ToggleDataHolder) {
            val preference = dataHolder.model
            // Only integer settings are shown; for any other type a warning is logged and the row
            // keeps the text and checked state it had before.
            if (preference.type == Int::class.java) {
                titleView.text = preference.title
                subtitleView.text = dataHolder.selectedTitle
                val selectedIndex = dataHolder.selectedIndex
                // The check below also fires the checked listener, which saves the same value
                // again; clearing clickEnabled stops that from being reported as a user click.
                clickEnabled = false
                toggleGroup.check(buttonIdForIndex(selectedIndex))
                clickEnabled = true
            } else {
                logger.warn("BuilderListItemSettingsMultiToggle: data type not of expected type Integer, was: " + preference.type)
            }
        }

        private fun buttonIdForIndex(index: Int): Int =
            when (index) {
                0 -> R.id.multi_toggle_1
                1 -> R.id.multi_toggle_2
                2 -> R.id.multi_toggle_3
                3 -> R.id.multi_toggle_4
                else -> 0
            }

        private fun indexOfButtonId(buttonId: Int): Int =
            when (buttonId) {
                R.id.multi_toggle_1 -> 0
                R.id.multi_toggle_2 -> 1
                R.id.multi_toggle_3 -> 2
                R.id.multi_toggle_4 -> 3
                else -> 0
            }

    }

    class ToggleDataHolder(
        settings: SettingUI<Int, *>,
        private val key: Any,
        vararg val options: ToggleOption)
        : GroupListAdapter.DataHolder<SettingUI<Int, *>>(settings) {

        var listenerPending = true
            private set
        var listenerAttached = false
            private set

        override fun getId(): Any = key

        /**
         * Returns the first option whose value equals the stored one: with values 10, 20 and 30, a
         * stored 20 gives 1 and a stored 99 falls back to 0. A null stored value throws at the !!
         * operator.
         */
        val selectedIndex: Int
            get() {
                val value = model.value!!.toInt()
                val optionCount = options.size
                for (i in 0 until optionCount) {
                    if (options[i].value == value) {
                        return i
                    }
                }
                // return default
                return 0
            }

        val selectedTitle: String
            get() {
                val index = selectedIndex
                // getOrNull covers an empty option list, where the fallback index 0 has no option
                // and the subtitle becomes empty.
                return options.getOrNull(index)?.description ?: ""
            }

        fun valueAtIndex(index: Int): Int {
            // An out-of-range index falls back to the first option, which needs at least one
            // option or options[0] throws.
            val safeIndex = options.getOrNull(index) ?: options[0]
            return safeIndex.value
        }
    }

    class ToggleOption(
        val value: Int,
        val title: String,
        val description: String)
}
