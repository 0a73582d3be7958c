/*
 * Represents one wager entry of a details reply: the wager object, its wins, refunds and draw
 * lists, plus amounts, timestamps, counts and Boolean flags, each bound to a JSON key by Gson's
 * @SerializedName. A few getters and two setters expose selected fields. The equals, hashCode and
 * toString methods each cover the same forty-one fields in declaration order. Lists start as empty
 * ArrayLists and scalar fields as null, so an unset list reads as empty while an unset scalar
 * reads as null.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

import se.dravotra.tipsengine.engine.model.TpProxyWager;

/**
 * WagerDetailsItem
 */
public class WagerDetailsItem implements Serializable {
	/**
	 * Compared and hashed through the wager class's own equals and hashCode, so this item's
	 * equality depends on how that class defines them.
	 */
	@SerializedName("wager")
	private TpProxyWager wager = null;

	/**
	 * Starts as an empty list rather than null, so a fresh instance can be iterated without a null
	 * check. The getter hands out this same list, so changes made through it alter this object's
	 * equality and hash.
	 */
	@SerializedName("wins")
	private List<WinItem> wins = new ArrayList<WinItem>();

	@SerializedName("completedDrawNumbers")
	private List<Integer> completedDrawNumbers = new ArrayList<Integer>();

	/**
	 * The element type is Object, so Gson fills entries with its generic forms of the JSON values:
	 * maps, lists, numbers or strings.
	 */
	@SerializedName("examinedDraws")
	private List<Object> examinedDraws = new ArrayList<Object>();

	@SerializedName("completedDraws")
	private List<Object> completedDraws = new ArrayList<Object>();

	/**
	 * The boxed Integer stays null when its key is absent instead of defaulting to 0, and equals
	 * keeps null distinct from an explicit 0.
	 */
	@SerializedName("couponCode")
	private Integer couponCode = null;

	@SerializedName("wagerId")
	private String wagerId = null;

	@SerializedName("productName")
	private String productName = null;

	@SerializedName("description")
	private String description = null;

	@SerializedName("extraDescription")
	private String extraDescription = null;

	/**
	 * Amounts are kept as strings, so equals compares text: "5" and "5.00" are different bet
	 * amounts.
	 */
	@SerializedName("betAmount")
	private String betAmount = null;

	@SerializedName("completed")
	private Boolean completed = null;

	/**
	 * The timestamp fields are nullable Joda DateTime values; they compare equal only when
	 * instant, chronology and time zone all match.
	 */
	@SerializedName("completedOn")
	private DateTime completedOn = null;

	@SerializedName("examined")
	private Boolean examined = null;

	@SerializedName("winAmount")
	private String winAmount = null;

	/**
	 * The counts are separate from the draw-number lists and are not checked against them here. A
	 * reply with completedDrawCount 2 and an empty completedDrawNumbers is stored exactly as
	 * given.
	 */
	@SerializedName("completedDrawCount")
	private Integer completedDrawCount = null;

	@SerializedName("totalDrawCount")
	private Integer totalDrawCount = null;

	@SerializedName("regWagerTime")
	private DateTime regWagerTime = null;

	@SerializedName("cancelCloseTime")
	private DateTime cancelCloseTime = null;

	@SerializedName("matchStartTime")
	private DateTime matchStartTime = null;

	@SerializedName("systemType")
	private String systemType = null;

	@SerializedName("rowCount")
	private Integer rowCount = null;

	/**
	 * The is-prefixed Boolean flags stay null when their key is absent, and equals treats a null
	 * flag as different from false.
	 */
	@SerializedName("isLive")
	private Boolean isLive = null;

	@SerializedName("hasJoker")
	private Boolean hasJoker = null;

	@SerializedName("lastDrawDate")
	private DateTime lastDrawDate = null;

	@SerializedName("isSyndicate")
	private Boolean isSyndicate = null;

	@SerializedName("isFraction")
	private Boolean isFraction = null;

	@SerializedName("isUserBoards")
	private Boolean isUserBoards = null;

	@SerializedName("isSubscription")
	private Boolean isSubscription = null;

	@SerializedName("isSystemWager")
	private Boolean isSystemWager = null;

	@SerializedName("isCompetitionWager")
	private Boolean isCompetitionWager = null;

	/**
	 * Empty by default like the other list fields, and returned as the same live list by
	 * getRefunds.
	 */
	@SerializedName("refunds")
	private List<RefundItem> refunds = new ArrayList<RefundItem>();

	@SerializedName("currentDrawNumber")
	private String currentDrawNumber = null;

