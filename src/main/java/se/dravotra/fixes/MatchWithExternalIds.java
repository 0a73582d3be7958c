/*
 * Gson match model exposing only its "externalIds" object, which is null when that key is absent.
 */
package se.dravotra.fixes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchWithExternalIds implements Serializable {
    @SerializedName("externalIds")
    private ExternalIds externalIds;

    public ExternalIds getExternalIds() {
        return externalIds;
    }
}
