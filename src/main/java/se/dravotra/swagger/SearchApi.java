/*
 * Declares a Retrofit GET to search/query that emits the raw response body, so parsing is left to
 * the subscriber.
 */
package se.dravotra.swagger;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApi {

    /**
     * Each argument becomes the query parameter named in its annotation, and Retrofit leaves out
     * any passed as null, so callers send only the filters they need.
     */
    @GET("search/query")
    io.reactivex.Observable<ResponseBody> query(@Query("ctx") String context, @Query("type") String type,
                @Query("q") String query, @Query("fields") String fields,
                @Query("includes") String includes, @Query("orfilter") String orFilter,
                @Query("andfilter") String andFilter, @Query("notfilter") String notFilter,
                @Query("infilter") String inFilter, @Query("rangefilter") String rangeFilter,
                @Query("sort") String sort, @Query("offset") String offset,
                @Query("count") String count, @Query("operator") String operator,
                @Query("quality") String quality, @Query("dfs") Boolean dfs);

}
