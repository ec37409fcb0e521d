/*
 * Column roles; getValue gives the constant name, and fromValue or fromString turn it back,
 * throwing on any other string.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.types;

/**
 * Role of a column.
 */
public enum EntryType {
	Dimension, Value, Attribute, Undefined;

	public String getValue() {
		return name();
	}

	public static EntryType fromValue(String value) {
		return valueOf(value);
	}

	public static EntryType fromString(String value) {
		return valueOf(value);
	}
}
