/*
 * Gson-mapped roster entry holding a player's shirt number, person id and two name forms, with
 * getters and a toString.
 */
package se.dravotra.api.sport.model.roster;

import com.google.gson.annotations.SerializedName;

/**
 * The fields are public and have no setters, so code can change them directly; unlike the
 * ministatistics classes, this one is not Serializable.
 */
public class Player {

    @SerializedName("shirtNumber")
    public Integer shirtNumber;
    @SerializedName("personId")
    public Integer personId;
    @SerializedName("playerName")
    public String playerName;
    @SerializedName("shortName")
    public String shortName;

    public Integer getShirtNumber() {
        return shirtNumber;
    }

    public Integer getPersonId() {
        return personId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getShortName() {
        return shortName;
    }

    @Override
    public String toString() {
        return "Player{" +
                "shirtNumber=" + shirtNumber +
                ", personId=" + personId +
                ", playerName='" + playerName + '\'' +
                ", shortName='" + shortName + '\'' +
                '}';
    }
}
