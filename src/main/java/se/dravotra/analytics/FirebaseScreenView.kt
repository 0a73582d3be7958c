/*
 * Screen-view target holding an Activity and screen name, compared by value.
 */
package se.dravotra.analytics

import android.app.Activity

data class FirebaseScreenView(val activity: Activity, val screenName: String) : ScreenViewTarget
