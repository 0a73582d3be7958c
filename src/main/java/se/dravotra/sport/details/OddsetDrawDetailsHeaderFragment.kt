/*
 * Builds and drives the header shown above an Oddset draw's details screen. The draw comes from
 * the AppSettings proxy, and it is rendered through BuilderListItemOddsetDraw. Up to two tabs can
 * sit below it: a LmtWidget view and a sport-specific live statistics widget. The tab views are
 * built in onCreateView, and the LMT tab is hidden until onResult reports that it has data. While
 * the fragment is resumed, two socket subscribers push new draws and statistics into setDraw and
 * setLiveStatistics. Both methods write to the shared draw and liveStatistics fields, which
 * onSaveInstanceState later persists.
 */
package se.dravotra.sport.details

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import se.dravotra.api.socket.SocketCore
import se.dravotra.api.socket.Subscriber
import se.dravotra.api.sport.model.LiveStatistics
import se.dravotra.baseapplication.BaseFragment
import se.dravotra.baseapplication.BaseFragmentNoMVP
import se.dravotra.baseapplication.FragmentHolder
import se.dravotra.baseapplication.request.RequestManager.RequestHandler
import se.dravotra.fixes.GetMatchSportRadarIdReply
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.gui.lists.GroupListAdapter2
import se.dravotra.gui.lists.GroupListViewHolder
import se.dravotra.gui.lists.RebindListener
import se.dravotra.gui.text.StyledText
import se.dravotra.gui.utils.setTextOrHide
import se.dravotra.modelutils.EventInfoUtil
import se.dravotra.modelutils.LeagueUtil
import se.dravotra.modelutils.OddsetDrawUtil
import se.dravotra.sport.R
import se.dravotra.sport.injection.FragmentInjectorProvider
import se.dravotra.sport.listitems.BuilderListItemOddsetDraw
import se.dravotra.sport.listitems.BuilderListItemOddsetDraw.ViewHolder
import se.dravotra.sport.listitems.HockeyListItemFactory
import se.dravotra.sport.listitems.HockeyListItemFactory.HockeyViewHolder
import se.dravotra.sport.listitems.LiveWidgetFootballItem
import se.dravotra.sport.listitems.LiveWidgetFootballItem.FootballViewHolder
import se.dravotra.sport.listitems.TennisListItemFactory
import se.dravotra.sport.listitems.TennisListItemFactory.TennisViewHolder
import se.dravotra.sport.lmt.LmtWidget
import se.dravotra.swagger.SportApi
import se.dravotra.swagger.model.ApiOddsetDraw
import se.dravotra.swagger.model.GetEventsForMatchReply
import se.dravotra.swagger.model.GetMatchStatisticsReply
import se.dravotra.swagger.model.GetOddsetDrawListReply
import se.dravotra.tools.assets.AppSettings
import se.dravotra.tools.logging.Logger

class OddsetDrawDetailsHeaderFragment : BaseFragmentNoMVP(), RequestHandler<OddsetDrawDetailsHeaderFragment.MatchData> {
	companion object {
		/**
		 * Seed for nextDrawKey, so the keys handed out all start from a fixed base.
		 */
		private val argumentKey = "details_header_fragment_draw".hashCode()
		private const val ARG_DRAW_KEY = "arg_draw_key"
		/**
		 * Shared by every instance in the process; each incrementAndGet hands a fragment its own
		 * proxy key, so two headers never overwrite each other's draw.
		 */
		private val nextDrawKey = AtomicInteger(argumentKey)
		private val greyColorRes: Int = R.color.grey_800

		@JvmStatic
		fun createFragment(context: Context, draw: ApiOddsetDraw, proxy: AppSettings): FragmentHolder {
			return FragmentHolder.wrap(OddsetDrawDetailsHeaderFragment::class.java, createArguments(context, draw, proxy))
		}

		/**
		 * The draw itself is not put into the Bundle; only the integer key is stored there, and
		 * the ApiOddsetDraw goes into the AppSettings proxy.
		 */
		fun createArguments(context: Context, draw: ApiOddsetDraw, proxy: AppSettings): Bundle {
			val key = nextDrawKey.incrementAndGet()
			proxy.put(key, draw)

			return BaseFragment.newArguments("HEADER", ContextCompat.getColor(context, R.color.oddset),
					R.style.ThemeOddsetDetails).apply { putInt(ARG_DRAW_KEY, key) }
		}
	}

