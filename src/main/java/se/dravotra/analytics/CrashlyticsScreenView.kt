/*
 * Screen-view target holding a single message string, compared by value.
 */
package se.dravotra.analytics

data class CrashlyticsScreenView(val msg: String) : ScreenViewTarget
