/*
 * Routes three streams from Analytics (user properties, events and screen views) through a
 * pipeline that a subclass fills in. In each pipeline, accept filters a generic item, log sees
 * each accepted item, transform turns it into the subclass's target type, and track sends it on.
 * startTracking builds one subscription per stream, and only when that stream's enable check
 * returns true. The trackingEnabled flag is read for every item at delivery time, so turning it
 * off still runs filtering, logging and transforming but skips sending. Stream errors go to the
 * logger both as fatal and as recorded exceptions.
 */
package se.dravotra.analytics.trackers

import android.annotation.SuppressLint
import se.dravotra.analytics.Analytics
import se.dravotra.analytics.EventTarget
import se.dravotra.analytics.ScreenViewTarget
import se.dravotra.analytics.UserPropertyTarget
import se.dravotra.analytics.Event
import se.dravotra.analytics.GenericAnalyticsScreenView
import se.dravotra.analytics.GenericAnalyticsUserProperty
import se.dravotra.tools.logging.Logger

/**
 * Base class for a class sending data to a service.
 */
abstract class BaseAnalyticsTracker<EVENT : EventTarget, USERPROPERTY : UserPropertyTarget, PAGESCREEN : ScreenViewTarget>(
        val logger: Logger,
        private val analytics: Analytics) {
    val TAG = "Analytics"
    /**
     * Open so a subclass can override it; because it is checked per item, items still pass accept,
     * log and transform when it is false but are never tracked.
     */
    open val trackingEnabled = true

    /**
     * Each call adds new subscriptions, so calling it twice delivers every item to track twice;
     * nothing here keeps the subscriptions so they could be cancelled.
     */
    open fun startTracking() {
        if (isUserPropertyTrackingEnabled())
            subscribeUserProperties()
        if (isEventTrackingEnabled())
            subscribeEvents()
        if (isScreenViewTrackingEnabled())
            subscribeScreenViews()
    }

    /**
     * The result of subscribe is not stored, which this lint suppression allows.
     */
    @SuppressLint("CheckResult")
    private fun subscribeUserProperties() {
        // Order is filter, log, transform, send: log only sees accepted items and transform never
        // receives rejected ones. Under the Rx contract an error ends this stream, so later user
        // properties are not received.
        analytics.getUserPropertyEmitter()
                .filter { acceptUserProperty(it) }
                .doOnNext { logUserProperty(it) }
                .map { transformUserProperty(it) }
                .subscribe({ if (trackingEnabled) trackUserProperty(it) },
                        { logError("error while receiving user property:", it) })
    }

    @SuppressLint("CheckResult")
    private fun subscribeEvents() {
        // Same pipeline as for user properties; an exception thrown in transformEvent becomes a
        // stream error and goes to the handler below.
        analytics.getEventEmitter()
                .filter { acceptEvent(it) }
                .doOnNext { logEvent(it) }
                .map { transformEvent(it) }
                .subscribe({ if (trackingEnabled) trackEvent(it) },
                        { logError("error while receiving event:", it) })
    }

    @SuppressLint("CheckResult")
    private fun subscribeScreenViews() {
        analytics.getScreenViewEmitter()
                .filter { acceptScreenView(it) }
                .doOnNext { logScreenView(it) }
                .map { transformScreenView(it) }
                .subscribe({ if (trackingEnabled) trackScreenView(it) },
                        { logError("error while receiving screen view:", it) })
    }

    /**
     * Sends the same prefixed message to both outputs, e.g. "Analytics: error while receiving
     * event: " together with the throwable.
     */
    private fun logError(msg: String, error: Throwable) {
        logger.fatal("$TAG: $msg ", error)
        logger.recordException("$TAG: $msg ", error)
    }

    // things to override

    protected abstract fun trackEvent(event: EVENT)
    protected abstract fun trackScreenView(screenView: PAGESCREEN)
    protected abstract fun trackUserProperty(userProperty: USERPROPERTY)

    /**
     * Returning false drops the item before it is logged or transformed.
     */
    protected abstract fun acceptEvent(genericEvent: Event): Boolean
    protected abstract fun acceptScreenView(genericScreenView: GenericAnalyticsScreenView): Boolean
    protected abstract fun acceptUserProperty(genericUserProperty: GenericAnalyticsUserProperty): Boolean

    /**
     * Its result is what the matching track method receives, so the track method may rely on the
     * concrete type returned here.
     */
    protected abstract fun transformEvent(genericEvent: Event): EVENT
    protected abstract fun transformScreenView(genericScreenView: GenericAnalyticsScreenView): PAGESCREEN
    protected abstract fun transformUserProperty(genericUserProperty: GenericAnalyticsUserProperty): USERPROPERTY

    protected abstract fun logEvent(genericEvent: Event)
    protected abstract fun logScreenView(genericScreenView: GenericAnalyticsScreenView)
    protected abstract fun logUserProperty(genericUserProperty: GenericAnalyticsUserProperty)


    /**
     * Each of these gates one subscription in startTracking; false skips it.
     */
    protected abstract fun isUserPropertyTrackingEnabled(): Boolean
    protected abstract fun isEventTrackingEnabled(): Boolean
    protected abstract fun isScreenViewTrackingEnabled(): Boolean
}
