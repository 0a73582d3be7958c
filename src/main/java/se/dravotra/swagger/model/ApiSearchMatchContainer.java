/*
 * Wraps one search match under the JSON key match, in the form the result lists of the team
 * replies hold it.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ApiSearchMatchContainer implements Serializable {

    @SerializedName("match")
    private ApiSearchMatch match;

    public ApiSearchMatch getMatch() {
        return match;
    }

}
