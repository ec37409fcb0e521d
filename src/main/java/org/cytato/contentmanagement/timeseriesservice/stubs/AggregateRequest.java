/*
 * Carries the parameters of an aggregation as a serializable bean: the function, the column it
 * applies to, and the column whose values group the rows.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

import org.cytato.contentmanagement.timeseriesservice.stubs.types.AggregationFunction;

/**
 * Aggregation of a column by the function, grouped by another column.
 */
public class AggregateRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private AggregationFunction aggregationFunction;
	/**
	 * Id of the column the aggregation function is applied to.
	 */
	private String fieldId;
	/**
	 * Id of the column whose values form the groups.
	 */
	private String groupByFieldId;

	/**
	 * Leaves every field null until the setters fill them one by one.
	 */
	public AggregateRequest() {
	}

	public AggregateRequest(AggregationFunction aggregationFunction, String fieldId, String groupByFieldId) {
		this.aggregationFunction = aggregationFunction;
		this.fieldId = fieldId;
		this.groupByFieldId = groupByFieldId;
	}

	public AggregationFunction getAggregationFunction() {
		return aggregationFunction;
	}

	public void setAggregationFunction(AggregationFunction aggregationFunction) {
		this.aggregationFunction = aggregationFunction;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public String getGroupByFieldId() {
		return groupByFieldId;
	}

	public void setGroupByFieldId(String groupByFieldId) {
		this.groupByFieldId = groupByFieldId;
	}
}