	@Inject
	lateinit var sportBackgroundUtil: SportStatBackgrounds
	@Inject
	lateinit var builderListItemOddsetDraw: BuilderListItemOddsetDraw
	@Inject
	lateinit var matchEventUtil: EventInfoUtil
	@Inject
	lateinit var leagueUtil: LeagueUtil
	@Inject
	lateinit var sportApi: SportApi
	@Inject
	lateinit var lmtManager: LmtWidget
	@Inject
	lateinit var drawUtil: OddsetDrawUtil
	@Inject
	lateinit var builderListItemLiveWidgetFootball: LiveWidgetFootballItem
	@Inject
	lateinit var builderListItemLiveWidgetHockey: HockeyListItemFactory
	@Inject
	lateinit var builderListItemLiveWidgetTennis: TennisListItemFactory
	@Inject
	lateinit var argumentProxy: AppSettings
	@Inject
	lateinit var logger: Logger
	@Inject
	lateinit var socketCore: SocketCore

	private val listItemListener = ListItemListener()
	private var headerViewHolder: ViewHolder? = null
	private var footballViewHolder: FootballViewHolder? = null
	private var hockeyViewHolder: HockeyViewHolder? = null
	private var tennisViewHolder: TennisViewHolder? = null
	private var draw: ApiOddsetDraw? = null
	private var liveStatistics: LiveStatistics? = null
	private var backgroundView: ImageView? = null

	private val refreshRunnable = Runnable { setDraw(draw) }

	private val statisticsSubscriber = StatisticsSubscriber()
	private val drawListSubscriber = DrawListSubscriber()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		(activity?.application as FragmentInjectorProvider).fragmentInjector.inject(this)

		builderListItemOddsetDraw.binder = listItemListener

		// The draw comes from the AppSettings proxy under this instance's key, not from the Bundle.
		// If it is missing, the activity is finished and state is not restored.
		draw = argumentProxy.take(requireArguments().getInt(ARG_DRAW_KEY), ApiOddsetDraw::class.java)
		if (draw == null) {
			activity?.finish()
			return
		}

