/*
 * A user record read by Gson: first name, blocked flag and segment number. The flag and segment
 * are boxed, so each is null, not false or zero, when the reply omits it.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class SAMUser implements Serializable {

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("isBlocked")
    private Boolean isBlocked;

    @SerializedName("userSegmentId")
    private Integer userSegmentId;

    public String getFirstName() {
        return firstName;
    }

    public Boolean getIsBlocked() {
        return isBlocked;
    }

    public Integer getUserSegmentId() {
        return userSegmentId;
    }

}
