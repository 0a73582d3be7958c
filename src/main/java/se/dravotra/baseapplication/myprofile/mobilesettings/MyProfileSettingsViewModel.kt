/*
 * Holds the settings rows and the logout click handler for the settings fragment. loadData asks
 * the builder for the rows, and the fragment then hands both the rows and the handler to the
 * adapter.
 */
package se.dravotra.baseapplication.myprofile.mobilesettings

import android.content.Context
import androidx.lifecycle.ViewModel
import se.dravotra.baseapplication.login.LoginManager
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.gui.listitems.BuilderListItemTransparentButton

class MyProfileSettingsViewModel(
        loginManager: LoginManager,
        private val myProfileSettingsLoadResultBuilder: MyProfileSettingsLoadResultBuilder
) : ViewModel() {

    /**
     * Unset until loadData runs; reading it earlier throws.
     */
    lateinit var dataHolders: List<GroupListAdapter.DataHolder<*>>

    val logoutClickListener: GroupListAdapter.OnItemClickListener<BuilderListItemTransparentButton.TransparentButtonHolder> =
            LogoutClickListener<BuilderListItemTransparentButton.TransparentButtonHolder>(loginManager)

    fun loadData(context: Context) {
        dataHolders = myProfileSettingsLoadResultBuilder.buildSettingsItems(context)
    }
}
