/*
 * Keeps a persisted list of watched draws, each tied to a live draw subscription and an optional
 * alarm shortly before registration closes. On construction the stored list is loaded, finished
 * entries are dropped, the pruned list is saved back and every entry is subscribed. Later adds,
 * removals and subscription updates change only the in-memory list, so persisting them needs a
 * separate saveWatches call. Changes are published as DrawEvent values: 1 for added without alarm,
 * 2 for added with alarm, 3 for removed, and 4 from emitEvent.
 */
package se.dravotra.sport.watching

import android.content.Context
import android.widget.Toast
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.joda.time.DateTime
import se.dravotra.api.socket.DrawDataContainer
import se.dravotra.api.socket.DrawSubscriber
import se.dravotra.api.socket.DrawSubscriberBuilder
import se.dravotra.api.socket.SocketCore
import se.dravotra.api.socket.Subscriber
import se.dravotra.baseapplication.alarm.AlarmScheduler
import se.dravotra.baseapplication.alarm.WatchNotificationFactory
import se.dravotra.baseapplication.analytics.AnalyticsEventHelper
import se.dravotra.modelutils.ModelConstants
import se.dravotra.modelutils.isEmpty
import se.dravotra.sport.R
import se.dravotra.swagger.model.ApiOddsetDraw
import se.dravotra.tools.formatters.Clock
import se.dravotra.tools.logging.Logger
import se.dravotra.tools.preferences.PreferenceStore
import se.dravotra.tooltip.experience.conditions.providers.Counter
import se.dravotra.tooltip.experience.conditions.providers.CounterId

