/*
 * Holds one named statistic with home and away values as strings, plus a flag saying whether they
 * are percentages. It gives value-based equals and hashCode, so instances can serve in sets and as
 * map keys.
 */
package se.dravotra.api.sport.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchStatistic implements Serializable {
	@SerializedName("home")
	private String home;
	/**
	 * Read from the JSON key "percentage"; because it is boxed, null and false are distinct and
	 * compare unequal in equals.
	 */
	@SerializedName("percentage")
	private Boolean isPercentage;
	@SerializedName("name")
	private String name;
	@SerializedName("away")
	private String away;

	public String getHome() {
		return home;
	}

	public void setHome(String home) {
		this.home = home;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAway() {
		return away;
	}

	public void setAway(String away) {
		this.away = away;
	}

	public Boolean getPercentage() {
		return isPercentage;
	}

	public void setPercentage(Boolean percentage) {
		isPercentage = percentage;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof MatchStatistic)) return false;

		MatchStatistic that = (MatchStatistic) o;

		// Each null-safe term requires both sides to be null or equal; the instanceof test lets
		// subclass instances compare equal too.
		return !(home != null ? !home.equals(that.home) : that.home != null)
				&& !(isPercentage != null ? !isPercentage.equals(that.isPercentage) : that.isPercentage != null)
				&& !(name != null ? !name.equals(that.name) : that.name != null)
				&& !(away != null ? !away.equals(that.away) : that.away != null);

	}

	@Override
	public int hashCode() {
		// Folds the fields with a multiplier of 31, using 0 for null: with only home set to "1",
		// the result runs 49, then 1519, 47089 and 1459759.
		int result = home != null ? home.hashCode() : 0;
		result = 31 * result + (isPercentage != null ? isPercentage.hashCode() : 0);
		result = 31 * result + (name != null ? name.hashCode() : 0);
		result = 31 * result + (away != null ? away.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "MatchStatistic{" +
				"home='" + home + '\'' +
				", isPercentage=" + isPercentage +
				", name='" + name + '\'' +
				", away='" + away + '\'' +
				'}';
	}
}
