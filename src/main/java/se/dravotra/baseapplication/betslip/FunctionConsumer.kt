/*
 * Adapts a Kotlin function to an RxJava Consumer, passing each accepted value to it.
 */
package se.dravotra.baseapplication.betslip

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) = function.invoke(t)
}
