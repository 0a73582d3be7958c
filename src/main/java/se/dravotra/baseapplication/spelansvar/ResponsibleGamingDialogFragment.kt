/*
 * Shows a dialog with a ViewPager of status pages (last login, deposit limits, history and, when
 * configured, time limits) with dot indicators. Injection and the page list are set up in
 * onActivityCreated, and the adapter is attached only after that because the adapter reads pages.
 * Page content loads lazily: the page change listener loads each newly selected page, and a posted
 * runnable loads the start page. The current page index is saved on state save and restored, and
 * otherwise a random start page is chosen. The close button resets the status dialog manager and
 * dismisses.
 */
package se.dravotra.baseapplication.spelansvar

import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import me.relex.circleindicator.CircleIndicator
import se.dravotra.baseapplication.R
import se.dravotra.baseapplication.di.InjectorProvider
import java.util.Random
import javax.inject.Inject

@Suppress("LateinitUsage")
class ResponsibleGamingDialogFragment : DialogFragment() {

   companion object {
      fun show(activity: AppCompatActivity) {
         val fragMan = activity.supportFragmentManager
         val fragTag = "spelansvar_dialog_tag"

         // The tag lookup keeps a second dialog from stacking on one that is already shown.
         if (fragMan.findFragmentByTag(fragTag) == null) {
            val dialog = ResponsibleGamingDialogFragment()
            dialog.show(fragMan, fragTag)
         }
      }
   }

   @Inject
   lateinit var lastLoginPage: LastLoginPage

   @Inject
   lateinit var depositLimitsPage: DepositLimitsPage

   @javax.inject.Inject
   lateinit var historyPage: HistoryPage

   @Inject
   lateinit var timeLimitsPage: TimeLimitsPage

   @Inject
   lateinit var statusDialogManager: StatusDialogManager

   /**
    * The root is inflated once and lazily, so onCreateDialog and getView share the same view.
    */
   private val containerView: ViewGroup by lazy {
      val ctx = ContextThemeWrapper(context, R.style.AppTheme)
      View.inflate(ctx, R.layout.status_dialog_fragment, null) as ViewGroup
   }

   private lateinit var pages: List<DialogPage<*>>

   /**
    * pages is lateinit, so the adapter must not be queried before onActivityCreated assigns it.
    */
   private val pagerAdapter = object : PagerAdapter() {
      override fun getCount(): Int = pages.size

      override fun instantiateItem(container: ViewGroup, position: Int): Any {
         return pages[position].createView(container)
      }

      override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
         container.removeView(obj as? View)
      }

      // instantiateItem returns the page's view itself, so identity is the key match.
      override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
   }

   /**
    * Returning the dialog root here lets requireView find the pager and buttons in
    * onActivityCreated.
    */
   override fun getView(): ViewGroup = containerView

   override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
      val builder = AlertDialog.Builder(context!!)
         .setView(containerView)

      val dialog = builder.create()

      dialog.setCanceledOnTouchOutside(false)

      dialog.setCancelable(true)
      // BackKeyListener consumes Back, so despite setCancelable(true) neither Back nor an outside
      // touch closes the dialog.
      dialog.setOnKeyListener(BackKeyListener)

      return dialog
   }

   override fun onActivityCreated(savedInstanceState: Bundle?) {
      super.onActivityCreated(savedInstanceState)
      (activity?.application as? InjectorProvider)?.injector?.inject(this)

      val timeLimitsEnabled = resources.getBoolean(R.bool.config_time_limits_enabled)

      var pageList = listOf<DialogPage<*>>(lastLoginPage, depositLimitsPage, historyPage)
      if (timeLimitsEnabled) {
         // The time limits page is appended last, and only when the config flag is set.
         pageList = pageList + timeLimitsPage
      }
      pages = pageList

      val closeBtn = requireView().findViewById<TextView>(R.id.statusCloseButton)
      closeBtn.setOnClickListener {
         statusDialogManager.reset()
         dismiss()
      }

      // The current page is saved manually and restored here.

      // If we don't have any saved instance state, pick a random page!
      val restoredPage = savedInstanceState?.getInt("state_current_page")

      val pageCount = pages.size
      // This initial value is overwritten on both branches below.
      var startPage = pageCount - 1
      if (restoredPage != null) {
         // Show current page
         startPage = restoredPage
      } else {
         // Show a random page (that is not the history page)
         startPage = Random().nextInt(pageCount - 1)
         if (startPage == pages.indexOf(historyPage)) {
            startPage = pageCount - 1
         }
      }

      val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
      viewPager.setAdapter(pagerAdapter)

      // The listener is added after this call, so no onPageSelected fires for the start page; the
      // posted runnable loads it once the pager has created the page views.
      viewPager.setCurrentItem(startPage, false)
      viewPager.addOnPageChangeListener(PageChangeListener(viewPager, this, startPage))
      viewPager.post(PagerInvalidateRunnable(viewPager, this, startPage))

      val dots = requireView().findViewById<CircleIndicator>(R.id.indicator)
      dots.setViewPager(viewPager)
   }

   override fun onSaveInstanceState(outState: Bundle) {
      super.onSaveInstanceState(outState)
      val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
      // The key matches the one read in onActivityCreated.
      outState.putInt("state_current_page", viewPager.getCurrentItem())
   }

   private object BackKeyListener : DialogInterface.OnKeyListener {
      override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
         // Back is consumed on both key down and key up, and other keys pass through.
         return keyCode == KeyEvent.KEYCODE_BACK
      }
   }

   private class PageChangeListener(
      private val viewPager: ViewPager,
      private val fragment: ResponsibleGamingDialogFragment,
      private val pageNumber: Int
   ) : ViewPager.SimpleOnPageChangeListener() {
      override fun onPageSelected(position: Int) {
         // A page that already holds content rebinds at once, and a page with a load in progress
         // ignores the call.
         fragment.pages[position].loadContent {
            // Redraws the pager after a page has bound its content.
            viewPager.invalidate()
         }
      }
   }

   private class PagerInvalidateRunnable(
      private val viewPager: ViewPager,
      private val fragment: ResponsibleGamingDialogFragment,
      private val pageNumber: Int
   ) : Runnable {
      override fun run() {
         // Runs from the view's message queue, after the pager has laid out and instantiated the
         // start page.
         fragment.pages[pageNumber].loadContent {
            viewPager.invalidate()
         }
      }
   }
}
