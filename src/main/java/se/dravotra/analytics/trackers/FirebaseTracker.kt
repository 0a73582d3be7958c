/*
 * Adapts generic analytics input to Firebase Analytics. The transform methods turn generic events,
 * screen views and user properties into Firebase-specific targets through the matching build
 * methods. The track methods cast those targets back to the Firebase types and pass them to the
 * FirebaseAnalytics instance. The accept methods filter out two event names and screen views
 * without a title, and the log methods only write debug lines.
 */
package se.dravotra.analytics.trackers

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.firebase.analytics.FirebaseAnalytics
import se.dravotra.analytics.Analytics
import se.dravotra.analytics.Event
import se.dravotra.analytics.EventTarget
import se.dravotra.analytics.FirebaseEvent
import se.dravotra.analytics.FirebaseScreenView
import se.dravotra.analytics.FirebaseUserProperty
import se.dravotra.analytics.GenericAnalyticsScreenView
import se.dravotra.analytics.GenericAnalyticsUserProperty
import se.dravotra.analytics.ScreenViewTarget
import se.dravotra.analytics.UserPropertyTarget
import se.dravotra.tools.StringUtils
import se.dravotra.tools.logging.Logger

class FirebaseTracker(private val firebase: FirebaseAnalytics, logger: Logger, analytics: Analytics) :
    BaseAnalyticsTracker<EventTarget, UserPropertyTarget, ScreenViewTarget>(logger, analytics) {

    init {
        logger.debug("$TAG FirebaseTracker instantiated.")
    }

    /**
     * The target must be a FirebaseEvent, as produced by buildEvent; any other EventTarget makes
     * the cast throw.
     */
    override fun trackEvent(eventTarget: EventTarget) = sendEvent(eventTarget as FirebaseEvent)

    /**
     * Only FirebaseScreenView targets from buildScreenView pass the cast.
     */
    override fun trackScreenView(screenViewTarget: ScreenViewTarget) = sendScreenView(screenViewTarget as FirebaseScreenView)

    /**
     * Only FirebaseUserProperty targets from buildUserProperty pass the cast.
     */
    override fun trackUserProperty(userPropertyTarget: UserPropertyTarget) =
        sendUserProperty(userPropertyTarget as FirebaseUserProperty)

    override fun transformEvent(genericEvent: Event): EventTarget = buildEvent(genericEvent)

    override fun transformScreenView(screenView: GenericAnalyticsScreenView): ScreenViewTarget = buildScreenView(screenView)

    override fun transformUserProperty(genericUserUserProperty: GenericAnalyticsUserProperty): UserPropertyTarget =
        buildUserProperty(genericUserUserProperty)

    @SuppressLint("MissingPermission")
    override fun startTracking() {
        super.startTracking()
        logger.debug("$TAG FirebaseTracker initialized.")
    }

    /**
     * All three kinds of tracking are switched on unconditionally for this tracker.
     */
    override fun isUserPropertyTrackingEnabled(): Boolean = true
    override fun isEventTrackingEnabled(): Boolean = true
    override fun isScreenViewTrackingEnabled(): Boolean = true

    fun buildUserProperty(genericUserUserProperty: GenericAnalyticsUserProperty): FirebaseUserProperty {
        val property = genericUserUserProperty.property
        // The property value must be a String; any other value type makes this cast throw.
        return FirebaseUserProperty(Pair(property.first, property.second as String))
    }

    override fun logUserProperty(genericUserUserProperty: GenericAnalyticsUserProperty) {
        logger.debug("$TAG FirebaseTracker.logUserProperty: $genericUserUserProperty")
    }

    fun sendUserProperty(userProperty: FirebaseUserProperty) {
        // The pair's first element is the property name and the second is its value.
        firebase.setUserProperty(userProperty.property.first, userProperty.property.second)
    }

    /**
     * Events named configuration_change or orientation_change are rejected, and every other name
     * is accepted.
     */
    override fun acceptEvent(genericEvent: Event): Boolean =
        genericEvent.name != "configuration_change" && genericEvent.name != "orientation_change"

    fun buildEvent(genericEvent: Event): FirebaseEvent {
        val event = FirebaseEvent(genericEvent.name)
        for ((key, value) in genericEvent.getParams()) {
            // Each parameter goes into the bundle under its own key according to its runtime type.
            // Values of any other type, such as Float, are skipped without notice. Lists are
            // stored as parcelable array lists without their elements being checked.
            when (value) {
                is String -> event.bundle.putString(key, value)
                is Boolean -> event.bundle.putBoolean(key, value)
                is Int -> event.bundle.putInt(key, value)
                is Long -> event.bundle.putLong(key, value)
                is Double -> event.bundle.putDouble(key, value)
                is ArrayList<*> -> event.bundle.putParcelableArrayList(key, value as ArrayList<out Parcelable>)
            }
        }
        return event
    }

    override fun logEvent(genericEvent: Event) = logger.debug("$TAG FirebaseTracker.logEvent: $genericEvent")

    /**
     * The event name and the bundle filled by buildEvent go straight to Firebase.
     */
    fun sendEvent(event: FirebaseEvent) = firebase.logEvent(event.name, event.bundle)

    override fun acceptScreenView(screenView: GenericAnalyticsScreenView): Boolean {
        // A screen view with a null or empty title is rejected, as decided by
        // StringUtils.isNotEmpty.
        return StringUtils.isNotEmpty(screenView.title)
    }

    /**
     * A null title becomes an empty screen name, although acceptScreenView already rejects such
     * views.
     */
    fun buildScreenView(screenView: GenericAnalyticsScreenView): FirebaseScreenView =
        FirebaseScreenView(screenView.activity, screenView.title ?: "")

    override fun logScreenView(screenView: GenericAnalyticsScreenView) =
        logger
            .debug(("$TAG FirebaseTracker.logScreenView: [activity = ${screenView.activity}] " +
                    "[fragment name = ${screenView.fragmentName}] - [title = ${screenView.title}]"))

    fun sendScreenView(screenView: FirebaseScreenView) {
        // Passing null as the screen class leaves Firebase to take the class name from the
        // activity.
        firebase.setCurrentScreen(screenView.activity, screenView.screenName, null)
    }

    /**
     * Every user property is accepted; the String cast in buildUserProperty is the only check on
     * it.
     */
    override fun acceptUserProperty(genericUserUserProperty: GenericAnalyticsUserProperty): Boolean = true
}
