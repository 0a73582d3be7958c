/*
 * Plain bean for one selectable outcome: odds kept as text, an enabled flag, a numeric outcome
 * number and a description.
 */
package se.dravotra.api.sport.model;

import java.io.Serializable;

public class Items implements Serializable {

	private String odds;
	/**
	 * Primitive, so it reads false until set.
	 */
	private boolean enabled;
	/**
	 * A double that reads 0.0 until set.
	 */
	private double outcomeNumber;
	private String description;

	public String getOdds() {
		return odds;
	}

	public void setOdds(String odds) {
		this.odds = odds;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public double getOutcomeNumber() {
		return outcomeNumber;
	}

	public void setOutcomeNumber(double outcomeNumber) {
		this.outcomeNumber = outcomeNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
