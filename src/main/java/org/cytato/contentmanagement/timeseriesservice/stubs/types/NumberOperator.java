/*
 * Number comparisons a filter can use; getValue gives each constant's exact name.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.types;

/**
 * Number comparison.
 */
public enum NumberOperator {
	EQ, GT, LT, GTEQ, LTEQ, NEQ;

	public String getValue() {
		return name();
	}

	/**
	 * Matching is exact and case-sensitive; unknown text makes valueOf throw
	 * IllegalArgumentException.
	 */
	public static NumberOperator fromValue(String value) {
		return valueOf(value);
	}

	public static NumberOperator fromString(String value) {
		return valueOf(value);
	}
}
