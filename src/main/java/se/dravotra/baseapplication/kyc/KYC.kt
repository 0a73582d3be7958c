/*
 * Tracks a customer's KYC status string and decides whether to open the questionnaire screen or a
 * status dialog. applyCustomizedSettings feeds the status in, and updateStatus pushes each
 * changed, non-blank value to observeStatus subscribers. handleKycStatus needs fetchTexts to have
 * stored the texts first, because the dialog lookup reads them. presentDialog remembers the shown
 * dialog and its name so showKycDialog can rebuild it with a fresh listener, and every listener
 * path forgets it again. userInteractionStatus follows the user through the enum states and is
 * re-emitted on each change.
 */
package se.dravotra.baseapplication.kyc

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import se.dravotra.baseapplication.AppResources
import se.dravotra.baseapplication.BaseActivity
import se.dravotra.baseapplication.dialogs.DialogListener
import se.dravotra.baseapplication.dialogs.helper.DialogHelper
import se.dravotra.baseapplication.login.LoginManager
import se.dravotra.kyc.KycDialog
import se.dravotra.kyc.KycTexts
import se.dravotra.swagger.NassauApi
import se.dravotra.swagger.model.GetCustomizedSettingsReply
import se.dravotra.tools.StringUtils
import se.dravotra.tools.logging.Logger

