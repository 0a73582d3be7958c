/*
 * Shows a configurable modal dialog from one fixed layout and reports the user's choice to a
 * DialogListener. Callers set the public properties, or use applyMessage, and then call show or
 * showWithArgs. These pack the properties into the arguments bundle through applyArguments.
 * onCreate reads the bundle back into the properties, and onCreateDialog binds them into the views
 * and builds the AlertDialog. Each button dismisses the dialog and sends its own callback, while
 * the dismissPending flag decides whether onDismiss also reports onClose. The companion helpers
 * find a shown instance by its tag to rebind the listener, dismiss it or check that it exists.
 */
package se.dravotra.baseapplication.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import se.dravotra.baseapplication.R
import se.dravotra.baseapplication.di.InjectorProvider
import se.dravotra.baseapplication.infopages.GenericInfoMainFragment
import se.dravotra.gui.utils.setEventListenerAndVisibility
import se.dravotra.gui.utils.setTextOrHide
import se.dravotra.gui.utils.setVisibleOrGone
import se.dravotra.gui.widget.SvsProgress
import se.dravotra.nassaumodels.GenericInfoPages
import se.dravotra.tools.StringUtils
import se.dravotra.tools.betslip.MessageObject
import se.dravotra.tools.logging.Logger

open class GenericSvsDialogFragment : DialogFragment() {
    var dialogName: String? = null
    var title: String? = null
    var message: CharSequence? = null
    var errorMessage: CharSequence? = null
    var acceptText: String? = null
    var abortText: String? = null
    var closeText: String? = null
    /**
     * Only LinearLayout.VERTICAL changes the layout in onCreateDialog; any other value keeps the
     * layout's own button arrangement.
     */
    var buttonsOrientation = LinearLayout.HORIZONTAL
    var allowHeaderClose = true
    /**
     * Zero means no icon, and the icon view is hidden.
     */
    var iconRes = 0
    var linkText: String? = null
    var linkPages: GenericInfoPages? = null
    /**
     * Drives the icon's activated state, so the layout can style an alert icon differently.
     */
    var alert = false
    /**
     * Zero or less hides both progress views, Integer.MAX_VALUE shows the indeterminate spinner,
     * and any other positive value animates the determinate bar over that many milliseconds.
     */
    var countdownMillis = 0

    /**
     * True only while an outside or back-button dismissal should be reported as onClose.
     */
    private var dismissPending = false

    /**
     * The listener is not written to the arguments, so an instance recreated by the system starts
     * with null until reattachExisting sets it again.
     */
    open var listener: DialogListener? = null

    @Inject
    lateinit var logger: Logger

    /**
     * The layout is inflated on first access and needs an attached context; getView also returns
     * this same instance.
     */
    val containerView: ViewGroup by lazy {
        View.inflate(context, R.layout.generic_svs_dialog_fragment, null) as ViewGroup
    }

    /**
     * These getters call findViewById on every access and hold no cached reference.
     */
    private val genericSvsHeader: TextView get() = containerView.findViewById(R.id.genericSvsHeader)
    private val genericSvsProgressindeterminate: ProgressBar get() = containerView.findViewById(R.id.genericSvsProgressindeterminate)
    private val genericSvsProgress: SvsProgress get() = containerView.findViewById(R.id.genericSvsProgress)
    private val genericSvsIcon: ImageView get() = containerView.findViewById(R.id.genericSvsIcon)
    private val genericSvsMmessage: TextView get() = containerView.findViewById(R.id.genericSvsMmessage)
    private val genericSvsLink: TextView get() = containerView.findViewById(R.id.genericSvsLink)
    private val genericSvsErrorMessage: TextView get() = containerView.findViewById(R.id.genericSvsErrorMessage)
    private val genericSvsAcceptButton: Button get() = containerView.findViewById(R.id.genericSvsAcceptButton)
    private val genericSvsAbortButton: Button get() = containerView.findViewById(R.id.genericSvsAbortButton)
    private val genericSvsCloseButton: Button get() = containerView.findViewById(R.id.genericSvsCloseButton)
    private val genericSvsButtonsContainer: LinearLayout get() = containerView.findViewById(R.id.genericSvsButtonsContainer)

