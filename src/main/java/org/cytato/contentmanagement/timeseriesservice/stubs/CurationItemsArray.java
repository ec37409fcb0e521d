/*
 * Wraps a CurationItem array as one serializable value for the factory's listing; the array
 * reference is stored and returned as given, null or empty included.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

/**
 * A list of curations.
 */
public class CurationItemsArray implements Serializable {

	private static final long serialVersionUID = 1L;

	private CurationItem[] items;

	public CurationItemsArray() {
	}

	public CurationItemsArray(CurationItem[] items) {
		this.items = items;
	}

	public CurationItem[] getItems() {
		return items;
	}

	public void setItems(CurationItem[] items) {
		this.items = items;
	}
}
