/*
 * A WebView that configures its own settings and cookies and installs a CallbackWebViewClient,
 * with itself as that client's listener. Its dependencies are injected from the context, which
 * must implement InjectorProvider. When the client sees the callback URL, onCallbackUrl ends the
 * host, wipes and destroys the view, then calls onDestroyed so a holder can drop it. loadAsset
 * loads a local HTML asset after text substitution.
 */
package se.dravotra.baseapplication.webview

import android.app.Activity
import android.app.Service
import android.content.Context
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import javax.inject.Inject
import se.dravotra.baseapplication.di.InjectorProvider
import se.dravotra.tools.AssetsHelper

class AppWebView(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr), CallbackWebViewClient.CallbackListener {
    @Inject
    lateinit var assetsHelper: AssetsHelper

    private val webViewClient = CallbackWebViewClient()

    class TagReplacement(val tag: String, val replaceWith: String)

    /**
     * Both properties delegate to the client and keep no state of their own.
     */
    var ignoreNavigation: Boolean
        get() {
            return webViewClient.ignoreNavigation
        }
        set(value) {
            webViewClient.ignoreNavigation = value
        }

    var onPageFinishedCallback: ((url : String?)->Unit)?
        get() {
            return webViewClient.onPageFinishedCallback
        }
        set(value) {
            webViewClient.onPageFinishedCallback = value
        }

    /**
     * Called after the callback URL has destroyed this view, so a holder can drop it.
     */
    var onDestroyed: (() -> Unit)? = null

    /**
     * The cast throws ClassCastException for a context that is not an InjectorProvider, and
     * injection must finish before loadAsset reads assetsHelper.
     */
    init {
        (context as InjectorProvider).injector.inject(this)
        // The layout editor skips the settings block; the cookie and client setup below still run
        // there.
        if (!isInEditMode) {
            setBackgroundColor(0x00000000)
            this.apply {
                isLongClickable = true
                isScrollbarFadingEnabled = true
                scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
                isFocusable = true
                setInitialScale(1)
                with(settings) {
                    loadsImagesAutomatically = true
                    loadWithOverviewMode = false
                    setSupportMultipleWindows(false)

                    mediaPlaybackRequiresUserGesture = false
                    databaseEnabled = true
                    useWideViewPort = true
                    javaScriptEnabled = true

                    setAllowContentAccess(true)
                    setAllowFileAccess(true)

                    // Needed for web view to support localStorage.
                    domStorageEnabled = true
                    // Needed for web view to support application cache.
                    setAppCacheEnabled(true)
                }
                setLayerType(LAYER_TYPE_HARDWARE, null)
                // A fixed user agent string replaces the WebView default.
                settings.userAgentString = "Mozilla/5.0 (Linux; Android 8.1.0; SM-N930F Build/OPM4.171019.016.B1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/68.0.3424.0 Mobile Safari/537.36"
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                // Pages loaded from file URLs may not read other file URLs or any other origin.
                settings.allowFileAccessFromFileURLs = false
                settings.allowUniversalAccessFromFileURLs = false
                WebView.setWebContentsDebuggingEnabled(false)
            }
        }
        val cookieManager = CookieManager.getInstance()

        cookieManager.setAcceptCookie(true)

        CookieManager.setAcceptFileSchemeCookies(true)

        // Third-party cookies are enabled for this view only, and flush writes the cookie store to
        // persistent storage.
        cookieManager.setAcceptThirdPartyCookies(this, true)
        cookieManager.flush()

        // The listener is set before the client is installed, so a callback URL can always reach
        // onCallbackUrl.
        webViewClient.urlCallbackListener = this

        setWebViewClient(webViewClient)
        webChromeClient = WebChromeClient()

    }

    override fun onCallbackUrl() {
        val ctx = context
        // A view built on an application context, as WebViewPool builds it, is neither an Activity
        // nor a Service, so nothing is finished and the view is only destroyed.
        if (ctx is Activity) {
            ctx.finish()
        } else if (ctx is Service) {
            ctx.stopSelf()
        }
        clearCache(true)
        clearHistory()
        // After destroy this view must not be used again, which is why onDestroyed is called last.
        destroy()
        onDestroyed?.invoke()
    }

    fun loadAsset(path: String, assetName: String, vararg replace: TagReplacement)  {
        // For example, path "html" and assetName "page.html" read "html/page.html". Replacements
        // run in the order given, each one replacing every occurrence, so a later tag can match
        // text inserted by an earlier one.
        var asset = assetsHelper.readAsset("$path/$assetName")

        replace.forEach {
            asset = asset.replace(it.tag, it.replaceWith)
        }

        // A base URL in the asset's folder lets relative links in the HTML resolve to sibling
        // assets.
        loadDataWithBaseURL("file:///android_asset/$path/", asset, "text/html", "UTF-8", null)
    }
}
