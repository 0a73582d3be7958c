/*
 * Carries the personNummer for an authentication request. A caller sets it through the setter, and
 * Gson writes it out under that JSON key.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class AuthenticateRequest implements Serializable {

    @SerializedName("personNummer")
    private String personNummer;

    public String getPersonNummer() {
        return personNummer;
    }

    public void setPersonNummer(String personNummer) {
        this.personNummer = personNummer;
    }

}
