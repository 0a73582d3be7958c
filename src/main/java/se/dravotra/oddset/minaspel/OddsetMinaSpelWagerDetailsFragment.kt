/*
 * Shows the details of one wager as a swipe-to-refresh list. newInstance packs the wager id,
 * description and finished flag into the fragment's arguments, and onCreate reads them back after
 * injection. onCreateView sets the click listeners and seeds the adapter from the arguments. Each
 * onResume then starts a load: onResult replaces every adapter row and onEmpty clears them, and
 * both stop the refresh spinner. A pull to refresh clears this handler's cached data before
 * loading again.
 */
package se.dravotra.oddset.minaspel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import javax.inject.Inject
import androidx.recyclerview.widget.RecyclerView
import se.dravotra.baseapplication.BaseBetslipActivity
import se.dravotra.baseapplication.BaseFragment
import se.dravotra.baseapplication.BaseFragmentNoMVP
import se.dravotra.baseapplication.FragmentHolder
import se.dravotra.baseapplication.request.RequestManager.RequestHandler
import se.dravotra.component.ComponentProvider
import se.dravotra.gui.listitems.WagerSummaryListItem
import se.dravotra.oddset.R
import se.dravotra.sport.activewagers.ActiveWagersLoader
import se.dravotra.sport.listitems.OddsetWagerEventListItemFactory
import se.dravotra.tools.logging.Logger

internal class OddsetMinaSpelWagerDetailsFragment : BaseFragmentNoMVP(), SwipeRefreshLayout.OnRefreshListener, RequestHandler<ActiveWagersLoader.WagerListBuilder> {
    /**
     * Set only when onCreate finds arguments; without them, fetchWager in onResume would read it
     * uninitialized and throw. newInstance always supplies arguments.
     */
    private lateinit var selectedWagerId: String
    private var wagerFinished = false
    /**
     * Each of these getters looks the view up on every access through requireView, so they work
     * only while the fragment has a view.
     */
    private val oddset_mina_spel_fragment_toolbar get() = requireView().findViewById<Toolbar>(R.id.oddset_mina_spel_fragment_toolbar)
    private val recyclerView get() = requireView().findViewById<RecyclerView>(R.id.oddset_mina_spel_fragment_list)
    private val refreshLayout get() = requireView().findViewById<SwipeRefreshLayout>(R.id.oddset_mina_spel_fragment_refresh)

    @Inject lateinit var logger: Logger

    @Inject lateinit var drawItemClickedListener: OddsetDetailsNavigator

    @Inject lateinit var adapter: OddsetWagersAdapter

    @Inject lateinit var minaSpelFetcher: ActiveWagersLoader

    // Lets only one event click through until the fragment is resumed again
    private var clickEnabled = true

    override fun getToolbar(): Toolbar {
        return oddset_mina_spel_fragment_toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as ComponentProvider).component.inject(this)

        val arguments = arguments

        if (arguments != null) {
            // A missing key gives an empty id rather than null.
            selectedWagerId = arguments.getString(ARG_WAGER_LIST_ITEM, "")
            wagerFinished = arguments.getBoolean(ARG_FINISHED)
        }
    }

    override fun onResume() {
        super.onResume()
        clickEnabled = true
        fetchWager()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.oddset_mina_spel_wager_details_fragment, container, false)

        val eventClickListener = { viewHolder: OddsetWagerEventListItemFactory.OddsetWagerEventViewHolder, _: View ->
            val draw = viewHolder.dataHolder?.let { it.model?.getDraw(it.position) }

            val activity = activity as? BaseBetslipActivity
                ?: throw IllegalStateException("Parent activity is not or type BetslipActivity")

            if (clickEnabled) {
                drawItemClickedListener.onDrawChanged(viewHolder, draw, activity)
                // Further event clicks are ignored until onResume sets the flag back to true.
                clickEnabled = false
            }
        }

        val summaryClickListener = { _: WagerSummaryListItem.WagerSummaryViewHolder, _: View -> logger.debug("oddset detail: Clicked summary view") }

        adapter.setListeners(eventClickListener, summaryClickListener)
        // These seed rows show before the fetch finishes. The first onResult clears them along
        // with everything else.
        loadInitialData()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is done here rather than in onCreateView because the recyclerView getter needs
        // requireView, which is not available until onCreateView has returned.
        recyclerView.adapter = adapter

        refreshLayout.setOnRefreshListener(this)
    }

    private fun loadInitialData() {
        if (wagerFinished) {
            // The bet item is added only for a finished wager, and it comes ahead of the
            // description item.
            adapter.addItem(minaSpelFetcher.createBetItem())
        }

        arguments?.getString(ARG_DESCRIPTION)?.let {
            adapter.addItem(minaSpelFetcher.createWagerItem(it))
        }
    }

    override fun onResult(result: ActiveWagersLoader.WagerListBuilder) {
        logger.debug("ODDS LOAD: handleNewData, thread: " + Thread.currentThread())
        
        adapter.apply {
            clearItems()
            // The finished flag is passed on so the rows are built to match the wager's state.
            addItems(result.buildCompactRows(wagerFinished))
        }

        // Whether a load ends with a result or empty, the spinner is stopped.
        refreshLayout.isRefreshing = false
    }

    override fun onEmpty() {
        logger.debug("ODDS LOAD: handleEmptyData, thread: " + Thread.currentThread())
        adapter.clearItems()
        refreshLayout.isRefreshing = false
    }

    override fun onRefresh() {
        // Cached results for this handler are dropped so the next load cannot be served from the
        // cache.
        cacheManager.clear(this)
        fetchWager()
    }

    private fun fetchWager() {
        minaSpelFetcher.loadWagerDetails(selectedWagerId, this, null)
    }


    override fun handleBack(): Boolean {
        return false
    }

    companion object {
        private const val ARG_WAGER_LIST_ITEM = "arg_wager_list_item"
        private const val ARG_FINISHED = "arg_wager_finished"
        private const val ARG_DESCRIPTION = "arg_wager_description"

        fun newInstance(wagerId: String, description: String, finished: Boolean): FragmentHolder {
            return FragmentHolder.wrap(OddsetMinaSpelWagerDetailsFragment::class.java, createArguments(wagerId, description, finished))
        }

        private fun createArguments(wagerId: String, description: String, wagerFinished: Boolean): Bundle {
            // Base arguments are created first, and the three wager keys are then added to that
            // same bundle.
            return BaseFragment.newArguments("Detaljer", -460552, 0).apply {
                putString(ARG_WAGER_LIST_ITEM, wagerId)
                putBoolean(ARG_FINISHED, wagerFinished)
                putString(ARG_DESCRIPTION, description)
            }
        }
    }
}
