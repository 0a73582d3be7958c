/*
 * Participant of a draw match, listed in ApiDrawMatch.participants; Gson fills each field from its
 * key, null when absent.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ApiDrawParticipant implements Serializable {

    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    /**
     * Three name forms are kept side by side, and none is derived from another, so any of them may
     * be null while the others are set.
     */
    @SerializedName("shortName")
    private String shortName;

    @SerializedName("mediumName")
    private String mediumName;

    @SerializedName("code")
    private String code;

    @SerializedName("type")
    private String type;

    @SerializedName("result")
    private String result;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getMediumName() {
        return mediumName;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getResult() {
        return result;
    }

}
