/*
 * Builds the Swish-disabled card. The builder inflates its layout, creates a
 * SwishCardDisabledHolder, and keys the view type on the SwishCardDisabledData class. Each data
 * holder wraps a mutable DataModel, which bind reads to toggle the logo, set or hide the warning
 * title, and show the description with clickable links. The action row appears only when an action
 * description exists. Taps on the card, the switch-payment button and the action row all go to the
 * holder.
 */
package se.dravotra.gui.listitems

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import se.dravotra.gui.R
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.gui.lists.GroupListItemBuilder
import se.dravotra.gui.lists.GroupListViewHolder
import se.dravotra.gui.utils.setTextOrHide

/**
 * Creates the Swish disabled card.
 */
class BuilderListItemSwishCardDisabled : GroupListItemBuilder() {

    override fun createViewHolder(itemView: View): SwishCardDisabledHolder
    {
        return SwishCardDisabledHolder(itemView, itemClickListener as GroupListAdapter.OnItemClickListener<GroupListViewHolder<se.dravotra.gui.listitems.BuilderListItemSwishCardDisabled.SwishCardDisabledData, se.dravotra.gui.listitems.BuilderListItemSwishCardDisabled.DataModel>>?)
    }

    override fun getViewType(): Int
    {
        return se.dravotra.gui.listitems.BuilderListItemSwishCardDisabled.SwishCardDisabledData::class.java.hashCode()
    }

    override fun createView(context: Context, parent: ViewGroup?): View
    {
        return LayoutInflater.from(context).inflate(R.layout.list_item_swish_card_disabled, parent, false)
    }

    inner class SwishCardDisabledHolder(itemView: View, itemClickListener: GroupListAdapter.OnItemClickListener<GroupListViewHolder<se.dravotra.gui.listitems.BuilderListItemSwishCardDisabled.SwishCardDisabledData, se.dravotra.gui.listitems.BuilderListItemSwishCardDisabled.DataModel>>?) :
            GroupListViewHolder<se.dravotra.gui.listitems.BuilderListItemSwishCardDisabled.SwishCardDisabledData, se.dravotra.gui.listitems.BuilderListItemSwishCardDisabled.DataModel>(itemView, itemClickListener)
    {
        init
        {
            itemView.setOnClickListener(this)
            // The switch-payment button is wired once here, whereas the action container is wired
            // in bind and only when it is shown.
            itemView.findViewById<Button>(R.id.depositmoney_switchpayment_button).setOnClickListener(this)
        }

        override fun bind(dataHolder: se.dravotra.gui.listitems.BuilderListItemSwishCardDisabled.SwishCardDisabledData, position: Int, previousModel: se.dravotra.gui.listitems.BuilderListItemSwishCardDisabled.SwishCardDisabledData?)
        {
            val model = dataHolder.model
            itemView.findViewById<ImageView>(R.id.swish_card_disabled_logo).visibility = if (model.showLogo) View.VISIBLE else View.GONE

            itemView.findViewById<TextView>(R.id.swish_card_disabled_warning_title).setTextOrHide(model.warningTitle)

            itemView.findViewById<TextView>(R.id.swish_card_disabled_warning_description).text = model.warningDescription
            // LinkMovementMethod makes clickable or URL spans inside warningDescription respond to
            // taps. Plain text is unaffected.
            itemView.findViewById<TextView>(R.id.swish_card_disabled_warning_description).movementMethod = LinkMovementMethod.getInstance()

            // Only null hides the row. The DataModel default is an empty string, so a default
            // model still shows the container with empty text. Once set, the container's listener
            // stays on the reused view after a later null bind, but the container is gone then.
            if (model.actionDescription != null)
            {
                itemView.findViewById<TextView>(R.id.swish_card_disabled_action_desc).text = model.actionDescription
                itemView.findViewById<RelativeLayout>(R.id.swish_card_disabled_action_container).setOnClickListener(this)
                itemView.findViewById<RelativeLayout>(R.id.swish_card_disabled_action_container).visibility = View.VISIBLE
            }
            else
            {
                itemView.findViewById<RelativeLayout>(R.id.swish_card_disabled_action_container).visibility = View.GONE
            }
        }
    }

    /**
     * Every field is var, so a model can be edited after its data holder is built.
     */
    data class DataModel(
            var showLogo: Boolean = true,
            var warningTitle: String? = "",
            var warningDescription: CharSequence = "",
            var actionDescription: String? = "",
            var actionExternalUrl: String? = ""
    )

    /**
     * getId is the constant "SwishCardDisabled", so all instances share one id. isSameAs reports
     * false for any other holder.
     */
    class SwishCardDisabledData(data: se.dravotra.gui.listitems.BuilderListItemSwishCardDisabled.DataModel) : GroupListAdapter.DataHolder<se.dravotra.gui.listitems.BuilderListItemSwishCardDisabled.DataModel>(data)
    {
        override fun getId(): Any?
        {
            return cardType
        }

        override fun isSameAs(obj: GroupListAdapter.DataHolder<se.dravotra.gui.listitems.BuilderListItemSwishCardDisabled.DataModel>): Boolean = false

        val cardType: String
            get() = "SwishCardDisabled"
    }

    companion object
}
