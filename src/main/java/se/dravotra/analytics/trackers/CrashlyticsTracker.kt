/*
 * Sends analytics data to Crashlytics: events and screen views become JSON-style log lines through
 * Crashlytics.log, and user properties become typed custom keys. Events named exception_triggered
 * are dropped, screen views with an empty title are skipped, and every user property is accepted.
 * The gson field must be assigned before the first event or screen view arrives, since both
 * message builders call it. Each track method casts back to the concrete type that its transform
 * method produced.
 */
package se.dravotra.analytics.trackers

import android.annotation.SuppressLint
import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import se.dravotra.analytics.Analytics
import se.dravotra.analytics.EventTarget
import se.dravotra.analytics.ScreenViewTarget
import se.dravotra.analytics.UserPropertyTarget
import se.dravotra.analytics.CrashlyticsMessage
import se.dravotra.analytics.CrashlyticsScreenView
import se.dravotra.analytics.CrashlyticsUserProperty
import se.dravotra.analytics.Event
import se.dravotra.analytics.GenericAnalyticsScreenView
import se.dravotra.analytics.GenericAnalyticsUserProperty
import se.dravotra.tools.StringUtils
import se.dravotra.tools.logging.Logger

class CrashlyticsTracker(logger: Logger, analytics: Analytics)
    : BaseAnalyticsTracker<EventTarget, UserPropertyTarget, ScreenViewTarget>(logger, analytics) {

    /**
     * lateinit, so reading it before assignment throws UninitializedPropertyAccessException; in
     * the event or screen view pipeline that surfaces through the base class error handler.
     */
    lateinit var gson: Gson

    init {
        logger.debug("$TAG CrashlyticsTracker instantiated.")
    }

    /**
     * The cast holds because transformEvent returns a CrashlyticsMessage; a different transform
     * result would make it throw ClassCastException.
     */
    override fun trackEvent(event: EventTarget) {
        sendEvent(event as CrashlyticsMessage)
    }

    override fun trackScreenView(screenView: ScreenViewTarget) {
        sendScreenView(screenView as CrashlyticsScreenView)
    }

    override fun trackUserProperty(userProperty: UserPropertyTarget) {
        sendUserProperty(userProperty as CrashlyticsUserProperty)
    }

    override fun transformEvent(genericEvent: Event): EventTarget {
        return toEventMessage(genericEvent)
    }

    override fun transformScreenView(genericScreenView: GenericAnalyticsScreenView): ScreenViewTarget {
        return toScreenViewMessage(genericScreenView)
    }

    override fun transformUserProperty(genericUserProperty: GenericAnalyticsUserProperty): UserPropertyTarget {
        return toUserPropertyEntry(genericUserProperty)
    }

    @SuppressLint("MissingPermission")
    override fun startTracking() {
        // Subscriptions are set up before the initialized message is logged.
        super.startTracking()
        logger.debug("$TAG CrashlyticsTracker initialized.")
    }

    protected fun toUserPropertyEntry(genericUserUserProperty: GenericAnalyticsUserProperty): CrashlyticsUserProperty {
        return CrashlyticsUserProperty(genericUserUserProperty.property)
    }

    protected fun sendUserProperty(userProperty: CrashlyticsUserProperty) {
        // Picks the Crashlytics setter from the runtime type of the pair's second value, using
        // first as the key; any other type, or null, is silently ignored, e.g. a Short value sets
        // nothing.
        with(userProperty.property) {
            when (second) {
                is String -> Crashlytics.setString(first, second as String)
                is Int -> Crashlytics.setInt(first, second as Int)
                is Long -> Crashlytics.setLong(first, second as Long)
                is Boolean -> Crashlytics.setBool(first, second as Boolean)
                is Float -> Crashlytics.setFloat(first, second as Float)
                is Double -> Crashlytics.setDouble(first, second as Double)
                else -> {}
            }
        }
    }

    override protected fun acceptEvent(genericEvent: Event): Boolean {
        // Events with this exact name never reach the Crashlytics log.
        return genericEvent.name != "exception_triggered"
    }

    protected fun toEventMessage(genericEvent: Event): CrashlyticsMessage {
        // Purchase events log only their name, e.g. EVENT: {"ecommerce_purchase"}, which leaves
        // their parameters out of the log.
        if(genericEvent.name == "ecommerce_purchase") {
            return CrashlyticsMessage("EVENT: {\"${genericEvent.name}\"}")
        }
        // Other events embed their parameters as Gson JSON after the name; if getParams returns a
        // map of method to email for an event named login, the line reads EVENT:
        // {"login":{"method":"email"}}.
        return CrashlyticsMessage("EVENT: {\"${genericEvent.name}\":${gson.toJson(genericEvent.getParams())}}")
    }

    protected fun sendEvent(event: CrashlyticsMessage) {
        Crashlytics.log(event.msg)
    }

    protected override fun acceptScreenView(screenView: GenericAnalyticsScreenView): Boolean {
        // Screen views whose title StringUtils.isNotEmpty rejects are not logged.
        return StringUtils.isNotEmpty(screenView.title)
    }

    protected fun toScreenViewMessage(screenView: GenericAnalyticsScreenView): CrashlyticsScreenView {
        // Builds a three-element JSON array of the activity's simple class name, the fragment name
        // and the title, with null replaced by an empty string; activity MainActivity, no fragment
        // and title Home give SCREEN_VIEW: ["MainActivity","","Home"].
        return CrashlyticsScreenView("SCREEN_VIEW: ${gson.toJson(
                listOf(screenView.activity.javaClass.simpleName,
                 screenView.fragmentName ?: "",
                screenView.title ?: ""))}")
    }

    protected fun sendScreenView(screenView: CrashlyticsScreenView) {
        Crashlytics.log(screenView.msg)
    }

    override fun acceptUserProperty(genericUserUserProperty: GenericAnalyticsUserProperty): Boolean = true

    /**
     * Left empty, so accepted items produce no local log output from this tracker.
     */
    override protected fun logEvent(genericEvent: Event) {
    }

    override protected fun logScreenView(screenView: GenericAnalyticsScreenView) {
    }

    override protected fun logUserProperty(genericUserUserProperty: GenericAnalyticsUserProperty) {
    }

    /**
     * All three streams are subscribed when startTracking runs.
     */
    override fun isUserPropertyTrackingEnabled(): Boolean { return true }
    override fun isEventTrackingEnabled(): Boolean { return true }
    override fun isScreenViewTrackingEnabled(): Boolean { return true }
}
