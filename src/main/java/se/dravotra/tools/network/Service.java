package se.dravotra.tools.network;

import okhttp3.CookieJar;

/**
 * The network service that ServiceFactory builds around the app's cookie jar.
 */
public class Service {
    private final CookieJar cookieJar;

    public Service(CookieJar cookieJar) {
        this.cookieJar = cookieJar;
    }
}
