/*
 * Gson-mapped record of one wager with public fields that are read directly. The boxed Integer
 * fields are null whenever the JSON leaves them out, so callers must check before unboxing.
 */
package se.dravotra.nassaumodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Wager implements Serializable {

    @SerializedName("wagerId")
    public String wagerId;
    @SerializedName("couponId")
    public Integer couponId;
    @SerializedName("couponPayAmount")
    public Integer couponPayAmount;

    @Override
    public String toString() {
        return "Wager{" +
                "\n  wagerId='" + wagerId + '\'' +
                "\n  couponId=" + couponId +
                "\n  couponPayAmount=" + couponPayAmount +
                "\n}";
    }
}
