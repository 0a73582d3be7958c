package se.dravotra.swagger;

import se.dravotra.swagger.model.GetConfirmRcMessagesReply;

/**
 * messageId fills the path segment, and Retrofit URL-encodes it. A null messageId makes Retrofit
 * throw.
 */
public interface ConfirmRcMessagesApi {

    /**
     * Get confirmed messages for user.
     *
     * @param messageId ID of message array or single message.
     */
    @retrofit2.http.GET("customer/1/realitycheck/confirmed/{messageId}")
    io.reactivex.Observable<GetConfirmRcMessagesReply> getConfirmedRcMessages(@retrofit2.http.Path("messageId") String messageId);

}
