/*
 * Represents one page of a paged dialog: it inflates its layout, sets the title and icon, and
 * later fills itself from an Observable. createView must run before showLink or loadContent,
 * because both work on the stored pageView. loadContent subscribes on the io scheduler and
 * delivers on the main thread, then hands the value to the subclass's showData, or calls
 * showLoadFailure on error. The subscription field marks a load in progress and is disposed when
 * the current view detaches. Received content is kept and rebound on later calls without fetching
 * again.
 */
package se.dravotra.baseapplication.spelansvar

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import se.dravotra.baseapplication.R
import se.dravotra.baseapplication.analytics.ExternalUrlLauncher
import se.dravotra.gui.text.StyledText
import se.dravotra.tools.logging.Logger

abstract class DialogPage<T>(
   private val layoutResId: Int,
   private val iconResId: Int,
   private val titleResId: Int,
   private val contentObservable: io.reactivex.Observable<T>,
   private val externalUriLauncher: ExternalUrlLauncher,
   private val logger: Logger
) {
   private var pageView: View? = null
   private var content: T? = null
   private var subscription: io.reactivex.disposables.Disposable? = null

   fun createView(container: ViewGroup): View {
      // The theme wrapper lets inflated views resolve AppTheme attributes whatever theme the
      // container's context carries.
      val inflater = LayoutInflater.from(
         ContextThemeWrapper(container.context, R.style.AppTheme)
      )

      val view = inflater.inflate(
         layoutResId,
         container,
         false
      )

      view.findViewById<TextView>(R.id.title).setText(titleResId)
      view.findViewById<ImageView>(R.id.icon).setImageResource(iconResId)
      // The page adds its own view to the container, so the pager adapter only returns it and
      // later removes it.
      container.addView(view)

      view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
         override fun onViewAttachedToWindow(v: View) {}

         override fun onViewDetachedFromWindow(v: View) {
            // Only a detach of the most recently created view cancels the load, and a detach of an
            // older view is ignored. Clearing the field lets the next loadContent subscribe again.
            if (pageView === v) {
               subscription?.dispose()
               subscription = null
            }
         }
      })

      pageView = view

      return view
   }

   fun showLink(
      @StringRes text: Int,
      @StringRes linkText: Int,
      relativeUrl: String
   ) {
      // Before createView there is no view, and the call does nothing.
      val view = pageView ?: return

      val span = StyledText.Builder(view.context)
         .append(view.resources.getString(text))
         .appendColored(
            ContextCompat.getColor(view.context, R.color.link),
            view.resources.getString(linkText)
         ).build()

      view.findViewById<TextView>(R.id.link).run {
         this.text = span
         this.visibility = View.VISIBLE
      }

      view.findViewById<ImageView>(R.id.linkIcon).run {
         this.visibility = View.VISIBLE
      }

      view.findViewById<TextView>(R.id.link).setOnClickListener {
         // The URL is built from relativeUrl when the link is clicked, not when it is bound.
         val url = externalUriLauncher.buildUrl(relativeUrl)
         externalUriLauncher.openExternalUrl(url)
      }
   }

   fun loadContent(listener: () -> Unit) {
      if (pageView == null) {
         // This only logs and does not return, so a fetch can still start; bindContent then logs
         // again if content arrives while the view is null.
         logger.wtf("loadContent should not be called before view is instantiated")
      }

      // A non-null subscription means a request is already running, so a second call does not
      // start a duplicate fetch.
      if (subscription != null) {
         logger.debug("StatusDialogPage is already waiting for data")
         return
      }

      // Cached content is bound at once and the listener runs synchronously; only when nothing is
      // cached does a fetch start.
      content?.let {
         bindContent(pageView, it, listener)
      } ?: run {
         subscription = contentObservable
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
               bindContent(pageView, it, listener)
               // Clearing the field marks the load as finished, so later calls take the
               // cached-content branch.
               subscription = null
            }, { error ->
               logger.verbose("StatusDialogPage failed to load content", error)
               // On error the content stays null, so the next loadContent call fetches again.
               pageView?.let {
                  showLoadFailure(it)
               }
               subscription = null
            })
      }
   }

   private fun bindContent(view: View?, content: T, listener: () -> Unit) {
      // Content is cached even when there is no view, so a later call can bind it without
      // fetching.
      this.content = content

      view?.let {
         showData(view, content)
         listener()
      } ?: run {
         logger.wtf("loadContent received content but view is null")
      }
   }

   abstract fun showLoadFailure(view: View)
   abstract fun showData(view: View, content: T)
}
