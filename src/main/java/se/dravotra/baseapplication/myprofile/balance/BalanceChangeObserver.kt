/*
 * Forwards each LiveData change to the callback given at construction.
 */
package se.dravotra.baseapplication.myprofile.balance

import androidx.lifecycle.Observer

class BalanceChangeObserver(private val callback: (Any?)-> Unit): Observer<Any?> {
    override fun onChanged(data: Any?) {
        callback(data)
    }
}
