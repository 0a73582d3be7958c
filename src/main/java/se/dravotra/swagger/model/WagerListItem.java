/*
 * Holds one wager entry as read from JSON. Gson fills each private field from the key named in its
 * @SerializedName annotation, and nothing in the class assigns a field after construction, so
 * state comes only from that mapping or from the two list initialisers. A subset of the fields is
 * exposed through plain getters. equals, hashCode and toString each walk the same full set of
 * fields, and toString passes every value through toIndentedString so that nested objects print as
 * an indented block.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

import se.dravotra.api.oddset.Properties;

/**
 * Serializable lets instances pass through Java object streams, but that works only if every field
 * type, including Properties and the list elements, is itself serializable, because no field here
 * is transient.
 */
public class WagerListItem implements Serializable {


    /**
     * The annotation string, not the Java name, is the JSON key, so a field can be renamed freely,
     * but changing the string stops that value from being read.
     */
    @SerializedName("pagingSortKey")
    private String pagingSortKey;

    @SerializedName("wagerId")
    private String wagerId;

    @SerializedName("productName")
    private String productName;

    @SerializedName("description")
    private String description;

    @SerializedName("extraDescription")
    private String extraDescription;

    /**
     * Money values keep the raw JSON text, so no rounding happens here, and equals compares them
     * as strings: "10.00" and "10" are not equal.
     */
    @SerializedName("betAmount")
    private String betAmount;

    /**
     * Flags and counts use boxed types, so a key missing from the JSON stays null instead of
     * becoming false or 0; callers must check for null before unboxing.
     */
    @SerializedName("completed")
    private Boolean completed;

    /**
     * Gson has no built-in Joda DateTime support, so how these fields are read depends on the Gson
     * instance used to parse this class.
     */
    @SerializedName("completedOn")
    private DateTime completedOn;

    @SerializedName("examined")
    private Boolean examined;

    @SerializedName("winAmount")
    private String winAmount;

    @SerializedName("completedDrawCount")
    private Integer completedDrawCount;

    @SerializedName("totalDrawCount")
    private Integer totalDrawCount;

    @SerializedName("regWagerTime")
    private DateTime regWagerTime;

    @SerializedName("cancelCloseTime")
    private DateTime cancelCloseTime;

    @SerializedName("matchStartTime")
    private DateTime matchStartTime;

    @SerializedName("systemType")
    private String systemType;

    @SerializedName("rowCount")
    private Integer rowCount;

    @SerializedName("isLive")
    private Boolean isLive;

    @SerializedName("hasJoker")
    private Boolean hasJoker;

    @SerializedName("lastDrawDate")
    private DateTime lastDrawDate;

    @SerializedName("isSyndicate")
    private Boolean isSyndicate;

    @SerializedName("isFraction")
    private Boolean isFraction;

    @SerializedName("isUserBoards")
    private Boolean isUserBoards;

    @SerializedName("isSubscription")
    private Boolean isSubscription;

    @SerializedName("isSystemWager")
    private Boolean isSystemWager;

    @SerializedName("isCompetitionWager")
    private Boolean isCompetitionWager;

    /**
     * Starts as an empty list, so an item whose JSON lacks the key reports no refunds instead of
     * null; this holds when Gson builds the object through the implicit no-argument constructor.
     */
    @SerializedName("refunds")
    private List<RefundItem> refunds = new ArrayList<>();

    @SerializedName("currentDrawNumber")
    private String currentDrawNumber;

    @SerializedName("currentAddonDrawNumber")
    private String currentAddonDrawNumber;

    @SerializedName("winText")
    private String winText;

    @SerializedName("properties")
    private Properties properties;

    @SerializedName("packageName")
    private String packageName;

    @SerializedName("fractionHolderFractionCount")
    private Integer fractionHolderFractionCount;

    @SerializedName("fractionHolderAmount")
    private String fractionHolderAmount;

    /**
     * Elements are typed Object, so Gson fills this with its generic values (maps, lists, strings,
     * doubles) rather than model classes.
     */
    @SerializedName("descriptionItems")
    private List<Object> descriptionItems = new ArrayList<>();

    @SerializedName("productVersion")
    private Integer productVersion;


