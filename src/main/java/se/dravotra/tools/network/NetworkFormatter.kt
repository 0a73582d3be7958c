package se.dravotra.tools.network

import android.net.Uri
import okhttp3.CookieJar

/**
 * The SsoTokenProvider of the app: the token is the "svstoken" session cookie held in the HTTP
 * client's cookie jar, appended as the "token" query parameter by TokenAppender.
 */
class NetworkFormatter(cookieJar: CookieJar) : SsoTokenProvider {

    private val tokenAppender = TokenAppender(cookieJar)

    override fun appendToken(uri: Uri): Uri = tokenAppender.appendToken(uri)

    override fun appendToken(url: String): String = tokenAppender.appendTokenToUrl(url)
}
