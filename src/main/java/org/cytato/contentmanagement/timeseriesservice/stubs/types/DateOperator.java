/*
 * Short date comparison codes; fromValue and fromString are the same valueOf lookup, so only these
 * exact names parse.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.types;

/**
 * Date comparison: after, before, equals, not equals.
 */
public enum DateOperator {
	AF, BF, EQ, NEQ;

	public String getValue() {
		return name();
	}

	public static DateOperator fromValue(String value) {
		return valueOf(value);
	}

	public static DateOperator fromString(String value) {
		return valueOf(value);
	}
}
