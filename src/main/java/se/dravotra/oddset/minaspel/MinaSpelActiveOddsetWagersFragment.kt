package se.dravotra.oddset.minaspel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import se.dravotra.baseapplication.BaseBetslipActivity
import se.dravotra.baseapplication.BaseFragment
import se.dravotra.baseapplication.BaseFragmentNoMVP
import se.dravotra.baseapplication.BottomBarTabBadgeManager
import se.dravotra.baseapplication.ChildActivity
import se.dravotra.baseapplication.login.LoginRequiredViewDataSource
import se.dravotra.baseapplication.request.ProgressCallback
import se.dravotra.baseapplication.request.RequestManager.PagedRequestHandler
import se.dravotra.baseapplication.state.LoginState
import se.dravotra.component.ComponentProvider
import se.dravotra.gui.listitems.OngoingWagerHeaderListItem
import se.dravotra.gui.listitems.TitleDividerListItem
import se.dravotra.gui.listitems.WagerSummaryListItem
import se.dravotra.gui.lists.EmptyStateDataSource
import se.dravotra.gui.lists.StickyRecyclerView
import se.dravotra.gui.lists.GroupListAdapter.DataHolder
import se.dravotra.gui.widget.SvsProgress
import se.dravotra.odds.OddsDrawStore
import se.dravotra.oddset.R
import se.dravotra.sport.activewagers.ActiveWagersLoader
import se.dravotra.sport.listitems.OddsetWagerEventListItemFactory
import se.dravotra.tools.betslip.BetslipRepository
import se.dravotra.tools.logging.Logger