class WatchManager constructor(
        private val settingsManager: PreferenceStore,
        val socketCore: SocketCore,
        private val drawSubscriberBuilder: DrawSubscriberBuilder,
        private val dateTimeProvider: Clock,
        private val alarmScheduler: AlarmScheduler,
        private val watchNotificationManager: WatchNotificationFactory,
        private val analyticsEventHelper: AnalyticsEventHelper,
        private val counter: Counter,
        private val logger: Logger
) {

    /**
     * A PublishSubject replays nothing, so subscribers only receive events emitted after they
     * subscribe.
     */
    private val eventEmitter = PublishSubject.create<DrawEvent>()

    val events: Observable<DrawEvent>
        get() = eventEmitter.share()

    data class DrawEvent(val draw: ApiOddsetDraw, val eventType: Int)

    /**
     * Replaced wholesale by loadWatches and removeFinished, so a reference to the list taken
     * earlier can go stale.
     */
    var watches = ArrayList<WatchEntry>()
        private set
    val watchCount: Int
        get() = watches.size


    /**
     * Pruning must follow loading, and subscribing comes last so no subscription is made for an
     * entry that was just dropped.
     */
    init {
        loadWatches()
        removeFinished()
        saveWatches()
        subscribeAll()
    }


    fun subscribeAll() {
        watches.forEach { subscribeWatch(it) }
    }

    /**
     * A null result or any exception while reading, such as malformed stored data, leaves an empty
     * list instead of failing construction.
     */
    fun loadWatches() {
        try {
            val saveData = settingsManager.getObject("watch_manager_context_name",
                    "watch_key",
                    TypeToken.get(SaveData::class.java),
                    SaveData(ArrayList()))
            watches = saveData?.entries ?: ArrayList()
        } catch (e: Exception) {
            watches = ArrayList()
        }

    }

    fun saveWatches() {
        val saveData = SaveData(watches)
        settingsManager.putObject("watch_manager_context_name",
                "watch_key",
                saveData)
    }

    /**
     * The builder only gets the draw id. Once subscriberAdded fires, the subscriber is stored on
     * the entry so removeWatch can unsubscribe it.
     */
    private fun subscribeWatch(entry: WatchEntry) {
        val draw = ApiOddsetDraw().apply {
            id = entry.drawId
        }
        val drawDataContainer = DrawDataContainer(draw) // The minimal amount of information required to subscribe
        drawSubscriberBuilder.buildDrawSubscriber(drawDataContainer, true, object : DrawSubscriber.DrawSubscriptionListener {
            override fun notifyUpdated() {
                updateWatch(draw)
            }

            override fun subscriberAdded(subscriber: DrawSubscriber?) {
                entry.drawSubscriber = subscriber
            }

            override fun subscriberRemoved(subscriber: DrawSubscriber?) {
                socketCore.unsubscribe(subscriber as Subscriber<*>?)
            }
        })
    }

    fun emitEvent(drawId: Int) {
        eventEmitter.onNext(DrawEvent(ApiOddsetDraw().apply { id = drawId }, 4))
    }

    /**
     * An entry is kept if its drawId or relatedLiveDrawNumber equals any id in the list. For
     * example, entry drawId 10 with related 12 against ids [12, 30] is kept, while entry 11 with
     * no related id is removed. This only edits the list and does not unsubscribe or cancel
     * alarms.
     */
    fun removeMissing(list: List<ApiOddsetDraw>?) {
        if (isEmpty(list)) {
            return // An empty list would remove every watch
        }

        val iterator = watches.iterator()

        while (iterator.hasNext()) {
            val entry = iterator.next()
            fun matches(draw: ApiOddsetDraw): Boolean =
                    (entry.drawId == draw.id) || (entry.relatedLiveDrawNumber == draw.id)

            val new = list?.firstOrNull { matches(it) }
            if (new == null) { // If the draw doesn't exist any longer - remove it.
                iterator.remove()
            }
        }
    }

    /**
     * Uses the same state code that addWatch rejects as finished.
     */
    fun removeFinished() {
        watches = ArrayList(watches.filter { it.drawStateId != ModelConstants.CODE_TWENTY })
    }

    data class SaveData(
            @SerializedName("watches")
            var entries: ArrayList<WatchEntry>)

    data class WatchEntry(
            @SerializedName("drawId")
            var drawId: Int,
            @SerializedName("relatedLiveDrawNumber")
            var relatedLiveDrawNumber: Int?,
            @SerializedName("addedTimestamp")
            val addedTimestamp: Long,
            @SerializedName("drawStateId")
            val drawStateId: Int,
            @SerializedName("regCloseTime")
            var regCloseTime: DateTime?,

            @Expose(serialize = false, deserialize = false)
            @Transient
            var drawSubscriber: DrawSubscriber? = null
    )

    fun isWatched(draw: ApiOddsetDraw?) = findWatch(draw).run { this != null }

    /**
     * Matches on either id. For example, a draw with id 12 finds an entry whose drawId is 10 and
     * relatedLiveDrawNumber is 12.
     */
    fun findWatch(draw: ApiOddsetDraw?): WatchEntry? {
        if (draw?.id == null) {
            return null
        }
        return watches.firstOrNull { it.drawId == draw.id || it.relatedLiveDrawNumber == draw.id }
    }

    /**
     * Analytics is tracked before the add, even if the add then fails. The toast shows only when
     * addWatch returns true, which means an alarm was also scheduled.
     */
    fun toggleWatch(draw: ApiOddsetDraw?, context: Context?) {
        if (draw == null || draw.id == null) {
            return
        }

        if (isWatched(draw)) {
            removeWatch(draw)
        } else {
            analyticsEventHelper.trackGameMonitor(draw)
            val success = addWatch(draw)
            if (success && context != null) {
                Toast.makeText(context, context.getString(R.string.toast_watch_added), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * @return True if the watch was added and an alarm was scheduled for it, false otherwise
     */
    fun addWatch(draw: ApiOddsetDraw?): Boolean {
        // Counted even when nothing is added
        counter.increment(BookmarkedItemCondition)

        // Rejects both a null draw and a draw without an id.
        if (draw?.id == null) {
            return false
        }

        if (draw.drawStateId == ModelConstants.CODE_TWENTY) {
            return false // Don't add a finished draw
        }

        // Cap the number of watches
        if (watchCount > 50) {
            // The check is strictly greater than 50, so an add is still accepted at 50 entries and
            // the list can reach 51.
            return false
        }

        if (isWatched(draw)) {
            return false
        }

        // The alarm is scheduled before the entry exists. If scheduling fails, the watch is still
        // added, but the method returns false.
        val hasRegisteredAlarm = scheduleAlarm(draw)

        // A missing state id is stored as 0, and the added time comes from the injected clock.
        val entry = WatchEntry(draw.id!!, draw.relatedLiveDrawNumber, dateTimeProvider.now().millis, draw.drawStateId ?: 0, draw.regCloseTime)
        watches.add(entry)

        subscribeWatch(entry)

        // Event type 2 when an alarm was scheduled, otherwise 1
        eventEmitter.onNext(DrawEvent(draw, if (hasRegisteredAlarm) {
            2
        } else {
            1
        }))

        return hasRegisteredAlarm
    }

    fun removeWatch(draw: ApiOddsetDraw?) {
        if (draw == null) {
            return
        }

        val watch = findWatch(draw)

        if (watch != null) {
            // drawSubscriber stays null until subscriberAdded has fired, so a very fresh watch may
            // pass null here.
            socketCore.unsubscribe(watch.drawSubscriber as Subscriber<*>?) // Remove the listener
            watches.remove(watch)

            eventEmitter.onNext(DrawEvent(draw, 3))
        }

        // Runs even when no matching watch was found.
        cancelAlarm(draw)
    }

    /**
     * Updates the watch matching the draw with its current id and close time, rescheduling alarms when the close time changed.
     */
    fun updateWatch(draw: ApiOddsetDraw) {
        // Let's find the watch for this draw
        val watch = findWatch(draw)
        // A watch matched through relatedLiveDrawNumber takes the draw's id here. A null draw id
        // keeps the old one.
        if (watch != null) {
            // Update id
            watch.drawId = draw.id ?: watch.drawId

            // Joda DateTime equality compares both instant and chronology, so a change in either
            // one triggers rescheduling.
            if (watch.regCloseTime != draw.regCloseTime) {
                // Update close time
                watch.regCloseTime = draw.regCloseTime

                // Also cancel current alarms, and re-schedule!
                refreshNotifications(draw)
            }
        }
    }


    /**
     * Cancelling first keeps a single pending alarm for the draw instead of stacking a new one
     * beside the old.
     */
    private fun refreshNotifications(draw: ApiOddsetDraw) {
        cancelAlarm(draw)
        scheduleAlarm(draw)
    }

    private fun scheduleAlarm(draw: ApiOddsetDraw): Boolean {
        var success = false
        val notificationData = watchNotificationManager.createWatchNotification(draw)
        if (notificationData != null) {
            // The alarm is set five minutes before registration closes. For example, a close time
            // of 18:00 gives 17:55. A null close time is passed through as null.
            success = success.or(alarmScheduler.schedule(notificationData, draw.regCloseTime?.minusMinutes(5)))
        }
        return success
    }

    private fun cancelAlarm(draw: ApiOddsetDraw) {
        // The cancel uses the id of a newly created notification, so it only matches if the
        // factory gives the same id for the same draw.
        val notificationData = watchNotificationManager.createWatchNotification(draw)
        if (notificationData != null) {
            alarmScheduler.cancelNotification(notificationData.id)
        }
    }


    companion object {
        /**
         * Incremented on every addWatch call, whether or not the add succeeds.
         */
        object BookmarkedItemCondition : CounterId("bookmarked_item")
    }
}
