/*
 * Opens URLs in other apps through ACTION_VIEW intents. openPage prefixes the web base URL, and
 * openExternalUrl rejects empty strings. For URLs that contain the game domain, openExternalUrl
 * adds utm query parameters and logs an outbound-link event. Every public entry point ends in
 * startViewIntent, which may append an SSO token, sets task flags, can restrict the intent to one
 * package, and returns false when no activity can handle the intent.
 */
package se.dravotra.baseapplication.analytics

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import se.dravotra.baseapplication.endpointchooser.EndpointChooser
import se.dravotra.tools.StringUtils
import se.dravotra.tools.logging.Logger
import se.dravotra.tools.network.SsoTokenProvider

class ExternalUrlLauncher(
        private val context: Context,
        private val analyticsAppName: String,
        private val webBaseUrl: String,
        private val ssoTokenProvider: SsoTokenProvider,
        private val analyticsEventHelper: AnalyticsEventHelper,
        private val logger: Logger) {

    fun buildUrl(path: String, includeSsoToken: Boolean = false): String {
        val url = webBaseUrl + path
        return if (includeSsoToken) ssoTokenProvider.appendToken(url) else url
    }

    fun openPage(path: String, title: String = "", includeSsoToken: Boolean = false) {
        // The URL is built without a token here; when includeSsoToken is set, the token is
        // appended once in startViewIntent, after any utm parameters.
        openExternalUrl(buildUrl(path), title, includeSsoToken = includeSsoToken)
    }

    /**
     * Returns false for an empty url or when no activity handles the intent, and true once
     * startActivity returns.
     */
    fun openExternalUrl(url: String, title: String = "", packageName: String = "", flags: Int = 0, includeSsoToken: Boolean = false): Boolean {
        if (url.isEmpty()) {
            return false
        }
        val resolvedUrl = resolveUrl(url)
        val externalUrl = if (isSpelaUrl(resolvedUrl)) buildTrackedUri(resolvedUrl, title) else Uri.parse(resolvedUrl)
        return launchUri(externalUrl, packageName, flags, includeSsoToken)
    }

    fun openUri(uri: Uri, packageName: String): Boolean {
        return launchUri(uri, packageName)
    }

    fun launchUri(uri: Uri, packageName: String = "", flags: Int = 0, includeSsoToken: Boolean = false): Boolean {
        return startViewIntent(uri, packageName, flags, includeSsoToken)
    }

    private fun resolveUrl(url: String): String {
        // The endpoint chooser is looked up, but the URL is returned unchanged
        EndpointChooser.getChosenEndPoint()
        return url
    }

    private fun buildTrackedUri(url: String, title: String): Uri {
        val uri = Uri.parse(url).buildUpon()
                .appendQueryParameter("utm_source", analyticsAppName)
                .appendQueryParameter("utm_medium", "app")
                .appendQueryParameter("linktext", title)
                .build()
        // The outbound-link event records the URL as it was before the utm parameters were added.
        analyticsEventHelper.trackOutboundLink(url, title)
        return uri
    }

    private fun startViewIntent(uri: Uri, packageName: String, flags: Int, includeSsoToken: Boolean): Boolean {
        logger.debug("Launching external url: $uri")
        val intent = Intent(Intent.ACTION_VIEW)
        val launchUri = if (includeSsoToken) ssoTokenProvider.appendToken(uri) else uri
        intent.data = launchUri
        // Caller flags are combined with the fixed ones, not replaced. Android requires NEW_TASK
        // when an activity is started from a non-Activity context, and EXCLUDE_FROM_RECENTS keeps
        // the launched task out of the recents list.
        intent.flags = flags or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        // With an empty packageName the intent is left unrestricted, so the system picks the
        // handling app.
        if (StringUtils.hasText(packageName)) {
            intent.setPackage(packageName)
        }
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            logger.verbose("Failed to open uri: $uri", e)
            false
        }
    }

    private fun isSpelaDomain(url: String): Boolean {
        // This is a plain substring match, so the domain also matches when it appears in a path or
        // query string.
        return url.contains("play.games.example")
    }

    private fun isSpelaUrl(url: String): Boolean {
        return isSpelaDomain(url)
    }

    companion object
}
