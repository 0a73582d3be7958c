/*
 * Screen view passed through Analytics; fragment name and title may be null.
 */
package se.dravotra.analytics

import android.app.Activity

data class GenericAnalyticsScreenView(
	val activity: Activity,
	val fragmentName: String?,
	val title: String?
)
