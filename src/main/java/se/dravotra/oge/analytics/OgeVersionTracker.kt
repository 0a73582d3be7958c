package se.dravotra.oge.analytics

import dagger.Lazy
import se.dravotra.analytics.Analytics
import se.dravotra.analytics.Tracker

/**
 * Reports the user property "env_va_oge_version" with the download and build version of OGE.
 */
class OgeVersionTracker(analytics: Lazy<Analytics>) : Tracker(analytics) {

    fun createUserProperty(downloadVersion: String, buildVersion: String) {
        setUserProperty("env_va_oge_version", formatVersion(downloadVersion) + " - " + formatVersion(buildVersion))
    }

    private fun formatVersion(version: String): String {
        // An empty download version gives "n/a - B" for build version B.
        return if (version.isEmpty()) "n/a" else version
    }

    companion object
}
