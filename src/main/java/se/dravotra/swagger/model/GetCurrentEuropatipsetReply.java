/*
 * Holds the current draws of this reply as ApiTipsDraw items; the list is null if the JSON has no
 * draws key.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class GetCurrentEuropatipsetReply implements Serializable {

    @SerializedName("draws")
    private List<ApiTipsDraw> draws;

    public List<ApiTipsDraw> getDraws() {
        return draws;
    }

}
