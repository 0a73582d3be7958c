/*
 * Hosts one or more info pages in a ViewPager, with one GenericInfoFragment per page and a tab
 * strip. The page list travels as a Serializable in the arguments. Companion builders turn a list
 * or a single page into arguments, FragmentHolder wraps them for ChildActivity, and onCreate reads
 * the list back. onCreateView looks up the toolbar, the strip and the pager. onViewCreated fills
 * the pager through an inner adapter, and onDestroyView clears the view references.
 */
package se.dravotra.baseapplication.infopages

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import java.io.Serializable
import javax.inject.Inject
import se.dravotra.baseapplication.AppResources
import se.dravotra.baseapplication.BaseActivity
import se.dravotra.baseapplication.BaseFragment
import se.dravotra.baseapplication.BaseFragmentNoMVP
import se.dravotra.baseapplication.BaseFragmentPagerAdapter
import se.dravotra.baseapplication.ChildActivity
import se.dravotra.baseapplication.FragmentHolder
import se.dravotra.baseapplication.di.InjectorProvider
import se.dravotra.gui.utils.setVisibleOrGone
import se.dravotra.gui.widget.SlidingTabLayout
import se.dravotra.nassaumodels.GenericInfoPage
import se.dravotra.nassaumodels.GenericInfoPages
import se.dravotra.tools.logging.Logger

class GenericInfoMainFragment : BaseFragmentNoMVP() {
    @Inject
    lateinit var logger: Logger

    /**
     * Becomes empty when the argument holds a value of the wrong type, and the pager then has
     * nothing to show.
     */
    private lateinit var pages: ArrayList<GenericInfoPage>
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var toolbar: Toolbar? = null
    private var titleStrip: SlidingTabLayout? = null
    private var pager: ViewPager? = null
    private lateinit var pagerAdapter: BaseFragmentPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as InjectorProvider).injector.inject(this)
        // A ClassCastException is turned into an empty list, so the screen still opens without
        // pages.
        pages = try {
            arguments?.getSerializable(ARG_PAGES) as ArrayList<GenericInfoPage>
        } catch (exc: ClassCastException) {
            arrayListOf()
        }
        (activity as BaseActivity).setSkipExitAnimation(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = LayoutInflater.from(context)
            .inflate(AppResources.LayoutResources.generic_info_main_fragment, container, false)

        toolbar =
                root.findViewById<View>(AppResources.IdResources.generic_info_main_fragment_toolbar) as Toolbar?
        titleStrip =
                root.findViewById<View>(AppResources.IdResources.generic_info_main_fragment_title_strip) as SlidingTabLayout?
        pager =
                root.findViewById<View>(AppResources.IdResources.generic_info_main_fragment_pager) as ViewPager?

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built here because it needs the child fragment manager and the pages read in onCreate.
        pagerAdapter = PagesPagerAdapter(childFragmentManager, pages)

        pager?.let {
            with(it) {
                adapter = pagerAdapter
                // The offscreen limit equals the page count, so every page stays created. With
                // three pages, all three fragments are kept alive while the user swipes.
                offscreenPageLimit = pagerAdapter.count
                currentItem = pagerAdapter.defaultPosition
            }
        }

        // Tabs are bound and shown only when there are two or more pages. A single page hides the
        // strip.
        if(pages.size > 1) titleStrip?.setViewPager(pager)
        titleStrip?.setVisibleOrGone(pages.size > 1)
    }

    /**
     * Clearing these means the fragment holds no views after its view is destroyed, and getToolbar
     * then returns null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        toolbar = null
        titleStrip = null
        pager = null
    }

    override fun getToolbar() = toolbar

    /**
     * Declared inner so it can pass the host's injected logger to the base adapter. Its init block
     * fills it right away with one GenericInfoFragment per page, in list order.
     */
    private inner class PagesPagerAdapter(
        fm: FragmentManager,
        private val pages: List<GenericInfoPage>
    ) : BaseFragmentPagerAdapter(fm, logger) {
        init {
            setFragments(createPages(), 0)
        }

        private fun createPages(): List<BaseFragment> = pages.map { GenericInfoFragment.newInstance(it) }
    }

    @Suppress("UNCHECKED_CAST")
    companion object {
        const val ARG_PAGES = "arg_pages"

        fun getArgumentsForInstance(pages: GenericInfoPages): Bundle {
            return BaseFragment.newArguments(pages.title, 0, 0).apply {
                // The pages list is cast to Serializable, so the list's runtime type must be
                // serializable for the bundle to hold it.
                putSerializable(ARG_PAGES, pages.pages as Serializable)
            }
        }

        fun getArgumentsForInstance(page: GenericInfoPage): Bundle {
            // Wraps the page in a one-element GenericInfoPages with the page's own title, so the
            // main fragment hides its tab strip.
            return getArgumentsForInstance(GenericInfoPages().apply {
                title = page.title
                pages = arrayListOf(page)
            })
        }

        fun newFragmentBundle(pages: GenericInfoPages) = FragmentHolder.wrap(
                GenericInfoMainFragment::class.java,
                getArgumentsForInstance(pages)
        )

        fun newFragmentBundle(page: GenericInfoPage): FragmentHolder {
            return FragmentHolder.wrap(
                    GenericInfoMainFragment::class.java,
                    getArgumentsForInstance(page)
            )
        }

        /**
         * Opens in the current task, while startInNewTask opens the same screen in a new task.
         */
        fun start(context: Context, pages: GenericInfoPages) {
            ChildActivity.start(context, newFragmentBundle(pages), true, 0)
        }

        fun startInNewTask(context: Context, pages: GenericInfoPages) {
            ChildActivity.startInNewTask(context, newFragmentBundle(pages), true, 0)
        }

        /**
         * This single-page entry always starts a new task, unlike start.
         */
        fun startWithPage(context: Context, page: GenericInfoPage) {
            ChildActivity.startInNewTask(context, newFragmentBundle(page), true, 0)
        }
    }
}
