/*
 * Holds three nullable Integer values, one, x and two, behind plain getters and setters that store
 * whatever they are given; unlike the other models here it carries no @SerializedName annotations.
 */
package se.dravotra.api.sport.model.draws;

import java.io.Serializable;

public class TioTidningar implements Serializable {
    private Integer one;
    private Integer two;
    private Integer x;

    public Integer getOne() {
        return one;
    }

    public void setOne(Integer one) {
        this.one = one;
    }

    public Integer getX() {
        return x;
    }

    public void setX(Integer x) {
        this.x = x;
    }

    public Integer getTwo() {
        return two;
    }

    public void setTwo(Integer two) {
        this.two = two;
    }
}
