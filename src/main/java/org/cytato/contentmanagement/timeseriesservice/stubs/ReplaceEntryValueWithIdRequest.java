/*
 * Serializable request bean with three string fields, filled by the all-fields constructor or by
 * the no-arg constructor plus setters; nothing is checked, so any field may be null.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

/**
 * Request to replace a value of a column with a code id in all its rows.
 */
public class ReplaceEntryValueWithIdRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Column whose rows are rewritten: cells equal to oldValue take newId in their place.
	 */
	private String fieldId;
	private String newId;
	private String oldValue;

	public ReplaceEntryValueWithIdRequest() {
	}

	public ReplaceEntryValueWithIdRequest(String fieldId, String newId, String oldValue) {
		this.fieldId = fieldId;
		this.newId = newId;
		this.oldValue = oldValue;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public String getNewId() {
		return newId;
	}

	public void setNewId(String newId) {
		this.newId = newId;
	}

	public String getOldValue() {
		return oldValue;
	}

	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}
}
