/*
 * When the limits-not-set dialog is accepted, opens the deposit limits page from a string
 * resource, passing true as a third argument that the limits card click in MyProfileViewModel
 * omits.
 */
package se.dravotra.baseapplication.myprofile

import se.dravotra.baseapplication.R
import se.dravotra.baseapplication.dialogs.DialogListener

class DepositLimitsDialogListener(
        private val viewModel: MyProfileViewModel
) : DialogListener {

    override fun onAccept(dialogName: String?) {
        viewModel.externalUriLauncher.openPage(
                viewModel.resources.getString(R.string.my_profile_viewmodel_set_deposit_limits_url),
                "set_deposit_limits",
                true)
    }

}
