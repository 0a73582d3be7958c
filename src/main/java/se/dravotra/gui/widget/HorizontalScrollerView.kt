/*
 * A horizontal scrolling widget that inflates a layout holding a StickyRecyclerView and sets it up
 * with a GroupListAdapter, a list or grid layout manager and an optional snap helper. setData
 * stores the adapter, row span and data holders that the later calls reuse. Until it runs,
 * scrollerAdapter is null, so there is no adapter to restore, fill or notify. Each attach to a
 * window clears the adapter and refills it from the stored data holders. In grid mode, each item's
 * span size is asked from the adapter item at that position.
 */
package se.dravotra.gui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import se.dravotra.gui.R
import se.dravotra.gui.listitems.ViewWrapperDelegate
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.gui.lists.StickyRecyclerView

class HorizontalScrollerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    var scrollerAdapter: GroupListAdapter<*>? = null
    private var snapHelper: SnapHelper? = null
    var initialized: Boolean = false
    var rowSpan: Int = 1
    /**
     * Kept so that onAttachedToWindow can refill the adapter with the latest holders.
     */
    var dataHolders: List<GroupListAdapter.DataHolder<*>> = emptyList()

    enum class LayoutType {
        GRID,
        LIST
    }

    enum class SnapBehaviour {
        PAGER,
        LINEAR,
        NONE
    }


    /**
     * In the layout editor nothing is inflated, and for that reason onAttachedToWindow returns
     * early in edit mode.
     */
    init {
        if (!isInEditMode) {
            View.inflate(context, R.layout.horizontal_scroller, this)
        }
    }

    val dataHolder: ViewWrapperDelegate.ViewWrapperItem
        get() = ViewWrapperDelegate.getDataHolderForView(this)


    fun setData(
        dataHolders: List<GroupListAdapter.DataHolder<*>>,
        adapter: GroupListAdapter<*>,
        layoutType: LayoutType = LayoutType.LIST,
        rowSpan: Int = 1,
        snapBehaviour: SnapBehaviour = SnapBehaviour.PAGER,
        hasFixedSize: Boolean = true
    ) {
        this.scrollerAdapter = adapter
        this.rowSpan = rowSpan
        this.dataHolders = dataHolders


        val recyclerView = findViewById<StickyRecyclerView>(R.id.horizontalRecyclerView)

        // Drop a previously added item decoration, if there is one
        try {
            // removeItemDecorationAt throws IndexOutOfBoundsException when there is no decoration,
            // so the exception is swallowed to let the first call go through.
            recyclerView.removeItemDecorationAt(0)
        } catch (ex: Exception) {
        }



        // Detaches any earlier helper first, because attaching a second SnapHelper to a
        // RecyclerView that already has a fling listener throws IllegalStateException.
        snapHelper?.attachToRecyclerView(null)
        val snapper = this.createSnapHelper(snapBehaviour)
        snapHelper = snapper

        if (snapper != null) {
            snapper.attachToRecyclerView(recyclerView)
        }

        // Built fresh on each call so that a new layoutType or rowSpan takes effect. rowSpan is
        // stored above because the grid branch reads it.
        recyclerView.layoutManager = this.createLayoutManager(layoutType)
        recyclerView.setHasFixedSize(hasFixedSize)
        recyclerView.adapter = this.scrollerAdapter

        initialized = true
    }


    /**
     * Puts the stored adapter back only when the RecyclerView has none. An adapter that is already
     * set is left in place.
     */
    private fun ensureAdapter() {
        val recyclerView = this.findViewById<StickyRecyclerView>(R.id.horizontalRecyclerView)
        if (recyclerView.adapter == null) {
            findViewById<StickyRecyclerView>(R.id.horizontalRecyclerView).adapter = this.scrollerAdapter
        }
    }

    fun setHorizontalPadding(horizontalPadding: Int) {

        val recyclerView = this.findViewById<StickyRecyclerView>(R.id.horizontalRecyclerView)
        recyclerView.setPadding(horizontalPadding, recyclerView.paddingTop, horizontalPadding, recyclerView.paddingBottom)
    }



    /**
     * ensureAdapter runs first so that the notify reaches the stored adapter. With no adapter at
     * all, the call is skipped.
     */
    fun notifyDataChanged() {
        this.ensureAdapter()
        findViewById<StickyRecyclerView>(R.id.horizontalRecyclerView).adapter?.notifyDataSetChanged()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        this.ensureAdapter()

        // Refill the adapter with the current data holders
        (findViewById<StickyRecyclerView>(R.id.horizontalRecyclerView).adapter as? GroupListAdapter<*>)?.run {
            // Clearing before adding means that repeated attaches don't pile up duplicate items.
            this.clearItems()
            this.addItems(this@HorizontalScrollerView.dataHolders)

        }
    }

    /**
     * Stores the holders for later re-attaches, passes them to setItems with false, and then still
     * sends a full notifyDataSetChanged.
     */
    fun updateDataHolders(dataHolders: List<GroupListAdapter.DataHolder<*>>) {
        this.ensureAdapter()
        this.dataHolders = dataHolders
        scrollerAdapter?.setItems(dataHolders, false)
        this.notifyDataChanged()
    }

    fun disableChangeAnimations() {
        this.findViewById<StickyRecyclerView>(R.id.horizontalRecyclerView).supportsChangeAnimations = false
    }

    /**
     * color and bgColor go to setBackgroundResource, so they are resource ids. The default 0
     * removes that container's background. A null image leaves the current image as it is.
     */
    fun setBackground(image: Drawable?, color: Int = 0, bgColor: Int = 0) {
        if (image != null) {
            findViewById<ImageView>(R.id.backgroundImage).setImageDrawable(image)
        }
        findViewById<RelativeLayout>(R.id.backgroundContainer).setBackgroundResource(color)
        findViewById<LinearLayout>(R.id.containerRecyclerview).setBackgroundResource(bgColor)
    }

    private fun createLayoutManager(type: LayoutType): RecyclerView.LayoutManager {
        return when (type) {
            LayoutType.GRID -> {
                // The orientation is horizontal, so rowSpan spans stack vertically. For example,
                // rowSpan 2 gives two rows that scroll sideways together.
                val grid = GridLayoutManager(this.context, rowSpan, LinearLayoutManager.HORIZONTAL, false)
                val col = grid.getSpanCount()
                grid.setSpanSizeLookup(
                        HorizontalScrollerView.ScrollerSpanSizeLookup(col, this)
                )
                grid
            }
            LayoutType.LIST -> LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    private fun createSnapHelper(snap: SnapBehaviour): SnapHelper? {
        return when (snap) {
            SnapBehaviour.PAGER -> PagerSnapHelper()
            SnapBehaviour.LINEAR -> LinearSnapHelper()
            SnapBehaviour.NONE -> null // SnapHelper doesn't do anything if notattached
        }
    }


    /**
     * Returns mapPosition(spanCount) from the adapter item at the position, reading
     * view.scrollerAdapter on each lookup. When there is no adapter or no item, each position
     * takes one span.
     */
    class ScrollerSpanSizeLookup(private val spanCount: Int, private val view: HorizontalScrollerView) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            view.scrollerAdapter?.run {
                val item = this.getItemAt(position)
                if (item != null) {
                    return item.mapPosition(spanCount)
                }
            }
            // Safe fall back
            return 1
        }
    }
}
