/*
 * Read-only view of one team in a lineup response, filled by Gson through the @SerializedName
 * keys: an id, three name forms and a code, plus nested Formation and Players objects. There are
 * no setters, so values come only from deserialization, and any key absent from the JSON leaves
 * its field null.
 */
package se.dravotra.api.sport.model.lineups;

import com.google.gson.annotations.SerializedName;

public class LineupTeam {

    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("mediumName")
    private String mediumName;
    @SerializedName("shortName")
    private String shortName;
    @SerializedName("code")
    private String code;
    @SerializedName("formation")
    private Formation formation;
    @SerializedName("players")
    private Players players;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMediumName() {
        return mediumName;
    }

    public String getShortName() {
        return shortName;
    }

    public String getCode() {
        return code;
    }

    public Formation getFormation() {
        return formation;
    }

    public Players getPlayers() {
        return players;
    }
}
