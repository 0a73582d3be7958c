package se.dravotra.debounce

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * A helper that allows you to debounce calls to an associated subscriber
 */
class Debouncer<Data>(timeout: Long, timeunit: TimeUnit, scheduler: Scheduler) {
    /**
     * Null whenever no subscriber is attached; subscribe and unsubscribe rely on this.
     */
    private var subscription: Disposable?
    private val subject: PublishSubject<Data>
    private val debounced: Observable<Data>

    init {
        this.subscription = null
        this.subject = PublishSubject.create()
        // Only the last value pushed within the timeout window reaches the subscriber.
        // Subscription and delivery both run on the given scheduler.
        debounced = this.subject
                .debounce(timeout, timeunit)
                .subscribeOn(scheduler)
                .observeOn(scheduler)
    }

    /**
     * Will push the data downstream after a called to subscribe, if a new data is pushed before the timeout passes
     * the old data is lost.
     */
    fun push(data: Data) {
        // PublishSubject keeps nothing, so values pushed while no one is subscribed are dropped.
        this.subject.onNext(data)
    }

    /**
     * Subscribes to the debounced stream
     */
    fun subscribe(onNext: Consumer<in Data>, error: Consumer<in Throwable>) {
        if (subscription != null) {
            // The error goes into the subject, which ends the stream for the current subscriber.
            // Later pushes are then ignored.
            subject.onError(Throwable("Can not subscribe to a Debouncer that is already subscribed to before unsubscribing."))
        } else {
            subscription = debounced.subscribe(onNext, error)
        }
    }

    /**
     * Unsubscribes the debouncer to the debounced stream
     */
    fun unsubscribe() {
        if (subscription != null) {
            subscription!!.dispose()
        }

        // Cleared even if already null, so a later subscribe is always accepted.
        subscription = null
    }
}
