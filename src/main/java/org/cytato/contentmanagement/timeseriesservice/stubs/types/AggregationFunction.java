/*
 * Aggregation functions for a column; fromValue and fromString both call valueOf, so only the
 * exact upper-case names parse.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.types;

/**
 * Function aggregating a column.
 */
public enum AggregationFunction {
	AVG, SUM, MIN, MAX, COUNT;

	public String getValue() {
		return name();
	}

	public static AggregationFunction fromValue(String value) {
		return valueOf(value);
	}

	public static AggregationFunction fromString(String value) {
		return valueOf(value);
	}
}
