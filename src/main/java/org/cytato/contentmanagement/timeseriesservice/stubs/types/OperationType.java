/*
 * Kinds of operation on a time series; getValue and both parsers map each constant to and from its
 * exact name.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.types;

/**
 * Operation applied to a time series.
 */
public enum OperationType {
	Aggregation, Filter, Union;

	public String getValue() {
		return name();
	}

	public static OperationType fromValue(String value) {
		return valueOf(value);
	}

	public static OperationType fromString(String value) {
		return valueOf(value);
	}
}
