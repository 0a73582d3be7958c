/*
 * Holds a betslip read from JSON, mapped field by field through Gson's SerializedName keys. The
 * top level carries betslip-wide totals, flags and errors. The coupons list holds Coupon objects,
 * which in turn hold their selected games, so one parse fills the whole tree. Only some fields
 * have getters; the rest are filled during deserialization and appear only in toString.
 */
package se.dravotra.ogemodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import se.dravotra.tools.betslip.MessageObject;

/**
 * Betslip response.
 */
public class BetslipResponse implements Serializable {
    /**
     * Every field uses a boxed type, so a key missing from the JSON leaves its field null and the
     * getters can return null; callers that unbox these values must check for null first.
     */
    @SerializedName("mode")
    private Integer mode;
    @SerializedName("couponDescription")
    private String couponDescription;
    @SerializedName("isCouponValidated")
    private Boolean isCouponValidated;
    @SerializedName("totalOdds")
    private Double totalOdds;
    @SerializedName("isTotalOddsAvailable")
    private Boolean isTotalOddsAvailable;
    @SerializedName("oddsChange")
    private String oddsChange;
    @SerializedName("numberOfBets")
    private Integer numberOfBets;
    @SerializedName("isAllBetAmountsSet")
    private Boolean isAllBetAmountsSet;
    @SerializedName("isValid")
    private Boolean isValid;
    @SerializedName("enablePay")
    private Boolean enablePay;
    @SerializedName("isModeSwitchedByUser")
    private Boolean isModeSwitchedByUser;
    @SerializedName("highestCouponId")
    private Integer highestCouponId;
    @SerializedName("oddsChanged")
    private Boolean oddsChanged;
    @SerializedName("maxCoupons")
    private Integer maxCoupons;
    @SerializedName("comboError")
    private Boolean comboError;
    @SerializedName("messages")
    private MessageObject messages;
    /**
     * When Gson builds the object through the implicit no-argument constructor, a missing coupons
     * key keeps this empty list, while an explicit JSON null sets the field to null.
     */
    @SerializedName("coupons")
    private List<Coupon> coupons = new ArrayList<>();
    @SerializedName("betslipErrors")
    private List<String> betslipErrors = new ArrayList<>();
    @SerializedName("betslipVersion")
    private String betslipVersion;

    public Integer getMode() {
        return mode;
    }

    public String getCouponDescription() {
        return couponDescription;
    }

    /**
     * The betslip total is a Double here, while Coupon stores its own total odds as a String.
     */
    public Double getTotalOdds() {
        return totalOdds;
    }

    public Boolean getIsAllBetAmountsSet() {
        return isAllBetAmountsSet;
    }

    public Boolean getIsValid() {
        return isValid;
    }

    public Boolean getEnablePay() {
        return enablePay;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public List<String> getBetslipErrors() {
        return betslipErrors;
    }

    @Override
    public String toString() {
        // Prints one field per line and quotes the string fields; the coupons list expands through
        // each Coupon's own multi-line toString.
        return "BetslipResponse{" +
                "\n  mode=" + mode +
                "\n  couponDescription='" + couponDescription + '\'' +
                "\n  isCouponValidated=" + isCouponValidated +
                "\n  totalOdds=" + totalOdds +
                "\n  isTotalOddsAvailable=" + isTotalOddsAvailable +
                "\n  oddsChange='" + oddsChange + '\'' +
                "\n  numberOfBets=" + numberOfBets +
                "\n  isAllBetAmountsSet=" + isAllBetAmountsSet +
                "\n  isValid=" + isValid +
                "\n  enablePay=" + enablePay +
                "\n  isModeSwitchedByUser=" + isModeSwitchedByUser +
                "\n  highestCouponId=" + highestCouponId +
                "\n  oddsChanged=" + oddsChanged +
                "\n  maxCoupons=" + maxCoupons +
                "\n  comboError=" + comboError +
                "\n  messages=" + messages +
                "\n  coupons=" + coupons +
                "\n  betslipErrors=" + betslipErrors +
                "\n  betslipVersion='" + betslipVersion + '\'' +
                "\n}";
    }
}
