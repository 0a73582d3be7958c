/*
 * Runs a Swish deposit in two steps and reports each outcome as an event on one shared stream.
 * startSwish stores the amount, builds a payment request and initiates it on the IO scheduler,
 * emitting PaymentInitiatedEvent with the returned reference or PaymentFailedEvent. startPolling
 * then queries the transaction status once a second until a final status or the retry cap,
 * emitting PaymentSucceededEvent or PaymentErrorEvent. Terminal paths record the deposit in
 * analytics and dispose both pending subscriptions.
 */
package se.dravotra.baseapplication.depositmoney.swish

import android.content.res.Resources
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.swagger.client.RetrofitException
import se.dravotra.baseapplication.AppResources
import se.dravotra.baseapplication.analytics.AnalyticsEventHelper
import se.dravotra.baseapplication.depositmoney.DepositMoneyUtil
import se.dravotra.baseapplication.login.LoginUserSettingsManager
import se.dravotra.swagger.PlayerApi
import se.dravotra.swagger.model.ErrorPayload
import se.dravotra.swagger.model.InitiatePaymentReply
import se.dravotra.swagger.model.PaymentRequest
import se.dravotra.swagger.model.TransactionStatusReply
import se.dravotra.tools.logging.Logger
import java.util.concurrent.TimeUnit

