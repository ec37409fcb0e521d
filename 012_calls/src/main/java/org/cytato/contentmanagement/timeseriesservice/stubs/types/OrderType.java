package org.cytato.contentmanagement.timeseriesservice.stubs.types;

/**
 * Sort direction.
 */
public enum OrderType {
	Ascending, Descending;

	public java.lang.String getValue() {
		return name();
	}

	public static OrderType fromValue(java.lang.String value) {
		return valueOf(value);
	}

	public static OrderType fromString(java.lang.String value) {
		return valueOf(value);
	}
}