class MinaSpelActiveOddsetWagersFragment :
    BaseFragmentNoMVP(),
    SwipeRefreshLayout.OnRefreshListener,
    PagedRequestHandler<ActiveWagersLoader.WagerListBuilder> {

    lateinit var loginState: LoginState

    lateinit var adapter: ActiveOddsetWagersAdapter

    lateinit var paymentManager: BetslipRepository

    lateinit var drawItemClickedListener: OddsetDetailsNavigator

    lateinit var logger: Logger

    lateinit var minaSpelFetcher: ActiveWagersLoader

    private lateinit var loadingIndicator: ProgressCallback

    //Keeps track of the key to fetch more data from if paging
    private var pagingWagerId: String? = null

    //Indicates if there is an ongoing page load
    private var isLoading: Boolean = false

    //Set when a reload is asked for while a page load is ongoing; it runs once that load ends
    private var refreshPending: Boolean = false

    private var sortFilter: TitleDividerListItem.TitleDividerItem? = null

    private var detailsOpenAllowed: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity?.application as ComponentProvider).component.inject(this)

        // Fails at creation if the host activity does not implement BottomBarTabBadgeManager.
        if (activity !is BottomBarTabBadgeManager) {
            throw IllegalArgumentException("MinaSpelActiveOddsetWagersFragment must be attached to an Activity implementing BottomBarTabBadgeManager")
        }

        //Get value from savedInstanceState
        pagingWagerId = savedInstanceState?.getString(STATE_PAGING_WAGER_ID)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // A null key is stored as well, which restores as "no next page".
        outState.putString(STATE_PAGING_WAGER_ID, pagingWagerId)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Applies the current login state at once rather than waiting for the first event.
        // requireView() inside it works because onActivityCreated runs after onViewCreated.
        applyLoginState(loginState)

        // Pick up state changes
        addSubscription(
            loginState.getDebouncedStateEvents().subscribe(
                { applyLoginState(it) },
                { e -> logger.fatal("Failed to get login state", e) }
            ))

        // Wait a small amount of time after a payment transaction is complete before refreshing
        // information.
        addSubscription(
            paymentManager
                .observeSummary()
                .delay(
                    RESPONSE_DELAY.toLong(),
                    TimeUnit.MILLISECONDS
                )
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onRefresh() },
                    { e -> logger.fatal("Failed to observe successful payments", e) }
                ))
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment's view is added to the container by the
        // fragment manager.
        return LayoutInflater.from(context)
                .inflate(R.layout.mina_spel_active_oddset_wagers_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wire up loading indicator
        loadingIndicator = disposer.createLoadingIndicator(requireView().findViewById<SvsProgress>(R.id.mina_spel_active_oddset_wagers_fragment_list_progress))

        adapter.setListeners({ wagerViewHolder: OngoingWagerHeaderListItem.OngoingWagerHeaderViewHolder, _ ->
                forwardWagerClick(wagerViewHolder.dataHolder)
            },
            { oddsetWagerEventViewHolder: OddsetWagerEventListItemFactory.OddsetWagerEventViewHolder, _ ->
                oddsetWagerEventViewHolder.dataHolder?.let {
                    val drawStore = it.model
                    val wagerDrawListItem = drawStore.getDraw(it.position)

                    //Parent activity must be BaseBetslipActivity to handle DrawChanged callback
                    if (activity is BaseBetslipActivity) {
                        if (detailsOpenAllowed) {
                            drawItemClickedListener.onDrawChanged(oddsetWagerEventViewHolder,
                                wagerDrawListItem, activity as BaseBetslipActivity
                            )
                            // Blocks further detail opens until onResume sets the flag back, so
                            // repeated taps before the new screen covers this one don't open it
                            // twice.
                            detailsOpenAllowed = false
                        }

                    } else {
                        logger.wtf("Parent activity is not or type BetslipActivity")
                    }

                }
            },
            { wagerSummaryViewHolder: WagerSummaryListItem.WagerSummaryViewHolder, _ ->
                forwardWagerClick(wagerSummaryViewHolder.dataHolder)
            })

        val recyclerView = requireView().findViewById<StickyRecyclerView>(R.id.mina_spel_active_oddset_wagers_fragment_list)

        // The failed state shows the empty-list message and the completed state shows the login
        // prompt; applyLoginState and onLoadData rely on the completed state meaning "log in".
        adapter.setFailedProvider(
            EmptyStateDataSource(
                recyclerView.context,
                R.string.mina_spel_active_oddset_active_wagers_fragment_empty_state_header,
                R.string.mina_spel_active_oddset_active_wagers_fragment_empty_state_body))

        adapter.setCompletedProvider(
            LoginRequiredViewDataSource(
                R.drawable.ic_nav_my_bets,
                R.string.mina_spel_active_oddset_active_wagers_fragment_login_state_title,
                R.string.mina_spel_active_oddset_active_wagers_fragment_login_state_reason))
        recyclerView.adapter = adapter
        recyclerView.setStickyHeader(requireView().findViewById<RelativeLayout>(R.id.mina_spel_active_oddset_wagers_fragment_list_sticky))
        recyclerView.setSupportsChangeAnimations(false)

        // Set infinite scroll listener
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                // We're only interested if we've redrawn the last item in the list and if there is
                // a pagingWagerId set.
                if ((recyclerView as StickyRecyclerView).isLastItemVisible && pagingWagerId != null) {
                    fetchWagers()
                }
            }
        })
        addRecyclerScrollListener(recyclerView, true, true)

        val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.mina_spel_active_oddset_wagers_fragment_refresh)
        refreshLayout.setOnRefreshListener(this)
        // Swipe-to-refresh is only usable while logged in; applyLoginState keeps this in sync on
        // later changes.
        refreshLayout.isEnabled = loginState.isLoggedIn
    }

    override fun onResume() {
        super.onResume()
        // Re-arms detail opening when the user comes back to this screen.
        detailsOpenAllowed = true
    }

    private fun applyLoginState(state: LoginState) {
        val isLoggedIn = state.isLoggedIn

        if (!isLoggedIn) {
            // Shows the completed-state provider, which is set to the login-required view in
            // onViewCreated.
            adapter.setCompletedState()
        } else if (adapter.state == 4) {
            // Logged in. Reload if the adapter is in state 4.
            onRefresh()
        }

        val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.mina_spel_active_oddset_wagers_fragment_refresh)
        refreshLayout.isEnabled = isLoggedIn
    }

    private fun forwardWagerClick(holder: DataHolder<OddsDrawStore>?) {

        if (holder?.model?.wagerDetails != null) {
            // These !! rely on the model and wagerDetails null check just above.
            val modelWagerId = holder.model!!.wagerDetails!!.getWagerId()
            val modelWagerDesc = holder.model!!.wagerDetails!!.getDescription()
            val fragment = OddsetMinaSpelWagerDetailsFragment.newInstance(modelWagerId, modelWagerDesc, false)

            val activity = activity
            if (activity != null && detailsOpenAllowed) {
                //Finds the view holder that will animate and opens the next fragment
                ChildActivity.startWithTransition(activity, fragment, findWagerViewHolder(holder.model!!), true, 0)
                // Shares the once-per-resume guard with draw clicks, so a header or summary tap
                // after a draw tap is ignored until onResume.
                detailsOpenAllowed = false
            }
        }
    }

    /**
     * Finds the view holder to a specific wager
     * Used to find the viewHolder that will animate
     */
    private fun findWagerViewHolder(wager: OddsDrawStore): OngoingWagerHeaderListItem.OngoingWagerHeaderViewHolder? {
        //Finds the listItem containing the wager
        val listItem = adapter.getItemByModel(wager)

        //Adapter returns -1 if object not found
        val listItemPosition = adapter.indexOfItem(listItem)
        // The wager isn't in the adapter, so there is no view holder to return.
        if (listItemPosition == -1) return null

        //Finds and return the viewHolder to the listItem
        val rv = requireView().findViewById<StickyRecyclerView>(R.id.mina_spel_active_oddset_wagers_fragment_list)
        // Returns null when that position isn't currently laid out; the type check below then
        // returns null too.
        val viewHolder = rv.findViewHolderForAdapterPosition(listItemPosition)

        if(viewHolder is OngoingWagerHeaderListItem.OngoingWagerHeaderViewHolder) {
            return viewHolder
        } else {
            return null
        }

    }

    /**
     * Test if fragment should handle back navigation.
     *
     * @return True if fragment should act on back.
     */
    override fun handleBack(): Boolean {
        return false
    }

    /**
     * Get the toolbar for this fragment.
     *
     * @return The associated toolbar or null if none available.
     */
    override fun getToolbar(): Toolbar? {
        return null
    }

    /**
     * Get fragment analytics name.
     *
     * @return Fragment analytics name or null if not to be used.
     */
    override fun getAnalyticsName(): String? {
        return "ongoing_wagers"
    }


    /**
     * A compound result replaces the whole list, so the old rows and the previous page's header
     * are dropped before the rows are appended.
     */
    override fun onResult(result: ActiveWagersLoader.WagerListBuilder) {
        adapter.clearItems()
        sortFilter = null
        onPageLoaded(result)
    }

    /**
     * Clears the list, then resets the refresh and loading state like an empty page.
     */
    override fun onEmpty() {
        adapter.clearItems()
        onEmptyPage()
    }

    override fun onPageLoaded(result: ActiveWagersLoader.WagerListBuilder) {
        // A null key from the loader means there is no next page, and the scroll listener stops
        // calling fetchWagers.
        pagingWagerId = result.selectedWagerId
        // buildRows gets the header from the previous page, so this must run before sortFilter is
        // replaced below.
        adapter.addItems(result.buildRows(sortFilter))

        // The view is gone when the reply lands after the tab was left; only the spinner needs it.
        view?.findViewById<SwipeRefreshLayout>(R.id.mina_spel_active_oddset_wagers_fragment_refresh)?.isRefreshing = false

        isLoading = false
        sortFilter = result.header
        if (refreshPending) {
            refreshPending = false
            onRefresh()
        }
    }

    override fun onEmptyPage() {
        view?.findViewById<SwipeRefreshLayout>(R.id.mina_spel_active_oddset_wagers_fragment_refresh)?.isRefreshing = false
        isLoading = false
        sortFilter = null
        if (refreshPending) {
            refreshPending = false
            onRefresh()
        }
    }


    override fun onRefresh() {
        // Forget the current cache contents so we fire a fresh request rather than pick the old
        // cached result.
        cacheManager.clear(this)
        // Invalidate must come before onLoadData, or the loader may return the cached result.
        onLoadData()
    }


    /**
     * Load data for fragment. Will be called based on abstract model component.
     */
    override fun onLoadData() {
        if (!loginState.isLoggedIn) {
            adapter.setCompletedState()
        } else if (isLoading) {
            // A page load is ongoing; reload from the first page once it has ended.
            refreshPending = true
        } else {
            // A null key makes the loader fetch the first page, and later pages append from there.
            pagingWagerId = null

            // Fetch list of current wagers
            fetchWagers()
        }
    }


    /**
     * Fetches next pages of wagers. If next page is the first page, then it is
     * a new fetch.
     */
    private fun fetchWagers() {
        // The scroll listener calls this on every scroll event while the last item is visible;
        // this flag drops those extra calls until onFetchSucceeded or onEmptyPage clears it.
        if (isLoading) return
        isLoading = true

        // pagingWagerId null loads the first page; otherwise it continues after that key.
        minaSpelFetcher.loadActiveWagers(this, MINA_SPEL_PAGE_COUNT, pagingWagerId, loadingIndicator)
    }

    companion object {

        private const val STATE_PAGING_WAGER_ID = "state_paging_sort_key"

        private const val MINA_SPEL_PAGE_COUNT = 4

        private const val RESPONSE_DELAY = 1500

        /**
         * Create a new instance of this fragment.
         *
         * @return An instance.
         */
        fun createInstance(): MinaSpelActiveOddsetWagersFragment {
            val fragment = MinaSpelActiveOddsetWagersFragment()
            fragment.arguments = buildArguments()
            return fragment
        }

        private fun buildArguments(): Bundle {
            val args = BaseFragment.newArguments("Pågående", -460552, 0)

            return args
        }
    }


}
