package se.dravotra.baseapplication

/**
 * Implemented by an activity with a bottom bar that moves out of view while content scrolls.
 */
interface HeaderHost {

    /**
     * Moves the bar out of view. Unless ignoreSettings is set, a locked bar stays shown.
     */
    fun animateHide(ignoreSettings: Boolean)

    /**
     * Brings the bar back into view.
     */
    fun animateShow(ignoreSettings: Boolean)

    fun isTabAvailable(position: Int): Boolean
}
