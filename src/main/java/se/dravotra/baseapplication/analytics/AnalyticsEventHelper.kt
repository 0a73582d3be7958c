/*
 * Builds named analytics events with string or number parameters for login, deposits, local
 * notifications, the betslip, game monitoring, outbound links, orientation, night mode and custom
 * wager amounts, and passes each one to trackEvent inherited from AnalyticsEventHelper2. Most
 * methods are stateless; trackDeposit alone keeps state, a preference flag that it reads before
 * sending and clears afterwards so that only the first deposit is reported as such.
 */
package se.dravotra.baseapplication.analytics

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import se.dravotra.analytics.Analytics
import se.dravotra.analytics.AnalyticsEventHelper2
import se.dravotra.analytics.Event
import se.dravotra.swagger.model.ApiOddsetDraw
import se.dravotra.tools.preferences.PreferenceStore

class AnalyticsEventHelper(analytics: dagger.Lazy<Analytics>, private val settingsManager: PreferenceStore) :
    AnalyticsEventHelper2(
    analytics
) {
    fun trackLogin(loginMethod: AppLoginMethod) {
        trackLoginResult(loginMethod, null)
    }

    /**
     * A null errorCode means success; for example MANUAL with errorCode 401 sends signup_method
     * "username.error:401" and login_status "login failure", while BANKID with null sends "bankid"
     * and "login success".
     */
    fun trackLoginResult(loginMethod: AppLoginMethod, errorCode: Int? = null) {
        val event = Event("user_login")

        val signupMethod = if (errorCode == null) loginMethod.methodName else loginMethod.methodName + ".error:" + errorCode

        event.putParam("signup_method", signupMethod)
        event.putParam("login_status", if (errorCode == null) "login success" else "login failure")
        trackEvent(event)
    }

    enum class AppLoginMethod(val methodName: String) {
        BANKID("bankid"), MANUAL("username");
    }

    fun trackDeposit(amount: String, success: Boolean) {
        // The flag defaults to true when the preference is absent, so the first call on a fresh
        // install reports first_deposit "yes".
        val isFirstDeposit = settingsManager.getBoolean("ga_settings_context_name", "ga_settings_first_deposit", true)
        // An amount that is not a whole number, such as "12.50" or an empty string, fails toLong
        // and is sent as -1.
        val amountNumber: Number = try {
            amount.toLong()
        } catch (e: Exception) {
            -1
        }

        val event = Event("user_deposits")
        event.putParam("deposit_status", if (success) "success" else "failure")
        event.putParam("deposit_method", "swish")
        event.putParam("deposit_amount", amountNumber)
        event.putParam("first_deposit", if (isFirstDeposit) "yes" else "no")

        trackEvent(event)

        // The flag is cleared after the event is sent whether or not the deposit succeeded, so
        // every later call reports "no".
        if (isFirstDeposit) {
            settingsManager.putBoolean("ga_settings_context_name", "ga_settings_first_deposit", false)
        }
    }

    fun trackLocalNotificationCreate() {
        trackEvent(Event("local_notification_create"))
    }

    fun trackBetslipOpen() {
        trackEvent(Event("betslip_open"))
    }

    fun trackGameMonitor(draw: ApiOddsetDraw?) {
        // A null draw sends no event at all; a missing category or sport name is sent as "n/a".
        draw?.let {
            val event = Event("monitor_game")
            event.putParam("game_type", it.category ?: "n/a")
            event.putParam("sport_type", it.sport?.name ?: "n/a")
            trackEvent(event)
        }
    }

    fun trackOutboundLink(url: String?, linkText: String?) {
        val event = Event("outbound_link")
        event.putParam("link_text", linkText ?: "")
        event.putParam("link_url", url ?: "")
        trackEvent(event)
    }

    fun trackOrientationChange(orientation: Int) {
        // Any orientation other than ORIENTATION_PORTRAIT, including an undefined value, is
        // reported as "landscape".
        trackEvent(Event("orientation_change").putParam("new_orientation", if (orientation == Configuration.ORIENTATION_PORTRAIT) "portrait" else "landscape"))
    }

    fun trackNightMode(nightMode: Int) {
        // An integer that matches none of the AppCompatDelegate night-mode constants is reported
        // as "unknown_mode".
        val modeAsString = when (nightMode) {
            AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY -> "night_auto_battery"
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> "night_follow_system"
            AppCompatDelegate.MODE_NIGHT_NO -> "night_no"
            AppCompatDelegate.MODE_NIGHT_UNSPECIFIED -> "night_unspecified"
            AppCompatDelegate.MODE_NIGHT_YES -> "night_yes"
            else -> "unknown_mode"
        }

        trackEvent(Event("set_night_mode").putParam("mode", modeAsString))
    }

    fun trackCustomWagerAmount(buttonIndex: Int, value: Int) {
        trackEvent(Event("set_custom_wager_amount").putParam("button_index", buttonIndex).putParam("value", value))
    }
}
