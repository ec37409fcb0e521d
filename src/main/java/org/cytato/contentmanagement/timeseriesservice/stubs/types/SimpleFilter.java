/*
 * One comparison of a column against a value: fieldId names the column, operator holds the
 * comparison, and value holds the operand as text.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.types;

import java.io.Serializable;

/**
 * Compares a column with a value.
 */
public class SimpleFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fieldId;
	private Operator operator;
	/**
	 * Kept as a String for date, number and text operators alike.
	 */
	private String value;

	public SimpleFilter() {
	}

	public SimpleFilter(String fieldId, Operator operator, String value) {
		this.fieldId = fieldId;
		this.operator = operator;
		this.value = value;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public Operator getOperator() {
		return operator;
	}

	public void setOperator(Operator operator) {
		this.operator = operator;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
