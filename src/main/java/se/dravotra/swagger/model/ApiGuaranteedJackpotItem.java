package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A jackpot the draw guarantees, of one guarantee type.
 */
public class ApiGuaranteedJackpotItem implements Serializable {

    /**
     * Guarantee types. A JSON value matching no constant becomes null.
     */
    public enum GuaranteedJackpotTypeEnum {
        @SerializedName("SingelWinner")
        SINGELWINNER
    }

    @SerializedName("guaranteedJackpotType")
    private GuaranteedJackpotTypeEnum guaranteedJackpotType;

    @SerializedName("jackpotAmount")
    private String jackpotAmount;

    public GuaranteedJackpotTypeEnum getGuaranteedJackpotType() {
        return guaranteedJackpotType;
    }

    public String getJackpotAmount() {
        return jackpotAmount;
    }

}
