/*
 * Shows the signed-in user's finished wagers for one bet product as a paged list with sticky
 * headers and pull-to-refresh. Login state controls the list. When signed out, the adapter goes to
 * its completed state, whose provider is the login-required view source. When signed in and the
 * adapter reports state 4, the list reloads from the first page. Each playerApi.getBets reply
 * becomes a WagerPage of list items plus the cursor for the next page. The first page goes through
 * manageRequest and later pages through managePagedRequest, both with this fragment as handler.
 * Scrolling to the last item asks for the next page while a cursor is held.
 */
package se.dravotra.oddset.minaspel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.reactivex.functions.Function
import javax.inject.Inject
import se.dravotra.gui.widget.SvsProgress
import se.dravotra.baseapplication.BaseFragment
import se.dravotra.baseapplication.BaseFragmentNoMVP
import se.dravotra.baseapplication.ChildActivity
import se.dravotra.baseapplication.login.LoginRequiredViewDataSource
import se.dravotra.baseapplication.request.ProgressCallback
import se.dravotra.baseapplication.request.RequestManager
import se.dravotra.baseapplication.state.LoginState
import se.dravotra.component.ComponentProvider
import se.dravotra.gui.listitems.FinishedWagerListItem.FinishedWagerData
import se.dravotra.gui.listitems.FinishedWagerListItem.ViewHolder as FinishedWagerViewHolder
import se.dravotra.gui.lists.EmptyStateDataSource
import se.dravotra.gui.lists.StickyRecyclerView
import se.dravotra.gui.lists.WagerItemFactory
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.gui.lists.GroupListAdapter.DataHolder
import se.dravotra.oddset.R
import se.dravotra.swagger.PlayerApi
import se.dravotra.swagger.model.GetBetsReply
import se.dravotra.swagger.model.JunoBetProduct
import se.dravotra.tools.logging.Logger

class MinaSpelFinishedOddsetWagersFragment : BaseFragmentNoMVP(), SwipeRefreshLayout.OnRefreshListener, RequestManager.PagedRequestHandler<MinaSpelFinishedOddsetWagersFragment.WagerPage> {

    @Inject
    lateinit var playerApi: PlayerApi
    @Inject
    lateinit var logger: Logger
    @Inject
    lateinit var adapter: HeaderWagersAdapter
    @Inject
    lateinit var loginState: LoginState
    @Inject
    lateinit var listCallbacks: WagerItemFactory

    private lateinit var loadingIndicator: ProgressCallback
    /**
     * Cursor for the next page; null means there is no further page, and loadNextPage then does
     * nothing.
     */
    private var nextCursor: String? = null
    /**
     * Cleared right after a details screen is started so further taps do not start more screens
     * until onResume sets it again.
     */
    private var canOpenWager = true
    /**
     * These view getters call requireView on every access, so they only work while the fragment
     * has a view.
     */
    private val mina_spel_finished_oddset_wagers_fragment_list_progress get() = requireView().findViewById<SvsProgress>(R.id.mina_spel_finished_oddset_wagers_fragment_list_progress)
    private val mina_spel_finished_oddset_wager_fragment_list get() = requireView().findViewById<StickyRecyclerView>(R.id.mina_spel_finished_oddset_wager_fragment_list)
    private val mina_spel_finished_oddset_wager_fragment_list_sticky get() = requireView().findViewById<ViewGroup>(R.id.mina_spel_finished_oddset_wager_fragment_list_sticky)
    private val mina_spel_finished_oddset_wager_fragment_refresh get() = requireView().findViewById<SwipeRefreshLayout>(R.id.mina_spel_finished_oddset_wager_fragment_refresh)

    /**
     * One loaded page: a FinishedWagerData item per wager in reply order, plus the paging cursor
     * taken from the reply.
     */
    class WagerPage(betsReply: GetBetsReply) {
        val wagers: ArrayList<DataHolder<*>>
        val cursor: String?

