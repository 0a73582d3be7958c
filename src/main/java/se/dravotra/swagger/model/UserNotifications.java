/*
 * Carries six nullable Boolean flags read from upper-case JSON keys, with value-based equals and
 * hashCode and a labelled multi-line toString. No accessors are declared, so values arrive through
 * Gson's binding of each @SerializedName key to its field and are observed only through these
 * three methods.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * UserNotifications
 */
public class UserNotifications implements Serializable {
	/**
	 * Boolean rather than boolean, so an absent key stays null and remains distinguishable from an
	 * explicit false in equals and toString.
	 */
	@SerializedName("REDIRECT")
	private Boolean REDIRECT = null;

	@SerializedName("PART_OF_CAMPAIGN")
	private Boolean PART_OF_CAMPAIGN = null;

	@SerializedName("NO_DEPOSIT_BUDGET")
	private Boolean NO_DEPOSIT_BUDGET = null;

	@SerializedName("NOT_APPROVED_COND")
	private Boolean NOT_APPROVED_COND = null;

	@SerializedName("HAS_SUSPENSION")
	private Boolean HAS_SUSPENSION = null;

	@SerializedName("SHOW_SUSP_REMINDER")
	private Boolean SHOW_SUSP_REMINDER = null;

	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o) {
			return true;
		}
		// The getClass comparison makes subclass instances unequal to this class and keeps equals
		// symmetric.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		UserNotifications userNotifications = (UserNotifications) o;
		// A null flag and a false flag differ here, because Objects.equals(null, Boolean.FALSE) is
		// false.
		return Objects.equals(this.REDIRECT, userNotifications.REDIRECT)
				&& Objects.equals(this.PART_OF_CAMPAIGN, userNotifications.PART_OF_CAMPAIGN)
				&& Objects.equals(this.NO_DEPOSIT_BUDGET, userNotifications.NO_DEPOSIT_BUDGET)
				&& Objects.equals(this.NOT_APPROVED_COND, userNotifications.NOT_APPROVED_COND)
				&& Objects.equals(this.HAS_SUSPENSION, userNotifications.HAS_SUSPENSION)
				&& Objects.equals(this.SHOW_SUSP_REMINDER, userNotifications.SHOW_SUSP_REMINDER);
	}

	@Override
	public int hashCode() {
		// Uses the same six fields as equals, so equal instances hash alike.
		return Objects.hash(REDIRECT, PART_OF_CAMPAIGN, NO_DEPOSIT_BUDGET, NOT_APPROVED_COND, HAS_SUSPENSION,
				SHOW_SUSP_REMINDER);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class UserNotifications {\n");

		sb.append("    REDIRECT: ").append(toIndentedString(REDIRECT)).append("\n");
		sb.append("    PART_OF_CAMPAIGN: ").append(toIndentedString(PART_OF_CAMPAIGN)).append("\n");
		sb.append("    NO_DEPOSIT_BUDGET: ").append(toIndentedString(NO_DEPOSIT_BUDGET)).append("\n");
		sb.append("    NOT_APPROVED_COND: ").append(toIndentedString(NOT_APPROVED_COND)).append("\n");
		sb.append("    HAS_SUSPENSION: ").append(toIndentedString(HAS_SUSPENSION)).append("\n");
		sb.append("    SHOW_SUSP_REMINDER: ").append(toIndentedString(SHOW_SUSP_REMINDER)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(java.lang.Object o) {
		// Unset flags print as "null"; set flags print as "true" or "false", which contain no line
		// breaks to indent.
		if (o == null) {
			return "null";
		}
		return o.toString().replace("\n", "\n    ");
	}
}
