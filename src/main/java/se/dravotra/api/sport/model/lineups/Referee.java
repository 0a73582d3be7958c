/*
 * Holds a referee's Integer id and name from JSON, read-only, each null if its key is missing.
 */
package se.dravotra.api.sport.model.lineups;

import com.google.gson.annotations.SerializedName;

public class Referee {

    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
