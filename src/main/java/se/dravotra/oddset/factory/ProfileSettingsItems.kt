/*
 * Builds the profile settings list for this app by placing its own rows ahead of those from the
 * base builder. Two rows are toggles backed by boolean preferences, each given a group name, key,
 * label and default: cross promotions default to on and the locked bottom bar defaults to off. A
 * bet amount row follows them.
 */
package se.dravotra.oddset.factory

import android.content.Context
import se.dravotra.baseapplication.listitems.BetAmountSettingsAdapter
import se.dravotra.baseapplication.myprofile.mobilesettings.MyProfileSettingsLoadResultBuilder
import se.dravotra.baseapplication.nightmode.NightModeHelper
import se.dravotra.gui.listitems.SettingsToggleListItem.SettingsToggleItem
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.oddset.R
import se.dravotra.tooltip.TooltipManager
import se.dravotra.tools.preferences.Preference

open class ProfileSettingsItems(nightModeManager: NightModeHelper,
                                tooltipTracker: TooltipManager) : MyProfileSettingsLoadResultBuilder(nightModeManager, tooltipTracker) {
    override fun buildSettingsItems(context: Context): List<GroupListAdapter.DataHolder<*>> {
        // The list is mutable so that the base items can be appended to it in apply.
        return mutableListOf<GroupListAdapter.DataHolder<*>>(SettingsToggleItem(
            Preference(Boolean::class.java,
                null,
                "promo_settings",
                "promos_enabled",
                context.getString(R.string.my_profile_settings_load_result_cross_promotions),
                true)),
                SettingsToggleItem(
                        Preference(Boolean::class.java,
                                null,
                                "profileSettings",
                                "lockedBottomBar",
                                context.getString(R.string.my_profile_settings_load_result_lock_bottom_bar),
                                false), "lockedBottomBarSetting"),
                BetAmountSettingsAdapter.BetAmountItem()).apply {
            // Appended after the app's own three rows, so those rows appear above the shared ones.
            addAll(super.buildSettingsItems(context))
        }
    }
}
