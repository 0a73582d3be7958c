/*
 * Wraps match statistics as the sport model's LiveStatistics type, unlike the mini reply, which
 * uses Statistics.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import se.dravotra.api.sport.model.LiveStatistics;

public class GetMatchStatisticsReply implements Serializable {

    @SerializedName("statistics")
    private LiveStatistics statistics;

    public LiveStatistics getStatistics() {
        return statistics;
    }

}
