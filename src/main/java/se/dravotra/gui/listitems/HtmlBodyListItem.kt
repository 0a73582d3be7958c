/*
 * Shows an HTML string as styled text in a list row. HtmlBodyData wraps the string in an HtmlBody
 * model; the builder inflates a layout whose root view is used directly as the TextView; bind
 * converts the HTML with Html.fromHtml. The view type is the hash of HtmlBodyData's class.
 */
package se.dravotra.gui.listitems

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import se.dravotra.gui.Resources2
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.gui.lists.GroupListItemBuilder
import se.dravotra.gui.lists.GroupListViewHolder

class HtmlBodyListItem : GroupListItemBuilder() {

	override fun createViewHolder(view: View): GroupListViewHolder<*, *> {
		return ViewHolder(
			view,
			itemClickListener as GroupListAdapter.OnItemClickListener<GroupListViewHolder<HtmlBodyData, HtmlBody>>?
		)
	}

	override fun getViewType(): Int {
		return HtmlBodyData::class.java.hashCode()
	}

	override fun createView(
		context: Context,
		group: ViewGroup?
	): View {
		val inflater = LayoutInflater.from(context)
		return inflater.inflate(Resources2.Layout2.list_item_my_profile_html_body, group, false)
	}

	inner class ViewHolder(
		itemView: View,
		clickListener: GroupListAdapter.OnItemClickListener<GroupListViewHolder<HtmlBodyData, HtmlBody>>?
	) : GroupListViewHolder<HtmlBodyData, HtmlBody>(itemView, clickListener) {
		override fun bind(
			dataHolder: HtmlBodyData,
			position: Int,
			previous: HtmlBodyData?
		) {
			// The inflated layout's root must be a TextView, or this cast throws
			// ClassCastException.
			val textView = itemView as TextView
			textView.text =  Html.fromHtml(dataHolder.model.html)
		}
	}

	class HtmlBodyData(val html: String) : GroupListAdapter.DataHolder<HtmlBody>(HtmlBody(html)) {
		/**
		 * The HTML string itself is the id, and isSameAs always reports a match, so equal strings
		 * count as the same row.
		 */
		override fun getId() = html
		override fun isSameAs(obj: GroupListAdapter.DataHolder<HtmlBody>) = true
	}


	data class HtmlBody(val html: String) {
		/**
		 * No-argument constructor gives an empty HTML string.
		 */
		constructor() : this("")
	}
}
