/*
 * Holds the filter data, an ApiOddsetFiltered with its sports, under the JSON key draws.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class GetOddsetFilterReply implements Serializable {

    @SerializedName("draws")
    private ApiOddsetFiltered draws;

    public ApiOddsetFiltered getDraws() {
        return draws;
    }

}
