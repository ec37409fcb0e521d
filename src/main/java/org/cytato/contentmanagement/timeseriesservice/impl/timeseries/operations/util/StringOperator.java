package org.cytato.contentmanagement.timeseriesservice.impl.timeseries.operations.util;

/**
 * A text condition as SQL: the operator and the value with its wildcards.
 */
public class StringOperator {

	private String sqlOperator;
	private String value;

	public StringOperator(String sqlOperator, String value) {
		this.sqlOperator = sqlOperator;
		this.value = value;
	}

	public String getSqlOperator() {
		return sqlOperator;
	}

	public String getValue() {
		return value;
	}
}
