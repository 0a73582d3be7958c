/*
 * Runs a BankID login: one authenticate call, an optional BankID app start, then repeated
 * collectLogin polling until a session or a terms status comes back. authenticate starts the flow
 * and hands the reply to login, which builds the polling chain. Both chains end in onLoginSuccess
 * or onLoginFailure, and both of those call cancel, so the two stored disposables are cleared
 * whichever way the flow ends. Network work is subscribed on the io scheduler and results are
 * observed on the Android main thread, so listener callbacks run there.
 */
package se.dravotra.baseapplication.login

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.swagger.client.RetrofitException
import java.util.concurrent.TimeUnit
import se.dravotra.baseapplication.analytics.AnalyticsEventHelper
import se.dravotra.baseapplication.analytics.AnalyticsEventHelper.AppLoginMethod
import se.dravotra.baseapplication.analytics.AnalyticsUserHelper
import se.dravotra.baseapplication.tracking.EventTracker
import se.dravotra.baseapplication.state.LoginState
import se.dravotra.swagger.PlayerApi
import se.dravotra.swagger.model.AuthenticateReply
import se.dravotra.swagger.model.AuthenticateRequest
import se.dravotra.swagger.model.CollectLoginRequest
import se.dravotra.tools.DeviceInfo
import se.dravotra.tools.logging.Logger

/**
 * This class handles BankId authentication.
 * Steps performed:
 * <li>Authenticate with Jupiter
 * <li>If bankID is installed, use a returned AutoStartToken to start BankID
 * <li>Poll Jupiter until login success/fail or poll limit is reached
 * <li>Update LoginState with the user data from Jupiter.
 */
