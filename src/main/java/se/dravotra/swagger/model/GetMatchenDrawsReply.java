/*
 * Holds a list of ApiMatchenDraw draws read from the draws key; it is null when the key is
 * missing.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class GetMatchenDrawsReply implements Serializable {

    @SerializedName("draws")
    private List<ApiMatchenDraw> draws;

    public List<ApiMatchenDraw> getDraws() {
        return draws;
    }

}
