/*
 * Holds a period number and a time text, read from the JSON keys "period" and "time", and offers
 * only getters.
 */
package se.dravotra.api.sport.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExtendedTime implements Serializable {

	@SerializedName("period")
	private Integer period;
	@SerializedName("time")
	private String time;

	public Integer getPeriod() {
		return period;
	}

	public String getTime() {
		return time;
	}
}
