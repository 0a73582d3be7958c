/*
 * Holds a base URL and builds a client from it, passing the given context and logger, a new
 * SessionCookieJar and false to the client constructor.
 */
package se.dravotra.update.di;

import android.content.Context;

import io.swagger.client.SessionCookieJar;

import se.dravotra.tools.logging.Logger;

public class ApiClientBuilder {

    private final String baseUrl;

    public ApiClientBuilder(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    io.swagger.client.ApiClient createClient(Context context, Logger logger) {
        return new io.swagger.client.ApiClient(context, new SessionCookieJar(), logger, baseUrl, false);
    }
}
