package org.cytato.contentmanagement.timeseriesservice.stubs.types;

/**
 * Function aggregating a column.
 */
public enum AggregationFunction {
	AVG, SUM, MIN, MAX, COUNT;

	public java.lang.String getValue() {
		return name();
	}

	public static AggregationFunction fromValue(java.lang.String value) {
		return valueOf(value);
	}

	public static AggregationFunction fromString(java.lang.String value) {
		return valueOf(value);
	}
}
