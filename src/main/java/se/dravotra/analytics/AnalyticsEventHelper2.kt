/*
 * Turns logger crash-hook messages into analytics events and forwards events and screen views to
 * Analytics. Lazy is needed because Analytics itself takes this helper in its constructor.
 */
package se.dravotra.analytics

import dagger.Lazy
import se.dravotra.tools.logging.Logger

open class AnalyticsEventHelper2(private val analytics: Lazy<Analytics>) : Logger.CrashlyticsHook {

	companion object {}

	override fun log(message: String?, fatal: Boolean) {
		// Null messages are dropped with no event.
		if (message != null) {
			trackEvent(Event("exception_triggered")
				.putParam("description", message)
				.putParam("fatal", fatal))
		}
	}

	fun trackEvent(event: Event) {
		analytics.get().trackEvent(event)
	}

	fun trackScreenView(screenView: GenericAnalyticsScreenView) {
		analytics.get().trackScreenView(screenView)
	}
}
