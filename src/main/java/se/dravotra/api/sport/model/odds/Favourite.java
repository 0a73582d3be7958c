/*
 * Gson-mapped trio of String values keyed one, x and two, with a getter and setter for each and a
 * toString that quotes all three.
 */
package se.dravotra.api.sport.model.odds;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Favourite implements Serializable {
    /**
     * Values stay Strings as received; nothing here parses or compares them, and absent keys leave
     * them null.
     */
    @SerializedName("one") private String one;
    @SerializedName("x") private String x;
    @SerializedName("two") private String two;

    public String getOne() {
        return one;
    }

    public void setOne(String one) {
        this.one = one;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getTwo() {
        return two;
    }

    public void setTwo(String two) {
        this.two = two;
    }

    @Override
    public String toString() {
        return "Favourite{" +
                "one='" + one + '\'' +
                ", x='" + x + '\'' +
                ", two='" + two + '\'' +
                '}';
    }
}
