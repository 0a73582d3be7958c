/*
 * Builds a profile action row for a grouped list. The builder inflates the row layout and wraps it
 * in a MyProfileCardHolder, and each MyProfileCardData carries an Action with the text, target URL
 * and LayoutType. bind picks the row's background from the LayoutType, shows or hides the
 * external-link icon from the URL's prefix, and sets the title text. Ids are built from the shared
 * cardName plus the raw title.
 */
package se.dravotra.gui.listitems

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import se.dravotra.gui.R
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.gui.lists.GroupListItemBuilder
import se.dravotra.gui.lists.GroupListViewHolder
import se.dravotra.gui.utils.setVisibleOrGone

class BuilderListItemMyProfileCardAction : GroupListItemBuilder() {

    override fun createViewHolder(itemView: View): MyProfileCardHolder
    {
        return MyProfileCardHolder(itemView, itemClickListener as GroupListAdapter.OnItemClickListener<GroupListViewHolder<MyProfileCardData, Action>>?)
    }

    override fun getViewType(): Int
    {
        return MyProfileCardData::class.java.hashCode()
    }

    override fun createView(context: Context, parent: ViewGroup?): View
    {
        return LayoutInflater.from(context).inflate(R.layout.list_item_my_profile_card_action, parent, false)
    }

    inner class MyProfileCardHolder(itemView: View, itemClickListener: GroupListAdapter.OnItemClickListener<GroupListViewHolder<MyProfileCardData, Action>>?) :
            GroupListViewHolder<MyProfileCardData, Action>(itemView, itemClickListener)
    {
        init
        {
            itemView.setOnClickListener(this)
        }

        override fun bind(dataHolder: MyProfileCardData, position: Int, previousModel: MyProfileCardData?)
        {
            val model = dataHolder.model
            // The when is exhaustive over LayoutType, so this initial value is always overwritten.
            var backgrDrawable = R.drawable.profile_panel_rounded_top

            // Maps each LayoutType to its own panel drawable, which is applied to container_layout
            // at the end of bind.
            when(model.layoutType)
            {
                LayoutType.TOP ->
                {
                    backgrDrawable = R.drawable.profile_panel_rounded_top
                }
                LayoutType.MIDDLE ->
                {
                    backgrDrawable = R.drawable.profile_panel_bottom_outline
                }
                LayoutType.BOTTOM ->
                {
                    backgrDrawable = R.drawable.profile_panel_rounded_bottom
                }
                LayoutType.FULL ->
                {
                    backgrDrawable = R.drawable.profile_panel_all_roundcorners
                }
            }

            // Local pages get no external-link icon
            itemView.findViewById<ImageView>(R.id.external_page_action_icon).setVisibleOrGone(!model.externalUrl.startsWith("local://"))
            with(itemView.findViewById<TextView>(R.id.external_page_action_title)) {
                text = model.desc
            }

            itemView.findViewById<RelativeLayout>(R.id.container_layout).setBackgroundResource(backgrDrawable)

        }
    }

    /**
     * A null title or data becomes an empty string in the Action, but the title kept for describe
     * is the raw value.
     */
    class MyProfileCardData(private val title: String?, data : String?, layoutType: LayoutType) : GroupListAdapter.DataHolder<Action>(
            Action(desc = title ?: "", externalUrl = data ?: "" , layoutType = layoutType))
    {
        override fun isSameAs(obj: GroupListAdapter.DataHolder<Action>): Boolean
        {
            return false
        }

        override fun getId(): Any
        {
            return describe()
        }

        /**
         * Example: cardName "MyProfileCardAction" and title "Settings" give "MyProfileCardAction
         * Settings", while a null title gives "MyProfileCardAction null". Cards with the same
         * title share an id. Because cardName is a mutable var, changing it changes every card's
         * id.
         */
        fun describe(): String
        {
            return "$cardName $title"
        }

    }

    /**
     * Every field has a default, so Action() needs no arguments.
     */
    data class Action(
            val desc: String = "unit test",
            val externalUrl: String = "https://test_url",
            val layoutType: LayoutType = LayoutType.TOP
    )
    {
    }
    companion object{
        var cardName: String   = "MyProfileCardAction"

        enum class LayoutType {
            TOP,
            MIDDLE,
            BOTTOM,
            FULL
        }
    }

}
