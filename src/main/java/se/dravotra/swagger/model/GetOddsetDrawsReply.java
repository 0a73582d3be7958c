/*
 * Holds a list of ApiOddsetDraw objects from the draws key, unlike the replies that wrap a single
 * draw.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class GetOddsetDrawsReply implements Serializable {

    @SerializedName("draws")
    private List<ApiOddsetDraw> draws;

    public List<ApiOddsetDraw> getDraws() {
        return draws;
    }

}