class KYC(
        private val nassauApi: NassauApi,
        private val kycUtil: KycQuestionnaireLogic,
        private val logger: Logger
) {
    /**
     * Stored by handleKycStatus and read later by the listener, so a questionnaire started from a
     * dialog button reuses the caller's request code.
     */
    private var requestCode = 0
    private var kycTexts: KycTexts? = null
    private var dialog: KycDialog? = null
    private var dialogName = ""

    companion object {
        enum class KYCUserInteractionStatus {
            NONE,
            DIALOG_VISIBLE,
            DIALOG_CLOSED,
            ANSWERING_QUESTIONS,
            QUESTIONS_DISMISSED,
            QUESTIONS_ANSWERED
        }
    }

    /**
     * A PublishSubject replays nothing, so a subscriber only sees statuses emitted after it
     * subscribed.
     */
    private val kycStatusEmitter: PublishSubject<String> = PublishSubject.create()
    private val interactionEmitter: PublishSubject<KYCUserInteractionStatus> = PublishSubject.create()
    var userInteractionStatus: KYCUserInteractionStatus = KYCUserInteractionStatus.NONE
        private set
    
    /**
     * Starts as an empty string rather than null, so the first update to null still counts as a
     * change in updateStatus.
     */
    var status: String? = ""
        set(value) {
            logger.debug("KYC status updated: $value")
            field = value
        }

    /**
     * Returns the cached texts when present; otherwise it calls the API on the io scheduler and
     * caches each reply, so two calls made before the first reply both reach the network.
     */
    fun fetchTexts(): Observable<KycTexts> {
        return kycTexts?.let { Observable.just(it) }
                ?: nassauApi.getKycTexts()
                        .subscribeOn(Schedulers.io())
                        .doOnNext { reply: KycTexts ->
                            this@KYC.kycTexts = reply
                        }
    }

    fun observeStatus(): Observable<String> {
        return kycStatusEmitter.share()
    }

    fun applyCustomizedSettings(getCustomizedSettingsReply: GetCustomizedSettingsReply) {
        logger.debug("setCustomizedSettings")
        // With properties present, interaction status resets to NONE and kycStatus becomes a
        // string, or null if it is absent; with no properties the status becomes null.
        getCustomizedSettingsReply.customizedSettings?.properties?.let {
            updateInteractionStatus(KYCUserInteractionStatus.NONE)
            updateStatus(it.kycStatus?.toString())
        } ?: run {
            updateStatus(null)
        }
    }

    private fun updateStatus(newStatus: String?) {
        // Equal values return early, so the same status never gets emitted twice in a row.
        if (status == newStatus) {
            return
        }
        logger.debug("KYC status set: $newStatus")
        status = newStatus
        status?.let { statusVal ->
            val validStatusOrNull = if (StringUtils.hasText(statusVal)) statusVal else null
            validStatusOrNull?.let { kycStatusEmitter.onNext(it) }
        }
    }

    /**
     * The name comes from the current status, e.g. status "3" gives "KycDialog:3", and null gives
     * "KycDialog:null".
     */
    fun isDialogShowing(activity: BaseActivity): Boolean  = DialogHelper.isDialogShown(activity, dialogNameFor(status))

    fun presentDialog(activity: BaseActivity, dialog: KycDialog, dialogName: String, dialogEventListener: DialogListener) {
        val cancelButton = dialog.cancelButton
        // Button precedence is logout, then accept, then answer; the first non-null one becomes
        // the action button.
        val actionButton = dialog.logoutButton ?: dialog.acceptButton ?: dialog.answerButton

        // Info pages are only looked up when the dialog has a link; otherwise pages stays null.
        val pages = dialog.link?.let { link ->
            kycUtil.findPagesById(dialog.linkInfoPagesId, kycTexts)
        }

        // Show dialog

        DialogHelper.showDialog(activity, dialog.title, null, cancelButton, null, AppResources.Drawables.ic_money_laundry,
                false, dialogName, actionButton, 0, false, pages, dialog.link, dialog.body, 0,
                dialogEventListener)
        // Remembered after showing so showKycDialog can recreate this dialog later under the same
        // name.
        rememberDialog(dialog, dialogName)
    }

    fun showKycDialog(activity: BaseActivity, loginManager: LoginManager) {
        // Does nothing when no dialog is remembered, e.g. after any listener callback has cleared
        // it.
        dialog?.let {
            DialogHelper.createDialog(activity, dialogName, createDialogListener(activity, it, loginManager))
        }
    }

    fun handleKycStatus(activity: BaseActivity?, loginManager: LoginManager, requestCode: Int) {
        // Each guard logs and returns before requestCode or any other state is changed.
        if (activity == null) {
            logger.wtf("You may not handleKycStatus with a null activity")
            return
        }
        if (activity.isDestroyed) {
            logger.wtf("You may not handleKycStatus with a destroyed activity")
            return
        }
        if (kycTexts == null) {
            logger.wtf("You may not handleKycStatus before getting the KycTexts using getKycTextsAsync")
            return
        }
        this.requestCode = requestCode
        // status may be null here, in which case no dialog is shown.
        logger.debug("handleKycStatus, status: $status")
        // Status "4" skips the dialog lookup and starts the questionnaire directly. For other
        // statuses nothing happens, and the interaction status stays as it was, when status is
        // null, no dialog matches, or the match has no dialog.
        if (status == "4") {
            KycFragment.start(activity, activity.getString(AppResources.Strings.kyc_status_4_new_customer_title), false, requestCode)
            updateInteractionStatus(KYCUserInteractionStatus.ANSWERING_QUESTIONS)
        } else {
            status?.let { statusVal ->
                kycTexts?.let { texts ->
                    kycUtil.findDialogByStatus(texts.statusLoginDialogs, statusVal)?.let { statusDialog ->
                        statusDialog.dialog?.let { kycDialog ->
                            showDialog(
                                    activity,
                                    kycDialog,
                                    loginManager
                            )
                        }
                    }

                }
            }
        }
    }

    private fun showDialog(
            activity: BaseActivity,
            dialog: KycDialog,
            manager: LoginManager
    ) {
        // The name is taken from status at show time, so isDialogShowing finds it only while
        // status is unchanged.
        val dialogName = dialogNameFor(status)
        logger.debug("showDialog: $dialogName")

        presentDialog(activity, dialog, dialogName, createDialogListener(activity, dialog, manager))

        updateInteractionStatus(KYCUserInteractionStatus.DIALOG_VISIBLE)
    }

    private fun createDialogListener(activity: BaseActivity, dialog: KycDialog, loginManager: LoginManager): DialogListener {
        return object : DialogListener {
            override fun onAbort(abortTitle: String?) {
                // Aborting logs the user out only when kycUtil reports the current status as
                // pending.
                if (kycUtil.isPendingStatus(status)) {
                    loginManager.logout()
                }
                updateInteractionStatus(KYCUserInteractionStatus.DIALOG_CLOSED)
                clearDialog()
            }

            override fun onAccept(acceptTitle: String?) {
                handleDialogAction(activity, dialog, loginManager)
            }

            override fun onClose(closeTitle: String?) {
                handleDialogAction(activity, dialog, loginManager)
            }

            /**
             * Accept and close share this path. With an answer button the questionnaire starts;
             * otherwise a logout button logs out. With neither, the dialog is only forgotten and
             * the interaction status stays DIALOG_VISIBLE.
             */
            private fun handleDialogAction(activity: BaseActivity, dialog: KycDialog, loginManager: LoginManager){
                if (dialog.answerButton != null) {
                    KycFragment.start(activity, activity.getString(AppResources.Strings.kyc_dialog_accepted_show_questions_title), false, requestCode)
                    updateInteractionStatus(KYCUserInteractionStatus.ANSWERING_QUESTIONS)
                } else if (dialog.logoutButton != null) {
                    loginManager.logout()
                    updateInteractionStatus(KYCUserInteractionStatus.DIALOG_CLOSED)
                }
                clearDialog()
            }
        }
    }

    private fun updateInteractionStatus(newInteractionStatus: KYCUserInteractionStatus) {
        // Assigned before emitting, so a subscriber reading userInteractionStatus sees the new
        // value.
        userInteractionStatus = newInteractionStatus
        interactionEmitter.onNext(userInteractionStatus)
    }

    private fun rememberDialog(kycDialog: KycDialog?, name: String) {
        dialog = kycDialog
        dialogName = name
    }

    private fun clearDialog() {
        dialog = null
        dialogName = ""
    }

    /** Build a KYC dialog name */
    private fun dialogNameFor(status: String?) = "KycDialog:$status"

    /**
     * Entry points for the questionnaire screen's outcome; they only update the interaction
     * status.
     */
    fun onQuestionsAnswered() {
        updateInteractionStatus(KYCUserInteractionStatus.QUESTIONS_ANSWERED)
    }

    fun onQuestionsDismissed() {
        updateInteractionStatus(KYCUserInteractionStatus.QUESTIONS_DISMISSED)
    }
}
