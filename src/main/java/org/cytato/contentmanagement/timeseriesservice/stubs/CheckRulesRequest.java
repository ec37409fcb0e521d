/*
 * Serializable bean naming a column by id and the filter conditions its values are checked
 * against.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.FilterCondition;

/**
 * Request to count the values of a column breaking the conditions.
 */
public class CheckRulesRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fieldId;
	/**
	 * Held as the caller's own array, not copied; it is null after the no-argument constructor.
	 */
	private FilterCondition[] conditions;

	public CheckRulesRequest() {
	}

	public CheckRulesRequest(String fieldId, FilterCondition[] conditions) {
		this.fieldId = fieldId;
		this.conditions = conditions;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public FilterCondition[] getConditions() {
		return conditions;
	}

	public void setConditions(FilterCondition[] conditions) {
		this.conditions = conditions;
	}
}
