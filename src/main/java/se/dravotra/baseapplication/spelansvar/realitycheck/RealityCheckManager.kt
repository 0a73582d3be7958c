/*
 * Turns reality-check messages pushed over a socket session into dialogs for a logged-in user.
 * Login state events drive connect(), which finds the session cookie and registers the socket
 * subscriber. Each accepted message is wrapped as a RealityCheck and pushed into a
 * BehaviorSubject. Callers observe getRealityChecks() on the main thread and pass each item to
 * showRealityCheck, which takes the payload once, confirms the message to the backend and shows a
 * dialog whose abort button logs the user out. lastCheckTime is shared across update calls to
 * throttle incoming messages.
 */
package se.dravotra.baseapplication.spelansvar.realitycheck

import android.annotation.SuppressLint
import android.os.SystemClock
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.Serializable
import okhttp3.CookieJar
import okhttp3.HttpUrl
import org.json.JSONObject
import se.dravotra.api.socket.SocketCore
import se.dravotra.api.socket.Subscriber
import se.dravotra.baseapplication.AppResources
import se.dravotra.baseapplication.dialogs.DialogListener
import se.dravotra.baseapplication.dialogs.helper.DialogHelper
import se.dravotra.baseapplication.state.LoginState
import se.dravotra.swagger.ConfirmRcMessagesApi
import se.dravotra.swagger.model.GetConfirmRcMessagesReply
import se.dravotra.tools.logging.Logger

