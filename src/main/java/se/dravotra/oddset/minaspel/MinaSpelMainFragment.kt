/*
 * Shows the user's wagers in a tabbed ViewPager: the active-wagers page, the finished-wagers page
 * and, when the arguments carry a FragmentHolder, a third page built from it. onCreate injects the
 * collaborators and reads the optional extra page. onViewCreated builds TabPagerAdapter and picks
 * the first page from the launching intent. onActivityCreated subscribes once to WatchManager
 * events, and some of those events jump the pager to its last page. resetState and
 * getAnalyticsName read the current pager page, and the options menu opens an external URL.
 */
package se.dravotra.oddset.minaspel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.MaterialToolbar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import se.dravotra.baseapplication.BaseFragment
import se.dravotra.baseapplication.BaseFragmentPagerAdapter
import se.dravotra.baseapplication.FragmentHolder
import se.dravotra.baseapplication.analytics.ExternalUrlLauncher
import se.dravotra.component.ComponentProvider
import se.dravotra.gui.widget.SlidingTabLayout
import se.dravotra.oddset.R
import se.dravotra.sport.watching.WatchManager
import se.dravotra.tools.DeviceUtil
import se.dravotra.tools.logging.Logger

class MinaSpelMainFragment : BaseFragment() {
    /**
     * Filled by component.inject in onCreate, so they are not available until onCreate has run.
     */
    lateinit var logger: Logger
    lateinit var deviceUtil: DeviceUtil
    lateinit var externalUriLauncher: ExternalUrlLauncher
    lateinit var watchManager: WatchManager

    /**
     * Built from the FragmentHolder in the arguments and appended by TabPagerAdapter as the last
     * page; stays null when no holder was passed.
     */
    private var startFragment: BaseFragment? = null
    /**
     * The instance can outlive its view, so onActivityCreated may run more than once; this flag
     * keeps the event subscription from being added a second time.
     */
    private var subscriptionsAdded = false

    /**
     * Assigned in onViewCreated, so resetState, handleEvent and getAnalyticsName must not run
     * before the view exists.
     */
    private lateinit var pagerAdapter: BaseFragmentPagerAdapter

    override fun getToolbar(): Toolbar? {
        return view?.findViewById<MaterialToolbar>(R.id.mina_spel_main_fragment_toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity!!.application as ComponentProvider).component.inject(this)
        val arguments = this.arguments
        // The key must match the one createInstance writes.
        arguments?.let {
            (it.getParcelable("arg_fragment_bundle") as FragmentHolder?)?.let {
                startFragment = it.newFragment()
            }
        }
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.mina_spel_main_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opens on the last page only when the intent data string equals the shortcut id; any
        // exception while reading the intent counts as false.
        val openLastPage = try {
            val intent = activity?.intent
            val dataString = if (activity != null && intent != null) intent.dataString else null
            dataString == "shortcut_id_bevakningar"
        } catch (e: Exception) {
            false
        }
        pagerAdapter = TabPagerAdapter(childFragmentManager, startFragment, openLastPage,
            logger, themeResId)
        val viewPager = requireView().findViewById<ViewPager>(R.id.mina_spel_main_fragment_pager)
        viewPager.adapter = pagerAdapter
        // Setting the limit to the page count (2 or 3) keeps every page alive while the user
        // swipes.
        viewPager.offscreenPageLimit = pagerAdapter.count

        (requireView().findViewById<SlidingTabLayout>(R.id.mina_spel_main_fragment_title_strip)).setViewPager(viewPager)

        // Set after the tab strip is attached so the strip shows the same starting tab.
        viewPager.currentItem = pagerAdapter.defaultPosition

        viewPager.addOnPageChangeListener(PageChangeListener(viewPager, this))
    }

    /**
     * Hides the soft keyboard on each page change, using the pager as the view the keyboard is
     * closed from.
     */
    private class PageChangeListener(private val pager: ViewPager, private val fragment: MinaSpelMainFragment) : ViewPager.SimpleOnPageChangeListener() {

        override fun onPageSelected(position: Int) {
            fragment.deviceUtil.hideKeyboard(pager)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (subscriptionsAdded) {
            return
        }
        subscriptionsAdded = true

        // Events are observed on the main thread because handleEvent changes the ViewPager.
        addDestroySubscription(watchManager.events
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { this.handleEvent(it) },
                { this.handleError(it) }
            ))
    }