    /**
     * Getters return the stored values with no defaulting, so each of them may return null.
     */
    public String getPagingSortKey() { return pagingSortKey; }
    public String getWagerId() { return wagerId; }
    public String getProductName() { return productName; }
    public String getDescription() {
        return description;
    }
    public String getExtraDescription() { return extraDescription; }
    public String getBetAmount() {
        return betAmount;
    }
    public DateTime getCompletedOn() { return completedOn; }
    public String getWinAmount() {
        return winAmount;
    }
    /**
     * Returns the internal list itself, so a caller's changes alter this item and change what its
     * equals and hashCode return.
     */
    public List<RefundItem> getRefunds() {
        return refunds;
    }
    public Properties getProperties() {
        return properties;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof means a subclass instance never equals a WagerListItem,
        // which keeps equals symmetric.
        if (o == null || getClass() != o.getClass())  return false;
        WagerListItem wagerListItem = (WagerListItem) o;
        // Objects.equals treats two nulls as equal and null against a value as unequal, so a
        // missing completed flag does not match completed=false. Lists compare element by element
        // in order.
        return Objects.equals(this.pagingSortKey, wagerListItem.pagingSortKey)
            && Objects.equals(this.wagerId, wagerListItem.wagerId)
            && Objects.equals(this.productName, wagerListItem.productName)
            && Objects.equals(this.description, wagerListItem.description)
            && Objects.equals(this.extraDescription, wagerListItem.extraDescription)
            && Objects.equals(this.betAmount, wagerListItem.betAmount)
            && Objects.equals(this.completed, wagerListItem.completed)
            && Objects.equals(this.completedOn, wagerListItem.completedOn)
            && Objects.equals(this.examined, wagerListItem.examined)
            && Objects.equals(this.winAmount, wagerListItem.winAmount)
            && Objects.equals(this.completedDrawCount, wagerListItem.completedDrawCount)
            && Objects.equals(this.totalDrawCount, wagerListItem.totalDrawCount)
            && Objects.equals(this.regWagerTime, wagerListItem.regWagerTime)
            && Objects.equals(this.cancelCloseTime, wagerListItem.cancelCloseTime)
            && Objects.equals(this.matchStartTime, wagerListItem.matchStartTime)
            && Objects.equals(this.systemType, wagerListItem.systemType)
            && Objects.equals(this.rowCount, wagerListItem.rowCount)
            && Objects.equals(this.isLive, wagerListItem.isLive)
            && Objects.equals(this.hasJoker, wagerListItem.hasJoker)
            && Objects.equals(this.lastDrawDate, wagerListItem.lastDrawDate)
            && Objects.equals(this.isSyndicate, wagerListItem.isSyndicate)
            && Objects.equals(this.isFraction, wagerListItem.isFraction)
            && Objects.equals(this.isUserBoards, wagerListItem.isUserBoards)
            && Objects.equals(this.isSubscription, wagerListItem.isSubscription)
            && Objects.equals(this.isSystemWager, wagerListItem.isSystemWager)
            && Objects.equals(this.isCompetitionWager, wagerListItem.isCompetitionWager)
            && Objects.equals(this.refunds, wagerListItem.refunds)
            && Objects.equals(this.currentDrawNumber, wagerListItem.currentDrawNumber)
            && Objects.equals(this.currentAddonDrawNumber, wagerListItem.currentAddonDrawNumber)
            && Objects.equals(this.winText, wagerListItem.winText)
            && Objects.equals(this.properties, wagerListItem.properties)
            && Objects.equals(this.packageName, wagerListItem.packageName)
            && Objects.equals(this.fractionHolderFractionCount, wagerListItem.fractionHolderFractionCount)
            && Objects.equals(this.fractionHolderAmount, wagerListItem.fractionHolderAmount)
            && Objects.equals(this.descriptionItems, wagerListItem.descriptionItems)
            && Objects.equals(this.productVersion, wagerListItem.productVersion);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal items share a hash, and null fields
        // add 0 at their position. The mutable lists are included, so changing them while the item
        // is in a HashSet or is a HashMap key leaves it under an outdated hash.
        return Objects.hash(pagingSortKey, wagerId, productName, description, extraDescription, betAmount, completed, completedOn, examined, winAmount, completedDrawCount, totalDrawCount, regWagerTime, cancelCloseTime, matchStartTime, systemType, rowCount, isLive, hasJoker, lastDrawDate, isSyndicate, isFraction, isUserBoards, isSubscription, isSystemWager, isCompetitionWager, refunds, currentDrawNumber, currentAddonDrawNumber, winText, properties, packageName, fractionHolderFractionCount, fractionHolderAmount, descriptionItems, productVersion);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        // The output has one line per field, in declaration order: four spaces, the name, a colon,
        // the value, then a closing brace on its own line.
        sb.append("class WagerListItem {\n");
        
        sb.append("    pagingSortKey: ").append(toIndentedString(pagingSortKey)).append("\n");
        sb.append("    wagerId: ").append(toIndentedString(wagerId)).append("\n");
        sb.append("    productName: ").append(toIndentedString(productName)).append("\n");
        sb.append("    description: ").append(toIndentedString(description)).append("\n");
        sb.append("    extraDescription: ").append(toIndentedString(extraDescription)).append("\n");
        sb.append("    betAmount: ").append(toIndentedString(betAmount)).append("\n");
        sb.append("    completed: ").append(toIndentedString(completed)).append("\n");
        sb.append("    completedOn: ").append(toIndentedString(completedOn)).append("\n");
        sb.append("    examined: ").append(toIndentedString(examined)).append("\n");
        sb.append("    winAmount: ").append(toIndentedString(winAmount)).append("\n");
        sb.append("    completedDrawCount: ").append(toIndentedString(completedDrawCount)).append("\n");
        sb.append("    totalDrawCount: ").append(toIndentedString(totalDrawCount)).append("\n");
        sb.append("    regWagerTime: ").append(toIndentedString(regWagerTime)).append("\n");
        sb.append("    cancelCloseTime: ").append(toIndentedString(cancelCloseTime)).append("\n");
        sb.append("    matchStartTime: ").append(toIndentedString(matchStartTime)).append("\n");
        sb.append("    systemType: ").append(toIndentedString(systemType)).append("\n");
        sb.append("    rowCount: ").append(toIndentedString(rowCount)).append("\n");
        sb.append("    isLive: ").append(toIndentedString(isLive)).append("\n");
        sb.append("    hasJoker: ").append(toIndentedString(hasJoker)).append("\n");
        sb.append("    lastDrawDate: ").append(toIndentedString(lastDrawDate)).append("\n");
        sb.append("    isSyndicate: ").append(toIndentedString(isSyndicate)).append("\n");
        sb.append("    isFraction: ").append(toIndentedString(isFraction)).append("\n");
        sb.append("    isUserBoards: ").append(toIndentedString(isUserBoards)).append("\n");
        sb.append("    isSubscription: ").append(toIndentedString(isSubscription)).append("\n");
        sb.append("    isSystemWager: ").append(toIndentedString(isSystemWager)).append("\n");
        sb.append("    isCompetitionWager: ").append(toIndentedString(isCompetitionWager)).append("\n");
        // A list prints on one line through its own toString, for example [a, b]; any line breaks
        // inside element output are re-indented by toIndentedString.
        sb.append("    refunds: ").append(toIndentedString(refunds)).append("\n");
        sb.append("    currentDrawNumber: ").append(toIndentedString(currentDrawNumber)).append("\n");
        sb.append("    currentAddonDrawNumber: ").append(toIndentedString(currentAddonDrawNumber)).append("\n");
        sb.append("    winText: ").append(toIndentedString(winText)).append("\n");
        sb.append("    properties: ").append(toIndentedString(properties)).append("\n");
        sb.append("    packageName: ").append(toIndentedString(packageName)).append("\n");
        sb.append("    fractionHolderFractionCount: ").append(toIndentedString(fractionHolderFractionCount)).append("\n");
        sb.append("    fractionHolderAmount: ").append(toIndentedString(fractionHolderAmount)).append("\n");
        sb.append("    descriptionItems: ").append(toIndentedString(descriptionItems)).append("\n");
        sb.append("    productVersion: ").append(toIndentedString(productVersion)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Returns the literal text null instead of calling toString, so unset fields print without
        // a NullPointerException.
        if (o == null) {
            return "null";
        }
        // Example: a value whose text is a, newline, b becomes a, newline, four spaces, b, so its
        // later lines sit under the indented field label.
        return o.toString().replace("\n", "\n    ");
    }

}
