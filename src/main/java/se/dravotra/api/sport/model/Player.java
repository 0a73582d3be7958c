package se.dravotra.api.sport.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The player a goalkeeper statistic is about.
 */
public class Player implements Serializable {

	@SerializedName("name")
	private String name;

	public String getName() {
		return name;
	}
}
