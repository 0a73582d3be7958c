package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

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
