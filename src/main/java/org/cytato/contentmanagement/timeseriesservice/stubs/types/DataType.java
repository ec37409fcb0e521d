package org.cytato.contentmanagement.timeseriesservice.stubs.types;

/**
 * Value type of a column; the upper-cased value names the database type.
 */
public enum DataType {
	String, Integer, Float, Date, Boolean;

	public String getValue() {
		return name();
	}

	public static DataType fromValue(String value) {
		return valueOf(value);
	}

	public static DataType fromString(String value) {
		return valueOf(value);
	}
}
