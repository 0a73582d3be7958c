package se.dravotra.tools.events

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData

/**
 * A lifecycle aware one time observer. Make sure to remove all reference
 * {@link #removeObservers(LifecycleOwner)} when destroying your Fragment such as in {@link Fragment#onDestroyView()}
 */
class ActionLiveData<T>(): MutableLiveData<T>() {

    /**
     * Registers a Lifecycle aware observer. For an ActionLiveData only one observer is allowed to
     * be registered at a time. Only non-null values are passed on to the observer.
     *
     * @param owner    The LifecycleOwner which controls the observer
     * @param observer The observer that will receive the events
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // If hasObservers() returns true, registration fails with a plain Throwable, so a catch of Exception
        // around this call will not intercept it.
        if(hasObservers()) {
            throw Throwable("#### Only one observer at a time may subscribe to a ActionLiveData. Use 'removeObservers' or similar in onDestroyView of your fragment to solve this problem. #### ")
        }

        super.observe(owner, object : Observer<T> {
            override fun onChanged(t: T?) {
                // Nulls are dropped here, so the caller's observer only ever receives non-null
                // values.
                if (t != null) {
                    observer.onChanged(t)
                    // Called only after the observer has handled the value.
                    this@ActionLiveData.setValue(null)
                }
            }
        })
    }
}
