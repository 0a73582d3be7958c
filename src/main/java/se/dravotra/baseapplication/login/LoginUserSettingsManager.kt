package se.dravotra.baseapplication.login

import android.os.SystemClock
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers.io
import org.joda.time.DateTime
import se.dravotra.baseapplication.kyc.KYC
import se.dravotra.baseapplication.state.LoginState
import se.dravotra.kyc.KycTexts
import se.dravotra.swagger.PlayerApi
import se.dravotra.swagger.model.CollectLoginReply
import se.dravotra.swagger.model.CreatePlayerSessionReply
import se.dravotra.swagger.model.GetBalanceReply
import se.dravotra.swagger.model.GetBankCardReply
import se.dravotra.swagger.model.GetCustomizedSettingsReply
import se.dravotra.swagger.model.GetGameLimitsReply
import se.dravotra.swagger.model.GetVerticalExclusionsReply
import se.dravotra.swagger.model.SAMUser
import se.dravotra.tools.logging.Logger

/**
 * Sets up the initial session data, i.e. user settings and game exclusions.
 * Subsequently it fetches the current balance, deposit limits and bank card info from the backend.
 * Errors are logged.
 */
class LoginUserSettingsManager(private val playerApi: PlayerApi,
                               private val loginState: LoginState,
                               private val logger: Logger,
                               private val kyc: KYC) {
    /**
     * Each disposable is non-null only while its request is running. The update methods use it as
     * the guard that drops overlapping calls.
     */
    private var balanceDisposable: Disposable? = null
    private var depositLimitsDisposable: Disposable? = null
    private var bankCardDisposable: Disposable? = null

    companion object

    class SessionData(val time: DateTime?,
                      val balance: String?,
                      val user: SAMUser?,
                      val customizedSettings: GetCustomizedSettingsReply?,
                      val verticalExclusions: GetVerticalExclusionsReply?)

    /**
     * Creates the initial session data out of a [CollectLoginReply]
     */
    fun createSessionFromCollectLogin(reply: CollectLoginReply): ObservableSource<SessionData> {
        return createSession(reply.getLastLoginTime(), reply.getBalance(), reply.getSession())
    }

    /**
     * Creates the initial session data out of a [CreatePlayerSessionReply]
     */
    fun createSessionFromPlayerSession(reply: CreatePlayerSessionReply): ObservableSource<SessionData> {
        return createSession(reply.getLastLoginTime(), reply.getBalance(), reply.getSession())
    }

    /**
     * Updates the deposit limits
     * It has its own disposable that will be null when done.
     * No-op if this method is already running.
     */
    fun updateDepositLimits() {
        if (depositLimitsDisposable != null) {
            return
        }

        // Runs on the main thread because of observeOn. The field must be cleared on both success
        // and error, or every later call would return early.
        fun handleDepositLimits(reply: GetGameLimitsReply) {
            loginState.depositReply = reply.getDeposit()
            depositLimitsDisposable = null
        }

        fun handleDepositLimitsError(e: Throwable) {
            logger.verbose("Failed to get deposit limits", e)
            depositLimitsDisposable = null
        }

        // The request runs on the io scheduler, and the LoginState update runs on the main thread.
        depositLimitsDisposable = playerApi.getGameLimits()
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe(::handleDepositLimits, ::handleDepositLimitsError)
    }

    /**
     * Updates the bank card information
     * It has its own disposable that will be null when done.
     * No-op if this method is already running.
     */
    fun updateBankCardInfo() {
        if (bankCardDisposable != null) {
            return
        }

        fun handleBankCard(reply: GetBankCardReply) {
            loginState.bankCardReply = reply.getBankCard()
            bankCardDisposable = null
        }

        fun handleBankCardError(e: Throwable) {
            logger.verbose("Failed to get bank card info", e)
            bankCardDisposable = null
        }

        bankCardDisposable = playerApi.getBankCard()
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe(::handleBankCard, ::handleBankCardError)
    }

    /**
     * Updates the balance in [LoginState] and calls the given callbacks
     * Will be a no-op if a disposable already exists for balance
     */
    fun updateBalance(onSuccess: ((String) -> Unit)? = null, onError: (() -> Unit)? = null) {
        // A call made while a balance request is running returns here. Its onSuccess and onError
        // are never invoked.
        if (balanceDisposable != null) {
            return
        }

        fun handleBalance(reply: GetBalanceReply) {
            val newBalanceText = reply.getAccountBalance()
            loginState.updateBalanceText(newBalanceText)
            // The field is still set while the callbacks run. An updateBalance call made from
            // inside onSuccess or onError is therefore a no-op.
            onSuccess?.invoke(newBalanceText)
            balanceDisposable = null
        }

        fun handleBalanceError(e: Throwable) {
            logger.error("Error retrieving the new saldo: $e")
            onError?.invoke()
            balanceDisposable = null
        }

        balanceDisposable = playerApi.getBalance()
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe(::handleBalance, ::handleBalanceError)
    }

    /**
     * Refreshes only when the last update is more than 60 s old. For example, lastUpdated = 10 000
     * gives timeout = 70 000. now = 70 000 does not refresh, and now = 70 001 does. The stored
     * time is compared against elapsedRealtime, so it must come from the same clock.
     */
    fun updateBalanceIfNeeded() {
        val now = SystemClock.elapsedRealtime()
        val lastUpdated = loginState.balanceUpdateTime
        val timeout = lastUpdated + 60 * 1000
        val needsUpdate = timeout < now

        if (needsUpdate) {
            // No callbacks are passed. The call is skipped if a balance request is already
            // running.
            updateBalance()
        }

        logger.debug("Update balance if needed: $needsUpdate")
    }

    /**
     * Creates the initial session data from the backend
     */
    private fun createSession(time: DateTime?, balance: String?, user: SAMUser?)
            : ObservableSource<SessionData> {
        val customizedSettings = playerApi.getCustomizedSettings()

        // fall back to empty exclusions if they can't be fetched
        val gameExclusions = playerApi.getVerticalExclusions()
                .onErrorReturnItem(GetVerticalExclusionsReply())

        val kycTexts = kyc.fetchTexts()

        // zip emits only once all three sources have emitted. An error from the settings or KYC
        // text source fails the whole session, while exclusions fall back to an empty reply. The
        // KYC texts are waited for but not stored.
        return Observable.zip(
                customizedSettings,
                gameExclusions,
                kycTexts,
                Function3<GetCustomizedSettingsReply, GetVerticalExclusionsReply, KycTexts, SessionData> { customizedSettingsReply, gameExclusionsReply, _ ->
                    kyc.applyCustomizedSettings(customizedSettingsReply)
                    // Customized settings are applied to KYC before the SessionData is emitted.
                    SessionData(time, balance, user, customizedSettingsReply, gameExclusionsReply)
                }
        )
    }
}
