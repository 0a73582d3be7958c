package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Links an event to an event group of its draw, with the event's place in that group.
 */
public class ApiOddsetEventGroup implements Serializable {

    @SerializedName("eventgroupId")
    private Integer eventgroupId;

    @SerializedName("sortId")
    private Integer sortId;

    public Integer getEventgroupId() {
        return eventgroupId;
    }

    public Integer getSortId() {
        return sortId;
    }

}
