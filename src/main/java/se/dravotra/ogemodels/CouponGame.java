/*
 * Holds one selected game within a coupon: the draw, event and outcome objects from the generated
 * API model types, plus any error strings for this game. Gson fills it from the keys in the
 * annotations.
 */
package se.dravotra.ogemodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.swagger.model.ApiOddsetEvent;
import se.dravotra.swagger.model.ApiOddsetEventOutcomeItem;

/**
 * CouponGame.
 */
public class CouponGame implements Serializable {
    @SerializedName("selectedDraw")
    private ApiOddsetDraw selectedDraw;
    @SerializedName("selectedEvent")
    private ApiOddsetEvent selectedEvent;
    @SerializedName("selectedOutcome")
    private ApiOddsetEventOutcomeItem selectedOutcome;
    /**
     * Starts empty, so a game without an errors key yields an empty list instead of null, unless
     * the JSON sends null explicitly.
     */
    @SerializedName("couponGameErrors")
    private List<String> couponGameErrors = new ArrayList<>();
    /**
     * Has no getter, so it can be read only through toString.
     */
    @SerializedName("couponIndex")
    private Integer couponIndex;

    public ApiOddsetDraw getSelectedDraw() {
        return selectedDraw;
    }

    public ApiOddsetEvent getSelectedEvent() {
        return selectedEvent;
    }

    public ApiOddsetEventOutcomeItem getSelectedOutcome() {
        return selectedOutcome;
    }

    public List<String> getCouponGameErrors() {
        return couponGameErrors;
    }

    @Override
    public String toString() {
        return "CouponGame{" +
                "\n  selectedDraw=" + selectedDraw +
                "\n  selectedEvent=" + selectedEvent +
                "\n  selectedOutcome=" + selectedOutcome +
                "\n  couponGameErrors=" + couponGameErrors +
                "\n  couponIndex=" + couponIndex +
                "\n}";
    }
}
