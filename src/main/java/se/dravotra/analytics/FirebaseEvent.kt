/*
 * Event target pairing an event name with an initially empty Android Bundle.
 */
package se.dravotra.analytics

import android.os.Bundle

class FirebaseEvent(val name: String) : EventTarget {
	val bundle: Bundle = Bundle()
}
