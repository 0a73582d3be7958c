/*
 * Shows a horizontally scrolling row of promotion entries as a single row of a grouped list.
 * createView inflates the row layout, and createViewHolder sets up its scroller once for each view
 * holder. The data holder bundles the inner entries with the adapter that renders them, and its id
 * comes from the inner entries' ids. The view holder remembers the last bound key, so bind can do
 * the first setup, replace the entries or only refresh.
 */
package se.dravotra.sport.listitems

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.gui.lists.GroupListAdapter.DataHolder
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener
import se.dravotra.gui.lists.GroupListAdapter2
import se.dravotra.gui.lists.GroupListViewHolder
import se.dravotra.gui.widget.HorizontalScrollerView
import se.dravotra.sport.SportResources

class HotPromoListItem : GroupListAdapter2<HotPromoListItem.HotPromoViewHolder, HotPromoListItem.HotPromoDataHolder, HotPromoListItem.HotPromoModel>() {

    companion object {}

    /**
     * Uses the hash of the data holder class, so every row of this kind reports the same view
     * type.
     */
    override fun getViewType(): Int = HotPromoDataHolder::class.java.hashCode()

    override fun createView(context: Context, parent: ViewGroup?): View =
            LayoutInflater.from(context).inflate(SportResources.LayoutRes.list_item_hot_promo, parent, false)

    override fun createViewHolder(itemView: View): HotPromoViewHolder =
            HotPromoViewHolder(itemView, itemClickListener as OnItemClickListener<GroupListViewHolder<HotPromoDataHolder, HotPromoModel>>?)
            .apply {
                // This scroller setup runs once for each created view holder, not on each bind.
                itemView.findViewById<HorizontalScrollerView>(SportResources.IdRes.horizontalScroller).apply {
                    disableChangeAnimations()
                    setBackground(null, 0, 0)
                    setHorizontalPadding(resources.getDimensionPixelSize(SportResources.Dimens.hot_promotion_item_padding))
                }
            }

    class HotPromoDataHolder(dataHolders: List<DataHolder<*>>, promoAdapter: GroupListAdapter<*>) :
            DataHolder<HotPromoModel>(HotPromoModel(dataHolders, promoAdapter)) {
        override fun getId(): Any = key

        /**
         * Joins the inner entries' ids with commas, so entries with ids 4 and 9 give "4,9".
         */
        val key: String
            get() = model.dataHolders.joinToString(",") { it.id.toString() }

        /**
         * Because this returns false, two holders of this type never count as the same under this
         * check.
         */
        override fun isSameAs(other: DataHolder<HotPromoModel>): Boolean = false
    }

    class HotPromoModel(val dataHolders: List<DataHolder<*>>, var promoAdapter: GroupListAdapter<*>)

    inner class HotPromoViewHolder(itemView: View, clickListener: OnItemClickListener<GroupListViewHolder<HotPromoDataHolder, HotPromoModel>>?) :
            GroupListViewHolder<HotPromoDataHolder, HotPromoModel>(itemView, clickListener) {

        /**
         * Key from the last bind, which bind compares against to tell whether the entry list
         * changed.
         */
        private var previousKey = ""

        init {
            itemView.setOnClickListener(this)
        }

        override fun bind(dataHolder: HotPromoDataHolder, position: Int, previous: HotPromoDataHolder?) {
            val hotPromoScrollerView = itemView.findViewById<HorizontalScrollerView>(SportResources.IdRes.horizontalScroller)
            val model = dataHolder.model
            val key = dataHolder.key
            // The first bind gives the scroller both the entries and the adapter with linear
            // snapping, and later binds pass only the entries.
            if (!hotPromoScrollerView.initialized) {
                hotPromoScrollerView.setData(
                        model.dataHolders,
                        model.promoAdapter,
                        snapBehaviour = HorizontalScrollerView.SnapBehaviour.LINEAR)
            } else if (previousKey != key) {
                // The ids differ, for example "4,9" then "4,9,12", so the entry list is replaced.
                hotPromoScrollerView.updateDataHolders(model.dataHolders)
            } else {
                // The ids are the same, but the contents may have changed, so only a refresh is
                // asked for.
                hotPromoScrollerView.notifyDataChanged()
            }
            previousKey = key
        }
    }
}
