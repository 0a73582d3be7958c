/*
 * Fans tracked events, user properties and screen views out through three RxJava publish subjects,
 * which consumers subscribe to via the emitter getters. Publish subjects keep no history, so
 * anything tracked before a subscriber attaches is lost. Construction also installs a process-wide
 * uncaught exception handler that chains to the one set before it.
 */
package se.dravotra.analytics

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import se.dravotra.tools.logging.Logger

class Analytics(private val logger: Logger, private val eventHelper: AnalyticsEventHelper2) {
	private val userPropertySubject = PublishSubject.create<GenericAnalyticsUserProperty>()
	private val eventSubject = PublishSubject.create<Event>()
	private val screenViewSubject = PublishSubject.create<GenericAnalyticsScreenView>()

	companion object {}

	init {
		installUncaughtExceptionHandler()
		logger.debug("Analytics: Analytics singleton object initialized.")
	}

	fun getEventEmitter(): Observable<Event> = eventSubject.share()

	fun getUserPropertyEmitter(): Observable<GenericAnalyticsUserProperty> = userPropertySubject.share()

	fun getScreenViewEmitter(): Observable<GenericAnalyticsScreenView> = screenViewSubject.share()

	private fun installUncaughtExceptionHandler() {
		// Capturing the existing handler lets a crash still reach it after being reported as an
		// event.
		val previousHandler = Thread.getDefaultUncaughtExceptionHandler()

		Thread.setDefaultUncaughtExceptionHandler(
			AnalyticsExceptionHandler(previousHandler, eventHelper, logger)
		)
	}

	fun trackEvent(event: Event) {
		eventSubject.onNext(event)
	}

	fun trackUserProperty(userUserProperty: GenericAnalyticsUserProperty) {
		userPropertySubject.onNext(userUserProperty)
	}

	fun trackScreenView(screenView: GenericAnalyticsScreenView) {
		screenViewSubject.onNext(screenView)
	}
}
