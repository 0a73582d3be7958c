/*
 * Wraps a PlayerHistoryTotal, which Gson reads from the JSON key all; it is null when absent.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class GetPlayerhistorycurrentReply implements Serializable {

    @SerializedName("all")
    private PlayerHistoryTotal all;

    public PlayerHistoryTotal getAll() {
        return all;
    }

}
