/*
 * Maps a productName with three String values keyed one, x and two. There are no setters, and
 * Events holds a list of these under distributions.
 */
package se.dravotra.api.sport.model.matchesevents;

import com.google.gson.annotations.SerializedName;

public class Distribution {

    @SerializedName("productName")
    private String productName;

    @SerializedName("one")
    private String one;

    @SerializedName("x")
    private String x;

    @SerializedName("two")
    private String two;

    public String getProductName() {
        return productName;
    }

    public String getOne() {
        return one;
    }

    public String getX() {
        return x;
    }

    public String getTwo() {
        return two;
    }
}
