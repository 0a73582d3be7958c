package se.dravotra.tools.network

import okhttp3.HttpUrl

// Placeholder URL passed to the cookie jar when looking up cookies
private val baseUrl = (HttpUrl.parse("https://www.anyvalidurl.se"))!!
/**
 * Returns the same parsed instance on every access.
 */
val getBaseUrl: HttpUrl get() = baseUrl
