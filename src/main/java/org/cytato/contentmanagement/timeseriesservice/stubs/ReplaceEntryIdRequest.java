/*
 * Input to CurationManagerPortType.replaceEntryId: within column fieldId, oldId is the code id to
 * look for and newId is the one that takes its place.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

/**
 * Request to replace an id of a column in all its rows.
 */
public class ReplaceEntryIdRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fieldId;
	private String newId;
	private String oldId;

	public ReplaceEntryIdRequest() {
	}

	/**
	 * The constructor takes newId before oldId, in alphabetical order, so a call written as
	 * (field, old, new) compiles and swaps the two.
	 */
	public ReplaceEntryIdRequest(String fieldId, String newId, String oldId) {
		this.fieldId = fieldId;
		this.newId = newId;
		this.oldId = oldId;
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

	public String getOldId() {
		return oldId;
	}

	public void setOldId(String oldId) {
		this.oldId = oldId;
	}
}