class RealityCheckManager(private val loginState: LoginState,
                          private val cookieJar: CookieJar,
                          private val socketCore: SocketCore,
                          private val customerApi: ConfirmRcMessagesApi,
                          private val gson: Gson,
                          private val logger: Logger) {

    companion object {
        /**
         * Only used as the request URL for looking up cookies in the cookie jar; no request is
         * made to it here.
         */
        private val url = HttpUrl.parse("https://www.anyvalidurl.se")!!

        /**
         * Wraps one raw socket message. The payload field is Base64 text holding JSON and is
         * decoded eagerly at construction, while missing fields fall back to optString and optInt
         * defaults instead of throwing.
         */
        class RealityCheck(private val message: JSONObject, gson: Gson, logger: Logger) {
            val messageId = message.optString("messageId")
            private val type = message.optInt("type")
            private val customerId = message.optInt("customerId")
            private val payload = message.optString("payload").let {
                try {
                    gson.fromJson(String(Base64.decode(it, 0)), RealityCheckPayload::class.java)
                } catch (e: Exception) {
                    // A bad payload is logged and becomes null, so takePayload and getPayload
                    // return null and no dialog is shown.
                    logger.recordException("We received an unparseable payload for reality check: $it", e)
                    null
                }
            }

            /**
             * The BehaviorSubject replays its latest item to each new subscriber, so the same
             * RealityCheck can reach showRealityCheck more than once. takePayload hands out the
             * payload only on the first call and null afterwards, even when the payload itself is
             * null.
             */
            private var consumed = false
            fun takePayload() = if (consumed) null else payload.also {
                consumed = true
            }

            /**
             * Leaves the consumed flag untouched; showDialog relies on this because takePayload
             * has already run by then.
             */
            fun getPayload() = payload
        }

        data class RealityCheckPayload(
            @SerializedName("id") var id: String?,
            @SerializedName("heading") var heading: String?,
            @SerializedName("text") var text: String?,
            @SerializedName("timeLoggedIn") var timeLoggedIn: String?,
            @SerializedName("timeLoggedInMs") var timeLoggedInMs: String?,
            @SerializedName("totalWon") var totalWon: String?,
            @SerializedName("totalWagered") var totalWagered: String?,
            @SerializedName("tenant") var tenant: String?
        ) : Serializable
    }

    /**
     * Holds only the latest accepted check and replays it to late subscribers.
     */
    private val realityChecks: BehaviorSubject<RealityCheck> = BehaviorSubject.create()
    /**
     * elapsedRealtime of the last accepted message, or null until the first one.
     */
    private var lastCheckTime: Long? = null

    init {
        subscribeToLoginState()
    }

    private val subscriber = object : Subscriber<JSONObject> {
        override fun getModelClass(): Class<JSONObject> {
            return JSONObject::class.java
        }

        override fun getSubscriptionPath(): String {
            return ""
        }

        override fun shouldSendInitialUpdates(): Boolean {
            return false
        }

        override fun getAlias(): String {
            return "RealityCheck"
        }

        override fun update(message: JSONObject) {
            logger.debug("Received reality check: $message")
            val time = SystemClock.elapsedRealtime()
            // True for the first message, or when more than 5000 ms have passed since the last
            // accepted one. With lastCheckTime 10000, a message at 14000 gives 15000 < 14000,
            // which is false, so it is dropped; one at 15001 passes.
            val checkDelay = (lastCheckTime?.let { it + 5000 } ?: 0L) < time
            // Messages that arrive while logged out are dropped without moving lastCheckTime.
            if (loginState.isLoggedIn && checkDelay) {
                lastCheckTime = time
                realityChecks.onNext(RealityCheck(message, gson, logger))
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun subscribeToLoginState() {
        // Each debounced login event either connects or stops. The returned Disposable is
        // discarded.
        loginState.getDebouncedStateEvents().subscribe(Consumer<LoginState> {
            if (it.isLoggedIn) {
                connect()
            } else {
                stop()
            }
        }, Consumer {
            logger.fatal("Failed to subscribe to login state in RealityCheckManager", it)
        })
    }

    private fun connect() {
        stop()
        logger.debug("Restarting RealityCheckManager")

        // Connects only if the cookie jar has an svssid cookie for url, matched ignoring case. Its
        // value is the session id passed to socketCore; without the cookie nothing happens.
        cookieJar.loadForRequest(url)
                .find { it.name().equals("svssid", true) }
                ?.value()?.run {
                    socketCore.connectToSession(this, subscriber)
                }
    }

    private fun stop() {
        logger.debug("Stopping RealityCheckManager")
    }

    /**
     * Delivery is on the main thread because showRealityCheck shows a dialog.
     */
    fun getRealityChecks(): Observable<RealityCheck> = realityChecks
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())

    fun showRealityCheck(realityCheck: RealityCheck, baseActivity: FragmentActivity) {
        // A finishing activity cannot host the dialog. The payload is left untaken, so a later
        // call can still show it.
        if (baseActivity.isFinishing) {
            return
        }

        realityCheck.takePayload()?.run {
            showDialog(baseActivity, realityCheck)
        }
    }

    private fun showDialog(baseActivity: FragmentActivity, realityCheck: RealityCheck) {
        // Returns before confirming, so a check that arrives while a dialog is open is neither
        // confirmed nor shown, and its payload is already taken.
        if (DialogHelper.isDialogShown(baseActivity, "reality_check_id")) {
            return
        }

        // The confirmation is sent before the dialog appears, whichever button the user then
        // picks.
        confirmRealityCheck(realityCheck)

        realityCheck.getPayload()?.run {
            DialogHelper.showDialog(
                    baseActivity,
                    heading,
                    text,
                    baseActivity.getString(AppResources.Strings.reality_check_logout_button),
                    iconRes = AppResources.Drawables.ic_info,
                    name = "reality_check_id",
                    acceptText = baseActivity.getString(AppResources.Strings.reality_check_continue_playing_button),
                    listener = object : DialogListener {
                        override fun onClose(dialogId: String?) {
                            // Not in use
                        }

                        override fun onAccept(dialogId: String?) {
                            super.onAccept(dialogId)
                        }

                        // The negative button, labelled for logout, ends the session through
                        // loginState.
                        override fun onAbort(dialogId: String?) {
                            loginState.logout(1)
                        }
                    })
        }
    }

    @SuppressLint("CheckResult")
    private fun confirmRealityCheck(realityCheck: RealityCheck) {
        // Runs on the io scheduler. Failures are only logged at verbose level, and
        // ConfirmReplyHandler ignores the reply.
        customerApi.getConfirmedRcMessages(realityCheck.messageId)
                .subscribeOn(Schedulers.io())
                .subscribe(ConfirmReplyHandler,
                        Consumer {
                            logger.verbose("Failed to confirm reality check to backend", it)
                        })
    }

    private object ConfirmReplyHandler : Consumer<GetConfirmRcMessagesReply> {

        override fun accept(response: GetConfirmRcMessagesReply) {
            // The reply is not used
        }
    }
}
