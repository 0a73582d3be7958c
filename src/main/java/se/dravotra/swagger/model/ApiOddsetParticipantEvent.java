package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Maps an event number of a scorecast draw to the regular event it stands for.
 */
public class ApiOddsetParticipantEvent implements Serializable {

    @SerializedName("eventNumber")
    private Integer eventNumber;

    @SerializedName("regularEventNumber")
    private Integer regularEventNumber;

    public Integer getEventNumber() {
        return eventNumber;
    }

    public Integer getRegularEventNumber() {
        return regularEventNumber;
    }

}
