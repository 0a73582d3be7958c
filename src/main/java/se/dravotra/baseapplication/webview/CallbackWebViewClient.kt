/*
 * Steers WebView navigation. A URL starting with callbackUrlPrefix goes to urlCallbackListener and
 * is not loaded; when ignoreNavigation is true, every other navigation is blocked too; otherwise
 * the default handling applies. Both shouldOverrideUrlLoading overloads follow the same rules.
 * Page completion and load errors are written to private LiveData, and an error also marks the
 * page finished.
 */
package se.dravotra.baseapplication.webview

import android.annotation.TargetApi
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.MutableLiveData
import se.dravotra.tools.events.SingleEvent

class CallbackWebViewClient : WebViewClient() {

    interface CallbackListener {
        fun onCallbackUrl()
    }

    /**
     * Must be assigned before a callback URL arrives, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var urlCallbackListener: CallbackListener

    var ignoreNavigation : Boolean = false
    var onPageFinishedCallback : ((url : String?)->Unit)? = null

    private val errorEvents: MutableLiveData<SingleEvent<String>> = MutableLiveData()
    @JvmSuppressWildcards
    private val pageFinished : MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * This is a prefix match, so a URL with a query or extra path after the prefix also counts as
     * a callback.
     */
    private val callbackUrlPrefix : String = "http://webview/callback/url"

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        pageFinished.value = true
        // Only a page title that equals exactly "404 Not Found" counts as an error, and then
        // onPageFinishedCallback is skipped.
        if (view?.title == "404 Not Found") {
            postError("detect page not found error 404")
        } else {
            onPageFinishedCallback?.invoke(url)
        }
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        // A null URL never matches the prefix, so it falls through to the other branches.
        return if (url?.startsWith(callbackUrlPrefix) == true) {
            handleCallbackUrl()
        } else if (ignoreNavigation) {
            true
        } else {
            super.shouldOverrideUrlLoading(webView, url)
        }
    }

    private fun handleCallbackUrl(): Boolean {
        // callback url, go back to app
        urlCallbackListener.onCallbackUrl()
        // Returning true tells the WebView not to load the callback URL.
        return true
    }

    @TargetApi(24)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val callbackUrl = request?.url?.toString()
        return if (callbackUrl?.startsWith(callbackUrlPrefix) == true) {
            handleCallbackUrl()
        } else if (ignoreNavigation) {
            true
        } else {
            super.shouldOverrideUrlLoading(view, request)
        }
    }

    @TargetApi(android.os.Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        postError(error.description.toString())
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        postError(description)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Below API level M the connection is refused with cancel; from M on, the default
        // WebViewClient handling decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            handler?.cancel()
        } else {
            super.onReceivedSslError(view, handler, error)
        }
    }

    private fun postError(text: String) {
        // setValue is called from WebViewClient callbacks on the main thread, which LiveData
        // requires.
        errorEvents.value = SingleEvent(text)
        pageFinished.value = true
    }

}