    /**
     * Switches the pager to its last page on a request-view event.
     */
    private fun handleEvent(event: WatchManager.DrawEvent) {
        // Only events whose eventType is 4 move the pager; all other events are ignored.
        if(event.eventType == 4) {
            try {
                val viewPager = requireView().findViewById<ViewPager>(R.id.mina_spel_main_fragment_pager)
                // Goes to the last index: 2 when an extra page exists, otherwise 1. requireView
                // throws when the view is gone, and the catch logs that instead of crashing.
                viewPager.currentItem = pagerAdapter.count - 1
            } catch (e: Exception) {
                logger.fatal("Error switching to the last fragment in Mina Spel on request view event.", e)
            }
        }
    }

    private fun handleError(throwable: Throwable) {
        logger.wtf("Error observing changes in MinaSpelMainFragment")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.mina_spel_fragment_menu, menu)
    }

    /**
     * Only the menuSpelaLagom item is handled here; every other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == R.id.menuSpelaLagom) {
            val url = getString(R.string.mina_spel_main_fragment_spela_lagom_url)
            externalUriLauncher.openExternalUrl(url, item.title.toString(), "", 0, false)
            true
        } else {
            super.onOptionsItemSelected(item)
        }


    /**
     * A second reset on the default page resets that page's fragment. From any other page, the
     * first reset animates back to the default page. Example: on page 1 with default 0, this
     * scrolls to 0, and the next call runs resetFragment(0).
     */
    override fun resetState() {
        val viewPager = (requireView().findViewById<ViewPager>(R.id.mina_spel_main_fragment_pager))
        val i = viewPager.currentItem
        val x = pagerAdapter.defaultPosition
        if (i != x) {
            (requireView().findViewById<ViewPager>(R.id.mina_spel_main_fragment_pager)).setCurrentItem(x, true)
        } else
            pagerAdapter.resetFragment(i)
    }

    /**
     * Uses the current page's analytics name, and the superclass name when the view is gone or the
     * index is not below the page count.
     */
    override fun getAnalyticsName(): String? =
        (view?.findViewById<ViewPager>(R.id.mina_spel_main_fragment_pager))?.let {
            val i = it.currentItem
            if (i < pagerAdapter.count) {
                pagerAdapter.getFragment(i).analyticsName
            } else
                super.getAnalyticsName()
        } ?: super.getAnalyticsName()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private class TabPagerAdapter(fm: FragmentManager, child: BaseFragment?, canShowLastFragment: Boolean,
                                  logger: Logger, private val theme : Int) :
        BaseFragmentPagerAdapter(fm, logger) {

        init {
            val fragments = createFragmentList(child)
            // The shortcut case picks the last page. Otherwise the page is the active-wagers
            // position.
            val pos = if (canShowLastFragment)
                fragments.size - 1
            else
                checkFragments(fragments)
            setFragments(fragments, pos)
        }

        /**
         * Returns the index of the first active-wagers page, or 0 if none exists. With the list
         * from createFragmentList that page is at index 0, so the result is 0.
         */
        private fun checkFragments(fragments: List<BaseFragment>): Int {
            var i = 0
            val j = fragments.size
            while (i < j) {
                if (fragments[i] is MinaSpelActiveOddsetWagersFragment)
                    return i
                i++
            }
            return 0
        }

        /**
         * The order is fixed: active wagers, then finished wagers, then the optional child.
         * handleEvent and the shortcut path depend on the child being last.
         */
        private fun createFragmentList(child: BaseFragment?): List<BaseFragment> {
            val fragments = ArrayList<BaseFragment>()
            fragments.add(MinaSpelActiveOddsetWagersFragment.createInstance())
            fragments.add(MinaSpelFinishedOddsetWagersFragment.newInstance(theme))
            if (child != null)
                fragments.add(child)
            return fragments
        }
    }

    companion object {

        /**
         * Puts the title and theme into the arguments through newArguments, and adds nextFragment
         * under the key onCreate reads.
         */
        fun createInstance(context: Context, theme: Int, nextFragment : FragmentHolder?): MinaSpelMainFragment {
            return MinaSpelMainFragment().apply {
                val bundle = newArguments(
                    context.getString(R.string.mina_spel_main_fragment_title), 0, theme)
                nextFragment?.let {
                    bundle.putParcelable("arg_fragment_bundle", it)
                }
                arguments = bundle
            }
        }
    }
}
