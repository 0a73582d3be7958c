/*
 * Builds the ordered rows of the profile settings list from the current context's strings. A
 * tooltip toggle and a night mode picker are added only when their feature managers report them as
 * enabled, and a logout button always closes the list. The night mode row's id ties it to the
 * fragment's listener, which re-applies night mode when that row is tapped.
 */
package se.dravotra.baseapplication.myprofile.mobilesettings

import android.content.Context
import se.dravotra.baseapplication.AppResources
import se.dravotra.baseapplication.nightmode.NightModeHelper
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.gui.listitems.BuilderListItemSettingsMultiToggle.ToggleDataHolder
import se.dravotra.gui.listitems.BuilderListItemSettingsMultiToggle.ToggleOption
import se.dravotra.gui.listitems.BuilderListItemTransparentButton.TransparentButtonData
import se.dravotra.gui.listitems.BuilderListItemTransparentButton.ButtonModel
import se.dravotra.gui.listitems.SettingsToggleListItem.SettingsToggleItem
import se.dravotra.tooltip.TooltipManager
import se.dravotra.tools.preferences.Preference

abstract class MyProfileSettingsLoadResultBuilder(
        private val nightModeManager: NightModeHelper,
        private val tooltipTracker: TooltipManager
) {

    /**
     * Rows appear in a fixed order: tooltips, night mode, logout. If both features are off, the
     * list holds only the logout button, so it is never empty.
     */
    open fun buildSettingsItems(context: Context): List<GroupListAdapter.DataHolder<*>> {
        val list = ArrayList<GroupListAdapter.DataHolder<*>>()

        // Tooltip settings
        if (tooltipTracker.isEnabled()) {
            val tooltipsEnabledSetting = Preference(
                    Boolean::class.java,
                    null,
                    "tooltips_settings",
                    "tooltips_enabled",
                    context.getString(AppResources.Strings.my_profile_settings_tooltips_enabled),
                    true)
            list.add(SettingsToggleItem(tooltipsEnabledSetting))
        }

        // Night mode settings
        if (nightModeManager.isNightModeEnabled()) {
            val setting = Preference<Int, Any?>(
                    Int::class.java,
                    null,
                    "profileSettings",
                    "nightMode",
                    context.getString(AppResources.Strings.my_profile_settings_color_scheme),
                    -1)

            // The three options map stored ints to labels in the order auto, dark, light. The auto
            // option's value, -1, is also the last argument given to the Preference above.
            val options = arrayOf(
                    ToggleOption(
                            value = -1,
                            title = context.getString(AppResources.Strings.my_profile_settings_color_scheme_auto),
                            description = context.getString(AppResources.Strings.my_profile_settings_color_scheme_auto_description)),
                    ToggleOption(
                            value = 2,
                            title = context.getString(AppResources.Strings.my_profile_settings_color_scheme_dark),
                            description = context.getString(AppResources.Strings.my_profile_settings_color_scheme_dark_description)),
                    ToggleOption(
                            value = 1,
                            title = context.getString(AppResources.Strings.my_profile_settings_color_scheme_light),
                            description = context.getString(AppResources.Strings.my_profile_settings_color_scheme_light_description)))

            // The id "nightModeSetting" must match the string the fragment's multi toggle listener
            // checks, or tapping this row will not re-apply night mode.
            list.add(ToggleDataHolder(setting, "nightModeSetting", *options))
        }

        // Logout
        val logoutButtonModel = ButtonModel(
                context.getString(AppResources.Strings.my_profile_settings_load_result_logout),
                0,
                enabled = true)
        // This row is drawn by the transparent button builder, whose listener is the view model's
        // logout handler, so a tap on it logs the user out.
        list.add(TransparentButtonData(logoutButtonModel))

        return list
    }

    companion object
}
