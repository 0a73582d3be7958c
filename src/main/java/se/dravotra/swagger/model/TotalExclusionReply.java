/*
 * Holds an exclusion's expiry, read by Gson into a Joda DateTime; it is null when the reply has no
 * expiry key.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import org.joda.time.DateTime;

public class TotalExclusionReply implements Serializable {

    @SerializedName("expiry")
    private DateTime expiry;

    public DateTime getExpiry() {
        return expiry;
    }

}
