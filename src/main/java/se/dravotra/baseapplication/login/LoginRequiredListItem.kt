/*
 * Defines a grouped-list row that tells the user a login is needed. The row shows an optional
 * icon, title and description from string and drawable resource ids, plus a button that calls
 * logout on the LoginState given to the item. The model sits inside a data holder, which the
 * adapter matches by a constant id. The view holder is an inner class, so its button can reach the
 * outer item's loginState.
 */
package se.dravotra.baseapplication.login

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import se.dravotra.baseapplication.AppResources
import se.dravotra.baseapplication.state.LoginState
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.gui.lists.GroupListAdapter2
import se.dravotra.gui.lists.GroupListViewHolder
import se.dravotra.gui.utils.setImageOrHide
import se.dravotra.gui.utils.setTextResOrHide

class LoginRequiredListItem(val loginState: LoginState) : GroupListAdapter2<LoginRequiredListItem.ViewHolder, LoginRequiredListItem.LoginRequiredDataHolder, LoginRequiredListItem.LoginRequiredModel>() {
    override fun createViewHolder(itemView: View): ViewHolder {
        // The click listener is cast unchecked to the type this view holder expects.
        return ViewHolder(itemView, itemClickListener as GroupListAdapter.OnItemClickListener<GroupListViewHolder<LoginRequiredDataHolder, LoginRequiredModel>>?)
    }

    /**
     * Every instance shares one view type, taken from the data holder class's hash code.
     */
    override fun getViewType(): Int = LoginRequiredDataHolder::class.java.hashCode()
    override fun createView(context: Context, parent: ViewGroup?): View {
        return LayoutInflater.from(context).inflate(AppResources.LayoutResources.list_item_login_required, parent, false)
    }

    class LoginRequiredModel(@DrawableRes val icon: Int? = null, @StringRes val title: Int? = null, @StringRes val description: Int? = null)
    class LoginRequiredDataHolder(loginRequired: LoginRequiredModel) : GroupListAdapter.DataHolder<LoginRequiredModel>(loginRequired) {
        /**
         * Every login-required holder has the same id, "login_required".
         */
        override fun getId(): Any {
            return type
        }

        /**
         * Any other holder counts as the same content, whatever its model holds.
         */
        override fun isSameAs(obj: GroupListAdapter.DataHolder<LoginRequiredModel>): Boolean {
            return true
        }

        val type: String
            get() = "login_required"

    }

    inner class ViewHolder(itemView: View, clickListener: GroupListAdapter.OnItemClickListener<GroupListViewHolder<LoginRequiredDataHolder, LoginRequiredModel>>?) : GroupListViewHolder<LoginRequiredDataHolder, LoginRequiredModel>(itemView, clickListener) {
        override fun bind(dataHolder: LoginRequiredDataHolder,
                          position: Int,
                          previousDataHolder: LoginRequiredDataHolder?) {
            // Title, description and icon are all nullable in the model and default to null.
            val model = dataHolder.model
            itemView.findViewById<TextView>(AppResources.IdResources.title).setTextResOrHide(model.title)
            itemView.findViewById<TextView>(AppResources.IdResources.description).setTextResOrHide(model.description)
            itemView.findViewById<ImageView>(AppResources.IdResources.icon).setImageOrHide(model.icon)
            itemView.findViewById<Button>(AppResources.IdResources.loginButton).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The inner class reaches the outer list item's loginState through the
                    // qualified this.
                    this@LoginRequiredListItem.loginState.logout(3);
                }
            })
        }
    }
}