        init {
            wagers = ArrayList()
            val wagerList = betsReply.wagers
            var page: String? = null
            if (wagerList != null) {
                val size = wagerList.size
                for (wager in wagerList) {
                    wagers.add(FinishedWagerData(wager))
                }

                // A cursor is kept only when the server reports more items and the page is
                // non-empty. For example, 20 wagers with moreItems true give the 20th wager's
                // pagingSortKey. If moreItems is false or null, the cursor stays null and paging
                // stops.
                if (betsReply.moreItems == true && size > 0) {
                    val lastWager = wagerList[size - 1]
                    page = lastWager.pagingSortKey
                }
            }
            this.cursor = page
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as ComponentProvider).component.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Applies the current state at once, then follows debounced changes for the life of the
        // subscription.
        updateLoginState(loginState)
        addSubscription(loginState.getDebouncedStateEvents()
            .subscribe(
                { loginEvent -> updateLoginState(loginEvent) },
                { throwable -> logger.fatal("Failed to get login state", throwable) }
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val localInflater = LayoutInflater.from(context)
        return localInflater.inflate(R.layout.mina_spel_finished_oddset_wagers_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built here because it needs the progress view, which only exists once the layout is
        // inflated.
        loadingIndicator = disposer.createLoadingIndicator(
            mina_spel_finished_oddset_wagers_fragment_list_progress
        )
        val isHeaderLabels = true
        addRecyclerScrollListener(
            mina_spel_finished_oddset_wager_fragment_list,
            isHeaderLabels, isHeaderLabels
        )

        // Opens details for a tapped wager. Taps on a holder without a model are ignored.
        val itemClickListener: (FinishedWagerViewHolder, View) -> Unit = { holder, _ ->
            val wager = holder.dataHolder?.model
            if (wager != null) {
                val wagerName = wager.productName
                logger.debug("Clicked finished wager, product name: " + wagerName)
                // Only wagers whose product name is "oddset", ignoring case, open details. Other
                // products are only logged.
                if ("oddset".equals(wagerName, ignoreCase = true)) {
                    val header = wager.description
                    val oddsetWagerDetailsFragment = OddsetMinaSpelWagerDetailsFragment.newInstance(
                        wager.wagerId,
                        header,
                        true
                    )
                    activity?.let {
                        if (canOpenWager) {
                            ChildActivity.startWithTransition(
                                it,
                                oddsetWagerDetailsFragment,
                                holder,
                                true,
                                0
                            )
                            canOpenWager = false
                        }
                    }
                }
            }
        }

        val wagerList = mina_spel_finished_oddset_wager_fragment_list
        adapter.setListener(GroupListAdapter.OnItemClickListener(itemClickListener))
        // The failed provider shows the empty-state texts, and the completed provider shows the
        // login-required view.
        adapter.setFailedProvider(EmptyStateDataSource(wagerList.context, R.string.mina_spel_finished_oddset_wagers_fragment_empty_state_header, R.string.mina_spel_finished_oddset_wagers_fragment_empty_state_body))
        adapter.setCompletedProvider(LoginRequiredViewDataSource(R.drawable.ic_nav_my_bets, R.string.mina_spel_finished_oddset_wagers_fragment_login_title, R.string.mina_spel_finished_oddset_wagers_fragment_login_reason))
        wagerList.adapter = adapter
        wagerList.setStickyHeader(mina_spel_finished_oddset_wager_fragment_list_sticky)
        // Each scroll event that leaves the last item visible asks for the next page.
        wagerList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val listView = recyclerView as StickyRecyclerView
                if (listView.isLastItemVisible) {
                    loadNextPage()
                }
            }
        })

        val refreshLayout = mina_spel_finished_oddset_wager_fragment_refresh
        refreshLayout.setOnRefreshListener(this)
        // Pull-to-refresh starts out enabled only when signed in. updateLoginState keeps it in
        // step later.
        refreshLayout.isEnabled = loginState.isLoggedIn
    }

    override fun onResume() {
        super.onResume()
        canOpenWager = true
    }

    /**
     * When signed out, the list is switched to its completed state. When signed in, a reload
     * happens only if the adapter is in state 4; in every other signed-in state the list is left
     * as it is.
     */
    private fun updateLoginState(loginEvent: LoginState) {
        val isLoggedIn = loginEvent.isLoggedIn
        when {
            !isLoggedIn -> adapter.setCompletedState()
            adapter.state == 4 -> {
                onRefresh()
            }
        }
        val refreshLayout = mina_spel_finished_oddset_wager_fragment_refresh
        refreshLayout.isEnabled = isLoggedIn
    }

