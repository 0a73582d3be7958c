/*
 * Holds the signed-in user's session data and publishes changes to it. Mutators such as
 * updateFromUserSettings, updateBalanceText, markLoggedIn, logout and the bankCardReply and
 * depositReply setters store new values and then call emit. Emit records an EmitReason and pushes
 * this same instance through a PublishSubject. Subscribers get that stream debounced by 50 ms on
 * the main thread, so they read the current fields rather than a snapshot. A separate
 * once-per-second timer stream formats the time elapsed since loginTime.
 */
package se.dravotra.baseapplication.state

import android.os.SystemClock
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import se.dravotra.baseapplication.kyc.KYC
import se.dravotra.baseapplication.login.LoginUserSettingsManager
import se.dravotra.baseapplication.spelpaus.SpelpausStatus
import se.dravotra.baseapplication.spelpaus.SpelpausUtil
import se.dravotra.swagger.model.BankCardReply
import se.dravotra.swagger.model.CustomizedSettingsProperties
import se.dravotra.swagger.model.DepositReply
import se.dravotra.swagger.model.MobileStatus
import se.dravotra.swagger.model.SAMUser
import se.dravotra.tools.formatters.AmountFormatter
import se.dravotra.tooltip.experience.conditions.bindings.LoginCounter

/**
 * Class with current login data
 */
class LoginState(
    private val amountFormatter: AmountFormatter,
    private val kyc: KYC,
    private val spelpausUtil: SpelpausUtil,
    private val loginCounter: LoginCounter
) {

    /**
     * Says why the last emit happened; with debouncing, only the reason of the final emit in a
     * burst is visible through lastEmitReason.
     */
    enum class EmitReason {
        BALANCE_UPDATED,
        BANKCARD_UPDATED,
        LOGIN_STATE_CHANGED,
        DEPOSIT_LIMITS_UPDATED
    }

    private val ready: Boolean = true
    var loginTime: Long = 0L
        private set
    var loginDateTime: DateTime? = null
        private set
    var spelpausState: SpelpausStatus? = null
        private set
    var mobileNumber: String? = null
        private set
    var mobileStatus: Int? = null
        private set
    var bankCardReply: BankCardReply? = null
        set(value) {
            // Compared with equals, so assigning an equal reply, or null twice, emits nothing.
            if (value != field) {
                field = value
                emit(EmitReason.BANKCARD_UPDATED)
            }
        }
    var sessionType: Int = -1
        private set

    private var _userName: String? = null
    private var loggedIn: Boolean = false

    private var balance: String? = null

    var balanceUpdateTime: Long = 0L
        private set

    val isLoggedIn: Boolean
        get() = loggedIn

    val isReady: Boolean
        get() = loggedIn && ready

    var depositReply: DepositReply? = null
        set(value) {
            if (value != field) {
                field = value
                emit(EmitReason.DEPOSIT_LIMITS_UPDATED)
            }
        }
    /**
     * Emits this object itself on every change; a PublishSubject gives nothing to subscribers that
     * arrive after an emit.
     */
    private val loginStateEmitter = PublishSubject.create<LoginState>()
    /**
     * Cold stream: each subscriber starts its own one-second interval, and each tick reads
     * loginTime as it is at that moment.
     */
    private val timerObservable: Observable<String> = Observable.interval(1, TimeUnit.SECONDS)
        .map {
            this.loginDurationText
        }
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())

    var lastEmitReason: EmitReason? = null
        private set

    val userName: String
        get() = _userName ?: ""

    fun getFormattedBalance(): String {
        return amountFormatter.getAmountFromString(balance)
    }

    val balanceAmount: Double
        get() = amountFormatter.parseDouble(balance)

    fun updateBalance(amount: Double?) {
        // Null and negative amounts are dropped without emitting; otherwise the Double's toString
        // form is stored, so 12.5 becomes "12.5".
        if (amount == null || amount < 0) {
            return
        }

        updateBalanceText(amount.toString())
    }

    fun updateBalanceText(balance: String?) {
        // Null or unchanged text is ignored, so repeated identical balances cause no
        // BALANCE_UPDATED event.
        if (balance != null && balance != this.balance) {
            setBalanceText(balance)
            emit(EmitReason.BALANCE_UPDATED)
        }
    }

    /**
     * Emits that arrive within 50 ms of each other collapse into one, so the up to three emits
     * from logout reach subscribers once.
     */
    fun getDebouncedStateEvents(): Observable<LoginState> {
        return loginStateEmitter
            .share()
            .debounce(50, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
    }

    val timerEvents: Observable<String>
        get() = timerObservable.share()

    /**
     * Uses setBalanceText instead of updateBalanceText, so the balance alone raises no event; the
     * only emit comes from markLoggedIn, and only when the user was not already logged in. Calling
     * this again while logged in refreshes the fields and restarts loginTime without notifying
     * anyone.
     */
    fun updateFromUserSettings(loginUserSettings: LoginUserSettingsManager.SessionData) {
        val user: SAMUser? = loginUserSettings.user
        val customizedSettings: CustomizedSettingsProperties? = loginUserSettings.customizedSettings
            ?.customizedSettings
            ?.properties
        spelpausState = spelpausUtil.createStatus(
            user?.isBlocked,
            customizedSettings?.totalExclusion,
            loginUserSettings.verticalExclusions?.verticalExclusions
        )
        mobileNumber = customizedSettings?.mobile ?: ""
        mobileStatus = customizedSettings?.mobileStatus ?: MobileStatus.MOBILE_NUMBER_STATUS_MISSING.status
        loginDateTime = loginUserSettings.time
        _userName = user?.firstName
        setBalanceText(loginUserSettings.balance)
        loginTime = DateTime.now().millis
        markLoggedIn()
    }

    /**
     * Counts a login and emits only on the change from logged out to logged in, so repeated calls
     * record one login.
     */
    fun markLoggedIn() {
        if (!loggedIn) {
            loggedIn = true
            loginCounter.recordLogin()
            emit(EmitReason.LOGIN_STATE_CHANGED)
        }
    }
    
    /**
     * Clearing bankCardReply and depositReply goes through their setters and may emit their own
     * reasons; LOGIN_STATE_CHANGED is emitted last, so it is what lastEmitReason ends up holding.
     */
    fun logout(sessionType: Int) {
        kyc.status = ""
        spelpausState = null
        mobileNumber = ""
        mobileStatus = null
        bankCardReply = null
        this.sessionType = sessionType
        loggedIn = false
        depositReply = null
        setBalanceText(null)
        emit(EmitReason.LOGIN_STATE_CHANGED)
    }

    /**
     * Every balance write, including clearing it, stamps balanceUpdateTime with the monotonic
     * elapsedRealtime clock, not wall time.
     */
    private fun setBalanceText(balance: String?) {
        this.balance = balance
        balanceUpdateTime = SystemClock.elapsedRealtime()
    }

    private fun emit(reason: EmitReason) {
        lastEmitReason = reason
        loginStateEmitter.onNext(this)
    }

    /**
     * Splits the elapsed seconds into parts; 3725 seconds gives "1 tim 2 min 5 sek", and the hours
     * part is left out when zero, as in "2 min 5 sek".
     */
    private val loginDurationText: String
        get() {
            val secondsLoggedIn =
                (DateTime.now().millis - loginTime) / 1000
            val seconds = secondsLoggedIn % 60
            val minutes = secondsLoggedIn / 60 % 60
            val hours = secondsLoggedIn / 3600

            var durationText = ""
            if (hours != 0L) {
                durationText += "$hours tim "
            }
            durationText += "$minutes min $seconds sek"
            return durationText
        }
}
