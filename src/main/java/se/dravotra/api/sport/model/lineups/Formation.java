/*
 * Maps a formation label and a grid of FormationPlayer entries, held as a list of lists, from
 * JSON.
 */
package se.dravotra.api.sport.model.lineups;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Formation {

    @SerializedName("formation")
    public String formation;

    @SerializedName("formationMatrix")
    public List<List<FormationPlayer>> formationMatrix;
}
