/*
 * User property passed through Analytics: one key paired with any value.
 */
package se.dravotra.analytics

data class GenericAnalyticsUserProperty(val property: Pair<String, Any>)
