/*
 * Holds the reply to a player session request: an error payload, the balance as text rather than a
 * number, the last login time and the session user. Each field is null when its key is missing, so
 * getError returning null means the JSON carried no error.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import org.joda.time.DateTime;

public class CreatePlayerSessionReply implements Serializable {

    @SerializedName("error")
    private ErrorPayload error;

    @SerializedName("balance")
    private String balance;

    @SerializedName("lastLoginTime")
    private DateTime lastLoginTime;

    @SerializedName("session")
    private SAMUser session;

    public ErrorPayload getError() {
        return error;
    }

    public String getBalance() {
        return balance;
    }

    public DateTime getLastLoginTime() {
        return lastLoginTime;
    }

    public SAMUser getSession() {
        return session;
    }

}
