/*
 * Holds one win entry read from JSON, with each private field filled by Gson from the key in its
 * @SerializedName annotation; nothing in the class assigns a field afterwards. Only amount has a
 * getter. equals, hashCode and toString all cover the same twenty fields, and toString indents
 * nested output through toIndentedString.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import org.joda.time.DateTime;

/**
 * No field is transient, so Java serialization succeeds only if the Joda DateTime values and every
 * other field type are serializable.
 */
public class WinItem implements Serializable {


    /**
     * Gson has no built-in Joda DateTime support, so reading time and payoutTime depends on the
     * Gson instance used.
     */
    @SerializedName("time")
    private DateTime time;

    /**
     * Boxed numbers and flags stay null when the JSON omits their key, so unboxing them without a
     * check can throw.
     */
    @SerializedName("count")
    private Integer count;

    /**
     * Kept as the raw JSON text, so equals tells "5.0" and "5.00" apart.
     */
    @SerializedName("amount")
    private String amount;

    @SerializedName("drawNumber")
    private Integer drawNumber;
  
    @SerializedName("numWins")
    private Integer numWins;

    @SerializedName("payoutTarget")
    private String payoutTarget;

    @SerializedName("productId")
    private String productId;

    @SerializedName("winDiv")
    private Integer winDiv;

    @SerializedName("winSet")
    private Integer winSet;

    @SerializedName("winType")
    private Integer winType;

    @SerializedName("description")
    private String description;

    @SerializedName("extraDescription")
    private String extraDescription;

    @SerializedName("typeDescription")
    private String typeDescription;

    @SerializedName("payoutDone")
    private Boolean payoutDone;

    @SerializedName("payoutTime")
    private DateTime payoutTime;

    @SerializedName("payoutPartner")
    private Integer payoutPartner;

    @SerializedName("isOnHold")
    private Boolean isOnHold;

    @SerializedName("payoutDevice")
    private Integer payoutDevice;

    @SerializedName("fractionCount")
    private Integer fractionCount;

    @SerializedName("isPurged")
    private Boolean isPurged;

    /**
     * Returns the text unparsed; callers convert it themselves and must handle null when the key
     * was absent.
     */
    public String getAmount() {
        return amount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass comparison means a subclass instance never equals a WinItem, which keeps equals
        // symmetric.
        if (o == null || getClass() != o.getClass())  return false;
        WinItem winItem = (WinItem) o;
        // Two null fields count as equal, but null against a value does not, so isOnHold unset
        // differs from isOnHold=false.
        return Objects.equals(this.time, winItem.time)
            && Objects.equals(this.count, winItem.count)
            && Objects.equals(this.amount, winItem.amount)
            && Objects.equals(this.drawNumber, winItem.drawNumber)
            && Objects.equals(this.numWins, winItem.numWins)
            && Objects.equals(this.payoutTarget, winItem.payoutTarget)
            && Objects.equals(this.productId, winItem.productId)
            && Objects.equals(this.winDiv, winItem.winDiv)
            && Objects.equals(this.winSet, winItem.winSet)
            && Objects.equals(this.winType, winItem.winType)
            && Objects.equals(this.description, winItem.description)
            && Objects.equals(this.extraDescription, winItem.extraDescription)
            && Objects.equals(this.typeDescription, winItem.typeDescription)
            && Objects.equals(this.payoutDone, winItem.payoutDone)
            && Objects.equals(this.payoutTime, winItem.payoutTime)
            && Objects.equals(this.payoutPartner, winItem.payoutPartner)
            && Objects.equals(this.isOnHold, winItem.isOnHold)
            && Objects.equals(this.payoutDevice, winItem.payoutDevice)
            && Objects.equals(this.fractionCount, winItem.fractionCount)
            && Objects.equals(this.isPurged, winItem.isPurged);
    }

    @Override
    public int hashCode() {
        // Hashes the same twenty fields that equals compares, in any consistent order, so equal
        // items always share a hash; a null field contributes 0.
        return Objects.hash(time, count, amount, drawNumber, numWins, payoutTarget, productId, winDiv, winSet, winType, description, extraDescription, typeDescription, payoutDone, payoutTime, payoutPartner, isOnHold, payoutDevice, fractionCount, isPurged);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        // Each field prints on its own line, indented four spaces, in declaration order, followed
        // by a closing brace.
        sb.append("class WinItem {\n");
        
        sb.append("    time: ").append(toIndentedString(time)).append("\n");
        sb.append("    count: ").append(toIndentedString(count)).append("\n");
        sb.append("    amount: ").append(toIndentedString(amount)).append("\n");
        sb.append("    drawNumber: ").append(toIndentedString(drawNumber)).append("\n");
        sb.append("    numWins: ").append(toIndentedString(numWins)).append("\n");
        sb.append("    payoutTarget: ").append(toIndentedString(payoutTarget)).append("\n");
        sb.append("    productId: ").append(toIndentedString(productId)).append("\n");
        sb.append("    winDiv: ").append(toIndentedString(winDiv)).append("\n");
        sb.append("    winSet: ").append(toIndentedString(winSet)).append("\n");
        sb.append("    winType: ").append(toIndentedString(winType)).append("\n");
        sb.append("    description: ").append(toIndentedString(description)).append("\n");
        sb.append("    extraDescription: ").append(toIndentedString(extraDescription)).append("\n");
        sb.append("    typeDescription: ").append(toIndentedString(typeDescription)).append("\n");
        sb.append("    payoutDone: ").append(toIndentedString(payoutDone)).append("\n");
        sb.append("    payoutTime: ").append(toIndentedString(payoutTime)).append("\n");
        sb.append("    payoutPartner: ").append(toIndentedString(payoutPartner)).append("\n");
        sb.append("    isOnHold: ").append(toIndentedString(isOnHold)).append("\n");
        sb.append("    payoutDevice: ").append(toIndentedString(payoutDevice)).append("\n");
        sb.append("    fractionCount: ").append(toIndentedString(fractionCount)).append("\n");
        sb.append("    isPurged: ").append(toIndentedString(isPurged)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Prints unset fields as the word null without calling a method on them.
        if (o == null) {
            return "null";
        }
        // Example: text "x", newline, "y" becomes "x", newline, four spaces, "y", so the
        // continuation lines of a nested value line up under its label.
        return o.toString().replace("\n", "\n    ");
    }

}
