package se.dravotra.oddset

import io.reactivex.functions.Consumer

/** Adapts a Kotlin function to an RxJava [Consumer]. */
class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    /**
     * Exceptions thrown by the function propagate unchanged to RxJava.
     */
    override fun accept(value: T) = function(value)
}
