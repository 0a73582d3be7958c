/*
 * Outer wrapper of the settings reply; the player's properties sit two levels down, under
 * customizedSettings and then properties.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class GetCustomizedSettingsReply implements Serializable {

    @SerializedName("customizedSettings")
    private CustomizedSettings customizedSettings;

    public CustomizedSettings getCustomizedSettings() {
        return customizedSettings;
    }

}
