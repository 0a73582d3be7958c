/*
 * Passes every observed LiveData value unchanged to the supplied callback.
 */
package se.dravotra.baseapplication.myprofile.information

import androidx.lifecycle.Observer

class InformationChangeObserver(private val callback: (Any?)-> Unit): Observer<Any?> {
    override fun onChanged(data: Any?) {
        callback(data)
    }
}