    fun attachListener(listener: DialogListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = activity?.application

        // Injection runs only when the application implements InjectorProvider; otherwise logger
        // stays uninitialized.
        if (app is InjectorProvider) {
            app.injector?.inject(this)
        }

        // Values from the bundle overwrite whatever was set on the properties, so properties must
        // be set before show, which copies them into the bundle.
        val args = arguments
        if (args != null) {
            dialogName = args.getString(ARG_DIALOG_NAME)
            title = args.getString(ARG_TITLE)
            message = args.getCharSequence(ARG_MESSAGE)
            errorMessage = args.getCharSequence(ARG_ERROR_MESSAGE)
            acceptText = args.getString(ARG_ACCEPT)
            abortText = args.getString(ARG_ABORT)
            closeText = args.getString(ARG_CLOSE)
            buttonsOrientation = args.getInt(ARG_BUTTONS_ORIENTATION)
            // The current field value serves as the default, so a missing key leaves the default
            // unchanged.
            allowHeaderClose = args.getBoolean(ARG_ALLOW_HEADER_CLOSE, allowHeaderClose)
            linkText = args.getString(ARG_LINK)
            // A value of any other type turns into null through the safe cast.
            linkPages = args.getSerializable(ARG_LINK_PAGES) as? GenericInfoPages
            alert = args.getBoolean(ARG_ALERT, alert)
            countdownMillis = args.getInt(ARG_COUNTDOWN, countdownMillis)
            iconRes = args.getInt(ARG_ICON, 0)
        } else {
            logger.recordException("Argument is null.", NullPointerException())
            activity?.finish()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        genericSvsHeader.setTextOrHide(title)
        if (countdownMillis > 0) {
            // For example, 5000 shows the bar animating from 0 over 5000 ms, while
            // Integer.MAX_VALUE shows the spinner with no timed end.
            val useIndeterminate = countdownMillis == Integer.MAX_VALUE
            genericSvsProgressindeterminate.setVisibleOrGone(useIndeterminate)
            genericSvsProgress.setVisibleOrGone(!useIndeterminate)
            if (!useIndeterminate) {
                genericSvsProgress.animateProgress(0, countdownMillis, TimeUnit.MILLISECONDS)
            }
        } else {
            genericSvsProgressindeterminate.visibility = View.GONE
            genericSvsProgress.visibility = View.GONE
        }

        // For example, accept "Yes", abort "No" and close null give 2, so the dialog cannot be
        // cancelled and only the buttons close it.
        val buttonCount = 0 + (if (StringUtils.hasText(acceptText)) 1 else 0) + (if (StringUtils.hasText(abortText)) 1 else 0) + (if (StringUtils.hasText(closeText)) 1 else 0)
        val disallowCancel = buttonCount > 0

        genericSvsIcon.isActivated = alert
        if (iconRes != 0) genericSvsIcon.setImageResource(iconRes)
        genericSvsIcon.setVisibleOrGone(iconRes != 0)

        genericSvsMmessage.setTextOrHide(message)
        val linkView = genericSvsLink
        linkView.setTextOrHide(linkText)
        // The local copy allows the smart cast to non-null inside the click lambda.
        val linkPages = linkPages
        if (linkPages != null) {
            linkView.setOnClickListener {
                GenericInfoMainFragment.start(linkView.context, linkPages)
            }
        }
        genericSvsErrorMessage.setTextOrHide(errorMessage)

        // Each button calls the dismiss method that sends only its own callback.
        genericSvsAcceptButton.setEventListenerAndVisibility(acceptText) { dismissAndAccept() }
        genericSvsAbortButton.setEventListenerAndVisibility(abortText) { dismissAndAbort() }
        genericSvsCloseButton.setEventListenerAndVisibility(closeText) { dismissAndClose() }

        if (buttonsOrientation == LinearLayout.VERTICAL) {
            genericSvsButtonsContainer.orientation = LinearLayout.VERTICAL
            genericSvsAcceptButton.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            genericSvsAbortButton.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            genericSvsCloseButton.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        // This throws if the fragment is not attached to a context.
        val alertDialog = AlertDialog.Builder(context!!)
                .setView(containerView)
                .create()

        alertDialog.setCanceledOnTouchOutside(!disallowCancel)
        alertDialog.setCancelable(!disallowCancel)
        // prevent hardware back button
        if (disallowCancel) alertDialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        // Buttons send their own callback, so only a dialog the user can cancel reports onClose.
        dismissPending = !disallowCancel
        return alertDialog
    }

    /**
     * For button taps the flag was already cleared, so onClose is reported here only for
     * outside-tap or back dismissals of a cancelable dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.takeIf { dismissPending }?.onClose(dialogName)
    }

    /**
     * The flag is cleared before dismiss() so that the onDismiss it triggers does not send a
     * second callback on top of the button's own.
     */
    private fun cancelPendingDismiss() {
        dismissPending = false
        dismiss()
    }

    private fun dismissAndClose() {
        cancelPendingDismiss()
        listener?.onClose(dialogName)
    }

    private fun dismissAndAbort() {
        cancelPendingDismiss()
        listener?.onAbort(dialogName)
    }

    private fun dismissAndAccept() {
        cancelPendingDismiss()
        listener?.onAccept(dialogName)
    }

    /**
     * The HTML is parsed into styled text; on SDK 24 and up the flags overload is used with 0. A
     * null argument leaves message unchanged.
     */
    fun setMessageHtml(message: String?) {
        if (message != null) {
            StringUtils.ifPresent(message) { html ->
                this.message = if (Build.VERSION.SDK_INT >= 24) {
                    Html.fromHtml(html, 0)
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(html)
                }
            }
        }
    }

    fun setErrorHtml(errorHtml: String?) {
        if (errorHtml != null) {
            StringUtils.ifPresent(errorHtml) { html ->
                this.errorMessage = if (Build.VERSION.SDK_INT >= 24) {
                    Html.fromHtml(html, 0)
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(html)
                }
            }
        }
    }

    fun applyMessage(serviceMessage: MessageObject): GenericSvsDialogFragment {
        alert = "INFO_ALERT" == serviceMessage.type
        title = serviceMessage.title
        setMessageHtml(StringUtils.join(serviceMessage.messages, "<br/>").replace(" kr", "\u00A0kr"))
        setErrorHtml(StringUtils.join(serviceMessage.errors, "<br/>"))
        closeText = "OK"
        return this
    }

    /**
     * Uses the current dialogName as the fragment tag.
     */
    fun show(fragmentManager: FragmentManager) {
        showWithArgs(fragmentManager)
    }

    /**
     * The properties are added into extras, so the caller's other entries stay in the bundle
     * unless their keys match the keys written here. Any exception while showing, such as a
     * fragment transaction rejected after state was saved, is logged and not rethrown.
     */
    fun showWithArgs(fragmentManager: FragmentManager, extras: Bundle = Bundle()) {
        try {
            arguments = (applyArguments(dialogName, title, message, errorMessage, acceptText, abortText, closeText, buttonsOrientation, allowHeaderClose, linkText, linkPages, alert, countdownMillis, iconRes, extras))
            // dialogName becomes the fragment tag that reattachExisting, dismissExisting and
            // isShowing look up.
            super.show(fragmentManager, dialogName)
            attachListener(listener)
        } catch (e: Exception) {
            Log.e(this.javaClass.name, "Can't show dialog: " + dialogName, e)
        }
    }

    /**
     * The tag is stored as dialogName, so the tag and the name passed to listener callbacks are
     * the same.
     */
    override fun show(fragmentManager: FragmentManager, dialogName: String?) {
        this.dialogName = dialogName
        showWithArgs(fragmentManager)
    }

    override fun getView(): ViewGroup {
        return containerView
    }

    override fun onDestroyView() {
        // Torn down with its screen (rotation, finish): not a user close, so no onClose.
        dismissPending = false
        super.onDestroyView()
    }

    companion object GenericDialogCompanion {
        /**
         * All keys share this prefix; onCreate reads back exactly the keys that applyArguments
         * writes.
         */
        private const val ARGUMENTS_PREFIX = "arg_"
        private const val ARG_DIALOG_NAME = ARGUMENTS_PREFIX + "dialog_name"
        private const val ARG_TITLE = ARGUMENTS_PREFIX + "title"
        private const val ARG_MESSAGE = ARGUMENTS_PREFIX + "message"
        private const val ARG_ERROR_MESSAGE = ARGUMENTS_PREFIX + "error_message"
        private const val ARG_ACCEPT = ARGUMENTS_PREFIX + "accept"
        private const val ARG_ABORT = ARGUMENTS_PREFIX + "abort"
        private const val ARG_CLOSE = ARGUMENTS_PREFIX + "close"
        private const val ARG_BUTTONS_ORIENTATION = ARGUMENTS_PREFIX + "buttons_orientation"
        private const val ARG_ALLOW_HEADER_CLOSE = ARGUMENTS_PREFIX + "allow_header_close"
        private const val ARG_LINK = ARGUMENTS_PREFIX + "link"
        private const val ARG_LINK_PAGES = ARGUMENTS_PREFIX + "link_pages"
        private const val ARG_ALERT = ARGUMENTS_PREFIX + "alert"
        private const val ARG_COUNTDOWN = ARGUMENTS_PREFIX + "countdown"
        private const val ARG_ICON = ARGUMENTS_PREFIX + "icon"

        /**
         * Nullable values are written only when non-null, so onCreate reads null for them; the int
         * and boolean values are always written.
         */
        fun applyArguments(dialogName: String?,
                           title: String?,
                           message: CharSequence?,
                           errorMessage: CharSequence?,
                           acceptText: String?,
                           abortText: String?,
                           closeText: String?,
                           buttonsOrientation: Int,
                           allowHeaderClose: Boolean,
                           linkText: String?,
                           linkPages: GenericInfoPages?,
                           alertDialog: Boolean,
                           countdownMillis: Int,
                           iconRes: Int,
                           args: Bundle): Bundle {
            if (dialogName != null) args.putString(ARG_DIALOG_NAME, dialogName)
            if (title != null) args.putString(ARG_TITLE, title)
            if (message != null) args.putCharSequence(ARG_MESSAGE, message)
            if (errorMessage != null) args.putCharSequence(ARG_ERROR_MESSAGE, errorMessage)
            if (acceptText != null) args.putString(ARG_ACCEPT, acceptText)
            if (abortText != null) args.putString(ARG_ABORT, abortText)
            if (closeText != null) args.putString(ARG_CLOSE, closeText)
            args.putInt(ARG_BUTTONS_ORIENTATION, buttonsOrientation)
            args.putBoolean(ARG_ALLOW_HEADER_CLOSE, allowHeaderClose)
            if (linkText != null) args.putString(ARG_LINK, linkText)
            if (linkPages != null) args.putSerializable(ARG_LINK_PAGES, linkPages)
            args.putBoolean(ARG_ALERT, alertDialog)
            args.putInt(ARG_COUNTDOWN, countdownMillis)
            args.putInt(ARG_ICON, iconRes)
            return args
        }

        /**
         * Returns null when the activity is null or no fragment of this type has the tag. The
         * returned Dialog may itself be null if it has not been created yet.
         */
        fun reattachExisting(activity: FragmentActivity?, listener: DialogListener, tag: String): Dialog? {
            var dialog: Dialog? = null
            val fragment = activity?.supportFragmentManager?.findFragmentByTag(tag) as? GenericSvsDialogFragment
            if (fragment != null) {
                fragment.attachListener(listener)
                dialog = fragment.dialog
            }
            return dialog
        }

        /**
         * The Dialog is dismissed directly, without a button, so dismissPending is not cleared
         * here first.
         */
        fun dismissExisting(activity: FragmentActivity?, tag: String) {
            val fragment = activity?.supportFragmentManager?.findFragmentByTag(tag) as? GenericSvsDialogFragment
            fragment?.dialog?.dismiss()
        }

        /**
         * True whenever a fragment of this type has the tag, whether or not its dialog is
         * currently visible.
         */
        fun isShowing(activity: FragmentActivity?, tag: String): Boolean {
            val fragment = activity?.supportFragmentManager?.findFragmentByTag(tag) as? GenericSvsDialogFragment
            return fragment != null
        }
    }
}
