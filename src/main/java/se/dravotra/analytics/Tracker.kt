/*
 * Base for trackers: subclasses call setUserProperty, which replaces a null or empty value and
 * pushes the pair through Analytics.
 */
package se.dravotra.analytics

import dagger.Lazy

open class Tracker(private val analytics: Lazy<Analytics>) {
	protected fun setUserProperty(key: String, value: String?) {
		sendUserProperty(createUserProperty(key, value))
	}

	private fun createUserProperty(key: String, value: String?): GenericAnalyticsUserProperty {
		// For example, setUserProperty("plan", "") sends ("plan", "n/a").
		val v = when {
			(value == null || value.isEmpty()) -> "n/a"
			else -> value
		}

		return GenericAnalyticsUserProperty(Pair(key, v))
	}

	private fun sendUserProperty(property: GenericAnalyticsUserProperty) {
		analytics.get().trackUserProperty(property)
	}
}
