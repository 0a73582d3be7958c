package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class CustomizedSettings implements Serializable {

    @SerializedName("properties")
    private CustomizedSettingsProperties properties;

    public CustomizedSettingsProperties getProperties() {
        return properties;
    }

}
