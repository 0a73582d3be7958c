/*
 * Drives the BankID login screen through LiveData. It exposes a Status that pairs a ready or
 * in-progress state with whether a BankID app was found, a one-shot success signal and single-use
 * dialog or timeout events. login marks the status in progress and hands the personal number to
 * the authenticator. Every outcome of the authenticator's listener, and cancel, returns the status
 * to READY_TO_LOGIN.
 */
package se.dravotra.baseapplication.login

import android.app.ActivityManager
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import se.dravotra.baseapplication.AppResources
import se.dravotra.baseapplication.analytics.ExternalUrlLauncher
import se.dravotra.baseapplication.dialogs.DialogListener
import se.dravotra.tools.events.ActionLiveData
import se.dravotra.tools.events.SingleEvent

class BankIDLoginViewModel(
        bankIDDetector: BankIDDetector,
        private val bankIDAuthenticator: BankIDAuthenticator,
        private val externalUriLauncher: ExternalUrlLauncher
) : ViewModel() {
    enum class State {
        READY_TO_LOGIN,
        LOGIN_IN_PROGRESS
    }

    data class Status(val state: State, val hasBankID: Boolean)

    /**
     * hasBankID is checked once, when the view model is built, and each copy below keeps that
     * value.
     */
    val state = MutableLiveData<Status>().apply {
        value = Status(State.READY_TO_LOGIN, bankIDDetector.isBankIdInstalled())
    }
    val loginSuccess = ActionLiveData<Boolean>()
    val events = MutableLiveData<SingleEvent<LoginEvent>>()

    fun login(context: Context, personNummer: String) {
        // Automated monkey test runs return early, so no BankID login is started.
        if (ActivityManager.isUserAMonkey()) {
            return
        }

        // state is set at construction and never cleared by this class, so this safe call always
        // emits.
        state.value?.apply {
            copy(state = State.LOGIN_IN_PROGRESS).run {
                emit(this)
            }
        }

        bankIDAuthenticator.authenticate(personNummer, object : BankIDAuthenticator.LoginListener {
            override fun onSuccess() {
                loginSuccess.value = true
                state.value?.apply {
                    copy(state = State.READY_TO_LOGIN).run {
                        emit(this)
                    }
                }
            }

            override fun onError(error: BankIDAuthenticator.LoginError) {
                when (error) {
                    // A terms error shows a dialog, and accepting it opens the new terms URL
                    // through the external launcher, using the context passed to login.
                    BankIDAuthenticator.LoginError.TERMS_NOT_ACCEPTED -> events.value = SingleEvent(LoginEvent.DialogEvent(object : DialogListener {
                        override fun onAccept(type: String?) {
                            externalUriLauncher.openExternalUrl(context.getString(AppResources.Strings.bankid_login_viewmodel_accept_new_tos_url),
                                    "accept_new_tos")
                        }
                    }))
                    BankIDAuthenticator.LoginError.NAR_TIMEOUT -> {
                        events.value = SingleEvent(LoginEvent.TimeoutEvent)
                    }
                    else -> { }
                }

                state.value?.apply {
                    copy(state = State.READY_TO_LOGIN).run {
                        emit(this)
                    }
                }
            }
        })
    }

    /**
     * The state resets straight away, without waiting for a callback from the authenticator.
     */
    fun cancel() {
        bankIDAuthenticator.cancel()
        state.value?.apply {
            copy(state = State.READY_TO_LOGIN).run {
                emit(this)
            }
        }
    }

    /**
     * Uses LiveData.setValue, so it must run on the main thread.
     */
    fun emit(status: Status) {
        state.value = status
    }

    sealed class LoginEvent {
        object TimeoutEvent : LoginEvent()
        class DialogEvent(val dialogListener: DialogListener) : LoginEvent()
    }
}
