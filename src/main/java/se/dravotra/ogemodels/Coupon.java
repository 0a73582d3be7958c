/*
 * Holds one coupon of a betslip response, filled by Gson from the keys named in its annotations.
 * Because it extends SystemCoupon, the same JSON object also fills the inherited system fields
 * such as odds items and system size, so a single Coupon carries both plain and system data. Its
 * selectedGames list holds the CouponGame entries, and each entry points at a draw, an event and
 * an outcome.
 */
package se.dravotra.ogemodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Coupon
 */
public class Coupon extends SystemCoupon {
    /**
     * Boxed fields stay null when their key is absent from the JSON, so getId, getNumberOfBets,
     * getPossibleWin and getBetAmount can all return null.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("isValid")
    private Boolean isValid;
    /**
     * Total odds arrive here as a string, unlike the numeric totalOdds on BetslipResponse, so any
     * arithmetic needs a parse first.
     */
    @SerializedName("totalOdds")
    private String totalOdds;
    @SerializedName("numberOfBets")
    private Integer numberOfBets;
    @SerializedName("currentMaxBets")
    private Integer currentMaxBets;
    @SerializedName("currentMinBets")
    private Integer currentMinBets;
    @SerializedName("hasLiveBets")
    private Boolean hasLiveBets;
    @SerializedName("hasRegularBets")
    private Boolean hasRegularBets;
    @SerializedName("maxAmount")
    private Integer maxAmount;
    @SerializedName("mostFutureBetDate")
    private DateTime mostFutureBetDate;
    @SerializedName("possibleWin")
    private Double possibleWin;
    @SerializedName("oddsChange")
    private String oddsChange;
    @SerializedName("oddsInc")
    private Boolean oddsInc;
    @SerializedName("oddsDec")
    private Boolean oddsDec;
    @SerializedName("betAmount")
    private Integer betAmount;
    @SerializedName("isBetAmountValid")
    private Boolean isBetAmountValid;
    @SerializedName("hasCatABetErrors")
    private Boolean hasCatABetErrors;
    @SerializedName("hasCatBBetErrors")
    private Boolean hasCatBBetErrors;
    @SerializedName("hasCatCBetErrors")
    private Boolean hasCatCBetErrors;
    /**
     * Both lists start empty and keep that value when their key is absent, but an explicit JSON
     * null replaces them with null.
     */
    @SerializedName("couponErrors")
    private List<String> couponErrors = new ArrayList<>();
    @SerializedName("selectedGames")
    private List<CouponGame> selectedGames = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public String getTotalOdds() {
        return totalOdds;
    }

    public Integer getNumberOfBets() {
        return numberOfBets;
    }

    public Double getPossibleWin() {
        return possibleWin;
    }

    public Integer getBetAmount() {
        return betAmount;
    }

    public List<String> getCouponErrors() {
        return couponErrors;
    }

    public List<CouponGame> getSelectedGames() {
        return selectedGames;
    }

    @Override
    public String toString() {
        // Prints only the fields declared in this class; the inherited SystemCoupon fields do not
        // appear in this output.
        return "Coupon{" +
                "\n  id=" + id +
                "\n  isValid=" + isValid +
                "\n  totalOdds='" + totalOdds + '\'' +
                "\n  numberOfBets=" + numberOfBets +
                "\n  currentMaxBets=" + currentMaxBets +
                "\n  currentMinBets=" + currentMinBets +
                "\n  hasLiveBets=" + hasLiveBets +
                "\n  hasRegularBets=" + hasRegularBets +
                "\n  maxAmount=" + maxAmount +
                "\n  mostFutureBetDate=" + mostFutureBetDate +
                "\n  possibleWin=" + possibleWin +
                "\n  oddsChange='" + oddsChange + '\'' +
                "\n  oddsInc=" + oddsInc +
                "\n  oddsDec=" + oddsDec +
                "\n  betAmount=" + betAmount +
                "\n  isBetAmountValid=" + isBetAmountValid +
                "\n  hasCatABetErrors=" + hasCatABetErrors +
                "\n  hasCatBBetErrors=" + hasCatBBetErrors +
                "\n  hasCatCBetErrors=" + hasCatCBetErrors +
                "\n  couponErrors=" + couponErrors +
                "\n  selectedGames=" + selectedGames +
                "\n}";
    }
}
