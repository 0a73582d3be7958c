/*
 * Holds an expiry instant and a group name read from a JSON reply, exposes both through getters,
 * and compares, hashes and prints by value over the two fields.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import org.joda.time.DateTime;

/**
 * VerticalExclusionReply
 */
public class VerticalExclusionReply implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Joda DateTime equality also compares chronology and time zone, so the same instant parsed
	 * with two different zones makes two replies unequal.
	 */
	@SerializedName("expiry")
	private DateTime expiry = null;

	@SerializedName("exclusionGroup")
	private String exclusionGroup = null;

	public DateTime getExpiry() {
		return expiry;
	}

	public String getExclusionGroup() {
		return exclusionGroup;
	}

	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		VerticalExclusionReply verticalExclusionReply = (VerticalExclusionReply) o;
		return Objects.equals(this.expiry, verticalExclusionReply.expiry)
				&& Objects.equals(this.exclusionGroup, verticalExclusionReply.exclusionGroup);
	}

	@Override
	public int hashCode() {
		// Built from the same two fields as equals; a null field contributes 0 to the combined
		// hash.
		return Objects.hash(expiry, exclusionGroup);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class VerticalExclusionReply {\n");

		sb.append("    expiry: ").append(toIndentedString(expiry)).append("\n");
		sb.append("    exclusionGroup: ").append(toIndentedString(exclusionGroup)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(java.lang.Object o) {
		if (o == null) {
			return "null";
		}
		// A DateTime prints as single-line ISO-8601 text, so the indentation only affects values
		// whose text spans several lines.
		return o.toString().replace("\n", "\n    ");
	}
}
