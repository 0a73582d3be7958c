/*
 * Builds and shows a promotion dialog for another game product, and opens that product's page in a
 * browser or app when the user accepts. Callers use the companion `show`, which stores the
 * relative URL in the argument bundle and sets the title, button texts, message and dialog name on
 * a new instance. When the dialog attaches, `launcher` is injected from the application's
 * injector. Later, `onAccept` reads the URL back from the arguments and hands it to `launcher`.
 */
package se.dravotra.baseapplication.crosspromotion

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import javax.inject.Inject
import se.dravotra.baseapplication.R
import se.dravotra.baseapplication.analytics.ExternalUrlLauncher
import se.dravotra.baseapplication.di.InjectorProvider
import se.dravotra.baseapplication.dialogs.DialogListener
import se.dravotra.baseapplication.dialogs.GenericSvsDialogFragment

class CrossPromotionDialog : GenericSvsDialogFragment() {
        public companion object {
                private const val ARG_PROMOTION_URL = "arg_promotion_url"

                /** Name of the shown dialog. */
                private const val DIALOG_NAME = "PROMOTION_DIALOG"

                /**
                 * The URL goes in the argument bundle, while the display texts are set as
                 * properties on the instance. The accept button text includes `productName`
                 * through a format string.
                 */
                fun show(
                        activity: FragmentActivity,
                        productName: String,
                        message: String,
                        relativeUrl: String,
                ) {
                        val args = Bundle()
                        args.putString(ARG_PROMOTION_URL, relativeUrl)
                        val dialog = CrossPromotionDialog()
                        dialog.title = productName
                        dialog.abortText = activity.getString(R.string.promotion_dialog_abort)
                        dialog.acceptText =
                                activity.getString(R.string.promotion_dialog_accept, productName)
                        dialog.message = message
                        dialog.dialogName = DIALOG_NAME
                        val fm: FragmentManager = activity.supportFragmentManager
                        dialog.showWithArgs(fm, args)
                }
        }

        @Inject
        lateinit var launcher: ExternalUrlLauncher

        /**
         * Acceptance only launches a page when both the arguments bundle and the stored URL are
         * present. Otherwise it only logs. The page is opened with the label "crosspromotion" and
         * the flag `true`.
         */
        override var listener: DialogListener? =
                object : DialogListener {
                        override fun onAccept(tag: String?) {
                                logger.debug("Promotion: Dialog accepted")
                                val arguments = arguments
                                if (arguments != null) {
                                        val promotionUrl = arguments.getString(ARG_PROMOTION_URL)
                                        if (promotionUrl != null) {
                                                logger.debug("Promotion: launch: " + promotionUrl)
                                                launcher.openPage(promotionUrl, "crosspromotion", true)
                                        }
                                }
                        }
                }

        /**
         * Injection runs only if the context is an `Activity` whose application implements
         * `InjectorProvider`. In any other case `launcher` is left unset, and `onAccept` depends
         * on it being set.
         */
        override fun onAttach(context: Context) {
                super.onAttach(context)
                (context as? Activity)
                        ?.application
                        ?.let { it as? InjectorProvider }
                        ?.injector
                        ?.inject(this)
        }
}
