/*
 * Lower-case and/or operators for ComplexCondition; valueOf is case-sensitive, so fromValue("AND")
 * throws IllegalArgumentException.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.types;

/**
 * Operator joining two filter conditions.
 */
public enum ConditionOperator {
	and, or;

	public String getValue() {
		return name();
	}

	public static ConditionOperator fromValue(String value) {
		return valueOf(value);
	}

	public static ConditionOperator fromString(String value) {
		return valueOf(value);
	}
}
