/*
 * Contract for anything that publishes the shared app configuration as an observable stream.
 */
package se.dravotra.baseapplication.appconfig

import io.reactivex.Observable
import se.dravotra.nassaumodels.SharedAppConfig

interface SharedConfigSource {
    val sharedConfig: Observable<SharedAppConfig>
}
