/*
 * Serializable bean for one stored rule: its id, name, description, a readable text form, the
 * FilterCondition it applies and a DataType. Values come in through the all-field constructor or
 * the setters and are stored as given, with no checks.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.types;

import java.io.Serializable;

/**
 * A stored curation rule.
 */
public class RuleItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String description;
	private FilterCondition filter;
	private String humanReadable;
	private String id;
	private String name;
	private DataType type;

	public RuleItem() {
	}

	/**
	 * Description comes first and type last; humanReadable, id and name are all Strings, so
	 * passing them in the wrong order still compiles.
	 */
	public RuleItem(String description, FilterCondition filter, String humanReadable, String id, String name, DataType type) {
		this.description = description;
		this.filter = filter;
		this.humanReadable = humanReadable;
		this.id = id;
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

	public String getHumanReadable() {
		return humanReadable;
	}

	public void setHumanReadable(String humanReadable) {
		this.humanReadable = humanReadable;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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
