/*
 * Abstract base that gives each subclass one settable Statistics slot; it declares no abstract
 * methods.
 */
package se.dravotra.api.sport.model;

import java.io.Serializable;

public abstract class MiniStatisticsCarrier implements Serializable {

	private Statistics miniStatistics;

	public void setMiniStatistics(Statistics miniStatistics) {
		this.miniStatistics = miniStatistics;
	}

	public Statistics getMiniStatistics() {
		return miniStatistics;
	}
}
