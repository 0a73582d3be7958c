/*
 * Logs the user out when the settings list's transparent button row is tapped: the adapter's click
 * callback forwards to onLogoutClicked, which ignores the holder and view and only calls the login
 * manager's logout.
 */
package se.dravotra.baseapplication.myprofile.mobilesettings

import android.view.View
import se.dravotra.baseapplication.login.LoginManager
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.gui.listitems.BuilderListItemTransparentButton

internal class LogoutClickListener<ViewholderType>(private val loginManager: LoginManager) : GroupListAdapter.OnItemClickListener<BuilderListItemTransparentButton.TransparentButtonHolder> {

    override fun onItemClicked(itemHolder: BuilderListItemTransparentButton.TransparentButtonHolder, view: View) {
        onLogoutClicked(itemHolder, view)
    }

    fun onLogoutClicked(itemHolder: BuilderListItemTransparentButton.TransparentButtonHolder, view: View) {
        loginManager.logout()
    }
}
