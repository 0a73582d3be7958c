/*
 * Sets analytics user properties through Tracker.setUserProperty. Player-session and collect-login
 * replies both mark the user as logged in and record the reply's segment id when one is present.
 * trackUserContext records the login state and the night-mode resource flag, without a segment id.
 * Every path ends in addAttributes, which also writes the build type and version each time it
 * runs.
 */
package se.dravotra.baseapplication.analytics

import android.content.res.Resources
import se.dravotra.analytics.Analytics
import se.dravotra.analytics.Tracker
import se.dravotra.baseapplication.AppResources
import se.dravotra.baseapplication.BuildConfig
import se.dravotra.swagger.model.CollectLoginReply
import se.dravotra.swagger.model.CreatePlayerSessionReply
import se.dravotra.tools.DeviceInfo

class AnalyticsUserHelper(private val deviceInfo: DeviceInfo, analytics: dagger.Lazy<Analytics>) :
    Tracker(analytics) {

    fun trackPlayerSession(reply: CreatePlayerSessionReply?) {
        addUserAttributes(null, reply?.session?.userSegmentId, true)
    }

    fun trackCollectLogin(reply: CollectLoginReply?) {
        addUserAttributes(null, reply?.session?.userSegmentId, true)
    }

    fun trackUserContext(resources: Resources?, isLoggedIn: Boolean) {
        addUserAttributes(resources, null, isLoggedIn)
    }

    /**
     * The segment id is written only when non-null, and night mode only when resources are given;
     * the other properties are written on every call. A BUILD_TYPE of "debug" is reported as
     * "test", and any other build type as "release".
     */
    private fun addUserAttributes(resources: Resources?, userSegmentId: Int?, isLoggedIn: Boolean) {
        userSegmentId?.let {
            setUserProperty("user_segment_id", "$it")
        }
        setUserProperty("user_logged_in", if (isLoggedIn) "yes" else "no")
        setUserProperty("env_va_build_type", if (BuildConfig.BUILD_TYPE == "debug") "test" else "release")
        setUserProperty("env_va_build_version", deviceInfo.versionName)
        resources?.let { setUserProperty("night_mode", if (it.getBoolean(AppResources.BoolResources.night_mode)) "yes" else "no") }
    }

    companion object
}
