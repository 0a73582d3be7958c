/*
 * Hosts the "my profile" section: the fragment gets its logger and device helper injected on
 * create, then builds its view. When the arguments hold a header holder it places that fragment in
 * the header container. It then binds a four-page view pager to a sliding tab strip and, when the
 * activity is a HeaderHost, hides or shows the host header as the app bar scrolls. resetState and
 * getAnalyticsName both read the pager's current page, so they depend on the adapter set up in
 * onViewCreated.
 */
package se.dravotra.baseapplication.myprofile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import java.util.ArrayList
import se.dravotra.baseapplication.AppResources
import se.dravotra.baseapplication.BaseFragment
import se.dravotra.baseapplication.BaseFragmentPagerAdapter
import se.dravotra.baseapplication.FragmentHolder
import se.dravotra.baseapplication.HeaderHost
import se.dravotra.baseapplication.di.InjectorProvider
import se.dravotra.baseapplication.myprofile.balance.MyProfileBalanceFragment
import se.dravotra.baseapplication.myprofile.information.InformationFragment
import se.dravotra.baseapplication.myprofile.mobilesettings.MyProfileSettingsFragment
import se.dravotra.baseapplication.myprofile.personal.MyProfilePersonalFragment
import se.dravotra.gui.utils.setVisibleOrGone
import se.dravotra.gui.widget.SlidingTabLayout
import se.dravotra.gui.widget.SvsViewPager
import se.dravotra.tools.DeviceUtil
import se.dravotra.tools.logging.Logger

/**
 * The MyProfileMainFragment is the central hub of "my profile". It is resonsible for setting up the
 * viewpager and the tabs in the header of this section of the app.
 */
class MyProfileMainFragment : BaseFragment() {
    /**
     * Filled by the injector in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var deviceUtil: DeviceUtil
    lateinit var logger: Logger
    /**
     * Assigned in onViewCreated, so resetState must not run before the view exists.
     */
    private lateinit var pagerAdapter: BaseFragmentPagerAdapter

    /**
     * noToolbar always returns null, so this fragment never supplies a toolbar of its own.
     */
    override fun getToolbar(): Toolbar? = noToolbar()

    companion object FACTORY {
        /**
         * @param  headerBundle holder of the fragment shown in the header, or null for no header
         * @param  iconResId passed on to the base fragment arguments
         * @return A clean new instance of MyProfileMainFragment
         */
        fun newInstance(headerBundle: FragmentHolder?, iconResId: Int): MyProfileMainFragment {
            val fragment = MyProfileMainFragment()
            // Only the icon id comes from the caller; the other base arguments are fixed here.
            val args = BaseFragment.newArguments("", 0, iconResId)
            // The key must match the one read back in onViewCreated, or the header is silently
            // dropped.
            args.putParcelable("arg_header_bundle", headerBundle)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Injection happens here, before onViewCreated uses deviceUtil and logger; the cast fails if
     * the application is not an InjectorProvider.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity!!.application as InjectorProvider).injector.inject(this)
    }


    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val localInflater = LayoutInflater.from(requireContext())
        return localInflater.inflate(AppResources.LayoutResources.my_profile_main_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val headerHolder = arguments?.getParcelable<FragmentHolder>("arg_header_bundle")
        requireView().findViewById<ImageView>(AppResources.IdResources.goBackButton).run {
            setOnClickListener {
                activity?.finish()
            }
        }
        val frag = requireView().findViewById<FrameLayout>(AppResources.IdResources.headerFragmentContainer)
        // With no header holder the container is gone, so it takes no space in the layout.
        frag.setVisibleOrGone(headerHolder != null)
        if (headerHolder != null) {
            // replace, rather than add, swaps out any fragment already in the container, so a
            // recreated view does not stack two headers.
            childFragmentManager.beginTransaction()
                        .replace(AppResources.IdResources.headerFragmentContainer, headerHolder.newFragment())
                        .commit()
        }

        // The child fragment manager makes the pages nested children of this fragment, so they
        // follow its lifecycle.
        pagerAdapter = MainPagerAdapter(view.context, childFragmentManager, logger)
        // apply returns the pager itself, which let then hands to the tab strip so the tabs track
        // page changes.
        requireView().findViewById<SvsViewPager>(AppResources.IdResources.fragmentViewPager).apply pager@{
            adapter = pagerAdapter
            currentItem = pagerAdapter.defaultPosition
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // Each page switch closes the keyboard, so input left open on one page does
                    // not carry over to the next.
                    deviceUtil.hideKeyboard(this@pager)
                }
            })
        }.let { requireView().findViewById<SlidingTabLayout>(AppResources.IdResources.titleStrip).setViewPager(it) }

        attachHeaderScrollListener()
    }

    // Hides or shows the host's header while the app bar is scrolled.
    private fun attachHeaderScrollListener() {
        // Both values are captured by the listener and persist across offset callbacks for this
        // view.
        var lastOffset = 0
        var hidden = false
        (activity as? HeaderHost)?.let { headerHost ->
            val appbar = requireView().findViewById<AppBarLayout>(AppResources.IdResources.appbar)
            appbar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                    // Only a change of scroll direction triggers an animation. Example: offset 0
                    // then -20 hides the header; -20 then -10 shows it again; -10 then -5 does
                    // nothing because it is already shown.
                    when {
                        verticalOffset < lastOffset && !hidden -> {
                            headerHost.animateHide(false)
                            hidden = true
                        }
                        verticalOffset > lastOffset && hidden -> {
                            headerHost.animateShow(false)
                            hidden = false
                        }
                        else -> {
                        }
                    }
                    // Updated on every callback, so each comparison is between consecutive
                    // offsets.
                    lastOffset = verticalOffset
                }
            })
        }
    }

    /**
     * Away from the default page this smoothly scrolls back to it; already on it, the adapter
     * resets that page's fragment instead.
     */
    override fun resetState() {
        requireView().findViewById<SvsViewPager>(AppResources.IdResources.fragmentViewPager).run pager@{
            currentItem.run {
                if (this != pagerAdapter.defaultPosition) {
                    this@pager.setCurrentItem(pagerAdapter.defaultPosition, true)
                } else {
                    pagerAdapter.resetFragment(this)
                }
            }
        }
    }


    override fun getAnalyticsName(): String? {
            return view?.findViewById<SvsViewPager>(AppResources.IdResources.fragmentViewPager)?.run {
                currentItem.run {
                    // Falls back to the base name when the index is past the adapter's count; the
                    // outer elvis covers a missing view.
                    if (this < pagerAdapter.count) {
                        pagerAdapter.getFragment(this).analyticsName
                    } else super.analyticsName
                }
            } ?: super.analyticsName
        }

    /**
     * Nothing? admits only null, so this can satisfy any nullable return type.
     */
    fun noToolbar(): Nothing? = null

    /**
     * Attaches the ViewPager adapter with the following fragments
     */
    private class MainPagerAdapter(context: Context,
                                   fm: FragmentManager,
                                   logger: Logger) : BaseFragmentPagerAdapter(fm, logger) {
        init {
            setFragments(createPages(context), 0)
        }

        private fun createPages(context: Context): List<BaseFragment> {
            return ArrayList<BaseFragment>().apply {
                // The order of adds sets the tab order: balance at 0, personal at 1, information
                // at 2 and settings at 3.
                add(MyProfileBalanceFragment.newInstance(context))
                add(MyProfilePersonalFragment.newInstance(context))
                add(InformationFragment.createFragment(context))
                add(MyProfileSettingsFragment.createFragment(context))
            }
        }
    }

}
