/*
 * Gson fills the product id, draw number, description, closing time, net sales and fund, each null
 * when its key is missing.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import org.joda.time.DateTime;

/**
 * A Matchen pool draw, as the cross-promotion dialog shows it.
 */
public class ApiMatchenDraw implements Serializable {

    @SerializedName("productId")
    private Integer productId;

    @SerializedName("drawNumber")
    private Integer drawNumber;

    @SerializedName("description")
    private String description;

    /**
     * Parses only if the Gson instance has a Joda DateTime adapter.
     */
    @SerializedName("regCloseTime")
    private DateTime regCloseTime;

    /**
     * Net sales stay the string sent; nothing here parses it.
     */
    @SerializedName("currentNetSales")
    private String currentNetSales;

    /**
     * When this key is absent, fund is null, so both ApiDrawFund amounts are unavailable together.
     */
    @SerializedName("fund")
    private ApiDrawFund fund;

    public Integer getProductId() {
        return productId;
    }

    public Integer getDrawNumber() {
        return drawNumber;
    }

    public String getDescription() {
        return description;
    }

    public DateTime getRegCloseTime() {
        return regCloseTime;
    }

    public String getCurrentNetSales() {
        return currentNetSales;
    }

    public ApiDrawFund getFund() {
        return fund;
    }

}
