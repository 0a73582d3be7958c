package se.dravotra.tools.network

import android.net.Uri

/**
 * Adds the logged-in user's token to web addresses, so pages opened outside the app keep the
 * session. An address is returned unchanged when there is no token.
 */
interface SsoTokenProvider {

    fun appendToken(uri: Uri): Uri

    fun appendToken(url: String): String
}
