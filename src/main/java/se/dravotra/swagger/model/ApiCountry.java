/*
 * Country nested in ApiLeague; Gson fills only name, which is null when the key is absent.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ApiCountry implements Serializable {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

}
