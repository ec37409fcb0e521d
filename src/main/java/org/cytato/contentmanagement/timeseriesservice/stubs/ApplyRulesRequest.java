/*
 * Names a column by id and the rules to apply to it, in a serializable bean with a no-argument
 * constructor and setters.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.RulesArray;

/**
 * Request to apply rules to a column.
 */
public class ApplyRulesRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fieldId;
	/**
	 * The rules are wrapped in their own array type rather than held as a plain array.
	 */
	private RulesArray rules;

	public ApplyRulesRequest() {
	}

	public ApplyRulesRequest(String fieldId, RulesArray rules) {
		this.fieldId = fieldId;
		this.rules = rules;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public RulesArray getRules() {
		return rules;
	}

	public void setRules(RulesArray rules) {
		this.rules = rules;
	}
}
