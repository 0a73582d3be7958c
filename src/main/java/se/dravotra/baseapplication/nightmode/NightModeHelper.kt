/*
 * Applies a night-mode value saved under "profileSettings"/"nightMode" to AppCompat, gated by a
 * build-time boolean resource that is read once at construction. applyNightMode sets the mode on
 * one activity and as the process default, then reports it to analytics. reapplyNightMode only
 * resets the default. Both do nothing unless the flag is true and a value has been saved.
 */
package se.dravotra.baseapplication.nightmode

import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import se.dravotra.baseapplication.AppResources
import se.dravotra.baseapplication.analytics.AnalyticsEventHelper
import se.dravotra.tools.logging.Logger
import se.dravotra.tools.preferences.PreferenceStore

class NightModeHelper(private val settingsManager: PreferenceStore,
                      private val analyticsEventHelper: AnalyticsEventHelper,
                      resources: Resources,
                      logger: Logger) {

    /**
     * If the resource lookup throws, the error is logged as fatal and night mode is treated as
     * enabled.
     */
    private val nightModeEnabled: Boolean = try {
        resources.getBoolean(AppResources.BoolResources.nightModeEnabledInBuild)
    } catch (e: Exception) {
        // If resource id is missing by error
        logger.fatal("isNightModeEnabledInBuild failed", e)
        true
    }

    fun isNightModeEnabled(): Boolean {
        return nightModeEnabled
    }

    fun applyNightMode(activity: AppCompatActivity) {
        if (nightModeEnabled) {
            // Without a saved value AppCompat's current mode is left alone, rather than applying
            // getSavedNightMode's -1 fallback.
            if (settingsManager.contains("profileSettings", "nightMode")) {
                val nightMode = getSavedNightMode()
                // The local mode affects this activity, while setDefaultNightMode covers
                // activities AppCompat creates afterwards.
                activity.delegate.localNightMode = nightMode
                AppCompatDelegate.setDefaultNightMode(nightMode)
                analyticsEventHelper.trackNightMode(nightMode)
            }
        }
    }

    fun reapplyNightMode() {
        if (nightModeEnabled) {
            if (settingsManager.contains("profileSettings", "nightMode")) {
                AppCompatDelegate.setDefaultNightMode(getSavedNightMode())
            }
        }
    }

    fun getSavedNightMode(): Int {
        // Returns -1 when nothing is stored, so callers that skip the contains check receive -1.
        return settingsManager.getInt("profileSettings", "nightMode", -1)
    }
}
