/*
 * Wraps the events of a match, typed as the sport model's Events class, under the JSON key events.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import se.dravotra.api.sport.model.matchesevents.Events;

public class GetEventsForMatchReply implements Serializable {

    @SerializedName("events")
    private Events events;

    public Events getEvents() {
        return events;
    }

}
