/*
 * Media of a draw, listed in ApiOddsetDraw.media; only the channel name is mapped, and it is null
 * when absent.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ApiMedia implements Serializable {

    @SerializedName("channelName")
    private String channelName;

    public String getChannelName() {
        return channelName;
    }

}
