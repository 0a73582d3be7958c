/*
 * Wraps a match's statistics using the sport model's Statistics type rather than LiveStatistics.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import se.dravotra.api.sport.model.Statistics;

public class GetMatchMiniStatisticsReply implements Serializable {

    @SerializedName("statistics")
    private Statistics statistics;

    public Statistics getStatistics() {
        return statistics;
    }

}
