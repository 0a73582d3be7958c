package se.dravotra.tools.network

import okhttp3.w

// Placeholder URL passed to the cookie jar when looking up cookies
private val baseUrl = (w.d("https://www.anyvalidurl.se"))!!
/**
 * Returns the same parsed instance on every access.
 */
val getBaseUrl: w get() = baseUrl
