/*
 * Holds five values that Gson reads from JSON keys prefixed cnt_casino, with value equality and a
 * one-line toString over all of them; the class has no accessors, so the values are seen only
 * through those methods.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class Properties implements Serializable {
    @SerializedName("cnt_casinoCategory")
    private String cntCasinoCategory;
    @SerializedName("cnt_casinoFreeplayAllowed")
    private Boolean cntCasinoFreeplayAllowed;
    @SerializedName("cnt_casinoGameConfig")
    private String cntCasinoGameConfig;
    @SerializedName("cnt_casinoProvider")
    private String cntCasinoProvider;
    /**
     * Stays null, not empty, when the JSON has no cnt_casinoTags key; an empty JSON array gives an
     * empty list instead.
     */
    @SerializedName("cnt_casinoTags")
    private List<String> cntCasinoTags = null;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes even when null, so an unset category prints
        // as cntCasinoCategory='null' while an unset flag prints as a bare null.
        return "Properties{" +
                "cntCasinoGameConfig='" + cntCasinoGameConfig + '\'' +
                ", cntCasinoCategory='" + cntCasinoCategory + '\'' +
                ", cntCasinoFreeplayAllowed=" + cntCasinoFreeplayAllowed +
                ", cntCasinoTags=" + cntCasinoTags +
                ", cntCasinoProvider='" + cntCasinoProvider + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof rather than getClass, so a subclass instance holding the same five values
        // counts as equal.
        if (!(o instanceof Properties)) return false;
        Properties that = (Properties) o;
        return Objects.equals(cntCasinoGameConfig, that.cntCasinoGameConfig) && Objects.equals(cntCasinoCategory, that.cntCasinoCategory) && Objects.equals(cntCasinoFreeplayAllowed, that.cntCasinoFreeplayAllowed) && Objects.equals(cntCasinoTags, that.cntCasinoTags) && Objects.equals(cntCasinoProvider, that.cntCasinoProvider);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cntCasinoGameConfig, cntCasinoCategory, cntCasinoFreeplayAllowed, cntCasinoTags, cntCasinoProvider);
    }
}
