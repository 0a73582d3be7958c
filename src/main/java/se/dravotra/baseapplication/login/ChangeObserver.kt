/*
 * Adapts a Kotlin lambda into a LiveData Observer that forwards each value.
 */
package se.dravotra.baseapplication.login

import androidx.lifecycle.Observer

internal class ChangeObserver<T>(private val callback: (T) -> Unit) : Observer<T> {
    override fun onChanged(data: T) {
        callback(data)
    }
}
