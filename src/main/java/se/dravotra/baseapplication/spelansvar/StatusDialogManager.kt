/*
 * Decides when to show the responsible-gaming dialog and publishes its visibility. Each new
 * loginTime value triggers one show attempt. setStatus keeps status and statusLiveData in step,
 * and reset returns both to NONE.
 */
package se.dravotra.baseapplication.spelansvar

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData

import se.dravotra.baseapplication.state.LoginState
import se.dravotra.tools.events.SingleEvent
import se.dravotra.tools.logging.Logger

class StatusDialogManager(private val logger: Logger) {
    enum class DialogStatus {
        NONE, VISIBLE
    }
    val statusLiveData = MutableLiveData<SingleEvent<DialogStatus>>().apply { setValue(SingleEvent(DialogStatus.NONE)) }
    var status = DialogStatus.NONE
        private set
    private var lastLoginId = 0L

    fun showIfLoginChanged(activity: AppCompatActivity, loginState: LoginState): Boolean {
        // lastLoginId starts at 0, so a first loginTime of 1700 shows the dialog and stores 1700,
        // and a repeat call with 1700 returns false; lastLoginId is stored even if showing failed.
        val loginChanged = (loginState.loginTime != lastLoginId)
        if (loginChanged) {
            showDialog(activity)
            lastLoginId = loginState.loginTime
        }

        return loginChanged
    }

    fun reset() {
        setStatus(DialogStatus.NONE)
    }

    private fun setStatus(status: DialogStatus) {
        this.status = status
        // MutableLiveData.setValue must run on the main thread, so every caller of setStatus must
        // be on it too.
        statusLiveData.setValue(SingleEvent(this.status))
    }

    private fun showDialog(activity: AppCompatActivity) {
        try {
            ResponsibleGamingDialogFragment.show(activity)
            setStatus(DialogStatus.VISIBLE)
        } catch (e: Exception) {
            logger.error("Spelansvar: Can't show spelansvar dialogs: " + e.message)
        }
    }
}
