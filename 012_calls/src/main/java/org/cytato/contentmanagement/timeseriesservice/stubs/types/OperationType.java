package org.cytato.contentmanagement.timeseriesservice.stubs.types;

/**
 * Operation applied to a time series.
 */
public enum OperationType {
	Aggregation, Filter, Union;

	public java.lang.String getValue() {
		return name();
	}

	public static OperationType fromValue(java.lang.String value) {
		return valueOf(value);
	}

	public static OperationType fromString(java.lang.String value) {
		return valueOf(value);
	}
}
