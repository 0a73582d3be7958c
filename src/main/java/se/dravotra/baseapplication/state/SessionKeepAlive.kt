/*
 * Refreshes deposit limits at intervals while the user is logged in and has interacted with the
 * app since the previous refresh. It listens to LoginState's debounced events: each event seen
 * while logged in restarts a ten-minute repeating timer, and a logged-out event cancels it.
 * onUserInteraction only records a timestamp, which keepAlive compares with the time of the last
 * refresh.
 */
package se.dravotra.baseapplication.state

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import se.dravotra.baseapplication.login.LoginUserSettingsManager
import se.dravotra.tools.formatters.Clock
import se.dravotra.tools.logging.Logger

class SessionKeepAlive(
    private val loginState: LoginState,
    private val loginUserSettingsManager: LoginUserSettingsManager,
    private val logger: Logger,
    private val timeProvider: Clock
) {

    companion object {
        private const val keepAliveIntervalMs: Long = 10 * 60 * 1000L // 10 minutes
    }

    /**
     * Volatile because it is written by whoever calls onUserInteraction and read by keepAlive on
     * computation threads.
     */
    @Volatile
    private var lastInteractionTime: Long = 0
    @Volatile
    private var lastKeepAliveTime: Long = 0

    private var keepAliveSubscription: Disposable? = null

    init {
        loginState.getDebouncedStateEvents()
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.computation())
            .subscribe(
                { state ->
                    if (state.isLoggedIn) {
                        startKeepAlive()
                    } else {
                        stopKeepAlive()
                    }
                },
                {
                    logger.fatal("SessionKeepAlive could not subscribe to login state", it)
                }
            )
    }

    private fun startKeepAlive() {
        // Both times are set equal, so the first tick after a restart does nothing unless an
        // interaction arrives in between.
        lastInteractionTime = timeProvider.elapsedRealtime()
        lastKeepAliveTime = lastInteractionTime

        keepAliveSubscription?.dispose()
        // The delay followed by repeat resubscribes after each completion, giving one keepAlive
        // call every ten minutes until disposed.
        keepAliveSubscription = Observable.just<SessionKeepAlive>(this)
            .delay(keepAliveIntervalMs, TimeUnit.MILLISECONDS)
            .repeat()
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.computation())
            .subscribe(
                { keepAlive -> keepAlive.keepAlive() },
                {
                    logger.fatal("SessionKeepAlive could not subscribe to keep alive events", it)
                }
            )
    }

    private fun stopKeepAlive() {
        keepAliveSubscription?.dispose()
        keepAliveSubscription = null
    }

    fun keepAlive() {
        // The comparison is strict, so a tick with no interaction since the last refresh is
        // skipped.
        if (loginState.isLoggedIn && lastInteractionTime > lastKeepAliveTime) {
            lastKeepAliveTime = timeProvider.elapsedRealtime()
            logger.debug("keepAlive")
            loginUserSettingsManager.updateDepositLimits()
        }
    }

    fun onUserInteraction() {
        logger.debug("onUserInteraction")
        lastInteractionTime = timeProvider.elapsedRealtime()
    }
}
