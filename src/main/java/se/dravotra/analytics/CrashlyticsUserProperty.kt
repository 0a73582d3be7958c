/*
 * User-property target holding one key paired with a value of any type.
 */
package se.dravotra.analytics

data class CrashlyticsUserProperty(val property: Pair<String, Any>) : UserPropertyTarget
