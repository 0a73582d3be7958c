package se.dravotra.api.myprofile.model

import se.dravotra.tools.preferences.PreferenceStore
import java.io.Serializable

data class LocalBooleanSettingModel(var settingsManager: PreferenceStore, val uniqueSettingName: String, val title: String, var hasBottomDivider: Boolean) : Serializable {
    fun toggle() {
        // This goes through the state setter, so the flipped value is saved at once.
        state = !state
    }
    // Read once on creation; every change is written back to the settings manager
    var state: Boolean = settingsManager.getBoolean(null, uniqueSettingName, false)
        set(value) {
            field = value
            // This runs on every assignment, even when the value has not changed.
            settingsManager.putBoolean(null, uniqueSettingName, field)
        }
}
