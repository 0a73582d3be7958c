package se.dravotra.baseapplication.login

import io.reactivex.functions.Function

// SAM-class wrapping a Kotlin function as an RxJava Function
internal class FunctionAdapter<T, R>(private val function: (T) -> R) : Function<T, R> {
    /**
     * Calls function directly; any exception it throws reaches the Rx chain.
     */
    override fun apply(transformer: T): R = function(transformer)
}
