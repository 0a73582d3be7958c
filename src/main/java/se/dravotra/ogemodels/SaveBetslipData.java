/*
 * Describes a betslip to be saved as a mode, a user-switch flag and a list of SaveCoupon entries.
 * The nested parser turns a JSON string into this type through a Gson instance supplied by the
 * caller.
 */
package se.dravotra.ogemodels;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data for saving a betslip.
 */
public class SaveBetslipData implements Serializable {
    @SerializedName("mode")
    private Integer mode;
    /**
     * This field is a primitive, so it reads false when the key is absent.
     */
    @SerializedName("isModeSwitchedByUser")
    private boolean isModeSwitchedByUser;
    @SerializedName("coupons")
    private List<SaveCoupon> coupons = new ArrayList<>();

    public List<SaveCoupon> getCoupons() {
        return coupons;
    }

    @Override
    public String toString() {
        return "SaveBetslipData{" +
                "\n  mode=" + mode +
                "\n  isModeSwitchedByUser=" + isModeSwitchedByUser +
                "\n  coupons=" + coupons +
                "\n}";
    }

    /**
     * Parses a {@link SaveBetslipData} from a JSON string.
     */
    public static class SaveBetslipDataParser {

        private final Gson gson;
        private final Object json;

        public SaveBetslipDataParser(Gson gson, Object json) {
            this.gson = gson;
            this.json = json;
        }

        /**
         * Only a String is accepted. Any other object, including null because null is never an
         * instance of String, raises IllegalArgumentException with the value in its message.
         */
        public SaveBetslipData parse() {
            if (json instanceof String) {
                String jsonString = (String) json;
                return gson.fromJson(jsonString, SaveBetslipData.class);
            } else {
                throw new IllegalArgumentException("SaveBetslipData can not be created from non-String object: " + json);
            }
        }

    }
}
