/*
 * Shows, finds and dismisses dialogs through the activity's support fragment manager. showDialog
 * builds and shows a GenericSvsDialogFragment. dismissDialog finds a shown dialog by tag.
 * createDialog and isDialogShown pass the name to GenericSvsDialogFragment's own lookups. The
 * fragment name defaults to the package name, so calls that omit it all target the same dialog.
 */
package se.dravotra.baseapplication.dialogs.helper

import android.app.Dialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import se.dravotra.baseapplication.dialogs.DialogListener
import se.dravotra.baseapplication.dialogs.GenericSvsDialogFragment
import se.dravotra.nassaumodels.GenericInfoPages

object DialogHelper {

    /**
     * Returns true only when the tag maps to a DialogFragment whose Dialog exists. A missing
     * fragment, a fragment of another type, or a fragment with no Dialog yet all give false and
     * change nothing.
     */
    fun dismissDialog(activity: FragmentActivity, name: String = activity.packageName): Boolean {
        val f = activity.supportFragmentManager.findFragmentByTag(name)
        if (f != null && f is DialogFragment) {
            val dialog = f.dialog
            if (dialog != null) {
                dialog.dismiss()
                return true
            }
        }
        return false
    }

    /**
     * Every argument is copied onto a new fragment before it is shown. The defaults (null texts,
     * icon 0, orientation 0, countdown 0) leave those options unset on the fragment.
     */
    fun showDialog(activity: FragmentActivity,
                   title: String? = null,
                   message: String? = null,
                   abortText: String? = null,
                   acceptText: String? = null,
                   iconRes: Int = 0,
                   alert: Boolean = false,
                   name: String? = activity.packageName,
                   closeText: String? = null,
                   buttonsOrientation: Int = 0,
                   allowHeaderClose: Boolean = false,
                   linkPages: GenericInfoPages? = null,
                   linkText: String? = null,
                   messageHtml: String? = null,
                   countdownMillis: Int = 0,
                   listener: DialogListener?) {
        val dialog = GenericSvsDialogFragment().apply {
            this.alert = alert
            this.title = title
            this.abortText = abortText
            this.closeText = closeText
            this.buttonsOrientation = buttonsOrientation
            this.allowHeaderClose = allowHeaderClose
            this.acceptText = acceptText
            this.message = message
            // Nullable here, unlike dismissDialog's name, but it defaults to the same package
            // name, so the two match when both are omitted.
            this.dialogName = name
            this.iconRes = iconRes
            this.listener = listener
            this.title = title
            this.linkPages = linkPages
            this.linkText = linkText
            this.alert = alert
            this.countdownMillis = countdownMillis
            setMessageHtml(messageHtml)
        }

        dialog.showWithArgs(activity.supportFragmentManager)
    }

    /**
     * Delegates to reattachExisting with the given name and callback, so the result is null
     * whenever that lookup yields no Dialog.
     */
    fun createDialog(activity: FragmentActivity, name: String, callback: DialogListener): Dialog? {
        return GenericSvsDialogFragment.reattachExisting(activity, callback, name)
    }

    fun isDialogShown(activity: FragmentActivity, dialogName: String): Boolean {
        return GenericSvsDialogFragment.isShowing(activity, dialogName)
    }
}
