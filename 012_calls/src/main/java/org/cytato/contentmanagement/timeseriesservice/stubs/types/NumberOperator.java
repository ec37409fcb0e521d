package org.cytato.contentmanagement.timeseriesservice.stubs.types;

/**
 * Number comparison.
 */
public enum NumberOperator {
	EQ, GT, LT, GTEQ, LTEQ, NEQ;

	public java.lang.String getValue() {
		return name();
	}

	public static NumberOperator fromValue(java.lang.String value) {
		return valueOf(value);
	}

	public static NumberOperator fromString(java.lang.String value) {
		return valueOf(value);
	}
}
