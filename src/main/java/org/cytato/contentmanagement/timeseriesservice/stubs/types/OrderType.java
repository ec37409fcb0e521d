/*
 * Sort directions; getValue returns the constant name, and both parsers accept only that exact
 * name.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.types;

/**
 * Sort direction.
 */
public enum OrderType {
	Ascending, Descending;

	public String getValue() {
		return name();
	}

	public static OrderType fromValue(String value) {
		return valueOf(value);
	}

	public static OrderType fromString(String value) {
		return valueOf(value);
	}
}
