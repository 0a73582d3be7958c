package se.dravotra.baseapplication.webview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import se.dravotra.tools.logging.Logger

/**
 * Holds at most one AppWebView. It is created on the first obtain and reused after each release
 * until the callback URL destroys it.
 */
class WebViewPool(private val logger: Logger) {
    private var webView: AppWebView? = null

    class WebViewHandle(val webView: AppWebView, val reused: Boolean = false) {
        init {
            webView.visibility = View.VISIBLE
        }
    }

    fun obtain(context: Context): WebViewHandle {
        // A view still attached elsewhere is detached and paused first, then reused anyway.
        if (webView?.parent != null) {
            logger.error("Can not reuse a webview that is still attached to a parent")
            release()
        }

        val existingWebView = webView
        return if (existingWebView != null) {
            existingWebView.onResume()
            existingWebView.resumeTimers()
            WebViewHandle(existingWebView, true)
        } else {
            // The application context is used so the cached view holds no Activity. A view that
            // the callback URL destroyed is dropped, so the next obtain creates a new one.
            WebViewHandle(AppWebView(context.applicationContext).apply {
                webView = this
                onDestroyed = { webView = null }
            }, false)
        }
    }

    fun release() {
        (webView)?.run {
            (this.parent as? ViewGroup)?.removeView(this)
            this.onPause()
            this.pauseTimers()
            this.visibility = View.GONE
        }
    }
}
