/*
 * Reached through GetCustomizedSettingsReply and then CustomizedSettings. Gson fills it from JSON,
 * and its boxed fields stay null when a key is missing.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Player settings read at login: KYC status, total exclusion, mobile number and its status.
 */
public class CustomizedSettingsProperties implements Serializable {

    /**
     * A null here means the key was missing, and unboxing it to compare would throw a
     * NullPointerException.
     */
    @SerializedName("kycStatus")
    private Integer kycStatus;

    @SerializedName("totalExclusion")
    private TotalExclusionReply totalExclusion;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("mobileStatus")
    private Integer mobileStatus;

    public Integer getKycStatus() {
        return kycStatus;
    }

    public TotalExclusionReply getTotalExclusion() {
        return totalExclusion;
    }

    public String getMobile() {
        return mobile;
    }

    public Integer getMobileStatus() {
        return mobileStatus;
    }

}
