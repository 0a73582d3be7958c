/*
 * Declares Retrofit endpoints for two content routes: the basic filter content list and the
 * Android app configuration. Retrofit generates the implementation. Each method maps to a GET
 * relative to the client's base URL, with the fixed routesDomain query written into the path and
 * the annotated parameters appended as further query values. The basic filter route is declared
 * twice, once returning a Call and once returning an RxJava Observable.
 */
package se.dravotra.swagger;

import retrofit2.Call;

import se.dravotra.nassaumodels.OddsetAppConfiguration;
import se.dravotra.swagger.model.GetBasicFilterReply;

/**
 * Retrofit leaves out any query parameter passed as null, so callers omit an optional filter by
 * passing null. The domain categories parameter is sent as a single comma-separated value.
 */
public interface BasicFilterApi {

    /**
     * Get basic filter content.
     *
     * @param include Include relations in response. (optional)
     */
    @retrofit2.http.GET("content/2/basicfilter?routesDomain=spela")
    Call<GetBasicFilterReply> getBasicFilterCall(@retrofit2.http.Query("offset") String offset,
                                                 @retrofit2.http.Query("count") String count,
                                                 @retrofit2.http.Query("include") String include,
                                                 @retrofit2.http.Query("parentId") String parentId,
                                                 @retrofit2.http.Query("contentType") String contentType,
                                                 @retrofit2.http.Query("userSegment") String userSegment,
                                                 @retrofit2.http.Query("channel") String channel,
                                                 @retrofit2.http.Query("userRole") String userRole,
                                                 @retrofit2.http.Query("orderBy") String orderBy,
                                                 @retrofit2.http.Query("sortOrder") String sortOrder,
                                                 @retrofit2.http.Query("modifiedSince") String modifiedSince,
                                                 @retrofit2.http.Query("domainCategories") io.swagger.client.CollectionFormats.CSVParams domainCategories,
                                                 @retrofit2.http.Query("dfs") Boolean dfs);


    /**
     * Get the Oddset app configuration content.
     *
     * @param include Include relations in response. (optional)
     */
    @retrofit2.http.GET("content/2/app/svs-apps-oddset-android?routesDomain=spela")
    io.reactivex.Observable<OddsetAppConfiguration> getAppConfiguration(@retrofit2.http.Query("include") String include);

    /**
     * Sends the same request as getBasicFilterCall, with the same thirteen parameters in the same
     * order. The only difference is the return type: with an RxJava call adapter, the Observable
     * issues the request on subscription rather than through execute or enqueue on a Call.
     */
    @retrofit2.http.GET("content/2/basicfilter?routesDomain=spela")
    io.reactivex.Observable<GetBasicFilterReply> getBasicFilter(@retrofit2.http.Query("offset") String offset,
                                                       @retrofit2.http.Query("count") String count,
                                                       @retrofit2.http.Query("include") String include,
                                                       @retrofit2.http.Query("parentId") String parentId,
                                                       @retrofit2.http.Query("contentType") String contentType,
                                                       @retrofit2.http.Query("userSegment") String userSegment,
                                                       @retrofit2.http.Query("channel") String channel,
                                                       @retrofit2.http.Query("userRole") String userRole,
                                                       @retrofit2.http.Query("orderBy") String orderBy,
                                                       @retrofit2.http.Query("sortOrder") String sortOrder,
                                                       @retrofit2.http.Query("modifiedSince") String modifiedSince,
                                                       @retrofit2.http.Query("domainCategories") io.swagger.client.CollectionFormats.CSVParams domainCategories,
                                                       @retrofit2.http.Query("dfs") Boolean dfs);

}
