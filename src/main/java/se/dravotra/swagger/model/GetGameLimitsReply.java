/*
 * Holds game limits in two parts, a deposit reply and a time reply, each of which is null when its
 * key is missing.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class GetGameLimitsReply implements Serializable {

    @SerializedName("deposit")
    private DepositReply deposit;

    @SerializedName("time")
    private TimeReply time;

    public DepositReply getDeposit() {
        return deposit;
    }

    public TimeReply getTime() {
        return time;
    }

}
