/*
 * Serializable pair of int row bounds; nothing checks that the lower does not exceed the upper or
 * that either is non-negative, and a no-arg instance has both at 0.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.types;

import java.io.Serializable;

/**
 * A range of rows, from the lower to the upper limit.
 */
public class Limit implements Serializable {

	private static final long serialVersionUID = 1L;

	private int lowerLimit;
	private int upperLimit;

	public Limit() {
	}

	public Limit(int lowerLimit, int upperLimit) {
		this.lowerLimit = lowerLimit;
		this.upperLimit = upperLimit;
	}

	public int getLowerLimit() {
		return lowerLimit;
	}

	public void setLowerLimit(int lowerLimit) {
		this.lowerLimit = lowerLimit;
	}

	public int getUpperLimit() {
		return upperLimit;
	}

	public void setUpperLimit(int upperLimit) {
		this.upperLimit = upperLimit;
	}
}
