/*
 * Input to CurationManagerPortType.replaceEntryValue: within column fieldId, oldValue is the value
 * to find and newValue is what it becomes.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

/**
 * Request to replace a value of a column in all its rows.
 */
public class ReplaceEntryValueRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fieldId;
	private String newValue;
	private String oldValue;

	public ReplaceEntryValueRequest() {
	}

	/**
	 * The constructor takes newValue before oldValue, in alphabetical order, so a call written as
	 * (field, old, new) compiles but exchanges the two values.
	 */
	public ReplaceEntryValueRequest(String fieldId, String newValue, String oldValue) {
		this.fieldId = fieldId;
		this.newValue = newValue;
		this.oldValue = oldValue;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public String getNewValue() {
		return newValue;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

	public String getOldValue() {
		return oldValue;
	}

	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}
}
