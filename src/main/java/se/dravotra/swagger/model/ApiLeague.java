/*
 * League of a draw, with two identifiers, names, and nested country and sport objects; Gson leaves
 * each null when its key is missing.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ApiLeague implements Serializable {

    @SerializedName("id")
    private Integer id;

    /**
     * A second identifier kept apart from id; the two need not be equal.
     */
    @SerializedName("uniqueLeagueId")
    private Integer uniqueLeagueId;

    @SerializedName("name")
    private String name;

    @SerializedName("shortName")
    private String shortName;

    /**
     * Nested objects are null, not empty, when absent.
     */
    @SerializedName("country")
    private ApiCountry country;

    @SerializedName("sport")
    private ApiSport sport;

    public Integer getId() {
        return id;
    }

    public Integer getUniqueLeagueId() {
        return uniqueLeagueId;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public ApiCountry getCountry() {
        return country;
    }

    public ApiSport getSport() {
        return sport;
    }

}
