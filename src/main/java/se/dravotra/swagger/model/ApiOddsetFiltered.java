package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class ApiOddsetFiltered implements Serializable {

    @SerializedName("sports")
    private List<ApiOddsetFilteredSport> sports;

    public List<ApiOddsetFilteredSport> getSports() {
        return sports;
    }

}