class BankIDAuthenticator(private val logger: Logger,
                          private val playerApi: PlayerApi,
                          private val loginState: LoginState,
                          private val deviceInfo: DeviceInfo,
                          private val eventTracker: EventTracker,
                          private val bankIDDetector: BankIDDetector,
                          private val bankIDStarter: AuthenticateReplyHandler,
                          private val loginUserSettingsManager: LoginUserSettingsManager,
                          private val analyticsUserPropertyHelper: AnalyticsUserHelper,
                          private val analyticsEventHelper: AnalyticsEventHelper) {

    /**
     * Holds the authenticate subscription so that cancel can stop it before the reply arrives.
     */
    private var authDisposable: Disposable? = null
    /**
     * Holds the polling subscription. It is replaced on each call to login and cleared by cancel.
     */
    private var pollDisposable: Disposable? = null

    /**
     * Authenticate BankId using polling.
     *
     * @param personNummer only needed for BankId on other device.
     */
    fun authenticate(personNummer: String, listener: LoginListener) {
        // When BankID is installed on the device, the app is started with the returned token and
        // no personNummer is sent; otherwise personNummer goes in the request.
        val bankIdInstalled = bankIDDetector.isBankIdInstalled()
        val request = AuthenticateRequest()
        if (!bankIdInstalled) {
            request.personNummer = personNummer
        }

        authDisposable = playerApi.authenticate(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { reply ->
                    with(reply) {
                        // apply runs only when the reply carries a non-null error code. The throw
                        // turns that code into an onError, which lands in onLoginFailure.
                        error?.code?.apply { throw IllegalStateException("Authentication failed with error code: " + this) }
                        // Polling needs the token, so a missing token fails the flow here instead
                        // of later in login.
                        autoStartToken ?: throw IllegalStateException("Authentication returned a null autoStartToken")
                    }
                }
                .subscribe({
                    // Exceptions from starting BankID or from building the poll chain would escape
                    // the success callback, so they are caught and reported as a login failure.
                    try {
                        if (bankIdInstalled) bankIDStarter.handle(it)
                        login(it, listener)
                    } catch (e: Exception) {
                        onLoginFailure(e, listener)
                    }
                }) { onLoginFailure(it, listener) }
    }

    /**
     * Polls Jupiter every second until login response contains some user info.
     */
    private fun login(reply: AuthenticateReply, listener: LoginListener) {
        val request = CollectLoginRequest()
        // Each poll sends the same autoStartToken, and the backend matches the poll to the earlier
        // authenticate call by that token.
        request.setAutoStartToken(reply.autoStartToken)
        request.setSource(deviceInfo.screenSize)

        // repeatWhen resubscribes after each completed poll, one second later. The zip numbers the
        // repeats 1 to 30, and repeat 30 throws. That gives at most 30 collectLogin calls, the
        // first made at once and 29 repeats, before the timeout failure.
        pollDisposable = playerApi.collectLogin(request)
                .repeatWhen { it
                        .zipWith(Observable.range(1, 30),
                                BiFunction { _: Any, retry: Int ->
                                    logger.debug("BANKID: Poll login state, retry: $retry")
                                    // This is reached on the completion after the 30th call, so
                                    // the timeout is tracked once and then raised as an error.
                                    if (retry >= 30) {
                                        analyticsEventHelper.trackLoginResult(AppLoginMethod.BANKID, FAILURE_REASON_TIMEOUT)
                                        throw IllegalArgumentException("BANKID Login exhausted all retries")
                                    }

                                    retry
                                })
                        .flatMap { _ -> Observable.timer(1L, TimeUnit.SECONDS) }
                }

                .doOnNext { loginResponse ->
                    loginResponse?.error?.code?.apply {
                        // A backend error code is tracked as the failure reason, and the throw
                        // ends polling through onError.
                        analyticsEventHelper.trackLoginResult(AppLoginMethod.BANKID, this)
                        throw IllegalArgumentException("Login failed with error code: " + this)
                    }
                }
                .takeUntil { loginResponse ->
                    // Stop polling once there is a user, or when the terms have to be accepted first.
                    loginResponse.session != null ||
                            loginResponse.progressStatus == TERMS_NEW ||
                            loginResponse.progressStatus == TERMS_BUMP
                }
                .doOnNext {
                    // takeUntil has let this item through and completed the stream, so a terms
                    // status arriving here is the last item. Throwing turns it into
                    // TERMS_NOT_ACCEPTED in onLoginFailure.
                    logger.debug("BANKID: progressStatus: ${it.progressStatus}")
                    when (it.progressStatus) {
                        TERMS_NEW, TERMS_BUMP -> throw TermsNotAcceptedException()
                        else -> {}
                    }
                }
                .filter { it.session != null }
                .doOnNext { loginResponse ->
                    analyticsUserPropertyHelper.trackCollectLogin(loginResponse)
                    // Tracking is called with no failure reason, which is the success path of
                    // trackLoginResult.
                    analyticsEventHelper.trackLoginResult(AppLoginMethod.BANKID)
                }
                .flatMap { loginUserSettingsManager.createSessionFromCollectLogin(it) }

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Login state is updated before the deposit limit and bank card refreshes
                    // start.
                    onLoginSuccess(it, listener)

                    loginUserSettingsManager.updateDepositLimits()
                    loginUserSettingsManager.updateBankCardInfo()
                }, { onLoginFailure(it, listener) })
    }

    private fun onLoginSuccess(sessionData: LoginUserSettingsManager.SessionData, listener: LoginListener) {
        loginState.updateFromUserSettings(sessionData)
        // Disposing before notifying the listener stops any later emission once the caller has
        // been told of success.
        cancel()
        listener.onSuccess()
    }

    private fun onLoginFailure(it: Throwable, listener: LoginListener) {
        // Disposes both chains, so a failure from either one stops the other.
        cancel()
        logger.debug("BANKID: failure, reason: $it")

        if (it is RetrofitException) {
            val errorCode = it.errorPayload?.code
            logger.debug("BANKID: jupiter error code: $errorCode")
            when (errorCode) {
                // Only RetrofitException payload code 22 gets its own error type. Every other code
                // falls through to the generic mapping below.
                22 -> {
                    listener.onError(LoginError.NAR_TIMEOUT)
                    return
                }
            }
        }

        // TermsNotAcceptedException comes from the polling chain. Every other throwable, including
        // the retry timeout, maps to GENERIC_ERROR.
        listener.onError(if (it is TermsNotAcceptedException) LoginError.TERMS_NOT_ACCEPTED else LoginError.GENERIC_ERROR)
    }

    /**
     * Safe to call more than once: each disposable is nulled after it is disposed.
     */
    fun cancel() {
        authDisposable?.dispose()
        authDisposable = null
        pollDisposable?.dispose()
        pollDisposable = null
    }

    /**
     * Exactly one of the two callbacks is called per flow that reaches onLoginSuccess or
     * onLoginFailure.
     */
    interface LoginListener {
        fun onSuccess()
        fun onError(errorType: LoginError)
    }

    enum class LoginError {
        TERMS_NOT_ACCEPTED,
        NAR_TIMEOUT,
        GENERIC_ERROR
    }

    private class TermsNotAcceptedException : IllegalStateException("User can't login before accepting new Terms & Conditions")

    companion object {
        /**
         * progressStatus values that stop polling because the terms must be accepted first.
         */
        private const val TERMS_NEW = 20
        private const val TERMS_BUMP = 21
        /**
         * Failure reason tracked when polling runs out of retries.
         */
        private const val FAILURE_REASON_TIMEOUT = 111
    }
}
