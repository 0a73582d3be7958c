/*
 * Holds a person's names as Gson reads them from JSON: a full name, a short name, and first and
 * last names as separate fields. It has only getters, and a missing key leaves its field null.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ApiPerson implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("shortName")
    private String shortName;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

}
