/*
 * Tracks a logged-in player's day, week and month play-time limits and schedules warning dialogs
 * for them. Login events drive everything: a login restarts a fetch of the game limits, and a
 * logout resets all state and cancels pending work. Each limits reply does two things: it
 * publishes the remaining minutes, which are recounted every minute, and it picks the tightest
 * limit, scheduling a five-minute warning and a limit-reached warning as delays in minutes.
 * Warnings go through warningPublisher into the replaying warnings subject, which getWarnings
 * exposes on the main thread. showWarning then shows each warning as a dialog at most once.
 */
package se.dravotra.baseapplication.spelansvar.timelimits

import android.annotation.SuppressLint
import android.content.res.Resources
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.math.max
import se.dravotra.baseapplication.BaseActivity
import se.dravotra.baseapplication.R
import se.dravotra.baseapplication.dialogs.DialogListener
import se.dravotra.baseapplication.dialogs.helper.DialogHelper
import se.dravotra.baseapplication.spelansvar.timelimits.TimeLimitsManager.Companion.LimitType.DAY
import se.dravotra.baseapplication.spelansvar.timelimits.TimeLimitsManager.Companion.LimitType.MONTH
import se.dravotra.baseapplication.spelansvar.timelimits.TimeLimitsManager.Companion.LimitType.WEEK
import se.dravotra.baseapplication.spelansvar.timelimits.TimeLimitsManager.Companion.WarningType.FIVE_MINUTE_WARNING
import se.dravotra.baseapplication.spelansvar.timelimits.TimeLimitsManager.Companion.WarningType.TIME_LIMIT_REACHED
import se.dravotra.baseapplication.state.LoginState
import se.dravotra.debounce.RetryHandler
import se.dravotra.swagger.PlayerApi
import se.dravotra.swagger.model.GetGameLimitsReply
import se.dravotra.swagger.model.TimeItem
import se.dravotra.swagger.model.TimeReply
import se.dravotra.tools.logging.Logger

/**
 * Starts working on construction, because init subscribes to login state, so callers never start
 * or stop it directly.
 */
