/*
 * Decides when the gambling-pause notice should appear for the logged-in user and shows it as a
 * snackbar built from the persistent view layout. Login-state emissions drive `eventLiveData`.
 * Logging in with a status while not suppressed posts SHOW, and logging out clears suppression and
 * posts NONE. Observers hand each event back to `handleEvent`, which consumes it and shows the
 * snackbar only if it is still allowed. Closing the snackbar suppresses it until the next logout,
 * and its title and message come from the current `spelpausState`, with message text built by
 * `SpelpausUtil`.
 */
package se.dravotra.baseapplication.spelpaus

import android.annotation.SuppressLint
import android.content.res.Resources
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import se.dravotra.baseapplication.AppActivity
import se.dravotra.baseapplication.R
import se.dravotra.baseapplication.state.LoginState
import se.dravotra.gui.utils.CafeBarHelper
import se.dravotra.tools.events.SingleEvent
import se.dravotra.tools.logging.Logger

class SpelpausManager(
    private val loginState: LoginState,
    private val resources: Resources,
    private val spelpausUtil: SpelpausUtil,
    private val snackbarUtil: CafeBarHelper,
    private val logger: Logger
) {
    /**
     * Set when the user taps the close button and cleared only when a logged-out state arrives, so
     * the notice stays hidden for the rest of that login.
     */
    private var suppressed = false
    /**
     * Last event posted through `updateEvent`. It is not reset by `handleEvent`, so it stays SHOW
     * until the snackbar is closed or the user logs out.
     */
    private var event = SpelpausEvent.NONE
    val eventLiveData = MutableLiveData<SingleEvent<SpelpausEvent>>()

    init {
        // Seeds the LiveData with NONE so an observer attached before the first login emission
        // still receives a value.
        eventLiveData.value = SingleEvent(SpelpausEvent.NONE)
        subscribeToLoginState()
    }

    /**
     * Keeps the `event` field and the LiveData in step. LiveData `setValue` must run on the main
     * thread.
     */
    private fun updateEvent(newEvent: SpelpausEvent) {
        event = newEvent
        eventLiveData.value = SingleEvent(event)
    }

    @SuppressLint("CheckResult")
    private fun subscribeToLoginState() {
        // The returned subscription is not stored, which is why the CheckResult lint warning is
        // suppressed.
        loginState.getDebouncedStateEvents().subscribe({ state ->
            if (state.isLoggedIn) {
                // Repeated logged-in emissions do not re-post SHOW while an earlier SHOW is still
                // the current event.
                if (canShow() && event == SpelpausEvent.NONE) {
                    updateEvent(SpelpausEvent.SHOW)
                }
            } else {
                suppressed = false
                updateEvent(SpelpausEvent.NONE)
            }
        }, { throwable ->
            logger.fatal("Failed to subscribe to login state in SpelpausManager", throwable)
        })
    }

    /**
     * True only when logged in, a status is present and the user has not closed the notice.
     */
    fun canShow() = !suppressed && hasSpelpausStatus()

    fun showForActivity(activity: FragmentActivity) {
        (activity as? AppActivity)?.let { showSnackbar(it) }
    }

    fun showSnackbar(activity: AppActivity) {
        // Skips showing on an activity that is already finishing.
        if (activity.isFinishing) {
            return
        }
        val cafeBar = snackbarUtil.show(activity, R.layout.spelpaus_persistent_view)
        with(cafeBar.getView()) {
            findViewById<TextView>(R.id.spelpaus_title).text = getSpelpausTitle()

            findViewById<TextView>(R.id.spelpaus_message).text = getSpelpausMessage()
            // The message can contain clickable spans, and they only respond to taps with a link
            // movement method set.
            findViewById<TextView>(R.id.spelpaus_message).movementMethod = LinkMovementMethod.getInstance()

            findViewById<TextView>(R.id.spelpaus_close_button).setText(R.string.spelpaus_close_button)
            findViewById<TextView>(R.id.spelpaus_close_button).setOnClickListener {
                suppressed = true
                updateEvent(SpelpausEvent.NONE)
                cafeBar.dismiss()
            }
            cafeBar.show()
        }
    }

    fun handleEvent(disposableEvent: SingleEvent<out SpelpausEvent>, activity: AppActivity) {
        // Checking `canShow` again drops a stale SHOW, for example after the user closed the
        // notice elsewhere.
        if (disposableEvent.consume() == SpelpausEvent.SHOW && canShow()) {
            showSnackbar(activity)
        }
    }

    fun hasSpelpausStatus() = loginState.isLoggedIn && loginState.spelpausState != null

    private fun getSpelpausTitle(): String {
        // NotApplicable and SPELPAUS_ALL share the same title. A null status is recorded as an
        // error and yields an empty title.
        return when (loginState.spelpausState) {
            SpelpausStatus.NotApplicable -> resources.getString(R.string.spelpaus_na_title)
            is SpelpausStatus.SPELPAUS_ALL -> resources.getString(R.string.spelpaus_na_title)
            is SpelpausStatus.SPELPAUS_24 -> resources.getString(R.string.spelpaus_24_title)
            is SpelpausStatus.SPELPAUS_VERTICAL -> resources.getString(R.string.spelpaus_vertical_title)
            null -> {
                logger.recordException(
                    "Unknown spelpaus status",
                    IllegalStateException("Received an unknown spelpaus status: ${loginState.spelpausState}")
                )
                ""
            }
        }
    }

    fun getSpelpausMessage(): CharSequence {
        return when (loginState.spelpausState) {
            // Each branch re-reads `spelpausState` and casts it to reach its expiry date and, for
            // the vertical case, the group description.
            SpelpausStatus.NotApplicable -> spelpausUtil.buildNotApplicableMessage()
            is SpelpausStatus.SPELPAUS_ALL -> spelpausUtil.buildAllMessage(
                (loginState.spelpausState as SpelpausStatus.SPELPAUS_ALL).expiryDateFormatted
            )
            is SpelpausStatus.SPELPAUS_24 -> spelpausUtil.buildTwentyFourHourMessage(
                (loginState.spelpausState as SpelpausStatus.SPELPAUS_24).expiryDateFormatted
            )
            is SpelpausStatus.SPELPAUS_VERTICAL -> {
                val status = loginState.spelpausState as SpelpausStatus.SPELPAUS_VERTICAL
                spelpausUtil.buildVerticalMessage(status.groupDescription, status.expiryDateFormatted)
            }
            null -> {
                logger.recordException(
                    "Unknown spelpaus status",
                    IllegalStateException("Received an unknown spelpaus status: ${loginState.spelpausState}")
                )
                ""
            }
        }
    }

    /**
     * Values carried by `eventLiveData`. SHOW asks observers to display the snackbar, and NONE
     * means nothing is pending.
     */
    enum class SpelpausEvent {
        NONE, SHOW
    }
}
