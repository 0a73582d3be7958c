/*
 * Two fund amounts of a Matchen draw, kept as strings exactly as sent; each is null when its key
 * is missing.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ApiDrawFund implements Serializable {

    @SerializedName("rolloverIn")
    private String rolloverIn;

    @SerializedName("extraMoney")
    private String extraMoney;

    public String getRolloverIn() {
        return rolloverIn;
    }

    public String getExtraMoney() {
        return extraMoney;
    }

}
