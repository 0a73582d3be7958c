/*
 * Shows a profile card header row with a title and an optional icon. HeaderData builds the Header
 * model from a title and an icon name. bind resolves the icon name to a drawable, shows the icon
 * only when one was found, and sets the title. Row ids are the title prefixed with headerName.
 * HeaderData.isSameAs always returns false.
 */
package se.dravotra.gui.listitems

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import se.dravotra.gui.Resources2
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.gui.lists.GroupListItemBuilder
import se.dravotra.gui.lists.GroupListViewHolder
import se.dravotra.gui.utils.setVisibleOrGone
import se.dravotra.tools.logging.Logger

class ProfileCardHeaderListItem(private val logger: Logger) : GroupListItemBuilder() {
	override fun getViewType() = HeaderData::class.java.hashCode()

	companion object {
		// Prefix for row ids, e.g. title "Account" gives the id "MyProfileCardHeader Account".
		val headerName = "MyProfileCardHeader"
	}

	override fun createViewHolder(view: View): GroupListViewHolder<*, *> {
		return ViewHolder(view, itemClickListener as GroupListAdapter.OnItemClickListener<GroupListViewHolder<HeaderData, Header>>?)
	}

	override fun createView(context: Context, group: ViewGroup?): View {
		val inflater = LayoutInflater.from(context)
		return inflater.inflate(Resources2.Layout2.list_item_my_profile_card_header, group, false)
	}

	inner class ViewHolder(
		itemView: View,
		clickListener: GroupListAdapter.OnItemClickListener<GroupListViewHolder<HeaderData, Header>>?
	) : GroupListViewHolder<HeaderData, Header>(itemView, clickListener) {
		override fun bind(dataHolder: HeaderData, position: Int, previous: HeaderData?) {
			val Header = dataHolder.model

			val iconDrawable = resolveIcon(Header.icon)

			// The drawable is replaced only when one was resolved; otherwise the old one stays but
			// is hidden by the next step.
			if (iconDrawable != null) {
				itemView.findViewById<ImageView>(Resources2.Id.icon)
					.setImageDrawable(iconDrawable)
			}

			// The icon's visibility follows whether a drawable was resolved, passed as a Boolean
			// to setVisibleOrGone.
			itemView.findViewById<ImageView>(Resources2.Id.icon)
				.setVisibleOrGone(iconDrawable != null)

			// The title is set on every bind, including an empty string from the default
			// constructor.
			itemView.findViewById<TextView>(Resources2.Id.title)
				.text = Header.title

		}

		/**
		 * Resolves the drawable for the given icon name.
		 * @param iconName the name of the icon to be used.
		 * @return the drawable, or null if the name is empty or unknown.
		 */
		private fun resolveIcon(iconName: String): Drawable? {
			// Five exact names map to resources; an empty name gives null silently, and any other
			// name is reported through logger.wtf before giving null.
			val iconResId = when (iconName) {
				"svs_icon_withdrawal" -> Resources2.DrawableIds.ic_withdrawal
				"svs_icon_person" -> Resources2.DrawableIds.ic_my_account
				"svs_icon_plus" -> Resources2.DrawableIds.ic_plus
				"svs_icon_history" -> Resources2.DrawableIds.ic_history
				"svs_icon_chat_host" -> Resources2.DrawableIds.ic_customer_service
				"" -> null
				else -> {
					logger.wtf("Received a wrong icon name: $iconName")
					null
				}
			}
			return if (iconResId != null) {
				ContextCompat.getDrawable(itemView.context, iconResId)
			} else {
				null
			}
		}
	}


	/**
	 * Both values default to empty, giving the id "MyProfileCardHeader " with a trailing space.
	 */
	class HeaderData(val title: String = "", val icon: String = "") : GroupListAdapter.DataHolder<Header>(Header(title, icon)) {
		override fun getId() = getDisplayTitle()
		/**
		 * Unlike the other data holders, this always reports that the content differs.
		 */
		override fun isSameAs(obj: GroupListAdapter.DataHolder<Header>) = false

		private fun getDisplayTitle() = "$headerName $title"
	}

	/**
	 * Model of a profile card header: a [title] and the name of an [icon].
	 */
	data class Header(val title: String, val icon: String) {
		/**
		 * These fixed values trace through bind as title "unit test"; "test_icon" matches no
		 * branch, so it is reported and the icon is hidden.
		 */
		constructor() : this("unit test", "test_icon")
	}
}
