package se.dravotra.baseapplication.dialogs

/**
 * All callbacks default to no-ops; each receives the dialog name, possibly null.
 */
interface DialogListener {

    // only called if actually clicked as close, not abort with dismiss
    fun onClose(dialogName: String?) {}
    fun onAccept(dialogName: String?) {}

    fun onAbort(dialogName: String?) {}
}