class TimeLimitsManager(
    private val resources: Resources,
    private val loginState: LoginState,
    private val playerApi: PlayerApi,
    private val retryHandler: RetryHandler,
    private val logger: Logger
) {
    // region State
    private var limitReached = false
        set(value) {
            // The setter runs on every assignment, even an unchanged value; updateEnabled filters
            // out repeats before anything is emitted.
            field = value
            logger.debug("isLimitReached: $value")
            updateEnabled()
        }

    private val disposables = CompositeDisposable()
    /**
     * This subject replays its last warning to a late subscriber, so a screen opened after the
     * warning fired still receives it; consume() keeps it from showing twice.
     */
    private val warnings = BehaviorSubject.create<Warning>()
    private val timeReplies = BehaviorSubject.create<TimeReply>()
    /**
     * This is a var because stopManager swaps in a fresh subject that also feeds warnings.
     */
    private var warningPublisher = createWarningSubject()
    /**
     * Starts at true so limits count as enabled before any reply arrives.
     */
    private val limitEnabled = BehaviorSubject.create<Boolean>().apply { onNext(true) }
    private val remainingTimes = BehaviorSubject.create<RemainingTime>()
    // endregion

    init {
        // Init runs after the property initializers above, so disposables and the subjects exist
        // even if a login event arrives synchronously.
        subscribeLoginState()
    }

    companion object {
        // region Utility classes
        data class Limit(val type: LimitType, val remaining: Int = 0) : Comparable<Limit?> {
            // A missing limit counts as unlimited
            override fun compareTo(other: Limit?): Int = remaining - (other?.remaining ?: Int.MAX_VALUE)
            fun withWarning(type: WarningType) = IntervalWarning(this, type)
        }

        class IntervalWarning(val interval: Limit, val warningType: WarningType)

        class Warning(val limitWarning: IntervalWarning, val title: String, val body: String, val accept: String) {
            private var consumed = false

            /**
             * Returns the interval warning on the first call only and null on every later call,
             * which makes a warning single-use.
             */
            fun consume(): IntervalWarning? = if (consumed) {
                null
            } else {
                consumed = true
                limitWarning
            }

            companion object {
                // Already consumed, so it is never shown
                val empty = Warning(IntervalWarning(Limit(DAY), FIVE_MINUTE_WARNING), "", "", "").apply { consumed = true }
            }
        }

        class MinutesRemaining(val minutes: Int) {
            /**
             * The result is clamped at zero, so 3 minus 5 gives 0 rather than -2.
             */
            fun minusMinutes(minutes: Int) = MinutesRemaining(max(0, this.minutes - minutes))
            fun format(resources: Resources): String {
                // Example: 135 minutes gives h=2 and m=15 and selects the many-hours string; both
                // numbers are passed to every variant.
                val h = minutes / 60
                val m = minutes % 60

                return when (h) {
                    0 -> resources.getString(R.string.timeLimitsZeroHours, h, m)
                    1 -> resources.getString(R.string.timeLimitsOneHour, h, m)
                    else -> resources.getString(R.string.timeLimitsManyHours, h, m)
                }
            }
        }

        // Emitted remaining time
        data class RemainingTime(
            val populated: Boolean,
            val dayMinutesRemaining: MinutesRemaining? = null,
            val weekMinutesRemaining: MinutesRemaining? = null,
            val monthMinutesRemaining: MinutesRemaining? = null
        )
        // endregion

        // region Enums
        enum class LimitType { DAY, WEEK, MONTH }

        enum class WarningType { FIVE_MINUTE_WARNING, TIME_LIMIT_REACHED }
        // endregion
    }

    // region Internal
    private class SilentDialogListener : DialogListener
    // endregion

    // region Setup
    @SuppressLint("CheckResult")
    private fun subscribeLoginState() {
        // This subscription is not added to disposables, so stopManager's clear never cancels it
        // and it lasts as long as the manager.
        loginState
            .getDebouncedStateEvents()
            .subscribe(
                {
                    if (it.isLoggedIn) {
                        startLimitPolling()
                    } else {
                        stopManager()
                    }
                },
                {
                    logger.fatal("Failed to subscribe to login state in TimeLimitManager", it)
                }
            )
    }
    // endregion

    // region Private methods
    private fun updateEnabled() {
        // Emits only on a change, so subscribers never see the same value twice in a row.
        val enabled = !limitReached
        if (limitEnabled.value != enabled) {
            limitEnabled.onNext(enabled)
        }
    }
    // endregion

    val isTimeLimitsEnabled: Boolean
        get() = resources.getBoolean(R.bool.config_time_limits_enabled)

    // region Setup / Teardown
    private fun createWarningSubject(): PublishSubject<Warning> {
        return PublishSubject.create<Warning>().apply {
            // Every warning pushed into the new subject is forwarded into warnings.
            subscribeOn(Schedulers.computation()).subscribe(warnings)
        }
    }

    private fun startLimitPolling() {
        // Stopping first cancels the previous session's timers and resets state before the new
        // fetch.
        stopManager()
        logger.debug("Restarting TimeLimitManager")
        // The fetch runs on io and the reply is handled on computation. Errors are only logged, so
        // a failed fetch leaves no warnings scheduled.
        disposables.add(
            retryHandler
                .retryWithDelay(playerApi.getGameLimits(), 5)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(
                    { reply -> publishWarnings(reply) },
                    { logger.verbose("Failed to subscribe to game limits in TimeLimitManager", it) }
                )
        )
    }

    private fun stopManager() {
        logger.debug("Stopping TimeLimitManager")
        // Remaining time goes back to unpopulated and the limit flag to false, which also
        // re-enables limits through the setter.
        remainingTimes.onNext(RemainingTime(false))
        limitReached = false
        timeReplies.onNext(TimeReply())
        warnings.onNext(Warning.empty)
        warningPublisher = createWarningSubject()
        // clear() cancels pending delayed warnings and the per-minute ticker but keeps the
        // container usable for the next session.
        disposables.clear()
    }

    internal fun publishWarnings(limits: GetGameLimitsReply) {

        // Without a time section nothing new is emitted, and remainingTimes keeps its earlier
        // value.
        limits.time?.let { timeReply ->
            timeReplies.onNext(timeReply)
            publishRemainingTime(timeReply)
        }

        // With no usable limit, no warnings are scheduled.
        getStrongestLimit(limits.time)?.also {

            val fiveMinuteObserver =
                if (it.remaining > 0) {

                    // Example: with 3 minutes left the warning fires at once and says 3 minutes,
                    // not 5.
                    if (it.remaining <= 5) {
                        logger.debug("Emit five minute warning with less than 5 minutes remaining")
                        Observable.just(createWarning(Limit(it.type, it.remaining).withWarning(FIVE_MINUTE_WARNING))).delay(0, TimeUnit.MINUTES)
                    } else {
                        // Example: with 45 minutes left the warning fires after 40 minutes and
                        // says 5 minutes.
                        val delay = it.remaining - 5
                        logger.debug("Emit five minute warning with $delay minutes delay")
                        Observable.just(createWarning(Limit(it.type, 5).withWarning(FIVE_MINUTE_WARNING))).delay(delay.toLong(), TimeUnit.MINUTES)
                    }
                } else null

            logger.debug("Emit time limit reached with ${it.remaining} minutes delay")
            // This fires when the limit runs out; with 0 remaining it fires at once and no
            // five-minute warning is built. The warning strings are resolved now, at scheduling
            // time.
            val timeLimitReachedObserver = Observable.just(createWarning(Limit(it.type, 0).withWarning(TIME_LIMIT_REACHED))).delay(it.remaining.toLong(), TimeUnit.MINUTES)

            // Order is guaranteed
            val observer = fiveMinuteObserver?.mergeWith(timeLimitReachedObserver) ?: timeLimitReachedObserver

            disposables.add(
                observer
                    .doOnNext {
                        // The limit is marked reached before the warning reaches the publisher.
                        if (it.limitWarning.warningType == TIME_LIMIT_REACHED) {
                            limitReached = true
                        }
                    }
                    .subscribe { warningPublisher.onNext(it) }
            )
        }
    }

    /**
     * Emits right away with no elapsed time, then re-emits each minute until logout. The elapsed
     * time comes from the scheduler clock rather than from counting ticks; for example, day "90"
     * after 7 minutes gives 83.
     */
    fun publishRemainingTime(reply: TimeReply?) {
        if (reply == null) {
            remainingTimes.onNext(RemainingTime(false))
        } else {
            val baseInMinutes = Schedulers.computation().now(TimeUnit.MINUTES)

            remainingTimes.onNext(buildRemainingTime(reply, 0))

            disposables.add(
                Observable.just(reply)
                    .delay(1, TimeUnit.MINUTES, Schedulers.computation())
                    .repeat()
                    .takeWhile { loginState.isLoggedIn }
                    .map {
                        val relativeMinutes: Int = (Schedulers.computation().now(TimeUnit.MINUTES) - baseInMinutes).toInt()
                        buildRemainingTime(it, relativeMinutes)
                    }
                    .subscribeOn(Schedulers.computation())
                    .subscribe { remainingTimes.onNext(it) }
            )
        }
    }

    fun getWarnings(): Observable<Warning> {
        // Delivered on the main thread so subscribers can show dialogs directly.
        return warnings.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
    }
    // endregion

    // region Internal methods

    private fun createWarning(intervalWarning: IntervalWarning): Warning {
        return when(intervalWarning.warningType) {
            FIVE_MINUTE_WARNING -> createFiveMinuteWarning(intervalWarning)
            TIME_LIMIT_REACHED -> createTimeLimitReachedWarning(intervalWarning)
        }
    }

    private fun createTimeLimitReachedWarning(intervalWarning: IntervalWarning): Warning {

        val timeLimitResource = when (intervalWarning.interval.type) {
            DAY -> R.string.timeLimitReachedDaily
            WEEK -> R.string.timeLimitReachedWeekly
            MONTH -> R.string.timeLimitReachedMonthly
        }

        // run only supplies the Warning companion as receiver; the constructor call itself is
        // ordinary.
        return Warning.run {
            Warning(
                intervalWarning,
                resources.getString(R.string.timeLimitReachedTitle),
                resources.getString(timeLimitResource),
                resources.getString(R.string.timeLimitDialogDismiss)
            )
        }
    }

    private fun createFiveMinuteWarning(intervalWarning: IntervalWarning): Warning {

        val timeLimitWarningResource = when (intervalWarning.interval.type) {
            DAY -> R.string.timeLimitWarningDaily
            WEEK -> R.string.timeLimitWarningWeekly
            MONTH -> R.string.timeLimitWarningMonthly
        }

        return Warning.run {
            Warning(
                intervalWarning,
                resources.getString(R.string.timeLimitWarningTitle),
                resources.getString(timeLimitWarningResource, intervalWarning.interval.remaining),
                resources.getString(R.string.timeLimitDialogDismiss)
            )
        }
    }
    // endregion

    // region Public methods

    fun showWarning(warning: Warning, baseActivity: BaseActivity) {
        // A finishing activity returns before consume, so the warning stays available for the next
        // showWarning call.
        if (baseActivity.isFinishing) return

        // Consume event
        warning.consume()?.also {
            logger.debug("Consume warning: $warning")
            DialogHelper.showDialog(
                baseActivity,
                warning.title,
                warning.body,
                iconRes = R.drawable.ic_time_limit,
                name = it.warningType.name,
                acceptText = warning.accept,
                listener = SilentDialogListener())
        }
    }
    // endregion

    // region Helper functions
    fun parseLimit(item: TimeItem?, intervalType: LimitType): Limit? {
        // A null item, a null remaining or a non-numeric string all yield null.
        return item?.remaining?.toIntOrNull()?.let {
            Limit(intervalType, it)
        }
    }

    fun getStrongestLimit(reply: TimeReply?): Limit? {
        return reply?.let {
            // Day is taken first, and week then month replace it on <=, so a tie goes to the
            // longer period: day 60 and week 60 gives WEEK. A null day loses to any parsed week.
            var strongest = parseLimit(it.day, DAY)
            parseLimit(it.week, WEEK)?.also { limit ->
                if (limit <= strongest) {
                    strongest = limit
                }
            }
            parseLimit(it.month, MONTH)?.also { limit ->
                if (limit <= strongest) {
                    strongest = limit
                }
            }
            strongest
        }?.takeIf { it.remaining < Int.MAX_VALUE }
    }

    private fun parseMinutesRemaining(item: TimeItem?): MinutesRemaining? {
        return item?.remaining?.toIntOrNull()?.let {
            MinutesRemaining(it)
        }
    }

    /**
     * Subtracts the elapsed minutes from each period and floors each at zero; a period missing or
     * unparseable in the reply stays null.
     */
    private fun buildRemainingTime(reply: TimeReply, minutesDelta: Int): RemainingTime {
        return RemainingTime(
            true,
            reply.day?.let { parseMinutesRemaining(it)?.minusMinutes(minutesDelta) },
            reply.week?.let { parseMinutesRemaining(it)?.minusMinutes(minutesDelta) },
            reply.month?.let { parseMinutesRemaining(it)?.minusMinutes(minutesDelta) }
        )
    }
    // endregion
}
