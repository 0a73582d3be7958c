/*
 * Wraps the session, typed SamSession, read from the key session; it is null when absent.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class GetSessionReply implements Serializable {

    @SerializedName("session")
    private SamSession session;

    public SamSession getSession() {
        return session;
    }

}
