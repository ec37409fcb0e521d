package org.cytato.contentmanagement.timeseriesservice.stubs.types;

/**
 * Text comparison: equals, contains, starts with, ends with and their negations.
 */
public enum TextOperator {
	EQ, CN, NCN, SW, EW, NEQ, NSW, NEW;

	public String getValue() {
		return name();
	}

	public static TextOperator fromValue(String value) {
		return valueOf(value);
	}

	public static TextOperator fromString(String value) {
		return valueOf(value);
	}
}
