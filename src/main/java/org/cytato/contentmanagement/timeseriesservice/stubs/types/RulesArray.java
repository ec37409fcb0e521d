/*
 * Wraps an array of rules for transport; the array reference is stored and returned as is, so both
 * sides share its contents.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.types;

import java.io.Serializable;

/**
 * A list of rules.
 */
public class RulesArray implements Serializable {

	private static final long serialVersionUID = 1L;

	private RuleItem[] items;

	public RulesArray() {
	}

	public RulesArray(RuleItem[] items) {
		this.items = items;
	}

	public RuleItem[] getItems() {
		return items;
	}

	public void setItems(RuleItem[] items) {
		this.items = items;
	}
}