    /**
     * Scrolls the list back to the top, animated.
     */
    override fun resetState() {
        val wagerList = mina_spel_finished_oddset_wager_fragment_list
        wagerList.smoothScrollToPosition(0)
    }

    override fun onLoadData() {
        loadWagers(null)
    }

    /**
     * Returns early when no cursor is held, so the first page is never re-requested through here.
     */
    private fun loadNextPage() {
        loadWagers(nextCursor ?: return)
    }

    private fun loadWagers(cursor: String?) {
        when {
            !loginState.isLoggedIn -> adapter.setCompletedState()
            else -> {
                val isNewStart = cursor == null
                // Requests finished bets for the OX product, 20 per page, starting after the given
                // cursor, or from the start when it is null.
                val getFinishedWagers = playerApi.getBets(null, "finished", JunoBetProduct.OX.name, cursor, 20)
                        .map(BetsReplyMapper)
                // Each page gets its own key. The first page is "finishedOddsetWagers", and later
                // pages append their cursor to it.
                val cacheKey = "finishedOddsetWagers" + (cursor ?: "")

                // A null cursor means a fresh start, which goes through the plain request path.
                // Cursor-based pages use the paged path.
                if (isNewStart) {
                    disposer.manageRequest(getFinishedWagers, cacheKey, this, WagerPage::class.java, loadingIndicator)
                } else {
                    disposer.managePagedRequest(getFinishedWagers, cacheKey, this, WagerPage::class.java, loadingIndicator)
                }
            }
        }
    }

    /**
     * A full result replaces the list. It clears the items first, then reuses onPageLoaded to add
     * them and store the cursor.
     */
    override fun onResult(wagerPage: WagerPage) {
        adapter.clearItems()
        onPageLoaded(wagerPage)
    }

    /**
     * Empties the list without touching nextCursor, and stops the refresh spinner.
     */
    override fun onEmpty() {
        adapter.clearItems()
        // Goes through the nullable view, so nothing happens when the view is gone.
        view?.findViewById<SwipeRefreshLayout>(R.id.mina_spel_finished_oddset_wager_fragment_refresh)?.isRefreshing = false
    }

    /**
     * Appends the page and replaces the cursor, so a last page sets it to null.
     */
    override fun onPageLoaded(wagerPage: WagerPage) {
        adapter.addItems(wagerPage.wagers)
        nextCursor = wagerPage.cursor
        view?.findViewById<SwipeRefreshLayout>(R.id.mina_spel_finished_oddset_wager_fragment_refresh)?.isRefreshing = false
    }

    /**
     * Only stops the refresh spinner; the items and cursor stay as they were.
     */
    override fun onEmptyPage() {
        view?.findViewById<SwipeRefreshLayout>(R.id.mina_spel_finished_oddset_wager_fragment_refresh)?.isRefreshing = false
    }

    /**
     * Ignored when the fragment is not added. Otherwise it clears the cache manager's data for
     * this fragment before loading the first page again.
     */
    override fun onRefresh() {
        when {
            !isAdded -> {}
            else -> {
                cacheManager.clear(this)
                onLoadData()
            }
        }
    }

    override fun handleBack(): Boolean {
        return false
    }

    override fun getToolbar(): Toolbar? {
        return null
    }

    override fun getAnalyticsName(): String {
        return "finished_wagers"
    }

    companion object {

        /**
         * Maps a bets reply to a page of wagers.
         */
        private object BetsReplyMapper : Function<GetBetsReply, WagerPage> {
            /**
             * Wraps the reply in a WagerPage, which does all the conversion in its init block.
             */
            override fun apply(t: GetBetsReply): WagerPage {
                return WagerPage(t)
            }
        }

        /**
         * Creates the fragment with arguments built from the given theme.
         */
        fun newInstance(theme: Int): MinaSpelFinishedOddsetWagersFragment {
            val fragment = MinaSpelFinishedOddsetWagersFragment()
            fragment.arguments = buildArguments(theme)
            return fragment
        }

        private fun buildArguments(theme: Int): Bundle {
            // Passes the theme through to BaseFragment.newArguments together with the fixed title
            // and 0.
            return BaseFragment.newArguments("Avgjorda", 0, theme)
        }
    }
}
