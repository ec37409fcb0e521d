/*
 * Wraps an array of code lists in a serializable bean, the form in which the code-list manager
 * returns its list; the array is held as given.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

/**
 * Code lists.
 */
public class CodelistItemsArray implements Serializable {

	private static final long serialVersionUID = 1L;

	private CodelistItem[] items;

	public CodelistItemsArray() {
	}

	public CodelistItemsArray(CodelistItem[] items) {
		this.items = items;
	}

	public CodelistItem[] getItems() {
		return items;
	}

	public void setItems(CodelistItem[] items) {
		this.items = items;
	}
}
