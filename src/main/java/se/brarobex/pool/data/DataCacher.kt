/*
 * Shares one source subscription by handing callers a BehaviorSubject that replays the latest
 * value; fetch subscribes only on refresh or when nothing is cached, and the callbacks update
 * state under the same lock as fetch.
 */
package se.brarobex.pool.data

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

/**
 * Keeps the latest value emitted by [source] in a [BehaviorSubject].
 * On error the subject is failed and then replaced by a fresh one.
 */
class DataCacher<T>(private val source: Observable<T>) {
  @Volatile
  private var subject: BehaviorSubject<T> = BehaviorSubject.create()
  private var subscription: Disposable? = null
  private var loading: Boolean = false
  private var refreshing: Boolean = false

  fun hasValue() = subject.hasValue()
  val value get() = subject.value

  @Synchronized
  fun fetch(refresh: Boolean): Observable<T> {
    // A refresh may restart a load begun without refresh, but a second refresh while one is
    // running just gets the pending subject.
    val startsNewRefresh = refresh && !refreshing
    if (loading && !startsNewRefresh) {
      return subject
    }
    // Returned at the end, so if an error swaps in a new subject, this caller still holds the
    // failed one and sees the error.
    val subject = this.subject
    if (refresh || subject.hasValue().not()) {
      loading = true
      refreshing = refresh
      dispose()
      subscription = source.subscribe(
          {
            synchronized(this) {
              this.subject.onNext(it)
              loading = false
            }
          },
          {
            synchronized(this) {
              val ex = IllegalStateException("DataCacher error: ${it.message}", it)
              this.subject.onError(ex)
              this.subject = BehaviorSubject.create()
              loading = false
            }
          })
    }
    return subject
  }

  fun dispose() {
    subscription?.dispose()
  }
}