class SwishTransactionManager(private val logger: Logger, private val playerApi: PlayerApi, private val depositMoneyUtil: DepositMoneyUtil, private val loginUserSettingsManager: LoginUserSettingsManager, private val resources: Resources,
                              private val analyticsEventHelper: AnalyticsEventHelper) {

    /**
     * Starting a new initiation or poll overwrites these references without disposing the previous
     * subscription.
     */
    private var initDisposable: Disposable? = null
    private var pollDisposable: Disposable? = null
    /**
     * Last amount given to startSwish; analytics for polling outcomes also report this value.
     */
    private var amount = ""

    /**
     * A PublishSubject keeps no history, so observers that subscribe after an event never receive
     * it.
     */
    private val eventSubject = PublishSubject.create<SwishTransactionManager.SwishTransactionEvent>()

    fun observeEvents(): Observable<SwishTransactionManager.SwishTransactionEvent> =
            eventSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun startSwish(amount: String, starterId: Int) {
        logger.debug("#$TAG Proceeding to swish the amount: $amount")
        this.amount = amount
        val paymentRequest = depositMoneyUtil.buildPaymentRequest(amount, PaymentRequest.PaymentTypeEnum.SWISH)

        if (paymentRequest != null) {
            initSwishTransaction(paymentRequest, starterId)
        } else {
            // A null request still produces a PaymentFailedEvent with an empty message, so the
            // caller hears back.
            emitError("", starterId)
        }
    }

    /**
     * Public entry point that only delegates to startSwish; the PaymentRequest overload below is
     * the private network step.
     */
    fun initSwishTransaction(amount: String, callerId: Int) = startSwish(amount, callerId)

    private fun initSwishTransaction(paymentRequest: PaymentRequest, starterId: Int) {
        // A null or blank paymentRef becomes a SwishException, which reaches the error handler and
        // maps to the generic transaction-error string.
        val throwOnError = { reply: InitiatePaymentReply ->
            if (reply.paymentRef.isNullOrBlank()) {
                throw SwishException("PaymentRef field can't be empty.")
            }
        }

        initDisposable = playerApi.initiatePayment(paymentRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(throwOnError)
                .subscribe({ emit(SwishTransactionEvent.PaymentInitiatedEvent(it.paymentRef, starterId)) }, { error ->
                    logger.verbose("Swish init error", error)
                    // Initiation errors become PaymentFailedEvent, while polling errors become
                    // PaymentErrorEvent.
                    emitError(toErrorMessage(error), starterId)
                })
    }

    fun startPolling(paymentRef: String, callerId: Int) {
        logger.debug("#${TAG}Start polling the backend for finalizing the Swish transaction.")
        // Polls again once a second, giving up after 90 attempts
        pollDisposable = subscribeToStatus(paymentRef, Function<Observable<Any>, ObservableSource<Long>> { o ->
            o.zipWith(Observable.range(1, 90),
                    BiFunction<Any, Int, Int> { _, retry ->
                        logger.debug("#${TAG}SWISH: Poll state, retry: $retry")
                        // Trace: the first request runs at once, and each completion pairs with
                        // the next number from 1 to 90 before a one-second wait. The 90th
                        // completion therefore throws after 90 requests, and the error ends in a
                        // PaymentErrorEvent with an empty message.
                        if (retry >= 90) {
                            throw IllegalStateException("SWISH exhausted all retries")
                        }

                        retry
                    })
                    .flatMap { _ -> Observable.timer(1L, TimeUnit.SECONDS) }
        }, callerId)
    }

    /**
     * takeUntil stops repeating after the first reply whose status is non-null and not
     * PENDING_QUERY (ignoring case), while filter hides PENDING_QUERY replies. A reply with a null
     * status is not final but still passes the filter, so it also reaches the subscriber.
     */
    private fun subscribeToStatus(paymentRef: String, retryHandler: Function<Observable<Any>, ObservableSource<Long>>, starterId: Int) =
            playerApi.getTransactionStatus(paymentRef)
                    .repeatWhen(retryHandler)
                    .takeUntil { isFinalStatus(it) }
                    .filter { reply -> !TransactionStatus.PENDING_QUERY.toString().equals(reply.transactionStatus, ignoreCase = true) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // ACCEPTED is matched case-sensitively; any other status arriving here,
                        // such as CANCELLED or DECLINED, becomes a PaymentErrorEvent with the
                        // reply's errorMessage or an empty string.
                        if (it.transactionStatus == TransactionStatus.ACCEPTED.toString()) {
                            handleSuccess(starterId)
                        } else {
                            emitFailure(it.errorMessage ?: "", starterId)
                        }
                    }, { emitFailure("", starterId) })

    private fun isFinalStatus(reply: TransactionStatusReply) =
            reply.transactionStatus != null && !TransactionStatus.PENDING_QUERY.toString().equals(reply.transactionStatus, ignoreCase = true)

    /**
     * Returns a recognised SwishError's message, the localised generic error for SwishException,
     * and an empty string for everything else.
     */
    private fun toErrorMessage(error: Throwable): String {
        if (error is RetrofitException) {
            val swishError = toSwishError(error.errorPayload)
            if (swishError != SwishError.NONE && swishError != SwishError.UNDEFINED){
                return swishError.errorMessage
            }
        } else if (error is SwishException) {
            return resources.getString(AppResources.Strings.toast_swish_transaction_error)
        }

        return ""
    }

    /**
     * A missing payload or code yields NONE, which toErrorMessage treats like an unrecognised
     * code.
     */
    private fun toSwishError(payload: ErrorPayload?) = payload?.code?.let { code -> SwishError.getErrorByCode(code) } ?: SwishError.NONE

    private fun handleSuccess(starterId: Int) {
        logger.debug("#$TAG SWISH: success: $starterId")
        analyticsEventHelper.trackDeposit(amount, true)
        loginUserSettingsManager.updateDepositLimits()
        // Both callbacks emit the same event, so a failed balance refresh does not turn the
        // deposit into an error.
        loginUserSettingsManager.updateBalance({ emit(SwishTransactionEvent.PaymentSucceededEvent(starterId)) }, {
            emit(SwishTransactionEvent.PaymentSucceededEvent(starterId))
        })
        disposePending()
    }

    /**
     * Handles polling outcomes by recording a failed deposit, stopping both subscriptions, then
     * emitting PaymentErrorEvent.
     */
    private fun emitFailure(errorMessage: String, starterId: Int) {
        logger.debug("# SWISH: error: $errorMessage")
        analyticsEventHelper.trackDeposit(amount, false)
        disposePending()
        emit(SwishTransactionEvent.PaymentErrorEvent(errorMessage, starterId))
    }

    /**
     * Handles initiation outcomes with the same steps, but emits PaymentFailedEvent.
     */
    private fun emitError(errorMessage: String, starterId: Int) {
        logger.debug("# SWISH: error: $errorMessage")
        analyticsEventHelper.trackDeposit(amount, false)
        disposePending()
        emit(SwishTransactionEvent.PaymentFailedEvent(errorMessage, starterId))
    }

    fun emit(event: SwishTransactionManager.SwishTransactionEvent) {
        eventSubject.onNext(event)
    }

    private fun disposePending() {
        if (isActive(initDisposable)) {
            initDisposable?.dispose()
        }

        if (isActive(pollDisposable)) {
            pollDisposable?.dispose()
        }
    }

    private fun isActive(disposable: Disposable?) = disposable != null && !disposable.isDisposed

    companion object {

        private val TAG = SwishTransactionManager::class.java.simpleName
    }

    /**
     * toString returns the wire string that the status comparisons above depend on.
     */
    enum class TransactionStatus(private val status: String) {
        ACCEPTED("ACCEPTED"),
        CANCELLED("CANCELLED"),
        DECLINED("DECLINED"),
        PENDING_QUERY("PENDING_QUERY");

        override fun toString() = status
    }

    /**
     * starterId is echoed on every event so observers can match it to the caller that started the
     * flow.
     */
    sealed class SwishTransactionEvent(val starterId: Int) {
        class PaymentInitiatedEvent(val paymentRef: String, starterId: Int) : SwishTransactionEvent(starterId)
        class PaymentFailedEvent(val errorMessage: String, starterId: Int) : SwishTransactionEvent(starterId)
        class PaymentSucceededEvent(starterId: Int) : SwishTransactionEvent(starterId)
        class PaymentErrorEvent(val errorMessage: String, starterId: Int) : SwishTransactionEvent(starterId)
    }
}
