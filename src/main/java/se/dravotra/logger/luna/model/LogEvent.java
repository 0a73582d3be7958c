/*
 * Log-message event with type code "l". It carries a numeric level under "ll" and text under
 * "msg", next to the fields that BaseEvent.fill adds.
 */
package se.dravotra.logger.luna.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogEvent extends BaseEvent {

    @SerializedName("ll")
    @Expose
    public int level;

    @SerializedName("msg")
    @Expose
    public String message;

    public LogEvent(int level, String message) {
        super("l");
        this.level = level;
        this.message = message;
    }
}
