/*
 * Adds a "token" query parameter, taken from the cookie jar's svstoken cookie, to URIs and URL
 * strings, and returns the input unchanged when no such cookie exists.
 */
package se.dravotra.tools.network

import android.net.Uri
import okhttp3.CookieJar

class TokenAppender(private val cookieJar: CookieJar) {

    /**
     * Once found, the token is kept for this object's lifetime, while a missing token is looked up
     * again on every call.
     */
    private var cachedToken: String? = null
    // Looks up the "svstoken" cookie and caches its value
    private fun findToken(): String? {
        return cachedToken ?: run {
            val cookie = cookieJar.loadForRequest(getBaseUrl).firstOrNull { "svstoken" == it.name() }
            cachedToken = cookie?.value()
            cachedToken
        }
    }

    fun appendToken(uri: Uri): Uri {
        val authToken = findToken()
        return if (authToken != null) {
            uri.buildUpon().appendQueryParameter("token", authToken).build() ?: uri
        } else {
            uri
        }
    }

    fun appendTokenToUrl(url: String): String = appendToken(Uri.parse(url)).toString() ?: url
}
