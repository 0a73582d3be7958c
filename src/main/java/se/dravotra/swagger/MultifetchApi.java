package se.dravotra.swagger;

import okhttp3.ResponseBody;

/**
 * Returns the raw body, so callers must parse the combined reply themselves. Null query values are
 * omitted.
 */
public interface MultifetchApi {

    /**
     * Gets multiple API routes.
     *
     * @param urls urls of the routes to fetch (optional)
     * @param serial whether the routes are fetched in order (optional)
     */
    @retrofit2.http.GET("multifetch")
    io.reactivex.Observable<ResponseBody> getMultifetch(@retrofit2.http.Query("urls") String urls, @retrofit2.http.Query("serial") Boolean serial);

}
