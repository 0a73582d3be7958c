/*
 * Carries the outcome of ending a player session: an optional error payload and the request id,
 * both filled from JSON by Gson. The class has no getters, so its contents are reachable only
 * through equals, hashCode and toString, and all three cover both fields.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class EndPlayerSessionReply implements Serializable {

    @SerializedName("error")
    private ErrorPayload error = null;

    @SerializedName("requestId")
    private String requestId = null;

    /**
     * Uses getClass rather than instanceof, so an instance never equals a subclass instance, even
     * when every field matches.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EndPlayerSessionReply endPlayerSessionReply = (EndPlayerSessionReply) o;
        return Objects.equals(error, endPlayerSessionReply.error) &&
               Objects.equals(requestId, endPlayerSessionReply.requestId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(error, requestId);
    }

    @Override
    public String toString() {
        return "class EndPlayerSessionReply {\n" + "    error: " + indentValue(error) + "\n" +
               "    requestId: " + indentValue(requestId) + "\n" + "}";
    }

    private String indentValue(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
