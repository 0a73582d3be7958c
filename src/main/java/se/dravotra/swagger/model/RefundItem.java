/*
 * A refund line read by Gson from JSON; the amount stays text, so parsing or formatting it is left
 * to whoever reads it.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class RefundItem implements Serializable {

    @SerializedName("productName")
    private String productName;

    @SerializedName("amount")
    private String amount;

    public String getProductName() {
        return productName;
    }

    public String getAmount() {
        return amount;
    }

}