	@SerializedName("currentAddonDrawNumber")
	private String currentAddonDrawNumber = null;

	@SerializedName("winText")
	private String winText = null;

	/**
	 * Referenced by fully qualified name instead of an import; its equality and printed form come
	 * from that class's own methods.
	 */
	@SerializedName("properties")
	private se.dravotra.api.oddset.Properties properties = null;

	@SerializedName("packageName")
	private String packageName = null;

	@SerializedName("fractionHolderFractionCount")
	private Integer fractionHolderFractionCount = null;

	@SerializedName("fractionHolderAmount")
	private String fractionHolderAmount = null;

	@SerializedName("descriptionItems")
	private List<Object> descriptionItems = new ArrayList<Object>();

	@SerializedName("productVersion")
	private Integer productVersion = null;

	/**
	 * Returns the field directly; it is null when no wager value was bound.
	 */
	public TpProxyWager getWager() {
		return wager;
	}

	public List<WinItem> getWins() {
		return wins;
	}

	public String getWagerId() {
		return wagerId;
	}

	/**
	 * Overwrites the bound value, which changes the results of equals and hashCode. An instance
	 * stored as a hash key must not be changed this way while it is stored.
	 */
	public void setWagerId(String wagerId) {
		this.wagerId = wagerId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBetAmount() {
		return betAmount;
	}

	public Boolean getCompleted() {
		return completed;
	}

	public DateTime getCompletedOn() {
		return completedOn;
	}

	public DateTime getRegWagerTime() {
		return regWagerTime;
	}

	public DateTime getMatchStartTime() {
		return matchStartTime;
	}

	public Integer getRowCount() {
		return rowCount;
	}

	public Boolean getIsLive() {
		return isLive;
	}

	public Boolean getIsSystemWager() {
		return isSystemWager;
	}

	/**
	 * Returns the field itself rather than a copy; the list is empty on a fresh instance.
	 */
	public List<RefundItem> getRefunds() {
		return refunds;
	}

	public se.dravotra.api.oddset.Properties getProperties() {
		return properties;
	}

	@Override
	public boolean equals(java.lang.Object o) {
		// The identity check returns early, so the forty-one field comparisons are skipped when
		// both references are the same object.
		if (this == o) {
			return true;
		}
		// An exact class match keeps equals symmetric when subclasses are involved.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		WagerDetailsItem wagerDetailsItem = (WagerDetailsItem) o;
		// Compares all forty-one fields with Objects.equals. The list fields use List.equals,
		// which is order-sensitive, so the same wins in a different order make two items unequal.
		return Objects.equals(this.wager, wagerDetailsItem.wager)
				&& Objects.equals(this.wins, wagerDetailsItem.wins)
				&& Objects.equals(this.completedDrawNumbers, wagerDetailsItem.completedDrawNumbers)
				&& Objects.equals(this.examinedDraws, wagerDetailsItem.examinedDraws)
				&& Objects.equals(this.completedDraws, wagerDetailsItem.completedDraws)
				&& Objects.equals(this.couponCode, wagerDetailsItem.couponCode)
				&& Objects.equals(this.wagerId, wagerDetailsItem.wagerId)
				&& Objects.equals(this.productName, wagerDetailsItem.productName)
				&& Objects.equals(this.description, wagerDetailsItem.description)
				&& Objects.equals(this.extraDescription, wagerDetailsItem.extraDescription)
				&& Objects.equals(this.betAmount, wagerDetailsItem.betAmount)
				&& Objects.equals(this.completed, wagerDetailsItem.completed)
				&& Objects.equals(this.completedOn, wagerDetailsItem.completedOn)
				&& Objects.equals(this.examined, wagerDetailsItem.examined)
				&& Objects.equals(this.winAmount, wagerDetailsItem.winAmount)
				&& Objects.equals(this.completedDrawCount, wagerDetailsItem.completedDrawCount)
				&& Objects.equals(this.totalDrawCount, wagerDetailsItem.totalDrawCount)
				&& Objects.equals(this.regWagerTime, wagerDetailsItem.regWagerTime)
				&& Objects.equals(this.cancelCloseTime, wagerDetailsItem.cancelCloseTime)
				&& Objects.equals(this.matchStartTime, wagerDetailsItem.matchStartTime)
				&& Objects.equals(this.systemType, wagerDetailsItem.systemType)
				&& Objects.equals(this.rowCount, wagerDetailsItem.rowCount)
				&& Objects.equals(this.isLive, wagerDetailsItem.isLive)
				&& Objects.equals(this.hasJoker, wagerDetailsItem.hasJoker)
				&& Objects.equals(this.lastDrawDate, wagerDetailsItem.lastDrawDate)
				&& Objects.equals(this.isSyndicate, wagerDetailsItem.isSyndicate)
				&& Objects.equals(this.isFraction, wagerDetailsItem.isFraction)
				&& Objects.equals(this.isUserBoards, wagerDetailsItem.isUserBoards)
				&& Objects.equals(this.isSubscription, wagerDetailsItem.isSubscription)
				&& Objects.equals(this.isSystemWager, wagerDetailsItem.isSystemWager)
				&& Objects.equals(this.isCompetitionWager, wagerDetailsItem.isCompetitionWager)
				&& Objects.equals(this.refunds, wagerDetailsItem.refunds)
				&& Objects.equals(this.currentDrawNumber, wagerDetailsItem.currentDrawNumber)
				&& Objects.equals(this.currentAddonDrawNumber, wagerDetailsItem.currentAddonDrawNumber)
				&& Objects.equals(this.winText, wagerDetailsItem.winText)
				&& Objects.equals(this.properties, wagerDetailsItem.properties)
				&& Objects.equals(this.packageName, wagerDetailsItem.packageName)
				&& Objects.equals(this.fractionHolderFractionCount, wagerDetailsItem.fractionHolderFractionCount)
				&& Objects.equals(this.fractionHolderAmount, wagerDetailsItem.fractionHolderAmount)
				&& Objects.equals(this.descriptionItems, wagerDetailsItem.descriptionItems)
				&& Objects.equals(this.productVersion, wagerDetailsItem.productVersion);
	}

	@Override
	public int hashCode() {
		// Objects.hash starts from 1 and folds each field in as 31*h plus that field's hash, with
		// a null field adding 0. The result therefore depends on field order, and it changes
		// whenever a returned list is mutated.
		return Objects.hash(wager, wins, completedDrawNumbers, examinedDraws, completedDraws, couponCode, wagerId,
				productName, description, extraDescription, betAmount, completed, completedOn, examined, winAmount,
				completedDrawCount, totalDrawCount, regWagerTime, cancelCloseTime, matchStartTime, systemType, rowCount,
				isLive, hasJoker, lastDrawDate, isSyndicate, isFraction, isUserBoards, isSubscription, isSystemWager,
				isCompetitionWager, refunds, currentDrawNumber, currentAddonDrawNumber, winText, properties,
				packageName, fractionHolderFractionCount, fractionHolderAmount, descriptionItems, productVersion);
	}

	@Override
	public String toString() {
		// Writes one labelled line per field between the class header and the closing brace.
		StringBuilder sb = new StringBuilder();
		sb.append("class WagerDetailsItem {\n");

		// Nested values pass through toIndentedString, so their continuation lines align under
		// this object's four-space field indent.
		sb.append("    wager: ").append(toIndentedString(wager)).append("\n");
		sb.append("    wins: ").append(toIndentedString(wins)).append("\n");
		sb.append("    completedDrawNumbers: ").append(toIndentedString(completedDrawNumbers)).append("\n");
		sb.append("    examinedDraws: ").append(toIndentedString(examinedDraws)).append("\n");
		sb.append("    completedDraws: ").append(toIndentedString(completedDraws)).append("\n");
		sb.append("    couponCode: ").append(toIndentedString(couponCode)).append("\n");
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
		sb.append("    refunds: ").append(toIndentedString(refunds)).append("\n");
		sb.append("    currentDrawNumber: ").append(toIndentedString(currentDrawNumber)).append("\n");
		sb.append("    currentAddonDrawNumber: ").append(toIndentedString(currentAddonDrawNumber)).append("\n");
		sb.append("    winText: ").append(toIndentedString(winText)).append("\n");
		sb.append("    properties: ").append(toIndentedString(properties)).append("\n");
		sb.append("    packageName: ").append(toIndentedString(packageName)).append("\n");
		// The call is wrapped only for line length; it produces the same single labelled line as
		// the others.
		sb.append("    fractionHolderFractionCount: ").append(toIndentedString(fractionHolderFractionCount))
				.append("\n");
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
	private String toIndentedString(java.lang.Object o) {
		// Null fields print as "null"; empty lists print as "[]" through ArrayList's toString.
		if (o == null) {
			return "null";
		}
		// Each newline in nested text gains four spaces, so an element whose text is "x\ny" prints
		// as "x\n    y" inside the list.
		return o.toString().replace("\n", "\n    ");
	}
}