		// On first creation the arguments Bundle is passed instead; it holds no "arg_live_stats"
		// entry, so liveStatistics reads back as null there.
		restoreState(if (savedInstanceState == null) arguments else savedInstanceState)
	}

	private fun restoreState(savedInstanceState: Bundle?) {
		if (savedInstanceState != null) {
			liveStatistics = savedInstanceState.getSerializable("arg_live_stats") as LiveStatistics?
			lmtManager.restoreState(savedInstanceState)
		}
	}

	/**
	 * Puts the current draw, including any updates from DrawListSubscriber, back under the same
	 * key, so a recreated instance can read it in onCreate.
	 */
	override fun onSaveInstanceState(outState: Bundle) {
		val _draw = draw
		if (_draw != null) {
			argumentProxy.put(requireArguments().getInt(ARG_DRAW_KEY), _draw)
		}
		outState.putSerializable("arg_live_stats", liveStatistics)
		lmtManager.saveState(outState)
		super.onSaveInstanceState(outState)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val context = activity!!
		val rootView = LayoutInflater.from(context).inflate(R.layout.oddset_header_fragment_live_sections, container,
				false)
		backgroundView = rootView.findViewById<ImageView>(R.id.background)
		applyBackground(backgroundView, "")
		bindDiamondLeagueHelp(rootView)
		// Tabs are added in a fixed order: LMT first if lmtManager.show returns a view, then the
		// live widget. addTab derives each tab's index from that order.
		var lmtAdded = false
		val lmtWidget = lmtManager.show(context, draw)
		if (lmtWidget != null) {
			val tabHeaders = rootView.findViewById<LinearLayout>(R.id.tabHeaders)
			val tabSections = rootView.findViewById<FrameLayout>(R.id.tabSections)
			val lmtTitle = context.getString(R.string.details_header_fragment_tab_title_lmt)
			addTab(tabHeaders, tabSections, lmtWidget, lmtTitle, "lmt")
			lmtAdded = true
		}
		var addedTab = lmtAdded

		val tabSections = rootView.findViewById<FrameLayout>(R.id.tabSections)
		val liveWidget = createLiveWidget(context, tabSections)
		if (liveWidget != null) {
			val tabHeaders = rootView.findViewById<LinearLayout>(R.id.tabHeaders)
			val tabSections_ = rootView.findViewById<FrameLayout>(R.id.tabSections)
			val liveWidgetTitle = context.getString(
					R.string.details_header_fragment_tab_title_livewidget)
			addTab(tabHeaders, tabSections_, liveWidget, liveWidgetTitle, "liveWidget")
			addedTab = true
		}
		val header = rootView.findViewById<LinearLayout>(R.id.header)
		// addedTab makes the header background solid whenever any tab sits below it, and
		// transparent otherwise.
		val headerView = createHeader(context, header, addedTab)
		headerView.minimumHeight = getThemeDimensionOffset(R.attr.actionBarSize)
		rootView.findViewById<LinearLayout>(R.id.header).addView(headerView)
		// The LMT tab starts hidden; showLmt reveals it only after onResult gets a reply that
		// updateFromReply accepts.
		setLmtVisible(rootView, false)
		updateTabHeaders(rootView.findViewById<LinearLayout>(R.id.tabHeaders))
		return rootView
	}

	private fun bindDiamondLeagueHelp(rootView: View) {
		val context = activity!!
		var diamondText: CharSequence? = null
		if (leagueUtil.isDiamondLeague(draw?.league)) {
			// mutate gives this screen its own drawable state, so later changes to it do not leak
			// into other users of ic_diamond.
			var drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_diamond)
			drawable = if (drawable != null) drawable.mutate() else null
			// The icon is sized to 1.5 times the help text size; for example, a 28px text size
			// gives a 42px icon.
			val textHeight = (rootView.findViewById<TextView>(R.id.headerHelp).textSize * 1.5f).toInt()
			diamondText = StyledText.Builder(context)
					.appendColor(rootView.findViewById<TextView>(R.id.headerHelp).currentTextColor)
					.appendDrawable(textHeight, drawable)
					.append(context.getString(R.string.diamond_league_header_help))
					.build()
		}
		// For non-diamond leagues diamondText stays null and is passed to setTextOrHide as is.
		rootView.findViewById<TextView>(R.id.headerHelp).setTextOrHide(diamondText)
	}

	/**
	 * Hides the whole header row when at most one tab is visible. For example, with LMT and live
	 * widget tabs present, hiding LMT leaves a count of 1 and the row goes GONE.
	 */
	private fun updateTabHeaders(headerList: ViewGroup) {
		var visibleCount = 0
		for (i in 0 until headerList.childCount) {
			val visible = headerList.getChildAt(i).visibility == View.VISIBLE
			if (visible) {
				visibleCount++
			}
		}

		headerList.visibility = if (visibleCount <= 1) View.GONE else View.VISIBLE
	}

	/**
	 * Relies on tabHeaders already holding a TextView at each index. The index is
	 * tabSections.childCount before the add, so headers and sections stay paired by position. Only
	 * the first tab starts selected and visible.
	 */
	private fun addTab(tabHeaders: ViewGroup, tabSections: ViewGroup, tabView: View?, title: String, tabType: String) {
		val tabIndex = tabSections.childCount
		val firstTab = tabIndex == 0
		val titleView = tabHeaders.getChildAt(tabIndex) as TextView
		titleView.tag = tabType
		titleView.text = title
		titleView.visibility = View.VISIBLE
		// tabIndex is captured at add time, so each header always selects the section that was
		// added with it.
		titleView.setOnClickListener { selectTab(tabHeaders, tabSections, tabIndex) }
		titleView.isSelected = firstTab
		val tabWrapper = FrameLayout(tabSections.context)
		// The tag lets setLmtVisible find the LMT section and its header with findViewWithTag.
		tabWrapper.tag = tabType
		tabWrapper.visibility = if (firstTab) View.VISIBLE else View.GONE
		if (tabView != null) {
			tabWrapper.addView(tabView)
		}
		tabSections.addView(tabWrapper, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
	}

	private fun selectTab(tabHeaders: ViewGroup, tabSections: ViewGroup, selectedSection: Int) {
		// Highlight selected header
		for (i in 0 until tabHeaders.childCount) {
			tabHeaders.getChildAt(i).isSelected = i == selectedSection
		}
		// Hide unselected sections
		for (i in 0 until tabSections.childCount) {
			tabSections.getChildAt(i).visibility = if (i == selectedSection) View.VISIBLE else View.GONE
		}
	}

	private fun showLmt() {
		setLmtVisible(view, true)
	}

	/**
	 * Does nothing when the view is null, for example when onResult arrives after the view is
	 * destroyed. It toggles the section and header tagged "lmt", then recounts the visible
	 * headers.
	 */
	private fun setLmtVisible(rootView: View?, visible: Boolean) {
		logger.debug("Set LMT visible: $visible")
		if (rootView != null) {
			val tabSections = rootView.findViewById<ViewGroup>(R.id.tabSections)
			val tabHeaders = rootView.findViewById<ViewGroup>(R.id.tabHeaders)

			val lmtSection = tabSections.findViewWithTag<View>("lmt")
			if (lmtSection != null) {
				lmtSection.visibility = if (visible) View.VISIBLE else View.GONE
			}
			val lmtHeader = tabHeaders.findViewWithTag<View>("lmt")
			if (lmtHeader != null) {
				lmtHeader.visibility = if (visible) View.VISIBLE else View.GONE
			}
			updateTabHeaders(tabHeaders)
		}
	}

	private fun applyBackground(backgroundView: ImageView?, surface: String) {
		if (backgroundView != null) {
			val context = backgroundView.context
			if (context != null) {
				val statBackground = sportBackgroundUtil.getStatBackground(draw, surface)
				// A result of 0 is treated as no resource, and the background falls back to a grey
				// color.
				if (statBackground != 0) {
					backgroundView.setImageDrawable(context.getDrawable(statBackground))
				} else {
					backgroundView.setBackgroundColor(ContextCompat.getColor(context, greyColorRes))
				}
			}
		}
	}

	/**
	 * Returns null when drawUtil.isVisible rejects the draw or the sport id matches no case. Each
	 * matched case stores its holder in a field so setLiveStatistics can reach it later.
	 */
	private fun createLiveWidget(context: Context, container: ViewGroup): View? {
		val _draw = draw
		var view: View? = null
		if (drawUtil.isVisible(_draw)) {
			// Sport ids of the draw: football, hockey and tennis
			when (drawUtil.getSportId(_draw)) {
				1000002 -> {
					val holder: FootballViewHolder = createListItem(context,
							container, builderListItemLiveWidgetFootball) as FootballViewHolder
					view = holder.itemView
					footballViewHolder = holder
				}

				1000003 -> {
					val holder: HockeyViewHolder = createListItem(context,
							container, builderListItemLiveWidgetHockey)
					view = holder.itemView
					hockeyViewHolder = holder
				}

				1000007 -> {
					val holder: TennisViewHolder = createListItem(context,
							container, builderListItemLiveWidgetTennis)
					view = holder.itemView
					tennisViewHolder = holder
				}

				else -> {
				}
			}

			// Fills the new holder right away, using restored statistics or an empty
			// LiveStatistics, so it shows something before the first socket update.
			setLiveStatistics(liveStatistics ?: LiveStatistics())
		}

		return view
	}

	/**
	 * Creates the item view first, then wraps it in the builder's view holder type T.
	 */
	private fun <T : GroupListViewHolder<*, *>> createListItem(context: Context, container: ViewGroup,
			builderListItem: GroupListAdapter2<T, *, *>): T {
		val _holder = builderListItem.createView(context, container)
		return builderListItem.createViewHolder(_holder)
	}

	/**
	 * Stores the statistics so they survive onSaveInstanceState, then hands them to the holder
	 * matching the draw's sport. Holders that were never created are null and are skipped.
	 */
	private fun setLiveStatistics(liveStatistics: LiveStatistics?) {
		this.liveStatistics = liveStatistics
		val _draw = draw
		if (_draw != null) {
			when (drawUtil.getSportId(_draw)) {
				1000002 -> footballViewHolder?.updateStats(_draw,
						liveStatistics)
				1000003 -> hockeyViewHolder?.bindStatistics(_draw,
						liveStatistics)
				1000007 -> tennisViewHolder?.bindStatistics(_draw,
						liveStatistics)
				else -> {
				}
			}
		}
	}

	/**
	 * spacing_80px is used for left and right padding, and spacing_12px for top and bottom. The
	 * control buttons are hidden and the info container is made transparent, so the list item
	 * reads as a header.
	 */
	private fun createHeader(context: Context, container: ViewGroup, hasStatistics: Boolean): View {
		val resources = context.resources
		val padding = resources.getDimensionPixelOffset(R.dimen.spacing_80px)
		val padding2 = resources.getDimensionPixelOffset(R.dimen.spacing_12px)
		val transparent = 0
		val solid = ContextCompat.getColor(context, R.color.live_widget_overlay)
		val view = builderListItemOddsetDraw.createView(context, container)
		view.setPadding(padding, padding2, padding, padding2)
		view.setBackgroundColor(if (hasStatistics) solid else transparent)
		val _holder = builderListItemOddsetDraw.createViewHolder(view)
		_holder.controlButtons.visibility = View.GONE
		_holder.infoContainer.setBackgroundColor(transparent)
		headerViewHolder = _holder
		// Does the first bind right away, because the holder did not exist when the draw was
		// loaded in onCreate.
		setDraw(draw)
		return view
	}

	override fun onResume() {
		super.onResume()
		// Subscriptions only live between onResume and onPause, so socket updates never reach a
		// paused fragment.
		socketCore.subscribe(drawListSubscriber)
		socketCore.subscribe(statisticsSubscriber)
	}

	override fun onPause() {
		socketCore.unsubscribe(drawListSubscriber)
		socketCore.unsubscribe(statisticsSubscriber)
		super.onPause()
	}

	override fun onDestroyView() {
		lmtManager.release()
		backgroundView = null
		// Runs before super.onDestroyView, while view still returns the root that any delayed
		// refresh was posted on.
		removeRefreshCallbacks()
		super.onDestroyView()
	}

	private fun removeRefreshCallbacks() {
		view?.removeCallbacks(refreshRunnable)
	}

	/**
	 * A null draw is ignored, so a reply without a draw keeps the current one. The holder is
	 * rebound only once createHeader has set it.
	 */
	private fun setDraw(draw: ApiOddsetDraw?) {
		if (draw == null) return
		this.draw = draw
		headerViewHolder?.run {
			// HEADER mode is used, and after each bind the bets view is hidden and the details
			// background is cleared again.
			bind(draw, false, null, BuilderListItemOddsetDraw.DisplayMode.HEADER)
			betsView.visibility = View.GONE
			itemDetails.setBackgroundColor(0)
		}
	}

	/**
	 * The request key includes the match id, for example "additionalInfos:42". Results come back
	 * through onResult with this fragment as the RequestHandler.
	 */
	override fun onLoadData() {
		val matchId: Int = drawUtil.getMatchId(draw)
		val replyObservable: Observable<MatchData>

		// Tennis matches also load the match events
		if (drawUtil.getSportId(draw) == 1000007) {
			val req1 = sportApi.observeEventsForMatch(matchId,
					"events.additionalInfos.value" + "," + "events.additionalInfos.description")
			val req2 = sportApi.getMatchSportRadarId(matchId)
			// zip emits only after both requests have emitted, pairing the events reply with the
			// SportRadar reply into one MatchData.
			replyObservable = Observable.zip(req1, req2, EventsZipper)
		} else {
			// Non-tennis matches get a MatchData whose eventsReply is null.
			replyObservable = sportApi.getMatchSportRadarId(matchId).map(SportRadarMapper)
		}

		disposer.manageRequest(replyObservable, "additionalInfos:$matchId", this, MatchData::class.java, null)
	}

	override fun onResult(result: MatchData) {
		var surface: String? = null
		// Only tennis replies carry events. Other sports keep the background chosen at view
		// creation with an empty surface.
		if (result.eventsReply != null) {
			// The surface found in the match events picks a surface-specific background through
			// getStatBackground.
			surface = matchEventUtil.findUnderlag(result.eventsReply.events)
			applyBackground(backgroundView, surface)
		}
		// onResult only reveals the LMT tab; a reply without LMT data leaves the tab in whatever
		// state it already has.
		val hasLmt = lmtManager.updateFromReply(draw, result.sportRadarReply)
		logger.debug("handleNewData, has LMT: $hasLmt")
		if (hasLmt) {
			showLmt()
		}
	}

	override fun onEmpty() {

	}

	/**
	 * toolbarAnimator always returns null, so this fragment supplies no toolbar.
	 */
	override fun getToolbar(): Toolbar? {
		return toolbarAnimator()
	}

	fun toolbarAnimator(): Nothing? {
		return null
	}


	inner class StatisticsSubscriber : Subscriber<GetMatchStatisticsReply> {

		/**
		 * Each statistics push goes through setLiveStatistics, which both stores it and redraws
		 * the live widget.
		 */
		override fun update(reply: GetMatchStatisticsReply) {
			setLiveStatistics(reply.statistics)
		}

		override fun getModelClass(): Class<GetMatchStatisticsReply> = GetMatchStatisticsReply::class.java

		/**
		 * The match id is substituted into the path template; a match id of 42 gives
		 * "/sport/matches/42/statistics".
		 */
		override fun getSubscriptionPath(): String {
			return "/sport/matches/:matchId/statistics".replace(":matchId",
					drawUtil.getMatchId(draw).toString())
		}

		override fun getAlias(): String = "OddsetDrawDetailsHeaderFragment:live_widget_statistics_subscription"

		/**
		 * Statistics subscriptions request initial updates, unlike DrawListSubscriber, whose draw
		 * already arrives through the arguments.
		 */
		override fun shouldSendInitialUpdates(): Boolean = true
	}

	inner class DrawListSubscriber : Subscriber<GetOddsetDrawListReply> {

		/**
		 * Each draw-list push replaces the draw field through setDraw, which rebinds the header.
		 */
		override fun update(reply: GetOddsetDrawListReply) {
			setDraw(reply.draw)
		}

		override fun getModelClass(): Class<GetOddsetDrawListReply> = GetOddsetDrawListReply::class.java

		override fun getSubscriptionPath(): String {
			return "/draw/oddset/draws/:drawId/list".replace(":drawId",
					draw?.id.toString())
		}

		override fun getAlias(): String = "OddsetDrawDetailsHeaderFragment:match_header_subscription"

		override fun shouldSendInitialUpdates(): Boolean = false
	}

	/**
	 * Set as the binder of BuilderListItemOddsetDraw in onCreate. A rebind request posts
	 * refreshRunnable on the root view after delay milliseconds; the request is dropped when there
	 * is no view.
	 */
	inner class ListItemListener : RebindListener {

		override fun requestRebind(viewHolder: GroupListViewHolder<*, *>,
				dataHolder: GroupListAdapter.DataHolder<*>, delay: Int) {

			view?.postDelayed(refreshRunnable, delay.toLong())
		}
	}

	/**
	 * eventsReply is filled only on the tennis path; sportRadarReply is filled on both paths.
	 */
	data class MatchData(val eventsReply: GetEventsForMatchReply?, val sportRadarReply: GetMatchSportRadarIdReply?)

	/**
	 * Combiner for Observable.zip in onLoadData; it carries both replies through unchanged.
	 */
	internal object EventsZipper : BiFunction<GetEventsForMatchReply, GetMatchSportRadarIdReply, MatchData> {
		override fun apply(eventsReply: GetEventsForMatchReply, sportRadarReply: GetMatchSportRadarIdReply): MatchData {
			return MatchData(eventsReply, sportRadarReply)
		}
	}

	/**
	 * Mapper for the non-tennis path; it wraps the single SportRadar reply with no events.
	 */
	internal object SportRadarMapper : Function<GetMatchSportRadarIdReply, MatchData> {
		override fun apply(getMatchSportRadarIdReply: GetMatchSportRadarIdReply): MatchData {
			return MatchData(null, getMatchSportRadarIdReply)
		}
	}

}
