/*
 * Wraps an array of code-list imports in a serializable bean; the array is held as given and is
 * null until set.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

/**
 * Code-list imports.
 */
public class CLImportedItemsArray implements Serializable {

	private static final long serialVersionUID = 1L;

	private CLImportedItem[] items;

	public CLImportedItemsArray() {
	}

	public CLImportedItemsArray(CLImportedItem[] items) {
		this.items = items;
	}

	public CLImportedItem[] getItems() {
		return items;
	}

	public void setItems(CLImportedItem[] items) {
		this.items = items;
	}
}
