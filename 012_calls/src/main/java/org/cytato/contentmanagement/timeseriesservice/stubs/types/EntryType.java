package org.cytato.contentmanagement.timeseriesservice.stubs.types;

/**
 * Role of a column.
 */
public enum EntryType {
	Dimension, Value, Attribute, Undefined;

	public java.lang.String getValue() {
		return name();
	}

	public static EntryType fromValue(java.lang.String value) {
		return valueOf(value);
	}

	public static EntryType fromString(java.lang.String value) {
		return valueOf(value);
	}
}
