package se.dravotra.tools.events

/**
 * A class you can add to any LiveData or Rx emitter to make that event consumable.
 * Use this when you want to limit an event to only one subscriber,
 *
 * When you emit a SingleEvent in a LiveData/Rx You should do this:
 * <p>
 * mutableLiveData.postValue(SingleEvent(myEventObject))
 * </>
 *
 * And at the receiver-end you should do something like this:
 * <p>
 * mutableLiveData.observve {
 *  it?.consume()?.let {
 *      //Do something
 *  }
 * }
 * </p>
 */

class SingleEvent<out T : Any>(private val value: T) {
    /**
     * Kept per instance, so each SingleEvent yields its value to one consume() call only.
     */
    private var consumed = false

    /*
    * Gets the value or null is it already has been consumed
     */
    fun consume(): T? = when {
        consumed -> null
        else -> {
            // Only the first call returns the value; every later call returns null.
            consumed = true
            value
        }
    }
}
