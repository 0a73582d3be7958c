/*
 * Holds one sport of the filter list with its draw and live draw counts and the leagues under it,
 * each an ApiOddsetFilteredLeague. Gson fills it from JSON; getLeagues returns the stored list
 * itself, and a missing key leaves a field null.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class ApiOddsetFilteredSport implements Serializable {

    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    @SerializedName("drawCount")
    private Integer drawCount;

    @SerializedName("liveDrawCount")
    private Integer liveDrawCount;

    @SerializedName("leagues")
    private List<ApiOddsetFilteredLeague> leagues;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getDrawCount() {
        return drawCount;
    }

    public Integer getLiveDrawCount() {
        return liveDrawCount;
    }

    public List<ApiOddsetFilteredLeague> getLeagues() {
        return leagues;
    }

}
