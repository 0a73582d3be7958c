/*
 * Boxed id, name and numeric type of a sport read from the JSON; toString prints each on its own
 * indented line.
 */
package se.dravotra.api.sport.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatisticsSport implements Serializable {

	@SerializedName("id")
	 private Integer id;
	@SerializedName("name")
	 private String name;
	/**
	 * Held as a number, not an enum; its values are not interpreted here.
	 */
	@SerializedName("type")
	 private Integer type;

	public Integer getId() {
		return id;
	}

	public Integer getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	@Override public String toString() {
		return "StatisticsSport{"
			+ "\n  id=" + id
			+ "\n  type=" + type
			+ "\n  name='" + name + '\''
			+ "\n}";
	}
}
