/*
 * Decides which tooltips may be shown and records each one once it has been shown. A tooltip
 * passes when its id has no stored flag in the "tooltipTracker" settings group and its conditions
 * pass. Conditions need the build flag, the user setting and the condition evaluator to agree.
 * markShown stores the flag that isDismissed reads and bumps a counter that hasRecordedAction
 * checks.
 */
package se.dravotra.tooltip

import android.content.res.Resources
import se.dravotra.gui.R
import se.dravotra.tools.logging.Logger
import se.dravotra.tools.preferences.PreferenceStore
import se.dravotra.tooltip.experience.ConditionEvaluator
import se.dravotra.tooltip.experience.conditions.Condition
import se.dravotra.tooltip.experience.conditions.providers.Counter
import se.dravotra.tooltip.experience.conditions.providers.CounterId

class TooltipManager(
        private val experience: ConditionEvaluator,
        settingsManager: PreferenceStore,
        private val counter: Counter,
        resources: Resources,
        logger: Logger
) {

    private val settings = settingsManager
    /**
     * Read once at construction; if the resource lookup throws, the failure is logged and tooltips
     * stay enabled.
     */
    private val enabled =
            try {
                resources.getBoolean(R.bool.tooltipsEnabledInBuild)
            }catch (e: Exception){
                logger.fatal("isTooltipsEnabledInBuild failed", e)
                true
            }


    companion object {
        private var tooltipsSuppressed = false
    }

    fun isEnabled(): Boolean = enabled

    /**
     * Argument order is priority: the first candidate that passes wins, and null comes back when
     * none pass or none are given.
     */
    fun firstVisible(vararg tooltip: Tooltip): Tooltip? {
        for (candidate in tooltip) {
            if (shouldShow(candidate)) {
                return candidate
            }
        }
        return null
    }

    fun shouldShow(tooltip: Tooltip): Boolean {
        return canShow(tooltip.id, *tooltip.conditions)
    }

    fun canShow(tooltipId: TooltipId, vararg conditions: Condition): Boolean {
        // The && short-circuits, so conditions are never evaluated for a dismissed id.
        return !isDismissed(tooltipId) && conditionsMet(*conditions)
    }

    /**
     * Checked in order: build flag, then user setting (true when unset), then the evaluator.
     */
    fun conditionsMet(vararg conditions: Condition): Boolean {

        //Global stop sign set by the build
        if (!enabled) {
            return false
        }

        if (tooltipsSuppressed) {
            return true
        }

        //Tooltips switched off in the settings
        if (!settings.getBoolean("tooltips_settings", "tooltips_enabled", true)) {
            return false
        }

        return experience.evaluate(*conditions)
    }

    fun isDismissed(id: TooltipId): Boolean {
        //While suppressed, no tooltip counts as dismissed
        if (tooltipsSuppressed) {
            return false
        }

        // A missing flag reads as false, so a tooltip that was never recorded counts as not
        // dismissed.
        return settings.getBoolean("tooltipTracker", id.name, false)
    }

    /**
     * After markShown on a BookmarkId tooltip, canShow(BookmarkId) returns false on later calls,
     * since the flag is persisted.
     */
    fun markShown(tooltip: Tooltip) {
        tooltip.isShown = true
        settings.putBoolean("tooltipTracker", tooltip.id.name, true)
        counter.increment(TooltipDismissedCondition)
    }

    /**
     * True once markShown has run at least once.
     */
    fun hasRecordedAction(): Boolean {
        return counter.getValue(TooltipDismissedCondition) > 0
    }

    class Tooltip(
            val id: TooltipId,
            val text: String,
            val longText: String = "",
            vararg inConditions: Condition) {
        val conditions = inConditions
        var isShown = false
        var isExpanded = false
        var arrowGravity: Int? = null
            private set
        var arrowPosition: Float? = null
            private set

        /**
         * Sets the arrow gravity and position together and returns this, so it can be chained
         * after construction.
         */
        fun withArrow(gravity: Int, position: Float): Tooltip {
            this.arrowGravity = gravity
            this.arrowPosition = position
            return this
        }

        override fun toString(): String {
            return id.name
        }
    }

    /**
     * name is the persistence key, so two ids sharing a name share one dismissal flag.
     */
    abstract class TooltipId (val name: String)
    object NotSetId: TooltipId("not_set")
    object MinistatId: TooltipId("ministat")
    object BookmarkId: TooltipId("bookmark")
    object QuickFilterId: TooltipId("quick_filter")
    object HotFilterId: TooltipId("hot_filter")
    object AdvancedFilterId: TooltipId("advanced_filter")
    object MinistatOpenedCondition :  CounterId("ministat_opened")
    object QuickFilterUsedCondition :  CounterId("quick_filter_used")
    object HotFilterUsedCondition :  CounterId("hot_filter_used")
    object AdvancedFilterUsedCondition :  CounterId("advanced_filter_used")
    /**
     * markShown increments this counter.
     */
    object TooltipDismissedCondition :  CounterId("tooltip_dismissed")
}
