/*
 * Holds one league under a sport in the filter list, as Gson reads it from JSON: its id, name,
 * country name and country ISO code, plus its draw count and live draw count. It has only getters,
 * and any missing key leaves its field null.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ApiOddsetFilteredLeague implements Serializable {

    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    @SerializedName("countryName")
    private String countryName;

    @SerializedName("countryIsoCode")
    private String countryIsoCode;

    @SerializedName("drawCount")
    private Integer drawCount;

    @SerializedName("liveDrawCount")
    private Integer liveDrawCount;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryIsoCode() {
        return countryIsoCode;
    }

    public Integer getDrawCount() {
        return drawCount;
    }

    public Integer getLiveDrawCount() {
        return liveDrawCount;
    }

}
