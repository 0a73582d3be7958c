/*
 * Retrofit GET of user/1/sessions, parsed into a GetSessionReply.
 */
package se.dravotra.swagger;

import retrofit2.http.GET;

import se.dravotra.swagger.model.GetSessionReply;

public interface SessionApi {

    @GET("user/1/sessions")
    io.reactivex.Observable<GetSessionReply> getSessions();
}
