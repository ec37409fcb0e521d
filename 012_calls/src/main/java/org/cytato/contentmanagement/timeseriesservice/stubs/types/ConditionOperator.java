package org.cytato.contentmanagement.timeseriesservice.stubs.types;

/**
 * Operator joining two filter conditions.
 */
public enum ConditionOperator {
	and, or;

	public java.lang.String getValue() {
		return name();
	}

	public static ConditionOperator fromValue(java.lang.String value) {
		return valueOf(value);
	}

	public static ConditionOperator fromString(java.lang.String value) {
		return valueOf(value);
	}
}
