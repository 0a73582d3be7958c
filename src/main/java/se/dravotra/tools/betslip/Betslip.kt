package se.dravotra.tools.betslip

import io.reactivex.Observable

interface Betslip<Holder : BetslipHolder<*>, Response> {

    fun getId(): String

    /**
     * Emits the betslip itself on each change, so subscribers read its current state.
     */
    fun getChangesObservable(): Observable<Betslip<Holder, Response>>
    fun hasChanges(): Boolean

    fun getHolders(): Observable<Holder>
    fun getSelectedHolders(): Observable<Holder>

    /**
     * Indices are nullable throughout; what null means is left to each implementation.
     */
    fun setSelectedIndex(index: Int?)

    fun clear()
    fun removeAt(index: Int?)
    fun moveItem(fromPosition: Int?, toPosition: Int?)
    fun canMerge(item: Any?, item2: Any?, item3: Any?): Boolean

    fun refresh()
    fun load()
    fun save()
    fun cancel()
    fun submit()
    fun reset()
    fun close()
}
