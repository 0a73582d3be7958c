/*
 * Gson-mapped group pairing a defaultPosition string with its list of Player entries.
 */
package se.dravotra.api.sport.model.roster;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Position {
    @SerializedName("defaultPosition")
    public String defaultPosition;
    @SerializedName("players")
    public List<Player> players;

    public String getDefaultPosition() {
        return defaultPosition;
    }

    public List<Player> getPlayers() {
        return players;
    }

    @Override
    public String toString() {
        return "Position{" +
                "defaultPosition='" + defaultPosition + '\'' +
                ", players=" + players +
                '}';
    }
}
