/*
 * Serializable node linking the filter tree together: condition leads to a ComplexCondition with
 * two further FilterConditions, and filter leads to a leaf. Nothing here enforces that exactly one
 * of the two is set.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.types;

import java.io.Serializable;

/**
 * A node of a filter tree: either a complex condition or a filter leaf.
 */
public class FilterCondition implements Serializable {

	private static final long serialVersionUID = 1L;

	private ComplexCondition condition;
	private Filter filter;

	public FilterCondition() {
	}

	public FilterCondition(ComplexCondition condition, Filter filter) {
		this.condition = condition;
		this.filter = filter;
	}

	public ComplexCondition getCondition() {
		return condition;
	}

	public void setCondition(ComplexCondition condition) {
		this.condition = condition;
	}

	public Filter getFilter() {
		return filter;
	}

	public void setFilter(Filter filter) {
		this.filter = filter;
	}
}
