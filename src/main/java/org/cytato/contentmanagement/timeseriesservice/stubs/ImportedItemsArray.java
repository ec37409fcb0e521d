/*
 * Wraps the ImportedItem array that getImportedItems returns for one user. The array is held by
 * reference and is null after the no-argument constructor until it is set.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

/**
 * The imports of a user.
 */
public class ImportedItemsArray implements Serializable {

	private static final long serialVersionUID = 1L;

	private ImportedItem[] items;

	public ImportedItemsArray() {
	}

	public ImportedItemsArray(ImportedItem[] items) {
		this.items = items;
	}

	public ImportedItem[] getItems() {
		return items;
	}

	public void setItems(ImportedItem[] items) {
		this.items = items;
	}
}
