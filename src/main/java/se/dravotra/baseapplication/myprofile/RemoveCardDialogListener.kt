/*
 * Accepting the remove-card dialog asks the view model to delete the stored bank card.
 */
package se.dravotra.baseapplication.myprofile

import se.dravotra.baseapplication.dialogs.DialogListener

class RemoveCardDialogListener(
        private val viewModel: MyProfileViewModel
): DialogListener {

    override fun onAccept(dialogName: String?) {
        viewModel.deleteCard()
    }

}
