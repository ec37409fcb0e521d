package org.cytato.contentmanagement.timeseriesservice.stubs.types;

/**
 * Date comparison: after, before, equals, not equals.
 */
public enum DateOperator {
	AF, BF, EQ, NEQ;

	public java.lang.String getValue() {
		return name();
	}

	public static DateOperator fromValue(java.lang.String value) {
		return valueOf(value);
	}

	public static DateOperator fromString(java.lang.String value) {
		return valueOf(value);
	}
}
