/*
 * Names one column by its field string and carries an array of Limit ranges for a distinct-value
 * query; the class stores both as given.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

import org.cytato.contentmanagement.timeseriesservice.stubs.types.Limit;

/**
 * The distinct values of a column, in the given ranges (empty: all).
 */
public class GetDistinctValuesRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String field;
	/**
	 * Left null by the no-argument constructor, which is a different value from the empty array
	 * that stands for all rows.
	 */
	private Limit[] limits;

	public GetDistinctValuesRequest() {
	}

	public GetDistinctValuesRequest(String field, Limit[] limits) {
		this.field = field;
		this.limits = limits;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public Limit[] getLimits() {
		return limits;
	}

	public void setLimits(Limit[] limits) {
		this.limits = limits;
	}
}
