/*
 * Holds the system-coupon part of a coupon: highest odds and wins, an odds table, the system flag,
 * a name, a combination count, a size and a total price. As the superclass of Coupon, its fields
 * are filled from the same JSON object as the coupon's own fields.
 */
package se.dravotra.ogemodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Representation of a system coupon.
 */
public class SystemCoupon implements Serializable {
    @SerializedName("highestOdds")
    private Double highestOdds;
    @SerializedName("highestPossibleWin")
    private Double highestPossibleWin;
    @SerializedName("highestPossibleRowWin")
    private Double highestPossibleRowWin;
    @SerializedName("oddsItems")
    private OddsItems oddsItems;
    /**
     * This field is boxed, so getIsSystemCoupon returns null, not false, when the key is absent;
     * compare with Boolean.TRUE or check for null before unboxing.
     */
    @SerializedName("isSystemCoupon")
    private Boolean isSystemCoupon;
    @SerializedName("name")
    private String name;
    @SerializedName("numberOfCombinations")
    private Integer numberOfCombinations;
    @SerializedName("systemSize")
    private Integer systemSize;
    @SerializedName("totalPrice")
    private Integer totalPrice;

    public Double getHighestPossibleWin() {
        return highestPossibleWin;
    }

    public Boolean getIsSystemCoupon() {
        return isSystemCoupon;
    }

    public OddsItems getOddsItems() {
        return oddsItems;
    }

    public Integer getSystemSize() {
        return systemSize;
    }

    public Integer getTotalPrice() {
        return totalPrice;
    }

    @Override
    public String toString() {
        // Unlike the other fields, oddsItems is printed through the multi-line toString of
        // OddsItems.
        return "SystemCoupon{" +
                "\n  highestOdds=" + highestOdds +
                "\n  highestPossibleWin=" + highestPossibleWin +
                "\n  highestPossibleRowWin=" + highestPossibleRowWin +
                "\n  isSystemCoupon=" + isSystemCoupon +
                "\n  name='" + name + '\'' +
                "\n  numberOfCombinations=" + numberOfCombinations +
                "\n  oddsItems=" + oddsItems +
                "\n  systemSize=" + systemSize +
                "\n  totalPrice=" + totalPrice +
                "\n}";
    }
}
