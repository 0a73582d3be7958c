/*
 * Wraps an event for sending, with version under "v", method under "m" and the event object under
 * "data".
 */
package se.dravotra.logger.luna.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Envelope {

    @SerializedName("v")
    @Expose
    public String version;

    @SerializedName("m")
    @Expose
    public String method;

    @SerializedName("data")
    @Expose
    public BaseEvent payload;

    public Envelope(String version, String method, BaseEvent payload) {
        this.version = version;
        this.method = method;
        this.payload = payload;
    }
}
