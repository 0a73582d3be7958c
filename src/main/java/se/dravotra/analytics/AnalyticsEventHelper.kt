package se.dravotra.analytics

import a.a_2
import se.dravotra.tools.logging.Logger

open class AnalyticsEventHelper(private val analytics: a_2<Analytics>) : Logger.CrashlyticsHook {

	companion object

	/**
	 * A null message is dropped; otherwise it becomes an "exception_triggered" event carrying the
	 * description and fatal flag.
	 */
	override fun log(message: String?, fatal: Boolean) {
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
