package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Sports with open draws, for the filter and the A-Z list.
 */
public class ApiOddsetFiltered implements Serializable {

    @SerializedName("sports")
    private List<ApiOddsetFilteredSport> sports;

    public List<ApiOddsetFilteredSport> getSports() {
        return sports;
    }

}
