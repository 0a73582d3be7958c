/*
 * Declares a Retrofit endpoint that POSTs a prebuilt request body to luna/j.gif and ignores any
 * response body.
 */
package se.dravotra.logger.luna;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LunaApi {
    @POST("luna/j.gif")
    Call<Void> postEvent(@Body RequestBody body);
}
