/*
 * Holds one coupon of a betslip to save: a bet amount and its SaveCouponGame selections. The list
 * starts empty, so a missing key yields no selections.
 */
package se.dravotra.ogemodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Coupon of data to save.
 */
public class SaveCoupon implements Serializable {
    @SerializedName("betAmount")
    private Integer betAmount;
    @SerializedName("selectedGames")
    private List<SaveCouponGame> selectedGames = new ArrayList<>();

    public List<SaveCouponGame> getSelectedGames() {
        return selectedGames;
    }

    @Override
    public String toString() {
        return "SaveCoupon{" +
                "\n  betAmount=" + betAmount +
                "\n  selectedGames=" + selectedGames +
                "\n}";
    }

}
