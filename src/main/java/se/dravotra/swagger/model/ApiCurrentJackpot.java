/*
 * Gson maps the product id, the amount and the list of guaranteed jackpots; a key absent from the
 * JSON leaves its field null.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * The current jackpot of a pool game product.
 */
public class ApiCurrentJackpot implements Serializable {

    @SerializedName("productId")
    private Integer productId;

    /**
     * Kept as the text sent; any numeric use needs parsing by the reader.
     */
    @SerializedName("jackpotAmount")
    private String jackpotAmount;

    @SerializedName("guaranteedJackpots")
    private List<ApiGuaranteedJackpotItem> guaranteedJackpots;

    public Integer getProductId() {
        return productId;
    }

    public String getJackpotAmount() {
        return jackpotAmount;
    }

    public List<ApiGuaranteedJackpotItem> getGuaranteedJackpots() {
        return guaranteedJackpots;
    }

}
