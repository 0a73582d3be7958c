/*
 * Supplies a list with exactly one login-required row, built from the given icon, title and
 * description resources. The list is built once at construction, and the same instance is returned
 * on every call.
 */
package se.dravotra.baseapplication.login

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.gui.lists.ViewDataHolderProvider

class LoginRequiredViewDataSource(@DrawableRes icon: Int?, @StringRes title: Int?, @StringRes description: Int?) : ViewDataHolderProvider {
    private val holders: List<GroupListAdapter.DataHolder<*>> = listOf(LoginRequiredListItem.LoginRequiredDataHolder(LoginRequiredListItem.LoginRequiredModel(icon,title,description)))

    override fun getViewDataHolders(): List<GroupListAdapter.DataHolder<*>> = holders
}
