/*
 * Has the same shape as the last matches reply: a result list of ApiSearchMatchContainer entries,
 * each wrapping one match.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class GetTeamsMutualMeetingsReply implements Serializable {

    @SerializedName("result")
    private List<ApiSearchMatchContainer> result;

    public List<ApiSearchMatchContainer> getResult() {
        return result;
    }

}
