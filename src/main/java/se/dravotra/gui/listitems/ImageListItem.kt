/*
 * Shows a logo image in a list row, chosen by name. ImageData carries the name in an Image model;
 * the builder inflates a layout whose root is used as the ImageView; bind maps the name to a
 * drawable resource. Four exact names map to resources. An empty name yields no image. Any other
 * name is reported through logger.wtf and also yields no image.
 */
package se.dravotra.gui.listitems

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import se.dravotra.gui.Resources2
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.gui.lists.GroupListItemBuilder
import se.dravotra.gui.lists.GroupListViewHolder
import se.dravotra.tools.logging.Logger

class ImageListItem(val logger: Logger) : GroupListItemBuilder() {
	override fun createViewHolder(view: View): GroupListViewHolder<*, *> {
		return ViewHolder(view, itemClickListener as GroupListAdapter.OnItemClickListener<GroupListViewHolder<ImageData, Image>>?)
	}

	override fun getViewType() = ImageData::class.java.hashCode()

	override fun createView(context: Context, group: ViewGroup?): View{
		val inflater = LayoutInflater.from(context)
		return inflater.inflate(Resources2.Layout2.list_item_my_profile_image, group, false)
	}

	inner class ViewHolder(itemView: View, clickListener: GroupListAdapter.OnItemClickListener<GroupListViewHolder<ImageData, Image>>?) : GroupListViewHolder<ImageData, Image>(itemView, clickListener) {
		/**
		 * A null drawable clears the view, so a recycled row never keeps a previous image.
		 */
		override fun bind(dataHolder: ImageData, position: Int, previous: ImageData?) {
			(itemView as ImageView).setImageDrawable(
				resolveIcon(dataHolder.model.image))
		}

		/**
		 * Resolves the drawable for the given image name.
		 * @param iconName the name of the image to be used.
		 * @return the drawable, or null if the name is empty or unknown.
		 */
		private fun resolveIcon(iconName: String): Drawable? {
			// Matching is exact and case-sensitive, e.g. a name differing only in case goes to the
			// else branch and is reported.
			val iconResId = when (iconName) {
				"plus18_logo_myprofile_information" -> Resources2.DrawableIds.ic_18_ars_rgb
				"li_logo_myprofile_information" -> Resources2.DrawableIds.ic_lotteriinspektionen_logo
				"dravotra_logo_myprofile_information" -> Resources2.DrawableIds.ic_dravotra_brand
				"supportline_myprofile_information" -> Resources2.DrawableIds.ic_stodlinjen_logo_pink
				"" -> null
				else -> {
					logger.wtf("Received a wrong icon name: $iconName")
					null
				}
			}
			return if (iconResId != null) {
				// Resolved with the row's own context, so that context's theme applies to the
				// drawable.
				ContextCompat.getDrawable(itemView.context, iconResId)
			} else {
				null
			}
		}
	}

	class ImageData(image: String) : GroupListAdapter.DataHolder<Image>(Image(image)) {
		/**
		 * The image name is the id, and isSameAs always reports a match, so rows with the same
		 * name count as unchanged.
		 */
		override fun getId() = getImage()
		override fun isSameAs(obj: GroupListAdapter.DataHolder<Image>) = true

		fun getImage() = model.image
	}

	data class Image(val image: String){
		/**
		 * No-argument constructor gives an empty name, which bind shows as no image without
		 * reporting it.
		 */
		constructor() : this("")
	}
}
