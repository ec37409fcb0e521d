/*
 * Serializable request bean carrying a rule's name, description, value type and filter tree. The
 * fields are filled by the four-argument constructor or by setters after the no-arg constructor,
 * and none is validated.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.DataType;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.FilterCondition;

/**
 * Request to store a curation rule.
 */
public class SaveRuleRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String description;
	/**
	 * Root of the rule's filter tree; a FilterCondition nests ComplexCondition and Filter nodes,
	 * so one rule can combine several column tests.
	 */
	private FilterCondition filter;
	private String name;
	private DataType type;

	public SaveRuleRequest() {
	}

	public SaveRuleRequest(String description, FilterCondition filter, String name, DataType type) {
		this.description = description;
		this.filter = filter;
		this.name = name;
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public FilterCondition getFilter() {
		return filter;
	}

	public void setFilter(FilterCondition filter) {
		this.filter = filter;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public DataType getType() {
		return type;
	}

	public void setType(DataType type) {
		this.type = type;
	}
}
