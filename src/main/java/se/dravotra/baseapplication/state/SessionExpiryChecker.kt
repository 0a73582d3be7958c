/*
 * Detects that the server no longer holds an authenticated session and logs the user out locally.
 * refreshSession limits checks to one per five minutes while logged in and then calls
 * checkSessionNow, which queries the session API on the io scheduler. An anonymous session or an
 * HTTP 401 leads to logout, which hands LoginState.logout to the main thread. showLogin offers a
 * dialog whose close action opens the login screen.
 */
package se.dravotra.baseapplication.state

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.swagger.client.RetrofitException
import org.joda.time.DateTime
import se.dravotra.baseapplication.AppResources
import se.dravotra.baseapplication.dialogs.DialogListener
import se.dravotra.baseapplication.dialogs.GenericSvsDialogFragment
import se.dravotra.baseapplication.login.LoginManager
import se.dravotra.debounce.SessionListener
import se.dravotra.swagger.SessionApi
import se.dravotra.swagger.model.GetSessionReply
import se.dravotra.tools.formatters.Clock
import se.dravotra.tools.logging.Logger

class SessionExpiryChecker(
    private val loginState: LoginState,
    private val userApi: SessionApi,
    private val logger: Logger,
    private val loginManager: LoginManager,
    private val dateTimeProvider: Clock) : SessionListener {

    private var lastCheckTime: DateTime = dateTimeProvider.now()

    override fun logout() {
        // The session check and RetryHandler call this on background threads; LoginState is changed
        // on the main thread.
        AndroidSchedulers.mainThread().scheduleDirect { loginState.logout(2) }
    }

    override fun showLogin(activity: FragmentActivity) {
        val genericDialog = GenericSvsDialogFragment()
        genericDialog.title = activity.getString(AppResources.Strings.session_expired_dialog_title)
        genericDialog.iconRes = AppResources.Drawables.ic_clock
        genericDialog.message = activity.getString(AppResources.Strings.session_expired_dialog_message)
        genericDialog.abortText = activity.getString(AppResources.Strings.session_expired_dialog_decline)
        genericDialog.closeText = activity.getString(AppResources.Strings.session_expired_dialog_accept)
        genericDialog.listener = object : DialogListener {
            override fun onClose(identity: String?) {
                loginManager.showLogin(activity)
            }
        }
        genericDialog.dialogName = "session_expired_dialog"
        // Skips showing when a fragment with this tag is already present, so repeated expiry
        // signals do not stack dialogs.
        if (activity.supportFragmentManager.findFragmentByTag(genericDialog.dialogName) == null) {
            genericDialog.show(activity.supportFragmentManager)
        }
    }

    override fun isSessionExpired(throwable: Throwable): Boolean {
        // Only an HTTP-kind RetrofitException that has a response with status 401 counts; network
        // errors and other statuses return false.
        return if (throwable is RetrofitException) {
            val response = throwable.response
            response != null && throwable.kind == RetrofitException.Kind.HTTP && response.code() == 401
        } else {
            false
        }
    }

    override fun refreshSession() {
        if (!loginState.isLoggedIn) {
            return
        }
        // With the last check at 10:00, a call at 10:04 returns here because 10:05 is still ahead;
        // a call at 10:05 or later goes on to check.
        if (lastCheckTime.plusMinutes(5).isAfter(dateTimeProvider.now())) {
            return
        }

        checkSessionNow()
    }

    @SuppressLint("CheckResult")
    fun checkSessionNow() {
        // Stamped before the request, so a failed or slow request still holds off further
        // refreshSession checks for five minutes.
        lastCheckTime = dateTimeProvider.now()
        userApi.getSessions()
            .subscribeOn(Schedulers.io())
            .subscribe({ info ->
                if (isAnonymousSession(info)) {
                    logout()
                }
            }, { error ->
                if (isSessionExpired(error)) {
                    logger.recordException("Session check - We are still getting 401 from user/sessions api", error)
                    logout()
                }
            })
    }

    private fun isAnonymousSession(reply: GetSessionReply): Boolean {
        // The match ignores case; a reply without a session or level counts as not anonymous.
        return reply.session?.authenticationLevel?.equals("ANONYMOUS", true) ?: false
    }
}
