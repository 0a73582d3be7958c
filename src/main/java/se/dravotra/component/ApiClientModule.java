/*
 * Keeps the path given at construction and combines it with a context, cookie jar and logger into
 * a new ApiClient on each createClient call.
 */
package se.dravotra.component;

import android.content.Context;

import se.dravotra.tools.logging.Logger;

public class ApiClientModule {
    private final String path;

    public ApiClientModule(String path) {
        this.path = path;
    }


    io.swagger.client.ApiClient createClient(Context context, okhttp3.CookieJar cookieJar, Logger logger) {
        return new io.swagger.client.ApiClient(context, cookieJar, logger, path, false);
    }
}
