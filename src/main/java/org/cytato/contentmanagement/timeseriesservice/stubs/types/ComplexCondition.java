/*
 * Inner node of the filter tree: a FilterCondition may hold a ComplexCondition, whose two sides
 * are FilterConditions again, so trees nest to any depth.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.types;

import java.io.Serializable;

/**
 * Two filter conditions joined by an operator.
 */
public class ComplexCondition implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Example: (A and B) or C is a ComplexCondition with operator or; its left side is a
	 * FilterCondition holding ComplexCondition(A, and, B), and its right side is C's
	 * FilterCondition.
	 */
	private FilterCondition leftCondition;
	private ConditionOperator operator;
	private FilterCondition rightCondition;

	public ComplexCondition() {
	}

	public ComplexCondition(FilterCondition leftCondition, ConditionOperator operator, FilterCondition rightCondition) {
		this.leftCondition = leftCondition;
		this.operator = operator;
		this.rightCondition = rightCondition;
	}

	public FilterCondition getLeftCondition() {
		return leftCondition;
	}

	public void setLeftCondition(FilterCondition leftCondition) {
		this.leftCondition = leftCondition;
	}

	public ConditionOperator getOperator() {
		return operator;
	}

	public void setOperator(ConditionOperator operator) {
		this.operator = operator;
	}

	public FilterCondition getRightCondition() {
		return rightCondition;
	}

	public void setRightCondition(FilterCondition rightCondition) {
		this.rightCondition = rightCondition;
	}
}
