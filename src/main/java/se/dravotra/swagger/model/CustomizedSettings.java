package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Wraps the customized settings properties of the player.
 */
public class CustomizedSettings implements Serializable {

    @SerializedName("properties")
    private CustomizedSettingsProperties properties;

    public CustomizedSettingsProperties getProperties() {
        return properties;
    }

}
